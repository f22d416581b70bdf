/*
 * Builds preconfigured ObjectAnimators for vertical slide and fade transitions. No method starts
 * its animator; the caller must call start(), or combine the animators in a set.
 */
package com.obvotix.sj.main.utils;

import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class AnimationUtils {

    private int animGravity = Gravity.BOTTOM;

    public AnimationUtils() {

    }

    /**
     * value is the starting offset in pixels. With 400, the view slides from 400 px below its
     * laid-out place back to that place over 300 ms.
     */
    public ObjectAnimator getTranslationYAnimationIn(LinearLayout view, int value) {
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", value, 0);
        translationYAnim.setDuration(300);
        return translationYAnim;
    }

    public ObjectAnimator getTranslationYAnimationOut(LinearLayout view, int value) {
        // The reverse of the slide-in: the view moves from its place to value px away; positive
        // values move it down.
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", 0, value);
        translationYAnim.setDuration(300);
        return translationYAnim;
    }

    public ObjectAnimator getAlphaAnimationIn(View view) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        // The fade-in runs 500 ms, longer than the 300 ms fade-out below.
        alphaAnim.setDuration(500);
        return alphaAnim;
    }

    public ObjectAnimator getAlphaAnimationOut(View view) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaAnim.setDuration(300);
        return alphaAnim;
    }
}
