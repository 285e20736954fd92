/*
 * Connects an AudioRoomActivity to the views of its inflated layout and later disconnects it. The
 * constructor looks up each id in the source view, casts the view to the declared type and stores
 * it in the matching activity field. Eighteen views get a click listener that passes the tapped
 * view to the activity's onClick(View): fourteen of them are also stored in activity fields, and
 * four are looked up only for their clicks. unbind clears the activity's fields and removes every
 * listener, and it may run only once, since a second call throws. After unbind the activity's
 * bound fields are null.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.AudioMicLayout;
import com.lanredex.club.widget.EnterEffectView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.ShapeButton;
import com.lanredex.club.widget.ShapeRelativeLayout;
import com.lanredex.club.widget.SvgaPlayerView;
import com.lanredex.club.widget.gift.GiftAniLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhouwei.mzbanner.MZBannerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds two kinds of state: the activity being bound, and a reference to each clickable view so
 * that its listener can be removed in unbind.
 */
public class AudioRoomActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so it also marks whether the bindings have already been cleared.
     */
    public AudioRoomActivity target;

    /**
     * This field and the other ...View fields keep each view that received a click listener,
     * including the four views with no activity field, because unbind needs them to detach the
     * listeners. Where an activity field also exists, both refer to the same view object.
     */
    public View rlContainerView;

    public View tvCoinRecView;

    public View ivAddFocView;

    public View ivBtmEmojiView;

    public View rlTextInputView;

    public View ivBtmMicView;

    public View flBtmApplyJoinView;

    public View flImMsgView;

    public View ivBtmMoreView;

    public View btnRoomMsgUnreadView;

    public View ivPlayMusicView;

    public View llOnlineUserView;

    public View ivBtmGiftView;

    public View ivGameView;

    public View ivShareView;

    public View ivNoticeView;

    public View flTpContainerView;

    public View flEmptyGameView;

    /**
     * Every id looked up below must exist in source with a compatible class. Binding stops at the
     * first failure, leaving the activity partly bound. Lookups run in a fixed order, and each one
     * reuses the local view variable.
     */
    public AudioRoomActivity_ViewBinding(final AudioRoomActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's Utils.findRequiredView throws IllegalStateException when the id is
        // missing, and castView throws it when the view is of another class. The quoted
        // description names the field or method in that exception's message.
        view = Utils.findRequiredView(source, R.id.iv_svg_room_bg, "field 'mIvRoomBg'");
        target.mIvRoomBg = Utils.castView(view, R.id.iv_svg_room_bg, "field 'mIvRoomBg'", SVGAImageView.class);
        view = Utils.findRequiredView(source, R.id.civ_photo_room, "field 'mIvRoomPhoto'");
        target.mIvRoomPhoto = Utils.castView(view, R.id.civ_photo_room, "field 'mIvRoomPhoto'", ImageView.class);
        // For an id bound as both a field and a method, the one view found is stored in the
        // activity field, kept in rlContainerView for unbind and given a listener. The description
        // string names both uses, so an error points at each of them.
        view = Utils.findRequiredView(source, R.id.srl_container, "field 'mRlContainer' and method 'onClick'");
        target.mRlContainer = Utils.castView(view, R.id.srl_container, "field 'mRlContainer'", RelativeLayout.class);
        rlContainerView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main
        // thread has run the re-enable step posted by the previous click. That flag is shared by
        // all such listeners, so two views tapped in the same frame produce only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the constructor's final target parameter, not this.target,
                // so clearing this.target alone would not stop it calling the activity; for that
                // reason unbind also removes each listener. Every listener here calls the same
                // onClick(View), so that method must tell the sources apart by the view it
                // receives.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_room_name, "field 'mTvRoomName'");
        target.mTvRoomName = Utils.castView(view, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_room_ht_id, "field 'mTvRoomHtId'");
        // mTvRoomHtId is cast to the custom FlashTextView class. The layout must declare that
        // class at this id, not a plain TextView, or castView fails.
        target.mTvRoomHtId = Utils.castView(view, R.id.tv_room_ht_id, "field 'mTvRoomHtId'", FlashTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_coin_rec, "field 'mTvCoinRec' and method 'onClick'");
        target.mTvCoinRec = Utils.castView(view, R.id.tv_coin_rec, "field 'mTvCoinRec'", TextView.class);
        tvCoinRecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_foc, "field 'mIvAddFoc' and method 'onClick'");
        target.mIvAddFoc = Utils.castView(view, R.id.iv_add_foc, "field 'mIvAddFoc'", ImageView.class);
        ivAddFocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Custom widget classes such as AudioMicLayout and GiftAniLayout are checked the same way,
        // so changing a widget's class in the layout also means changing the activity field's
        // type.
        view = Utils.findRequiredView(source, R.id.aml_mic_list, "field 'mAmlMicList'");
        target.mAmlMicList = Utils.castView(view, R.id.aml_mic_list, "field 'mAmlMicList'", AudioMicLayout.class);
        view = Utils.findRequiredView(source, R.id.gift_ani, "field 'mGiftAni'");
        target.mGiftAni = Utils.castView(view, R.id.gift_ani, "field 'mGiftAni'", GiftAniLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_say_hi, "field 'mTvSayHi'");
        target.mTvSayHi = Utils.castView(view, R.id.tv_say_hi, "field 'mTvSayHi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_btm_emoji, "field 'mIvBtmEmoji' and method 'onClick'");
        target.mIvBtmEmoji = Utils.castView(view, R.id.iv_btm_emoji, "field 'mIvBtmEmoji'", ImageView.class);
        ivBtmEmojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_text_input, "field 'mRlTextInput' and method 'onClick'");
        target.mRlTextInput = Utils.castView(view, R.id.rl_text_input, "field 'mRlTextInput'", ShapeRelativeLayout.class);
        rlTextInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btm_mic, "field 'mIvBtmMic' and method 'onClick'");
        target.mIvBtmMic = Utils.castView(view, R.id.iv_btm_mic, "field 'mIvBtmMic'", ImageView.class);
        ivBtmMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_btm_apply_join, "field 'mFlBtmApplyJoin' and method 'onClick'");
        target.mFlBtmApplyJoin = Utils.castView(view, R.id.fl_btm_apply_join, "field 'mFlBtmApplyJoin'", FrameLayout.class);
        flBtmApplyJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_im_unread, "field 'mTvImUnread'");
        target.mTvImUnread = Utils.castView(view, R.id.tv_im_unread, "field 'mTvImUnread'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_mic_apply_unread, "field 'mTvMicApplyUnread'");
        target.mTvMicApplyUnread = Utils.castView(view, R.id.tv_mic_apply_unread, "field 'mTvMicApplyUnread'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_im_msg, "field 'mFlImMsg' and method 'onClick'");
        target.mFlImMsg = Utils.castView(view, R.id.fl_im_msg, "field 'mFlImMsg'", FrameLayout.class);
        flImMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btm_more, "field 'mIvBtmMore' and method 'onClick'");
        target.mIvBtmMore = Utils.castView(view, R.id.iv_btm_more, "field 'mIvBtmMore'", ImageView.class);
        ivBtmMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rcv_list_im, "field 'mRcvListIm'");
        target.mRcvListIm = Utils.castView(view, R.id.rcv_list_im, "field 'mRcvListIm'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_room_msg_unread, "field 'mBtnRoomMsgUnread' and method 'onClick'");
        target.mBtnRoomMsgUnread = Utils.castView(view, R.id.btn_room_msg_unread, "field 'mBtnRoomMsgUnread'", ShapeButton.class);
        btnRoomMsgUnreadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rcv_list_room_u_all, "field 'mRcvListRoomOnlineAll'");
        target.mRcvListRoomOnlineAll = Utils.castView(view, R.id.rcv_list_room_u_all, "field 'mRcvListRoomOnlineAll'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_online_total, "field 'mTvOnlineTotal'");
        target.mTvOnlineTotal = Utils.castView(view, R.id.tv_online_total, "field 'mTvOnlineTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_music, "field 'mIvPlayMusic' and method 'onClick'");
        target.mIvPlayMusic = Utils.castView(view, R.id.iv_play_music, "field 'mIvPlayMusic'", ImageView.class);
        ivPlayMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mIvClose is bound as a field only and gets no listener here, so clicks on it never reach
        // onClick through this binding.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_online_user, "field 'mLlOnlineUser' and method 'onClick'");
        target.mLlOnlineUser = Utils.castView(view, R.id.ll_online_user, "field 'mLlOnlineUser'", LinearLayout.class);
        llOnlineUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.svga_player, "field 'mSvgaPlayerView'");
        target.mSvgaPlayerView = Utils.castView(view, R.id.svga_player, "field 'mSvgaPlayerView'", SvgaPlayerView.class);
        view = Utils.findRequiredView(source, R.id.iv_btm_gift, "field 'mIvBtmGift' and method 'onClick'");
        target.mIvBtmGift = Utils.castView(view, R.id.iv_btm_gift, "field 'mIvBtmGift'", ImageView.class);
        ivBtmGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_game_container, "field 'mLlGameContainer'");
        target.mLlGameContainer = Utils.castView(view, R.id.ll_game_container, "field 'mLlGameContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_game_web, "field 'mFlGameWeb'");
        target.mFlGameWeb = Utils.castView(view, R.id.fl_game_web, "field 'mFlGameWeb'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.mz_pager_view, "field 'mMZBannerView'");
        target.mMZBannerView = Utils.castView(view, R.id.mz_pager_view, "field 'mMZBannerView'", MZBannerView.class);
        view = Utils.findRequiredView(source, R.id.mz_card_view, "field 'mMZBannerCard'");
        target.mMZBannerCard = Utils.castView(view, R.id.mz_card_view, "field 'mMZBannerCard'", CardView.class);
        view = Utils.findRequiredView(source, R.id.iv_game, "field 'mIvGame' and method 'onClick'");
        target.mIvGame = Utils.castView(view, R.id.iv_game, "field 'mIvGame'", ImageView.class);
        ivGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_effect_view, "field 'mGiftEffectView'");
        target.mGiftEffectView = Utils.castView(view, R.id.gift_effect_view, "field 'mGiftEffectView'", EnterEffectView.class);
        view = Utils.findRequiredView(source, R.id.enter_effect_view, "field 'mEnterEffectView'");
        target.mEnterEffectView = Utils.castView(view, R.id.enter_effect_view, "field 'mEnterEffectView'", EnterEffectView.class);
        // From here on, ids are bound for clicks only. The activity has no field for them, so each
        // view is held only by the ...View fields of this class, which is what lets unbind detach
        // these four listeners.
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onClick'");
        ivNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_tp_container, "method 'onClick'");
        flTpContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last binding. Adding a new clickable id means adding both a lookup here and
        // the matching clean-up in unbind, or the listener outlives the binding.
        view = Utils.findRequiredView(source, R.id.fl_empty_game, "method 'onClick'");
        flEmptyGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reverses the constructor. It first takes the target, then clears its 34 view fields, then
     * detaches the 18 retained views and drops them. Afterwards this object holds no views and
     * cannot be used again.
     */
    @Override
    public void unbind() {
        AudioRoomActivity target = this.target;
        // A repeated call finds target already null and throws IllegalStateException. Because
        // this.target is cleared before any field, the guard rejects every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields means the activity no longer holds the views. Any
        // activity code that runs after unbind must expect these fields to be null.
        target.mIvRoomBg = null;
        target.mIvRoomPhoto = null;
        target.mRlContainer = null;
        target.mTvRoomName = null;
        target.mTvRoomHtId = null;
        target.mTvCoinRec = null;
        target.mIvAddFoc = null;
        target.mAmlMicList = null;
        target.mGiftAni = null;
        target.mTvSayHi = null;
        target.mIvBtmEmoji = null;
        target.mRlTextInput = null;
        target.mIvBtmMic = null;
        target.mFlBtmApplyJoin = null;
        target.mTvImUnread = null;
        target.mTvMicApplyUnread = null;
        target.mFlImMsg = null;
        target.mIvBtmMore = null;
        target.mRcvListIm = null;
        target.mBtnRoomMsgUnread = null;
        target.mRcvListRoomOnlineAll = null;
        target.mTvOnlineTotal = null;
        target.mIvPlayMusic = null;
        target.mIvClose = null;
        target.mLlOnlineUser = null;
        target.mSvgaPlayerView = null;
        target.mIvBtmGift = null;
        target.mLlGameContainer = null;
        target.mFlGameWeb = null;
        target.mMZBannerView = null;
        target.mMZBannerCard = null;
        target.mIvGame = null;
        target.mGiftEffectView = null;
        target.mEnterEffectView = null;

        // Removing each listener drops the anonymous listener, which holds the activity through
        // the captured target; the field is then nulled, so this object no longer holds the view.
        // These fields are non-null here, because the constructor either set them all or threw,
        // and a throwing constructor yields no object to unbind.
        rlContainerView.setOnClickListener(null);
        rlContainerView = null;
        tvCoinRecView.setOnClickListener(null);
        tvCoinRecView = null;
        ivAddFocView.setOnClickListener(null);
        ivAddFocView = null;
        ivBtmEmojiView.setOnClickListener(null);
        ivBtmEmojiView = null;
        rlTextInputView.setOnClickListener(null);
        rlTextInputView = null;
        ivBtmMicView.setOnClickListener(null);
        ivBtmMicView = null;
        flBtmApplyJoinView.setOnClickListener(null);
        flBtmApplyJoinView = null;
        flImMsgView.setOnClickListener(null);
        flImMsgView = null;
        ivBtmMoreView.setOnClickListener(null);
        ivBtmMoreView = null;
        btnRoomMsgUnreadView.setOnClickListener(null);
        btnRoomMsgUnreadView = null;
        ivPlayMusicView.setOnClickListener(null);
        ivPlayMusicView = null;
        llOnlineUserView.setOnClickListener(null);
        llOnlineUserView = null;
        ivBtmGiftView.setOnClickListener(null);
        ivBtmGiftView = null;
        ivGameView.setOnClickListener(null);
        ivGameView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivNoticeView.setOnClickListener(null);
        ivNoticeView = null;
        flTpContainerView.setOnClickListener(null);
        flTpContainerView = null;
        flEmptyGameView.setOnClickListener(null);
        flEmptyGameView = null;
    }
}
