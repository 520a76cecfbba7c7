/*
 * Passes each frame's interpolated time to an optional listener set with
 * setLinearAnimationListener, so callers can drive their own changes from the Animation clock;
 * with no listener it only does what the base class does.
 */
package com.renvoria.friendly.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class LinearAnimation extends Animation {
    private LinearAnimationListener mListener=null;

    public interface LinearAnimationListener{
        void applyTans(float interpolatedTime);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if(mListener!=null){
            mListener.applyTans(interpolatedTime);
        }
    }

    public void setLinearAnimationListener(LinearAnimationListener listener){
        mListener=listener;
    }
}
