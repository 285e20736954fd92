/*
 * Grid adapter for the gift picker. Each cell shows the gift image, name and coin price, a lock
 * when the gift needs a higher noble level than the user has, and a highlight plus animation for
 * selectedGiftId. Free gifts (price digits equal to zero) show a count from num and a Chronometer
 * countdown instead; the owner sets num, startTime and countdownSeconds before refreshing.
 */
package com.lanredex.club.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.greendao.AppGiftBean;

import app.image.ImageLoader;
import app.room.model.RoomPrivilege;
import app.billing2.AppUtils;

import java.util.List;

import app.handler.GiftTimerTickListener;

public class GiftDialogAdapter extends BaseQuickAdapter<AppGiftBean, BaseViewHolder> {

    public String selectedGiftId = "";
    public Runnable callback;
    public boolean useAltBg;
    public int userNobleId;
    public Animation selectAnim;


    public GiftDialogAdapter(List<AppGiftBean> data, Runnable callback, boolean useAltBg) {
        super(R.layout.e4, data);
        this.callback = callback;
        this.useAltBg = useAltBg;
        // Read once at construction. If configService is null, userNobleId stays 0 and every gift
        // with nobleLevelId above 0 shows as locked.
        RoomPrivilege privilege = AppUtils.configService;
        if (privilege != null) userNobleId = privilege.nobleId;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, AppGiftBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        LinearLayout linearLayout = helper.getView(R.id.ll_container);

        ImageLoader.loadDefault(mContext,item.getGiftUrl(),  imageView);

        String coin = item.getGiftCoins();
        helper.setText(R.id.tv_name, item.getShowGiftName())
                .setText(R.id.tv_coin, coin + "")
                .setGone(R.id.tv_num, false)
                .setGone(R.id.ll_price_container, true)
                .setGone(R.id.cm_timer, false)
                .setGone(R.id.iv_gift_lock,item.nobleLevelId > 0 && userNobleId < item.nobleLevelId);

        // getGiftId() must not be null. The selected cell uses the alternate background when
        // useAltBg is set, and the animation is loaded once and reused.
        if (item.getGiftId().equals(selectedGiftId)) {
            linearLayout.setBackgroundResource(useAltBg ? R.drawable.nx : R.drawable.nw);
            if (selectAnim == null) {
                selectAnim= AnimationUtils.loadAnimation(mContext, R.anim.a9);
            }
            imageView.startAnimation(selectAnim);
        } else {
            // Recycled cells may still carry a previous selection's animation and background, so
            // both are reset.
            imageView.clearAnimation();
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
        }

       // 处理免费礼物的特殊显示
        Chronometer chronometer = helper.getView(R.id.cm_timer);

        // isDigitsOnly accepts plain digits only, so "0" and "00" count as free but "0.0" does
        // not.
        if (TextUtils.isDigitsOnly(coin) && (Double.parseDouble(coin) == 0)) {
            helper.setGone(R.id.tv_num, true)
                    .setText(R.id.tv_num, num + "")
                    .setGone(R.id.ll_price_container, false)
                    .setGone(R.id.cm_timer, true);
            chronometer.setText(R.string.ly);

            // The countdown runs only while the seconds elapsed since startTime (on the
            // elapsedRealtime clock) are below countdownSeconds. For example, with 60 and 45 s
            // elapsed the timer starts; at 61 s only the static label stays. GiftTimerTickListener
            // receives each tick.
            if (countdownSeconds > (SystemClock.elapsedRealtime() - startTime) / 1000) {
                chronometer.setVisibility(View.VISIBLE);
                chronometer.setBase(startTime);//Chronometer的开始时间
                chronometer.setOnChronometerTickListener(new GiftTimerTickListener(this));
                chronometer.start();
            }
        }
    }

    /**
     * Set by the owner: the free-gift count, the countdown length in seconds, and the
     * elapsedRealtime start time.
     */
    public int num;
    public int countdownSeconds; // 礼物倒计时
    public long startTime;





}
