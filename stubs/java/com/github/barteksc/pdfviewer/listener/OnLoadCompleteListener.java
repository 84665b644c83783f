package com.github.barteksc.pdfviewer.listener;

/** Stand-in of the PDF viewer library (not served): called when a document is open. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
