// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.session.AuthServiceImpl;
import com.netease.nimlib.session.LocalIMStore;
import com.netease.nimlib.session.MiscServiceImpl;
import com.netease.nimlib.session.MsgServiceImpl;
import com.netease.nimlib.session.MsgServiceObserveImpl;
import com.netease.nimlib.session.NosServiceImpl;

import java.util.HashMap;
import java.util.Map;

/** Entry point of the IM service: its services and the login state. */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(MsgService.class, new MsgServiceImpl());
        services.put(MsgServiceObserve.class, new MsgServiceObserveImpl());
        services.put(AuthService.class, new AuthServiceImpl());
        services.put(MiscService.class, new MiscServiceImpl());
        services.put(NosService.class, new NosServiceImpl());
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        T impl = (T) services.get(service);
        if (impl == null) {
            throw new IllegalArgumentException("no IM service " + service.getName());
        }
        return impl;
    }

    public static StatusCode getStatus() {
        return LocalIMStore.status;
    }

    /** Whether incoming messages may raise system notifications while the app is in the background. */
    public static void toggleNotification(boolean on) {
        LocalIMStore.notificationEnabled = on;
    }
}
