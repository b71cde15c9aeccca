package com.customer.controllers.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The board the stickers lie on, each one full-size and stacked in order of adding. A touch that
 * no sticker takes reaches the board.
 */
public class StickerViewLayout extends FrameLayout {

    public StickerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
