/*
 * Calls AudioMicManager.loadMicList for each MicUpdateEvent it receives. The event itself is not
 * read.
 */
package com.lanredex.club.ui.room;

import app.network.api.BaseLoadingObserver;
import app.room.model.MicUpdateEvent;

/**
 * Reloads the seat list of the room each time a MicUpdateEvent is posted on the event bus.
 */
public class MicUpdateObserver extends BaseLoadingObserver<MicUpdateEvent> {
    public final AudioMicManager manager;

    public MicUpdateObserver(AudioMicManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(MicUpdateEvent event) {
        manager.loadMicList();
    }
}
