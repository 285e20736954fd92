/*
 * Each emitted item is cast to UserIdRequest, and the seat showing that user id in the manager's
 * layout is animated. Ids with no matching seat are ignored, and micManager.micLayout must be set
 * before items arrive.
 */
package com.lanredex.club.ui.room;

import app.network.api.BaseLoadingObserver;

import com.lanredex.club.widget.AudioMicView;

import app.room.model.UserIdRequest;

/** 根据用户 id 启动对应麦位的声浪动画 */
public class MicMuteSubscriber extends BaseLoadingObserver {
    public final AudioMicManager micManager;

    public MicMuteSubscriber(AudioMicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public void onNext(Object o) {
        UserIdRequest request = (UserIdRequest) o;
        AudioMicView micView = micManager.micLayout.findMicViewByUserId(request.userId);
        if (null != micView) {
            micView.startSoundLevelAnim();
        }
    }
}
