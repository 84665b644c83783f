/*
 * Base for drawable strokes: StrokeInfo holds what is needed to redraw one stroke (color, width,
 * start point, later points and mode). Subclasses build the path and paint and implement live
 * drawing and replay from stored data.
 */
package com.vallevel.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class Stroke {
    public static class Point2 {
        public float x;
        public float y;

        public Point2(float _x, float _y) {
            x  = _x;
            y = _y;
        }
    }

    public static class StrokeInfo {
        public int color;
        public float width;
        public Point2 start;
        /**
         * Points after the start, in order; the start itself is not repeated here.
         */
        public List<Point2> points;
        public int mode; //0-Pen, 1-eraser

        public StrokeInfo (int _color, float _width, Point2 _start, int _mode) {
            color = _color;
            width = _width;
            start = _start;
            points = new ArrayList<Point2>();
            mode = _mode;
        }

        public void addPoint(float x, float y) {
            points.add(new Point2(x, y));
        }
    }
    /**
     * Left null here; each subclass sets path and paint in its constructor.
     */
    public Path path;
    public Paint paint;
    protected StrokeInfo data;

    public Stroke(int color, float width, Point2 start, int mode) {
        data = new StrokeInfo(color, width, start, mode);
    }

    /**
     * No-ops in the base; subclasses extend the path on each move and rebuild it from stored data.
     */
    public void drawTo(float x, float y, Canvas canvas) {}
    public void loadStroke(StrokeInfo info) {}
}
