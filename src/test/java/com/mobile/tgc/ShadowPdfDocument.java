/*
 * A Robolectric shadow that replaces PdfDocument's native methods so that PDF code can run in JVM
 * tests. Every document and page gets the constant handle 1. Finishing a page and closing keep
 * nothing. Writing puts out only a minimal PDF header and end marker.
 */
package com.mobile.tgc;

import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** PdfDocument's native half, absent under Robolectric: it takes the pages and writes a PDF's header. */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        return 1;
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        // This ignores the pages and the chunk buffer, so every written file holds just these two
        // lines.
        out.write("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void nativeClose(long document) {
    }
}
