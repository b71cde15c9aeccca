package com.aldenex.artsignature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.design.DesignInfo;
import app.util.core.PayUtil;
import lib.share.WechatShareHelper;
import sdk.core.type.PayType;
import sdk.qq.data.QqManager;
import sdk.wechat.data.WxManager;

import com.bumptech.glide.Glide;
import com.function.libs.base.BaseActivity;
import com.aldenex.uitls.AnalyticsEvents;

import java.math.BigDecimal;

/**
 * Pays for one design: its price less an optional coupon, by WeChat or QQ. A payment records the
 * design as bought and opens DesignatureActivity.
 */
public class SelecteTypePayActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_COUPON = 1;

    private DesignInfo designInfo;
    private TextView priceText;
    private Button couponButton;
    private float couponSize;
    private String convertCode = "";
    private PayType payType;
    private BroadcastReceiver payReceiver;

    private void initViews() {
        setTitle("选择支付方式");
        enableBackButton();
        designInfo = (DesignInfo) getIntent().getSerializableExtra("DesignInfo");
        ImageView icon = findViewById(R.id.pay_design_icon);
        TextView name = findViewById(R.id.pay_design_name);
        TextView title = findViewById(R.id.pay_design_title);
        priceText = findViewById(R.id.pay_price);
        couponButton = findViewById(R.id.pay_coupon_button);
        Glide.with(this).load(Uri.parse(designInfo.icon)).into(icon);
        name.setText(designInfo.name);
        title.setText(designInfo.title);
        couponButton.setOnClickListener(this);
        findViewById(R.id.pay_wechat_button).setOnClickListener(this);
        findViewById(R.id.pay_qq_button).setOnClickListener(this);
        showPrice();
    }

    //  应付金额 = 价格 - 优惠券
    private float getPayPrice() {
        return new BigDecimal(Float.toString(designInfo.price)).subtract(new BigDecimal(Float.toString(couponSize))).floatValue();
    }

    private void showPrice() {
        priceText.setText("价格：" + Math.max(getPayPrice(), 0f) + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_coupon_button:
                Intent intent = new Intent(activity, GetUserCouponActivity.class);
                intent.putExtra("origin", "SelecteTypePayActivity");
                startActivityForResult(intent, REQUEST_COUPON);
                break;
            case R.id.pay_wechat_button:
                pay(PayType.wx);
                break;
            case R.id.pay_qq_button:
                pay(PayType.qq);
                break;
        }
    }

    private void pay(PayType type) {
        payType = type;
        String item = DesignInfo.getDesignFileName(designInfo);
        // MainActivity's pay callback records this design and the coupon code stored under "sign" + item
        PayUtil.putString(activity, "sign" + item, convertCode);
        registerPayReceiver();
        if (WechatShareHelper.get(activity).pay(activity, payType, item)) {
            onPaid();
        }
    }

    /**
     * Pay results come as the broadcasts of YXPayCallbackActivity and YXQQCallbackActivity,
     * whose action is the app id; code 0 is a payment made.
     */
    private void registerPayReceiver() {
        if (payReceiver != null) {
            return;
        }
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra("code", -1) == 0) {
                    onPaid();
                }
            }
        };
        IntentFilter filter = new IntentFilter(WxManager.getInstance().appId);
        filter.addAction(QqManager.getInstance().appId);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, filter);
        }
    }

    private void onPaid() {
        float price = Math.max(getPayPrice(), 0f);
        String payWay = price == 0 ? "兑换码" : payType == PayType.wx ? "微信支付" : "QQ支付";
        PayUtil.addRecord(activity, DesignInfo.getDesignFileName(designInfo));
        AnalyticsEvents.onPaySuccess(activity, price, payWay);
        if (price > 0 && payType == PayType.wx) {
            AnalyticsEvents.onWeixinPaySuccess(activity, price, payWay);
        } else if (price > 0) {
            AnalyticsEvents.onQqPaySuccess(activity, price, payWay);
        }
        if (convertCode.length() > 0) {
            PayUtil.addRecord(activity, convertCode);
            AnalyticsEvents.onConvertCode(activity, convertCode, designInfo);
        }
        Intent intent = new Intent(activity, DesignatureActivity.class);
        intent.putExtra("DesignInfo", designInfo);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GetUserCouponActivity answers with result code 1
        if (requestCode == REQUEST_COUPON && resultCode == 1) {
            couponSize = data.getFloatExtra("couponSize", 0f);
            convertCode = data.getStringExtra("convertCode");
            couponButton.setText(data.getStringExtra("couponName"));
            showPrice();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecte_type_pay);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        super.onDestroy();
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
}
