/*
 * Handles the token reply during login. It creates the shared messaging client on first use and
 * logs it in with the returned token. RtmLoginCallback then runs onSuccessRunnable on the main
 * thread.
 */
package app.voice;

import com.lanredex.club.R;

import app.billing2.AppUtils;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.TokenInfo;

import io.agora.rtm.RtmClient;

public class LoginObserver extends BaseLoadingObserver {

    public final RoomRtcManager manager;
    public final Runnable onSuccessRunnable;

    public LoginObserver(RoomRtcManager manager, Runnable onSuccessRunnable) {
        this.manager = manager;
        this.onSuccessRunnable = onSuccessRunnable;
    }

    @Override
    public void onNext(Object o) {
        ApiResponse<TokenInfo> resp = (ApiResponse<TokenInfo>) o;
        TokenInfo tokenInfo = resp.getData();
        // A reply with no data does nothing, so the login is never attempted and onSuccessRunnable
        // never runs.
        if (tokenInfo != null) {
            String token = tokenInfo.token;
            RoomRtcManager m = this.manager;
            Runnable r = onSuccessRunnable;
            try {
                // The client is created once and kept on the manager, with rtmClientListener
                // attached so that token expiry leads to fetchAgoraToken.
                if (m.rtmClient == null) {
                    m.rtmClient = RtmClient.createInstance(AppUtils.getAppContext(), AppUtils
                            .getStringRes(R.string.ig), m.rtmClientListener);
                }
                // RtmLoginCallback sets tokenReady after a successful login, so a repeated reply
                // skips a second login.
                if (!m.tokenReady)
                    m.rtmClient.login(token, AppUtils.accessId, new RtmLoginCallback(m, r));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
