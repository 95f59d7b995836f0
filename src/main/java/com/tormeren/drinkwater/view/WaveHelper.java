/*
 * Wraps one ObjectAnimator that drives WaveView's waveShiftRatio from 0 to 1 at constant speed
 * every 1.5 s and repeats forever, so the wave slides one wave length per cycle until cancel().
 */
package com.tormeren.drinkwater.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Moves the wave of a WaveView: start() runs an endless animator on its shift ratio, cancel()
 * stops it.
 */
public class WaveHelper {
    private final ObjectAnimator animator;

    public WaveHelper(WaveView waveView) {
        // Finds the property by name, so it relies on WaveView keeping a setWaveShiftRatio setter.
        animator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
