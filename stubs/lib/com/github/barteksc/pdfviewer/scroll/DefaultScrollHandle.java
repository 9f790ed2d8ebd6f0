/* Stand-in for PdfViewer 2.x (not served): the handle at the side that shows the current page number. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
    }
}
