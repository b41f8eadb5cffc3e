/*
 * Turns text into a barcode with ZXing's MultiFormatWriter and draws the resulting BitMatrix into
 * an Android Bitmap. The encode overloads produce the module matrix, and encodeBitmap chains
 * encode into createBitmap. Any failure surfaces as a WriterException, so callers handle a single
 * checked type. No state is shared between calls, and each encode builds a new writer.
 */
package com.cylavik.im.paysdk.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public class BarcodeEncoder {
    /**
     * Fully opaque ARGB colours, so the bitmap has no transparent pixels.
     */
    private static final int WHITE         = 0xFFFFFFFF;
    private static final int BLACK         = 0xFF000000;

    public Bitmap createBitmap(BitMatrix matrix) {
        int   width = matrix.getWidth();
        int  height = matrix.getHeight();
        // Row-major buffer indexed y * width + x. For example, a 200x200 matrix needs 40000 ints.
        int[] pixels    = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules become black and unset ones become white.
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        // ARGB_8888 matches the packed int colour format that setPixels writes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width because rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public BitMatrix encode(String       contents,
                                     BarcodeFormat format,
                                     int           width,
                                     int           height) throws WriterException {
        try {
            return new MultiFormatWriter().encode(contents, format, width, height);
        } catch (WriterException e) {
            // Rethrown as is so an existing WriterException is not wrapped a second time.
            throw e;
        } catch (Exception e) {
            // Any other exception from the writer is wrapped so only WriterException escapes.
            throw new WriterException(e);
        }
    }

    public BitMatrix encode(String                          contents,
                            BarcodeFormat                   format,
                            int                             width,
                            int                             height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        try {
            // Hints such as margin or error correction level are passed straight to the writer.
            return new MultiFormatWriter().encode(contents, format, width, height, hints);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            throw new WriterException(e);
        }
    }

    public Bitmap encodeBitmap(String       contents,
                                   BarcodeFormat format,
                                   int           width,
                                   int           height) throws WriterException {
        // Exceptions from encode propagate, and no bitmap is created when encoding fails.
        return this.createBitmap(this.encode(contents, format, width, height));
    }

    public Bitmap encodeBitmap(String                          contents,
                                   BarcodeFormat                   format,
                                   int                             width,
                                   int                             height,
                                   Map<EncodeHintType, ?> hints) throws WriterException {
        return this.createBitmap(this.encode(contents, format, width, height, hints));
    }
}
