package com.github.barteksc.pdfviewer.listener;

/** Stand-in of the PDF viewer library (not served): called when a page can't be shown. */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
