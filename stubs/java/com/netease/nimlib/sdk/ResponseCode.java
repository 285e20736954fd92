// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk;

/** Result codes handed to RequestCallback.onFailed and RequestCallbackWrapper.onResult. */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** Wrong account or token. */
    int RES_EPASSWORD = 302;
    /** The peer or the message does not exist. */
    int RES_ENONEXIST = 404;
    /** Not logged in. */
    int RES_EUNAUTHORIZED = 403;
    /** Bad parameters. */
    int RES_EPARAM = 414;
    int RES_EXCEPTION = 1000;
}
