/*
 * onCreate reads the options, scans both public folders recursively, sorts the files and builds
 * the row list, then lays out a header and a list. The chosen paths live in selected, which the
 * rows read for shading and the Done button returns. Thumbnails use the static loader that
 * ImagePicker.build stores, so build must run before this screen opens. Each result leaves through
 * finishWith with RESULT_OK.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldenex.uitls.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the images (and videos when asked) in the shared DCIM and Pictures folders, newest
 * first, and returns the chosen paths as "selectItems". With showCamera the first row takes a
 * photo instead.
 */
public class ImagePickerActivity extends Activity {

    /**
     * Tags the camera request so onActivityResult can recognise its reply.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Index equals list position; a null entry stands for the camera row.
     */
    private final List<String> items = new ArrayList<>();
    /**
     * Chosen paths in tap order; an ArrayList because it is passed to putStringArrayListExtra.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean singleSelect;
    private boolean showCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to single selection when the extra is absent; ImagePicker.build always sets it.
        singleSelect = intent.getBooleanExtra("singleSelect", true);
        showCamera = intent.getBooleanExtra("showCamera", false);
        boolean showVideo = intent.getBooleanExtra("showVideo", false);

        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), showVideo, files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), showVideo, files);
        // Newest first; Collections.sort is stable, so files with equal times keep their scan
        // order.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        if (showCamera) {
            // The camera placeholder goes in first so it heads the list.
            items.add(null);
        }
        for (File file : files) {
            items.add(file.getAbsolutePath());
        }

        // 72dp truncated to pixels; at density 3 this is 216, so the paddings below are 54
        // (size/4) and 27 (size/8).
        final int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(this);
        TextView titleView = new TextView(this);
        titleView.setText(intent.getStringExtra("title"));
        titleView.setTextSize(18);
        titleView.setPadding(size / 4, size / 4, size / 4, size / 4);
        // Zero width with weight 1 lets the title take the remaining width, pushing Done to the
        // right.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!singleSelect) {
            Button done = new Button(this);
            done.setText("确定");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the current selection, which may be empty.
                    finishWith(selected);
                }
            });
            header.addView(done);
        }
        root.addView(header);

        final ListView listView = new ListView(this);
        // The layout id 0 is never inflated because getView is overridden.
        listView.setAdapter(new ArrayAdapter<String>(this, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is built on every call, so no shading from an earlier row carries
                // over.
                String path = items.get(position);
                LinearLayout row = new LinearLayout(ImagePickerActivity.this);
                row.setPadding(size / 8, size / 8, size / 8, size / 8);
                ImageView image = new ImageView(ImagePickerActivity.this);
                row.addView(image, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(ImagePickerActivity.this);
                name.setPadding(size / 4, 0, 0, 0);
                row.addView(name);
                if (path == null) {
                    image.setImageResource(android.R.drawable.ic_menu_camera);
                    name.setText("拍照");
                } else {
                    ImagePicker.imageLoader.displayImage(ImagePickerActivity.this, path, image, size);
                    name.setText(new File(path).getName());
                    // Rows whose path is in selected are shaded light gray; the camera row is
                    // never shaded.
                    row.setBackgroundColor(selected.contains(path) ? Color.LTGRAY : Color.TRANSPARENT);
                }
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = items.get(position);
                if (path == null) {
                    takePhoto();
                } else if (singleSelect) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                } else {
                    // remove returns false when the path is absent, so one tap adds the path and a
                    // second tap removes it; the adapter is then notified so the shading is
                    // redrawn.
                    if (!selected.remove(path)) {
                        selected.add(path);
                    }
                    ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        });
        // Zero height with weight 1 fills the space left below the header.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private static void collect(File dir, boolean showVideo, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-cased so extensions match in any case, e.g. IMG_1.JPG matches jpe?g; matches
            // requires the whole name to fit the pattern.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, showVideo, out);
            } else if (name.matches(".*\\.(jpe?g|png|gif|webp|bmp)")
                    || (showVideo && name.matches(".*\\.(mp4|3gp|mkv|webm)"))) {
                out.add(file);
            }
        }
    }

    private void takePhoto() {
        File photo = new File(AppUtils.takePhotoPath);
        // mkdirs returns false when the folder already exists; either way the capture proceeds.
        photo.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file, so the reply's data intent is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the picker open for another choice.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            ArrayList<String> one = new ArrayList<>();
            one.add(AppUtils.takePhotoPath);
            finishWith(one);
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra("selectItems", paths);
        // Backing out without reaching this leaves the default RESULT_CANCELED.
        setResult(RESULT_OK, data);
        finish();
    }
}
