/*
 * ButterKnife binding for ChatActivity: the constructor finds twenty required views in source,
 * stores them in the activity's fields, and attaches click listeners to eight views. Every one of
 * those listeners calls onClick with the clicked view, so that method must tell them apart by id.
 * Six of the clickable views are also fields, while iv_back and iv_gift are only click targets.
 * unbind clears every field and listener and can succeed only once per binding.
 */
package com.lanredex.club.ui.msg;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.nim.emoji.EmoticonPickerView;
import com.lanredex.club.widget.ShapeButton;
import com.lanredex.club.widget.SvgaPlayerView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Keeps the target and the eight clickable views, because unbind needs them to remove the
 * listeners after the activity's fields are nulled.
 */
public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup goes through findRequiredView, which throws if the id is absent from source, and
     * castView, which throws if the view is not of the declared class, so the layout must contain
     * all twenty-two ids. The quoted descriptions only name the field or method in those error
     * messages. A failure partway leaves the fields bound before it already set. Listeners are
     * DebouncingOnClickListener instances that pass the clicked view p0 to onClick, so the audio,
     * keyboard, image, send, emoji, menu, back and gift views share one handler.
     */
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {this.target = target;View view;view = Utils.findRequiredView(source, R.id.iv_audio, "field 'mIvAudio' and method 'onClick'");target.mIvAudio = Utils.castView(view, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);this.ivAudioView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onClick(p0);}});view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'mIvKeyboard' and method 'onClick'");target.mIvKeyboard = Utils.castView(view, R.id.iv_keyboard, "field 'mIvKeyboard'", ImageView.class);this.ivKeyboardView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onClick(p0);}});view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onClick'");target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);this.ivImageView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onClick(p0);}});target.mBtnRec = Utils.castView(Utils.findRequiredView(source, R.id.btn_rec, "field 'mBtnRec'"), R.id.btn_rec, "field 'mBtnRec'", Button.class);target.mEditTextMessage = Utils.castView(Utils.findRequiredView(source, R.id.editTextMessage, "field 'mEditTextMessage'"), R.id.editTextMessage, "field 'mEditTextMessage'", EditText.class);view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onClick'");target.mIvSend = Utils.castView(view, R.id.iv_send, "field 'mIvSend'", ImageView.class);this.ivSendView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onClick(p0);}});target.mRlInput = Utils.castView(Utils.findRequiredView(source, R.id.rl_input, "field 'mRlInput'"), R.id.rl_input, "field 'mRlInput'", RelativeLayout.class);target.mLlBtm = Utils.castView(Utils.findRequiredView(source, R.id.ll_btm, "field 'mLlBtm'"), R.id.ll_btm, "field 'mLlBtm'", LinearLayout.class);target.mCmTimer = Utils.castView(Utils.findRequiredView(source, R.id.cm_timer, "field 'mCmTimer'"), R.id.cm_timer, "field 'mCmTimer'", Chronometer.class);target.mTvTimerTip = Utils.castView(Utils.findRequiredView(source, R.id.tv_timer_tip, "field 'mTvTimerTip'"), R.id.tv_timer_tip, "field 'mTvTimerTip'", TextView.class);target.mLlTipContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_tip_container, "field 'mLlTipContainer'"), R.id.ll_tip_container, "field 'mLlTipContainer'", LinearLayout.class);target.mFlRecContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_rec_container, "field 'mFlRecContainer'"), R.id.fl_rec_container, "field 'mFlRecContainer'", FrameLayout.class);view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'mIvEmoji' and method 'onClick'");target.mIvEmoji = Utils.castView(view, R.id.iv_emoji, "field 'mIvEmoji'", ImageView.class);this.ivEmojiView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onClick(p0);}});target.mBtnGf = Utils.castView(Utils.findRequiredView(source, R.id.btn_gf, "field 'mBtnGf'"), R.id.btn_gf, "field 'mBtnGf'", ShapeButton.class);target.mEmoView = Utils.castView(Utils.findRequiredView(source, R.id.emo_view, "field 'mEmoView'"), R.id.emo_view, "field 'mEmoView'", EmoticonPickerView.class);target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onClick'");target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);this.ivMenuView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onClick(p0);}});target.mRcvList = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list, "field 'mRcvList'"), R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);target.mClContainer = Utils.castView(Utils.findRequiredView(source, R.id.cl_container, "field 'mClContainer'"), R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);target.mSvgaPlayerView = Utils.castView(Utils.findRequiredView(source, R.id.svga_player, "field 'mSvgaPlayerView'"), R.id.svga_player, "field 'mSvgaPlayerView'", SvgaPlayerView.class);this.ivBackView=Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");this.ivBackView.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onClick(p0);}});this.ivGiftView=Utils.findRequiredView(source, R.id.iv_gift, "method 'onClick'");this.ivGiftView.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onClick(p0);}});}
    /**
     * target is read and set to null first, so a second unbind throws IllegalStateException. Then
     * all twenty fields are nulled, each of the eight clickable views gets a null click listener,
     * and their references are dropped, so these views no longer call into the activity.
     */
    @Override
    public void unbind() {ChatActivity target=this.target;if(target==null)throw new IllegalStateException("Bindings already cleared.");this.target=null;target.mIvAudio = null;target.mIvKeyboard = null;target.mIvImage = null;target.mBtnRec = null;target.mEditTextMessage = null;target.mIvSend = null;target.mRlInput = null;target.mLlBtm = null;target.mCmTimer = null;target.mTvTimerTip = null;target.mLlTipContainer = null;target.mFlRecContainer = null;target.mIvEmoji = null;target.mBtnGf = null;target.mEmoView = null;target.mTvTitle = null;target.mIvMenu = null;target.mRcvList = null;target.mClContainer = null;target.mSvgaPlayerView = null;this.ivAudioView.setOnClickListener(null);this.ivAudioView=null;this.ivKeyboardView.setOnClickListener(null);this.ivKeyboardView=null;this.ivImageView.setOnClickListener(null);this.ivImageView=null;this.ivSendView.setOnClickListener(null);this.ivSendView=null;this.ivEmojiView.setOnClickListener(null);this.ivEmojiView=null;this.ivMenuView.setOnClickListener(null);this.ivMenuView=null;this.ivBackView.setOnClickListener(null);this.ivBackView=null;this.ivGiftView.setOnClickListener(null);this.ivGiftView=null;}public ChatActivity target;public View ivAudioView;public View ivKeyboardView;public View ivImageView;public View ivSendView;public View ivEmojiView;public View ivMenuView;public View ivBackView;public View ivGiftView;
}
