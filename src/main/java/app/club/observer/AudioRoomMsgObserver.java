/*
 * Dispatches each incoming room IM message by msgType and msgAttach. msgType 3 carries banner
 * notices: a game result (attach 5), a level-up (attach 6) and a gift effect (attach 2). Other
 * types carry room commands (attach 1), entry effects (attach 4) and gift effects (attach 2).
 * Commands are keyed by commandType in the body. They change seat views, the bottom mic and emoji
 * buttons, popups and request state held on the activity and its micManager. Many commands act
 * only when the body's targetId equals AppUtils.accessId, the id used throughout as the current
 * user.
 */
package app.club.observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import android.text.TextUtils;
import android.view.View;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.widget.AudioMicView;

import app.billing2.AppUtils;
import app.billing2.FormatUtils;
import app.billing2.SpStorage;
import app.billing2.SpanBuilder;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.room.PopupFactory;
import app.room.model.ImMessage;
import app.room.model.MicRequestDetail;
import app.room.model.RoomMicUser;
import app.network.api.BaseLoadingObserver;
import app.text.StringUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AudioRoomMsgObserver extends BaseLoadingObserver<ImMessage> {

    public final AudioRoomActivity activity;

    public AudioRoomMsgObserver(AudioRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ImMessage imMessage) {
        // Processing stops entirely while mIvBtmMic is null, so every later view access can assume
        // the activity's views are bound.
        if (activity.mIvBtmMic == null) {
            return;
        }
        if (imMessage.msgType == 3) {
            if (imMessage.msgAttach == 5) {
                Map<String, Object> obj = imMessage.msgBody;
                String showTypeList = AppUtils.getString(obj, "messageShowTypeList");
                String nickName = AppUtils.getString(obj, "nickName");
                String multiple = AppUtils.getString(obj, "multiple");
                String customerId = AppUtils.getString(obj, "customerId");
                // This is a substring test on the string form of the list. Any value containing
                // the character 2 shows the banner.
                if (showTypeList.contains("2")) {
                    String showName;
                    // Names are cut to 8 characters with no ellipsis. Example: a 12-character name
                    // keeps its first 8.
                    if (nickName.length() > 8) {
                        nickName = nickName.substring(0, 8);//控制长度和换行
                    }
                    // The shown name falls back in order: nickname, then customerId, then the
                    // empty string.
                    if (TextUtils.isEmpty(nickName)) {
                        if (TextUtils.isEmpty(customerId)) {
                            showName = "";
                        } else {
                            showName = customerId;
                        }
                    } else {
                        showName = nickName;
                    }
                    showName = activity.getString(R.string.m1, showName);
                    // The banner text is built as segments: the formatted name, the multiple, the
                    // m2 text, the dz image and the m3 text, with colour changes between them.
                    // result is read only after build().
                    SpanBuilder iBuilder = new SpanBuilder();
                    iBuilder.append(showName);
                    iBuilder.color = AppUtils.getColor2(R.color.ij);
                    iBuilder.append(FormatUtils.formatInt(multiple));
                    iBuilder.color = AppUtils.getColor2(R.color.e0);
                    iBuilder.append(activity.getString(R.string.m2));
                    iBuilder.color = AppUtils.getColor2(R.color.e0);
                    iBuilder.appendImage(R.drawable.dz);
                    iBuilder.append(activity.getString(R.string.m3));
                    iBuilder.color = AppUtils.getColor2(R.color.ij);
                    iBuilder.build();
                    // The query string gives the animation's size and layout. The slots that
                    // attach 6 fills with photo and customerId get "-1" here.
                    activity.mGiftEffectView.show("ani/notice_game.svga?svgaW=750&svgaH=200&marginLeft=125&contentH=102", "-1", iBuilder.result, "-1");
                }
            } else if (imMessage.msgAttach == 6) {
                Map<String, Object> obj = imMessage.msgBody;
                String photo = AppUtils.getString(obj, "photo");
                String nickName = AppUtils.getString(obj, "nickName");
                String customerId = AppUtils.getString(obj, "customerId");
                // Level 6 selects the dihuang animation and the uv text. Any other level selects
                // the guowan animation and the uu text.
                int updateLevel = AppUtils.getInt(obj, "updateLevel");
                // Unlike the game banner, this cut adds an ellipsis. Example: a 10-character name
                // becomes its first 8 characters plus "...".
                if (nickName.length() > 8) {
                    nickName = nickName.substring(0, 8) + "...";
                }
                if (updateLevel == 6) {
                    activity.mGiftEffectView.show("ani/update_dihuang.svga?svgaW=750&svgaH=200&marginLeft=120&contentH=104", photo,
                            StringUtils.joinWith(nickName, " ").append(activity.getString(R.string.uv)).toString(), customerId);
                } else {
                    activity.mGiftEffectView.show("ani/update_guowan.svga?svgaW=750&svgaH=200&marginLeft=120&contentH=104", photo,
                            StringUtils.joinWith(nickName, " ").append(activity.getString(R.string.uu)).toString(), customerId);
                }
            } else if (imMessage.msgAttach == 2) {
                // Gift effects go through the activity's static helper, the same one used for
                // attach 2 on the non-broadcast path.
                AudioRoomActivity.showGiftEffect(activity, imMessage);
            }
        } else {
            // The attach 1 path checks the body for null before use. The attach 4 path reads it
            // directly.
            Map<String, Object> obj = imMessage.msgBody;
            if (imMessage.msgAttach == 1) {
                if (obj != null) {
                    String customerId = AppUtils.getString(obj, "customerId");
                    String photo = AppUtils.getString(obj, "photo");
                    String nickName = AppUtils.getString(obj, "nickName");
                    int commandType = AppUtils.getInt(obj, "commandType");
                    if (commandType == 1) {
                        /*麦上有用户*/
                        if (activity.micManager.isPending) {
                            Map<String, Object> msgBody = imMessage.msgBody;
                            // Requires micPos to be present as an Integer, because the cast
                            // unboxes it directly.
                            int micPos = (int) msgBody.get("micPos");

                            String uid = (String) msgBody.get("customerId");
                            String photourl = (String) msgBody.get("photo");
                            String nickname = (String) msgBody.get("nickName");
                            AudioMicView micView = activity.micManager.micLayout.findMicViewByPos(micPos);
                            if (micView != null) {
                                /*匿名发言*/
                                boolean targetAnonymity = AppUtils.getBoolean(msgBody, "sendAnonymity");
                                micView.setNameAndStyle(targetAnonymity ? AppUtils.getStringRes(R.string.pr) : nickname, false);
                                micView.setUserId(uid);
                                if (targetAnonymity) {
                                    micView.setMicPic(R.drawable.gq);
                                } else {
                                    micView.setMicPic(photourl);
                                }
                                // The whole micInfoList is scanned for this uid. A user already
                                // listed is not added again, so repeated messages create no
                                // duplicates.
                                boolean isMicListHasUser = false;
                                for (RoomMicUser user : activity.micManager.micInfoList) {
                                    if (!TextUtils.isEmpty(user.customerId) && user.customerId.equals(uid)) {
                                        isMicListHasUser = true;
                                    }
                                }
                                if (!isMicListHasUser) {
                                    RoomMicUser user = new RoomMicUser();
                                    user.customerId = uid;
                                    user.micId = micPos;
                                    user.photo = photourl;
                                    user.nickName = nickname;
                                    activity.micManager.micInfoList.add(user);
                                    // The self flag is set only when a new list entry is created
                                    // for the current user.
                                    if (uid.equals(AppUtils.accessId)) {
                                        activity.micManager.isSelfOnMic = true;
                                    }
                                }
                            }
                        }
                        // Only the user who went on mic gets the bottom mic and emoji buttons.
                        // Command 2 hides them again.
                        if (customerId.equals(AppUtils.accessId)) {
                            activity.mIvBtmMic.setVisibility(View.VISIBLE);
                            activity.mIvBtmEmoji.setVisibility(View.VISIBLE);
                        }
                        // A HostRefreshHandler runs on the main thread two seconds after this
                        // message. Its subscription is registered with the activity.
                        activity.addSubscription(Flowable.just(1).delay(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HostRefreshHandler(this)));
                    } else if (commandType == 2) {
                        /*下麦*/
                        if (activity.micManager.isPending) {
                            // Leaving the mic resets the seat found by user id, but only while
                            // isPending is true.
                            AudioMicView micView = activity.micManager.micLayout.findMicViewByUserId(customerId);
                            if (micView != null) {
                                micView.resetMic();
                            }
                        }
                        // This uses the same two-second main-thread delay as command 1, with
                        // HostRefreshHandlerAlt.
                        activity.addSubscription(Flowable.just(1).delay(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HostRefreshHandlerAlt(this)));
                        if (customerId.equals(AppUtils.accessId)) {
                            activity.mIvBtmMic.setVisibility(View.GONE);
                            activity.mIvBtmEmoji.setVisibility(View.GONE);
                        }
                    } else if (commandType == 11) {
                        /*表情*/
                        if (activity.micManager.isPending) {
                            // An empty emojiName restores the user's photo on the seat. Otherwise
                            // the emoji is shown.
                            String emojiName = (String) obj.get("emojiName");
                            String uid = (String) obj.get("customerId");
                            String photourl = (String) obj.get("photo");
                            AudioMicView micView = activity.micManager.micLayout.findMicViewByUserId(uid);
                            if (micView != null) {
                                if (TextUtils.isEmpty(emojiName)) {
                                    micView.setMicPic(photourl);
                                } else {
                                    micView.setEmoji(emojiName);
                                }
                            }
                        }
                    } else if (commandType == 3) {
                        // Both targetId and micPos must be present. String.valueOf turns a missing
                        // auditRequestId into the text "null".
                        if (obj.containsKey("targetId") && obj.containsKey("micPos")) {
                            String targetId = AppUtils.getString(obj, "targetId");
                            String requestId = String.valueOf(obj.get("auditRequestId"));
                            int micPos = AppUtils.getInt(obj, "micPos");
                            if (AppUtils.accessId.equals(targetId)) {
                                // Any popup still showing is dismissed first, so only one stays on
                                // screen and referenced by popupView.
                                if (activity.popupView != null && activity.popupView.isShow()) {
                                    activity.popupView.dismiss();
                                }
                                // Each of the two callbacks receives the same requestId and
                                // micPos.
                                activity.popupView = PopupFactory.showConfirmWithCallbacks(activity.context, FormatUtils.wrapForLocale(StringUtils.joinWith(nickName, " ").append(activity.getString(R.string.nk)).toString()), activity.getString(R.string.ii), activity.getString(R.string.rt), new RoomEnterAction(this, requestId, micPos), new RoomLeaveAction(this, requestId, micPos));
                            }
                        }
                    } else if (commandType == 4 || commandType == 21) {
                        // Commands 4 and 21 only reload the count of mic applications.
                        activity.loadMicApplyCount();
                    } else if (commandType == 5) {
                        if (obj.containsKey("targetId")) {
                            String targetId = AppUtils.getString(obj, "targetId");
                            AppUtils.accessId.equals(targetId);
                        }
                    } else if (commandType == 6) {
                        activity.micManager.loadMicList();
                    } else if (commandType == 7) {
                        activity.micManager.loadMicList();
                    } else if (commandType == 8) {
                        activity.micManager.loadMicList();
                        if (obj.containsKey("targetId")) {
                            String targetId = AppUtils.getString(obj, "targetId");
                            if (AppUtils.accessId.equals(targetId)) {
                                // kickPopup is shared by commands 8, 10 and 14. Each dismisses a
                                // visible one before showing its own.
                                if (activity.kickPopup != null && activity.kickPopup.isShow()) {
                                    activity.kickPopup.dismiss();
                                }
                                activity.kickPopup = PopupFactory.showSimpleConfirm(activity.context, FormatUtils.wrapForLocale(StringUtils.joinWith(nickName, " ").append(activity.getString(R.string.iz)).toString()));
                                activity.mIvBtmMic.setImageResource(R.drawable.i_);
                            }
                        }
                    } else if (commandType == 9) {
                        if (obj.containsKey("targetId")) {
                            String targetId = AppUtils.getString(obj, "targetId");
                            String requestId = String.valueOf(obj.get("auditRequestId"));
                            if (AppUtils.accessId.equals(targetId)) {
                                // For the targeted user, command 9 sends auditRoomRequest with
                                // true, wrapped by both handler layers. The observer is subscribed
                                // first and then registered with the activity.
                                Flowable request = RequestWrapperL
                                        .wrapWithHandlerL(
                                                RequestWrapperH.wrapWithHandlerH(
                                                        activity.apiClient.auditRoomRequest(requestId, true)
                                                )
                                        );
                                RoomMicObserver micObserver = new RoomMicObserver(activity, true);
                                request.subscribe(micObserver);
                                activity.addSubscription(micObserver);
                            }
                        }
                    } else if (commandType == 10) {
                        activity.micManager.loadMicList();
                        if (obj.containsKey("targetId")) {
                            String targetId = AppUtils.getString(obj, "targetId");
                            if (AppUtils.accessId.equals(targetId)) {
                                // The target loses the bottom emoji and mic buttons, just as after
                                // leaving the mic.
                                activity.mIvBtmEmoji.setVisibility(View.GONE);
                                activity.mIvBtmMic.setVisibility(View.GONE);
                                if (activity.kickPopup != null && activity.kickPopup.isShow()) {
                                    activity.kickPopup.dismiss();
                                }
                                activity.kickPopup = PopupFactory.showSimpleConfirm(activity.context, FormatUtils.wrapForLocale(StringUtils.joinWith(nickName, " ").append(activity.getString(R.string.rh)).toString()));
                            }
                            activity.micManager.loadMicList();
                        }
                    } else if (commandType == 12) {
                        if (obj.containsKey("targetId")) {
                            String targetId = AppUtils.getString(obj, "targetId");
                            if (AppUtils.accessId.equals(targetId)) {
                                // Clearing the stored request means a later command 15 has nothing
                                // to resend.
                                activity.micManager.pendingMicRequest = null;
                            }
                        }
                    } else if (commandType == 15) {
                        if (obj.containsKey("targetId")) {
                            String targetId = AppUtils.getString(obj, "targetId");
                            if (AppUtils.accessId.equals(targetId)) {
                                // Command 15 resends the stored request with its micId and id. It
                                // does nothing if command 12 cleared it or none was stored.
                                MicRequestDetail pendingRequest = activity.micManager.pendingMicRequest;
                                if (pendingRequest != null) {
                                    activity.micManager.requestMicPosition(pendingRequest.micId, pendingRequest.id);
                                }
                            }
                        }
                    } else if (commandType == 13) {
                        if (obj.containsKey("targetId")) {
                            String targetId = AppUtils.getString(obj, "targetId");
                            if (AppUtils.accessId.equals(targetId)) {
                                // The text is wrapped for right-to-left when the default locale's
                                // layout direction is 1, which is View.LAYOUT_DIRECTION_RTL. The
                                // popup's single action is a RoomCloseAction.
                                PopupFactory.showConfirmWithFlag(activity.context, FormatUtils.wrapForDirection(StringUtils.joinWith(nickName, " ").append(activity.getString(R.string.ri)).toString(), TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1), activity.getString(R.string.qj), new RoomCloseAction(this), false);
                            }
                        }
                    } else if (commandType == 14) {
                        if (obj.containsKey("targetId")) {
                            String targetId = AppUtils.getString(obj, "targetId");
                            if (AppUtils.accessId.equals(targetId)) {
                                if (activity.kickPopup != null && activity.kickPopup.isShow()) {
                                    activity.kickPopup.dismiss();
                                }
                                activity.kickPopup = PopupFactory.showSimpleConfirm(activity.context, FormatUtils.wrapForLocale(StringUtils.joinWith(nickName, " ").append(activity.getString(R.string.ru)).toString()));
                            }
                        }
                    } else if (commandType == 18) {
                        activity.micManager.loadMicList();
                    } else if (commandType == 19) {
                        // Commands 19 and 20 refresh room info for everyone, while command 17
                        // refreshes it only for the target.
                        activity.refreshRoomInfo();
                    } else if (commandType == 20) {
                        activity.refreshRoomInfo();
                    } else if (commandType == 17) {
                        // Command 17 reads targetId without a containsKey check. accessId.equals
                        // gives false for a null argument.
                        String targetId = AppUtils.getString(obj, "targetId");
                        if (AppUtils.accessId.equals(targetId)) {
                            activity.refreshRoomInfo();
                        }
                    }
                }
            } else if (imMessage.msgAttach == 4) {
                // 进房动画
                String inRoomAni = AppUtils.getString(obj, "inRoomEffect");
                // The entry animation preference defaults to on when it was never stored.
                boolean isMsgOpen = Boolean.valueOf(SpStorage.getInstance().prefs.getBoolean("room_in_room_ani", true));
                if (!TextUtils.isEmpty(inRoomAni) && isMsgOpen) {
                    // getLayoutDirectionFromLocale returns 1, View.LAYOUT_DIRECTION_RTL, for
                    // right-to-left locales.
                    boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
                    String specialAni = AppUtils.getString(obj, "inRoomEffect");
                    // The RTL variant replaces inRoomEffect only when it is non-empty. Otherwise
                    // the default animation is kept.
                    if (rtl) {
                        String rtlAni = AppUtils.getString(obj, "inRoomEffectRTL");
                        if (!TextUtils.isEmpty(rtlAni)) {
                            specialAni = rtlAni;
                        }
                    }
                    String entranceAnimation = specialAni;
                    String photo = AppUtils.getString(obj, "photo");
                    String nickName = AppUtils.getString(obj, "nickName");
                    String customerId = AppUtils.getString(obj, "customerId");
                    boolean anonymity = AppUtils.getBoolean(obj, "sendAnonymity");
                    if (nickName.length() > 8) {
                        nickName = nickName.substring(0, 8);//控制长度和换行
                    }
                    // Anonymous entrants get the photo value "0" and the pr string in place of
                    // their nickname.
                    activity.mEnterEffectView.show(entranceAnimation, ((anonymity ? "0" : photo)), (anonymity ? (activity.getString(R.string.pr)) : nickName) + " " + activity.getString(R.string.v4), customerId);
                }
                // 入场座驾
                String entranceMount = AppUtils.getString(obj, "inRoomMount");
                // The mount animation plays whenever inRoomMount is non-empty. It does not depend
                // on the preference or on inRoomEffect.
                if (!TextUtils.isEmpty(entranceMount)) {
                    activity.mSvgaPlayerView.play(entranceMount);
                }
            } else if (imMessage.msgAttach == 2) {
                AudioRoomActivity.showGiftEffect(activity, imMessage);
            }
        }
    }
}
