package app.club.observer;

import t8.Consumer;

public class DelayedRoomStartConsumer implements Consumer {
    public final RoomCommandObserver outer;
    
    public DelayedRoomStartConsumer(RoomCommandObserver outer) {
        this.outer = outer;
    }
    
    @Override
    public void accept(Object o) {
        outer.activity.startMode = 1;
        outer.activity.startRoom();
    }
}
