/*
 * Draws a thin grey line after each item of a RecyclerView. getItemOffsets reserves a gap below
 * each child, or to its right, and onDraw paints a rectangle into that same gap, so both must read
 * the same orientation and dividerHeight. Any orientation other than LinearLayoutManager.VERTICAL
 * is treated as horizontal.
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px grey line after each item of a RecyclerView, below it for VERTICAL lists and to its right
 * for HORIZONTAL ones.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * Measured in raw pixels, not dp, so the line keeps the same pixel thickness on every screen
     * density.
     */
    private final int dividerHeight = 1;
    private final Paint paint;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFDDDDDD);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts past the child's bottom margin. For a child ending at y 100 with
                // a 4px bottom margin, it fills y 104 to 105.
                int top = child.getBottom() + layoutParams.bottomMargin;
                // Spans the parent's measured width, inset by its left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getMeasuredWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            } else {
                // Mirrors the vertical case: the line starts past the child's right margin and
                // spans the parent's height inside its top and bottom padding.
                int left = child.getRight() + layoutParams.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getMeasuredHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
