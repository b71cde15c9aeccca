/*
 * Editing screen where the user builds a share picture over a pager of bundled images. On load it
 * places the signature image as a fixed sticker, and a popup menu then lets the user add picture
 * and text stickers, swap the background, clear additions or open help. Each added sticker follows
 * the same path: a progress dialog appears, a load task is posted 100 ms later, a worker thread
 * builds the StickerView, and a callback adds it back on the UI thread. The helper task and
 * callback classes reach into the package-private fields stickers, stickerContainer,
 * progressDialog and designInfo. A right-side sliding menu supplies file and design pairs that
 * become further image stickers. Sharing captures the layout to a bitmap, saves it off the UI
 * thread and opens the share screen with the file path.
 */
package com.aldenex.artsignature;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.common.AppInfoUtil;
import app.common.ScreenUtils;
import app.common.callback.ActivityResultCallback;
import app.util.common.reward.RewardListener;
import app.common.model.ImageSize;
import app.common.model.TextInfo;
import app.util.common.reward.RewardDialogHelper;
import app.design.DesignInfo;
import app.design.FileInfo;
import app.design.NewsInfo;
import app.pager.BasePagerAdapter;
import app.picker.ImagePicker;
import app.picker.PickerImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cropimageview.activitys.CropImageActivity;
import com.customer.controllers.PopupController;
import com.customer.controllers.PopupSize;
import com.customer.controllers.sticker.StickerView;
import com.customer.controllers.sticker.StickerViewLayout;
import com.function.libs.base.BaseActivity;
import com.function.libs.base.ViewHolder;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.aldenex.uitls.AnalyticsEvents;
import com.aldenex.uitls.AppUtils;
import com.aldenex.uitls.ImageUtils;
import com.aldenex.views.SignatureMenu;
import com.aldenex.views.TextInputDialog;

import java.util.ArrayList;
import java.util.List;

public class EditTextureActivity extends BaseActivity {

    /**
     * Parent view that every sticker is added to. It is package-private because
     * AddImageStickerRunnable and AddSignatureStickerRunnable add to it directly.
     */
    StickerViewLayout stickerContainer;
    private ImageView backgroundImage;
    private TextView tipView;
    private FrameLayout captureLayout;
    private ViewPager pager;
    private ImageView prevButton;
    private ImageView nextButton;
    private Button modifyButton;
    /**
     * Right-side menu that opens only through toggle() calls, because touch opening is turned off
     * in setupSlidingMenu. Several handlers check it first, so a tap or Back closes it instead of
     * doing its normal action.
     */
    SlidingMenu slidingMenu;

    private PopupController menuController;
    /**
     * Labels, icons and colours are parallel arrays that MenuAdapter reads at the same index, so
     * they must keep the same length and order. The click handler dispatches by comparing label
     * text, so changing a label here also needs the matching equals check changed.
     */
    String[] menuTitles = new String[]{"修改背景", "添加图片", "添加文字", "添加签名", "清空所有", "视频教程", "帮助说明"};
    int[] menuIcons = new int[]{ R.drawable.menu_bg, R.drawable.menu_picture,
            R.drawable.menu_text, R.drawable.menu_sign,
            R.drawable.menu_clear, R.drawable.menu_video, R.drawable.menu_qa};
    /**
     * Index 5, the video entry, is red; every other row is black.
     */
    int[] menuColors = new int[]{Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK,
            Color.BLACK, Color.RED, Color.BLACK};

    /**
     * Sticker built from signaturePath on load. It is kept out of stickers, so the clear action
     * does not remove it, and shareImage deselects it separately.
     */
    private StickerView signatureSticker;
    /**
     * Stickers added after load. The Add*StickerRunnable classes append to it on the UI thread,
     * and the clear action empties it.
     */
    List<StickerView> stickers = new ArrayList<>();
    DesignInfo designInfo;
    private String signaturePath;
    /**
     * Single shared dialog reference. Each add or share replaces it, and a sticker's arrival
     * dismisses whatever dialog it holds at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * Eight pager images. The array length sets both the page count and the last index, 7, at
     * which the next arrow hides.
     */
    private int[] pageImageIds = new int[]{
            R.drawable.edit_tutlatia1,
            R.drawable.edit_tutlatia2,
            R.drawable.edit_tutlatia3,
            R.drawable.combinepic1,
            R.drawable.combinepic2,
            R.drawable.combinepic3,
            R.drawable.combinepic4,
            R.drawable.combinepic5,
    };

    /**
     * Reads the extras, wires the views and listeners, then starts the signature load and builds
     * both menus. designInfo must be resolved before loadSignature runs, because its worker thread
     * reads designInfo.transparent. menuController and slidingMenu are created afterwards; this
     * works because the click listeners only dereference them when tapped.
     */
    private void initViews() {
        initTitleBar();

        DesignInfo info = (DesignInfo) getIntent().getSerializableExtra("DesignInfo");
        // The resolved result from findDesign, not the raw extra, supplies the transparency flag
        // that the signature sticker and every text sticker use.
        designInfo = DesignInfo.findDesign(context, info);
        signaturePath = getIntent().getStringExtra("signaturePath");

        captureLayout = findViewById(R.id.capture_layout);
        backgroundImage = findViewById(R.id.img_background);
        tipView = findViewById(R.id.txt_tip);
        stickerContainer = findViewById(R.id.layout_sticker);
        pager = findViewById(R.id.view_pager);
        prevButton = findViewById(R.id.img_prev);
        nextButton = findViewById(R.id.img_next);

        pager.setAdapter(new ImagePagerAdapter());
        View topBar = addTitleBar(R.layout.layout_top_bar, true);
        TextView titleText = topBar.findViewById(R.id.label_title);
        titleText.setText("自定义分享");
        Button shareButton = topBar.findViewById(R.id.share_button);
        modifyButton = topBar.findViewById(R.id.modify_button);
        modifyButton.setText("自定义修改");

        // While the sliding menu is open, a tap only closes it, and sharing runs only with the
        // menu closed. The modify button below follows the same rule for the popup.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.toggle();
                } else {
                    shareImage();
                }
            }
        });
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.toggle();
                } else {
                    menuController.show();
                }
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNavButtons(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the arrows for page 0 before any page change fires: prev hidden, next shown.
        updateNavButtons(0);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arrow taps step one page. updateNavButtons hides the arrow at each end, so taps
                // stay within pages 0 to 7.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

        loadSignature();
        setupMenu();
        setupSlidingMenu();

        // Hides the background image view 1500 ms after setup. It becomes visible again only when
        // changeBackground loads a cropped picture.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backgroundImage.setVisibility(View.GONE);
            }
        }, 1500);
    }

    /**
     * Builds the popup anchored on the modify button, listing the seven entries. Every tap first
     * dismisses the popup, then branches on the tapped label.
     */
    private void setupMenu() {
        menuController = new PopupController();
        View menuView = menuController.create(context, R.layout.menu_recycle_view, modifyButton,
                new PopupSize(context, 140, 390));
        ListView listView = menuView.findViewById(R.id.recycle_view);
        final MenuAdapter adapter = new MenuAdapter(context, menuIcons, menuTitles, menuColors);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                menuController.dismiss();
                String text = adapter.getTitle(i);
                if (text.equals("修改背景")) {
                    // Changing the background and adding a picture both go through the reward
                    // dialog first. The action runs from onComplete, and nothing happens on
                    // cancel.
                    RewardDialogHelper.show(context, RewardDialogHelper.EDIT_TYPE, new RewardListener() {
                        @Override
                        public void onComplete(boolean success) {
                            changeBackground();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else if (text.equals("添加图片")) {
                    RewardDialogHelper.show(context, RewardDialogHelper.EDIT_TYPE, new RewardListener() {
                        @Override
                        public void onComplete(boolean success) {
                            pickImage();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else if (text.equals("添加文字")) {
                    addText();
                } else if (text.equals("添加签名")) {
                    // Opens the right-side menu; its selection listener from setupSlidingMenu adds
                    // the chosen design as a sticker.
                    slidingMenu.toggle();
                } else if (text.equals("清空所有")) {
                    // Remove every added sticker and show the default pages again
                    for (int j = 0; j < stickers.size(); j++) {
                        // Each listed sticker's remove() is called before the list is cleared. The
                        // signature sticker is not in this list, so it stays.
                        stickers.get(j).remove();
                    }
                    stickers.clear();
                    // Clearing also drops any custom background and shows the pager and its
                    // navigation buttons again, as the current page allows.
                    backgroundImage.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                    updateNavButtons(pager.getCurrentItem());
                } else if (text.equals("视频教程")) {
                    List<NewsInfo> newsInfos = NewsInfo.loadNews(context);
                    Intent intent = new Intent();
                    // Opens the video screen with the second entry from NewsInfo.loadNews, so that
                    // list must hold at least two items.
                    intent.putExtra("NewsInfo", newsInfos.get(1));
                    intent.setClass(context, NewsVideoActivity.class);
                    startActivity(intent);
                } else if (text.equals("帮助说明")) {
                    createDialog("帮助说明",
                            "图片，文字，签名，不宜添加太多，部分手机可能会卡死或内存溢出而报错。"+"\n"+"\n"+"如需帮助请联系在线客服。",
                            "确定", null, null, null).show();
                }
            }
        });
    }

    /**
     * Attaches a right-side menu with touch opening turned off, so it appears only through
     * toggle(). SignatureMenu fills the menu. On a selection the menu closes and the file is added
     * through addDesignSticker, using that design's settings.
     */
    private void setupSlidingMenu() {
        slidingMenu = new SlidingMenu(context);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.layout_sliding_menu);
        SignatureMenu.setup(context, slidingMenu, getRootLayout(),
                new SignatureMenu.OnSignatureSelectListener() {
                    @Override
                    public void onSelected(FileInfo file, DesignInfo design) {
                        slidingMenu.toggle();
                        addDesignSticker(file.filePath, design);
                    }
                });
    }

    /**
     * Shows the loading dialog, waits 100 ms on the handler, then builds the signature sticker on
     * a new thread at scale 2.0 and screen size, using the current design's transparency. The
     * worker thread stores the constructor's return value in signatureSticker, while the creation
     * callback adds the view on the UI thread.
     */
    private void loadSignature() {
        progressDialog = ProgressDialog.show(EditTextureActivity.this, "", "加载资源...");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImageSize boardSize = ScreenUtils.getScreenSize(context);
                        signatureSticker = new StickerView(context, signaturePath, null, 2.0f,
                                boardSize.width, boardSize.height, designInfo.transparent, new StickerView.OnCreatedListener() {
                            @Override
                            public void onCreated(final StickerView imageSticker) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        // Hiding the remove control keeps the user from deleting
                                        // the base signature. It is also never added to stickers.
                                        imageSticker.setHideRemove(true);
                                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        lp.gravity = Gravity.CENTER;
                                        stickerContainer.addView(imageSticker, lp);
                                    }
                                });
                            }
                        });
                    }
                }).start();
            }
        }, 100);
    }

    /**
     * Text sticker path: the dialog shows now, SignatureLoadTask runs 100 ms later on the handler,
     * then a worker thread builds the sticker and SignatureStickerCallback adds it on the UI
     * thread.
     */
    private void addSticker(TextInfo signature) {
        progressDialog = ProgressDialog.show(EditTextureActivity.this, "", "加载资源...");
        handler.postDelayed(new SignatureLoadTask(this, signature), 100);
    }

    /**
     * Picture sticker path with the same 100 ms handler delay. It runs through ImageLoadTask,
     * ImageStickerTask and ImageStickerCallback to AddImageStickerRunnable.
     */
    private void addImageSticker(String path, float scale, boolean transparent) {
        progressDialog = ProgressDialog.show(EditTextureActivity.this, "", "加载资源...");
        handler.postDelayed(new ImageLoadTask(this, path, scale, transparent), 100);
    }

    private void addDesignSticker(String path, DesignInfo info) {
        // The local variable shadows the designInfo field. Only the selected design's own
        // transparency is used here, and the field that text stickers read is left unchanged.
        DesignInfo designInfo = DesignInfo.findDesign(context, info);
        addImageSticker(path, 2.0f, designInfo.transparent);
    }

    /**
     * Hides prev at index 0 and next at the last index. With eight pages, position 0 shows only
     * next, position 7 shows only prev, and positions 1 to 6 show both.
     */
    private void updateNavButtons(int position) {
        if (position == 0) {
            prevButton.setVisibility(View.GONE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        if (position == pageImageIds.length - 1) {
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks one image (camera allowed, videos off) and crops it to the background view's current
     * width and height. The crop is then shown as the background, which hides the pager and both
     * arrows; the clear action reverses this.
     */
    private void changeBackground() {
        startForResult(ImagePicker.create().title("选择图片").showCamera(true).singleSelect(true).showVideo(false).imageLoader(new PickerImageLoader()).build(context), new ActivityResultCallback() {
            @Override
            public void onResult(Intent intent) {
                // Takes the first entry of selectItems; with singleSelect set, it is the one
                // chosen image.
                String file = intent.getStringArrayListExtra("selectItems").get(0);
                Intent intentCrop = new Intent();
                intentCrop.setClass(context, CropImageActivity.class);
                intentCrop.putExtra("filePath", file);
                Bundle bundle = new Bundle();
                bundle.putSerializable("size", new ImageSize(backgroundImage.getWidth(), backgroundImage.getHeight()));
                intentCrop.putExtras(bundle);
                startForResult(intentCrop, new ActivityResultCallback() {
                    @Override
                    public void onResult(Intent intent) {
                        String file = intent.getData().getPath();
                        backgroundImage.setVisibility(View.VISIBLE);
                        pager.setVisibility(View.GONE);
                        prevButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                        // Loads the image at the view's size with both disk and memory caching
                        // skipped, so Glide reads the file from disk rather than a cached copy.
                        Glide.with(context).load(file).override(backgroundImage.getWidth(),
                                backgroundImage.getHeight()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(backgroundImage);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Same pick-then-crop sequence as changeBackground, but the cropped file becomes a picture
     * sticker at scale 0.3, not transparent, and the background is left as it is.
     */
    private void pickImage() {
        startForResult(ImagePicker.create().title("选择图片").showCamera(true).singleSelect(true).showVideo(false).imageLoader(new PickerImageLoader()).build(context), new ActivityResultCallback() {
            @Override
            public void onResult(Intent intent) {
                String file = intent.getStringArrayListExtra("selectItems").get(0);
                Intent intentCrop = new Intent();
                intentCrop.setClass(context, CropImageActivity.class);
                intentCrop.putExtra("filePath", file);
                Bundle bundle = new Bundle();
                bundle.putSerializable("size", new ImageSize(backgroundImage.getWidth(), backgroundImage.getWidth()));
                intentCrop.putExtras(bundle);
                startForResult(intentCrop, new ActivityResultCallback() {
                    @Override
                    public void onResult(Intent intent) {
                        String file = intent.getData().getPath();
                        addImageSticker(file, 0.3f, false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Opens the text input dialog. On confirm it hides the keyboard before starting the text
     * sticker load.
     */
    private void addText() {
        TextInputDialog.show(context,
                new TextInputDialog.OnTextConfirmedListener() {
                    @Override
                    public void onConfirmed(final TextInfo signature) {
                        AppInfoUtil.hideKeyboard(context);
                        addSticker(signature);
                    }
                });
    }

    /**
     * Shows a non-cancelable dialog, hides the tip and deselects the signature sticker and all
     * added stickers. Deselecting before captureView keeps the selected state out of the bitmap,
     * which is taken from captureLayout on the UI thread. A worker thread waits 3000 ms and saves
     * the bitmap, then the share screen opens on the UI thread with the saved path and an empty
     * title and content.
     */
    private void shareImage() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在生成分享图片...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        tipView.setVisibility(View.GONE);
        // Deselect all stickers before the layout is captured
        signatureSticker.setSelected(false);
        for (int i = 0; i < stickers.size(); i++) {
            StickerView imageSticker = stickers.get(i);
            // Null entries are skipped.
            if (imageSticker != null) {
                imageSticker.setSelected(false);
            }
        }
        final Bitmap bitmap = ImageUtils.captureView(captureLayout);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Each share writes to the same file name under AppUtils.dirPath, replacing the
                // previous share image.
                final String filePath = AppUtils.dirPath + "/sharePicture.jpg";
                ImageUtils.saveBitmap(bitmap, filePath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(context, ShareSignatureActivity.class);
                        intent.putExtra("shareImagePath", filePath);
                        intent.putExtra("shareTitle", "");
                        intent.putExtra("shareContent", "");
                        startActivity(intent);
                        // The tip comes back once the share screen has been started.
                        tipView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    /**
     * Creates one full-size, centre-cropped ImageView per pageImageIds entry, loaded by Glide
     * without disk caching. Positions come from the pager and run from 0 to the array length minus
     * 1.
     */
    public class ImagePagerAdapter extends BasePagerAdapter {

        @Override
        public int getPageCount() {
            return pageImageIds.length;
        }

        @Override
        public View instantiatePage(ViewGroup container, int position) {
            Context context = container.getContext();
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(pageImageIds[position])
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            return imageView;
        }
    }

    /**
     * Each row comes from the three parallel arrays at the same position. getCount uses
     * titles.length, so icons and colors need at least as many entries. getItem returns null and
     * getItemId returns 0, so clicks are told apart only by position, through getTitle.
     */
    public class MenuAdapter extends BaseAdapter {

        private Context context;
        private int[] icons;
        private String[] titles;
        private int[] colors;

        public MenuAdapter(Context context, int[] icons, String[] titles, int[] colors) {
            this.context = context;
            this.icons = icons;
            this.titles = titles;
            this.colors = colors;
        }

        public String getTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and refilled; a new row is inflated only when none is
            // supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_menu_item, null);
            }

            ImageView iconView = ViewHolder.get(convertView, R.id.image);
            TextView titleView = ViewHolder.get(convertView, R.id.title);

            titleView.setText(titles[position]);
            titleView.setTextColor(colors[position]);
            iconView.setImageResource(icons[position]);

            return convertView;

        }

    }

    /**
     * Back closes the open sliding menu first and leaves the screen only when the menu is closed.
     */
    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_texture);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy, the files in the app's external Pictures directory are deleted.
        AppInfoUtil.deleteFiles(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the activity lifecycle.
        AnalyticsEvents.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.onResume(this);
    }
}
