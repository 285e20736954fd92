package usercache;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class ListenerDispatcher {
    public List<UsersListener> listeners = new ArrayList();
    public Handler handler;

    public ListenerDispatcher(Context context) {
        // The main looper ties every notification to the UI thread.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * add true adds the listener and false removes it; null is ignored. Adding the same listener
     * twice notifies it twice.
     */
    public synchronized void registerListener(UsersListener listener, boolean add) {
        if (listener != null) {
            if (add) {
                listeners.add(listener);
            } else {
                listeners.remove(listener);
            }
        }
    }
}
