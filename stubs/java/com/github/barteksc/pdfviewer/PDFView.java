package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;

/**
 * Plain stand-in of the PDF viewer library (android-pdf-viewer, not served): a View that shows one
 * page of a PDF file with Android's PdfRenderer; only the members the app calls.
 */
public class PDFView extends View {
    private Bitmap page;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page != null)
            canvas.drawBitmap(page, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageErrorListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            try {
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                int count = renderer.getPageCount();
                PdfRenderer.Page current = renderer.openPage(defaultPage);
                page = Bitmap.createBitmap(current.getWidth(), current.getHeight(), Bitmap.Config.ARGB_8888);
                page.eraseColor(Color.WHITE);
                current.render(page, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                current.close();
                renderer.close();
                invalidate();
                if (onLoadCompleteListener != null)
                    onLoadCompleteListener.loadComplete(count);
                if (onPageChangeListener != null)
                    onPageChangeListener.onPageChanged(defaultPage, count);
            } catch (Exception e) {
                if (onPageErrorListener != null)
                    onPageErrorListener.onPageError(defaultPage, e);
            }
        }
    }
}
