/*
 * Builds a path from the bottom-left corner, along a sine curve across the width, then down to the
 * bottom-right, and paints it in a single blue. Each setWaveShiftRatio call redraws it.
 */
package com.tormeren.drinkwater.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filling the lower half of the view, its surface a sine wave shifted by waveShiftRatio
 * (one full wave length per 1.0); WaveHelper animates that ratio.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveShiftRatio;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4FC3F7);
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        // Invalidating here makes every animator frame redraw the wave.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The surface swings a twentieth of the height around the middle; for example, a 400 px
        // tall view runs between y 180 and 220.
        float amplitude = height / 20f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            // x / width runs from 0 to 1 across the view, so exactly one full wave is drawn. Ratio
            // 1 looks the same as 0, which makes the repeating animation loop without a jump.
            double angle = 2 * Math.PI * ((float) x / width + waveShiftRatio);
            path.lineTo(x, height / 2f + amplitude * (float) Math.sin(angle));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
