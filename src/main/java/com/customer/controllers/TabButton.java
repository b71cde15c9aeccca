/*
 * Tints a tab's compound drawables and its text with the app colour when selected. Otherwise it
 * clears the icon tint and restores the text colours found at construction.
 */
package com.customer.controllers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aldenex.artsignature.R;

/**
 * A bottom tab: its text and its icon (any compound drawable) take the app colour while
 * selected.
 */
public class TabButton extends TextView {
    /**
     * Colours from the layout, taken before any selection changes them, so deselecting can put
     * them back.
     */
    private final ColorStateList normalColors;

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColors = getTextColors();
    }

    public void setIconStatus(boolean selected) {
        for (Drawable icon : getCompoundDrawables()) {
            if (icon == null) {
                continue;
            }
            if (selected) {
                // mutate gives this icon its own drawable state, so the filter does not spread to
                // other views sharing the same drawable.
                icon.mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.background_color), PorterDuff.Mode.SRC_IN);
            } else {
                icon.clearColorFilter();
            }
        }
    }

    public void setTextColorStatus(boolean selected) {
        if (selected) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.background_color));
        } else {
            setTextColor(normalColors);
        }
    }
}
