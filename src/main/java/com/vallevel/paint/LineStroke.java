/*
 * Records and draws a pen stroke: each new touch point extends a path that is redrawn in full, and
 * the points go into the stroke data so loadStroke can rebuild the same path.
 */
package com.vallevel.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

class LineStroke extends Stroke {
    float lastX;
    float lastY;
    LineStroke(float curX, float curY, Paint _paint) {
        // Mode 0 marks a pen stroke in the stored data; the passed paint object is configured in
        // place.
        super(_paint.getColor(), _paint.getStrokeWidth(), new Stroke.Point2(curX, curY), 0);
        path = new Path();
        paint = _paint;

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        path.moveTo(curX, curY);
        // The zero-length segment lets a tap with no movement still render as a round dot.
        path.lineTo(curX, curY);
        lastX = curX;
        lastY = curY;
    }

    @Override
    public void drawTo(float curX, float curY, Canvas canvas) {
        float dx = Math.abs(curX - lastX);
        float dy = Math.abs(lastY - curY);

        if (dx > 0 || dy > 0) {
            // Any movement at all adds a point; with the control at the previous point, the quad
            // is a straight segment to the current point.
            path.quadTo(lastX, lastY, curX, curY);
            lastX = curX;
            lastY = curY;
            data.addPoint(lastX, lastY);
        }

        canvas.drawPath( path,  paint);
    }

    @Override
    public void loadStroke(StrokeInfo info) {
        data = info;
        for (int i = 0; i < info.points.size(); ++i) {
            Point2 p = null;
            if (i - 1 < 0) {
                p = info.start;
            } else {
                p = info.points.get(i - 1);
            }
            Point2 c = info.points.get(i);

            // Same segments as drawTo, starting from the stored start point, which the constructor
            // already moved to.
            path.quadTo(p.x, p.y, c.x, c.y);
        }
    }
}
