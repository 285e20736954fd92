/*
 * Looks up every view of a RoomUserInfoPopView card in the source layout and stores each one on a
 * field of the target. Eleven tappable views (the photo, the uid, the four sbtn_ buttons, more,
 * set-role and the three iv_ mic and room icons) are wired to the target's single onClick(View),
 * which dispatches by view id. Views that only display data, such as the SVGA view, name, gender,
 * age, country, level view and containers, get a field but no listener. All binding happens in the
 * constructor. unbind reverses it once, clearing the target's fields first and then removing each
 * stored view's click listener.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;
import com.lanredex.club.widget.ShapeRelativeLayout;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomUserInfoPopView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public RoomUserInfoPopView target;
    /**
     * Each view* field holds a view that was given a click listener, so unbind can detach it
     * later. These fields are non-null only between construction and unbind.
     */
    public View viewEdgeIvPhoto;
    public View viewTvUid;
    public View viewSbtnFollow;
    public View viewSbtnAit;
    public View viewSbtnChatIm;
    public View viewSbtnGift;
    public View viewIvMore;
    public View viewIvSetRole;
    public View viewIvYqShangmic;
    public View viewIvQtMic;
    public View viewIvMuteMic;
    public View viewIvQtRoom;

    public RoomUserInfoPopView_ViewBinding(final RoomUserInfoPopView target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are split here because the found view is used three times: stored on the
        // target, kept in viewEdgeIvPhoto and given the listener.
        view = Utils.findRequiredView(source, R.id.edge_iv_photo, "field 'mEdgeImageView' and method 'onClick'");
        target.mEdgeImageView = Utils.castView(view, R.id.edge_iv_photo, "field 'mEdgeImageView'", EdgeImageView.class);
        viewEdgeIvPhoto = view;
        // ButterKnife's DebouncingOnClickListener shares its enabled state across all instances. A
        // second tap on any bound view before the main thread re-enables clicks is dropped, so a
        // quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same target.onClick. Adding a clickable view
                // means adding a case there as well as a binding here.
                target.onClick(v);
            }
        });
        // Views bound without a click method are looked up and cast in one expression and are not
        // kept in a view* field, since unbind has no listener to remove from them.
        target.mSVGAImageView = Utils.castView(Utils.findRequiredView(source, R.id.svga_view_top, "field 'mSVGAImageView'"), R.id.svga_view_top, "field 'mSVGAImageView'", SVGAImageView.class);
        target.mIvRoomType = Utils.castView(Utils.findRequiredView(source, R.id.iv_room_type, "field 'mIvRoomType'"), R.id.iv_room_type, "field 'mIvRoomType'", ImageView.class);
        // tv_name must inflate as a FlashTextView; castView throws with a message naming mTvName
        // if the class differs.
        target.mTvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'", FlashTextView.class);
        target.mLlNameContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_name_container, "field 'mLlNameContainer'"), R.id.ll_name_container, "field 'mLlNameContainer'", LinearLayout.class);
        target.mLlGender = Utils.castView(Utils.findRequiredView(source, R.id.layout_gender, "field 'mLlGender'"), R.id.layout_gender, "field 'mLlGender'", LinearLayout.class);
        target.mIvGender = Utils.castView(Utils.findRequiredView(source, R.id.iv_gender, "field 'mIvGender'"), R.id.iv_gender, "field 'mIvGender'", ImageView.class);
        target.mTvAge = Utils.castView(Utils.findRequiredView(source, R.id.tv_age, "field 'mTvAge'"), R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mTvCountry = Utils.castView(Utils.findRequiredView(source, R.id.tv_country, "field 'mTvCountry'"), R.id.tv_country, "field 'mTvCountry'", TextView.class);
        // The uid text is both displayed and clickable, so it gets a target field as well as a
        // retained view and a listener.
        view = Utils.findRequiredView(source, R.id.tv_uid, "field 'mTvUid' and method 'onClick'");
        target.mTvUid = Utils.castView(view, R.id.tv_uid, "field 'mTvUid'", FlashTextView.class);
        viewTvUid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlUinfoContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_uinfo_container, "field 'mLlUinfoContainer'"), R.id.ll_uinfo_container, "field 'mLlUinfoContainer'", LinearLayout.class);
        // The sbtn_ buttons are cast only as ImageView, so the layout may use any ImageView
        // subclass for them.
        view = Utils.findRequiredView(source, R.id.sbtn_follow, "field 'mSbtnFollow' and method 'onClick'");
        target.mSbtnFollow = Utils.castView(view, R.id.sbtn_follow, "field 'mSbtnFollow'", ImageView.class);
        viewSbtnFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sbtn_ait, "field 'mSbtnAit' and method 'onClick'");
        target.mSbtnAit = Utils.castView(view, R.id.sbtn_ait, "field 'mSbtnAit'", ImageView.class);
        viewSbtnAit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sbtn_chat_im, "field 'mSbtnChatIm' and method 'onClick'");
        target.mSbtnChatIm = Utils.castView(view, R.id.sbtn_chat_im, "field 'mSbtnChatIm'", ImageView.class);
        viewSbtnChatIm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sbtn_gift, "field 'mSbtnGift' and method 'onClick'");
        target.mSbtnGift = Utils.castView(view, R.id.sbtn_gift, "field 'mSbtnGift'", ImageView.class);
        viewSbtnGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlRelation = Utils.castView(Utils.findRequiredView(source, R.id.ll_relation, "field 'mLlRelation'"), R.id.ll_relation, "field 'mLlRelation'", LinearLayout.class);
        // mIvMore and the icons after it get the same treatment: a target field, a retained view
        // and a forwarding listener.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set_role, "field 'mIvSetRole' and method 'onClick'");
        target.mIvSetRole = Utils.castView(view, R.id.iv_set_role, "field 'mIvSetRole'", ImageView.class);
        viewIvSetRole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_yq_shangmic, "field 'mIvYqShangmic' and method 'onClick'");
        target.mIvYqShangmic = Utils.castView(view, R.id.iv_yq_shangmic, "field 'mIvYqShangmic'", ImageView.class);
        viewIvYqShangmic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qt_mic, "field 'mIvQtMic' and method 'onClick'");
        target.mIvQtMic = Utils.castView(view, R.id.iv_qt_mic, "field 'mIvQtMic'", ImageView.class);
        viewIvQtMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mute_mic, "field 'mIvMuteMic' and method 'onClick'");
        target.mIvMuteMic = Utils.castView(view, R.id.iv_mute_mic, "field 'mIvMuteMic'", ImageView.class);
        viewIvMuteMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qt_room, "field 'mIvQtRoom' and method 'onClick'");
        target.mIvQtRoom = Utils.castView(view, R.id.iv_qt_room, "field 'mIvQtRoom'", ImageView.class);
        viewIvQtRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlSetMore = Utils.castView(Utils.findRequiredView(source, R.id.ll_set_more, "field 'mLlSetMore'"), R.id.ll_set_more, "field 'mLlSetMore'", LinearLayout.class);
        target.mMultipleLevelView = Utils.castView(Utils.findRequiredView(source, R.id.level_view, "field 'mMultipleLevelView'"), R.id.level_view, "field 'mMultipleLevelView'", MultipleLevelView.class);
        // This is the last lookup. If any earlier required view is missing, the constructor throws
        // at that point, and fields assigned before it stay set on the target.
        target.mRlCardContainer = Utils.castView(Utils.findRequiredView(source, R.id.rl_card_container, "field 'mRlCardContainer'"), R.id.rl_card_container, "field 'mRlCardContainer'", ShapeRelativeLayout.class);
    }

    /**
     * Clears target first, then the target's view fields, then the listeners, so the binding holds
     * no view references afterwards.
     */
    @Override
    public void unbind() {
        RoomUserInfoPopView target = this.target;
        // Because target was nulled on the first call, any second unbind ends here with an
        // IllegalStateException instead of touching view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields lets the views be collected even if the target outlives its
        // layout. Code in the target that reads them after unbind gets null.
        target.mEdgeImageView = null;
        target.mSVGAImageView = null;
        target.mIvRoomType = null;
        target.mTvName = null;
        target.mLlNameContainer = null;
        target.mLlGender = null;
        target.mIvGender = null;
        target.mTvAge = null;
        target.mTvCountry = null;
        target.mTvUid = null;
        target.mLlUinfoContainer = null;
        target.mSbtnFollow = null;
        target.mSbtnAit = null;
        target.mSbtnChatIm = null;
        target.mSbtnGift = null;
        target.mLlRelation = null;
        target.mIvMore = null;
        target.mIvSetRole = null;
        target.mIvYqShangmic = null;
        target.mIvQtMic = null;
        target.mIvMuteMic = null;
        target.mIvQtRoom = null;
        target.mLlSetMore = null;
        target.mMultipleLevelView = null;
        target.mRlCardContainer = null;

        // Listeners are removed through the retained views, not the target's fields, which were
        // nulled just above. Only clickable views need this step.
        viewEdgeIvPhoto.setOnClickListener(null);
        viewEdgeIvPhoto = null;
        viewTvUid.setOnClickListener(null);
        viewTvUid = null;
        viewSbtnFollow.setOnClickListener(null);
        viewSbtnFollow = null;
        viewSbtnAit.setOnClickListener(null);
        viewSbtnAit = null;
        viewSbtnChatIm.setOnClickListener(null);
        viewSbtnChatIm = null;
        viewSbtnGift.setOnClickListener(null);
        viewSbtnGift = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewIvSetRole.setOnClickListener(null);
        viewIvSetRole = null;
        viewIvYqShangmic.setOnClickListener(null);
        viewIvYqShangmic = null;
        viewIvQtMic.setOnClickListener(null);
        viewIvQtMic = null;
        viewIvMuteMic.setOnClickListener(null);
        viewIvMuteMic = null;
        viewIvQtRoom.setOnClickListener(null);
        viewIvQtRoom = null;

    }
}
