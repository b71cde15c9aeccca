/*
 * Draws one bitmap through a matrix that maps bitmap pixels onto the board, and edits that matrix
 * from touches. The constructor decodes or renders the bitmap and fits it centered. On the down
 * event, onTouchEvent picks a mode from where the touch lands: the remove handle, the scale and
 * rotate handle, the body, or outside. Each move then either translates the matrix or scales and
 * rotates it about the sticker centre. Handle positions come from mapping the bitmap corners
 * through the same matrix, so drawing and hit tests stay in step.
 */
package com.customer.controllers.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.common.core.bitmap.BitmapUtils;
import app.common.model.TextInfo;

/**
 * One image or text sticker on a full-size board. Dragging moves it, the bottom-right handle
 * scales and rotates it, the top-left handle removes it. Handles show while it is selected.
 */
public class StickerView extends View {

    public interface OnCreatedListener {
        void onCreated(StickerView sticker);
    }

    /**
     * Touch modes: set on ACTION_DOWN, read on each move, cleared on up or cancel.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private Bitmap bitmap;
    /**
     * Maps bitmap coordinates to view coordinates; every move, scale and rotation is
     * post-concatenated onto it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels of both handles, 12 dp; a touch within one and a half radii of a handle
     * centre counts as on it.
     */
    private final float handleRadius;
    private boolean hideRemove;
    private int mode = NONE;
    /**
     * Touch point of the previous event, so each move applies only the change since then.
     */
    private float lastX, lastY;

    /**
     * Builds the sticker bitmap from the image at path, or from text when path is null, then
     * reports the sticker through listener. It is centered on the board at scale, but never
     * larger than the board. With transparent, white turns transparent.
     */
    public StickerView(Context context, String path, TextInfo text, float scale, int boardWidth,
                       int boardHeight, boolean transparent, OnCreatedListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.GRAY);

        bitmap = path != null ? BitmapFactory.decodeFile(path) : drawText(text, density);
        if (transparent) {
            bitmap = BitmapUtils.toTransparent(bitmap);
        }
        // Example: scale 2 with a 300×200 bitmap on a 400×400 board gives min(2, min(1.33, 2)) =
        // 1.33, so the sticker fills the board's width.
        float s = Math.min(scale, Math.min(boardWidth / (float) bitmap.getWidth(),
                boardHeight / (float) bitmap.getHeight()));
        matrix.postScale(s, s);
        // The shift centres the scaled size: at 1.33 the 300×200 bitmap is 400×266, so x moves by
        // 0 and y by (400 - 266) / 2 = 67.
        matrix.postTranslate((boardWidth - bitmap.getWidth() * s) / 2,
                (boardHeight - bitmap.getHeight() * s) / 2);
        // Reported only after the matrix is set, so the listener gets a sticker already placed.
        listener.onCreated(this);
    }

    private static Bitmap drawText(TextInfo text, float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(32 * density);
        paint.setColor(Color.BLACK);
        Rect bounds = new Rect();
        paint.getTextBounds(text.text, 0, text.text.length(), bounds);
        int pad = (int) (8 * density);
        Bitmap bm = Bitmap.createBitmap(bounds.width() + pad * 2, bounds.height() + pad * 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        // Subtracting bounds.left and bounds.top moves the measured text box to start at pad; top
        // is negative above the baseline, so the baseline lands at pad plus the text's height
        // above it.
        canvas.drawText(text.text, pad - bounds.left, pad - bounds.top, paint);
        return bm;
    }

    /** The signature sticker hides its remove handle, so it stays on the board. */
    public void setHideRemove(boolean hideRemove) {
        this.hideRemove = hideRemove;
        invalidate();
    }

    /** Takes the sticker off its board; a sticker already removed stays removed. */
    public void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /** Corners of the bitmap on the board: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        // Mapped in place: pts becomes the four corners after every move, scale and rotation,
        // which need not form an axis-aligned box.
        matrix.mapPoints(pts);
        return pts;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        // Mapping the touch back through the inverse tests it in bitmap space, where the sticker
        // is a plain rectangle even when rotated.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (!isSelected()) {
            return;
        }
        float[] c = corners();
        // Each step joins one corner to the next, with % 8 closing the loop from bottom-left back
        // to top-left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
        }
        if (!hideRemove) {
            handlePaint.setColor(Color.RED);
            // The remove handle sits on the mapped top-left corner (c[0], c[1]) and the scale and
            // rotate handle on the bottom-right (c[4], c[5]).
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
        }
        handlePaint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles respond only while the sticker is selected, and the remove handle is
                // checked before the other.
                if (isSelected() && !hideRemove && near(x, y, c[0], c[1])) {
                    remove();
                    return true;
                }
                if (isSelected() && near(x, y, c[4], c[5])) {
                    mode = SCALE_ROTATE;
                } else if (contains(x, y)) {
                    mode = DRAG;
                } else {
                    // Not this sticker: let the one below or the board take the touch.
                    setSelected(false);
                    return false;
                }
                setSelected(true);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    float[] mid = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    // The pivot is the bitmap centre mapped onto the board, recomputed on each
                    // move because dragging and scaling shift it.
                    matrix.mapPoints(mid);
                    double before = Math.hypot(lastX - mid[0], lastY - mid[1]);
                    double after = Math.hypot(x - mid[0], y - mid[1]);
                    // A touch exactly on the centre gives a zero distance; such moves are skipped
                    // so there is no division by zero or undefined angle.
                    if (before > 0 && after > 0) {
                        // Example: moving from 100 px to 150 px away from the centre gives ratio
                        // 1.5, and going from due right to straight below gives 90 degrees, since
                        // screen y grows downwards.
                        float ratio = (float) (after / before);
                        float angle = (float) Math.toDegrees(Math.atan2(y - mid[1], x - mid[0])
                                - Math.atan2(lastY - mid[1], lastX - mid[0]));
                        matrix.postScale(ratio, ratio, mid[0], mid[1]);
                        matrix.postRotate(angle, mid[0], mid[1]);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Other actions, such as a second pointer, are still claimed, so the gesture stays with
        // this sticker.
        return true;
    }
}
