/*
 * Shows the signature over a swipeable set of share templates, each page with its own editable
 * title and text, and shares a snapshot of the result. initViews reads the share_titles and
 * share_contents arrays and the DesignInfo and signaturePath extras, loads the signature image,
 * and keeps the arrows and text fields in step with the pager through showTemplate. Camera or
 * gallery images go through a crop step and, once decoded, appear in overlayImage. shareSignature
 * hides the editing controls, captures canvasLayout, saves it after a delay and restores the
 * controls before opening ShareSignatureActivity.
 */
package com.aldenex.artsignature;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.core.DensityUtils;
import app.util.common.reward.RewardListener;
import app.util.common.reward.RewardDialogHelper;
import app.pager.BasePagerAdapter;
import app.design.DesignInfo;
import app.image.loader.ImageLoader;

import com.function.libs.base.BaseActivity;
import com.aldenex.uitls.AnalyticsEvents;
import com.aldenex.uitls.AppUtils;
import com.aldenex.uitls.ImagePicker;
import com.aldenex.uitls.ImageUtils;

import java.io.File;

public class EditShareActivity extends BaseActivity
{
    /**
     * Requested through RewardDialogHelper before the camera or the gallery is opened.
     */
    private String [] requiredPermissions = {
            Manifest.permission.CAMERA
    };

    /**
     * Three fixed template drawables. The page count must not exceed the entries in share_titles
     * and share_contents, because showTemplate indexes both by page position.
     */
    public class SignaturePagerAdapter extends BasePagerAdapter
    {
        private int [] imageResIds = new int[]{R.drawable.combinepic1, R.drawable.combinepic2, R.drawable.combinepic3};

        @Override
        public int getPageCount() {
            return imageResIds.length;
        }

        @Override
        public View instantiatePage(ViewGroup container, int position) {

            // Each page gets a new ImageView that fills the pager and is center-cropped.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(imageResIds[position]);
            return imageView;
        }
    }
    /*
    分享部分
     */
    private EditText titleEdit;
    private EditText contentEdit;
    private String [] titleTexts;
    private String [] contentTexts;
    private ViewPager templatePager;
    private LinearLayout buttonRow;
    private ImageView overlayImage;
    private ImageView prevButton;
    private ImageView nextButton;

    private ImageView cameraButton;
    private ImageView galleryButton;

    /**
     * With withEdit true, both text fields are overwritten with the page's trimmed defaults; with
     * false only the arrows change, so the user's edits stay. The prev arrow hides on page 0 and
     * next hides at titleTexts.length - 1, which is page 2 with three titles.
     */
    private void showTemplate(int position, boolean withEdit)
    {
        if (withEdit)
        {
            titleEdit.setText(titleTexts[position].trim());
            contentEdit.setText(contentTexts[position].trim());
        }

        if (position == 0)
        {
            prevButton.setVisibility(View.GONE);
        }
        else
        {
            prevButton.setVisibility(View.VISIBLE);
        }
        if (position == titleTexts.length -1)
        {
            nextButton.setVisibility(View.GONE);
        }
        else
        {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    private DesignInfo designInfo;
    private String signaturePath;
    /**
     * Must run after setContentView, and the string arrays are read before showTemplate(0, true)
     * uses them.
     */
    private void initViews()
    {
        enableBackButton();

        titleTexts = getResources().getStringArray(R.array.share_titles);
        contentTexts = getResources().getStringArray(R.array.share_contents);

        Intent intent = getIntent();
        designInfo = (DesignInfo) intent.getSerializableExtra("DesignInfo");
        signaturePath = intent.getStringExtra("signaturePath");

        // The share and edit buttons come from the title-bar layout, not the content view.
        View textureRow = setTitleRightView(R.layout.texture_row, true);
        Button shareButton = textureRow.findViewById(R.id.share_signature);
        Button editButton = textureRow.findViewById(R.id.edit_signature);

        // A fixed 110 dp width, converted to pixels for the screen density.
        int width = DensityUtils.dp2px(context, 110);
        editButton.setWidth(width);
        editButton.setText("自定义背景");

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareSignature();
            }
        });
        // Passes the same DesignInfo and signaturePath extras on to EditTextureActivity.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(context, EditTextureActivity.class);
                intent.putExtra("DesignInfo", designInfo);
                intent.putExtra("signaturePath", signaturePath);
                startActivity(intent);
            }
        });

        canvasLayout = findViewById(R.id.canvas_layout);
        templatePager = findViewById(R.id.template_pager);
        overlayImage = findViewById(R.id.overlay_image);

        templatePager.setAdapter(new SignaturePagerAdapter());

        buttonRow = findViewById(R.id.button_row);
        infoLayout = findViewById(R.id.info_layout);

        titleEdit = findViewById(R.id.title_text);
        contentEdit = findViewById(R.id.explain_text);

        // These two views are hidden while the snapshot is taken and shown again afterwards.
        hideTargetA = findViewById(R.id.hide_target_image);
        hideTargetB = findViewById(R.id.hide_target_image_2);

        signatureImage = findViewById(R.id.signature_image);

        // 设置模板
        templateImage = findViewById(R.id.template_image);
        templateImage.setImageResource(R.mipmap.image_7);
        prevButton = findViewById(R.id.image_prev_button);
        nextButton = findViewById(R.id.image_next_button);

        cameraButton = findViewById(R.id.camera_button);
        galleryButton = findViewById(R.id.gallery_button);


        // Swipes and arrow taps both end up here, so the text fields switch to the new page's
        // defaults.
        templatePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                showTemplate(position, true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the first page, so page 0 is set up by hand.
        showTemplate(0, true);

        // signaturePath must be present; new File throws NullPointerException when given null.
        ImageLoader.with(this).load(new File(signaturePath)).into(signatureImage);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ViewPager clamps an out-of-range index, and the arrows are hidden at the ends as
                // well.
                templatePager.setCurrentItem(templatePager.getCurrentItem() - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                templatePager.setCurrentItem(templatePager.getCurrentItem() + 1);
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RewardDialogHelper.request(context, requiredPermissions,
                        new RewardListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onComplete(boolean grant) {

                                // The camera opens only when grant is true.
                                if (grant) {
                                    openCamera();
                                }
                            }
                        });
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RewardDialogHelper.request(context, requiredPermissions,
                        new RewardListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onComplete(boolean grant) {

                                openGallery();
                            }
                        });
            }
        });
    }
    private void openCamera()
    {
        // Any earlier photo at takePhotoPath is deleted so the camera writes a fresh file there.
        File file = new File(AppUtils.takePhotoPath);
        if (file.exists())
        {
            file.delete();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Kept in a field because the capture result does not give back this URI; case 1 in
        // onActivityResult crops from it.
        cameraUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 1);
    }
    private void openGallery()
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }
    private ImageView hideTargetA;
    private ImageView hideTargetB;
    private LinearLayout infoLayout;
    private ConstraintLayout canvasLayout;
    /*
    签名图片
     */
    private ImageView signatureImage;
    /*
    模板图片
     */
    private Uri cameraUri;
    private ImageView templateImage;
    /**
     * Made anew for each share and cannot be cancelled, so the user cannot leave while the image
     * is saved.
     */
    ProgressDialog progressDialog;
    /**
     * Hides the editing controls first so the snapshot shows only the composed picture, then puts
     * them back on the UI thread.
     */
    private void shareSignature()
    {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在生成分享图片...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Disabled fields with transparent backgrounds show as plain text in the snapshot; the
        // bordered backgrounds are set back afterwards.
        titleEdit.setEnabled(false);
        contentEdit.setEnabled(false);
        titleEdit.setBackgroundResource(R.color.transparent);
        contentEdit.setBackgroundResource(R.color.transparent);
        hideTargetA.setVisibility(View.GONE);
        hideTargetB.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        galleryButton.setVisibility(View.GONE);
        cameraButton.setVisibility(View.GONE);

        // Captured on the UI thread right after the controls are hidden; the worker only waits and
        // writes.
        final Bitmap captured = ImageUtils.captureView(canvasLayout);

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Waits 3 s before saving, with the dialog still up; an interrupt is only
                    // logged.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }

                // The file name is fixed, so each share overwrites sharePicture.jpg.
                final String path = AppUtils.dirPath + "/sharePicture.jpg";
                ImageUtils.saveBitmap(captured, path);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressDialog.dismiss();

                        titleEdit.setBackgroundResource(R.drawable.edit_text_border_bf);
                        contentEdit.setBackgroundResource(R.drawable.edit_text_border_bf);
                        hideTargetA.setVisibility(View.VISIBLE);
                        hideTargetB.setVisibility(View.VISIBLE);
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        galleryButton.setVisibility(View.VISIBLE);
                        cameraButton.setVisibility(View.VISIBLE);

                        titleEdit.setEnabled(true);
                        contentEdit.setEnabled(true);

                        // Restoring made both arrows visible, so this puts the end-page rule back
                        // without touching the texts.
                        showTemplate(templatePager.getCurrentItem(), false);

                        Intent intent = new Intent();
                        intent.setClass(context, ShareSignatureActivity.class);
                        intent.putExtra("shareImagePath", path);
                        // The share screen gets the trimmed texts as they were when the snapshot
                        // was taken.
                        intent.putExtra("shareTitle", titleEdit.getText().toString().trim());
                        intent.putExtra("shareContent", contentEdit.getText().toString().trim());
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }
    /*
    图片文件选择
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 (camera) and code 3 (gallery) both crop with the same 1, 1, 640, 600 arguments
        // and reply code 2, and code 2 decodes the cropped file. Results that are not OK are
        // ignored.
        switch (requestCode)
        {
            case 1:

                if (resultCode == Activity.RESULT_OK)
                {
                    ImagePicker.crop(context, cameraUri, 1, 1, 640, 600, 2);
                }
                break;

            case 3:

                if (resultCode == Activity.RESULT_OK)
                {
                    Uri uri = data.getData();

                    ImagePicker.crop(context, uri, 1, 1, 640, 600, 2);
                }
                break;

            case 2:

                if (resultCode == Activity.RESULT_OK)
                {
                    // decodeFile returns null for a missing or unreadable crop, and the overlay
                    // then stays as it was.
                    Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.cropPhotoPath);

                    if (bitmap != null)
                    {
                        overlayImage.setImageBitmap(bitmap);
                        overlayImage.setVisibility(View.VISIBLE);
                        // An empty click listener makes the overlay clickable, so taps on it stop
                        // there instead of reaching the views below.
                        overlayImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // initViews looks up views by id, so the layout is set first.
        setContentView(R.layout.activity_edit_share);

        initViews();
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
}
