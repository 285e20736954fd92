// Stand-in for the install-attribution service the OpenInstall SDK talks to (not available here):
// see README, "Stand-ins".
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code POST /openinstall/{appKey}/{init|install}} with a JSON body, answered with
 * {@code {"code":0,"config":...,"body":...,"msg":...}}. init registers a start of the app under
 * its app key; install answers the install link the device came from: the oldest unclaimed visit
 * of a link of that app key from a device of the same model (its channel code and bound data,
 * then it is claimed), or empty values for an install that came from no link.
 */
public final class InstallAttribution {

    private static final class LinkVisit {
        final String appKey, model, channelCode, bindData;
        boolean claimed;

        LinkVisit(String appKey, String model, String channelCode, String bindData) {
            this.appKey = appKey;
            this.model = model;
            this.channelCode = channelCode;
            this.bindData = bindData;
        }
    }

    private final Map<String, Integer> inits = new HashMap<>();
    private final List<LinkVisit> visits = new ArrayList<>();

    /** A visit of an install link of appKey (channel code, bound data) from a device of model. */
    public synchronized void addLinkVisit(String appKey, String model, String channelCode, String bindData) {
        visits.add(new LinkVisit(appKey, model, channelCode, bindData));
    }

    /** How often the app of appKey has been initialised. */
    public synchronized int inits(String appKey) {
        return inits.getOrDefault(appKey, 0);
    }

    void serve(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            // "", "openinstall", appKey, action
            if (!"POST".equals(exchange.getRequestMethod()) || path.length != 4 || path[2].isEmpty()) {
                BackendServer.sendRaw(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = JsonParser.parseString(
                    new String(BackendServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject answer = answer(path[2], path[3], body);
            BackendServer.log("openinstall " + path[2] + " " + path[3] + " -> " + answer.get("code"));
            BackendServer.sendRaw(exchange, 200, "application/json;charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            BackendServer.sendRaw(exchange, 400, "text/plain", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject answer(String appKey, String action, JsonObject body) {
        JsonObject answer = new JsonObject();
        switch (action) {
            case "init":
                inits.merge(appKey, 1, Integer::sum);
                answer.addProperty("code", 0);
                answer.addProperty("config", "{}");
                return answer;
            case "install": {
                String model = body.has("model") ? body.get("model").getAsString() : "";
                JsonObject data = new JsonObject();
                data.addProperty("channelCode", "");
                data.addProperty("bindData", "");
                for (LinkVisit visit : visits) {
                    if (!visit.claimed && visit.appKey.equals(appKey) && visit.model.equals(model)) {
                        visit.claimed = true;
                        data.addProperty("channelCode", visit.channelCode);
                        data.addProperty("bindData", visit.bindData);
                        break;
                    }
                }
                answer.addProperty("code", 0);
                answer.addProperty("body", data.toString());
                return answer;
            }
            default:
                answer.addProperty("code", 404);
                answer.addProperty("msg", "unknown action " + action);
                return answer;
        }
    }
}
