/*
 * Collects gender and birthday for a new profile, recording each step as a GuideStep row appended
 * to a RecyclerView list. initView reads the login extras, adds the first row and asks the server
 * for its timestamp. That response, or the device clock on failure, anchors the birthday picker
 * that showBirthdayPicker builds. Gender clicks set gender and add or update a single tips row,
 * and the OK button requires a gender before it appends a row and opens the picker. When a login
 * picture is supplied, a background task hands its result to HeadUrlConsumer on the main thread.
 */
package com.lanredex.club.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.WelcomeAdapter;
import com.lanredex.club.widget.ShapeButton;

import app.util.DateUtils;

import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.GuideStep;

import app.room.BirthdayPickerDialog;
import app.room.PopupFactory;
import app.room.RecyclerLayoutHelper;

import app.network.api.BaseLoadingObserver;

import app.callbacks.RequestWrapperH;

import app.login.async.ProfileAvatarClickListener;
import app.login.async.ProfileSubmitListener;
import app.login.async.HeadUrlConsumer;

import app.billing2.AppUtils;

import app.base.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 基本资料
 */
public class InitProfileActivity extends BaseActivity {
    /**
     * Used as the channelType when the intent has no "channelType" extra.
     */
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;
    @BindView(R.id.iv_male)
    public ImageView mSbtnMale;
    @BindView(R.id.iv_female)
    public ImageView mSbtnFemale;
    @BindView(R.id.sbtn_ok)
    public ShapeButton mSbtnOk;

    public BirthdayPickerDialog datePicker;
    public WelcomeAdapter adapter;
    /**
     * -1 means no choice yet; the male view sets 1 and the female view sets 0, and OK refuses to
     * continue while it is -1.
     */
    public int gender = -1;
    /**
     * Set by showBirthdayPicker to the picker's default date, which OK then opens the picker at.
     */
    public long birthday;
    public String avatarUrl;
    /**
     * The same list object is handed to the adapter, so appending to it followed by
     * notifyDataSetChanged updates the screen.
     */
    public List<GuideStep> items;

    public int channelType;
    public String unionId;
    public String loginPic;
    public String loginName;
    /**
     * Stays null until the first gender choice and afterwards holds the single tips row, so
     * switching gender never adds a second one.
     */
    public GuideStep tipsItem;

    @Override
    public int getLayoutId() {
        return R.layout.at;
    }

    /**
     * Static, and writes its results into the activity's birthday and datePicker fields; an anchor
     * of 0 means the current device time.
     */
    public static void showBirthdayPicker(InitProfileActivity activity, long defaultDate) {
        if (defaultDate == 0) {
            defaultDate = System.currentTimeMillis();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(defaultDate);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added; %02d then pads it, so the third month
        // becomes "03".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A day of 15 becomes 14, while a day of 1 stays 1.
        if (day > 1) {
            day--;
        }
        // The earliest selectable date is 70 years before the anchor, and the default is 16 years
        // before it, keeping the same month and adjusted day.
        String date = String.format("%d-%02d-%02d", year - 70, month, day);
        long minData = DateUtils.parseDate(date, false);

        // 选择框显示默认时间范围
        date = String.format("%d-%02d-%02d", year - 16, month, day);
        activity.birthday = DateUtils.parseDate(date, false);
        // The picker is created only here, so datePicker stays null until the timestamp request
        // succeeds or fails.
        activity.datePicker = new BirthdayPickerDialog(activity, new ProfileSubmitListener
                (activity), minData, activity.birthday);
        activity.datePicker.setCancelable(true);
        activity.datePicker.setShowTime(false);
        activity.datePicker.setScrollLoop(false);
        activity.datePicker.setShowAnim(false);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        channelType = intent.getIntExtra("channelType", DEFAULT_VALUE);
        unionId = intent.getStringExtra("unionId");
        loginPic = intent.getStringExtra("loginPic");
        loginName = intent.getStringExtra("loginName");

        mTvTitle.setText(R.string.vh);

        items = RecyclerLayoutHelper.setupLayoutManager(mRcvList, new LinearLayoutManager
                (context));
        // The adapter receives the shared list cast to ArrayList.
        adapter = new WelcomeAdapter((ArrayList) items);
        mRcvList.setAdapter(adapter);
        items.add(new GuideStep(0, getString(R.string.vf)));
        // Mode 0 of ProfileAvatarClickListener serves as the row-child click handler.
        adapter.setOnItemChildClickListener(new ProfileAvatarClickListener(this, 0));

        // The timestamp request is wrapped only with RequestWrapperH.
        final Flowable heOb = RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchString(
                apiClient.buildRequestBody("server/timestamp", "")));
        final BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // If the request fails, the picker is still built, anchored on the device clock.
                showBirthdayPicker(InitProfileActivity.this, 0);
            }

            @Override
            public void onNext(Object o) {
                String timestampStr = (String) ((ApiResponse) o).getData();
                // Only values longer than 8 characters are parsed as the anchor passed to
                // setTimeInMillis; empty or shorter values fall back to 0, which means device
                // time.
                if (!TextUtils.isEmpty(timestampStr) && timestampStr.length() > 8) {
                    Long timestamp = Long.parseLong(timestampStr);
                    showBirthdayPicker(InitProfileActivity.this, timestamp);
                } else {
                    showBirthdayPicker(InitProfileActivity.this, 0);
                }
            }
        };
        heOb.subscribe(observer);
        addSubscription(observer);

        // Only with a non-empty loginPic is mode 1 used as the Observable source; it is subscribed
        // on the io scheduler and delivered to HeadUrlConsumer on the main thread.
        if (!TextUtils.isEmpty(loginPic)) {
            ProfileAvatarClickListener task = new ProfileAvatarClickListener(this, 1);
            addSubscription(Observable.create(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                    HeadUrlConsumer(this)));
        }
    }

    public final void refreshTips() {
        // The first call appends the tips row; later calls only change its welcomeTips text, and
        // both paths refresh the adapter.
        if (tipsItem == null) {
            tipsItem = new GuideStep(1, getString
                    (gender == 1 ? R.string.p0 : R.string.ow));
            items.add(tipsItem);
        } else {
            tipsItem.welcomeTips = getString(gender == 1 ? R.string.p0 : R
                    .string.ow);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_male:
                gender = 1;
                mSbtnMale.setImageResource(R.drawable.h6);
                mSbtnFemale.setImageResource(R.drawable.h3);
                // Both gender branches apply the same fill colour to OK once any choice exists.
                mSbtnOk.setFillColor(AppUtils.getColor2(R.color.e0));
                refreshTips();
                break;
            case R.id.iv_female:
                gender = 0;
                mSbtnMale.setImageResource(R.drawable.h5);
                mSbtnFemale.setImageResource(R.drawable.h4);
                mSbtnOk.setFillColor(AppUtils.getColor2(R.color.e0));
                refreshTips();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.sbtn_ok:
                // Without a gender, only a confirm popup appears, and the method returns before
                // any row is added.
                if (gender == -1) {
                    PopupFactory.showSimpleConfirm(context, context
                            .getString(R.string.r1));
                    return;
                }
                // Every accepted OK press appends a type-2 row and then opens the picker at the
                // stored birthday.
                GuideStep newItem = new GuideStep(2, getString
                        (R.string.vg));
                items.add(newItem);
                adapter.notifyDataSetChanged();
                datePicker.show(birthday);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers the case where the screen closes before the timestamp callback has
        // created the picker.
        if (datePicker != null) {
            datePicker.onDestroy();
        }
    }
}
