/*
 * The constructor builds, once, a scrolling seven-column grid: one square image per code from
 * EmojiPatterns.codes(), in that order, and the delete key as the last cell. Each cell's click
 * calls select with its code. select forwards the code to the single listener set through
 * setOnEmoticonSelectedListener; until a listener is set, taps are dropped.
 */
package com.lanredex.club.nim.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.emoji.EmojiPatterns;
import app.emoji.NotificationTextUtil;

/**
 * The emoji panel of the chat: a grid of the app's emoji (EmojiPatterns) and a delete key. A tap
 * hands the emoji's code, or "/DEL", to the listener.
 */
public class EmoticonPickerView extends ScrollView {
    /**
     * Passed to the listener for the delete key, and used as that key's content description.
     */
    public static final String DELETE_KEY = "/DEL";
    private static final int COLUMNS = 7;

    private EmojiSelectListener listener;
    private final GridLayout grid;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        addView(grid);
        // Each cell is 44 dp square converted to pixels; on a screen of density 3 that is 132 px,
        // truncated to an int.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        for (String code : EmojiPatterns.codes()) {
            ImageView item = new ImageView(context);
            item.setImageDrawable(NotificationTextUtil.getEmojiDrawable(context, code, 1f));
            // The code is also the cell's accessibility text.
            item.setContentDescription(code);
            item.setScaleType(ImageView.ScaleType.CENTER);
            item.setOnClickListener(v -> select(code));
            grid.addView(item, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
        TextView delete = new TextView(context);
        delete.setText("\u232B");
        delete.setGravity(Gravity.CENTER);
        delete.setContentDescription(DELETE_KEY);
        delete.setOnClickListener(v -> select(DELETE_KEY));
        grid.addView(delete, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
    }

    private void select(String key) {
        if (listener != null) {
            listener.onEmojiSelected(key);
        }
    }

    /**
     * Whether a sticker tab is wanted; the app ships no sticker set, so the panel shows the emoji
     * either way.
     */
    public void setWithSticker(boolean withSticker) {
    }

    public void setOnEmoticonSelectedListener(EmojiSelectListener listener) {
        this.listener = listener;
    }
}
