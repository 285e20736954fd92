package app.install;

import android.os.SystemClock;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class DelayedToken implements Delayed {
    public final long deadline;
    public final boolean repeating;

    @Override
    public int compareTo(Delayed other) {
        DelayedToken that = (DelayedToken) other;
        if (this.deadline < that.deadline) {
            return -1;
        }
        if (this.deadline > that.deadline) {
            return 1;
        }
        return 0;
    }

    public DelayedToken(long delay, boolean repeating) {
        long now = SystemClock.elapsedRealtime();
        this.deadline = now + delay;

        this.repeating = repeating;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        long now = SystemClock.elapsedRealtime();
        return unit.convert(deadline - now, TimeUnit.MILLISECONDS);
    }
}
