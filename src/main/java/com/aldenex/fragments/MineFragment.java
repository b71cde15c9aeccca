package com.aldenex.fragments;

import android.content.Intent;
import android.view.View;

import com.function.libs.base.BaseFragment;
import com.aldenex.artsignature.AgreementActivity;
import com.aldenex.artsignature.OnlineServiceActivity;
import com.aldenex.artsignature.R;
import com.aldenex.artsignature.SplashActivity;

/**
 * 我的: the user agreement, the about screen (the splash in about mode) and customer service.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        view.findViewById(R.id.mine_agreement).setOnClickListener(this);
        view.findViewById(R.id.mine_about).setOnClickListener(this);
        view.findViewById(R.id.mine_online_service).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.mine_agreement:
                intent.setClass(activity, AgreementActivity.class);
                break;
            case R.id.mine_about:
                intent.setClass(activity, SplashActivity.class);
                intent.putExtra("origin_about", true);
                break;
            case R.id.mine_online_service:
                intent.setClass(activity, OnlineServiceActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
