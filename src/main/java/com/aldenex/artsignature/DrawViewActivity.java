/*
 * Lets the user draw over a signature picture and share the result. setupViews decodes the image
 * named by the "filePath" extra on a worker thread, makes it transparent when the matching design
 * asks for it, and puts the same bitmap in both the background view and a hidden overlay.
 * bindViews then wires the brush panel, whose color and width adapters pass the chosen values to
 * the PaintView. A gallery image goes through a crop step and is loaded under the drawing. Sharing
 * snapshots canvasLayout, writes it to a JPEG on a worker thread and hands the path to
 * ShareSignatureActivity.
 */
package com.aldenex.artsignature;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.common.core.AnimUtils;
import app.common.core.DensityUtils;
import app.common.core.bitmap.BitmapUtils;
import app.common.core.bitmap.RoundBitmapDrawable;
import app.util.common.reward.RewardListener;
import app.util.common.reward.RewardDialogHelper;
import app.design.model.ColorItem;
import app.design.DesignInfo;
import app.image.loader.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.customer.controllers.HorizontalListView;
import com.function.libs.base.BaseActivity;
import com.function.libs.base.ViewHolder;
import com.aldenex.uitls.AnalyticsEvents;
import com.aldenex.uitls.AppUtils;
import com.aldenex.uitls.ImagePicker;
import com.aldenex.uitls.ImageUtils;
import com.aldenex.views.PaintView;

import java.util.List;

public class DrawViewActivity  extends BaseActivity
{
    /**
     * Permission list handed to RewardDialogHelper before the image picker is opened.
     */
    private String [] requiredPermissions = {
            Manifest.permission.CAMERA
    };
    /*
    底部面板
     */
    private RelativeLayout brushPanel;
    private HorizontalListView colorList;
    private HorizontalListView widthList;
    /*
    当前画笔
     */
    private int paintColor = Color.BLUE;
    /**
     * Only tells widthAdapter the starting width; later picks go straight to paintView and never
     * update this field.
     */
    private int strokeWidth = 4;
    private Button shareButton;
    private Button pickButton;

    /**
     * Must run after setupViews has assigned paintView, because the click handlers and
     * StrokeWidthAdapter.getView both read it; the brush panel starts hidden and only panelButton
     * shows it.
     */
    private void bindViews(View rootView)
    {
        brushPanel = rootView.findViewById(R.id.brush_panel);
        brushPanel.setVisibility(View.GONE);

        colorList = rootView.findViewById(R.id.brush_color_list);
        widthList = rootView.findViewById(R.id.stroke_width_list);

        shareButton = rootView.findViewById(R.id.share_signature);
        pickButton = rootView.findViewById(R.id.pick_picture);

        colorAdapter =  new ColorAdapter(context, ColorItem.buildColors(new int[]{}, paintColor));
        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // selectItem moves the highlight and returns the tapped entry. The width list is
                // refreshed too, because its previews are drawn in the current paint color and
                // would otherwise keep the old one.
                ColorItem itemColor = colorAdapter.selectItem(position);
                paintView.setPaintColor(itemColor.color);
                widthAdapter.notifyDataSetChanged();
            }
        });

        // Each value is passed unchanged to paintView.setStrokeWidth and is also drawn as a
        // preview square that many dp across, so 6 gives a 6 dp swatch; strokeWidth goes in as the
        // current value.
        widthAdapter =  new StrokeWidthAdapter(context, ColorItem.buildWidths(new int[]{
                2, 4, 6, 8, 10
        }, strokeWidth));
        widthList.setAdapter(widthAdapter);
        widthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ColorItem item = widthAdapter.selectItem(position);
                paintView.setStrokeWidth(item.width);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty canvas is refused with a toast, so no blank image is saved or shared.
                if (paintView.hasDrawing())
                {
                    shareDrawing();
                }
                else
                {
                    Toast.makeText(context, "请先在签名上绘制", Toast.LENGTH_LONG).show();
                }
            }
        });

        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // onComplete opens the picker whatever grant value it receives; onCancel does
                // nothing, so a cancelled request leaves the screen unchanged.
                RewardDialogHelper.request(context, requiredPermissions,
                        new RewardListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onComplete(boolean grant) {

                                pickImage();
                            }
                        });
            }
        });
    }

    /**
     * Used by both the image load and the share flow; each call replaces the earlier dialog, and
     * onDestroy dismisses whichever one is current.
     */
    ProgressDialog progressDialog;
    /**
     * Written on the loader thread and read on the UI thread only after runOnUiThread posts the
     * update.
     */
    private Bitmap bitmap;
    private ImageView overlayImage;
    private Button colorButton;
    private Button panelButton;
    /**
     * Steps run in a fixed order: look up the views, start the background load, then call
     * bindViews, which needs paintView already set.
     */
    private void setupViews()
    {
        setTitleBarVisible( false);

        canvasLayout = findViewById(R.id.canvas_layout);

        // The bottom bar buttons and the brush panel are looked up from the root returned by
        // addBottomView, not from the activity content.
        View rootView = addBottomView(R.layout.draw_view_bottom_bar);
        backgroundView = rootView.findViewById(R.id.background_image);

        Button redoButton = rootView.findViewById(R.id.redo_button);
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paintView.redo();
            }
        });
        // This button ends the activity with finish; it does not clear the PaintView, so the
        // drawing is dropped.
        Button clearButton = rootView.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        colorButton = rootView.findViewById(R.id.color_button);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The overlay mode is a three-step cycle stored only in the button label. 原稿 shows
                // the overlay and switches to 叠加; 叠加 adds a scale and rotation and switches to 旋转;
                // any other label resets to 原稿 and hides the overlay. Changing one of these
                // strings without the others breaks the cycle.
                String buttonText = colorButton.getText().toString();
                if (buttonText.equals("原稿"))
                {
                    colorButton.setText("叠加");
                    colorButton.setTextColor(Color.BLUE);
                    overlayImage.setVisibility(View.VISIBLE);
                }
                else if (buttonText.equals("叠加"))
                {
                    colorButton.setText("旋转");
                    colorButton.setTextColor(Color.MAGENTA);
                    overlayImage.setVisibility(View.VISIBLE);

                    ScaleAnimation sa = AnimUtils.scale(500, 1.3f);
                    RotateAnimation ra = AnimUtils.rotate(90f, 500);
                    // false gives each animation its own interpolator; setFillAfter keeps their
                    // end state on screen until the reset branch calls clearAnimation.
                    AnimationSet ans = new AnimationSet(false);
                    ans.setFillAfter(true);
                    ans.addAnimation(sa);
                    ans.addAnimation(ra);

                    overlayImage.startAnimation(ans);
                }
                else
                {
                    colorButton.setText("原稿");
                    colorButton.setTextColor(ContextCompat.getColor(context, R.color.background_color));
                    // Dropping the kept transform means the overlay starts unrotated the next time
                    // it is shown.
                    overlayImage.clearAnimation();
                    overlayImage.invalidate();
                    overlayImage.setVisibility(View.GONE);
                }
            }
        });
        panelButton = rootView.findViewById(R.id.panel_button);
        panelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TranslateAnimation animation;

                // The same label-driven toggle: 画笔 opens the panel with AnimUtils.slideIn(400),
                // and any other label closes it with slideOut(300).
                String buttonText = panelButton.getText().toString();
                if (buttonText.equals("画笔"))
                {
                    panelButton.setText("收起");
                    panelButton.setTextColor(Color.RED);

                    brushPanel.setVisibility(View.VISIBLE);
                    animation = AnimUtils.slideIn(400);
                }
                else
                {
                    panelButton.setText("画笔");
                    panelButton.setTextColor(ContextCompat.getColor(context, R.color.background_color));

                    brushPanel.setVisibility(View.GONE);
                    animation = AnimUtils.slideOut(300);
                }

                brushPanel.startAnimation(animation);
            }
        });

        // Stays hidden until colorButton is pressed; it holds the same bitmap as the background so
        // it can be laid over a picked picture.
        overlayImage = findViewById(R.id.overlay_image);
        overlayImage.setVisibility(View.GONE);

        paintView = findViewById(R.id.paint_view);
        // Matches the initial paintColor field, which only the color adapter reads.
        paintView.setPaintColor(Color.BLUE);

        pictureView  = findViewById(R.id.picture);

        Intent intent = getIntent();
        DesignInfo designInfo = (DesignInfo) intent.getSerializableExtra("DesignInfo");
        // decodeFile returns null if this file is missing or unreadable.
        final String filePath = intent.getStringExtra("filePath");

        // The design found here is read only for its transparent flag, which decides whether the
        // decoded bitmap is made transparent.
        final DesignInfo design = DesignInfo.findDesign(context, designInfo);

        // Shows an empty message while the file is decoded and is dismissed in the UI callback
        // below.
        progressDialog = ProgressDialog.show(context, "", "");
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Decoding runs off the UI thread; only the view updates are posted back.
                bitmap = BitmapFactory.decodeFile(filePath);
                if (design.transparent)
                {
                    // 透明背景
                    bitmap = BitmapUtils.toTransparent(bitmap);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressDialog.dismiss();

                        backgroundView.setImageBitmap(bitmap);
                        // Both views share one Bitmap instance.
                        overlayImage.setImageBitmap(bitmap);
                    }
                });

            }
        }).start();

        bindViews(rootView);
    }

    /**
     * The snapshot is taken on the UI thread before the worker starts, because it reads the live
     * view; only the file write and the wait run in the background.
     */
    private void shareDrawing()
    {
        progressDialog = ProgressDialog.show(context, "", "正在生成分享图片...");

        final Bitmap captured = ImageUtils.captureView(canvasLayout);

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The file name is fixed, so each share overwrites the earlier drawPicture.jpg in
                // AppUtils.dirPath.
                final String path = AppUtils.dirPath + "/drawPicture.jpg";
                ImageUtils.saveBitmap(captured, path);

                try {
                    // Keeps the dialog up for 1.5 s after saving; an interrupt is only logged and
                    // the flow carries on.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressDialog.dismiss();

                        Intent intent = new Intent();
                        intent.setClass(context, ShareSignatureActivity.class);
                        intent.putExtra("shareImagePath", path);
                        // Title and content go out empty here, while EditShareActivity sends the
                        // texts the user edited.
                        intent.putExtra("shareTitle", "");
                        intent.putExtra("shareContent", "");
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }

    /**
     * Lists the stroke widths; each row previews its width as a round swatch in the pen's current
     * color.
     */
    public class StrokeWidthAdapter extends BaseAdapter
    {
        private List<ColorItem> items;
        private Context context;
        public StrokeWidthAdapter(Context context, List<ColorItem> items)
        {
            this.context = context;
            this.items = items;
        }

        /**
         * Marks only the entry at position as selected, clears all others, then redraws. A
         * position outside 0..size-1 leaves every entry cleared, and then items.get throws.
         */
        public ColorItem selectItem(int position)
        {
            for (int i=0; i<items.size(); ++i) {
                items.get(i).selected = i == position;
            }
            this.notifyDataSetChanged();
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            if (view == null) {

                // Rows are inflated without a parent and reused through convertView, so every row
                // is fully set again below.
                view= LayoutInflater.from(context).inflate(R.layout.color_item, null);
            }

            ColorItem item = items.get(position);
            int width = item.width;

            ImageView borderView = ViewHolder.get(view, R.id.color_border_image);
            ImageView colorView = ViewHolder.get(view, R.id.color_view);

            // A width of 4 gives a 4 dp square, so thicker strokes show larger dots.
            int dimension = DensityUtils.dp2px(context, width);
            // The color comes from paintView, which is why a color pick refreshes this adapter.
            Bitmap bitmap = BitmapUtils.createColorBitmap(paintView.getPaintColor(), dimension, dimension);

            RoundBitmapDrawable roundBitmapDrawable = new RoundBitmapDrawable(bitmap);
            colorView.setImageDrawable(roundBitmapDrawable);
            // Only the selected row gets a light gray border background.
            borderView.setBackgroundColor(item.selected ? Color.LTGRAY : Color.TRANSPARENT);

            return view;
        }
    }

    /**
     * Lists the brush colors; each row is a round swatch of its entry's color.
     */
    public class ColorAdapter extends BaseAdapter
    {
        private List<ColorItem> items;
        private Context context;
        public ColorAdapter(Context context, List<ColorItem> items)
        {
            this.context = context;
            this.items = items;
        }

        /**
         * Same single-selection rule as StrokeWidthAdapter.selectItem.
         */
        public ColorItem selectItem(int position)
        {
            for (int i=0; i<items.size(); ++i) {
                items.get(i).selected = i == position;
            }
            this.notifyDataSetChanged();
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            if (view == null) {

                view= LayoutInflater.from(context).inflate(R.layout.color_item, null);
            }

            ColorItem item = items.get(position);
            int color = item.color;

            ImageView borderView = ViewHolder.get(view, R.id.color_border_image);
            ImageView colorView = ViewHolder.get(view, R.id.color_view);

            // The swatch stays 16 dp whatever the stroke width.
            int dimension = DensityUtils.dp2px(context, 16);
            Bitmap bitmap = BitmapUtils.createColorBitmap(color, dimension, dimension);

            RoundBitmapDrawable roundBitmapDrawable = new RoundBitmapDrawable(bitmap);
            colorView.setImageDrawable(roundBitmapDrawable);
            borderView.setBackgroundColor(item.selected ? Color.LTGRAY : Color.TRANSPARENT);

            return view;
        }
    }
    /*
    图片文件选择
     */
    private void pickImage()
    {
        // Request code 3 sends the chosen image to the crop step in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Two steps: code 3 passes the picked image URI to ImagePicker.crop, which reports back
        // under code 2, and code 2 loads the cropped file from AppUtils.cropPhotoPath. Results
        // that are not OK are ignored.
        switch (requestCode)
        {
            case 3:

                if (resultCode == Activity.RESULT_OK)
                {
                    Uri uri = data.getData();

                    // The picture view's current width and height fill both size pairs, so the
                    // view must already be laid out; before layout both are 0.
                    ImagePicker.crop(context, uri, pictureView.getWidth(), pictureView.getHeight(), pictureView.getWidth(), pictureView.getHeight(), 2);
                }
                break;

            case 2:

                if (resultCode == Activity.RESULT_OK)
                {
                    // Caching is turned off because every crop goes to the same path, and a cached
                    // copy would show the earlier crop.
                    ImageLoader.with(context).load(AppUtils.cropPhotoPath).override(pictureView.getWidth(), pictureView.getHeight()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(pictureView);

                    // Order matters: the overlay goes above the new picture, then paintView above
                    // both, so strokes stay on top and keep getting touches.
                    overlayImage.bringToFront();
                    paintView.bringToFront();
                }
                break;
        }
    }

    /**
     * 界面相关定义
     */
    private PaintView paintView;
    private ImageView backgroundView;
    private ImageView pictureView;
    private ConstraintLayout canvasLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setupViews looks up views by id, so the layout must be set first.
        setContentView(R.layout.activity_draw_view);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load or share save still running closes its dialog with the window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause, paired with the call in onResume.
        AnalyticsEvents.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.onResume(this);
    }

    /**
     * 画笔属性
     */
    private ColorAdapter colorAdapter;
    private StrokeWidthAdapter widthAdapter;
}
