/*
 * Shows a signature image, read from a file path passed in the starting intent, above a four-cell
 * grid of share targets, and sends each tapped cell either to a share client or to a background
 * save. initViews decodes the bitmap once and hands it, with the title, content and path extras,
 * to ShareItemClickListener. That listener reads the labels back from the same ShareTargetAdapter,
 * so the grid order and the dispatch stay in step. The save branch runs SaveImageTask on a new
 * thread, which posts SaveResultRunnable to the UI thread to close the progressDialog field and
 * report the result.
 */
package com.aldenex.artsignature;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.common.AppInfoUtil;
import lib.share.WechatShareHelper;
import lib.share.callback.ShareListener;
import lib.share.image.ShareImage;
import lib.share.media.ShareMedia;

import com.function.libs.base.BaseActivity;
import com.function.libs.base.ViewHolder;
import com.aldenex.uitls.AnalyticsEvents;
import com.aldenex.uitls.ImageUtils;
import com.yx.share.ShareClient;

public class ShareSignatureActivity extends BaseActivity implements ShareListener{


    private ImageView previewImage;
    private GridView shareGrid;
    ShareTargetAdapter adapter;
    /**
     * Null until the first save; set by the click listener's save branch and dismissed by
     * SaveResultRunnable or in onDestroy.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_signature);
        initViews();
    }

    /**
     * Must run after setContentView because it looks up views. The extras are read once here and
     * captured in the listener, so later share actions reuse the same bitmap and strings.
     */
    private void initViews(){
        setTitle("预览分享");
        initTitleBar();

        Intent intent=getIntent();
        final String imagePath=intent.getStringExtra("shareImagePath");
        final String title=intent.getStringExtra("shareTitle");
        final String content=intent.getStringExtra("shareContent");


        previewImage=findViewById(R.id.preview_signature);
        final Bitmap bitmap= BitmapFactory.decodeFile(imagePath);
        previewImage.setImageBitmap(bitmap);

        shareGrid=findViewById(R.id.share_grid);
        adapter=new ShareTargetAdapter(thisActivity);
        shareGrid.setAdapter(adapter);

        shareGrid.setOnItemClickListener(new ShareItemClickListener(this,bitmap,title,content,imagePath));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WechatShareHelper.get(thisActivity).release();
        // A save still running closes its dialog with the window; its later dismiss does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsEvents.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.onResume(this);
    }

    /**
     * The activity is passed as the ShareListener for each client share, but its start, result and
     * error callbacks do nothing, so the user sees no share outcome here.
     */
    @Override
    public void onShareError(String message) {

    }

    @Override
    public void onShareResult(ShareMedia media) {

    }

    @Override
    public void onShareStart(ShareMedia media) {

    }

    /**
     * Keeps everything the click needs, and reaches back through activity for the adapter and the
     * progressDialog field.
     */
    class ShareItemClickListener implements AdapterView.OnItemClickListener {
        final ShareSignatureActivity activity;
        final Bitmap bitmap;
        final String title;
        final String content;
        final String imagePath;
        ShareItemClickListener(ShareSignatureActivity activity,final Bitmap bitmap,final String title,final String content,final String imagePath){
            this.activity=activity;
            this.bitmap=bitmap;
            this.title=title;
            this.content=content;
            this.imagePath=imagePath;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ShareClient shareClient;
            // Index 3 is the last adapter entry and is matched by position, not by label, so the
            // save cell must stay at index 3 in both adapter arrays.
            if(position==3){
                activity.progressDialog=ProgressDialog.show(activity.thisActivity,"","正在保存...");
                new Thread(new SaveImageTask(this)).start();
            }else {
                // Other cells are matched by the label at the tapped position against the
                // adapter's first three labels, each picking a ShareMedia target for the same
                // bitmap. A label matching none of them falls through to the system chooser with
                // the title, content and file path.
                final String[] labels=activity.adapter.getLabels();
                final String label=labels[position];
                if(label.equals("微信")){
                    shareClient= WechatShareHelper.get(activity.thisActivity);
                    shareClient.share(activity.thisActivity, ShareMedia.WEIXIN, ShareImage.fromBitmap(bitmap),activity);
                }else if(label.equals("朋友圈")){
                    shareClient= WechatShareHelper.get(activity.thisActivity);
                    shareClient.share(activity.thisActivity, ShareMedia.WEIXIN_CIRCLE, ShareImage.fromBitmap(bitmap),activity);
                }else if(label.equals("QQ")){
                    shareClient= WechatShareHelper.get(activity.thisActivity);
                    shareClient.share(activity.thisActivity, ShareMedia.QQ, ShareImage.fromBitmap(bitmap),activity);
                }else {
                    AppInfoUtil.shareWithChooser(activity.thisActivity, "选择分享到", title, content, imagePath);
                }
            }

        }
    }

    /**
     * Runs off the UI thread. It writes the bitmap into a folder under external storage via
     * ImageUtils.saveToGallery, waits 1500 ms, then hands the boolean result back to the UI
     * thread.
     */
    class SaveImageTask implements Runnable{

        final ShareItemClickListener listener;
        SaveImageTask(ShareItemClickListener listener){
            this.listener=listener;
        }

        @Override
        public void run() {
            String albumDir= Environment.getExternalStorageDirectory()+"/Pictures/ShareSignature/";
            final boolean saved= ImageUtils.saveToGallery(listener.activity.thisActivity, listener.bitmap, albumDir, false);
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                // An interrupted wait is only logged; the result is still posted below.
                e.printStackTrace();
            }
            // The dialog and Toast are UI objects and must be touched on the main thread, hence
            // runOnUiThread.
            listener.activity.runOnUiThread(new SaveResultRunnable(this,saved));
        }

        class SaveResultRunnable implements Runnable{
            final SaveImageTask task;
            final boolean saved;
            SaveResultRunnable(SaveImageTask task,boolean saved){
                this.task=task;
                this.saved=saved;
            }

            @Override
            public void run() {
                // Reads the dialog through the activity field, so it dismisses whichever dialog
                // that field holds when this runs.
                task.listener.activity.progressDialog.dismiss();
                if(saved){
                    Toast.makeText(task.listener.activity.thisActivity,"保存成功，请在相册里面查看" , Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(task.listener.activity.thisActivity, "保存失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * labels and iconIds are parallel arrays indexed by grid position. getCount uses
     * iconIds.length, so both arrays need the same length and the order the click listener
     * expects.
     */
    public class ShareTargetAdapter extends BaseAdapter{

        private String[] labels=new String[]{"微信","朋友圈","QQ","保存到相册"};
        private int[] iconIds=new int[]{R.drawable.ic_wechat,R.drawable.ic_wechat_circle,R.drawable.ic_qq
        ,R.drawable.ic_save_to_album};

        public String[] getLabels(){
            return labels;
        }
        private Context context;
        public ShareTargetAdapter(Context context){
            this.context=context;
        }
        @Override
        public int getCount() {
            return iconIds.length;
        }

        @Override
        public Object getItem(int position) {
            // The click listener works from the position alone, so item objects and ids are never
            // needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled cells are reused, and both the icon and the text are reset for every
            // position, so a reused cell never shows an earlier target.
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.share_target_item,null);
            }
            final ImageView icon= ViewHolder.get(convertView,R.id.share_target_icon);
            final TextView label=ViewHolder.get(convertView,R.id.share_target_text);

            icon.setImageResource(iconIds[position]);
            label.setText(labels[position]);

            return convertView;
        }
    }

}
