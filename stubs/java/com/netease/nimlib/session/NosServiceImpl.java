// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;

/** NosService: files stay where they are here, so a short address is already the full one. */
public class NosServiceImpl implements NosService {
    @Override
    public InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl) {
        if (shortUrl == null || shortUrl.isEmpty()) {
            return LocalFuture.failure(ResponseCode.RES_EPARAM);
        }
        return LocalFuture.success(shortUrl);
    }
}
