// Stand-in for com.daasuu:EasingInterpolator 1.3.0 (not served), which ShineButton 1.0.0 needs.
package com.daasuu.ei;

import android.view.animation.Interpolator;

/** Out-easing curves: 1 - (1 - t)^n. */
public class EasingInterpolator implements Interpolator {
    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    public Ease getEase() {
        return ease;
    }

    @Override
    public float getInterpolation(float t) {
        float u = 1f - t;
        switch (ease) {
            case QUAD_OUT:
                return 1f - u * u;
            case CUBIC_OUT:
                return 1f - u * u * u;
            case QUART_OUT:
                return 1f - u * u * u * u;
            case QUINT_OUT:
                return 1f - u * u * u * u * u;
            default:
                return t;
        }
    }
}
