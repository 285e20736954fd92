/*
 * Shows one page of level progress for LevelActivity. levelType, read from the fragment's
 * arguments, is both the pager position at which this page loads and the choice between the
 * charm-level and wealth-level requests. refreshLevelData styles the page and starts the request
 * only while levelInfo is still empty, handing the result to a LevelInfoObserver tied to this
 * fragment. updateProgress then uses levelInfo to draw a percentage onto the progress bar and its
 * floating label. Both methods rely on the bound view fields, which are null once the binding is
 * cleared.
 */
package com.lanredex.club.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanredex.club.R;
import com.lanredex.club.widget.EnterEffectView;
import com.lanredex.club.widget.ZzHorizontalProgressBar;

import app.room.model.ApiResponse;
import app.room.model.WealthLevelInfo;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.billing.LevelInfoObserver;

import app.base.BaseFragment;

import io.reactivex.Flowable;

public class LevelFragment extends BaseFragment {
    /**
     * Equals 0, the levelType for which the first background set and the progress-bar colours are
     * applied.
     */
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;

    @BindView(R.id.pb)
    public ZzHorizontalProgressBar mPb;

    @BindView(R.id.tv_current_exp)
    public TextView mTvCurrentExp;

    @BindView(R.id.tv_up_exp)
    public TextView mTvUpExp;
    @BindView(R.id.tv_level)
    public TextView mTvLevel;
    @BindView(R.id.tv_seek_num)
    public TextView mTvSeekNum;

    @BindView(R.id.cd_view)
    public CardView mCdView;
    @BindView(R.id.rcv_list)
    public RecyclerView mRecyclerView;


    @BindView(R.id.seekBar)
    public SeekBar mSeekBar;
    @BindView(R.id.view_bg)
    public View mViewBg;
    @BindView(R.id.fl_layout)
    public FrameLayout mLayout;
    @BindView(R.id.tv_how_rec)
    public TextView mTvHowRec;
    @BindView(R.id.enter_effect_view)
    public EnterEffectView mEnterEffectView;
    public WealthLevelInfo levelInfo;
    public int levelType;


    @Override
    public int getLayoutId() {
        return R.layout.dl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        levelType = arguments.getInt("type");
    }

    @Override
    public void refreshLevelData() {
        LevelActivity levelActivity = (LevelActivity) context;
        if (levelActivity == null)
            return;
        // A missing pager counts as page 0. The load goes ahead only when this fragment's type
        // matches the visible page and no levelInfo is held yet, so hidden pages and repeat calls
        // do nothing.
        int currPager = levelActivity.mViewpager == null ? 0 : levelActivity.mViewpager.getCurrentItem();
        if (currPager != levelType || levelInfo != null)
            return;

        mViewBg.setBackgroundResource(levelType == 0 ? R.drawable.fh : R.drawable.ff);
        mLayout.setBackgroundResource(levelType == 0 ? R.drawable.jp : R.drawable.dr);

        if (levelType == 0) {
            mPb.colorStart = Color.parseColor("#ebdfd7");
            mPb.colorEnd = Color.parseColor("#f5f7ff");
            mPb.invalidate();
            mTvHowRec.setText(R.string.to);
        }

        // 默认获取魅力等级，类型为1时获取土豪等级
        Flowable<ApiResponse<WealthLevelInfo>> observable;
        // Any type other than 1 falls through to the charm-level request, including the default 0.
        if (levelType != 1) {
            observable = apiClient.api.fetchWealthLevelInfo(apiClient.buildRequestBody("customer/charmLevel", ""));
        } else {
            observable = apiClient.api.fetchWealthLevelInfo2(apiClient.buildRequestBody("customer/wealthLevel", ""));
        }
        Flowable wrapRequest = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(observable));
        LevelInfoObserver observer = new LevelInfoObserver(this, context);
        wrapRequest.subscribe(observer);
        addSubscription(observer);
    }

    public final void updateProgress(float percent) {
        if (mPb == null) {
            // the progress animation outlived the page's views (the screen was left)
            return;
        }
        // Example: current 200 and next 300 give a total of 500, so percent 40 labels the thumb
        // 200 and sets the bar to 40.
        int total = levelInfo.currentExperience + levelInfo.nextLevelExperience;
        int cal = (int) (percent * total / 100);
        mTvSeekNum.setText("" + cal);
        mPb.setProgress((int) (percent));

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mTvSeekNum.getLayoutParams(); //取控件textView当前的布局参数
        // The label sits 3 percent left of the value, clamped to 0..95. With percent 40 and a
        // 540-pixel bar, t is 37 and the integer width/100 is 5, so leftMargin is 185.
        int t = (int) (percent - 3);
        if (percent < 3) {
            t = 0;
        } else if (percent > 95) {
            t = 95;
        }
        linearParams.leftMargin = mPb.getWidth() / 100 * t;
        mTvSeekNum.setLayoutParams(linearParams); //使设置好的布局参数应用到控件mTvSeekNum
    }

}
