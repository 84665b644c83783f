/*
 * Provides a drawing surface where touch input builds pen and eraser strokes, keeps them in undo
 * and redo lists, saves and loads them as JSON files, and exports the picture as Base64 JPEG or
 * PNG data. Strokes are drawn straight onto an off-screen front bitmap as the finger moves, while
 * a background render thread copies that bitmap to the surface every few milliseconds. Bitmaps
 * come from a cache keyed by surface size and are chosen by resizeBuffers once the surface reports
 * a positive size, and most drawing and export calls need that to have happened first. Undo, redo
 * and resizes rebuild the front bitmap by clearing it and replaying the committed stroke list.
 */
package com.vallevel.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.paint.Stroke.StrokeInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Touch input is handled in onTouchEvent without a performClick call, which is what the suppressed
 * lint check concerns.
 */
@SuppressLint("ClickableViewAccessibility")
public class EQ_PaintView extends SurfaceView implements SurfaceHolder.Callback {
    public static String TAG = "EQ_Paint";
    private SurfaceHolder holder;
    /**
     * Canvases and bitmap of the active page buffer; resizeBuffers swaps them as a group, and they
     * stay null until the surface first has a positive size.
     */
    Canvas frontCanvas;
    Canvas backCanvas;
    Bitmap frontBitmap;
    /**
     * Last paint created by startStroke; each new stroke gets its own Paint, so earlier strokes
     * keep their settings.
     */
    Paint paint;
    /**
     * Stroke being drawn between ACTION_DOWN and ACTION_UP, null otherwise.
     */
    private Stroke currentStroke = null;

    /**
     * Starts at -1 and rises by one per committed stroke; undo, load and reset do not change it.
     */
    int strokeCount = -1;
    /**
     * Committed strokes in drawing order, replayed to rebuild the front bitmap; undoneActions
     * holds strokes removed by undo, newest last, and is emptied when a new stroke begins.
     */
    List<Stroke> actions;
    List<Stroke> undoneActions;
    /**
     * 0 selects the pen and 1 the eraser; startStroke does nothing for other values.
     */
    private int toolMode = 0;
    private int color = Color.RED;
    private int penSize = 10;
    private int eraserSize = 10;
    /**
     * Stays -1 until surfaceChanged reports a positive size.
     */
    int surfaceWidth = -1;
    int surfaceHeight = -1;
    private boolean isActive=true;
    public boolean touchEnabled=true;
    /**
     * When set, drawFrame shows an empty surface while strokes still go into the bitmap.
     */
    public boolean bitmapHidden = false;


    /**
     * Bitmap and canvas pairs keyed by "width/height", for example "1080/1920", so returning to an
     * earlier surface size reuses its bitmaps instead of allocating new ones.
     */
    HashMap<String, PageBuffer> pageBuffers = new HashMap<String, PageBuffer>();

    Gson gson;
    Bitmap backBitmap = null;
    /**
     * Set by moves, undo, redo and clearDrawing and cleared only by resetAll; saveDrawing writes
     * nothing while it is false.
     */
    boolean dirty = false;
    /**
     * Export bounds used by fitScale; with both at 1024 a larger image is shrunk so its long side
     * becomes 1024.
     */
    int maxWidth = 1024;
    int maxHeight = 1024;
    /**
     * Passed to encodeJpeg as the target size in kilobytes, not as a quality percentage.
     */
    int jpegQuality = 100;
    /**
     * Created lazily by getThread and dropped in surfaceDestroyed, since a Java thread cannot be
     * started twice.
     */
    RenderThread renderThread;

    public EQ_PaintView(Context context) {
        this(context, null);
    }

    public EQ_PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor, also reached from the context-only one, registers the surface
        // callback and creates the action lists.
        holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
        actions = new ArrayList<Stroke>();
        undoneActions = new ArrayList<Stroke>();
        // Keeps the surface above the window so strokes appear over sibling views; skipped in the
        // layout editor.
        if (!isInEditMode()) {
            setZOrderOnTop(true);
        }
        // A translucent format lets pixels cleared to transparent show whatever lies beneath the
        // surface.
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Returns the factor that makes the long side fit maxWidth and the short side fit maxHeight,
     * or 1 when the image already fits. The long side is first sized as maxHeight times the aspect
     * ratio and capped at maxWidth. Example: 2048x1536 with 1024 bounds gives ratio 1.333 and a
     * long side of floor(1365.3) = 1365, capped to 1024, so the result is 1024/2048 = 0.5; for
     * 1200x600 the ratio is 2, capped to 1024, giving about 0.853.
     */
    private float computeScale(int width, int height, int maxWidth,
                               int maxHeight) {
        float result = 1.0f;
        int short_length = Math.min(width, height);
        int long_length = Math.max(width, height);
        if (short_length <= maxHeight && long_length <= maxWidth) {
            return result;
        } else {
            double ratio = (long_length * 1.0) / short_length;
            int new_short = (int) Math.floor(maxHeight * ratio);
            if (new_short > maxWidth) {
                new_short = maxWidth;
                maxHeight = (int) Math.floor(new_short / ratio);
            } else {
                maxWidth = new_short;
            }
            result = maxWidth * 1.0f / long_length;
        }
        return result;
    }

    /**
     * Turns a JSON array of StrokeInfo into strokes: mode 0 builds a pen stroke with color and
     * width, any other mode an eraser with width only, and loadStroke restores the path. Null or
     * empty data gives an empty list, and a parse failure is swallowed, returning the strokes
     * built before it. With firstDraw, each path is also painted onto the current front canvas
     * without clearing it first.
     */
    private List<Stroke> parseActions(String data, boolean firstDraw) {
        List<Stroke> _actions = new ArrayList<Stroke>();
        Gson gson = getGson();
        try {
            if (data != null && !"".equals(data)) {

                List<StrokeInfo> tmpList = gson.fromJson(data,
                        new TypeToken<List<StrokeInfo>>() {
                        }.getType());
                for (StrokeInfo strokeInfo : tmpList) {
                    Stroke sk = null;
                    if (strokeInfo.mode == 0) {
                        Paint paint = new Paint();
                        paint.setColor(strokeInfo.color);
                        paint.setStrokeWidth(strokeInfo.width);
                        sk = new LineStroke(strokeInfo.start.x,
                                strokeInfo.start.y, paint);
                    } else {
                        Paint paint = new Paint();
                        paint.setStrokeWidth(strokeInfo.width);
                        sk = new EraserStroke(strokeInfo.start.x,
                                strokeInfo.start.y, paint);
                    }
                    sk.loadStroke(strokeInfo);
                    if (firstDraw && frontCanvas!=null) {
                        frontCanvas.drawPath(sk.path, sk.paint);
                    }
                    _actions.add(sk);
                }
            }
        } catch (Exception e) {
        }
        return _actions;
    }

    /**
     * Builds the stroke for ACTION_DOWN from the current tool settings, so later setColor or
     * setSize calls do not change it.
     */
    private void startStroke(float x, float y) {
        switch (toolMode) {
            case 0:
                paint = new Paint();
                paint.setColor(color);
                paint.setStrokeWidth(penSize);
                currentStroke = new LineStroke(x, y, paint);
                break;
            case 1:
                paint = new Paint();
                paint.setStrokeWidth(eraserSize);
                currentStroke = new EraserStroke(x, y, paint);

                break;
        }
    }

    // Binary search over JPEG quality so the output lands as close to targetSize (KB) as possible
    private void compressToSize(int maxQuality, int minQuality, Bitmap bitmap, int targetSize, ByteArrayOutputStream byteArrayOutputStream) {

        // Sizes are whole kilobytes by integer division, so 1023 bytes counts as 0. The stream
        // ends up holding the last compression made: the maxQuality output if it already fits, the
        // minQuality output if even that is not below the target or the range is down to one step,
        // and otherwise the result of the deeper call.
        int currentSize = 0;
        int currentQuality = 0;
        byteArrayOutputStream.reset();

        bitmap.compress(Bitmap.CompressFormat.JPEG, maxQuality, byteArrayOutputStream);
        currentSize = byteArrayOutputStream.toByteArray().length / 1024;
        if (currentSize <= targetSize) {
            // Do nothing
        } else {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, minQuality, byteArrayOutputStream);
            currentSize = byteArrayOutputStream.toByteArray().length / 1024;
            if (currentSize >= targetSize) {
                return;
            }
            if ((maxQuality - minQuality) == 1) {
                return;
            }
            // Example with a 100 KB target: if quality 100 gives 300 KB and 0 gives 20 KB, quality
            // 50 is tried; at 80 KB it is under target, so the search continues in 50..100, and
            // each call compresses at both ends again before trying its midpoint.
            currentQuality = (maxQuality + minQuality) / 2;
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, byteArrayOutputStream);
            currentSize = byteArrayOutputStream.toByteArray().length / 1024;
            if (currentSize == targetSize) {
                // Do nothing
            } else if (currentSize < targetSize) {
                compressToSize(maxQuality, currentQuality, bitmap, targetSize, byteArrayOutputStream);
            } else if (currentSize > targetSize) {
                compressToSize(currentQuality, minQuality, bitmap, targetSize, byteArrayOutputStream);
            }
        }
    }


    private float fitScale(int width, int height) {
        return computeScale(width, height, maxWidth, maxHeight);
    }

    /**
     * CLEAR mode resets every pixel to fully transparent instead of blending over it.
     */
    private void clearCanvas(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Returns the current render thread, creating an unstarted one if none exists; after
     * surfaceDestroyed the next call yields a fresh thread.
     */
    private RenderThread getThread() {
        if (renderThread == null)
            renderThread = new RenderThread(holder);
        return renderThread;
    }

    /**
     * Searches qualities 0 to 100 for an output close to sizeKB kilobytes.
     */
    public ByteArrayOutputStream  encodeJpeg(Bitmap bitmap,int sizeKB){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        compressToSize(100, 0, bitmap, sizeKB, baos);
        return baos;
    }

    public String encodeView(View bgView){
        return encodeViews(bgView,null);
    }

    /**
     * Composes the export on the back bitmap in a fixed order: white base, background view, answer
     * view, then strokes, so strokes stay on top and erased areas show the white or the views. It
     * needs resizeBuffers to have run first, since it uses backCanvas and frontBitmap.
     */
    public String encodeViews(View bgView, View ansView) {
        clearCanvas(backCanvas);
        backCanvas.drawColor(Color.WHITE);
        if (bgView != null)
            bgView.draw(backCanvas);
        if (ansView != null)
            ansView.draw(backCanvas);

        backCanvas.drawBitmap(frontBitmap, 0, 0, null);
        // Scales only when the surface is larger than maxWidth by maxHeight; the scaled copy is
        // recycled right after encoding.
        float scale = fitScale(backBitmap.getWidth(), backBitmap.getHeight());

        ByteArrayOutputStream baos = null;
        if (scale != 1.0f) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scaleBitmap = Bitmap.createBitmap(backBitmap, 0, 0,
                    backBitmap.getWidth(), backBitmap.getHeight(), matrix, true);
            baos = encodeJpeg(scaleBitmap,jpegQuality);
            scaleBitmap.recycle();
            System.gc();

        } else {
            baos = encodeJpeg(backBitmap,jpegQuality);
        }
        try {
            baos.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
        byte[] rst = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output string.
        String str = Base64.encodeToString(rst, 0, rst.length, Base64.DEFAULT);
        return str;
    }

    /**
     * Builds the tag's subfolder under the app's sketch directory and creates it if missing; the
     * path is returned whether or not mkdirs succeeds.
     */
    public String getDirPath(String tag) {
        String lsPath = AppUtils.getSketchDirectory(getContext());
        File dir = null;
        lsPath = lsPath + File.separator + tag;
        dir = new File(lsPath);
        if (!dir.exists())
            dir.mkdirs();
        return lsPath;
    }
    /**
     * Switches the view to the buffer pair for the given size, allocating two ARGB_8888 bitmaps
     * the first time that size is seen, and replays all strokes onto it. Non-positive sizes only
     * update the recorded dimensions. Strokes keep their own coordinates and are not scaled to the
     * new size.
     */
    void resizeBuffers(int width,int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (surfaceWidth > 0 && surfaceHeight > 0) {
            String bufferKey = String.format("%s/%s", surfaceWidth,
                    surfaceHeight);
            PageBuffer buffer = null;
            if (pageBuffers.containsKey(bufferKey)) {
                buffer = pageBuffers.get(bufferKey);

            } else {
                EQLApplication.logInfo("epa","new：" + surfaceWidth + "/" + surfaceHeight );
                buffer = new PageBuffer();
                buffer.frontBitmap = Bitmap.createBitmap(surfaceWidth,
                        surfaceHeight, Bitmap.Config.ARGB_8888);
                buffer.backBitmap = Bitmap.createBitmap(surfaceWidth,
                        surfaceHeight, Bitmap.Config.ARGB_8888);
                buffer.frontCanvas = new Canvas(buffer.frontBitmap);
                buffer.backCanvas = new Canvas(buffer.backBitmap);
                // The filter adds anti-aliasing and bitmap filtering to every draw on the front
                // canvas, including paints that lack those flags.
                buffer.frontCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                pageBuffers.put(bufferKey, buffer);
            }
            frontBitmap = null;
            frontBitmap = buffer.frontBitmap;
            backBitmap = null;
            backBitmap = buffer.backBitmap;
            frontCanvas = buffer.frontCanvas;
            backCanvas = buffer.backCanvas;
            // A reused buffer may still show strokes from the last time it was active, so it is
            // cleared and rebuilt from the current list.
            redrawAll();
        }

    }

    /**
     * Called from the render thread with the locked surface canvas, which here shadows the field
     * of the same name. The surface is cleared each frame, so a hidden bitmap leaves it fully
     * transparent.
     */
    public void drawFrame(Canvas frontCanvas) {
        if (frontCanvas != null) {
            frontCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (!bitmapHidden) {
                frontCanvas.drawBitmap(frontBitmap, 0, 0, null);
            }
        }
    }

    /**
     * Reads <folder>/<pageId>_<id>.json as written by saveDrawing and replaces both stroke lists
     * when an action key is present. Strokes are painted over the current front bitmap without
     * clearing it, dirty is left unchanged, and the saved color and sizes are not read back. If
     * actionCancel is missing, getString throws after the actions are loaded, and the redo list
     * stays empty.
     */
    public void loadDrawing(String dlsFolder, String dlsPageId, String dlsId) {
        if (dlsPageId == null || "".equals(dlsPageId) || dlsId == null
                || "".equals(dlsId))
            return;
        String lsPath = getDirPath(dlsFolder);
        File readFile = new File(lsPath + File.separator + dlsPageId + "_"
                + dlsId + ".json");
        if (readFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(readFile);
                // available() is taken as the whole file length, and the bytes are decoded with
                // the platform default charset, matching getBytes() in saveDrawing.
                int len = fis.available();
                byte[] buffer = new byte[len];
                fis.read(buffer);
                String content = new String(buffer);
                JSONObject json = new JSONObject(content);
                if (json.has("action")) {
                    actions = new ArrayList<Stroke>();

                    List<Stroke> tmplist = parseActions(
                            json.getString("action"), true);
                    actions.addAll(tmplist);
                    undoneActions = new ArrayList<Stroke>();
                    tmplist = parseActions(json.getString("actionCancel"),
                            false);
                    undoneActions.addAll(tmplist);
                }
            } catch (Exception e) {
            }
            if (fis != null)
                try {
                    fis.close();
                } catch (Exception e1) {
                }
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void release() {
    }

    /**
     * Writes both stroke lists plus pen color and sizes, only when dirty and both ids are
     * non-empty. Each list is stored as a JSON string holding a Gson array, so its value is
     * encoded twice inside the outer object. dirty is not reset afterwards.
     */
    public void saveDrawing(String dlsFolder, String dlsPageId, String dlsId) {
        if (dirty && dlsPageId != null && !"".equals(dlsPageId)
                && dlsId != null && !"".equals(dlsId)) {
            String lsPath = getDirPath(dlsFolder);

            File saveFile = new File(lsPath + File.separator + dlsPageId + "_"
                    + dlsId + ".json");
            // Saving an empty but dirty drawing removes the file.
            if ((actions == null || actions.size() == 0)
                    && (undoneActions == null || undoneActions.size() == 0)) {
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                return;
            }

            JSONObject json = new JSONObject();
            try {
                List<StrokeInfo> tmplist = new ArrayList<StrokeInfo>();
                if (actions != null) {
                    for (Stroke sk : actions) {
                        tmplist.add(sk.data);
                    }
                }
                json.put("action", getGson().toJson(tmplist));
                tmplist = new ArrayList<StrokeInfo>();
                if (undoneActions != null) {
                    for (Stroke sk : undoneActions) {
                        tmplist.add(sk.data);
                    }
                }
                json.put("actionCancel", getGson().toJson(tmplist));
                json.put("color", color);
                json.put("size", penSize);
                json.put("eraserSize", eraserSize);
            } catch (Exception ex) {

            }
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            boolean written = false;
            // Data goes to a .tmp file first and replaces the target only after a complete write,
            // so a failed write leaves the earlier file in place; the temporary file is deleted
            // when writing or renaming fails.
            File tmpFile = new File(saveFile.getPath() + ".tmp");
            try {
                fos = new FileOutputStream(tmpFile);
                bos = new BufferedOutputStream(fos);
                bos.write(json.toString().getBytes());
                bos.flush();
                written = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (bos != null)
                    try {
                        bos.close();
                    } catch (Exception e) {

                    }
                if (fos != null)
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
            }
            if (!written || !tmpFile.renameTo(saveFile)) {
                tmpFile.delete();
            }
        }
    }

    /**
     * Needs frontCanvas to exist, so it must follow a resizeBuffers call with a positive size.
     */
    public void redrawAll() {
        clearCanvas(frontCanvas);
        if (actions != null && actions.size() > 0) {
            for (Stroke stroke : actions) {
                frontCanvas.drawPath(stroke.path, stroke.paint);
            }
        }
    }

    /**
     * Moves the newest stroke onto the redo list and rebuilds the bitmap from the rest; for
     * example actions [A, B, C] become [A, B] with C undone. The replay loop draws only LineStroke
     * and EraserStroke instances.
     */
    public void undo() {
        if (actions == null || actions.size() <= 0)
            return;
        clearCanvas(frontCanvas);
        Stroke stroke = actions.get(actions.size() - 1);
        undoneActions.add(stroke);
        actions.remove(stroke);

        dirty = true;
        for (Stroke action : actions) {
            if (action instanceof LineStroke) {
                LineStroke pb = (LineStroke) action;
                frontCanvas.drawPath(pb.path, pb.paint);
            }
            if (action instanceof EraserStroke) {
                EraserStroke pb = (EraserStroke) action;
                frontCanvas.drawPath(pb.path, pb.paint);
            }
        }
    }

    /**
     * Mirror of undo: the newest undone stroke goes back to the end of actions and everything is
     * replayed. Since ACTION_DOWN empties the redo list, redo works only until the next stroke
     * starts.
     */
    public void redo() {
        if (undoneActions.size() < 1)
            return;
        clearCanvas(frontCanvas);
        if (undoneActions == null || undoneActions.size() <= 0)
            return;
        Stroke stroke = undoneActions.get(undoneActions.size() - 1);
        actions.add(stroke);
        undoneActions.remove(stroke);

        dirty = true;
        for (Stroke action : actions) {
            if (action instanceof LineStroke) {
                LineStroke pb = (LineStroke) action;
                frontCanvas.drawPath(pb.path, pb.paint);
            }
            if (action instanceof EraserStroke) {
                EraserStroke pb = (EraserStroke) action;
                frontCanvas.drawPath(pb.path, pb.paint);
            }
        }
    }

    /**
     * resetAll clears dirty, so it is set again here, letting a following saveDrawing see empty
     * lists and delete the saved file.
     */
    public void clearDrawing() {
        resetAll();
        dirty = true;
    }

    /**
     * Empties both lists, clears the front canvas of every cached size rather than only the active
     * one, and marks the drawing clean.
     */
    public void resetAll() {
        dirty = false;
        if (actions != null)
            actions.clear();
        if (undoneActions != null)
            undoneActions.clear();
        for(String key:pageBuffers.keySet()){
            clearCanvas(pageBuffers.get(key).frontCanvas);

        }
    }

    public void setBgBitmap(Bitmap _bgBitmap) {
    }

    /**
     * Returns a new transparent bitmap of the surface size; nothing from the drawing is copied
     * into it.
     */
    public Bitmap getBitmap() {
        return Bitmap.createBitmap(surfaceWidth, surfaceHeight,
                Bitmap.Config.ARGB_8888);
    }

    /**
     * Exports strokes over a plain white background with no views underneath.
     */
    public String getBitmapBaseString() {
        return encodeView((View)null);
    }

    /**
     * PNG of the front bitmap alone, so untouched and erased areas stay transparent; the bytes
     * returned are Base64 text, not raw PNG.
     */
    public byte[] getBitmapBuffer() {
        byte[] buffer = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        frontBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        buffer = baos.toByteArray();
        buffer = Base64.encode(buffer, Base64.DEFAULT);
        return buffer;
    }


    /**
     * Same encoding as getBitmapBuffer, wrapped in a stream.
     */
    public ByteArrayInputStream getBitmapInputStream() {
        byte[] buffer = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        frontBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        buffer = baos.toByteArray();
        buffer = Base64.encode(buffer, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        return bais;
    }

    /**
     * Writes the front bitmap as PNG under a fixed name in the app's file directory, overwriting
     * the previous export; returns null if opening or closing the file fails.
     */
    public File getBitmapSavedFile() {
        File saveFile = new File(EQLApplication.getFileDirectory(),
                "paintAnswer.png");
        try {
            FileOutputStream fos = new FileOutputStream(saveFile);
            frontBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        return saveFile;
    }

    public int getColor() {
        return color;
    }

    public int getEraserSize() {
        return eraserSize;
    }

    /**
     * Lazily built default Gson shared by parsing and saving.
     */
    Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gson = gsonBuilder.create();
        }
        return gson;
    }

    public int getSize() {
        return penSize;
    }


    /**
     * Frees every cached bitmap pair and empties the cache; an exception on one entry skips only
     * the rest of that entry. The view's own bitmap and canvas fields are not cleared here, so
     * they keep referring to the recycled objects until resizeBuffers assigns new ones.
     */
    public void recycleBuffers(){
        for(String key:pageBuffers.keySet()){
            try{
                PageBuffer item = pageBuffers.get(key);
                item.frontCanvas = null;
                item.backCanvas = null;
                Bitmap bmp = item.frontBitmap;
                item.frontBitmap = null;
                if (!bmp.isRecycled())
                    bmp.recycle();
                bmp = item.backBitmap;
                item.backBitmap = null;
                if (!bmp.isRecycled())
                    bmp.recycle();

            }
            catch (Exception e){

            }
        }
        pageBuffers.clear();
    }

    /**
     * Always consumes the event, even when touch is disabled. getAction() is compared unmasked, so
     * secondary-pointer down and up events match none of the branches and are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return true;
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            startStroke(x, y);
            // Starting a stroke discards the redo history.
            undoneActions = new ArrayList<Stroke>();
        }

        if (action == MotionEvent.ACTION_MOVE) {
            // Each move draws the new segment straight into the front bitmap, and the render
            // thread shows it on its next frame.
            dirty = true;
            if (currentStroke != null)
                currentStroke.drawTo(x, y, frontCanvas);
        }

        // The stroke is committed to the action list only on release, so undo cannot remove a
        // stroke still in progress.
        if (action == MotionEvent.ACTION_UP) {
            if (currentStroke != null) {
                actions.add(currentStroke);
                strokeCount++;
                currentStroke = null;
            }
        }
        return true;
    }

    /**
     * Losing focus only lengthens the render loop's sleep from 5 ms to 50 ms, and drawing
     * continues. If no thread exists yet, getThread creates one here, and the flag carries over to
     * the thread started in surfaceCreated.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus){
            getThread().paused = true;
            Log.e(TAG,"noWindowFocus..");
        }else{
            Log.e(TAG,"hasWindowFocus");
            getThread().paused = false;
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEraser() {
        toolMode = 1;
    }

    public void setEraserSize(int eraserSize) {
        this.eraserSize = eraserSize;
    }

    public void setPen() {
        toolMode = 0;
    }

    public void setSize(int penSize) {
        this.penSize = penSize;
    }

    /**
     * Rebuilds buffers only for a positive size that differs from the current one, so repeated
     * callbacks with the same size keep the existing bitmaps.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (width > 0 && height > 0
                && (surfaceWidth != width || surfaceHeight != height)) {
            EQLApplication.logInfo("epa",width + "/" + height );
            resizeBuffers(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //  开始刷屏.
        getThread().running = true;
        // The thread must be a fresh one, because start() on a thread that has already run throws;
        // surfaceDestroyed drops it for that reason.
        getThread().start();
        Log.e(TAG,"surfaceCreated...");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // Stops the loop and waits for the thread to end before returning, retrying the join when
        // interrupted, so no frame is drawn onto a surface that is being released.
        getThread().running = false;
        boolean retry = true;

        while (retry) {
            try {
                getThread().join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        renderThread = null;
        Log.e(TAG,"surfaceDestroyed...");
    }


    /**
     * One size's front bitmap, which holds the strokes on transparency, and back bitmap, which is
     * used to compose exports, each with its canvas.
     */
    class PageBuffer {
        public Bitmap frontBitmap;
        public Bitmap backBitmap;
        public Canvas frontCanvas;
        public Canvas backCanvas;
    }

    /**
     * Redraws the surface continuously, whether or not anything changed, until running is cleared.
     */
    class RenderThread extends Thread {
        public boolean running = false;
        public boolean paused = false;
        private SurfaceHolder surfaceHolder;

        public RenderThread(SurfaceHolder _surfaceHolder) {
            running = false;
            paused=false;
            surfaceHolder = _surfaceHolder;
        }

        @Override
        public void run() {
            Canvas c;
            while (running) {
                c = null;
                try {
                    synchronized (surfaceHolder) {
                        // lockCanvas returns null when the surface is not ready; that frame is
                        // skipped, and the loop sleeps before trying again.
                        c = surfaceHolder.lockCanvas();
                        if (c != null) {
                            drawFrame(c);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        // Posting happens in finally so that a failing drawFrame still releases
                        // the locked canvas.
                        surfaceHolder.unlockCanvasAndPost(c);
                    }
                    try {
                        Thread.sleep(paused ? 50 : 5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
