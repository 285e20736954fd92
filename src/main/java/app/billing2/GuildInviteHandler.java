/*
 * Sends the invite URL received on an app wake-up to guildInvite/inviteHostFromUrl once an access
 * token exists.
 */
package app.billing2;

import android.text.TextUtils;

import com.fm.openinstall.listener.AppWakeUpListener;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.room.model.ApiException;

public class GuildInviteHandler {

    public AppWakeUpListener wakeUpListener;
    public String inviteUrl;
    public boolean inviting;

    public GuildInviteHandler() {
        this.inviting = false;
    }

    /**
     * Returns without sending while the URL or accessToken is empty, keeping the URL for a later
     * call, and while a request is still running. inviting is cleared on both outcomes, but only
     * success empties inviteUrl, so after an error a later call sends the same URL again.
     */
    public void sendInvite() {
        if (TextUtils.isEmpty(inviteUrl) || TextUtils.isEmpty(AppUtils.accessToken)) {
            return;
        }

        if (inviting) {
            return;
        }

        inviting = true;
        ApiClient client = ApiClient.getInstance();
        String url = inviteUrl;
        client.api.inviteHostFromUrl(client.buildPostBody("guildInvite/inviteHostFromUrl", url))
                .compose(new ResponseTransformer()).subscribe(new BaseLoadingObserver() {
            @Override
            public void onError(ApiException paramAnonymousApiException) {
                super.onError(paramAnonymousApiException);
                inviting = false;
            }

            @Override
            public void onNext(Object paramAnonymousObject) {
                inviting = false;
                inviteUrl = "";
            }
        });
    }

    public static class GuildInviteHolder {
        public static GuildInviteHandler instance = new GuildInviteHandler();
    }
}
