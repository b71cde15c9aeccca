package com.aldenex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * Draws a pixel mask (mask[x][y], true = ink) as if by hand: every connected stroke is traced
 * point by point with the pen bitmap at the tip, then the callback reports the end.
 */
public class DrawOutlineView extends View {

    public interface Callback {
        void onDrawFinished();
    }

    /** Frames a whole drawing takes, one frame every FRAME_MS. */
    private static final int FRAMES = 150;
    private static final int FRAME_MS = 16;

    private Callback callback;
    private Bitmap paintBm;
    private Bitmap trace;
    private Canvas traceCanvas;
    private final Paint inkPaint = new Paint();
    private final Matrix fit = new Matrix();
    private int[] points;
    private int drawn;
    private int step;
    private boolean stopDraw;

    public DrawOutlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inkPaint.setColor(Color.BLACK);
        inkPaint.setStrokeWidth(2);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The pen drawn at the current point, its bottom-left corner on the tip. */
    public void setPaintBm(Bitmap paintBm) {
        this.paintBm = paintBm;
    }

    /** While stopped, a drawing under way halts and reports nothing. */
    public void setStopDraw(boolean stopDraw) {
        this.stopDraw = stopDraw;
    }

    public void redraw(boolean[][] mask) {
        startDraw(mask);
    }

    /** Starts over on an empty sheet with the strokes of mask. */
    public void startDraw(boolean[][] mask) {
        removeCallbacks(drawStep);
        points = orderStrokes(mask);
        drawn = 0;
        step = Math.max(1, points.length / 2 / FRAMES);
        trace = Bitmap.createBitmap(mask.length, mask[0].length, Bitmap.Config.ARGB_8888);
        traceCanvas = new Canvas(trace);
        post(drawStep);
    }

    /**
     * The set pixels as x,y pairs, stroke after stroke: each stroke is a depth-first walk over
     * 8-connected neighbours, so consecutive points lie next to each other.
     */
    private static int[] orderStrokes(boolean[][] mask) {
        int w = mask.length, h = mask[0].length;
        boolean[][] seen = new boolean[w][h];
        int[] out = new int[0];
        int count = 0;
        int[] stack = new int[64];
        for (int sx = 0; sx < w; sx++) {
            for (int sy = 0; sy < h; sy++) {
                if (!mask[sx][sy] || seen[sx][sy]) {
                    continue;
                }
                int top = 0;
                stack[top++] = sx * h + sy;
                seen[sx][sy] = true;
                while (top > 0) {
                    int p = stack[--top];
                    int x = p / h, y = p % h;
                    if (count * 2 + 2 > out.length) {
                        out = Arrays.copyOf(out, Math.max(64, out.length * 2));
                    }
                    out[count * 2] = x;
                    out[count * 2 + 1] = y;
                    count++;
                    for (int dx = -1; dx <= 1; dx++) {
                        for (int dy = -1; dy <= 1; dy++) {
                            int nx = x + dx, ny = y + dy;
                            if (nx >= 0 && ny >= 0 && nx < w && ny < h && mask[nx][ny] && !seen[nx][ny]) {
                                seen[nx][ny] = true;
                                if (top == stack.length) {
                                    stack = Arrays.copyOf(stack, top * 2);
                                }
                                stack[top++] = nx * h + ny;
                            }
                        }
                    }
                }
            }
        }
        return Arrays.copyOf(out, count * 2);
    }

    private final Runnable drawStep = new Runnable() {
        @Override
        public void run() {
            if (stopDraw) {
                return;
            }
            int end = Math.min(points.length / 2, drawn + step);
            for (int i = drawn; i < end; i++) {
                traceCanvas.drawPoint(points[i * 2], points[i * 2 + 1], inkPaint);
            }
            drawn = end;
            invalidate();
            if (drawn < points.length / 2) {
                postDelayed(this, FRAME_MS);
            } else {
                callback.onDrawFinished();
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        if (trace == null) {
            return;
        }
        // The sheet is fitted into the view, centered.
        float s = Math.min(getWidth() / (float) trace.getWidth(), getHeight() / (float) trace.getHeight());
        fit.setScale(s, s);
        fit.postTranslate((getWidth() - trace.getWidth() * s) / 2, (getHeight() - trace.getHeight() * s) / 2);
        canvas.drawBitmap(trace, fit, null);
        if (drawn > 0 && drawn < points.length / 2) {
            float[] tip = {points[drawn * 2 - 2], points[drawn * 2 - 1]};
            fit.mapPoints(tip);
            canvas.drawBitmap(paintBm, tip[0], tip[1] - paintBm.getHeight(), null);
        }
    }
}
