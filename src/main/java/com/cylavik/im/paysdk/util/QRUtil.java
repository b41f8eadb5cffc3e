package com.cylavik.im.paysdk.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws the cashier's QR codes (PayQrCodeActivity) through BarcodeEncoder.
 */
public class QRUtil {

    private QRUtil() {
    }

    /**
     * A size x size bitmap of the QR code of content (UTF-8, a one-module margin), or null when it can't
     * be encoded.
     */
    public static Bitmap createQRBitmap(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            return new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
