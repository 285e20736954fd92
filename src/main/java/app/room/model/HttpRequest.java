/*
 * Describes an HTTP call as data and returns it as a JSON string, rather than sending it. The
 * three helpers differ only in method and content type: GET with JSON, POST with JSON, and POST
 * with a URL-encoded form.
 */
package app.room.model;

import java.util.Map;

import app.billing2.AppUtils;

/**
 * Request description serialized by AppUtils.toJson2; each helper adds the common headers.
 */
public class HttpRequest {
    public String httpMethod;
    public String contentType;
    public String apiUrl;
    public String body;
    public Map<String, String> header;


    /**
     * The body is stored even for GET. Nothing here moves it into the query string.
     */
    public static String getRequest(String url, String body) {
        HttpRequest request = new HttpRequest();
        request.httpMethod = "GET";
        request.contentType = "application/json";
        request.apiUrl = url;
        request.body = body;
        request.header = AppUtils.getHeaders();
        return AppUtils.toJson2(request);
    }

    public static String postBody(String url, String body) {
        HttpRequest request = new HttpRequest();
        request.httpMethod = "POST";
        request.contentType = "application/json";
        request.apiUrl = url;
        request.body = body;
        request.header = AppUtils.getHeaders();
        return AppUtils.toJson2(request);
    }


    /**
     * The body must already be URL-encoded form text. It is stored unchanged.
     */
    public static String postForm(String url, String body) {
        HttpRequest request = new HttpRequest();
        request.httpMethod = "POST";
        request.contentType = "application/x-www-form-urlencoded";
        request.apiUrl = url;
        request.body = body;
        request.header = AppUtils.getHeaders();
        return AppUtils.toJson2(request);
    }
}
