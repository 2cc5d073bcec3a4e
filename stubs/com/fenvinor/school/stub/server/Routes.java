/*
 * Stand-in for the app's backend server, which can't be had here: the route table. Each endpoint
 * path that the app calls (POST forms through HttpUtil) maps to a collection of the data set and a
 * behaviour: one record, a list, a paged list in a wrapper object, or a write (add, remove,
 * toggle, choose), plus the few calls that need their own handling (SMS code and login, check-in,
 * redeeming a code, orders). See Route for how keys and decorations are written.
 *
 * Conventions: a read answers from the collection named after its path unless another is named;
 * lists are paged by page_num and page_size (or pageSize); a paged answer is an object holding the
 * page under its field (default "list") and "pager", and when the items come from a shared
 * collection, the record of the collection named after the path gives the wrapper's other fields.
 * Writes keep the request's form (less sign, signType and service) with an id and create_time, and
 * the writer's name and image as user_name and user_image.
 * Orders are never paid here: only StandInServer.markPaid, called by a test, pays one.
 */
package com.fenvinor.school.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.fenvinor.school.stub.server.Route.Kind.*;

/**
 * Fills TABLE once, in a static initializer, mapping each endpoint path to a Route; small factory
 * helpers fix each route's kind and collection, and chained Route decorations are added on top.
 * CALL routes carry a method reference to one of the private handlers below; each handler reads
 * form parameters through Route.Call, reads and changes the shared Store, and answers with
 * Route.Reply.ok or Route.Reply.fail. login and bindPhone accept a request only when its code
 * equals c.server.smsCode for the phone, and sendSms puts each issued code into the "sms"
 * collection. charge and payNow share order(), which builds an unpaid order and copies fields from
 * the goods that GOODS finds by trade_type, falling back to courses.
 */
final class Routes {
    static final Map<String, Route> TABLE = new HashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The code the app answers a refused withdrawal with (conditions not met). */
    private static final String WITHDRAW_REFUSED = "00001117";

    /** Which collection holds the goods of each trade_type (1 course, 2 VIP, 4/5 group, 6 package). */
    private static final Map<String, String> GOODS = Map.of("1", "courses", "2", "vip_plans",
            "4", "groups", "5", "groups", "6", "packages");

    static {
        // Login and account
        put(one("personal_detail", "user_id").pick("user", "users", "id=$user_id"));
        put(call("personal_sendsms", Routes::sendSms));
        put(call("user_login", Routes::login).nest("userLabels", "user_labels", "user_id=.id"));
        put(call("user_wxlogin", Routes::wxLogin).nest("userLabels", "user_labels", "user_id=.id"));
        put(call("personal_bindphone", Routes::bindPhone));
        put(add("feedback_put", "feedback"));
        put(add("user_wxbind", "user_wxbind"));
        put(one("personal_config", "user_id"));
        put(one("about_info"));
        put(one("freshman_getstep", "user_id"));
        put(add("gen_tmp_account", "users").answer(Route.Answer.RECORD).owned(false));

        // Home and index
        put(list("home_banner"));
        put(list("home_subnav"));
        put(one("home_tag", "user_id", "family"));
        put(list("home_clip"));
        put(list("home_competitive", "family"));
        put(list("home_dinner"));
        put(add("home_updateusertag", "home_updateusertag"));
        put(one("home_tagcourse", "tag_id"));
        put(list("home_hotcourse", "family"));
        put(list("home_userlike"));
        put(list("home_getalltags"));
        put(one("home_bannergetcourse", "course_id"));
        put(one("sharearticle_get", "share_article_id", "course_id", "video_id", "group_id", "record_id", "community_id"));
        put(one("advert_course1", "advert_id"));
        put(one("home_famouslogion"));
        put(one("home_courses"));
        put(page("news_getnews", "news_getnews", "news"));
        put(one("news_getdetail", "url"));
        put(list("index_course_label_config"));
        put(list("index_online_user_labels")
                .flag("isMyUserLabel", "user_labels", true, false, "user_id=$user_id", "id=.id"));
        put(choose("index_update_user_label", "user_labels", "user_label_ids", "index_online_user_labels"));
        put(list("index_recommend_course_labels")
                .flag("isMyCourseLabel", "user_course_labels", true, false, "user_id=$user_id", "id=.id"));
        put(choose("index_update_interested_course_label", "user_course_labels", "course_label_ids", "index_recommend_course_labels"));
        put(list("index_recommend_course_category")
                .flag("isMyCourseLabel", "user_course_categories", true, false, "user_id=$user_id", "id=.id"));
        put(choose("index_update_interested_course_category", "user_course_categories", "course_category_ids", "index_recommend_course_category"));
        put(one("globalconfig"));
        put(one("index2_frame"));
        put(one("index2_hot"));
        put(one("index2_new"));
        put(one("index2_book"));
        put(list("index2_refreshbook"));
        put(one("index2_stock"));
        put(list("index2_refreshstock"));
        put(one("index2_reading"));
        put(page("index2_liststock", "index2_liststock", "course_list", "column_id"));
        put(page("index2_freecourse", "free_courses", "course_list"));

        // Course lists, categories, teachers
        put(page("course_list", "courses", "list", "ftype", "family", "course_label_id").search("keyword", "name"));
        put(one("course_list2"));
        put(list("courselist_menu"));
        put(list("courselist_rank"));
        put(list("teacher_recommend"));
        put(one("trivialized_get"));
        put(one("teacher_get", "teacher.id=$teacher_id")
                .flag("teacher.followed", "follows", true, false, "user_id=$user_id", "idol_id=.teacher.user_id"));
        put(list("teacher_list"));
        put(list("discovery_list"));
        put(page("discovery_moneylist", "discovery_moneylist", "list"));
        put(page("discovery_greatbooklist", "discovery_greatbooklist", "list"));
        put(list("package_list"));
        put(one("package_detail", "package_id")
                .flag("pay_status", "orders", "1", "0", "user_id=$user_id", "target_id=.id", "trade_type=6", "paid=true"));
        put(list("recommend_teachers"));
        put(one("index_teachers"));
        put(page("category_courses_v273", "courses", "list", "course_category_id", "parent_category_id"));
        put(one("book_category"));
        put(page("book_getbycategory", "book_getbycategory", "book_list", "category_id"));
        put(list("course_new"));
        put(list("package_hot"));
        put(list("course_hot"));
        put(call("mmteachers", Routes::teachers));
        put(list("reading_list"));
        put(add("reading_setread", "reads"));

        // Course detail, player, ratings
        put(one("course_detail", "course.id=$course_id", "video.id=$video_id")
                .flag("course.user_favorite", "favourites", "1", "0", "user_id=$user_id", "course_id=.course.id")
                .flag("course.pay_status", "orders", true, null, "user_id=$user_id", "target_id=.course.id", "trade_type=1", "paid=true")
                .flag("teacher.followed", "follows", true, false, "user_id=$user_id", "idol_id=.teacher.user_id")
                .flag("user_score.status", "course_comments", true, false, "user_id=$user_id", "course_id=.course.id"));
        put(one("video_detail", "video.id=$video_id"));
        put(page("course_evaluatelist", "course_comments", "list", "course_id")
                .pick("^evaluate", "course_comments", "course_id=$course_id", "user_id=$user_id")
                .flag("^evaluate.status", "course_comments", true, false, "course_id=$course_id", "user_id=$user_id")
                .copy("^evaluate.user_score", ".evaluate.score")
                .take("^evaluate.score", "course_detail", "course.score", "course.id=$course_id"));
        put(add("course_evaluate", "course_comments"));
        put(list("course_series", "series_of=$course_id"));
        put(page("clip_list", "clip_list", "list"));
        put(page("course_cliplist", "course_cliplist", "list", "course_id"));
        put(one("course_checkcourseshare", "course_id"));
        put(toggle("course_updateuserfavorite", "favourites", "user_id", "course_id"));
        put(page("course_favoritelist", "favourites", "list", "!user_id").join("courses", "course_id"));

        // Pay, VIP, coupons, gifts, groups, orders
        put(one("monthlypay_vip6"));
        put(one("monthlypay_vip2"));
        put(one("monthlypay_vip3"));
        put(call("deposit_getcharge", Routes::charge));
        put(call("alipay", Routes::charge));
        put(call("weixinpay", Routes::charge));
        put(call("point_buycourse", Routes::payNow));
        put(call("card_usecashcode", Routes::payNow));
        put(call("card_usecashcodegift", Routes::payNow));
        put(listOf("card_list", "cards", "!user_id"));
        put(call("card_exchange", Routes::redeem));
        put(one("card_available").nest("list", "cards", "user_id=$user_id").count("count", "cards", "user_id=$user_id")
                .pick("bestCoupon", "cards", "user_id=$user_id", "type=discount"));
        put(one("card_giftavailable").nest("list", "cards", "user_id=$user_id").count("count", "cards", "user_id=$user_id"));
        put(oneOf("gift_detail", "gifts", "!id=$record_id").as("record").pick("^course", "courses", "id=.record.target_id")
                .copy("^course.bimage", ".course.image").nest("^log_list", "gift_logs", "record_id=$record_id"));
        put(call("gift_submit", Routes::giftSubmit));
        put(page("course_usergivecourse", "gifts", "course", "!user_id").copy("buy_time", ".create_time"));
        put(listOf("order_list", "orders", "!user_id", "!paid=true"));
        put(oneOf("order_detail", "orders", "!user_id", "!id=$order_id"));
        put(oneOf("gift_checkgiftremain", "gifts", "!user_id", "!target_id").copy("record_id", ".id"));
        put(listOf("group_getlist", "groups", "kind=$target_type", "target_id", "phase=active")
                .flag("is_join", "groups", "1", "0", "group_id=.group_id", "members=$user_id"));
        put(list("group_availablegrouplist"));
        put(list("group_mygroup"));
        put(oneOf("group_getdetail", "groups", "!group_id").flag("join", "groups", true, false, "group_id=.group_id", "members=$user_id"));
        put(listOf("group_myactivegroup", "groups", "!members=$user_id", "phase=active"));
        put(listOf("group_myhistorygroup", "groups", "!members=$user_id", "phase=ended"));
        put(listOf("package_my", "orders", "!user_id", "!paid=true", "!trade_type=6").join("packages", "target_id"));
        put(list("vip_zone_video_course_categories"));
        put(page("vip_zone_videos", "vip_zone_courses", "list", "course_category_id"));

        // Search
        put(list("search_hot"));

        // Community
        put(list("index_communities").flag("isJoined", "members", true, false, "user_id=$user_id", "community_id=.id"));
        put(list("community_entry"));
        put(one("community_squarebannerandhot"));
        put(page("community_squaregoodcommunities", "communities", "communities")
                .flag("isJoined", "members", true, false, "user_id=$user_id", "community_id=.id"));
        put(call("community_create", Routes::createCommunity).owned(true));
        put(one("community_precreate"));
        put(listOf("topcommunitycreators", "creators"));
        Route greatPosts = page("community_greatposts", "posts", "posts", "community_id")
                .count("praiseCount", "likes", "target_id=.id")
                .flag("praised", "likes", true, false, "user_id=$user_id", "target_id=.id")
                .count("totalCommentsCount", "post_comments", "post_id=.id")
                .nest("comments", "post_comments", "post_id=.id");
        put(greatPosts);
        put(oneOf("community_detail", "communities", "!id=$community_id")
                .flag("isJoined", "members", true, false, "user_id=$user_id", "community_id=.id")
                .flag("isMine", "communities", true, false, "user_id=$user_id", "id=.id")
                .count("memberCount", "members", "community_id=.id")
                .nest("partMembers", "members", "community_id=.id")
                .nest("greatPosts", "posts", "community_id=.id").each("greatPosts", greatPosts));
        put(oneOf("community_postdetail", "posts", "!id=$post_id").as("post")
                .count("praiseCount", "likes", "target_id=.id")
                .flag("^isPraised", "likes", true, false, "user_id=$user_id", "target_id=.post.id")
                .nest("^comments", "post_comments", "post_id=.post.id")
                .count("^totalCommentCount", "post_comments", "post_id=.post.id")
                .pick("^poster", "users", "id=.post.user_id"));
        put(add("post_comment", "post_comments").user("image", "image")
                .pick("refer_user", "post_comments", "id=.refer_id").copy("refer_user.name", ".refer_user.user_name"));
        put(add("create_post", "posts").user("image", "image").set("time_past", "0")
                .pick("community", "communities", "id=$community_id").copy("community_name", ".community.name"));
        put(page("rankingcommunities", "communities", "communities")
                .flag("joined", "members", true, false, "user_id=$user_id", "community_id=.id")
                .count("memberCount", "members", "community_id=.id"));
        put(add("join_community", "members").unique("user_id", "community_id").user("image", "image"));
        put(page("rankingcommunitycreators", "creators", "creators")
                .flag("isFollowed", "follows", true, false, "user_id=$user_id", "idol_id=.user_id"));
        put(remove("unfollowidol", "follows", "user_id", "idol_id"));
        put(add("followidol", "follows").unique("user_id", "idol_id"));
        put(page("communitymembers", "members", "members", "!community_id"));
        put(remove("community_quit", "members", "user_id", "community_id"));
        put(page("usercommunities", "members", "communities", "!user_id=$data_user_id").join("communities", "community_id"));
        put(oneOf("community_userinfo", "users", "!id=$data_user_id").as("dataUser")
                .flag("^followed", "follows", true, false, "user_id=$user_id", "idol_id=$data_user_id")
                .pick("^teacher", "teacher_get", "teacher.user_id=$data_user_id")
                .nest("^operations", "posts", "user_id=$data_user_id")
                .each("^operations", new Route("", LIST, "posts").copy("post_id", ".id").copy("communityName", ".community_name"))
                .nest("^communities", "communities", "user_id=$data_user_id"));
        put(toggle("praisepostorcomment", "likes", "user_id", "target_id"));
        put(page("listmessages", "listmessages", "msgs", "type"));
        put(page("useridols", "follows", "idols", "!user_id").join("users", "idol_id")
                .copy("user_id", ".id").copy("user_name", ".name")
                .flag("followEachOther", "follows", true, false, "user_id=.id", "idol_id=$user_id"));
        put(page("userfans", "follows", "idols", "!idol_id=$user_id").join("users", "user_id")
                .copy("user_id", ".id").copy("user_name", ".name")
                .flag("followEachOther", "follows", true, false, "user_id=$user_id", "idol_id=.id"));
        put(list("index_posts"));
        put(one("community_coverinfo"));

        // Invite, distribution, wallet
        put(list("distribution_invitelog"));
        put(page("distribution_getlog", "distribution_getlog", "list"));
        put(one("wallet_detail", "user_id"));
        put(call("distribution_withdraw", Routes::withdraw));
        put(one("distribution_course", "course_id"));
        put(one("wallet_checkwithdrawstatus"));
        put(call("distribution_setcode", Routes::setCode));
        put(one("distribution_salesdetail", "user_id"));
        put(page("distribution_relationship", "distribution_relationship", "list"));
        put(one("share_getshare4freeinfo"));

        // Points, tasks, honours, study rank
        put(one("point_get", "user_id")
                .flag("status", "checkins", true, false, "user_id=$user_id", "date=@today")
                .count("checkin.streak", "checkins", "user_id=$user_id"));
        put(call("point_checkinv2", Routes::checkin).owned(true));
        put(add("point_play", "point_play"));
        put(page("point_list", "point_list", "list"));
        put(one("mission_instruction"));
        put(list("study_getrank"));
        put(one("study_userdayrank", "user_id"));
        put(one("study_map"));
        put(one("study_lastrank", "user_id"));
        put(one("mission_list"));
        put(add("mission_complete", "mission_complete"));
        put(list("achievement_expstatistics"));
        put(list("achievement_rightslist"));
        put(list("achievement_medallist"));
        put(one("achievement_medaldetail", "medal_id"));
        put(list("achievement_certificationlist"));
        put(list("popwin_getall", "position"));

        // Mine
        put(page("course_userbuycourse", "orders", "course", "!user_id", "!paid=true", "!trade_type=1").join("courses", "target_id"));
        put(list("personal_learningcourse"));
        put(list("personal_finishcourse"));

        // Update, logs
        put(one("version_get"));
        put(add("analytics_play", "analytics_play"));
        put(add("analytics_log", "analytics_log").owned(false));
    }

    private Routes() {
    }

    // ---- table builders ----

    private static void put(Route r) {
        TABLE.put(r.path, r);
    }

    /** One record of the collection named after the path. */
    private static Route one(String path, String... keys) {
        return oneOf(path, path, keys);
    }

    private static Route oneOf(String path, String coll, String... keys) {
        return new Route(path, ONE, coll).keys(keys);
    }

    private static Route list(String path, String... keys) {
        return new Route(path, LIST, path).keys(keys);
    }

    private static Route listOf(String path, String coll, String... keys) {
        return new Route(path, LIST, coll).keys(keys);
    }

    private static Route page(String path, String coll, String field, String... keys) {
        return new Route(path, PAGE, coll).field(field).keys(keys);
    }

    private static Route add(String path, String coll) {
        return new Route(path, ADD, coll);
    }

    private static Route remove(String path, String coll, String... links) {
        return new Route(path, REMOVE, coll).unique(links);
    }

    private static Route toggle(String path, String coll, String... links) {
        return new Route(path, TOGGLE, coll).unique(links);
    }

    private static Route choose(String path, String coll, String idsParam, String from) {
        return new Route(path, CHOOSE, coll).choose(idsParam, from);
    }

    private static Route call(String path, Route.Handler h) {
        return new Route(path, CALL, path).handler(h);
    }

    // ---- calls with their own handling ----

    /** Issues a six-digit code for the phone; the answer carries only its MD5, as the app expects. */
    private static Route.Reply sendSms(Route.Call c) {
        String phone = c.param("phone");
        if (phone.isEmpty()) {
            return Route.Reply.fail(StandInServer.BAD_REQUEST, "phone is empty");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = c.form();
        sms.addProperty("code", code);
        c.store.add("sms", sms);
        JsonObject result = new JsonObject();
        result.addProperty("code", md5(code));
        return Route.Reply.ok(result);
    }

    private static boolean codeIsRight(Route.Call c) {
        String issued = c.server.smsCode(c.param("phone"));
        return issued != null && issued.equals(c.param("code"));
    }

    /** Logs in by phone and the code issued for it; a new phone gets a new user. */
    private static Route.Reply login(Route.Call c) {
        if (!codeIsRight(c)) {
            return Route.Reply.fail(StandInServer.WRONG_CODE, "wrong verification code");
        }
        return Route.Reply.ok(user(c, "phone", c.param("phone")).deepCopy());
    }

    /** Logs in by the WeChat openid that the app got from WeChat; a new openid gets a new user. */
    private static Route.Reply wxLogin(Route.Call c) {
        if (c.param("openid").isEmpty()) {
            return Route.Reply.fail(StandInServer.BAD_REQUEST, "openid is empty");
        }
        JsonObject user = user(c, "wx_openid", c.param("openid"));
        if (!user.has("name")) {
            user.addProperty("name", c.param("nickname"));
            user.addProperty("image", c.param("headimgurl"));
            user.addProperty("wx_unionid", c.param("unionid"));
        }
        return Route.Reply.ok(user.deepCopy());
    }

    private static JsonObject user(Route.Call c, String field, String value) {
        for (JsonObject u : c.store.objects("users")) {
            if (Store.values(u, field).contains(value)) {
                return u;
            }
        }
        JsonObject u = new JsonObject();
        u.addProperty(field, value);
        if (field.equals("phone")) {
            u.addProperty("name", value.length() > 4 ? "user" + value.substring(value.length() - 4) : value);
            u.addProperty("image", "{base}static/avatar.png");
        }
        return c.store.add("users", u);
    }

    private static Route.Reply bindPhone(Route.Call c) {
        if (!codeIsRight(c)) {
            return Route.Reply.fail(StandInServer.WRONG_CODE, "wrong verification code");
        }
        JsonObject user = c.store.byId("users", c.param("user_id"));
        if (user == null) {
            return Route.Reply.fail(StandInServer.NOT_FOUND, "no such user");
        }
        user.addProperty("phone", c.param("phone"));
        return Route.Reply.ok(new JsonObject());
    }

    /** The expert groups, each teacher marked followed when the user follows the teacher's user_id. */
    private static Route.Reply teachers(Route.Call c) {
        JsonArray groups = c.store.get("mmteachers").deepCopy();
        for (JsonElement group : groups) {
            for (JsonElement t : group.getAsJsonObject().getAsJsonArray("teachers")) {
                List<String> idol = Store.values(t, "user_id");
                t.getAsJsonObject().addProperty("followed", c.store.objects("follows").stream().anyMatch(o ->
                        Store.values(o, "user_id").contains(c.param("user_id"))
                                && !idol.isEmpty() && Store.values(o, "idol_id").contains(idol.get(0))));
            }
        }
        return Route.Reply.ok(groups);
    }

    /** One check-in a day per user. */
    private static Route.Reply checkin(Route.Call c) {
        String user = c.param("user_id");
        for (JsonObject o : c.store.objects("checkins")) {
            if (Store.values(o, "user_id").contains(user) && Store.values(o, "date").contains(Store.today())) {
                return Route.Reply.fail(StandInServer.REFUSED, "already checked in today");
            }
        }
        JsonObject rec = c.form();
        rec.addProperty("date", Store.today());
        c.store.add("checkins", rec);
        return Route.Reply.ok(new JsonObject());
    }

    /**
     * A new circle, kept in the shape that community_detail answers: the writer as its creator and
     * its first member, its labels from labelNames (comma-separated). Answers the circle's id.
     */
    private static Route.Reply createCommunity(Route.Call c) {
        JsonObject user = c.store.byId("users", c.param("user_id"));
        JsonObject creator = new JsonObject();
        creator.addProperty("creator_id", c.param("user_id"));
        JsonObject member = new JsonObject();
        member.addProperty("user_id", c.param("user_id"));
        member.addProperty("isCreator", true);
        for (JsonObject o : new JsonObject[]{creator, member}) {
            if (user != null && user.has("name")) {
                o.add("user_name", user.get("name").deepCopy());
            }
            if (user != null && user.has("image")) {
                o.add("image", user.get("image").deepCopy());
            }
        }
        JsonArray labels = new JsonArray();
        for (String name : c.param("labelNames").split(",")) {
            if (!name.isEmpty()) {
                JsonObject label = new JsonObject();
                label.addProperty("name", name);
                labels.add(label);
            }
        }
        JsonObject circle = c.form();
        circle.add("creator", creator);
        circle.add("labels", labels);
        c.store.add("communities", circle);
        member.add("community_id", circle.get("id").deepCopy());
        c.store.add("members", member);
        return Route.Reply.ok(circle.get("id").deepCopy());
    }

    /** Redeems a code of the "codes" collection once; its "card" becomes the user's card. */
    private static Route.Reply redeem(Route.Call c) {
        for (JsonObject code : c.store.objects("codes")) {
            if (!Store.values(code, "code").contains(c.param("code"))) {
                continue;
            }
            if (code.has("redeemed_by")) {
                return Route.Reply.fail(StandInServer.REFUSED, "code already used");
            }
            code.addProperty("redeemed_by", c.param("user_id"));
            JsonObject card = code.has("card") ? code.getAsJsonObject("card").deepCopy() : new JsonObject();
            card.addProperty("code", c.param("code"));
            card.addProperty("user_id", c.param("user_id"));
            return Route.Reply.ok(c.store.add("cards", card).deepCopy());
        }
        return Route.Reply.fail(StandInServer.NOT_FOUND, "invalid code");
    }

    /** A new unpaid order for the request's trade_type and target_id. */
    private static JsonObject order(Route.Call c) {
        JsonObject order = c.form();
        order.addProperty("paid", false);
        order.addProperty("status", "unpaid");
        JsonObject goods = c.store.byId(GOODS.getOrDefault(c.param("trade_type"), "courses"), c.param("target_id"));
        if (goods != null) {
            for (String f : new String[]{"name", "image", "price", "media_type", "teacher_name"}) {
                if (goods.has(f)) {
                    order.add(f, goods.get(f).deepCopy());
                }
            }
            if (goods.has("name")) {
                order.add("order_name", goods.get("name").deepCopy());
            }
        }
        c.store.add("orders", order);
        order.add("order_id", order.get("id"));
        return order;
    }

    /**
     * Payment through Alipay, WeChat Pay or a charge: the order is made and stays unpaid. The answer
     * holds its id and empty SDK parameters, which no payment SDK here accepts.
     */
    private static Route.Reply charge(Route.Call c) {
        JsonObject order = order(c);
        JsonObject result = new JsonObject();
        for (String f : new String[]{"id", "record_id", "charge_id", "order_id"}) {
            result.add(f, order.get("id").deepCopy());
        }
        for (String f : new String[]{"signParams", "prepay_id", "appId", "nonceStr", "timeStamp", "paySign", "partnerId"}) {
            result.addProperty(f, "");
        }
        return Route.Reply.ok(result);
    }

    /** Payment settled at once (cash card, points): the order is made, stays unpaid and fails. */
    private static Route.Reply payNow(Route.Call c) {
        order(c);
        return Route.Reply.fail(StandInServer.NOT_PAID, "payment not confirmed");
    }

    /** A gift is recorded only for a paid order (charge_id), or without one for a course that costs nothing. */
    private static Route.Reply giftSubmit(Route.Call c) {
        JsonObject order = c.store.byId("orders", c.param("charge_id"));
        JsonObject goods = c.store.byId(GOODS.getOrDefault(c.param("trade_type"), "courses"), c.param("target_id"));
        List<String> price = goods == null ? List.of() : Store.values(goods, "price");
        boolean free = order == null && !price.isEmpty() && price.stream().allMatch(p -> p.matches("0*(\\.0*)?"));
        if (free) {
            order = goods;
        } else if (order == null || !order.get("paid").getAsBoolean()) {
            return Route.Reply.fail(StandInServer.NOT_PAID, "payment not confirmed");
        }
        return Route.Reply.ok(gift(c.store, c.form(), order).deepCopy());
    }

    /**
     * Records the gift of the request's form: the goods' name and image from the order (or free
     * goods), and as many copies as its amount.
     */
    static JsonObject gift(Store store, JsonObject gift, JsonObject order) {
        for (String f : new String[]{"name", "image", "media_type", "teacher_name"}) {
            if (order.has(f)) {
                gift.add(f, order.get(f).deepCopy());
            }
        }
        List<String> amounts = Store.values(gift, "amount");
        int amount = !amounts.isEmpty() && amounts.get(0).matches("\\d+") ? Integer.parseInt(amounts.get(0)) : 1;
        gift.addProperty("sum", amount);
        gift.addProperty("remain", amount);
        store.add("gifts", gift);
        gift.add("record_id", gift.get("id"));
        return gift;
    }

    /** Withdraws the user's whole withdrawable balance (wallet_detail) to WeChat; under 10 yuan is refused. */
    private static Route.Reply withdraw(Route.Call c) {
        JsonObject wallet = null;
        for (JsonObject w : c.store.objects("wallet_detail")) {
            List<String> owner = Store.values(w, "user_id");
            if (owner.isEmpty() || owner.contains(c.param("user_id"))) {
                wallet = w;
            }
        }
        String balance = wallet == null ? "0" : wallet.get("withdrawable_balance").getAsString();
        if (Double.parseDouble(balance) < 10) {
            return Route.Reply.fail(WITHDRAW_REFUSED, "withdrawable balance under 10");
        }
        JsonObject rec = c.form();
        rec.addProperty("amount", balance);
        c.store.add("withdrawals", rec);
        JsonObject result = new JsonObject();
        result.addProperty("amount", balance);
        return Route.Reply.ok(result);
    }

    /** Sets the inviter by the invite code of another user (distribution_salesdetail), once per user. */
    private static Route.Reply setCode(Route.Call c) {
        for (JsonObject o : c.store.objects("invite_codes")) {
            if (Store.values(o, "user_id").contains(c.param("user_id"))) {
                return Route.Reply.fail(StandInServer.REFUSED, "invite code already set");
            }
        }
        for (JsonObject d : c.store.objects("distribution_salesdetail")) {
            if (Store.values(d, "code").contains(c.param("code")) && !Store.values(d, "user_id").contains(c.param("user_id"))) {
                c.store.add("invite_codes", c.form());
                JsonObject result = new JsonObject();
                result.addProperty("response", "invite code set");
                return Route.Reply.ok(result);
            }
        }
        return Route.Reply.fail(StandInServer.NOT_FOUND, "no such invite code");
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
