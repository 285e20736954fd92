/*
 * OpenInstall wake-up callback that gives the wake-up data string to its GuildInviteHandler as
 * inviteUrl and asks it to send the invite; null or empty data only produces a debug log.
 */
package app.billing2;

import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public class WakeUpListener implements AppWakeUpListener {
    public final GuildInviteHandler owner;

    public WakeUpListener(GuildInviteHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onWakeUpFinish(AppData data, Error error) {
        final GuildInviteHandler handler = owner;
        Objects.requireNonNull(handler);
        if (data != null) {
            final String str = data.getData();
            if (!TextUtils.isEmpty(str)) {
                // The URL is stored before sendInvite, so if there is no access token yet it stays
                // on the handler for a later sendInvite call.
                handler.inviteUrl = str;
                Log.d("OpenInstall", "getWakeUp : wakeupData = " + data.toString());
                handler.sendInvite();
                return;
            }
            Log.d("OpenInstall", "getWakeUp : wakeupData =  isEmpty " + data.toString());
            return;
        }
        Log.d("OpenInstall", "getWakeUp : wakeupData = 000");
    }
}
