// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;

/** The IM file store. Files stay where they are here, so a short address is already the full one. */
public interface NosService {
    InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl);
}
