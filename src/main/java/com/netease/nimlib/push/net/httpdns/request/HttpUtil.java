/*
 * Sends HTTP GET requests for the HttpDNS module and returns the body as an HttpResponse only when
 * the status is 200, or null otherwise. get either hands the call to a CustomHttpClient from the
 * HttpDnsManager config or falls back to httpRequest, which uses HttpURLConnection. Failures reach
 * the caller through HttpRequestCallback.onRequestFailed and through NetworkMonitor events tied to
 * one trace id. On some failure paths, the failure time is stored in the shared
 * RequestTimeRecorder singleton. isIpLiteral is a separate check on a URL's host.
 */
package com.netease.nimlib.push.net.httpdns.request;

import android.text.TextUtils;

import com.netease.nimlib.monitor.NetworkMonitor;
import com.netease.nimlib.monitor.model.HttpMethodType;
import com.netease.nimlib.push.net.httpdns.HttpDnsManager;
import com.netease.nimlib.push.net.httpdns.callback.HttpRequestCallback;
import com.netease.nimlib.push.net.httpdns.config.HttpDnsConfig;
import com.netease.nimlib.push.net.httpdns.log.HttpDnsLogger;
import com.netease.nimlib.push.net.httpdns.model.HttpResponse;
import com.netease.nimlib.util.EventMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * GET 请求
     */
    public static HttpResponse get(String urlString, Map<String, String> headers, HttpRequestCallback callback) {
        // 用户自定义网络库，使用用户的网络库，实现网络请求
        CustomHttpClient customHttp = HttpDnsManager.getInstance().getConfig().getCustomHttpClient();
        HttpResponse response = null;
        // With a custom client, success needs both code 200 and non-empty content. A null response
        // only records the time, with no callback. A non-empty body with another code, such as
        // 404, fires the callback with that code and also records the time.
        if (customHttp != null) {
            response = customHttp.get(urlString, headers);
            if (response == null) {
                recordRequestTime();
                return null;
            }

            if (!TextUtils.isEmpty(response.getContent()) && 200 == response.getCode()) {
                return response;
            } else {
                if (callback != null) {
                    callback.onRequestFailed(urlString, response.getCode(), null);
                }
                recordRequestTime();
                return null;
            }

        } else {
            // The built-in path is always called with no body and no query params, so buildUrl and
            // the POST body branch are not reached from here.
            return httpRequest(urlString, "GET", null, null, headers, callback);
        }
    }

    /**
     * Matches case-sensitively, while isGet ignores case. A method of "post" is therefore neither
     * sent with a body nor reported as kPost.
     */
    private static boolean isPost(String method) {
        return "POST".equals(method);
    }

    private static boolean isGet(String method) {
        return "GET".equalsIgnoreCase(method);
    }

    /**
     * Returns a response only for status 200. Every other outcome returns null after reporting.
     * The callback gets the HTTP code for non-200 replies, and -1 plus the exception text when an
     * exception is thrown. Only the exception path records the request time.
     */
    private static HttpResponse httpRequest(String urlString, String method, JSONObject body, Map<String, String> params, Map<String, String> headers, HttpRequestCallback callback) {

        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        // 网络调试日志
        String traceId = EventMessage.createId();
        // One trace id pairs the onRequestStart call with exactly one success or failure event
        // below. The request type is derived only for that monitor report.
        HttpMethodType requestType = isPost(method) ? HttpMethodType.kPost : HttpMethodType.kGet;
        NetworkMonitor.onRequestStart(traceId);
        String urlContent = urlString;
        String requestHeaders = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            // Query params are appended only for GET. For POST, the params map is not used.
            if (isGet(method) && hasParams(params)) {
                urlContent = buildUrl(urlString, params);
            }
            URL url = new URL(urlContent);
            HttpDnsLogger.info("httpRequest : " + url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Iterator i = headers.entrySet().iterator(); i.hasNext(); ) {
                    Map.Entry<String, String> entry = (Map.Entry) i.next();
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Request headers are serialized to JSON only so they can be attached to a failure
            // report. Any error here is swallowed, so it never stops the request.
            try {
                Map<String, List<String>> map = connection.getRequestProperties();
                if (map != null) {
                    Set<String> keySet = map.keySet();
                    JSONObject headersJson = new JSONObject();
                    for (String key : keySet) {
                        String value = connection.getRequestProperty(key);
                        // JSONObject needs non-null names, so a null header key is stored under an
                        // empty string instead.
                        if (key == null) {
                            key = "";
                        }
                        headersJson.put(key, value);
                    }
                    requestHeaders = headersJson.toString();
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
            // The body is written before getResponseCode triggers the exchange. The JSON content
            // type is sent only when the body has at least one key.
            if (isPost(method) && hasBody(body)) {
                byte[] requestBody = body.toString().getBytes();
                connection.addRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                OutputStream os = connection.getOutputStream();
                os.write(requestBody);
                os.close();
            }
            //设置各种Timeout
            HttpDnsConfig httpDnsConfig = HttpDnsManager.getInstance().getConfig();
            // The timeout falls back to 12000 ms when there is no config. The same value serves as
            // both the connect and the read timeout.
            int timeoutMs = httpDnsConfig == null ? 12000 : httpDnsConfig.getTimeout();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            // 使用默认的host校验
            if (urlString.contains("https")) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                        return (hv != null && hv.verify(hostname, session));
                    }
                });
            }

            int code = connection.getResponseCode();
            if (code == 200) {
                // Decompression is chosen only when Content-Encoding is exactly "gzip".
                if (TextUtils.equals("gzip", connection.getContentEncoding())) {
                    is = new GZIPInputStream(connection.getInputStream());
                } else {
                    is = connection.getInputStream();
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line terminators, so a body that spans several lines is joined
                // into one string without newlines.
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                String responseContent = response.toString();
                NetworkMonitor.onRequestSuccess(traceId);
                return new HttpResponse(urlString, responseContent, code);
            } else {
                NetworkMonitor.onRequestFailed(traceId, requestType, urlContent, code, requestHeaders, null, "HttpUtil#httpRequest failed");
                if (callback != null) {
                    callback.onRequestFailed(urlString, code, null);
                }
            }
        } catch (Exception e) {
            HttpDnsLogger.error("HttpRequestError : " + e.toString());
            NetworkMonitor.onRequestFailed(traceId, requestType, urlContent, 0, requestHeaders, null, "HttpUtil#httpRequest exception = " + e);
            recordRequestTime();
            if (callback != null) {
                callback.onRequestFailed(urlString, -1, e.toString());
            }
        } finally {
            // The connection and the stream are each released on every exit path. A failure while
            // closing is logged and does not hide the result.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    HttpDnsLogger.error("http connection close failed!");
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    HttpDnsLogger.error("http input stream close failed!");
                }
            }
        }

        return null;
    }

    /**
     * 记录下请求的时间
     */
    private static void recordRequestTime() {
        long currentTime = System.currentTimeMillis();
        RequestTimeRecorder.getInstance().setRequestTime(currentTime);
    }

    /**
     * 构建URL
     *
     * @param url    请求地址
     * @param params {key1 : value1, key2 : value2}
     * @return url?key1=value1&key2=value2
     */
    private static String buildUrl(String url, Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("?");

        // Entries with an empty key or an empty value are skipped. Each kept entry adds
        // "key=value&", and values are not URL-encoded.
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            urlBuilder.append(key);
            urlBuilder.append("=");
            urlBuilder.append(params.get(key));
            urlBuilder.append("&");
        }

        return urlBuilder.toString().substring(0, urlBuilder.toString().length() - 1);
    }

    /**
     * Http 是否有Param
     *
     * @return true: Has Params ; false : No Params
     */
    private static boolean hasParams(Map<String, String> params) {
        return params != null && params.size() != 0;
    }

    private static boolean hasBody(JSONObject body) {
        return body != null && body.length() != 0;
    }

    /**
     * Checks whether the host of the url is an IP literal.
     */
    public static boolean isIpLiteral(String url) {
        URL u;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        String host = u.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        InetAddress ia;
        try {
            // An IP literal parses without any lookup, but a hostname may trigger a DNS resolution
            // here. An unresolvable name returns false.
            ia = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return false;
        }
        if (ia == null) {
            return false;
        }
        String ipStr = ia.getHostAddress();
        if (TextUtils.isEmpty(ipStr)) {
            return false;
        }
        return host.equals(ipStr);
    }


}
