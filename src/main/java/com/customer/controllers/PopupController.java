package com.customer.controllers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window dropped below an anchor view; a touch outside closes it.
 */
public class PopupController {
    private PopupWindow popupWindow;
    private View anchor;

    /**
     * Inflates the layout into the popup and returns it, so its views can be bound.
     */
    public View create(Context context, int layoutId, View anchor, PopupSize size) {
        this.anchor = anchor;
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(view, size.width, size.height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        return view;
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public void show(int xOffset, int yOffset) {
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
