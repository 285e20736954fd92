/*
 * Displays sticker messages, and for the "a_cq" category plays a one-time frame animation before
 * it shows the final sticker. bindContentView sizes the image by category, then either builds an
 * AnimationDrawable from image files under the app cache directory or loads the sticker file
 * straight away. When the timed animation finishes, it marks the message read and saves that
 * status, so later binds skip the animation and load the sticker directly.
 */
package com.lanredex.club.nim.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.adapter.MsgAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanredex.club.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import app.widget.TimedAnimationDrawable;

import java.io.File;
import java.util.Objects;

import attachment.StickerAttachment;

import helper.StickerManager;

import cache.CacheStrategy;

public class MsgViewHolderSticker extends MsgViewHolderBase {

    private ImageView baseView;

    public MsgViewHolderSticker(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        StickerAttachment stick = (StickerAttachment) message.getAttachment();
        if (stick == null) {
            return;
        }
        // Category a_cq gets 200 by 200 pixels and every other category gets 350 by 350; the
        // category must be non-null, or the equals call throws.
        ViewGroup.LayoutParams layoutParams = baseView.getLayoutParams();
        if (stick.category.equals("a_cq")) {
            layoutParams.width = 200;
            layoutParams.height = 200;
        } else {
            layoutParams.width = 350;
            layoutParams.height = 350;
        }
        baseView.setLayoutParams(layoutParams);
        // The animation plays only while the message is not marked read; once onAnimationFinish
        // marks it read, any rebind shows the static sticker.
        if (message.getStatus() != MsgStatusEnum.read && stick.category.equals("a_cq")) {
            AnimationDrawable anim = new AnimationDrawable();
            // Names containing "jsb" get six frames that cycle three images twice, and other names
            // get eight frames that cycle four dice images twice; at 200 ms a frame, one pass
            // lasts 1200 ms or 1600 ms.
            if (stick.name.contains("jsb")) {
                // Throws NullPointerException if the sticker manager instance is null.
                Objects.requireNonNull(StickerManager.getInstance());
                String[] roulette_anim = new String[]{"sticker/dtl/jsb_j.png", "sticker/dtl/jsb_s.png", "sticker/dtl/jsb_b.png",
                        "sticker/dtl/jsb_j.png", "sticker/dtl/jsb_s.png", "sticker/dtl/jsb_b.png"};
                for (String str : roulette_anim) {
                    Drawable drawable = loadImageFromAsserts(context, str);
                    anim.addFrame(drawable, 200);
                }
            } else {
                Objects.requireNonNull(StickerManager.getInstance());
                String[] diceStrings = new String[]{"sticker/dtl/dice_action_0.png", "sticker/dtl/dice_action_1.png",
                        "sticker/dtl/dice_action_2.png", "sticker/dtl/dice_action_3.png", "sticker/dtl/dice_action_0.png",
                        "sticker/dtl/dice_action_1.png", "sticker/dtl/dice_action_2.png", "sticker/dtl/dice_action_3.png"};
                for (String str : diceStrings) {
                    anim.addFrame(loadImageFromAsserts(context, str), 200);
                }
            }
            TimedAnimationDrawable timerAnim = new TimedAnimationDrawable(anim) {
                @Override
                public void onAnimationFinish() {
                    message.setStatus(MsgStatusEnum.read);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                    stop();
                    // Glide rejects loads for a destroyed activity, so the final image is skipped
                    // once the screen is gone; the read status has already been saved by then.
                    if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                        return;
                    }
                    Glide.with(context).load(StickerManager.getInstance().getStickerPath(stick.category, stick.name))
                            .apply(new RequestOptions().error(R.drawable.kx).diskCacheStrategy(CacheStrategy.ALL))
                            .into(baseView);
                }
            };
            baseView.setImageDrawable(timerAnim);
            timerAnim.start();
        } else {
            // Read stickers and stickers outside category a_cq load the sticker file directly,
            // with drawable kx shown on failure.
            Glide.with(context).load(StickerManager.getInstance().getStickerPath(stick.category, stick.name))
                    .apply(new RequestOptions().error(R.drawable.kx).diskCacheStrategy(CacheStrategy.ALL))
                    .into(baseView);
        }
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public void inflateContentView() {
        baseView = (ImageView) findViewById(R.id.message_item_sticker_image);
        baseView.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    public int getContentResId() {
        return R.layout.hv;
    }


    public static Drawable loadImageFromAsserts(Context context, String path) {
        // Resolves the relative path under the app's cache directory; if that file is missing or
        // cannot be decoded, drawable e6 is returned, so each animation slot still gets a frame.
        File file = new File(context.getCacheDir().getAbsolutePath(), path);
        Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
        if (drawable == null) {
            return context.getResources().getDrawable(R.drawable.e6);
        } else {
            return drawable;
        }
    }

}
