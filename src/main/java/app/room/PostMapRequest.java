package app.room;

import app.billing2.AppUtils;
import app.network.api.ApiCaller;
import app.network.api.ApiClient;

import java.util.HashMap;

public final class PostMapRequest {

    /**
     * Turns params into a request body, posts it to postUrl and hands the call to apiCaller for
     * scheduling.
     */
    public static p8.e_2 postParamsRequest(HashMap params, ApiClient apiClient, String postUrl, ApiCaller apiCaller) {
        p8.e_2 observable = apiCaller.schedule(apiClient.post(postUrl, AppUtils.toRequestBody(params)));
        return observable;
    }
}
