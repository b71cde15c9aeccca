package com.aldenex.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import app.common.model.TextInfo;

/**
 * Asks for the text of a text sticker. Empty input is ignored.
 */
public class TextInputDialog {

    public interface OnTextConfirmedListener {
        void onConfirmed(TextInfo text);
    }

    public static void show(Context context, final OnTextConfirmedListener listener) {
        final EditText input = new EditText(context);
        input.setHint("请输入文字");
        new AlertDialog.Builder(context)
                .setTitle("添加文字")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (text.length() > 0) {
                            listener.onConfirmed(new TextInfo(text));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
