/*
 * Gives the decoder the luminance of the crop only. getRow copies one crop row out of the Y plane
 * and getMatrix copies the whole crop, both by offsets into the full-width frame.
 */
package camera;

import com.google.zxing.LuminanceSource;

/**
 * zxing luminance source over a crop of a YUV frame (its Y plane comes first, one byte a pixel);
 * the fields are the frame and the crop.
 */
public final class PlanarYUVSource extends LuminanceSource {
    public final byte[] yuvData;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public PlanarYUVSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // The crop must lie inside the frame; otherwise the row copies would read past a row or
        // past the array.
        if (left < 0 || top < 0 || left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= height) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        // A caller's buffer is reused when it is long enough and a new one is made otherwise, so
        // callers must use the returned array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Rows are dataWidth bytes apart. Example: with dataWidth 640, top 100 and left 50, row y
        // 2 starts at 102 * 640 + 50 = 65330.
        System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // A crop that covers the whole frame returns the frame array itself, uncopied, so any
        // change to the result also changes yuvData.
        if (width == dataWidth && height == dataHeight) {
            return yuvData;
        }
        byte[] matrix = new byte[width * height];
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            System.arraycopy(yuvData, inputOffset, matrix, y * width, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }
}
