// Stand-in for the zxing scanner library (com.uuzuche.lib_zxing): not served on the registry.
// The real one measures the display for its camera preview; the stand-in CaptureActivity shows
// no preview, so there is nothing to prepare.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
