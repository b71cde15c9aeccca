package com.aldenex.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.design.DesignInfo;
import app.design.FileInfo;

import com.bumptech.glide.Glide;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.util.List;

/**
 * Fills the sliding menu with the saved signatures; a tap hands back the file and its design.
 */
public class SignatureMenu {

    public interface OnSignatureSelectListener {
        void onSelected(FileInfo file, DesignInfo design);
    }

    /** rootLayout is the screen the menu slides over; the list goes into the menu's own view. */
    public static void setup(final Context context, SlidingMenu slidingMenu, View rootLayout,
                             final OnSignatureSelectListener listener) {
        final List<FileInfo> files = FileInfo.loadFileInfos(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<FileInfo>(context, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FileInfo file = files.get(position);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                row.addView(image, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView name = new TextView(context);
                name.setText(file.name + "  " + file.type);
                row.addView(name);
                Glide.with(context).load(new File(file.filePath)).into(image);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileInfo file = files.get(position);
                // A saved record keeps the design's id and title; findDesign matches the title.
                DesignInfo design = new DesignInfo();
                design.designId = file.id;
                design.title = file.type;
                listener.onSelected(file, design);
            }
        });
        ((ViewGroup) slidingMenu.getMenu()).addView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
