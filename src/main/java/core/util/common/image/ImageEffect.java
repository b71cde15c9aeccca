/*
 * Pixelates one corner region of a bitmap. createFilter packs the cell size and region size into a
 * Filter. apply then copies the bitmap, clips the region to it, and fills each cell of the region
 * with that cell's average colour.
 */
package core.util.common.image;

import android.graphics.Bitmap;

import java.util.Arrays;

public class ImageEffect {

    //马赛克：区域 width x height，每格 cellSize 像素 (小于 1 时整个区域为一格)
    public static class Filter {
        public final int cellSize;
        public final int width;
        public final int height;

        Filter(int cellSize, int width, int height) {
            this.cellSize = cellSize;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The Filter constructor is package-private, so other packages build filters here.
     */
    public static Filter createFilter(int cellSize, int width, int height) {
        return new Filter(cellSize, width, height);
    }

    /**
     * Returns a copy with the filter's region pixelated at the corner position: 0 top-left,
     * 1 top-right, 2 bottom-left, 3 bottom-right. Each cell takes its average colour; a region
     * larger than the bitmap is cut to it.
     */
    public static Bitmap apply(Bitmap bitmap, Filter filter, int position) {
        // A mutable ARGB_8888 copy lets setPixels write without touching the caller's bitmap.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = Math.min(filter.width, out.getWidth());
        int h = Math.min(filter.height, out.getHeight());
        // Any position other than 1, 2 or 3 counts as top-left.
        int left = (position == 1 || position == 3) ? out.getWidth() - w : 0;
        int top = (position == 2 || position == 3) ? out.getHeight() - h : 0;
        int cellW = filter.cellSize < 1 ? w : filter.cellSize;
        int cellH = filter.cellSize < 1 ? h : filter.cellSize;
        for (int y = top; y < top + h; y += cellH) {
            for (int x = left; x < left + w; x += cellW) {
                // Edge cells shrink to what is left: a region 10 wide with cellSize 3 gets cells
                // 3, 3, 3 and 1 pixels wide.
                int bw = Math.min(cellW, left + w - x);
                int bh = Math.min(cellH, top + h - y);
                int[] pixels = new int[bw * bh];
                out.getPixels(pixels, 0, bw, x, y, bw, bh);
                long a = 0, r = 0, g = 0, b = 0;
                for (int p : pixels) {
                    // >>> keeps the alpha byte unsigned; the sums are longs, and each average is
                    // truncated.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                int n = pixels.length;
                int avg = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                Arrays.fill(pixels, avg);
                out.setPixels(pixels, 0, bw, x, y, bw, bh);
            }
        }
        return out;
    }
}
