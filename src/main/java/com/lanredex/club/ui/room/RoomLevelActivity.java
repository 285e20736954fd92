/*
 * Shows a room's level screen. Progress and experience come from intent extras, the current level
 * icon is loaded, and a three-column grid lists seven fixed level configurations. The room cover
 * is read from the shared RoomRtcManager instance. Tapping a level opens a popup built from that
 * level's name and popup drawable.
 */
package com.lanredex.club.ui.room;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.dialog.NoblePermissionPopView;
import com.lanredex.club.ui.adapter.LevelAdapter;
import com.lanredex.club.widget.BGAProgressBar;
import com.lanredex.club.widget.CircleImageView;
import com.lxj.xpopup.core.BasePopupView;

import app.base.BaseActivity;
import app.image.ImageLoader;
import app.room.model.RoomEnterResult;
import app.room.model.RoomLevelConfig;
import app.billing2.FormatUtils;
import app.util.StatusBarUtils;
import app.voice.RoomRtcManager;

import com.lxj.xpopup.core.PopupInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomLevelActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.fl_title_container)
    public FrameLayout mFlTitleContainer;
    @BindView(R.id.civ_photo)
    public CircleImageView mCivPhoto;
    @BindView(R.id.bga_progress)
    public BGAProgressBar mBgaProgress;
    @BindView(R.id.tv_progress)
    public TextView mTvProgress;
    @BindView(R.id.iv_level)
    public ImageView mIvLevel;
    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;
    @BindView(R.id.tv_lev_update_tips)
    public TextView mTvLevUpdateTips;
    public static final int DEFAULT_LEVEL = 0;
    public int currentLevel;
    public LevelAdapter adapter;
    public List<RoomLevelConfig> levels;

    @Override
    public void initData() {
        // The flag is cleared before the status bar call below, which applies padding to the title
        // container instead.
        useDefaultStatusBar = false;
        StatusBarUtils.setStatusBar(this, 10, findViewById(R.id.fl_title_container),false);

        mIvBack.setOnClickListener(v -> finish());

        Intent intent = getIntent();

        // If an extra is missing, the screen falls back to level 0, progress 0 and experience 0.
        currentLevel = intent.getIntExtra("currentLevel", DEFAULT_LEVEL);
        int progress = intent.getIntExtra("progress", 0);
        double currentExperience = intent.getDoubleExtra("currentExperience", 0);

        mBgaProgress.setProgress(progress);
        // The raw experience double is shown only after formatting through
        // FormatUtils.formatDouble.
        mTvProgress.setText(FormatUtils.formatDouble(currentExperience));

        // With 3 columns, the seven levels fill rows of 3, 3 and 1.
        mRcvList.setLayoutManager(new GridLayoutManager(context, 3));
        levels = new ArrayList<>();

        // Level 0 loads its icon from a bundled asset. Every other level goes through
        // ImageLoader.loadLev3RmImage.
        if (currentLevel == 0) {
            Glide.with(context)
                    .load(Uri.parse("file:///android_asset/lev3/rm/0.png"))
                    .into(mIvLevel);
        } else {
            ImageLoader.loadLev3RmImage(context, currentLevel, mIvLevel);
        }
        // This array needs at least seven entries, or the fixed indices 0–6 below throw
        // ArrayIndexOutOfBoundsException.
        String[] roomLevels = getResources().getStringArray(R.array.j);

        // The entries run from level 1 to level 7 in order, each taking its name from roomLevels
        // at index level − 1.
        levels.add(new RoomLevelConfig(1, R.drawable.i4, roomLevels[0], 1, R.drawable.i1));
        levels.add(new RoomLevelConfig(2, R.drawable.hs, roomLevels[1], 11, R.drawable.hx));
        levels.add(new RoomLevelConfig(3, R.drawable.ht, roomLevels[2], 21, R.drawable.i2));
        levels.add(new RoomLevelConfig(4, R.drawable.hr, roomLevels[3], 31, R.drawable.hw));
        levels.add(new RoomLevelConfig(5, R.drawable.hp, roomLevels[4], 31, R.drawable.hy));
        levels.add(new RoomLevelConfig(6, R.drawable.hu, roomLevels[5], 41, R.drawable.hz));
        levels.add(new RoomLevelConfig(7, R.drawable.hv, roomLevels[6], 51, R.drawable.i0));

        // The adapter is given currentLevel as well as the list, so it can compare each entry
        // against it.
        adapter = new LevelAdapter(levels, currentLevel);
        mRcvList.setAdapter(adapter);

        // roomInfo has to be set before this screen opens, because coverUrl is read from it with
        // no null check.
        RoomEnterResult roomInfo = RoomRtcManager.Holder.INSTANCE.roomInfo;

        mCivPhoto.setImageUrl(roomInfo.coverUrl);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter holds, so position 0 maps to
                // level 1 and position 6 to level 7.
                RoomLevelConfig levelConfig = levels.get(position);
                PopupInfo popupInfo = new PopupInfo();
                // Each tap builds a new popup with a fresh default PopupInfo, so taps share no
                // state.
                BasePopupView popupView = new NoblePermissionPopView(context, levelConfig.levName, levelConfig.popRes);
                popupView.popupInfo = popupInfo;
                popupView.show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bb;
    }
}
