package com.aldenex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-hand drawing. Each touch from down to up is recorded as one stroke with the color and
 * width current at its start.
 */
public class PaintView extends View {

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private int paintColor = Color.BLACK;
    private float strokeWidth;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public int getPaintColor() {
        return paintColor;
    }

    /** Width in dp. */
    public void setStrokeWidth(int width) {
        strokeWidth = width * getResources().getDisplayMetrics().density;
    }

    public boolean hasDrawing() {
        return !paths.isEmpty();
    }

    /** Takes back the last stroke. */
    public void redo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(paintColor);
            paint.setStrokeWidth(strokeWidth);
            Path path = new Path();
            path.moveTo(x, y);
            // A tap alone leaves a dot.
            path.lineTo(x + 0.1f, y);
            paths.add(path);
            paints.add(paint);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            paths.get(paths.size() - 1).lineTo(x, y);
        }
        invalidate();
        return true;
    }
}
