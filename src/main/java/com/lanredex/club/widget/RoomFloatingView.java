/*
 * Floating room window view. It inflates layout jx, keeps the room picture and animated audio
 * ImageViews, and wires its close button to close the room through the RoomFloatingController
 * singleton. The constructor also records the full display size.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanredex.club.R;

import app.billing2.RoomFloatingController;

import app.image.ImageLoader;
import app.billing2.AppUtils;

/**
 * 功能描述:房间悬浮窗
 */
public class RoomFloatingView extends ConstraintLayout {

    public final Point screenSize;

    public static final int DEFAULT_VALUE = 0;

    public RoomFloatingView(Context context) {
        this(context, null);
    }

    public RoomFloatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    /**
     * The shorter constructors pass null attrs and DEFAULT_VALUE, so all setup happens here.
     */
    public RoomFloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses the application context's WindowManager. getRealSize gives the full display size,
        // including system bars.
        Point point = new Point();
        // 获取系统WINDOW_SERVICE
        WindowManager windowManager = (WindowManager) AppUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕显示大小size.x为宽  size.y为高
        windowManager.getDefaultDisplay().getRealSize(point);
        // 获取屏幕尺寸
        screenSize = point;

        // The views can only be looked up after inflate adds layout jx as children.
        inflate(getContext(), R.layout.jx, this);
        roomPicView = findViewById(R.id.iv_room_pic);
        audioGifView = findViewById(R.id.iv_audio_gif);
        // 设置关闭按钮的点击事件
        View close = findViewById(R.id.iv_close);

        // The close button leaves the room.
        close.setOnClickListener(v -> RoomFloatingController.RoomControllerHolder.instance.closeRoom());

        // 加载音频动图
        ImageLoader.loadResourceId(audioGifView.getContext(), R.drawable.d8, audioGifView);
    }


    public ImageView roomPicView;


    public ImageView audioGifView;




}
