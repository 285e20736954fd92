/*
 * Serializes the parameter map to JSON and wraps it with the target URL into a POST body through
 * the client. It returns the caller's Flowable for that request without subscribing to it.
 */
package app.room;

import app.billing2.AppUtils;
import app.network.api.ApiCaller;
import app.network.api.ApiClient;

import io.reactivex.Flowable;

import java.util.Map;

public final class PostMapRequest {

    public static Flowable postParamsRequest(Map params, ApiClient apiClient, String postUrl, ApiCaller apiCaller) {
        Flowable observable = apiCaller.fetchObject(apiClient.buildPostBody(postUrl, AppUtils.toJson2(params)));
        return observable;
    }
}
