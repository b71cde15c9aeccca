package com.aldenex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.design.DesignInfo;
import app.design.FileInfo;

import com.bumptech.glide.Glide;
import com.function.libs.base.BaseFragment;
import com.function.libs.base.ViewHolder;
import com.aldenex.artsignature.R;
import com.aldenex.artsignature.ShowSignatureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的签名: the signatures saved from ShowSignatureActivity, reloaded when it broadcasts
 * updateFileInfo.
 */
public class TabSignatureShowFragment extends BaseFragment {
    private ListView listView;
    private TextView emptyText;
    private List<FileInfo> fileInfos = new ArrayList<FileInfo>();
    private FileInfoAdapter adapter;

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFileInfos();
        }
    };

    private void loadFileInfos() {
        fileInfos.clear();
        fileInfos.addAll(FileInfo.loadFileInfos(activity));
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(fileInfos.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        listView = view.findViewById(R.id.signature_show_list);
        emptyText = view.findViewById(R.id.signature_show_empty);
        adapter = new FileInfoAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileInfo info = fileInfos.get(position);
                // FileInfo keeps the design's id and title; ShowSignatureActivity finds the
                // full design by its title when originSignatureShow is set.
                DesignInfo designInfo = new DesignInfo();
                designInfo.designId = info.id;
                designInfo.title = info.type;
                Intent intent = new Intent(activity, ShowSignatureActivity.class);
                intent.putExtra("DesignInfo", designInfo);
                intent.putExtra("filePath", info.filePath);
                intent.putExtra("name", info.name);
                intent.putExtra("backgroundType", info.backgroundType);
                intent.putExtra("originSignatureShow", true);
                startActivity(intent);
            }
        });
        IntentFilter filter = new IntentFilter("updateFileInfo");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(updateReceiver, filter);
        }
        loadFileInfos();
    }

    @Override
    public void onDestroyView() {
        activity.unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_signature_show;
    }

    public class FileInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fileInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return fileInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_tab_signature_show, null);
            }
            FileInfo info = fileInfos.get(position);
            ImageView image = ViewHolder.get(convertView, R.id.item_signature_show_image);
            TextView name = ViewHolder.get(convertView, R.id.item_signature_show_name);
            TextView time = ViewHolder.get(convertView, R.id.item_signature_show_time);
            name.setText(info.name + " - " + info.type);
            time.setText(info.time);
            Glide.with(activity).load(new File(info.filePath)).into(image);
            return convertView;
        }
    }
}
