/*
 * Reads a picture stream fully into memory and decodes it twice: once for its dimensions, then for
 * its pixels at a reduced sample size. The static maxWidth and maxHeight hold bounds shared by all
 * callers. hasMaxSize is true only when both are positive.
 */
package com.ixlerel.dev728180.app1045351;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures subsampled by a power of two to fit within the bounds; a bound of 0 sets no
 * limit.
 */
final class BitmapDecoder {
  static int maxWidth = 0;
  static int maxHeight = 0;

  private BitmapDecoder() {
  }

  static boolean hasMaxSize() {
    return maxWidth > 0 && maxHeight > 0;
  }

  static int getMaxWidth() {
    return maxWidth;
  }

  static int getMaxHeight() {
    return maxHeight;
  }

  static Bitmap decode(InputStream inputStream, int maxWidth, int maxHeight) throws IOException {
    // The stream is read once and decoded twice: first for the size, then for the pixels.
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final byte[] buffer = new byte[8192];
    int read;
    while ((read = inputStream.read(buffer)) != -1) {
      bytes.write(buffer, 0, read);
    }
    final byte[] data = bytes.toByteArray();

    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no bitmap is
    // made.
    BitmapFactory.decodeByteArray(data, 0, data.length, options);

    int sampleSize = 1;
    // Doubles the factor until both sides fit. For 400x300 within 150x150, a factor of 2 still
    // leaves 200 too wide, while a factor of 4 gives 100x75, which fits.
    while ((maxWidth > 0 && options.outWidth / sampleSize > maxWidth)
        || (maxHeight > 0 && options.outHeight / sampleSize > maxHeight)) {
      sampleSize *= 2;
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = sampleSize;
    // decodeByteArray returns null when the data is not a picture it can decode.
    return BitmapFactory.decodeByteArray(data, 0, data.length, options);
  }
}
