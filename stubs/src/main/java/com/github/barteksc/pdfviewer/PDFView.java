/*
 * Stand-in for PDFView of the served android-pdf-viewer, whose renderer (pdfium) is native code
 * that cannot load here, and no renderer is rebuilt. It reads the document the app hands it
 * (fromStream(...).load()) off the main thread, as the viewer does, keeps its bytes and draws each
 * page as a plain white sheet on grey; the pages are not rendered.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    /** A page object of the document ("/Type /Pages" is the page tree, not a page). */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    private final Paint sheet = new Paint();
    private byte[] document;
    private int pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sheet.setColor(Color.WHITE);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pages == 0) {
            return;
        }
        canvas.drawColor(Color.LTGRAY);
        int margin = getWidth() / 20;
        int width = getWidth() - 2 * margin;
        int height = width * 297 / 210;
        for (int page = 0; page < pages; page++) {
            int top = margin + page * (height + margin);
            canvas.drawRect(margin, top, margin + width, top + height, sheet);
        }
    }

    /** The document to show; load() reads it. */
    public class Configurator {

        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public void load() {
            new Thread(() -> {
                try (InputStream in = stream) {
                    byte[] bytes = in.readAllBytes();
                    Matcher page = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
                    int count = 0;
                    while (page.find()) {
                        count++;
                    }
                    int found = count;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        document = bytes;
                        pages = found;
                        invalidate();
                    });
                } catch (IOException e) {
                    Log.e("PDFView", "the document could not be read", e);
                }
            }).start();
        }
    }
}
