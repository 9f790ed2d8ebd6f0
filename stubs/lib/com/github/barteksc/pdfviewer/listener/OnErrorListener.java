/* Stand-in for PdfViewer 2.x (not served): the document could not be loaded. */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
