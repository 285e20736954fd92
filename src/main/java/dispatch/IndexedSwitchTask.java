/*
 * Singleton instances, each fixed to a kind, share one class whose methods branch on that kind. In
 * setEnabled, kind 0 raises the SdkState feature flag and kind 1 enables and starts
 * TrackingManager. Any other kind starts monitoring once: it may enable MonitorManager and then
 * schedules the poll task every 500 ms. In transform, kinds 5 to 10 each apply their own
 * conversion to a typed input, and all others pass the raw object to a shared static conversion. A
 * false argument never clears any flag.
 */
package dispatch;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgDeleteSelfOption;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import actions.ConfirmAction;
import monitor.MonitorManager;
import monitor.MonitorScheduler;
import settings.FeatureCheck;
import tracking.TrackingManager;

public final class IndexedSwitchTask implements FeatureCheck.Callback, ConfirmAction, com.netease.nimlib.w.e_2.a_2 {
    public static final IndexedSwitchTask KIND_0 = new IndexedSwitchTask(0);
    public static final IndexedSwitchTask KIND_1 = new IndexedSwitchTask(1);
    public static final IndexedSwitchTask KIND_2 = new IndexedSwitchTask(2);
    public static final IndexedSwitchTask KIND_3 = new IndexedSwitchTask(3);
    public static final IndexedSwitchTask KIND_4 = new IndexedSwitchTask(4);
    public static final IndexedSwitchTask KIND_5 = new IndexedSwitchTask(5);
    public static final IndexedSwitchTask KIND_6 = new IndexedSwitchTask(6);
    public static final IndexedSwitchTask KIND_7 = new IndexedSwitchTask(7);
    public static final IndexedSwitchTask KIND_8 = new IndexedSwitchTask(8);
    public static final IndexedSwitchTask KIND_9 = new IndexedSwitchTask(9);
    public static final IndexedSwitchTask KIND_10 = new IndexedSwitchTask(10);
    public static final IndexedSwitchTask KIND_11 = new IndexedSwitchTask(11);

    public IndexedSwitchTask(int i) {
        this.kind = i;
    }

    public final int kind;

    @Override
    public final void reset() {
    }

    @Override // FeatureCheck.Callback
    public final void setEnabled(boolean z) {
        switch (this.kind) {
            case 0:
                SdkState state = SdkState.INSTANCE;
                if (z) {
                    // Only a true argument writes the flag; false leaves whatever value it already
                    // had.
                    SdkState.featureFlag = true;
                }
                return;
            case 1:
                if (!z) {
                    return;
                }
                TrackingManager trackingManager = TrackingManager.INSTANCE;
                TrackingManager.enabled.set(true);
                TrackingManager.start();
                return;
            default:
                if (z) {
                    MonitorManager monitorManager = MonitorManager.INSTANCE;
                    synchronized (MonitorManager.class) {
                        // getAndSet returns the previous value, so only the first caller under the
                        // class lock gets past this check, even across kinds; the poll task is
                        // never scheduled twice.
                        if (!MonitorManager.started.getAndSet(true)) {
                            SdkState currentState = SdkState.INSTANCE;
                            // SdkState is checked only at this first start, and later changes to
                            // it are not re-checked here.
                            if (SdkState.isEnabled()) {
                                MonitorManager.enable();
                            }
                            MonitorScheduler monitorScheduler = MonitorScheduler.INSTANCE;
                            ScheduledExecutorService scheduledExecutorService = MonitorScheduler.executor;
                            Runnable runnable = MonitorScheduler.pollTask;
                            // Starts at once and then waits 500 ms after each run ends before the
                            // next run; by the executor's contract, a run that throws stops all
                            // later runs.
                            scheduledExecutorService.scheduleWithFixedDelay(runnable, 0L, 500, TimeUnit.MILLISECONDS);
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final Object transform(Object obj) {
        switch (this.kind) {
            case 5:
                return new MsgDeleteSelfOption((com.netease.nimlib.push.packet.b.c_2) obj);
            case 6:
                return com.netease.nimlib.e.c.i.h_2.d((com.netease.nimlib.push.packet.b.c_2) obj);
            case 7:
                return com.netease.nimlib.e.c.j.e_2.d((IMMessage) obj);
            case 8:
                return com.netease.nimlib.session.a.c_2.n((String) obj);
            case 9:
                return IMMessageImpl.toStringSimple((IMMessageImpl) obj);
            case 10:
                return com.netease.nimlib.session.l_2.g((IMMessage) obj);
            default:
                // Kinds 0 to 4 and 11 reach this line and hand the object over uncast.
                return com.netease.nimlib.w.e_2.d(obj);
        }
    }
}
