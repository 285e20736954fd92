/*
 * Receives wealth level info and stores it on the fragment. It then fills the avatar, the
 * experience texts, the level label, an animated progress bar and the privilege list. A null
 * response clears the fragment's field and changes nothing else.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.LevelFragment;

import app.handler.TextViewUtils;
import app.image.ImageLoader;
import app.network.api.BaseLoadingObserver;
import app.room.model.WealthLevelInfo;
import app.text.TextUpdater;

public class LevelInfoObserver extends BaseLoadingObserver<WealthLevelInfo> {
    public final LevelFragment fragment;

    public LevelInfoObserver(LevelFragment levelFragment, Context context) {
        super(context);
        this.fragment = levelFragment;
    }

    @Override
    public void onNext(WealthLevelInfo levelInfo) {
        fragment.levelInfo = levelInfo;
        if (levelInfo != null) {
            // 头像
            ImageLoader.loadInto(fragment.context, levelInfo.photo, fragment.mIvPhoto, R.drawable.fm);
            // 当前经验值
            TextUpdater.appendAndSet(new StringBuilder(), fragment.levelInfo.currentExperience, "", fragment.mTvCurrentExp);
            // 下一级经验值
            TextUpdater.appendAndSet(new StringBuilder(), fragment.levelInfo.nextLevelExperience, "", fragment.mTvUpExp);
            // 等级
            TextViewUtils.appendAndShow(new StringBuilder("LV"), fragment.levelInfo.currentLevel, fragment.mTvLevel);
            //经验值进度展示
            int p = fragment.levelInfo.currentExperience * 100 / (fragment.levelInfo.nextLevelExperience + fragment.levelInfo.currentExperience);
            //update experience value
            fragment.mSeekBar.setOnSeekBarChangeListener(new LevelSeekBarListener(fragment));

            // p is current experience as a percent of current plus next, truncated by integer
            // division. For example, current 30 and next 70 give 3000 / 100 = 30. The animation
            // runs from 0 to p over one second with acceleration.
            ValueAnimator anim = ValueAnimator.ofFloat(0.0F, (float) p);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(1000L);
            // Each animated frame reaches updateProgress through LevelAnimationListener.
            anim.addUpdateListener(new LevelAnimationListener(fragment));
            anim.start();
            // 等级特权
            fragment.mRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.context));
            // A LinearLayoutManager built with only a context lays rows out vertically, one per
            // config entry.
            fragment.mRecyclerView.setAdapter(new LevelAdapter(fragment, R.layout.ec, fragment.levelInfo.wealthConfigListVO));
        }
    }
}
