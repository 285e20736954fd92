/*
 * Posted by RtmLoginCallback to the main handler, it runs that callback's continuation there.
 */
package app.voice;

public class RunnableDelegate implements Runnable {

    public final RtmLoginCallback joinCallback;

    public RunnableDelegate(RtmLoginCallback joinCallback) {
        this.joinCallback = joinCallback;
    }

    @Override
    public void run() {
        joinCallback.onSuccessRunnable.run();
    }
}
