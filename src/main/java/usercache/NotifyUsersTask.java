package usercache;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the dispatcher's handler and passes the same id list to every registered listener.
 */
public class NotifyUsersTask implements Runnable {
    public final ListenerDispatcher dispatcher;
    public final List userIds;

    public NotifyUsersTask(ListenerDispatcher dispatcher, List userId) {
        this.dispatcher = dispatcher;
        this.userIds = userId;
    }

    public void run() {
        // The list is copied under the dispatcher lock, so registering a listener during this
        // loop does not disturb the iteration.
        List<UsersListener> snapshot;
        synchronized (dispatcher) {
            snapshot = new ArrayList<UsersListener>(dispatcher.listeners);
        }
        for (UsersListener listener : snapshot) {
            listener.onUsersUpdated(userIds);
        }
    }
}
