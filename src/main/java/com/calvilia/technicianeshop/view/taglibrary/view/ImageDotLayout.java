package com.calvilia.technicianeshop.view.taglibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An image with marks (icons) placed on it. A tap on the image reports an IconBean for that spot
 * with the current icon drawable; addIcon puts the mark there, a tap on a mark reports it and
 * removeIcon takes it away. Positions are kept as fractions of the image size.
 */
public class ImageDotLayout extends FrameLayout {

    private final ImageView imageView;
    private Drawable iconDrawable;
    private OnImageClickListener onImageClickListener;
    private OnIconClickListener onIconClickListener;
    private float touchX;
    private float touchY;

    public ImageDotLayout(Context context) {
        this(context, null);
    }

    public ImageDotLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                return false;
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener == null || imageView.getWidth() == 0 || imageView.getHeight() == 0) {
                    return;
                }
                IconBean bean = new IconBean();
                bean.sx = touchX / imageView.getWidth();
                bean.sy = touchY / imageView.getHeight();
                bean.drawable = iconDrawable;
                onImageClickListener.onImageClick(bean);
            }
        });
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImage(String url) {
        Glide.with(getContext()).load(url).into(imageView);
    }

    /** The icon given to the marks of later taps. */
    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void addIcon(IconBean bean) {
        if (bean.drawable == null) {
            return;
        }
        ImageView icon = new ImageView(getContext());
        // Each mark draws its own copy, since one drawable cannot sit in several views.
        Drawable.ConstantState state = bean.drawable.getConstantState();
        icon.setImageDrawable(state != null ? state.newDrawable(getResources()) : bean.drawable);
        icon.setTag(bean);
        int w = bean.drawable.getIntrinsicWidth();
        int h = bean.drawable.getIntrinsicHeight();
        LayoutParams lp = new LayoutParams(w, h);
        // The mark is centred on the tapped point.
        lp.leftMargin = (int) (bean.sx * imageView.getWidth()) - w / 2;
        lp.topMargin = (int) (bean.sy * imageView.getHeight()) - h / 2;
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIconClickListener != null) {
                    onIconClickListener.onIconClick(v);
                }
            }
        });
        addView(icon, lp);
    }

    public void removeIcon(ImageView icon) {
        removeView(icon);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    /** A mark: its place as fractions of the image width and height, and its icon. */
    public static class IconBean {
        public float sx;
        public float sy;
        public Drawable drawable;
    }

    public interface OnImageClickListener {
        void onImageClick(IconBean bean);
    }

    public interface OnIconClickListener {
        void onIconClick(View v);
    }
}
