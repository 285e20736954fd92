package app.install;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public class InitStateHolder {
    public volatile InitState status;
    public final CountDownLatch readyLatch;
    public final LinkedBlockingQueue<Object> wakeQueue;
    public final Object lock;

    public InitStateHolder() {
        this.status = null;
        this.readyLatch = new CountDownLatch(1);
        this.wakeQueue = new LinkedBlockingQueue<>(1);
        this.lock = new Object();
    }

    public void signal() {
        if (status == null ||
                status == InitState.UNINITIALIZED ||
                status == InitState.INITIALIZING) {
            wakeQueue.offer(lock);
        }
    }

    public synchronized void setStatus(InitState status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return status == InitState.INIT_SUCCEEDED;
    }

    public synchronized InitState getStatus() {
        return status;
    }
}
