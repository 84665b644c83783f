package com.github.barteksc.pdfviewer.listener;

/** Stand-in of the PDF viewer library (not served): called when the shown page changes. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
