/*
 * Reads the bitmap's four border lines with marks(). The top and left lines give the stretch
 * divisions, and the bottom and right lines give the padding. It then crops the inner image and
 * packs divisions and padding into the chunk bytes that the NinePatchDrawable constructor takes.
 * All positions are in inner-image coordinates, so they line up with the cropped bitmap.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a NinePatchDrawable from a raw ".9.png" bitmap as served by the backend (not compiled by
 * aapt): the one-pixel border holds black marks, top and left for the stretchable ranges, bottom
 * and right for the content padding. The border is cut off and the marks become the chunk.
 */
public class NinePatchUtils {

    /**
     * Written into every region slot of the chunk.
     */
    private static final int NO_COLOR = 0x00000001;

    /**
     * Returns null when the bitmap is null, too small or has no stretch marks on its top and left
     * borders.
     */
    public static NinePatchDrawable getNinePatchDrawable(Resources resources, Bitmap bitmap, String srcName) {
        // At least 3×3 is needed: a one-pixel border on each side plus one inner pixel.
        if (bitmap == null || bitmap.getWidth() < 3 || bitmap.getHeight() < 3) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        List<int[]> xDivs = marks(bitmap, true, 0, width);
        List<int[]> yDivs = marks(bitmap, false, 0, height);
        if (xDivs.isEmpty() || yDivs.isEmpty()) {
            return null;
        }
        // The bottom row (height - 1) and the right column (width - 1) give the padding runs.
        List<int[]> xPadding = marks(bitmap, true, height - 1, width);
        List<int[]> yPadding = marks(bitmap, false, width - 1, height);
        Rect padding = new Rect();
        int innerWidth = width - 2;
        int innerHeight = height - 2;
        if (!xPadding.isEmpty()) {
            padding.left = xPadding.get(0)[0];
            // Only the first and last runs count. For example, with an inner width of 8 and one
            // bottom run {2, 6}, left padding is 2 and right padding is 8 - 6 = 2. With no runs,
            // the padding stays 0.
            padding.right = innerWidth - xPadding.get(xPadding.size() - 1)[1];
        }
        if (!yPadding.isEmpty()) {
            padding.top = yPadding.get(0)[0];
            padding.bottom = innerHeight - yPadding.get(yPadding.size() - 1)[1];
        }
        // Cuts off the one-pixel border, leaving exactly innerWidth × innerHeight.
        Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, innerWidth, innerHeight);
        byte[] chunk = chunk(xDivs, yDivs, padding);
        return new NinePatchDrawable(resources, content, chunk, padding, srcName);
    }

    /**
     * Black runs along one border line, in the coordinates of the image without its border:
     * each entry is {start, end}, end exclusive.
     */
    private static List<int[]> marks(Bitmap bitmap, boolean horizontal, int line, int length) {
        List<int[]> runs = new ArrayList<>();
        int start = -1;
        // The loop starts at 1 and stops before length - 1, so the corner pixels never count as
        // marks.
        for (int i = 1; i < length - 1; i++) {
            int pixel = horizontal ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i);
            // Only fully opaque pure black is a mark. Any transparency or any color means no mark.
            boolean black = (pixel >>> 24) == 0xFF && (pixel & 0xFFFFFF) == 0;
            if (black && start < 0) {
                // i - 1 shifts from bitmap coordinates to inner-image coordinates.
                start = i - 1;
            } else if (!black && start >= 0) {
                // For example, on a row of width 10 with black at x = 3..5, the run starts at i =
                // 3 (start 2) and closes at i = 6, giving {2, 5}: inner pixels 2 to 4, end
                // exclusive.
                runs.add(new int[]{start, i - 1});
                start = -1;
            }
        }
        if (start >= 0) {
            // A run that reaches the last inner pixel closes at length - 2, the inner length.
            runs.add(new int[]{start, length - 2});
        }
        return runs;
    }

    private static byte[] chunk(List<int[]> xDivs, List<int[]> yDivs, Rect padding) {
        // n x divisions and m y divisions split the image into (2n + 1) × (2m + 1) regions. For
        // example, one run each gives 9 regions.
        int colors = (xDivs.size() * 2 + 1) * (yDivs.size() * 2 + 1);
        // The header is 32 bytes: four single bytes and seven ints. Each division pair adds 8
        // bytes, and each region adds 4. For one run each that is 32 + 8 + 8 + 36 = 84 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(32 + xDivs.size() * 8 + yDivs.size() * 8 + colors * 4)
                .order(ByteOrder.nativeOrder());
        // The header bytes come in this order: a leading 1, the x-division count (two ints per
        // run), the y-division count, and the region count.
        buffer.put((byte) 1);
        buffer.put((byte) (xDivs.size() * 2));
        buffer.put((byte) (yDivs.size() * 2));
        buffer.put((byte) colors);
        // Two zero ints, then the left, right, top and bottom padding, then one more zero int.
        // This order must match the layout the drawable reads.
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int[] div : xDivs) {
            buffer.putInt(div[0]);
            buffer.putInt(div[1]);
        }
        for (int[] div : yDivs) {
            buffer.putInt(div[0]);
            buffer.putInt(div[1]);
        }
        // One slot for each region counted in colors, so the buffer is filled to exactly its
        // allocated size.
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
