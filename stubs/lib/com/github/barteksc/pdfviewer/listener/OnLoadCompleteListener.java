/* Stand-in for PdfViewer 2.x (not served): the document loaded with nbPages pages. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
