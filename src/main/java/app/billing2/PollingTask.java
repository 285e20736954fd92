/*
 * On each timer tick, posts the job's progress (code 102). Once the job reaches SUCCESS, it also
 * posts code 101, cancels this task and purges the timer. Because progress is posted first, the
 * final value arrives before onFinished.
 */
package app.billing2;

import java.util.Timer;
import java.util.TimerTask;

import app.billing2.MainThreadHandler.ProgressListener;
import task.PollingJob;

public class PollingTask extends TimerTask {
	public final PollingJob job;
	public final ProgressListener listener;
	public final Timer timer;

	public PollingTask(PollingJob job, ProgressListener listener, Timer timer) {
		this.job = job;
		this.listener = listener;
		this.timer = timer;
	}

	@Override
	public void run() {
		MainThreadHandler.handler.obtainMessage(102, job.progress, 0, listener).sendToTarget();
		if (job.status == PollingJob.Status.SUCCESS) {
			MainThreadHandler.handler.obtainMessage(101, listener).sendToTarget();
			cancel();
			timer.purge();
		}
	}
}
