/*
 * Playlist adapter whose rows slide left to reveal a delete button. Each row shows a 1-based
 * position and the track name, reports delete and play clicks as child clicks, and sends row taps
 * to MusicItemClickListener. The adapter listens to every LeftSlideView's sliding events and keeps
 * the open one in openedSlideView.
 */
package com.lanredex.club.ui.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.LeftSlideView;

import app.room.model.MusicInfo;
import app.billing2.AppUtils;

import java.util.List;

import app.handler.MusicItemClickListener;

public class MusicAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> implements LeftSlideView.SlidingButtonListener {

    public MusicAdapter(List<MusicInfo> data) {
        super(R.layout.ei, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MusicInfo item) {
        LeftSlideView leftSlideView = helper.getView(R.id.lsl_container);
        leftSlideView.setSlidingButtonListener(this);

        LinearLayout linearLayout = helper.getView(R.id.layout_content);
        // Content is as wide as the screen, so the delete button stays off-screen until the row is
        // slid.
        linearLayout.getLayoutParams().width = AppUtils.getScreenWidth();
        linearLayout.setOnClickListener(new MusicItemClickListener(this));

        helper.addOnClickListener(R.id.tv_delete)
                .setText(R.id.tv_pos,helper.getPosition() + 1 + "")
                .setText(R.id.tv_music_name, item.musicName)
                .addOnClickListener(R.id.iv_play_music);
    }


    public LeftSlideView openedSlideView;


    /**
     * openedSlideView must be non-null when this is called. An open menu scrolls back to 0 and is
     * marked closed, and then the reference is cleared.
     */
    public void closeMenu() {
        LeftSlideView slideView = openedSlideView;
        // 已展开的菜单滑回原位
        if (slideView.open) {
            slideView.smoothScrollTo(0, 0);
            slideView.open = Boolean.FALSE;
        }
        openedSlideView = null;
    }
}
