// Stand-in for the project's fork of NiftyDialogEffects (served 1.0.0 lacks the fork's builder API).
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** The entrance animations of NiftyDialogBuilder. */
public enum Effectstype {
    /** Tips forward from lying flat, rising from below. */
    RotateBottom,
    /** Swings in around its vertical axis from the left. */
    RotateLeft,
    /** Spins in while growing, like a thrown newspaper. */
    Newspager,
    /** Opens from a thin slit to full width. */
    Slit;

    void start(View view, long duration) {
        float w = view.getWidth();
        float h = view.getHeight();
        Animator[] parts;
        switch (this) {
            case RotateBottom:
                view.setPivotX(w / 2);
                view.setPivotY(h);
                parts = new Animator[]{
                        ObjectAnimator.ofFloat(view, "rotationX", 90, 0),
                        ObjectAnimator.ofFloat(view, "translationY", h / 2, 0),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1)};
                break;
            case RotateLeft:
                view.setPivotX(0);
                view.setPivotY(h / 2);
                parts = new Animator[]{
                        ObjectAnimator.ofFloat(view, "rotationY", 90, 0),
                        ObjectAnimator.ofFloat(view, "translationX", -w / 2, 0),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1)};
                break;
            case Newspager:
                view.setPivotX(w / 2);
                view.setPivotY(h / 2);
                parts = new Animator[]{
                        ObjectAnimator.ofFloat(view, "rotation", 720, 0),
                        ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1)};
                break;
            default:
                view.setPivotX(w / 2);
                view.setPivotY(h / 2);
                parts = new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleX", 0.05f, 1),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1)};
                break;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts);
        set.setDuration(duration);
        set.start();
    }
}
