/*
 * Lays every adapter item out side by side in one row, shifted left by a scroll offset that drags
 * change. A drag adds its distance to scrollOffset and asks for a layout. onLayout then rebuilds
 * all children from the adapter, measures their widths, clamps the offset to the row and places
 * the items from -scrollOffset rightwards. Adapter changes reach the same rebuild through the
 * observer, and a tap is matched against the laid-out children.
 */
package com.customer.controllers;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right: drag to scroll, tap an item to report it to the item click
 * listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels the row is shifted left; onLayout keeps it between 0 and the row width minus the view
     * width.
     */
    private int scrollOffset;
    private final GestureDetector gestureDetector;
    /**
     * Both a change and an invalidation only request a layout, because onLayout rebuilds every
     * child from the adapter anyway.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector go on to report scrolls and
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's last movement reversed: dragging left by 10 px gives
                // +10, so the row moves left and later items come into view.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect bounds = new Rect();
                // Children are added in adapter order with none skipped, so child index i is also
                // adapter position i.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(bounds);
                    if (bounds.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // A new adapter starts at the left edge, with no old views handed back for reuse.
        removeAllViewsInLayout();
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Every item is laid out in a row at its own width; old rows are handed back to the adapter
     * for reuse.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Current children are kept so the adapter can refill them by position once they are
        // detached.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        int height = bottom - top;
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // An unspecified width lets each item take its natural width, while the height is forced
        // to the view's.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        View[] items = new View[count];
        int total = 0;
        for (int i = 0; i < count; i++) {
            items[i] = adapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams params = items[i].getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(items[i], -1, params, true);
            items[i].measure(widthSpec, heightSpec);
            total += items[i].getMeasuredWidth();
        }
        // keep the row inside the view
        scrollOffset = Math.max(0, Math.min(scrollOffset, total - (right - left)));
        // Example: items totalling 900 px in a 400 px view leave the offset between 0 and 500; a
        // row narrower than the view gives a negative min, which max turns into 0, so the row
        // starts at the left edge.
        int x = -scrollOffset;
        for (View item : items) {
            item.layout(x, 0, x + item.getMeasuredWidth(), height);
            x += item.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the detector does not consume fall back to AdapterView's own handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
