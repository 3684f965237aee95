/*
 * Draws a two-state switch and keeps its checked flag. A tap goes through performClick to toggle,
 * which calls setChecked, and that one method both repaints and notifies the listener. setChecked
 * ignores calls that do not change the state, so the listener hears only real changes, whether
 * they come from a tap or from code. onMeasure asks for 50 by 30 dp unless the parent's spec
 * decides otherwise, and onDraw fits the track and knob into the area inside the padding.
 */
package com.calvilia.technicianeshop.view.SwitchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch: a rounded track (green when on, grey when off) with a white knob. A tap toggles
 * it; every change of state is reported to the OnCheckedChangeListener.
 */
public class SwitchButton extends View implements Checkable {

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A tap on the view counts as a click and reaches performClick, which does the toggling,
        // even when no OnClickListener is set.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void setChecked(boolean checked) {
        // With an unchanged state there is no redraw and no listener call, so calling
        // setChecked(true) twice notifies only once.
        if (this.checked == checked) {
            return;
        }
        // The field is updated before the listener runs, so a listener that calls isChecked sees
        // the new value.
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The size is asked for in dp. At density 2 that is 100 by 60 px. An EXACTLY spec replaces
        // it and an AT_MOST spec caps it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is half the inner height, so the track ends are semicircles. The knob, drawn
        // 2 px smaller, leaves a thin band of track colour around it.
        float radius = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        // The Paint is shared with the outline pass below, which leaves it in STROKE style, so the
        // fill style must be restored at the start of every draw.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The knob centre sits one radius in from the right end when on and from the left end when
        // off. For an inner area of 100 by 60 with no padding, cx is 70 when on and 30 when off.
        float cx = checked ? rect.right - radius : rect.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, rect.centerY(), radius - 2, paint);
        // This circle has the same centre and radius but uses stroke style, so it only outlines
        // the knob.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#BBBBBB"));
        canvas.drawCircle(cx, rect.centerY(), radius - 2, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
