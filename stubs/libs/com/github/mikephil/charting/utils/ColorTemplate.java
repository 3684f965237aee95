// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): not served on the registry.
// Colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * The platform's holo light blue (#33B5E5).
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
