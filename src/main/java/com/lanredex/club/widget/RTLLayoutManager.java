/*
 * A grid layout manager that decides right-to-left order from the default locale instead of from
 * the RecyclerView's layout direction.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Locale;

/**
 * 功能描述:翻转　列表排列顺序
 */
public class RTLLayoutManager extends GridLayoutManager {
    public RTLLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean isLayoutRTL() {
        // The locale is read on every call, so a changed default locale applies at the next
        // layout.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
