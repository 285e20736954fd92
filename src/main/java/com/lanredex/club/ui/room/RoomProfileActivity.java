/*
 * Screen for creating a room or editing the current one, chosen by whether the launching intent
 * has a non-empty "roomId" extra. initView fills in the cover and name, and caps the name at 18
 * characters and the notice at 50. Tapping the photo opens a picker with request code 66, and
 * onActivityResult keeps the chosen file in photoPath. The create button needs a cover and a
 * non-empty name, then sends the name to a sensitive-word check whose observer is given this
 * activity and the name. createRoom is a separate public step that posts name, notice and coverUrl
 * and, on success, enters the user's room.
 */
package com.lanredex.club.ui.room;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.widget.ShapeButton;
import com.lxj.xpopup.core.BasePopupView;

import app.network.api.BaseLoadingObserver;
import app.base.BaseActivity;
import app.billing2.AndroidUtils;
import app.billing2.AppUtils;
import app.billing2.PickerLauncher;
import app.billing2.EventBus;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.voice.MapUtil;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import app.handler.FileUtils;
import app.image.ImageLoader;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import app.room.model.ApiResponse;
import app.room.model.RefreshNearRoomEvent;
import app.room.model.RoomEnterResult;
import app.room.model.UserDetail;
import app.club.observer.RoomProfileCheckObserver;
import io.reactivex.Flowable;
import app.room.PopupFactory;
import app.room.PostMapRequest;
import app.util.FileTypeUtils;
import app.voice.RoomRtcManager;
import app.widget.SimpleTextWatcher;

import java.util.HashMap;
import java.util.List;

public class RoomProfileActivity extends BaseActivity {
    /**
     * photoPath is the local file from the picker; coverUrl is the value sent as "coverUrl" and is
     * only set from the user's head image in create mode. The create button accepts either one
     * being non-empty.
     */
    public String photoPath, coverUrl;

    /**
     * createRoom dismisses this after every create response when it is non-null; it is public and
     * is not assigned in this class.
     */
    public BasePopupView popupView;
    /**
     * Passed to the picker and used in onActivityResult to decide whether a GIF's compressed path
     * may replace the picked path.
     */
    public boolean gifAllowed;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.edt_name)
    public EditText mEdtName;
    @BindView(R.id.sbtn_create)
    public ShapeButton mSbtnCreate;
    @BindView(R.id.tv_name_error_tips)
    public TextView mTvNameErrorTips;
    @BindView(R.id.edt_content)
    public EditText mEdtContent;
    @BindView(R.id.tv_input_cnt)
    public TextView mTvInputCnt;
    @Override
    public int getLayoutId() {
        return R.layout.bc;
    }
    @Override
    public void initView() {
        String roomId = getIntent().getStringExtra("roomId");
        // A missing or empty "roomId" both mean create mode.
        boolean isCreate = TextUtils.isEmpty(roomId);
        if (isCreate) {
            mTvTitle.setText(R.string.ke);
            UserDetail userDetail = AppUtils.settings;

            if (null != userDetail) {
                coverUrl = userDetail.headUrl;
                ImageLoader.loadThumbnail(context, coverUrl, mIvPhoto);
                String name = userDetail.nickName;
                // Keeps the prefilled nickname within the watcher's 18-character cap; a
                // 20-character nickname keeps its first 18.
                if (name.length() > 18) {
                    name = name.substring(0, 18);
                }
                mEdtName.setText(name);
                mEdtName.setSelection(name.length());
            }
        } else {
            mTvTitle.setText(R.string.t2);
            mSbtnCreate.setText(R.string.u8);
            // coverUrl is not set in this branch and photoPath starts empty, so in edit mode the
            // create button's cover check passes only after a photo is picked.
            RoomEnterResult roomEnterResult = RoomRtcManager.Holder.instance.roomInfo;
            ImageLoader.loadThumbnail(context, roomEnterResult.coverUrl, mIvPhoto);
            mEdtName.setText(roomEnterResult.roomName);
        }

        // Name watcher: text over 18 characters is cut back to 18 with the cursor at the end. The
        // setText call re-enters this watcher with exactly 18 characters, which changes nothing
        // further. Any non-empty text hides a visible name error tip.
        mEdtName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int cnt = str.length();
                if (cnt > 18) {
                    mEdtName.setText(str.subSequence(0, 18));
                    mEdtName.setSelection(18);
                }
                if (cnt > 0 && mTvNameErrorTips.getVisibility() == View.VISIBLE) {
                    mTvNameErrorTips.setVisibility(View.GONE);
                }
            }
        });

        // Notice watcher with the same truncate-and-re-enter pattern at 50 characters; the counter
        // text is built from the length seen by each call.
        mEdtContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int cnt = str.length();
                if (cnt > 50) {
                    mEdtContent.setText(str.subSequence(0, 50));
                    mEdtContent.setSelection(50);
                }
                mTvInputCnt.setText(cnt + "/50");
            }
        });
        // GIF covers are allowed only when the config service exists and its gifHead flag is
        // exactly 1.
        gifAllowed = AppUtils.configService != null && AppUtils.configService.gifHead == 1;

    }

    @OnClick({R.id.iv_back, R.id.iv_photo, R.id.sbtn_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_photo:
                PickerLauncher.openPicker(context, 66, gifAllowed);
                break;
            case R.id.sbtn_create:
                // No picked file and no cover URL: a confirm-only popup is shown whose confirm
                // opens the same picker as tapping the photo.
                if (TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(coverUrl)) {
                    PopupFactory.showConfirmNoCancel(context, getString(R.string.tk), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PickerLauncher.openPicker(context, 66, gifAllowed);
                        }
                    });
                } else {
                    Editable roomName = mEdtName.getText();
                    // Empty name: the popup's confirm brings up the keyboard on the name field,
                    // and the return skips the sensitive-word request.
                    if (roomName.length() == 0) {
                        PopupFactory.showConfirmNoCancel(context, getString(R.string.tj), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                AndroidUtils.showKeyboard(mEdtName);
                            }
                        });
                        return;
                    }

                    String roomNameStr = roomName.toString();
                    // The check request is wrapped first by RequestWrapperH and then by
                    // RequestWrapperL; the observer is also handed to addSubscription on the base
                    // activity.
                    Flowable ret = RequestWrapperL
                            .wrapWithHandlerL(
                                    RequestWrapperH.wrapWithHandlerH(apiClient.checkSensitiveWords(roomNameStr))
                            );
                    RoomProfileCheckObserver roomProfileCheckObserver = new RoomProfileCheckObserver(this, roomNameStr);
                    ret.subscribe(roomProfileCheckObserver);
                    addSubscription(roomProfileCheckObserver);
                }
                break;
        }
    }

    /**
     * Reads name and notice from the fields at call time rather than from the string that was
     * checked, and posts them with coverUrl to "funs/room/create".
     */
    public final void createRoom() {
        HashMap map = MapUtil.mapOf("roomName", mEdtName.getText().toString(),
                "notice", mEdtContent.getText().toString());
        map.put("coverUrl", coverUrl);
        Flowable ret = RequestWrapperH.wrapWithHandlerH(
                PostMapRequest.postParamsRequest(map, apiClient, "funs/room/create", apiClient.api));
        BaseLoadingObserver roomCreateObserver = new BaseLoadingObserver(context) {
            @Override
            public void onNext(Object o) {
                ApiResponse response = (ApiResponse) o;
                // Code 0 means success: a RefreshNearRoomEvent is published on the event bus, then
                // getMyRoom is requested and its result is passed to EnterRoomSubscriber. Any
                // other code shows the server message in a popup.
                if (response.getCode() == 0) {
                    EventBus.EventBusHolder.instance.subject.onNext(new RefreshNearRoomEvent());
                    // 创建房间成功，直接进入房间
                    Flowable enter = RequestWrapperL
                            .wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(RoomProfileActivity.this.apiClient.getMyRoom()));
                    EnterRoomSubscriber subscriber = new EnterRoomSubscriber(RoomProfileActivity.this, RoomProfileActivity.this.context);
                    enter.subscribe(subscriber);
                    RoomProfileActivity.this.addSubscription(subscriber);
                } else {
                    PopupFactory.showSimpleConfirm(RoomProfileActivity.this.context, response.getMessage());
                }
                // Runs after both the success and the failure branch.
                if (null != popupView) {
                    popupView.dismiss();
                }
            }
        };
        ret.subscribe(roomCreateObserver);
        addSubscription(roomCreateObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 66, the code the picker is opened with, is
        // handled; only the first picked item is used.
        if (resultCode == RESULT_OK && requestCode == 66) {
            List<LocalMedia> mediaFiles = PictureSelector.obtainSelectorList(data);
            if (mediaFiles.size() > 0) {
                LocalMedia mediaFile = mediaFiles.get(0);
                photoPath = mediaFile.getPath();
                // For an allowed GIF, the compressed path replaces the original only if that file
                // exists; otherwise the original path stays.
                if (FileTypeUtils.isGif(mediaFile.getMimeType()) && gifAllowed) {
                    String str = mediaFile.getCompressPath();
                    if (FileUtils.fileExists(str)) {
                        photoPath = str;
                    }
                }
                // Falls back to the compressed path when the item has no plain path.
                if (TextUtils.isEmpty(photoPath)) {
                    photoPath = mediaFile.getCompressPath();
                }
                ImageLoader.loadThumbnail(context, photoPath, mIvPhoto);
            }
        }
    }
}
