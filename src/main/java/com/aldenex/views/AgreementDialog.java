package com.aldenex.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import app.util.core.PayUtil;
import com.aldenex.uitls.LinkSpanHelper;

/**
 * First-launch agreement. Agreeing stores "isAgreement" and calls the agree listener; refusing
 * closes the screen.
 */
public class AgreementDialog {

    private final Context context;
    private DialogInterface.OnClickListener onAgreeListener;

    public AgreementDialog(Context context) {
        this.context = context;
    }

    public void setOnAgreeListener(DialogInterface.OnClickListener listener) {
        onAgreeListener = listener;
    }

    public void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("用户协议和隐私政策")
                .setMessage(Html.fromHtml("欢迎使用！请阅读<a href='http://app.example/html/private.html'>《软件隐私策略》</a>和<a href='http://app.example/html/agreement.html'>《软件用户协议》</a>，同意后开始使用。"))
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayUtil.putBoolean(context, "isAgreement", true);
                        onAgreeListener.onClick(dialog, which);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                })
                .show();
        LinkSpanHelper.linkifyUrls(context, dialog.findViewById(android.R.id.message));
    }
}
