// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.List;

import app.room.model.ExpressionCategory;
import app.room.model.ExpressionItem;
import app.room.model.RoomItem;
import backend.BackendServer.ApiCall;

/**
 * Catalogs a room offers everyone alike: the emoji categories of the emoji sheet (category 1 is
 * free, the others are for nobles) and the room backgrounds an owner can pick. Images are paths on
 * this server that answer 404, so the app shows its placeholders.
 */
final class RoomCatalogEndpoints {

    /** {category type, number of emojis}. */
    static final int[][] EMOJI_CATEGORIES = {{1, 16}, {2, 8}};

    static final int BACKGROUND_COUNT = 6;

    private final BackendServer server;

    private RoomCatalogEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        RoomCatalogEndpoints c = new RoomCatalogEndpoints(server);
        server.register("funs/room/v3/expressionList", c::expressionList);
        server.register("funs/room/background/list", call -> backgroundList(server));
    }

    private Object expressionList(ApiCall call) {
        List<ExpressionCategory> categories = new ArrayList<>();
        for (int[] c : EMOJI_CATEGORIES) {
            ExpressionCategory category = new ExpressionCategory();
            category.categoryType = c[0];
            category.categoryIcon = server.baseUrl() + "static/emoji/category" + c[0] + ".png";
            category.expressionList = new ArrayList<>();
            for (int i = 1; i <= c[1]; i++) {
                ExpressionItem item = new ExpressionItem();
                item.url = server.baseUrl() + "static/emoji/" + c[0] + "_" + i + ".png";
                item.svgaUrl = "";
                category.expressionList.add(item);
            }
            categories.add(category);
        }
        return categories;
    }

    static List<RoomItem> backgroundList(BackendServer server) {
        List<RoomItem> backgrounds = new ArrayList<>();
        for (int i = 1; i <= BACKGROUND_COUNT; i++) {
            RoomItem item = new RoomItem();
            item.id = i;
            item.url = server.baseUrl() + "static/room_bg/" + i + ".jpg";
            item.svgaUrl = "";
            backgrounds.add(item);
        }
        return backgrounds;
    }
}
