/*
 * Send-result callback that discards the error code it receives.
 */
package app.voice;

public class NoopIntCallback implements RoomRtcManager.IntCallback {
    public NoopIntCallback(RoomRtcManager session) {}

    @Override
    public void onResult(int errorCode) {}
}
