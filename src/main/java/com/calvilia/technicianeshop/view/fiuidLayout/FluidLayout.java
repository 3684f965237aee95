/*
 * onMeasure measures each non-gone child, groups the children into rows with rows(), and sums the
 * row widths and heights. onLayout rebuilds the rows from its final width and places each child.
 * Both passes size children through childWidth and childHeight, which add the margins to the
 * measured size, so layout relies on the latest measure pass. setGravity requests a new layout
 * only when the value actually changes. The LayoutParams overrides give every child margin params,
 * which the casts in the helpers require.
 */
package com.calvilia.technicianeshop.view.fiuidLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit. setGravity places each row (left, centre or right) and each child within its row.
 */
public class FluidLayout extends ViewGroup {

    /**
     * The default START|TOP matches neither the CENTER_HORIZONTAL nor the RIGHT test in onLayout,
     * so rows start at the left padding.
     */
    private int gravity = Gravity.START | Gravity.TOP;

    public FluidLayout(Context context) {
        super(context);
    }

    public FluidLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FluidLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    /** Splits the visible children into rows that fit maxWidth. */
    private List<List<View>> rows(int maxWidth) {
        List<List<View>> rows = new ArrayList<>();
        List<View> row = null;
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = childWidth(child);
            // A new row starts when there is none yet, or when the current row already holds a
            // child and adding this one would exceed maxWidth. An empty row always takes the
            // child, so a child wider than maxWidth gets a row to itself. Example: with maxWidth
            // 100 and widths 40, 50 and 30, the first two fit (total 90) and 90 + 30 = 120
            // overflows, giving the rows [40, 50] and [30].
            if (row == null || row.size() > 0 && rowWidth + w > maxWidth) {
                row = new ArrayList<>();
                rows.add(row);
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += w;
        }
        return rows;
    }

    private static int childWidth(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // The cast relies on checkLayoutParams and generateLayoutParams, which ensure every child
        // carries this class's LayoutParams.
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int childHeight(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    private static int rowHeight(List<View> row) {
        int h = 0;
        for (View child : row) {
            // A row is as tall as its tallest child, margins included.
            h = Math.max(h, childHeight(child));
        }
        return h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Used space is passed as 0, so each child is measured against the full parent
                // spec rather than the space left in its row.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        // With an UNSPECIFIED width, Integer.MAX_VALUE puts every child in one row. Otherwise the
        // row limit is the spec size minus the horizontal padding.
        int maxWidth = unbounded ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = getPaddingTop() + getPaddingBottom();
        for (List<View> row : rows(maxWidth)) {
            int rowWidth = 0;
            for (View child : row) {
                rowWidth += childWidth(child);
            }
            // The content width is that of the widest row, and the heights of all rows stack on
            // top of the vertical padding.
            width = Math.max(width, rowWidth);
            height += rowHeight(row);
        }
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row breaks are recomputed here from the bounds actually assigned, which is why the
        // row-splitting logic lives in the shared rows() helper.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int top = getPaddingTop();
        for (List<View> row : rows(maxWidth)) {
            int rowWidth = 0;
            for (View child : row) {
                rowWidth += childWidth(child);
            }
            int left = getPaddingLeft();
            // Centring adds half the free space. With maxWidth 100 and a row width of 70, the row
            // starts 15 px right of the padding. RIGHT adds all 30 px. Any other horizontal
            // gravity starts at the padding.
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left += (maxWidth - rowWidth) / 2;
            } else if (horizontal == Gravity.RIGHT) {
                left += maxWidth - rowWidth;
            }
            int rowHeight = rowHeight(row);
            for (View child : row) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childTop = top + lp.topMargin;
                // Vertical gravity places a child within its own row, not within the layout. In a
                // row 40 tall, a child 20 tall (margins included) moves down 10 px when centred
                // and 20 px when at the bottom.
                if (vertical == Gravity.CENTER_VERTICAL) {
                    childTop += (rowHeight - childHeight(child)) / 2;
                } else if (vertical == Gravity.BOTTOM) {
                    childTop += rowHeight - childHeight(child);
                }
                int childLeft = left + lp.leftMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // The cursor advances by the full width including both margins. The next child's
                // left margin is then added when that child is placed.
                left += childWidth(child);
            }
            // Rows stack directly beneath one another with no gap apart from the children's
            // margins.
            top += rowHeight;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the source is a MarginLayoutParams. Otherwise only the width and
        // height carry over, and the margins start at zero.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
