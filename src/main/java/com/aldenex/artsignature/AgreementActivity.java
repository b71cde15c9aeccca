/*
 * Shows the user agreement by reading the bundled declare.html asset, filling in the app's name
 * and rendering it as HTML in a text view, with pause and resume reported to analytics.
 */
package com.aldenex.artsignature;

import android.os.Bundle;
import app.util.core.CommonUtil;
import android.text.Html;
import android.widget.TextView;

import com.function.libs.base.BaseActivity;
import com.aldenex.uitls.AnalyticsEvents;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

    private void loadAgreement() {
        setTitle("用户协议");
        initTitleBar();
        TextView agreementView = findViewById(R.id.agreement_text);
        String agreement = CommonUtil.readAsset(activity, "declare.html");
        // Every literal app_name in the asset text is replaced with the display name from
        // resources before the HTML is parsed into styled text.
        agreementView.setText(Html.fromHtml(agreement.replace("app_name", getString(R.string.app_name))));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
        loadAgreement();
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
