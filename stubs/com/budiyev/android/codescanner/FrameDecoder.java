// Part of the code-scanner stand-in (see CodeScanner): decodes one frame with ZXing (served).
package com.budiyev.android.codescanner;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes a Bitmap's ARGB pixels rather than camera frames; with null formats no POSSIBLE_FORMATS
 * hint is set, so MultiFormatReader tries all its readers.
 */
final class FrameDecoder {
    private FrameDecoder() {
    }

    /** The code in the frame, or null when there is none. */
    static Result decode(Bitmap frame, List<BarcodeFormat> formats) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null) hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
