/*
 * Builds or reuses one TextView per row and styles it from the name and colour resource at the
 * same index.
 */
package app.signature.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.core.DensityUtils;

/**
 * The colour spinner's adapter: each row is a colour name written in its colour (colorKeys are
 * colour resource ids), padded by padding dp.
 */
public class Adapter extends BaseAdapter {
    private final Context context;
    private final String[] names;
    private final int[] colorKeys;
    private final int padding;

    public Adapter(Context context, String[] names, int[] colorKeys, int padding) {
        this.context = context;
        this.names = names;
        this.colorKeys = colorKeys;
        this.padding = padding;
    }

    @Override
    public int getCount() {
        // The count comes from names, so colorKeys needs at least as many entries.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be a TextView made by this adapter; padding, size, text
        // and colour are all reset, so nothing stale remains.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        // Converted on each call: padding 8 at density 2 gives 16 px.
        int pad = DensityUtils.dp2px(context, padding);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16);
        view.setText(names[position]);
        view.setTextColor(ContextCompat.getColor(context, colorKeys[position]));
        return view;
    }
}
