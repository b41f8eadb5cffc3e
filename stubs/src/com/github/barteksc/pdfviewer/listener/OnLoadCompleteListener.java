/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, its Pdfium engine is native): told when
 * a document has loaded, with its page count.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
