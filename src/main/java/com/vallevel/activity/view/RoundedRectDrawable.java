package com.vallevel.activity.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * A ShapeDrawable drawn as a rounded rectangle: filled with its paint, then edged with a border
 * of the given width and colour.
 */
public class RoundedRectDrawable extends ShapeDrawable {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;

    public RoundedRectDrawable(Shape shape) {
        super(shape);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidateSelf();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidateSelf();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        RectF rect = new RectF(getBounds());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        float half = borderPaint.getStrokeWidth() / 2;
        rect.inset(half, half);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
    }
}
