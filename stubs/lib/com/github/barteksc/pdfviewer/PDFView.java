/* Host stand-in for PdfViewer 2.x (not served; its pdfium renderer is native): counts pages, draws none. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Loads the file, counts its "/Type /Page" objects and reports load, page and errors to the listeners. */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private static int countPages(File file) throws IOException {
        // Pages are found by matching each uncompressed "/Type /Page" object in the raw bytes. A
        // file whose page objects sit only in compressed object streams therefore fails with an
        // IOException here, although the library's pdfium renderer opens it.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF: " + file);
        }
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("no pages found in " + file);
        }
        return pages;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private DefaultScrollHandle handle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        /** Look only: no page is drawn here. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            handle = scrollHandle;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        /** Reads the file now; the listeners hear the outcome from the main looper, as after an async load. */
        public void load() {
            if (scrollHandle != null) {
                removeView(scrollHandle);
            }
            scrollHandle = handle;
            if (handle != null) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(ALIGN_PARENT_RIGHT);
                addView(handle, params);
            }
            Runnable report;
            try {
                final int pages = countPages(file);
                final int page = Math.max(0, Math.min(defaultPage, pages - 1));
                report = new Runnable() {
                    @Override
                    public void run() {
                        if (handle != null) {
                            handle.setText(String.valueOf(page + 1));
                        }
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageChanged(page, pages);
                        }
                        if (onLoadCompleteListener != null) {
                            onLoadCompleteListener.loadComplete(pages);
                        }
                    }
                };
            } catch (final IOException e) {
                report = new Runnable() {
                    @Override
                    public void run() {
                        if (onErrorListener != null) {
                            onErrorListener.onError(e);
                        }
                    }
                };
            }
            new Handler(Looper.getMainLooper()).post(report);
        }
    }
}
