/*
 * Shows integral figures for a month. initData sets the title, fixes the reference time, derives
 * the month string and the picker's date range, builds a month-only picker, and then calls
 * loadIntegralBalance. That method posts selectedMonth to "wallet/integral/balance/month" and
 * fills the text views from the IntegralInfo result. tv_choose_month opens the picker, and
 * onDestroy releases it.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;

import app.util.DateUtils;

import app.room.BirthdayPickerDialog;
import app.room.SingleMapBuilder;
import app.room.model.IntegralInfo;

import app.network.api.BaseLoadingObserver;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.billing.MonthPickerListener;
import app.billing2.AppUtils;

import io.reactivex.Flowable;

import app.base.BaseActivity;

import java.util.Calendar;
import java.util.HashMap;

public class IntegralActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_integral_count)
    public TextView mTvIntegralCount;
    @BindView(R.id.tv_choose_month)
    public TextView mTvChooseMonth;
    @BindView(R.id.tv_integral_month)
    public TextView mTvIntegralMonth;
    @BindView(R.id.tv_live_count)
    public TextView mTvLiveCount;
    @BindView(R.id.tv_chat_count)
    public TextView mTvChatCount;
    @BindView(R.id.tv_month_integral)
    public TextView mTvMonthCount;
    @BindView(R.id.tv_today_integral)
    public TextView mTvTodayCount;
    public BirthdayPickerDialog monthPicker;
    /**
     * Zero means unset; initData replaces zero with the current time.
     */
    public long selectedTime;
    public String selectedMonth;
    /**
     * Milliseconds of the picker's upper bound, which is also the position the picker opens at.
     */
    public long currentDayStamp;


    @Override
    public void initData() {
        mTvTitle.setText(R.string.nf);
        // A nonzero selectedTime set before initData is kept, so the screen starts on that moment
        // instead of now.
        if (selectedTime == 0) {
            selectedTime = System.currentTimeMillis();
        }

        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTimeInMillis(selectedTime);
        //用来取当前年月日
        int mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Moves the day back by one except on the first: day 15 gives 14, and day 1 stays 1. Both
        // maxDate and the lower bound ten years earlier use this day.
        if(mDay > 1){
            mDay = mDay - 1;
        }
        // The month is not zero-padded: the third month gives a string ending in "-3", while
        // minDate and maxDate below use "%02d" and end in "-03".
        selectedMonth = mYear + "-" + mMonth;

        mTvChooseMonth.setText(mYear + "-" + mMonth);

        String minDate = String.format("%d-%02d-%02d", mYear - 10, mMonth, mDay);
        String maxDate = String.format("%d-%02d-%02d", mYear, mMonth, mDay);

        long minLong = DateUtils.parseDate(minDate, false);
        long maxLong = DateUtils.parseDate(maxDate, false);

        currentDayStamp = maxLong;
        monthPicker = new BirthdayPickerDialog(this, new MonthPickerListener(this), minLong, maxLong);
        monthPicker.setCancelable(true);
        monthPicker.setShowTime(false);
        // Hiding the day column leaves only year and month to pick.
        monthPicker.dayView.setVisibility(View.GONE);
        monthPicker.setScrollLoop(false);
        monthPicker.setShowAnim(false);

        loadIntegralBalance();
    }


    @OnClick({R.id.iv_back, R.id.tv_choose_month})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_choose_month:
                // Opens the picker positioned at currentDayStamp, the upper end of its range.
                monthPicker.show(currentDayStamp);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.au;
    }


    public final void loadIntegralBalance() {
        // The request body carries one key, "month", with the unpadded year-month string.
        final HashMap<String, Object> hashMap = SingleMapBuilder.buildTwoEntryMap(apiClient,"month",selectedMonth);
        Flowable observer = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                apiClient.api.fetchIntegralInfo(apiClient.buildRequestBody("wallet/integral/balance/month", AppUtils.toJson2(hashMap)))));
        BaseLoadingObserver subscriber = new BaseLoadingObserver(context) {
            @Override
            public void onNext(Object value) {
                IntegralInfo item = (IntegralInfo) value;
                // A null result leaves every view as it was. A null integralMonthVO leaves only
                // the chat and live counts unchanged.
                if (item != null) {
                    mTvIntegralCount.setText(item.integralBalance);
                    mTvIntegralMonth.setText(getString(R.string.nb, item.monthIncomeIntegral));
                    mTvMonthCount.setText(item.monthIncomeIntegral);
                    mTvTodayCount.setText(item.todayIncomeIntegral);
                    if (item.integralMonthVO != null) {
                        mTvChatCount.setText(getString(R.string.nc, item.integralMonthVO.imIncome));
                        mTvLiveCount.setText(getString(R.string.nd, item.integralMonthVO.liveIncome));
                    }
                }
            }
        };

        observer.subscribe(subscriber);
        // Registers the subscriber with the base activity in addition to subscribing it.
        addSubscription(subscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The picker is released after the superclass teardown.
        monthPicker.onDestroy();
    }
}
