// Stand-in for the AVLoadingIndicatorView library (com.wang.avi, not served here): only the members this app calls.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.wang.avi.Indicator;

/**
 * Eight balls on a circle; a bright spot runs round the circle and the balls behind it fade and
 * shrink.
 */
public class BallSpinFadeLoaderIndicator extends Indicator {

    private static final int BALLS = 8;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        float ballRadius = size / 10f;
        float circleRadius = size / 2f - ballRadius;
        int alpha = paint.getAlpha();
        for (int i = 0; i < BALLS; i++) {
            // 0 for the ball at the bright spot, growing for the balls behind it.
            float behind = (getFraction() * BALLS - i + BALLS) % BALLS / BALLS;
            float scale = 1f - 0.6f * behind;
            double angle = 2 * Math.PI * i / BALLS;
            float cx = bounds.exactCenterX() + (float) (circleRadius * Math.cos(angle));
            float cy = bounds.exactCenterY() + (float) (circleRadius * Math.sin(angle));
            paint.setAlpha((int) (alpha * scale));
            canvas.drawCircle(cx, cy, ballRadius * scale, paint);
        }
        paint.setAlpha(alpha);
    }
}
