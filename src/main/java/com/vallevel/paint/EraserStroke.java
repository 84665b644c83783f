/*
 * Records and draws an eraser stroke: a smoothed path drawn with a paint that removes pixels
 * instead of painting them. The raw touch points are kept in the stroke data so the same path can
 * be rebuilt later.
 */
package com.vallevel.paint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

class EraserStroke extends Stroke {
    float lastX;
    float lastY;
    EraserStroke(float curX, float curY, Paint _paint) {
        // Mode 1 and the paint's color and width are recorded before the paint is changed below;
        // the passed paint object itself is modified.
        super(_paint.getColor(), _paint.getStrokeWidth(), new Stroke.Point2(curX, curY), 1);
        path = new Path();
        paint = _paint;

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.RED);
        // DST_OUT removes existing pixels wherever the path is drawn and uses only the source
        // alpha, so the opaque color never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        path.moveTo(curX, curY);
        lastX = curX;
        lastY = curY;
    }
    @Override
    public void drawTo(float curX, float curY, Canvas canvas) {
        float dx = Math.abs(curX - lastX);
        float dy = Math.abs(lastY - curY);

        // Moves under 4 px on both axes are ignored. Otherwise the last point is the control and
        // the midpoint the end; e.g. last (0,0) and current (10,0) curve to (5,0).
        if (dx >= 4 || dy >= 4) {
            path.quadTo(lastX, lastY, (curX + lastX)/2, (curY + lastY)/2);
            lastX = curX;
            lastY = curY;
            // The raw point, not the midpoint, is stored, which is what loadStroke replays.
            data.addPoint(lastX, lastY);
        }

        canvas.drawPath( path,  paint);
    }

    @Override
    public void loadStroke(StrokeInfo info) {
        // Replays drawTo's curve from the stored points, each segment using the previous point
        // (the start for the first) as control; it relies on the path having moved to the start in
        // the constructor.
        data = info;
        for (int i = 0; i < info.points.size(); ++i) {
            Point2 p = null;
            if (i - 1 < 0) {
                p = info.start;
            } else {
                p = info.points.get(i - 1);
            }
            Point2 c = info.points.get(i);

            path.quadTo(p.x, p.y, (p.x + c.x)/2, (p.y + c.y)/2);
        }
    }
}
