/*
 * Fades a view in or out over the given milliseconds by starting an alpha animation and setting
 * the final visibility at once.
 */
package com.calvilia.technicianeshop.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 控件显示/隐藏的渐变动画
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    public static void showAndHiddenAnimation(View view, AnimationState state, long duration) {
        AlphaAnimation animation;
        // Any state other than STATE_SHOW, including null, takes the fade-out branch and leaves
        // the view GONE.
        if (state == AnimationState.STATE_SHOW) {
            animation = new AlphaAnimation(0f, 1f);
        } else {
            animation = new AlphaAnimation(1f, 0f);
        }
        animation.setDuration(duration);
        view.startAnimation(animation);
        // A view that turns GONE while animating keeps drawing until its animation ends.
        view.setVisibility(state == AnimationState.STATE_SHOW ? View.VISIBLE : View.GONE);
    }
}
