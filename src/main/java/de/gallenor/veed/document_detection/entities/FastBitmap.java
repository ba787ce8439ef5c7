package de.gallenor.veed.document_detection.entities;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A bitmap held as an int array of ARGB pixels, for fast per-pixel reads and writes by the
 * document detection filters. getGray reads the luminance (0..255) of a pixel; for grayscale
 * images all three channels carry it.
 */
public class FastBitmap {
    private final int width;
    private final int height;
    private final int[] pixels;

    public FastBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public FastBitmap(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The gray value of the pixel in row y, column x. Throws when the position is outside the
     * image.
     */
    public int getGray(int y, int x) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IndexOutOfBoundsException("(" + x + ", " + y + ") outside " + width + "x" + height);
        int pixel = pixels[y * width + x];
        return (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
    }

    public void setGray(int y, int x, int gray) {
        int value = Math.max(0, Math.min(255, gray));
        pixels[y * width + x] = Color.argb(255, value, value, value);
    }

    public Bitmap toBitmap() {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
