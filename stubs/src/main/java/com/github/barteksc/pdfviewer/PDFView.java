// Stand-in for the served PDFView (com.github.mhiew:android-pdf-viewer): its renderer is the native
// pdfium library, which does not load here, and no renderer is rebuilt. The view draws nothing; it
// reads the document the app hands it, off the main thread, and keeps its bytes.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends RelativeLayout {

    private byte[] document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {

        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public void load() {
            new Thread(() -> {
                try (InputStream in = stream) {
                    byte[] bytes = in.readAllBytes();
                    new Handler(Looper.getMainLooper()).post(() -> document = bytes);
                } catch (IOException e) {
                    Log.e("PDFView", "the document could not be read", e);
                }
            }).start();
        }
    }
}
