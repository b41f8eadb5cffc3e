/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer): its renderer, Pdfium, is
 * native and can't run on a JVM. This one reads the document off the main thread, counts its pages from
 * the PDF's page objects (/Type /Page), shows "PDF N页" in place of the rendered pages and reports the
 * count to onLoad on the main thread; a stream that is no PDF loads with 0 pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final TextView pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new TextView(context);
        pages.setGravity(Gravity.CENTER);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    static int countPages(byte[] pdf) {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            return 0;
        }
        int n = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            n++;
        }
        return n;
    }

    public final class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoad;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                int n;
                try (InputStream in = stream) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int r; (r = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, r);
                    }
                    n = countPages(out.toByteArray());
                } catch (IOException e) {
                    n = 0;
                }
                final int count = n;
                main.post(() -> {
                    pages.setText("PDF " + count + "页");
                    if (onLoad != null) {
                        onLoad.loadComplete(count);
                    }
                });
            }, "pdfview-load").start();
        }
    }
}
