/*
 * Lets a room member view and edit the current voice room's settings: mic application mode,
 * password, name and cover, plus links to the user lists. initData reads the cached room info from
 * RoomRtcManager's holder, sets which items show by memberType, and subscribes to type 5
 * TypeRequest events on the event bus. onResume and each such event call loadRoomConfig, which
 * refreshes counts, switches, name and cover from the server and writes name and cover back into
 * the shared room info. Cover and name edits go picker, then onActivityResult, then
 * checkCoverImage (upload and review), then updateRoomCover, whose success posts a type 5 event
 * that triggers another reload.
 */
package com.lanredex.club.ui.room;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.dialog.EditNicknamePopView;
import com.lanredex.club.dialog.RoomPwdPopView;
import com.lanredex.club.widget.SwitchItemView;
import com.lxj.xpopup.core.BasePopupView;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.PickerLauncher;
import app.callbacks.RequestWrapperH;
import app.handler.FileUtils;
import app.image.ImageLoader;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.room.DataMapBuilder;
import app.room.PopupFactory;
import app.room.PostMapRequest;
import app.room.SingleMapBuilder;
import app.room.model.ApiResponse;
import app.room.model.LiveRoomConfig;
import app.room.model.OssUploadInfo;
import app.room.model.PornCheckResult;
import app.room.model.RoomCount;
import app.room.model.RoomEnterResult;
import app.room.model.RoomPrivilege;
import app.room.model.TypeRequest;
import app.upload.OssUploader;
import app.voice.RoomRtcManager;

import app.base.BaseActivity;

import com.lxj.xpopup.core.PopupInfo;

import app.util.FileTypeUtils;
import app.util.ToastUtil;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.functions.Consumer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

public class RoomSetActivity extends BaseActivity implements SwitchItemView.OnCheckChangeListener {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_room_photo)
    public ImageView mIvRoomPhoto;
    @BindView(R.id.tv_room_name)
    public TextView mTvRoomName;
    @BindView(R.id.tv_room_bg)
    public TextView mTvRoomBg;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.tv_manager_set)
    public TextView mTvManagerSet;
    @BindView(R.id.tv_member_set)
    public TextView mTvMemberSet;
    @BindView(R.id.tv_anchor_set)
    public TextView mTvAnchorSet;
    @BindView(R.id.tv_q_out_user)
    public TextView mTvQOutUser;
    @BindView(R.id.sw_mic_apply)
    public SwitchItemView mSwMicApply;
    @BindView(R.id.sw_room_password)
    public SwitchItemView mSwRoomPassword;
    /**
     * 动图权限，update the value in {@link #initData()}
     */
    public boolean gifAllowed;
    /**
     * Local path of a newly picked cover; empty means no new image, so checkCoverImage skips the
     * upload and resends the cached cover URL. It is cleared when review rejects the image but
     * stays set after an accepted upload, so a later name save uploads the same file again.
     */
    public String coverPath = "";
    /**
     * MD5 reported by the last accepted upload; updateRoomCover sends it as "md5" only when
     * non-empty.
     */
    public String fileMd5 = "";
    /**
     * Absolute storage path of the last accepted upload, which becomes the new roomCoverUrl.
     */
    public String uploadedPath;
    /**
     * Loading popup for uploads, created on first use and reshown afterwards; both upload
     * callbacks dismiss it.
     */
    public BasePopupView popupView;

    public static final int defaultIndex = 0;

    /**
     * The callback of the switch view
     *
     * @param v The switch view
     * @param newState True if the new state of the switch view
     */
    @Override
    public void onCheckChanged(SwitchItemView v, final boolean newState) {
        // Both switches share this listener, and any view other than mSwMicApply is treated as the
        // password switch. Every request here sends room id, mic mode and password together, so
        // each branch reads the other switch's current state to leave that setting unchanged.
        if (v == mSwMicApply) {
            // The mic switch ON sends 1 (seats by application, as the room reads it) and OFF 2.
            Flowable result = apiClient.updateRoomConfig(RoomRtcManager.currentRoomId, newState ? 1 : 2, null).compose(new ResponseTransformer());
            // On a non-zero code the switch is flipped back with setCheckedNoEvent, which does not
            // call this listener again and so sends no second request. Success posts
            // TypeRequest(5), which the subscriber set up in initData turns into a loadRoomConfig
            // call.
            BaseLoadingObserver observer = new BaseLoadingObserver() {
                @Override
                public void onNext(Object value) {
                    ApiResponse res = (ApiResponse) value;
                    if (res.getCode() == 0) {
                        ToastUtil.showToast(R.string.u0);
                        EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(5));
                    } else {
                        mSwMicApply.getSwitchView().setCheckedNoEvent(!mSwMicApply.getSwitchView().isChecked());
                    }
                }
            };
            result.subscribe(observer);
            addSubscription(observer);
        } else {
            if (newState) {
                /*
                 * 开启密码，弹出输入框；
                 * */
                PopupInfo config = new PopupInfo();
                // Back press, outside touch and auto dismiss are all off, so the popup closes only
                // through its own confirm or cancel path and one of those callbacks always decides
                // the switch state.
                config.isDismissOnBackPressed = false;
                config.autoDismiss = false;
                config.isDismissOnTouchOutside = false;
                BasePopupView popupView = new RoomPwdPopView(context, new RoomPwdPopView.PwdCallback() {
                    @Override
                    public void onConfirm(String password) {
                        // The password goes out with the mic mode read from mSwMicApply; for
                        // example, mic switch on and password entered sends (roomId, 1, password).
                        Flowable result = apiClient.updateRoomConfig(RoomRtcManager.currentRoomId, mSwMicApply.getSwitchView().isChecked() ? 1 : 2, password).compose(new ResponseTransformer());
                        BaseLoadingObserver observer = new BaseLoadingObserver() {
                            @Override
                            public void onNext(Object value) {
                                ApiResponse res = (ApiResponse) value;
                                // Unlike the mic branch, success here posts no reload event; a
                                // non-zero code flips the password switch back.
                                if (res.getCode() == 0) {
                                    ToastUtil.showToast(R.string.u0);
                                } else {
                                    mSwRoomPassword.getSwitchView().setCheckedNoEvent(!mSwRoomPassword.getSwitchView().isChecked());
                                }
                            }
                        };
                        result.subscribe( observer);
                        addSubscription(observer);
                    }

                    @Override
                    public void onCancel() {
                        // Turning the switch on only opened the popup and sent nothing, so
                        // cancelling just resets it to off without an event.
                        mSwRoomPassword.getSwitchView().setCheckedNoEvent(false);
                    }
                }, getString(R.string.tz));
                popupView.popupInfo = config;
                popupView.show();
            } else {
                /* 关闭密码，以空字符串调用updateRoomConfig */
                Flowable result = apiClient.updateRoomConfig(RoomRtcManager.currentRoomId,
                        mSwMicApply.getSwitchView().isChecked() ? 1 : 2, "").compose(new ResponseTransformer());
                // Same rollback as the other branches: a non-zero code reverts the switch, which
                // here turns it back on.
                BaseLoadingObserver observer = new BaseLoadingObserver() {
                    @Override
                    public void onNext(Object value) {
                        ApiResponse res = (ApiResponse) value;
                        if (res.getCode() == 0) {
                            ToastUtil.showToast(R.string.u0);
                        } else {
                            mSwRoomPassword.getSwitchView().setCheckedNoEvent(!mSwRoomPassword.getSwitchView().isChecked());
                        }
                    }
                };
                result.subscribe(observer);
               addSubscription(observer);
            }
        }
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.t7);
        mSwMicApply.setOnCheckChangeListener(this);
        mSwRoomPassword.setOnCheckChangeListener(this);
        final RoomEnterResult result = RoomRtcManager.Holder.instance.roomInfo;
        // Without cached room info there is nothing to show or edit, so the screen closes before
        // any subscription or text is set up.
        if (result == null) {
            finish();
            return;
        }
        // room admins (memberType 2) get a reduced set of items
        if (result.memberType == 1) {
            // Member type 1 only forces both switches visible. Member type 2 also hides the
            // manager entry, room background and more icon, and drops the room name's drawable.
            // Any other member type keeps the layout's default visibility.
            mSwMicApply.setVisibility(View.VISIBLE);
            mSwRoomPassword.setVisibility(View.VISIBLE);
        } else if (result.memberType == 2) {
            mSwMicApply.setVisibility(View.VISIBLE);
            mSwRoomPassword.setVisibility(View.VISIBLE);
            mTvManagerSet.setVisibility(View.GONE);
            mTvRoomName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // The cast requires the room name to carry FrameLayout.LayoutParams; the 30 dp end
            // margin is converted to pixels by AppUtils.dpToPx.
            FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) mTvRoomName.getLayoutParams();
            ll.setMarginEnd(AppUtils.dpToPx(30));
            mTvRoomName.setLayoutParams(ll);

            mTvRoomBg.setVisibility(View.GONE);
            mIvMore.setVisibility(View.GONE);
        }
        mTvRoomName.setText(result.roomName);

        // Shows the cached name and cover at once; loadRoomConfig from onResume replaces them with
        // server values.
        ImageLoader.loadThumbnail(context, result.coverUrl, mIvRoomPhoto);
       // Events are observed on the thread given by AndroidSchedulers.mainThread(), and type 5 requests are the ones
       // that trigger a config reload.
       Flowable observable = EventBus.EventBusHolder.instance.observe(TypeRequest.class).observeOn(AndroidSchedulers.mainThread());
        // Events of any other type are ignored here.
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                TypeRequest request = (TypeRequest) o;
                if (request.type == 5) {
                    loadRoomConfig();
                }
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);
        // When configService is null, gifAllowed keeps its default false and the picker is not
        // allowed GIFs.
        RoomPrivilege privilege = AppUtils.configService;
        if (privilege != null) {
            gifAllowed = privilege.gifHead == 1;
        }
    }

    /**
     * Load this room config from the server
     */
    public final void loadRoomConfig() {
        // Requests the config and member counts for the current room number from
        // funs/room/configInfo.
        HashMap<String, Object> params = SingleMapBuilder.buildTwoEntryMap(apiClient, "roomNo", RoomRtcManager.currentRoomId);
        Flowable result = RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchRoomCount(apiClient.buildRequestBody("funs/room/configInfo", AppUtils.toJson2(params))));
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                ApiResponse response = (ApiResponse) o;
                // A non-zero code shows the server message in a confirm dialog whose callback is a
                // FinishRoomSetCallback for this activity.
                if (response.getCode()!=0) {
                    PopupFactory.showConfirmWithCancel(context, response.getMessage(), getString(R.string.qj), new FinishRoomSetCallback(RoomSetActivity.this));
                } else {
                    RoomCount countResult = (RoomCount) response.getData();
                    // Counts reach the format strings as text; for example, managerCount 2 and
                    // managerCountLimit 5 become the arguments "2" and "5".
                    mTvManagerSet.setText(getString(R.string.oj, "" + countResult.managerCount, "" + countResult.managerCountLimit));
                    mTvAnchorSet.setText(getString(R.string.ip, "" + countResult.hostCount, "" + countResult.hostCountLimit));
                    mTvMemberSet.setText(getString(R.string.t_, "" + countResult.memberCount));
                    LiveRoomConfig data = countResult.roomConfigVO;
                    // setCheckedNoEvent keeps a refresh from reaching onCheckChanged, which would
                    // otherwise send the loaded values back as an update. A liveRequestType of 1
                    // turns the mic switch on, and any other value turns it off.
                    mSwMicApply.getSwitchView().setCheckedNoEvent(data.liveRequestType == 1);
                    mSwRoomPassword.getSwitchView().setCheckedNoEvent(data.passwordBol);
                    mTvRoomName.setText(data.roomName);
                    ImageLoader.loadThumbnail(context, data.roomCoverUrl, mIvRoomPhoto);
                    // 更新了房间名字和背景后也要更新RtcManager中保存的信息
                    RoomEnterResult roomInfo = RoomRtcManager.Holder.instance.roomInfo;
                    // Precondition: the shared room info is non-null here, since initData closed
                    // the screen when it was null.
                    roomInfo.roomName = data.roomName;
                    roomInfo.coverUrl = data.roomCoverUrl;
                }
            }
        };
        result.subscribe(observer);
        addSubscription(observer);

    }

    @OnClick({R.id.iv_back, R.id.tv_manager_set, R.id.tv_member_set, R.id.tv_anchor_set, R.id.tv_q_out_user, R.id.tv_room_bg, R.id.fl_room_pic, R.id.fl_room_name})
    public void onClick(View v) {
        // Clicks arrive through the binding's debounced listeners for the ids listed in @OnClick.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_manager_set:
                // Indexes 0, 1 and 2 are the positions of managers, anchors and members in
                // RoomUserActivity's three-page layout.
                openUserList(0);
                break;
            case R.id.tv_member_set:
                openUserList(2);
                break;
            case R.id.tv_anchor_set:
                openUserList(1);
                break;
            case R.id.tv_q_out_user:
                startActivity(new Intent(context, RoomUserBlackActivity.class));
                break;
            case R.id.tv_room_bg:
                // Background, cover and name edits are open only to member type 1; other types
                // return without action.
                if (RoomRtcManager.Holder.instance.roomInfo.memberType != 1) return;
                startActivity(new Intent(context, RoomBgSetActivity.class));
                break;
            case R.id.fl_room_pic:
                if (RoomRtcManager.Holder.instance.roomInfo.memberType != 1) return;
                // Request code 66 is the one onActivityResult checks; gifAllowed tells the picker
                // whether GIFs may be chosen.
                PickerLauncher.openPicker(context, 66, gifAllowed);
                break;
            case R.id.fl_room_name:
                if (RoomRtcManager.Holder.instance.roomInfo.memberType != 1) return;
                EditNicknamePopView mPopup = new EditNicknamePopView(context);
                mPopup.titleText = getString(R.string.sn);
                mPopup.nickname = RoomRtcManager.Holder.instance.roomInfo.roomName;
                // The name is capped at 18 characters and pre-filled with the cached room name.
                mPopup.maxLength = 18;
                mPopup.saveRemotely = true;
                // The new name is saved together with the cover (updateRoomCover sends both).
                mPopup.listener = nickname -> {
                    // The view is updated first because updateRoomCover reads the name from
                    // mTvRoomName, not from the popup.
                    mTvRoomName.setText(nickname);
                    checkCoverImage();
                };
                mPopup.popupInfo = new PopupInfo();
                mPopup.show();
                break;
            default:
        }
    }

    public final void openUserList(int indexType) {
        // RoomUserActivity reads "indexType" to choose its starting tab.
        Intent intent = new Intent(context, RoomUserActivity.class);
        intent.putExtra("indexType", indexType);
        startActivity(intent);
    }

    /**
     * Uploads the picked cover, checks the review result and then updates the room cover.
     */
    public final void checkCoverImage() {
        // With no picked image only the name changes: the request resends the cached cover URL
        // without an upload.
        if (TextUtils.isEmpty(coverPath)) {
            updateRoomCover(RoomRtcManager.Holder.instance.roomInfo.coverUrl);
        } else {
            if (popupView == null) {
                popupView = PopupFactory.showLoadingDefault(context, true);
            } else {
                popupView.show();
            }

            // The upload result is observed on the main thread because the callback touches views,
            // and it is tracked with addSubscription like every other request here.
            addSubscription(new OssUploader().uploadFile(coverPath, 19, true)
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Consumer<List<OssUploadInfo>>() {
                        @Override
                        public void accept(List<OssUploadInfo> value) {
                        popupView.dismiss();
                        // An empty result list only dismisses the popup, and the room is not
                        // updated.
                        if (value.size() > 0) {
                            OssUploadInfo info = value.get(0);
                            PornCheckResult checkInfo = info.checkInfo;
                            // A review status of 2 or 3 rejects the image: the pick is discarded,
                            // the preview reverts to the cached cover and the review message is
                            // shown. A null checkInfo or any other status goes on to the update.
                            if (checkInfo != null && (checkInfo.imagePassStatus == 2 || checkInfo.imagePassStatus == 3)) {
                                coverPath = "";
                                RoomEnterResult upl = RoomRtcManager.Holder.instance.roomInfo;
                                ImageLoader.loadThumbnail(context, upl.coverUrl, mIvRoomPhoto);
                                PopupFactory.showConfirmWithCancel(context, checkInfo.errorMsg, getString(R.string.qj), new NoOpCallback(RoomSetActivity.this));
                                return;
                            }
                            // The accepted file's path and MD5 feed updateRoomCover.
                            uploadedPath = info.ossAbsPath;
                            fileMd5 = info.fileMd5;
                            updateRoomCover(uploadedPath);
                        }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // An upload error only closes the loading popup; the preview keeps the
                            // local image and coverPath stays set.
                            popupView.dismiss();
                        }
                    }));

        }
    }

    public final void updateRoomCover( final String coverUrl) {
        // One request carries room number, cover URL and the name currently shown, so name edits
        // and cover changes share this endpoint.
        HashMap<String, Object> params =DataMapBuilder.buildFourEntryMap(apiClient, "roomNo",
                RoomRtcManager.currentRoomId, "roomCoverUrl", coverUrl);
        params.put("roomName", mTvRoomName.getText().toString());
        // The MD5 exists only after an accepted upload, so a name-only save with no earlier upload
        // omits it.
        if (!TextUtils.isEmpty(fileMd5)) {
            params.put("md5", fileMd5);
        }
        Flowable result = RequestWrapperH.wrapWithHandlerH(PostMapRequest.postParamsRequest(params, apiClient, "funs/room/updateRoomInfo", apiClient.api));
        BaseLoadingObserver observer = new BaseLoadingObserver(context) {
            @Override
            public void onNext(Object value) {
                ApiResponse response = (ApiResponse) value;
                if (response.getCode() == 0) {
                    // On success the shared room info takes the sent cover and name, so other code
                    // reading RoomRtcManager sees them, and the type 5 event makes this screen
                    // reload.
                    RoomEnterResult upl = RoomRtcManager.Holder.instance.roomInfo;
                    upl.coverUrl = coverUrl;
                    upl.roomName = mTvRoomName.getText().toString();
                    // 通知房间信息已更新
                    EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(5));
                } else {
                    // On failure the cached info stays unchanged, but mTvRoomName keeps the edited
                    // name until the next loadRoomConfig.
                    PopupFactory.showSimpleConfirm(context, response.getMessage());
                }
            }
        };
        result.subscribe(observer);
        addSubscription(observer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, for example after the background or
        // user-list screens, so counts and switches reflect changes made there.
        loadRoomConfig();
    }

    @Override
    public int getLayoutId() {
        return R.layout.be;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the cover picker's request code 66 are handled; cancels and
        // other codes fall through.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 66) {
            List<LocalMedia> files = PictureSelector.obtainSelectorList(data);
            if (files.size() > 0) {
                LocalMedia file = files.get(0);
                // The compressed file is the default. An existing original GIF replaces it when
                // gifAllowed is true, and an empty compressed path falls back to the original. For
                // example, a GIF picked without permission uploads the compressed path.
                coverPath = file.getCompressPath();
                // use the original gif if the user is allowed gif heads
                if (FileTypeUtils.isGif(file.getMimeType()) && gifAllowed) {
                    String gifPath = file.getPath();
                    if (FileUtils.fileExists(gifPath)) {
                        coverPath = gifPath;
                    }
                }
                if (TextUtils.isEmpty(coverPath)) {
                    coverPath = file.getPath();
                }
                // The local preview shows before the upload; a rejected review restores the cached
                // cover.
                ImageLoader.loadThumbnail(context, coverPath, mIvRoomPhoto);
                checkCoverImage();
            }
        }
    }
}
