// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.room.model.TokenInfo;
import backend.BackendServer.ApiCall;

/**
 * The IM token (netEase/getToken): the token the signed-in user logs into the IM service with.
 * One token per user, made on the first request and kept.
 */
final class ImEndpoints {
    private final BackendServer server;
    private final Accounts accounts;
    private final Map<String, String> tokens = new HashMap<>();

    private ImEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    static void register(BackendServer server) {
        ImEndpoints im = new ImEndpoints(server);
        server.register("netEase/getToken", im::token);
    }

    private Object token(ApiCall call) throws BackendServer.ApiError {
        Accounts.User me = accounts.requireUser(call);
        TokenInfo info = new TokenInfo();
        synchronized (tokens) {
            String token = tokens.get(me.customerId);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(me.customerId, token);
                server.chat().welcome(me.customerId); // the first IM sign-in
            }
            info.token = token;
        }
        return info;
    }
}
