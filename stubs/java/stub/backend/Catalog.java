// Stand-in for the app's backend (gateway), which can't be had here: fixed content the real
// server would hold in its admin tables (banners, notices, labels, types, templates, coupon codes).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Read-only content; every call returns a fresh copy so callers may change it. */
final class Catalog {

    private Catalog() {
    }

    /** HomeBannerItemNewBean list (common/get/banner, position "home_popup"). */
    static JsonArray banners(String channel, String position) {
        JsonArray list = array("[{\"action\":\"web\",\"author\":\"运营\",\"createBy\":\"admin\",\"createTime\":1700000000000,"
                + "\"id\":1,\"imgUrl\":\"https://gateway.example/static/banner/newcomer.png\",\"linkType\":\"h5\","
                + "\"linkUrl\":\"https://gateway.example/h5/#/activity/newcomer\",\"noticeSort\":1,\"noticeType\":\"1\","
                + "\"offlineTime\":4102415999000,\"onlineTime\":1700000000000,\"remark\":\"新人礼包\",\"rule\":\"1\","
                + "\"status\":\"1\",\"title\":\"新人专享优惠\"}]");
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("channel", channel == null ? "app_custome" : channel);
            e.getAsJsonObject().addProperty("position", position == null ? "home_popup" : position);
        }
        return list;
    }

    /** HomeNoticeBean list (common/get/notice, position "reminder"); every field a string. */
    static JsonArray notices(String channel, String position) {
        JsonArray list = array("[{\"action\":\"web\",\"author\":\"运营\",\"createBy\":\"admin\",\"createTime\":\"1700000000000\","
                + "\"id\":\"11\",\"imgUrl\":\"\",\"linkType\":\"1\",\"linkUrl\":\"https://gateway.example/h5/#/notice/11\","
                + "\"noticeSort\":\"1\",\"noticeType\":\"1\",\"offlineTime\":\"4102415999000\",\"onlineTime\":\"1700000000000\","
                + "\"remark\":\"\",\"rule\":\"\",\"status\":\"1\",\"title\":\"雨天路滑，请系好安全带\"},"
                + "{\"action\":\"web\",\"author\":\"运营\",\"createBy\":\"admin\",\"createTime\":\"1700000000000\","
                + "\"id\":\"12\",\"imgUrl\":\"\",\"linkType\":\"1\",\"linkUrl\":\"https://gateway.example/h5/#/notice/12\","
                + "\"noticeSort\":\"2\",\"noticeType\":\"1\",\"offlineTime\":\"4102415999000\",\"onlineTime\":\"1700000000000\","
                + "\"remark\":\"\",\"rule\":\"\",\"status\":\"1\",\"title\":\"一键叫车，先锋车优先派单\"}]");
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("channel", channel == null ? "app_custome" : channel);
            e.getAsJsonObject().addProperty("position", position == null ? "reminder" : position);
        }
        return list;
    }

    /** HomeBannerItemBean list (customer/event/home_events). */
    static JsonArray homeEvents() {
        return array("[{\"image_url\":\"https://gateway.example/static/event/1.png\",\"jump_title\":\"出行有礼\","
                + "\"jump_url\":\"https://gateway.example/h5/#/event/1\"},"
                + "{\"image_url\":\"https://gateway.example/static/event/2.png\",\"jump_title\":\"邀请好友\","
                + "\"jump_url\":\"https://gateway.example/h5/#/event/2\"}]");
    }

    /** ActionListDataBean (title, startTime, endTime, imageUrl, url) of the given 1-based number. */
    static JsonObject activity(int number) {
        JsonObject o = new JsonObject();
        o.addProperty("title", "优惠活动" + number);
        o.addProperty("startTime", "2024-01-01 00:00:00");
        o.addProperty("endTime", "2099-12-31 23:59:59");
        o.addProperty("imageUrl", "https://gateway.example/static/activity/" + number + ".png");
        o.addProperty("url", "https://gateway.example/h5/#/activity/" + number);
        return o;
    }

    static final int ACTIVITY_COUNT = 25;

    /** version/upgrade while no newer release is offered: the app's own version, the "version" header it sends. */
    static JsonObject appRelease() {
        JsonObject o = new JsonObject();
        o.addProperty("version_code", 132);
        o.addProperty("version_name", "1.0.0");
        o.addProperty("type", 3);
        o.addProperty("url", "https://gateway.example/app/passenger.apk");
        o.addProperty("description", "");
        return o;
    }

    /** AppBaseConfigBean.recommended_address_list: SearchAddressList around the app's default point (Wuhan). */
    static JsonArray recommendedAddresses() {
        return array("[{\"title\":\"汉口火车站\",\"subtitle\":\"武汉市江汉区发展大道\",\"longitude\":114.2551,\"latitude\":30.6187},"
                + "{\"title\":\"武汉站\",\"subtitle\":\"武汉市洪山区白云路\",\"longitude\":114.4244,\"latitude\":30.6069},"
                + "{\"title\":\"天河国际机场\",\"subtitle\":\"武汉市黄陂区机场大道\",\"longitude\":114.2081,\"latitude\":30.7838},"
                + "{\"title\":\"江汉路步行街\",\"subtitle\":\"武汉市江汉区江汉路\",\"longitude\":114.2893,\"latitude\":30.5812}]");
    }

    /** evaluationType/queryEvaluationTypeAll: "1".."5" -> EvaluationBean list (status "0" = enabled). */
    static JsonObject evaluationTypes(int type) {
        String[][] labels = {
                {"态度恶劣", "绕路", "车内脏乱", "危险驾驶"},
                {"态度冷淡", "车内有异味", "未按导航行驶"},
                {"服务一般", "车况一般", "接驾较慢"},
                {"车内整洁", "驾驶平稳", "态度友好"},
                {"服务热情", "驾驶平稳", "车内整洁", "准时到达"}};
        JsonObject map = new JsonObject();
        for (int star = 1; star <= 5; star++) {
            JsonArray list = new JsonArray();
            String[] names = labels[star - 1];
            for (int i = 0; i < names.length; i++) {
                JsonObject e = new JsonObject();
                e.addProperty("code", "E" + star + "0" + (i + 1));
                e.addProperty("score", star);
                e.addProperty("status", "0");
                e.addProperty("type", type);
                e.addProperty("value", names[i]);
                list.add(e);
            }
            map.add(String.valueOf(star), list);
        }
        return map;
    }

    /** The label texts of comma-separated evaluation codes ("E501,E502," -> "服务热情,驾驶平稳"), what evaluateStr holds. */
    static String evaluationTexts(String codes) {
        StringBuilder out = new StringBuilder();
        JsonObject all = evaluationTypes(1);
        for (String code : codes == null ? new String[0] : codes.split(",")) {
            for (String star : all.keySet()) {
                for (JsonElement e : all.getAsJsonArray(star)) {
                    if (e.getAsJsonObject().get("code").getAsString().equals(code.trim())) {
                        out.append(out.length() > 0 ? "," : "").append(e.getAsJsonObject().get("value").getAsString());
                    }
                }
            }
        }
        return out.toString();
    }

    /** ComplanintLabelBean list. */
    static JsonArray complaintLabels() {
        return array("[{\"id\":1,\"name\":\"司机绕路\",\"code\":\"C01\",\"type\":1,\"is_able\":1,\"is_checked\":false},"
                + "{\"id\":2,\"name\":\"司机态度差\",\"code\":\"C02\",\"type\":1,\"is_able\":1,\"is_checked\":false},"
                + "{\"id\":3,\"name\":\"多收费用\",\"code\":\"C03\",\"type\":1,\"is_able\":1,\"is_checked\":false},"
                + "{\"id\":4,\"name\":\"车内环境差\",\"code\":\"C04\",\"type\":1,\"is_able\":1,\"is_checked\":false},"
                + "{\"id\":5,\"name\":\"其他\",\"code\":\"C05\",\"type\":1,\"is_able\":1,\"is_checked\":false}]");
    }

    /** FeedBackItemData list for suggestionType/querySuggestionTypeAll. */
    static JsonArray feedbackTypes() {
        return array("[{\"code\":\"1\",\"value\":\"功能建议\",\"isSelect\":false},"
                + "{\"code\":\"2\",\"value\":\"程序错误\",\"isSelect\":false},"
                + "{\"code\":\"3\",\"value\":\"费用问题\",\"isSelect\":false},"
                + "{\"code\":\"4\",\"value\":\"其他\",\"isSelect\":false}]");
    }

    /** QuickWordsBean for im-server/message/passenger/template. */
    static JsonObject quickWords() {
        JsonObject bean = new JsonObject();
        bean.addProperty("appKey", "stub-im-app-key");
        bean.add("templateMessageDtos", array("[{\"index\":1,\"context\":\"我已到达上车点\",\"enContext\":\"I'm at the pick-up point\"},"
                + "{\"index\":2,\"context\":\"请稍等，我马上到\",\"enContext\":\"Please wait, I'll be right there\"},"
                + "{\"index\":3,\"context\":\"师傅，您到哪里了？\",\"enContext\":\"Where are you now?\"}]"));
        return bean;
    }

    /**
     * Redeemable codes for coupon/code/exchange: code -> {name, discountType (1 amount off, 4 the reward
     * coupon the waiting panel offers), amount (yuan), minimum order (yuan), days valid}.
     */
    static JsonObject exchangeCode(String code) {
        switch (code == null ? "" : code.trim().toUpperCase()) {
            case "TAXI5":
                return coupon("立减5元券", 1, 5, 0, 30);
            case "TAXI10":
                return coupon("满20减10元券", 1, 10, 20, 30);
            case "RIDE20":
                return coupon("满50减20元券", 1, 20, 50, 7);
            case "ARRIVE":
                return coupon("有叫必达券", 4, 5, 0, 7);
            default:
                return null;
        }
    }

    private static JsonObject coupon(String name, int discountType, int amount, int minimum, int days) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("discountType", discountType);
        o.addProperty("amount", amount);
        o.addProperty("minimum", minimum);
        o.addProperty("days", days);
        return o;
    }

    private static JsonArray array(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }
}
