package com.customer.controllers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with full-width header and footer rows. Each header or footer takes a whole row: its
 * first cell is drawn across the grid and the other cells of the row stay empty.
 */
public class GridViewHeaderFooter extends GridView {
    private final List<FrameLayout> headers = new ArrayList<FrameLayout>();
    private final List<FrameLayout> footers = new ArrayList<FrameLayout>();
    private ListAdapter items;

    public GridViewHeaderFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(new FullWidthRow(view));
        if (items != null) {
            setAdapter(items);
        }
    }

    public void addFooterView(View view) {
        footers.add(new FullWidthRow(view));
        if (items != null) {
            setAdapter(items);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        items = adapter;
        super.setAdapter(new RowsAdapter());
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /**
     * Measures its view at the grid's inner width, whatever cell width it is given.
     */
    private class FullWidthRow extends FrameLayout {
        FullWidthRow(View view) {
            super(view.getContext());
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewHeaderFooter.this.getMeasuredWidth() - GridViewHeaderFooter.this.getPaddingLeft()
                    - GridViewHeaderFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * Header rows, the items padded to whole rows, then footer rows.
     */
    private class RowsAdapter extends BaseAdapter {
        private final ListAdapter items = GridViewHeaderFooter.this.items;

        // the wrapped adapter's changes reach the grid directly
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            items.unregisterDataSetObserver(observer);
        }

        private int itemCells() {
            int cols = columns();
            return (items.getCount() + cols - 1) / cols * cols;
        }

        @Override
        public int getCount() {
            return (headers.size() + footers.size()) * columns() + itemCells();
        }

        /** The header or footer row at this position, or null for an item or an empty cell. */
        private FrameLayout rowAt(int position) {
            int cols = columns();
            int headerCells = headers.size() * cols;
            if (position < headerCells) {
                return position % cols == 0 ? headers.get(position / cols) : null;
            }
            int footer = position - headerCells - itemCells();
            if (footer >= 0 && footer % cols == 0) {
                return footers.get(footer / cols);
            }
            return null;
        }

        /** The item's index in the wrapped adapter, or -1. */
        private int itemAt(int position) {
            int index = position - headers.size() * columns();
            return index >= 0 && index < items.getCount() ? index : -1;
        }

        @Override
        public Object getItem(int position) {
            int index = itemAt(position);
            return index < 0 ? null : items.getItem(index);
        }

        @Override
        public long getItemId(int position) {
            int index = itemAt(position);
            return index < 0 ? -1 : items.getItemId(index);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int index = itemAt(position);
            return index >= 0 && items.isEnabled(index);
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount() + 1;
        }

        // header and footer rows are never recycled; empty cells are type 0
        @Override
        public int getItemViewType(int position) {
            if (rowAt(position) != null) {
                return ITEM_VIEW_TYPE_IGNORE;
            }
            int index = itemAt(position);
            return index < 0 ? 0 : items.getItemViewType(index) + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout row = rowAt(position);
            if (row != null) {
                return row;
            }
            int index = itemAt(position);
            if (index >= 0) {
                return items.getView(index, convertView, parent);
            }
            // an empty cell beside a header or footer takes that row's height
            View rowStart = rowAt(position - position % columns());
            View empty = convertView != null ? convertView : new View(parent.getContext());
            empty.setVisibility(View.INVISIBLE);
            empty.setMinimumHeight(rowStart != null ? rowStart.getHeight() : 0);
            return empty;
        }
    }
}
