/*
 * Declares a TextView subclass with the three standard view constructors so it can be placed from
 * layout XML; it adds no behaviour of its own.
 */
package com.calvilia.technicianeshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Small clickable text icon (clear, show password) beside an input.
 */
public class ImageTextView extends TextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
