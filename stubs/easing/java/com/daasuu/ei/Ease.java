// Stand-in for com.daasuu:EasingInterpolator 1.3.0 (not served), which ShineButton 1.0.0 needs.
package com.daasuu.ei;

/** The out-easing curves; ShineButton's animator uses QUART_OUT. */
public enum Ease { LINEAR, QUAD_OUT, CUBIC_OUT, QUART_OUT, QUINT_OUT }
