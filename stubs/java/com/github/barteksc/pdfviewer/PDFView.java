/*
 * Only checks the %PDF- header and counts pages in the raw text, then draws one blank white page
 * with a grey border, whereas the library's PDFView renders the pages' content.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Plain stand-in of the PDF viewer library (android-pdf-viewer, not served): a View that checks a PDF
 * file, counts its pages and shows a plain page in their place (no renderer: Android's PdfRenderer has
 * no native part under the host); only the members the app calls.
 */
public class PDFView extends View {
    private int pageCount;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount > 0) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(8, 8, getWidth() - 8, getHeight() - 8, paint);
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(8, 8, getWidth() - 8, getHeight() - 8, paint);
        }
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

        /**
         * Ignored here, as are scrollHandle and spacing, whereas the library applies each of them.
         */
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
            // Runs on the calling thread, so the listeners fire before load returns, whereas the
            // library decodes the document in the background.
            try {
                String text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
                if (!text.startsWith("%PDF-"))
                    throw new IOException("not a PDF file: " + file);
                // each page object is a dictionary of /Type /Page (the page tree's are /Type /Pages)
                int count = text.split("/Type\\s*/Page(?!s)", -1).length - 1;
                if (defaultPage >= count)
                    throw new IOException("no page " + defaultPage + " in " + file);
                pageCount = count;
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
