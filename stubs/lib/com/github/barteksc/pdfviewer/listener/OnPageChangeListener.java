/* Stand-in for PdfViewer 2.x (not served): page shown, counted from 0. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
