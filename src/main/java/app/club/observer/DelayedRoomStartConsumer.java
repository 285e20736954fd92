package app.club.observer;

import io.reactivex.functions.Consumer;

public class DelayedRoomStartConsumer implements Consumer {
    public final RoomCommandObserver outer;
    
    public DelayedRoomStartConsumer(RoomCommandObserver outer) {
        this.outer = outer;
    }
    
    @Override
    public void accept(Object o) {
        outer.activity.onlinePage = 1;
        outer.activity.loadOnlineUsers();
    }
}
