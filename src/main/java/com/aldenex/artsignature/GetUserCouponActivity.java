/*
 * Lets the user redeem a four-character coupon code and hands the chosen coupon back to the
 * calling screen. Tapping the exchange button checks the code, shows a progress dialog and fetches
 * a remote text on a worker thread. Back on the UI thread, the code's price is looked up in the
 * marked code list of that text. A positive price fills a one-row list, and tapping that row puts
 * the price and code into the result and closes the screen. Fetched text with a non-empty code
 * list is kept in cachedContent, so later lookups skip the network.
 */
package com.aldenex.artsignature;

import android.app.ProgressDialog;
import app.util.core.CommonUtil;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.common.AppInfoUtil;
import app.util.core.PayUtil;

import app.design.AppConfig;

import com.function.libs.base.BaseActivity;
import com.function.libs.base.ViewHolder;
import com.aldenex.uitls.AnalyticsEvents;
import com.aldenex.uitls.AppUtils;

import java.util.regex.Pattern;

public class GetUserCouponActivity extends BaseActivity {
    /**
     * Holds the last fetched text whose code list was non-empty; it is null until then, so the
     * first lookup always fetches.
     */
    private String cachedContent = null;
    /**
     * Set when a lookup starts and read by returnCoupon, so the returned code is the one most
     * recently queried.
     */
    private String couponCode;
    private ProgressDialog progressDialog;
    private EditText codeInput;
    private Button exchangeButton;
    private ImageView helpImage;
    private ListView couponListView;
    private CouponAdapter couponAdapter;

    /**
     * Returns the coupon with result code 1 and three extras. For price 5.0 and code AB12 the
     * display name becomes 使用5.0元优惠券-AB12, since a float prints with a decimal part.
     */
    private void returnCoupon(float price) {
        Intent intent = new Intent();
        intent.putExtra("couponName", "使用" + price + "元优惠券-" + couponCode);
        intent.putExtra("couponSize", price);
        intent.putExtra("convertCode", couponCode);
        setResult(1, intent);
        finish();
    }

    /**
     * Takes the text after key= up to the nearest #@#, because the lazy group stops at the first
     * separator. Pattern.quote makes any regex characters in the key literal. For text
     * AB12=5#@#CD34=10#@# and key CD34 it yields 10.
     */
    private static String extractValue(String text, String key) {
        return CommonUtil.matchGroup(text, Pattern.quote(key) + "=(.*?)#@#", 1);
    }

    private void initViews() {
        enableBackButton();
        // The caller must pass an origin extra; without it the screen fails at once.
        if (getIntent().getStringExtra("origin") == null) {
            throw new RuntimeException("origin is null.");
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在查询...");
        codeInput = findViewById(R.id.get_coupon_code_edit);
        exchangeButton = findViewById(R.id.get_coupon_exchange_button);
        helpImage = findViewById(R.id.get_coupon_help_image);
        couponListView = findViewById(R.id.get_coupon_list_view);
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String code = codeInput.getText().toString().trim();
                // A code that PayUtil already lists as purchased counts as spent and is rejected
                // like a malformed one.
                boolean used = PayUtil.isPurchased(activity, code);
                // Only codes of exactly four characters after trimming go on to the lookup.
                if (code.length() == 4 && !used) {
                    AppInfoUtil.hideKeyboard(activity);
                    couponCode = code;
                    progressDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Reuses the text from an earlier successful lookup instead of
                            // fetching again.
                            String fetched = cachedContent;
                            if (fetched == null) {
                                fetched = AppUtils.fetchFileInfo(activity, "650e6ab83899", "18f3eb899216d2a91a");
                            }
                            // the code list sits between 【【【 and 】】】
                            final String codeList = CommonUtil.matchGroup(fetched, "[\\s\\S]*【【【([\\s\\S]*?)】】】", 1);
                            final String content = fetched;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty code list means the fetch or the marker match
                                    // failed, and the text is not cached in that case.
                                    if (codeList.length() > 0) {
                                        cachedContent = content;
                                        // The code must be followed by = to count, so a code that
                                        // appears only inside a value does not match.
                                        if (codeList.contains(code + "=")) {
                                            float price = Float.parseFloat(extractValue(codeList, code));
                                            // A zero or negative price shows a no-code message
                                            // instead of a row.
                                            if (price > 0) {
                                                couponAdapter = new CouponAdapter(activity, new float[]{price});
                                                couponListView.setAdapter(couponAdapter);
                                            } else {
                                                Toast.makeText(activity, "没兑换码", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(activity, "不存在兑换码", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(activity, "查找失败", Toast.LENGTH_LONG).show();
                                    }
                                    // Dismissed after every branch, so the dialog does not stay up
                                    // once the lookup ends.
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    }).start();
                } else {
                    Toast.makeText(activity, "无效兑换码", Toast.LENGTH_LONG).show();
                }
            }
        });
        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "1.支付成功，却没开通相关服务，请联系客服，并提供支付截图以示证明，待客服验证后，会以兑换码的形式等额返回相应价值的优惠券。\n"
                        + "\n2.关注微信公众号：" + AppConfig.getInstance().officialAccount + "，回复【兑换码】可免费获得优惠券兑换码。\n"
                        + "\n3.提供建设性的建议，一经采纳，也会获得优惠券兑换码。";
                // The extra button copies the account name to the clipboard and then opens another
                // app by its package name.
                AppInfoUtil.createDialog(activity, "如何获取兑换码？", message, "确定", null, "复制公众号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppInfoUtil.copyToClipboard(activity, AppConfig.getInstance().officialAccount);
                        Toast.makeText(activity, "复制成功", Toast.LENGTH_LONG).show();
                        AppInfoUtil.launchApp(activity, "com.tencent.mm");
                    }
                }).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_get_user_coupon);
        initViews();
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
     * Shows one row per price; the lookup always passes it a single price.
     */
    public class CouponAdapter extends BaseAdapter {
        private Context mContext;
        private float[] prices;

        public CouponAdapter(Context context, float[] prices) {
            this.mContext = context;
            this.prices = prices;
        }

        @Override
        public int getCount() {
            return prices.length;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Rows are recycled, so the text and click listener are set again on every bind to
                // match position i.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_get_user_coupon, null);
            }
            float price = prices[i];
            TextView priceTextView = ViewHolder.get(view, R.id.item_get_user_coupon_price);
            priceTextView.setText("￥" + price + "元");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the screen with this row's price as the result.
                    returnCoupon(price);
                }
            });
            return view;
        }
    }
}
