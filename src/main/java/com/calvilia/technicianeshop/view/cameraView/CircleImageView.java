/*
 * Each constructor calls init after super has run, so the oval shape and CENTER_CROP are set on
 * every construction path. Because they run after the ImageView constructor has read the
 * attributes, they replace any scaleType given in XML.
 */
package com.calvilia.technicianeshop.view.cameraView;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Round image (avatar): RoundedImageView drawn as an oval, cropped to fill.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOval(true);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
