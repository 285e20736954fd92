/*
 * Lets the user edit their profile: album photos, nickname, country and birthday. Pending values
 * are held in fields and compared with the loaded profile in userInfo, and the save button
 * (tv_right) shows only while they differ. initData sets up a horizontal photo list with drag
 * reordering and starts the timestamp, profile, customer-center and change-quota requests. Each
 * editable row checks its remaining change quota before opening its editor. The country screen and
 * the birthday picker write back into the pending fields and call updateChangeState, while the
 * nickname popup reports to EditInfoCallback. Saving goes through uploadLocalPhotos, which either
 * hands local files to OssUploader or, with nothing to upload, posts the profile directly through
 * saveCustomerInfo.
 */
package com.lanredex.club.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.dialog.EditNicknamePopView;
import com.lxj.xpopup.core.BasePopupView;

import app.base.BaseActivity;
import app.billing2.AppUtils;
import app.billing2.ChatItemDragCallback;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.handler.AlbumAdapter;
import app.handler.EditInfoCallback;
import app.handler.EditInfoLongSubscriber;
import app.handler.EditInfoRefreshRunnable;
import app.handler.EditInfoResultSubscriber;
import app.handler.EditInfoUserSubscriber;
import app.handler.FileUtils;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.basic.PictureSelector;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import com.lxj.xpopup.core.PopupInfo;
import app.room.BirthdayPickerDialog;
import app.room.PopupFactory;
import app.room.RecyclerLayoutHelper;
import app.room.model.ApiResponse;
import app.room.model.ChangeQuota;
import app.room.model.CheckResult;
import app.room.model.CountryEntry;
import app.room.model.OssUploadInfo;
import app.room.model.UserProfileDto;
import app.room.model.UserProfileEdit;
import app.upload.OssUploader;
import app.util.DateUtils;
import app.util.FileTypeUtils;
import app.util.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_title)
    public ImageView mIvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.iv_menu)
    public ImageView mIvMenu;
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;
    @BindView(R.id.recycler_header)
    public RecyclerView mRecyclerHeader;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickname;
    @BindView(R.id.layout_nick)
    public RelativeLayout mLayoutNick;
    @BindView(R.id.tv_nation)
    public TextView mTvNation;
    @BindView(R.id.layout_nation)
    public RelativeLayout mLayoutNation;
    @BindView(R.id.tv_birthday)
    public TextView mTvBirthday;
    @BindView(R.id.layout_birthday)
    public RelativeLayout mLayoutBirthday;
    @BindView(R.id.tv_gender)
    public TextView mTvGender;
    @BindView(R.id.iv_gender)
    public ImageView mIvGender;
    @BindView(R.id.layout_gender)
    public RelativeLayout mLayoutGender;

    /**
     * Album entries as strings. The entry at DEFAULT_POSITION is the head image and later entries
     * are album photos, with a "DEFAULT_IV" placeholder appended in initData. Entries starting
     * with "http" count as already uploaded and all others as local paths. The adapter and the
     * drag callback both work on this same list.
     */
    public List<Object> photoList;
    /**
     * Pending edits start empty; updateChangeState compares them with userInfo and
     * saveCustomerInfo sends them. birthdayStr is yyyy-MM-dd, and birthdayTimestamp is epoch
     * millis written as a decimal string.
     */
    public String nickname = "";
    public String birthdayStr = "";
    public String birthdayTimestamp = "";
    public String countryCode = "";
    /**
     * Baseline profile for updateChangeState, which expects it and its country, birthday and album
     * fields to be set before any comparison runs.
     */
    public UserProfileEdit userInfo;
    public BaseQuickAdapter<Object, BaseViewHolder> photoAdapter;
    /**
     * Set only by updateChangeState; together with saved it decides whether onBackPressed asks
     * before leaving.
     */
    public boolean hasChanges;
    /**
     * Index of the head image in photoList; album photos start one after it.
     */
    public static final int DEFAULT_POSITION = 0;
    public String tempHeadPath;
    /**
     * Offset from DEFAULT_POSITION of the photo that a 10003 result replaces; it must be set
     * before that picker returns.
     */
    public int editingPhotoIndex;


    @Override
    public int getLayoutId() {
        return R.layout.ao;

    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.kv);
        mTvRight.setText(R.string.i6);
        // The picker is built up front because the birthday row calls show on it directly and
        // never creates it.
        initBirthdayPicker();
        // The value returned here is used as the album's backing list, and the placeholder is
        // appended right after.
        photoList = (List<Object>) RecyclerLayoutHelper.setupLayoutManager(mRecyclerHeader, new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        //select photo
        Object object = "DEFAULT_IV";
        // "DEFAULT_IV" is a placeholder, not a path. uploadLocalPhotos and saveCustomerInfo skip
        // it by value, and new picks are inserted just before the last entry.
        boolean addAll = photoList.add(object);
        photoAdapter = new AlbumAdapter(this, R.layout.e5, photoList);
        mRecyclerHeader.setAdapter(photoAdapter);
        // The drag callback gets the same list and adapter, so reordering rearranges photoList
        // itself.
        photoDragCallback =new ChatItemDragCallback(this,photoList,photoAdapter,new EditInfoRefreshRunnable(this));
        new ItemTouchHelper(photoDragCallback).attachToRecyclerView(mRecyclerHeader);

        //request server timestamp, initCustomerInfo and customer center
        Flowable initCustomerInfo = RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchString(apiClient.buildRequestBody("server/timestamp", "")));
        EditInfoLongSubscriber longSubscriber = new EditInfoLongSubscriber(this);
        initCustomerInfo.subscribe(longSubscriber);
        addSubscription(longSubscriber);
        // The profile and customer-center requests pass through both RequestWrapperL and
        // RequestWrapperH, the timestamp request only through RequestWrapperH; every subscriber is
        // registered with addSubscription.
        Flowable initCustomerInfo1 = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchUserProfileEdit(apiClient.buildRequestBody("customer/load/initCustomerInfo", ""))));
        EditInfoUserSubscriber userSubscriber = new EditInfoUserSubscriber(this,context);
        initCustomerInfo1.subscribe(userSubscriber);
        addSubscription(userSubscriber);
        Flowable customerCenter = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.getCustomerCenter()));
        EditInfoResultSubscriber resultSubscriber = new EditInfoResultSubscriber(this);
        customerCenter.subscribe(resultSubscriber);
        addSubscription(resultSubscriber);

        // Change quotas load separately, and onClick falls back to this same call while
        // customerInfo is still null.
        loadCustomerInfo();
        // Stays hidden until updateChangeState finds a difference.
        mTvRight.setVisibility(View.GONE);
        // GIF heads are allowed only when the config service exists and its gifHead flag is 1; a
        // null service counts as disabled.
        gifHeadEnabled = AppUtils.configService != null && AppUtils.configService.gifHead == 1;
    }

    /**
     * Builds the birthday picker from birthdayInitMillis, or from the current time while that is
     * still 0. Both bounds use the reference month and the day before the reference day, except
     * that day 1 stays 1. For year Y, month 6 and day 15, the strings are (Y-70)-06-14 and
     * (Y-17)-06-14. The first, once parsed, becomes minDateTime and the second becomes
     * birthdayMillis; both go to the picker, and birthdayMillis is also the value later passed to
     * show.
     */
    public void initBirthdayPicker() {
        if (birthdayInitMillis == 0) {
            birthdayInitMillis = System.currentTimeMillis();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthdayInitMillis);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so +1 gives the 1 to 12 that the %02d format expects.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // One day is taken off only when the day is above 1, so it never reaches 0.
        if (day > 1) {
            day--;
        }

        long maxYear = year - 70;
        String maxDate = String.format("%d-%02d-%02d", maxYear, month, day);
        long minDateTime = DateUtils.parseDate(maxDate, false);

        long minYear = year - 17;
        String minDate = String.format("%d-%02d-%02d", minYear, month, day);
        birthdayMillis = DateUtils.parseDate(minDate, false);
        this.birthdayPicker =
                new BirthdayPickerDialog(this, new BirthdayPickerDialog.MonthPickListener() {
                    @Override
                    public void onPicked(long timeMillis) {
                        // The picked time is kept in three forms: a decimal string for the save
                        // request, millis so the next show opens on it, and yyyy-MM-dd for display
                        // and for comparison with userInfo.birthdayStr.
                        birthdayTimestamp = timeMillis + "";
                        birthdayMillis = timeMillis;
                        Date date = new Date(timeMillis);
                        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
                        birthdayStr = dateSdf.format(date);
                        String timeStr = birthdayStr;
                        if (!TextUtils.isEmpty(timeStr)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date dateForTimeStr = null;
                            try {
                                dateForTimeStr = sdf.parse(timeStr);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Calendar today = Calendar.getInstance();
                            boolean after = dateForTimeStr != null && !today.before(dateForTimeStr);
                            if (after) {
                                int year1 = today.get(Calendar.YEAR);
                                int month1 = today.get(Calendar.MONTH);
                                int day1 = today.get(Calendar.DAY_OF_MONTH);
                                today.setTime(dateForTimeStr);
                                int year2 = today.get(Calendar.YEAR);
                                int month2 = today.get(Calendar.MONTH);
                                int day2 = today.get(Calendar.DAY_OF_MONTH);
                            }
                        }
                        long timeStr1 = birthdayMillis;
                        // The picker's dialog may be null, so it is dismissed only when present.
                        Dialog mDialog = birthdayPicker.dialog;
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // The label is updated before updateChangeState, which may then reveal the
                        // save button.
                        mTvBirthday.setText(birthdayStr);
                        updateChangeState();
                    }

                    // Cancelling leaves every birthday field as it was.
                    @Override
                    public void onCancel() {

                    }
                }, minDateTime, birthdayMillis);
        birthdayPicker.setCancelable(true);
        birthdayPicker.setShowTime(false);
        birthdayPicker.setScrollLoop(false);
        birthdayPicker.setShowAnim(false);

    }

    /**
     * Recomputes hasChanges from scratch on each call, so reverting an edit hides the button
     * again. Nickname, country code and birthday string are compared first, then the photo list
     * size. After that, each entry must appear in the loaded imgUrls and sit at the same index.
     * For loaded [a, b] and current [b, a], the sizes match and b is contained, but index 0 holds
     * a, so a change is reported.
     */
    public void updateChangeState() {
        hasChanges = false;
        if (!userInfo.nickName.equals(nickname)) {
            hasChanges = true;
        }
        if (!countryCode.equals(userInfo.queryCountryDto.countryCode)) {
            hasChanges = true;
        }
        if (!birthdayStr.equals(userInfo.birthdayStr)) {
            hasChanges = true;
        }
        if (photoList.size() != userInfo.albumUrls.imgUrls.size()) {
            hasChanges = true;
        }
        for (int i = 0; i < photoList.size(); i++) {
            // The cast assumes every entry is a String.
            String photo = (String) photoList.get(i);
            if (!userInfo.albumUrls.imgUrls.contains(photo)) {
                hasChanges = true;
                break;
            }
            String oldUrl = (String) userInfo.albumUrls.imgUrls.get(i);
            if (!oldUrl.equals(photo)) {
                hasChanges = true;
                break;
            }
        }
        mTvRight.setVisibility(hasChanges ? View.VISIBLE : View.GONE);
    }

    /**
     * Collects every entry that does not start with "http" as an upload: index 0 as kind 1 and
     * later entries as kind 3, skipping DEFAULT_IV. Nothing is collected unless the list has more
     * than one entry. For example, [remote url, local path, DEFAULT_IV] yields a single kind-3
     * upload. When there are uploads, a loading popup is stored in loadingPopup and the result is
     * delivered on the main thread to EditInfoCallback with mode 0. When there are none,
     * saveCustomerInfo runs at once.
     */
    private void uploadLocalPhotos() {
        ArrayList<OssUploadInfo> uploadList = new ArrayList<>();
        if (photoList.size() > DEFAULT_POSITION + 1) {
            tempHeadPath = (String) photoList.get(0);
            //get head img
            if (tempHeadPath.indexOf("http") != 0 && !TextUtils.isEmpty(tempHeadPath)) {
                uploadList.add(new OssUploadInfo(tempHeadPath, 1, true));
            }
            //get other img
            for (int i = DEFAULT_POSITION + 1; i < photoList.size(); i++) {
                String url = (String) photoList.get(i);

                if (url.indexOf("http") != 0 && !url.equals("DEFAULT_IV")) {
                    uploadList.add(new OssUploadInfo(url, 3, true));
                }
            }
        }

        String jsonString = JSON.toJSONString(uploadList);
        if (uploadList.size() > 0) {
            loadingPopup = PopupFactory.showLoadingWithText(context, context.getString(R.string.v0));

            OssUploader uploader = new OssUploader();
            Single uploadObservable = uploader.uploadFiles(uploadList, true);
            addSubscription(uploadObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new EditInfoCallback(this, 0)));
        } else {
            saveCustomerInfo();
        }
    }

    /**
     * Opens the nickname popup seeded with the pending nickname and with saveRemotely on. Its
     * result goes to EditInfoCallback with mode 1; nothing here updates nickname.
     */
    private void showNicknameEditor() {
        EditNicknamePopView editNicknamePopView = new EditNicknamePopView(context);
        editNicknamePopView.nickname = nickname;
        editNicknamePopView.saveRemotely = true;
        editNicknamePopView.listener = new EditInfoCallback(this,1);
        editNicknamePopView.popupInfo = (new PopupInfo());
        editNicknamePopView.show();
    }

    /**
     * Sent as it stands by saveCustomerInfo; nothing in this class assigns it.
     */
    public String sexType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, not even the change state.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 10001 adds a photo and 10003 replaces one; both read only the first selected item.
            case 10001:
            case 10003:
                List<LocalMedia> resultMedia = PictureSelector.obtainSelectorList(data);
                if (resultMedia.size() > 0) {
                    LocalMedia mediaFile = resultMedia.get(0);
                    // The compressed path is the default. A GIF uses its real path when
                    // gifHeadEnabled is set and the file exists, and an empty path falls back to
                    // the real path.
                    String path = mediaFile.getCompressPath();

                    if (FileTypeUtils.isGif(mediaFile.getMimeType())) {
                        if (gifHeadEnabled && FileUtils.fileExists(mediaFile.getRealPath())) {
                            path = mediaFile.getRealPath();
                        }
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = mediaFile.getRealPath();
                    }

                    // 10003 replaces the photo being edited, otherwise the photo goes before the placeholder
                    if (requestCode == 10003) {
                        // Removing and then inserting at the same index keeps the list length and
                        // every other position. With editingPhotoIndex 2, only the entry at index
                        // 2 is swapped.
                        photoList.remove(DEFAULT_POSITION + editingPhotoIndex);
                        photoList.add(DEFAULT_POSITION + editingPhotoIndex, path);
                    } else {
                        // Inserting at size - 1 places the pick ahead of the last entry: [h, a,
                        // DEFAULT_IV] becomes [h, a, new, DEFAULT_IV].
                        photoList.add(photoList.size() - 1, path);
                    }

                    // The adapter and the drag callback are both pointed at the list again, so
                    // display and dragging use the edited list.
                    photoAdapter.setNewData(photoList);
                    photoDragCallback.items = photoList;
                }
                // Runs even when no media came back.
                updateChangeState();
                break;
            case REQUEST_CODE_SELECT_COUNTRY:
                // The selected country arrives as JSON. Only its code is kept for saving, and the
                // row shows the flag emoji followed by the name.
                String dataString = data.getStringExtra("countryListBean");
                CountryEntry index = JSON.parseObject(dataString, CountryEntry.class);
                String country = index.country;
                this.countryCode = index.countryCode;

                mTvNation.setText(index.nationalFlagEmoji + " " + index.country);
                updateChangeState();
                break;

        }
    }

    /**
     * Request code for the country screen, distinct from the photo codes 10001 and 10003.
     */
    public static final int REQUEST_CODE_SELECT_COUNTRY = 10002;
    public BasePopupView loadingPopup;
    public boolean gifHeadEnabled;

    /**
     * Prompts only when changes exist and no save has succeeded yet. Confirming starts the save
     * path without finishing the screen, and cancelling finishes it and drops the edits.
     */
    @Override
    public void onBackPressed() {
        if (hasChanges && !saved) {
            PopupFactory.showConfirmWithCallbacks(context, getString(R.string.te), getString(R.string.td), getString(R.string.ja),
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            uploadLocalPhotos();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The nickname, country and birthday rows share one pattern. Without a loaded quota, the row
     * requests one and returns, so the tap has to be repeated. A remaining count of 0 only shows
     * the message. A positive count shows a confirm with that count once per quota value and opens
     * the editor on confirm. Any other case opens the editor directly. Gender and unknown ids do
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.layout_nick, R.id.layout_nation, R.id.layout_birthday, R.id.layout_gender, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.layout_nick: {
                ChangeQuota changeQuota = customerInfo;
                if (changeQuota == null) {
                    loadCustomerInfo();
                    return;
                }

                int remaining = changeQuota.nicknameChangeRemaining;
                if (remaining == 0) {
                    // The message string is formatted with the remaining count, here 0.
                    PopupFactory.showSimpleConfirm(context, getString(R.string.pj, remaining));
                } else if (remaining > 0 && !nicknameDialogShown) {
                    nicknameDialogShown = true;
                    PopupFactory.showConfirmWithCallbacks(context, getString(R.string.pj, remaining), null, null, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            showNicknameEditor();
                        }
                    }, null);
                } else {
                    showNicknameEditor();
                }
                break;
            }
            case R.id.layout_nation: {
                ChangeQuota changeQuota = customerInfo;
                if (changeQuota == null) {
                    loadCustomerInfo();
                    return;
                }

                int remaining = changeQuota.countryChangeRemaining;
                if (remaining == 0) {
                    PopupFactory.showSimpleConfirm(context, String.format(getString(R.string.kb), remaining));
                } else if (remaining > 0 && !countryDialogShown) {
                    countryDialogShown = true;
                    PopupFactory.showConfirmWithCallbacks(context, getString(R.string.kb, remaining), null, null, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            startActivityForResult(new Intent(context, SelectCountryActivity.class), REQUEST_CODE_SELECT_COUNTRY);
                        }
                    }, null);
                } else {
                    startActivityForResult(new Intent(context, SelectCountryActivity.class), REQUEST_CODE_SELECT_COUNTRY);
                }
                break;
            }
            case R.id.layout_birthday: {
                ChangeQuota changeQuota = customerInfo;
                if (changeQuota == null) {
                    loadCustomerInfo();
                    return;
                }

                int remaining = changeQuota.birthdayChangeRemaining;
                if (remaining == 0) {
                    PopupFactory.showSimpleConfirm(context, String.format(getString(R.string.j5), remaining));
                } else if (remaining > 0 && !birthdayDialogShown) {
                    birthdayDialogShown = true;
                    // Reads the same count as remaining, straight from customerInfo.
                    String msg = String.format(getString(R.string.j5), customerInfo.birthdayChangeRemaining);
                    PopupFactory.showConfirmWithCallbacks(context, msg, null, null, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            birthdayPicker.show(birthdayMillis);
                        }
                    }, null);
                } else {
                    birthdayPicker.show(birthdayMillis);
                }
                break;
            }
            case R.id.tv_right: {
                // The save button always goes through the upload step first.
                uploadLocalPhotos();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Fetches the remaining change counts, passing the response through ResponseTransformer and
     * then RetryTransformer. When a count differs from the previous quota, that field's shown-flag
     * is reset so onClick warns again. The first load resets nothing, because the flags start
     * false anyway.
     */
    private void loadCustomerInfo() {
        Flowable changeQuotaObservable = ((Flowable) apiClient.api.fetchChangeQuota(apiClient.buildRequestBody("customer/unreviewedCount", ""))).compose(new ResponseTransformer()).compose(new RetryTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                ChangeQuota quota = (ChangeQuota) o;
                if (customerInfo != null) {
                    if (customerInfo.birthdayChangeRemaining != quota.birthdayChangeRemaining) {
                        birthdayDialogShown = false;

                    }
                    if (customerInfo.countryChangeRemaining != quota.countryChangeRemaining) {
                        countryDialogShown = false;

                    }
                    if (customerInfo.nicknameChangeRemaining != quota.nicknameChangeRemaining) {
                        nicknameDialogShown = false;

                    }
                }
                // Replaced only after the comparison, so the checks above see the old counts.
                customerInfo = quota;
            }
        };
        changeQuotaObservable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Latest change quota. It is null until the first response, and onClick treats null as "load
     * and return".
     */
    public ChangeQuota customerInfo;
    /**
     * Each flag records that the confirm for its field was shown at the current quota.
     */
    public boolean birthdayDialogShown = false;
    public boolean countryDialogShown = false;
    public boolean nicknameDialogShown = false;
    public BirthdayPickerDialog birthdayPicker;
    /**
     * Reference time for the picker bounds; 0 means use the current time.
     */
    public long birthdayInitMillis;
    /**
     * Last picked or default birthday, passed to show so the picker opens on it.
     */
    public long birthdayMillis;

    public boolean initialized;
    /**
     * Set after a successful save response; it suppresses the back prompt even though hasChanges
     * is not reset.
     */
    public boolean saved;

    /**
     * The head is the entry at DEFAULT_POSITION, and the album is every later entry except
     * DEFAULT_IV. With a single entry, the head is "" and the album is empty. For example, [h, a,
     * DEFAULT_IV] gives head h and album [a]. The DTO is serialized by AppUtils.toJson2 and posted
     * to customer/updateCustomerInfo.
     */
    public void saveCustomerInfo() {
        UserProfileDto editInfo = new UserProfileDto();
        List<Object> photoUrls = new ArrayList<>();
        if (photoList.size() > DEFAULT_POSITION + 1) {
            for (int i = DEFAULT_POSITION + 1; i < photoList.size(); i++) {
                String url = (String) photoList.get(i);
                if (url.equals("DEFAULT_IV"))
                    continue;
                photoUrls.add(url);
            }
            editInfo.headUrl = (String) photoList.get(DEFAULT_POSITION);
        } else {
            editInfo.headUrl = "";
        }
        editInfo.photoUrls = new UserProfileEdit.AlbumUrls(photoUrls);
        // Stays empty unless a birthday was picked in this screen.
        editInfo.birthday = birthdayTimestamp;
        editInfo.countryCode = countryCode;
        editInfo.nickName = nickname;
        editInfo.sexType = sexType;

        String jsonString = JSON.toJSONString(editInfo);
        String messageText = AppUtils.toJson2(editInfo);
        Flowable app = ((Flowable) apiClient.api.fetchCheckResult(apiClient.buildPostBody("customer/updateCustomerInfo", messageText)))
                .compose(new ResponseTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver(context) {
            @Override
            public void onNext(Object o) {
                ApiResponse result = (ApiResponse) o;
                //reload change limits
                loadCustomerInfo();
                // A non-zero code shows the server message. Code 0 shows the CheckResult message,
                // or the literal "msg=null" when it is empty, then marks the save done and hides
                // the button. If a toast throws, the exception's message is shown instead.
                if (result.getCode() != 0) {
                    String msg = result.getMessage();
                    try {
                        ToastUtil.showToast(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ToastUtil.showToast(ex.getMessage());
                    }
                } else {
                    String msg = TextUtils.isEmpty(((CheckResult) result.getData()).msg) ? "msg=null" : ((CheckResult) result.getData()).msg;
                    try {
                        ToastUtil.showToast(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ToastUtil.showToast(ex.getMessage());
                    }

                    saved = true;
                    mTvRight.setVisibility(View.GONE);
                }
            }
        };
        app.subscribe(observer);
        addSubscription(observer);
    }
    /**
     * Its items are reassigned in onActivityResult so it keeps sharing the list with the adapter.
     */
    public ChatItemDragCallback photoDragCallback;
}
