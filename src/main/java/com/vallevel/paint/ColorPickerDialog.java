/*
 * Shows a dialog for picking a drawing color and a stroke size. A custom view draws a hue ring, a
 * center swatch and a brightness bar below them. Touching the ring or the bar sets the swatch
 * color and tints the dialog's size preview, and tapping the swatch reports the color to the
 * caller and closes the dialog. A seek bar sets the size, which is passed on through
 * onColorChanged while a preview strip's height follows it. The constructor only stores the
 * caller's listener and initial values, and onCreate builds the views from them.
 */
package com.vallevel.paint;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallevel.standard.activity.R;

public class ColorPickerDialog extends Dialog {
    /**
     * A Simple interface for listening to {@link ColorPickerDialog} events.
     *
     */
    public interface ColorChangeListener {

        /**
         * Called when the size changes. This is called only by the size bar.
         *
         * @param color The new size
         */
        public void onColorChanged(int color);

        /**
         * Called when the preview of the color changes. This is called only by the color wheel.
         * @param cur_color The cur_color to change preview
         */
        public void onPreviewChanged(int cur_color);

        /**
         * Called when the dialog is completed.
         *
         * @param color The chosen color
         */
        public void onColorSelected(int color);

    }

    /**
     * Creates a color picker dialog
     *
     * @param context
     *            The current {@link Context}
     * @param listener
     *            A callback for selected colors
     * @param currentColor
     *            The initial color
     * @param currentSize
     *             The initial size
     * @param title
     *            Title of the dialog
     * @param paletteVisible
     *            Whether the layout holding the {@link ColorWheelView} is shown
     */

    LinearLayout paletteLayout;
    /**
     * These view references, like paletteLayout above, are looked up in onCreate and stay null
     * until then.
     */
    LinearLayout paletteParent;
    LinearLayout sizePreviewLayout;
    SeekBar sizeSeekBar;
    TextView sizePreview;
    TextView sizeText;

    /**
     * Values from the constructor, read only in onCreate.
     */
    private String title = "";
    private ColorChangeListener listener;
    private int initialColor;
    private int initialSize;
    private boolean paletteVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sits between the wheel or seek bar and the caller's listener: size changes pass straight
        // through, a selection is passed on and then closes the dialog, and previews stay inside
        // the dialog.
        ColorChangeListener listenerIn = new ColorChangeListener() {
            @Override
            public void onColorChanged(int color) {
                listener.onColorChanged(color);
            }

            @Override
            public void onColorSelected(int color) {
                listener.onColorSelected(color);
                // Closes the dialog after the caller has been told, so tapping the swatch ends the
                // dialog.
                dismiss();
            }

            @Override
            public void onPreviewChanged(int color) {
                // Previews are not forwarded to the caller; they only tint the size strip so it
                // shows the pending color.
                sizePreview.setBackgroundColor(color);
            }
        };

        setContentView(R.layout.color_tools);
        paletteParent = (LinearLayout) findViewById(R.id.PaintColorLayoutParent);
        // GONE rather than INVISIBLE, so a hidden palette takes no space in the layout.
        paletteParent.setVisibility(paletteVisible ? LinearLayout.VISIBLE : LinearLayout.GONE);
        paletteLayout = (LinearLayout) findViewById(R.id.PaintColorLayout);
        // The wheel is added at runtime with the wrapper listener and starts at the initial color.
        paletteLayout.addView(new ColorWheelView(getContext(), listenerIn, initialColor));
        sizePreviewLayout = (LinearLayout) findViewById(R.id.PaintSizePreviewLayout);
        sizeSeekBar = (SeekBar) findViewById(R.id.PaintSizeView);
        sizePreview = (TextView) findViewById(R.id.PaintSizePreview);
        sizeText = (TextView) findViewById(R.id.PaintSizeText);
        ViewGroup.LayoutParams params = sizePreviewLayout.getLayoutParams();
        // The container is made 10 px taller than the seek bar's maximum, so the preview strip,
        // whose height equals the size, still fits at the largest value.
        params.height = sizeSeekBar.getMax() + 10;
        sizePreviewLayout.setLayoutParams(params);
        params = sizePreview.getLayoutParams();
        // The strip's height in pixels is the stroke size, so its thickness shows the size; e.g. a
        // size of 20 gives a 20 px high bar in the initial color.
        params.height = initialSize;
        sizePreview.setLayoutParams(params);
        sizePreview.setBackgroundColor(initialColor);
        sizeText.setText(String.valueOf(initialSize));
        // Progress is set before the change listener is attached below, so the initial size is not
        // echoed back to the caller.
        sizeSeekBar.setProgress(initialSize);

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, including ones not made by the user, is sent to the
                // caller as the new size through onColorChanged, and the strip height and label
                // follow it.
                listenerIn.onColorChanged(progress);
                ViewGroup.LayoutParams params = sizePreview.getLayoutParams();
                params.height = progress;
                sizePreview.setLayoutParams(params);
                sizeText.setText(String.valueOf(progress));
            }
        });

        setTitle(title);
    }

    /**
     * Only stores its arguments; the views are built in onCreate when the dialog is first shown.
     */
    public ColorPickerDialog(Context context, ColorChangeListener listener,
            int currentColor, int currentSize, String title, boolean paletteVisible) {
        super(context);

        this.listener = listener;
        this.initialColor = currentColor;
        this.initialSize = currentSize;
        this.title = title;

        this.paletteVisible = paletteVisible;
    }

    /**
     * A color wheel.
     * The core class for ColorPickerDialog.
     */
    private static class ColorWheelView extends View {
        private ColorChangeListener listener;

        /**
         * Seven hue stops with the first and last equal, so the sweep closes without a seam at its
         * start angle.
         */
        private final int[] hueColors;
        /**
         * Layout in pixels: the wheel center sits at (110, 100) in view coordinates and the swatch
         * has radius 32; the view size and the bar position are derived from these.
         */
        private static int centerX = 110;
        private static int centerY = 100;
        private static int centerRadius = 32;

        /**
         * centerTouched means the gesture began on the swatch, centerHighlighted that the finger
         * is still over it, and ringTouched that the gesture began on the brightness bar.
         */
        private boolean centerTouched;
        private boolean centerHighlighted;
        private boolean ringTouched;

        /**
         * ringPaint draws the hue ring, centerPaint the swatch whose color is the picked color,
         * and brightnessPaint the bar; indicatorPaint only holds the last hue picked on the ring,
         * which the bar is built from.
         */
        private Paint ringPaint;
        private Paint centerPaint;
        private Paint brightnessPaint;
        private Paint indicatorPaint;


        /**
         * Stops of the bar gradient, also used to turn a bar touch into a color, so they match
         * what is drawn.
         */
        private int[] brightnessColors;

        ColorWheelView(Context context, ColorChangeListener listener, int initialColor) {
            super(context);

            this.listener = listener;
            hueColors = new int[]{-65536, -65281, -16776961, -16711681, -16711936, -256, -65536};
            // Centered at the origin because onDraw translates the canvas to the wheel center
            // before drawing the ring.
            Shader hue = new SweepGradient(0,0, hueColors, (float[]) null);
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setShader(hue);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(32);

            brightnessColors = buildColorStops(initialColor);
            // Spans 0 to 2*centerX (220 px), the full width of the bar drawn in onDraw.
            Shader brightness =
                    new LinearGradient(0, 0, centerX*2, 0, brightnessColors, null, Shader.TileMode.CLAMP);

            brightnessPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            brightnessPaint.setStyle(Paint.Style.STROKE);
            brightnessPaint.setShader(brightness);
            brightnessPaint.setStrokeWidth(32);

            centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            centerPaint.setColor(initialColor);
            centerPaint.setStrokeWidth(6);

            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicatorPaint.setColor(initialColor);
            indicatorPaint.setStrokeWidth(6);
        }

        /**
         * Linear step from a to b, rounded; e.g. a=0, b=255, progress 0.5 gives 0 + round(127.5) =
         * 128.
         */
        private int interpolateChannel(int a, int b, float progress) {
            return a + Math.round(progress * (b - a));
        }

        /**
         * Maps unit onto evenly spaced stops: the scaled position picks a pair of neighbouring
         * stops and the fraction blends each ARGB channel; units outside 0..1 clamp to the end
         * stops.
         */
        private int interpolateColor(int[] colors, float unit) {
            if (unit <= 0) {
                return colors[0];
            }
            if (unit >= 1) {
                return colors[colors.length - 1];
            }

            // Since unit < 1 here, i is at most length-2, so colors[i+1] stays in bounds. E.g.
            // unit 0.25 on three stops gives p = 0.5, i = 0: halfway between the first two stops.
            float p = unit * (colors.length - 1);
            int i = (int) p;
            p -= i;

            // now p is just the fractional part [0...1) and i is the index
            int c0 = colors[i];
            int c1 = colors[i+1];
            int a = interpolateChannel(Color.alpha(c0), Color.alpha(c1), p);
            int r = interpolateChannel(Color.red(c0), Color.red(c1), p);
            int g = interpolateChannel(Color.green(c0), Color.green(c1), p);
            int b = interpolateChannel(Color.blue(c0), Color.blue(c1), p);

            return Color.argb(a, r, g, b);
        }

        /**
         * Black-to-color-to-white ramp for the bar; black and white already are its ends, so they
         * get a plain two-stop ramp.
         */
        private int[] buildColorStops(int curColor) {
            if (curColor == Color.BLACK || curColor == Color.WHITE) {
                return new int[]{Color.BLACK, Color.WHITE};
            }

            return new int[]{Color.BLACK, curColor, Color.WHITE};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // r = 100 - 16 = 84 centers the 32 px stroke there, so the ring spans radii 68 to 100;
            // p is the extra gap down to the bar.
            float r = 100 - ringPaint.getStrokeWidth()*0.5f;
            int p = 50;

            canvas.translate(centerX, centerY);
            canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
            canvas.drawCircle(0, 0, centerRadius, centerPaint);
            // While the swatch is pressed, a halo at radius 38 is drawn, opaque while the finger
            // is over the swatch and half transparent once it slides off.
            if (centerTouched) {
                // setAlpha changes the paint color, so the color is saved and restored afterwards,
                // along with the FILL style the swatch is drawn in.
                int curColor = centerPaint.getColor();
                centerPaint.setStyle(Paint.Style.STROKE);
                if (centerHighlighted) {
                    centerPaint.setAlpha(0xFF);
                } else {
                    centerPaint.setAlpha(0x80);
                }
                canvas.drawCircle(0, 0,
                        centerRadius + centerPaint.getStrokeWidth(),
                        centerPaint);

                centerPaint.setStyle(Paint.Style.FILL);
                centerPaint.setColor(curColor);
            }

            // The bar gradient is rebuilt on every draw from the last ring hue, so picking on the
            // bar itself never changes the bar.
            brightnessColors = buildColorStops(indicatorPaint.getColor());
            Shader brightness =
                    new LinearGradient(0, 0, centerX*2, 0, brightnessColors, null, Shader.TileMode.CLAMP);

            brightnessPaint.setShader(brightness);
            // Back to x = 0 of the view, keeping the y offset, so the bar runs across the full 220
            // px at 134 px below the wheel center (view y 234).
            canvas.translate(-centerX, 0);
            canvas.drawLine(0, r + p, centerX*2, r + p, brightnessPaint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            // Fixed 220 x 270 px whatever the measure specs, leaving room below the wheel for the
            // bar.
            setMeasuredDimension(centerX*2, centerY*2 + 70);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touch position relative to the wheel center.
            float x = event.getX() - centerX;
            float y = event.getY() - centerY;
            boolean inCenter = Math.sqrt(x*x + y*y) <= centerRadius;
            // A touch counts as on the bar when it is more than centerY (100) px below the wheel
            // center; the bar itself is drawn 134 px below it.
            boolean inLine = y > centerY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    centerTouched = inCenter;
                    ringTouched = inLine;
                    // A press on the swatch only highlights it; any other press falls through into
                    // ACTION_MOVE, so a tap on the ring or bar picks a color at once.
                    if (inCenter) {
                        centerHighlighted = true;
                        invalidate();
                        break;
                    }
                case MotionEvent.ACTION_MOVE:
                    // A swatch gesture only toggles the highlight as the finger leaves or
                    // re-enters it.
                    if (centerTouched) {
                        if (centerHighlighted != inCenter) {
                            centerHighlighted = inCenter;
                            invalidate();
                        }
                    } else if(ringTouched){
                        // centerX + x is the raw view x, clamped to the bar's 0..220 span; e.g.
                        // view x 55 gives unit 0.25, halfway between black and the hue on a
                        // three-stop bar.
                        x = Math.max(0,Math.min(centerX*2, centerX + x));
                        float unit = x / (centerX*2);
                        centerPaint.setColor(interpolateColor(brightnessColors, unit));

                        // The bar changes only the swatch color, not indicatorPaint, so the bar
                        // keeps its ramp.
                        listener.onPreviewChanged(centerPaint.getColor());
                        invalidate();
                    } else {
                        // Any other touch, on the ring or not, is read by its angle alone.
                        float angle = (float) Math.atan2(y, x);
                        // need to turn angle [-PI ... PI] into unit [0....1]
                        float unit = angle / 6.283185F;
                        // atan2 gives -PI..PI with y growing downward; dividing by 2*PI gives
                        // -0.5..0.5 and negatives wrap up by 1. E.g. straight above the center is
                        // -PI/2, so -0.25 becomes 0.75, and across the 6 gaps between 7 stops p =
                        // 4.5, halfway between stops 4 and 5.
                        if (unit < 0) {
                            unit += 1;
                        }

                        int unitColor = interpolateColor(hueColors, unit);
                        centerPaint.setColor(unitColor);
                        // Both swatch and indicator take the hue, so the next draw rebuilds the
                        // bar around it.
                        indicatorPaint.setColor(unitColor);

                        listener.onPreviewChanged(centerPaint.getColor());
                        invalidate();
                    }

                    break;
                // Only a gesture that began on the swatch acts on release: lifting inside selects
                // the color, lifting outside just ends the highlight without selecting.
                case MotionEvent.ACTION_UP:
                    if (centerTouched) {
                        if (inCenter) {
                            listener.onColorSelected(centerPaint.getColor());
                        }
                        listener.onPreviewChanged(centerPaint.getColor());
                        centerTouched = false;

                        invalidate();
                    }

                    break;
            }
            // Always consumes the event so the view keeps receiving the rest of the gesture.
            return true;
        }
    }

}
