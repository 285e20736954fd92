/*
 * Renders one user's profile header from the CustomerDetail held in homeInfo and handles taps on
 * that header. initData fills in the blurred background, the framed avatar, the nickname, the
 * gender and age badge, the flag, the ID line, the counters and the live badge. onClick reads the
 * same homeInfo and targetId to do one of four things: open a full-screen avatar viewer, copy the
 * shown ID, open relationship or visitor lists, or join the user's live room. The list screens
 * open only when targetId equals the signed-in AppUtils.accessId, and joining asks for a password
 * first when the room needs one.
 */
package com.lanredex.club.ui.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseFragment;

import jp.wasabeef.glide.transformations.BlurTransformation;

import butterknife.BindView;
import butterknife.OnClick;

import app.handler.HomeImageClickListener;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomPwdPopView;
import com.lanredex.club.ui.RelationshipListActivity;
import com.lanredex.club.ui.VisitorActivity;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.widget.CircleImageView;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;

import app.image.ImageLoader;
import app.image.ImageRequestOptions;

import java.util.ArrayList;

import app.room.model.ApiException;
import app.room.model.UserLevel;
import app.room.model.Decoration;
import app.room.model.RoomEnterResult;
import app.room.model.CustomerDetail;

import app.network.api.BaseLoadingObserver;
import app.network.api.RetryTransformer;
import app.network.api.ResponseTransformer;

import com.lxj.xpopup.core.PopupInfo;

import app.image.ViewerImageLoader;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import app.billing2.AppUtils;

import io.reactivex.Flowable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;

import app.util.FileTypeUtils;
import app.util.ToastUtil;

public class HomePagerFragment extends BaseFragment {
    /**
     * Set from outside the fragment. initData and the avatar tap do nothing while it is null.
     */
    public CustomerDetail homeInfo;
    /**
     * Shown as the ID when there is no pretty number, and compared with AppUtils.accessId to
     * decide whether this is the viewer's own profile.
     */
    public String targetId;
    public boolean loaded;
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.iv_gender)
    public ImageView mIvGender;
    @BindView(R.id.iv_header)
    public EdgeImageView mIvHeader;
    @BindView(R.id.iv_img)
    public ImageView mIvImg;
    @BindView(R.id.layout_fans)
    public LinearLayout mLayoutFans;
    @BindView(R.id.layout_follow)
    public LinearLayout mLayoutFollow;
    @BindView(R.id.layout_gender)
    public LinearLayout mLayoutGender;
    @BindView(R.id.layout_visitor)
    public LinearLayout mLayoutVisitor;
    @BindView(R.id.level_view)
    public MultipleLevelView mLevelView;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.tv_id)
    public FlashTextView mTvId;
    @BindView(R.id.tv_living)
    public ImageView mTvLiving;
    @BindView(R.id.tv_nation)
    public TextView mTvNation;
    @BindView(R.id.tv_nick)
    public FlashTextView mTvNick;
    @BindView(R.id.tv_num_fans)
    public TextView mTvNumFans;
    @BindView(R.id.tv_num_follow)
    public TextView mTvNumFollow;
    @BindView(R.id.tv_num_visitor)
    public TextView mTvNumVisitor;

    @Override
    public int getLayoutId() {
        return R.layout.dj;
    }

    @Override
    public void initData() {
        // Without a context, neither the image loader nor resource lookups can run, so nothing is
        // rendered.
        if (this.context == null) {
            return;
        }
        CustomerDetail info = this.homeInfo;
        if (info == null) {
            return;
        }
        // Comparing against the literal is safe for a null sexType. Any value other than "1" takes
        // the female drawables below.
        boolean isMale = "1".equals(info.baseInfo.sexType);
        Context context = this.context;

        // blurred avatar as page background
        ImageRequestOptions.Builder builder = ImageRequestOptions.newBuilder();
        builder.url = info.baseInfo.headUrl;
        // The image is cropped to fill the view first and then blurred at radius 30. Swapping the
        // order would blur before scaling.
        builder.transformations = new Transformation[] {
                new CenterCrop(), new BlurTransformation(30)
        };
        builder.crossFade = true;
        // The error and placeholder use the same colour, so a missing or failed avatar leaves a
        // flat background instead of a broken image.
        builder.errorResId = R.color.j3;
        builder.placeholderResId = R.color.j3;
        builder.target = mIvImg;
        ImageLoader.display(context, builder.build());
        mIvImg.setOnClickListener(new HomeImageClickListener(this, info));

        // In right-to-left layouts the mirrored frame asset is used. With no headDecoration, an
        // empty URL is passed so only the photo is drawn.
        String decorationUrl = homeInfo.headDecoration != null
                ? FileTypeUtils.isRtl() ? homeInfo.headDecoration.mirrorUrl : homeInfo.headDecoration.decorationUrl
                : "";
        mLevelView.setLevelImg(homeInfo.customerLevelVO);
        mIvHeader.setPhotoAndSvgUrl(homeInfo.baseInfo.headUrl, decorationUrl);
        mTvNick.setText(homeInfo.baseInfo.nickName);
        mIvGender.setImageResource(isMale ? R.drawable.ek : R.drawable.em);
        mTvAge.setText(homeInfo.baseInfo.age);
        mLayoutGender.setBackgroundResource(isMale ? R.drawable.nn : R.drawable.no);
        mTvNation.setText(homeInfo.baseInfo.queryCountryDto.nationalFlagEmoji);

        Decoration prettyNumber = homeInfo.prettyNumberVO;
        // A pretty number is shown only when its name is non-empty. Otherwise the plain targetId
        // is shown and the flashing effect is turned off.
        if (prettyNumber != null && !TextUtils.isEmpty(prettyNumber.decorationName)) {
            mTvId.setText(getString(R.string.mu, homeInfo.prettyNumberVO.decorationName));
            // A decorationUrl of exactly "2" disables flashing. Any other value, including null,
            // leaves it enabled.
            boolean flash = !"2".equals(homeInfo.prettyNumberVO.decorationUrl);
            UserLevel level = homeInfo.customerLevelVO;
            // At noble level 6, flashing also needs fancyIdEffect == 1. For example, level 6 with
            // fancyIdEffect 0 gives a static ID even when flash is true. Other levels use only the
            // flash flag.
            if (level.nobleLevel == 6) {
                mTvId.setFlashingColor(flash && level.fancyIdEffect == 1, R.color.bj);
            } else {
                mTvId.setFlashingColor(flash, R.color.bj);
            }
        } else {
            mTvId.setText(getString(R.string.mu, targetId));
            mTvId.setFlashing(false);
        }
        // Nickname flashing is only ever switched on here. Any value other than 1 leaves the view
        // in its current state.
        if (homeInfo.customerLevelVO.nickNameEffect == 1) {
            mTvNick.setFlashing(true);
        }
        mTvNumFans.setText(homeInfo.fanCount);
        mTvNumFollow.setText(homeInfo.followCount);
        mTvNumVisitor.setText(homeInfo.visitCount);

        CustomerDetail.LiveInfo roomLive = homeInfo.customerRoomLiveVO;
        // The live badge is visible only when live info exists and isLive is true. It is hidden in
        // every other case.
        if (roomLive != null) {
            mTvLiving.setVisibility(roomLive.isLive ? View.VISIBLE : View.GONE);
        } else {
            mTvLiving.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves all six bound views and dispatches on the tapped view's id.
     */
    @OnClick({R.id.iv_header, R.id.tv_id, R.id.tv_living, R.id.layout_fans, R.id.layout_follow,
            R.id.layout_visitor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header: {
                if (homeInfo == null) {
                    break;
                }
                // The viewer gets a single-item list. The source view is registered at position 0
                // to match it.
                ArrayList<Object> urls = new ArrayList<>();
                urls.add(homeInfo.baseInfo.headUrl);
                Context context = this.context;
                PopupInfo config = new PopupInfo();
                CircleImageView avatarView = mIvHeader.getCircleImageView();
                // The avatar view is fetched from mIvHeader again on each update, so the viewer's
                // open and close animation tracks the current avatar view.
                OnSrcViewUpdateListener updateListener = new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        popupView.updateSrcView(HomePagerFragment.this.mIvHeader.getCircleImageView());
                    }
                };
                ViewerImageLoader imageLoader = new ViewerImageLoader();
                ImageViewerPopupView viewer = new ImageViewerPopupView(context);
                viewer.setSrcView(avatarView, 0);
                viewer.urls = urls;
                viewer.isShowIndicator = true;
                viewer.isInfinite = false;
                viewer.placeholderColor = -1;
                viewer.placeholderStrokeColor = -1;
                viewer.placeholderRadius = -1;
                viewer.isShowSaveBtn = true;
                viewer.bgColor = -16777216;
                viewer.srcViewUpdateListener = updateListener;
                viewer.imageLoader = imageLoader;
                viewer.longPressListener = null;
                viewer.popupInfo = config;
                viewer.show();
                break;
            }
            case R.id.layout_fans:
                // The fans (2) and follow (1) lists open only on the viewer's own profile. On
                // anyone else's page these taps do nothing, and so does a null targetId.
                if (AppUtils.accessId.equals(targetId)) {
                    RelationshipListActivity.start(this.context, 2);
                }
                break;
            case R.id.layout_follow:
                if (AppUtils.accessId.equals(targetId)) {
                    RelationshipListActivity.start(this.context, 1);
                }
                break;
            case R.id.layout_visitor:
                // Visitors are shown only to the profile owner. targetId is passed as an extra so
                // the visitor screen knows whose visitors to load.
                if (AppUtils.accessId.equals(targetId)) {
                    Context context = this.context;
                    Intent intent = new Intent(context, VisitorActivity.class);
                    intent.putExtra("targetId", targetId);
                    context.startActivity(intent);
                }
                break;
            // The ID is chosen the same way initData chooses it, the pretty number name when
            // present and otherwise targetId. Only the raw value is copied, without the
            // R.string.mu formatting.
            case R.id.tv_id: {
                String idCode = targetId;
                CustomerDetail info = this.homeInfo;
                if (info != null) {
                    Decoration prettyNumber = info.prettyNumberVO;
                    if (prettyNumber != null && !TextUtils.isEmpty(prettyNumber.decorationName)) {
                        idCode = homeInfo.prettyNumberVO.decorationName;
                    }
                }
                ClipboardManager manager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("id_code", idCode));
                ToastUtil.showToast(R.string.mi);
                break;
            }
            case R.id.tv_living: {
                // Entry without a password goes straight into the room using only the room number.
                // Password rooms go through the popup.
                CustomerDetail.LiveInfo roomLive = homeInfo.customerRoomLiveVO;
                if (roomLive != null) {
                    // All three dismiss options are off, so the password popup closes only through
                    // its own confirm or cancel actions.
                    if (roomLive.needPassword) {
                        PopupInfo config = new PopupInfo();
                        Boolean no = Boolean.FALSE;
                        config.autoDismiss = no;
                        config.isDismissOnTouchOutside = no;
                        config.isDismissOnBackPressed = no;
                        BasePopupView pwdView = new RoomPwdPopView(this.context, new RoomPwdPopView.PwdCallback() {
                            @Override
                            public void onConfirm(String password) {
                                HomePagerFragment fragment = HomePagerFragment.this;
                                // The room number is read from homeInfo again when the user
                                // confirms. The request is wrapped for retries and then unwrapped
                                // from the response envelope before it reaches the observer.
                                Flowable call = fragment.apiClient.joinRoom(fragment.homeInfo.customerRoomLiveVO.roomNo, password)
                                        .compose(new RetryTransformer())
                                        .compose(new ResponseTransformer());
                                BaseLoadingObserver observer = new BaseLoadingObserver() {
                                    @Override
                                    public void onError(ApiException error) {
                                        // The base class handles the error first, and then the
                                        // error's display message is shown to the user.
                                        super.onError(error);
                                        ToastUtil.showToast(error.getDisplayMessage());
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // On success, the room is entered with the same password
                                        // and -1 as the extra argument. failType 2 shows a fixed
                                        // string, and any other failure shows the text from the
                                        // server.
                                        RoomEnterResult result = (RoomEnterResult) o;
                                        if (result.success) {
                                            HomePagerFragment current = HomePagerFragment.this;
                                            AudioRoomActivity.enterRoom(current.context,
                                                    current.homeInfo.customerRoomLiveVO.roomNo, password, -1);
                                        } else if (result.failType == 2) {
                                            ToastUtil.showToast(R.string.rc);
                                        } else {
                                            ToastUtil.showToast(result.failTypeText);
                                        }
                                    }
                                };
                                call.subscribe(observer);
                                // The observer is registered with the fragment after subscribing,
                                // so the pending call is tracked together with the fragment's
                                // other subscriptions.
                                fragment.addSubscription(observer);
                            }

                            @Override
                            public void onCancel() {}
                        }, getString(R.string.n9));
                        pwdView.popupInfo = config;
                        pwdView.show();
                        // Leaving the case here skips the direct, password-free entry below.
                        break;
                    }
                    AudioRoomActivity.enterRoom(this.context, roomLive.roomNo);
                }
                break;
            }
            default:
                break;
        }
    }
}
