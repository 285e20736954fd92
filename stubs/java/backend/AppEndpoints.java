// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.List;

import app.room.model.AppConfig;
import app.room.model.AppInitData;
import app.room.model.AppUpdateInfo;
import app.room.model.CountryItem;
import app.room.model.CountryPhone;
import app.room.model.CountryPhoneList;
import backend.BackendServer.ApiCall;

import com.lanredex.club.greendao.AppGiftBean;

/**
 * App-level endpoints that need no account: start-up config, calling codes, server time, the
 * gift table, the update check and the upload credentials (STS; InitProfileActivity asks for
 * them before the new user has a session, so they need no login). Web pages named here are paths
 * on this server that answer 404; images under static/ are the seed's placeholder pictures
 * (stubs/resources/backend/static), and uploads are objects in the storage.
 */
final class AppEndpoints {

    /** Default calling code (app/getPhoneCode); the system property backend.phoneCode changes it. */
    static final String DEFAULT_PHONE_CODE = System.getProperty("backend.phoneCode", "86");

    /** {country, calling code}, sorted by name; several countries may share a code. */
    static final String[][] COUNTRIES = {
            {"Algeria", "213"}, {"Argentina", "54"}, {"Australia", "61"}, {"Bahrain", "973"},
            {"Bangladesh", "880"}, {"Brazil", "55"}, {"Canada", "1"}, {"China", "86"},
            {"Egypt", "20"}, {"France", "33"}, {"Germany", "49"}, {"Hong Kong", "852"},
            {"India", "91"}, {"Indonesia", "62"}, {"Iraq", "964"}, {"Italy", "39"},
            {"Japan", "81"}, {"Jordan", "962"}, {"Kuwait", "965"}, {"Lebanon", "961"},
            {"Malaysia", "60"}, {"Mexico", "52"}, {"Morocco", "212"}, {"Nigeria", "234"},
            {"Oman", "968"}, {"Pakistan", "92"}, {"Philippines", "63"}, {"Qatar", "974"},
            {"Russia", "7"}, {"Saudi Arabia", "966"}, {"Singapore", "65"}, {"South Korea", "82"},
            {"Spain", "34"}, {"Taiwan", "886"}, {"Thailand", "66"}, {"Tunisia", "216"},
            {"Turkey", "90"}, {"United Arab Emirates", "971"}, {"United Kingdom", "44"},
            {"United States", "1"}, {"Vietnam", "84"},
    };

    /** {id, name, coin price, category (1 normal, 2 luxury)}; a price of 0 is the free gift. */
    static final String[][] GIFTS = {
            {"1", "Rose", "1", "1"}, {"2", "Heart", "5", "1"}, {"3", "Lollipop", "10", "1"},
            {"4", "Teddy Bear", "66", "1"}, {"5", "Perfume", "99", "1"}, {"6", "Crown", "520", "2"},
            {"7", "Sports Car", "1314", "2"}, {"8", "Castle", "3344", "2"}, {"9", "Rocket", "9999", "2"},
            {"10", "Clover", "0", "1"},
    };

    private final BackendServer server;

    private AppEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        AppEndpoints a = new AppEndpoints(server);
        server.register("app/v2/init", a::init);
        server.register("app/getPhoneCode", a::phoneCode);
        server.register("app/getPhoneCodeList", a::phoneCodeList);
        server.register("server/timestamp", call -> String.valueOf(System.currentTimeMillis()));
        server.register("app/v2/getGifts", a::gifts);
        server.register("app/upgrade", a::upgrade);
        server.register("upload/app/sts/oss", call -> server.storage().issueCredentials());
    }

    static String defaultPhoto(BackendServer server, int sex) {
        return server.baseUrl() + (sex == 1 ? "static/default_boy.png" : "static/default_girl.png");
    }

    private Object init(ApiCall call) {
        String h5 = server.baseUrl() + "h5/";
        AppConfig config = new AppConfig();
        config.userAgreementUrl = h5 + "agreement.html";
        config.privacyClauseUrl = h5 + "privacy.html";
        config.aboutProtocolUrl = h5 + "about.html";
        config.appLogo = server.baseUrl() + "static/logo.png";
        config.billDetailUrl = h5 + "bill.html";
        config.commonProblem = h5 + "faq.html";
        config.anchorCommonProblem = h5 + "anchor-faq.html";
        config.nobleRule = h5 + "noble-rule.html";
        config.rankDescription = h5 + "rank.html";
        config.rankDescriptionNormal = h5 + "rank-normal.html";
        config.overseaUrl = h5;
        config.overseaInvitationListUrl = h5 + "invitations.html";
        config.defaultBoyPhoto = defaultPhoto(server, 1);
        config.defaultGirlPhoto = defaultPhoto(server, 0);
        AppInitData data = new AppInitData();
        data.appInitHttpItemVO = config;
        data.heartbeatOnline = 60;
        data.heartbeatVideo = 10;
        data.checkLocationTime = 0;
        data.goAudit = 0;
        data.middleTabViewType = 0;
        data.officialWebsiteUrl = h5;
        data.guildUrl = h5 + "guild.html";
        data.callMsgPointSeconds = new ArrayList<>();
        data.queryAnchorPointSeconds = new ArrayList<>();
        return data;
    }

    private Object phoneCode(ApiCall call) {
        CountryPhone answer = new CountryPhone();
        answer.countryPhoneCode = DEFAULT_PHONE_CODE;
        for (String[] c : COUNTRIES) {
            if (c[1].equals(DEFAULT_PHONE_CODE)) {
                answer.country = c[0];
                break;
            }
        }
        return answer;
    }

    private Object phoneCodeList(ApiCall call) {
        CountryPhoneList answer = new CountryPhoneList();
        answer.countryPhoneCodeList = new ArrayList<>();
        for (String[] c : COUNTRIES) {
            CountryItem item = new CountryItem();
            item.country = c[0];
            item.countryPhoneCode = c[1]; // digits only: the app adds the "+"
            item.setItemType(0);
            answer.countryPhoneCodeList.add(item);
        }
        return answer;
    }

    private Object gifts(ApiCall call) {
        List<AppGiftBean> gifts = new ArrayList<>();
        for (String[] g : GIFTS) {
            String image = server.baseUrl() + "static/gifts/" + g[0] + ".png";
            gifts.add(new AppGiftBean(g[1], g[1], image, g[0], g[2], "1", image,
                    server.baseUrl() + "static/gifts/" + g[0] + ".svga", g[0],
                    "{\"en\":\"" + g[1] + "\"}", Integer.parseInt(g[3]),
                    "1".equals(g[3]) ? "Normal" : "Luxury", 0, false));
        }
        return gifts;
    }

    /** Coin price of one gift of the table (GIFTS), by id. */
    static long giftPrice(String giftId) {
        for (String[] g : GIFTS) {
            if (g[0].equals(giftId)) {
                return Long.parseLong(g[2]);
            }
        }
        throw new IllegalArgumentException("no gift " + giftId);
    }

    /**
     * A newer version than the caller's x-version-code is offered when one is published in the
     * store (SettingsState.publishRelease); apkUrl is its package name, which the app opens in the
     * store.
     */
    private Object upgrade(ApiCall call) {
        int current = (int) Math.max(0, parseLong(call.header("x-version-code")));
        SettingsState.Release release = server.settings().latestRelease();
        AppUpdateInfo info = new AppUpdateInfo();
        info.updateFlag = release != null && release.versionCode > current;
        info.isForceUpdate = info.updateFlag && release.force;
        info.versionCode = info.updateFlag ? release.versionCode : current;
        info.appver = info.updateFlag ? release.versionName : "";
        info.updateLog = info.updateFlag ? release.log : "";
        info.apkUrl = info.updateFlag ? release.packageName : "";
        return info;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
