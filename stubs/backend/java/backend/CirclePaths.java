/*
 * Part of the server stand-in: the community. Circles and their categories (seed circles, circleCodes),
 * who follows which circle (circleFollows), posts and their replies (circleTopics: a reply has pid),
 * likes (topicPraises), follows between users (attentionUsers: status 1 followed, 9 no longer), the
 * cities of the same-city tab (seed circleCities), the births behind the same-birthday list (seed
 * sameBirthBabies: the hospitals' records with the mother's mobile; the one with userid is that user's
 * baby) and the invitations sent (msgs). Seed pictures are files keys, served at <url>files/<key>;
 * uploaded ones are stored as the full address the app sends.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds each community route to a handler that reads query parameters or the JSON body, filters
 * and pages rows from the shared tables in b.store, and answers through Backend.ok or
 * Backend.fail. The private helpers build the reply objects: circle counts a circle's followers,
 * its top-level posts and those whose ctime starts with today's date, while topic adds the author,
 * circle, pictures, likes, reply count and a relative-time label to a post. Writes change stored
 * rows in place: a circle follow is toggled by adding or removing its row, a user follow is
 * stopped by setting status "9" rather than deleting it, and a like is inserted only when that
 * user has none on the post yet. Replies are listed oldest first and posts newest first by their
 * ctime text; posts are instead ranked by likes plus replies when top is "1".
 */
public class CirclePaths implements Backend.Paths {


    @Override
    public void register(Backend b) {
        // listZybCircle {name (search) | userType "1" (circles userid follows) | type (category), userid,
        // attentionCirlcleUserid, first, size}: {codes, zybCircles, unAttentionCircle}
        b.on("zyb/circle/listZybCircle", req -> {
            JsonObject q = req.json();
            String viewer = Store.text(q, "userid") != null ? Store.text(q, "userid") : Store.text(q, "attentionCirlcleUserid");
            String name = Store.text(q, "name");
            List<JsonObject> rows = new ArrayList<>();
            JsonArray others = new JsonArray();
            for (JsonObject c : b.store.table("circles")) {
                boolean followed = follow(b, Store.text(c, "id"), viewer) != null;
                boolean take = name != null && !name.isEmpty() ? Store.text(c, "name").contains(name)
                        : "1".equals(Store.text(q, "userType")) ? followed
                        : Store.text(q, "type") == null || Store.text(q, "type").equals(Store.text(c, "type"));
                if (take) {
                    rows.add(c);
                }
                if (!followed) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", Store.text(c, "id"));
                    r.addProperty("name", Store.text(c, "name"));
                    r.addProperty("pic", KnowledgePaths.file(b, Store.text(c, "pic")));
                    r.addProperty("recomend", false);
                    others.add(r);
                }
            }
            JsonArray circles = new JsonArray();
            for (JsonObject c : KnowledgePaths.page(rows, q)) {
                circles.add(circle(b, c, viewer));
            }
            JsonObject data = new JsonObject();
            data.add("codes", codes(b, "ZYB_CIRCLE"));
            data.add("zybCircles", circles);
            data.add("unAttentionCircle", others);
            return Backend.ok(data);
        });
        // sys/code/queryResult?type : the codes of a kind (ZYB_CIRCLE: the circle categories)
        b.on("sys/code/queryResult", req -> Backend.ok(codes(b, req.get("type"))));
        // udateAttention?id&userid : follows the circle, or stops following it
        b.on("zyb/circle/udateAttention", req -> {
            String userid = req.get("userid");
            if (userid == null || userid.isEmpty()) {
                return Backend.fail("请先登录");
            }
            if (b.store.find("circles", "id", req.get("id")) == null) {
                return Backend.fail("圈子不存在");
            }
            JsonObject f = follow(b, req.get("id"), userid);
            JsonObject out = Backend.ok(null);
            if (f != null) {
                b.store.table("circleFollows").remove(f);
                out.addProperty("msg", "已取消关注");
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("circle", req.get("id"));
                row.addProperty("userid", userid);
                b.store.insert("circleFollows", row);
                out.addProperty("msg", "关注成功");
            }
            return out;
        });
        // findTopic {type (circle id), top "1" (hot first), userid (author), cityCode (city name), name (a word),
        // praiseUser (the viewer), first, size}: the posts; with no filter the feed, with recommended users;
        // no data for a city without posts
        b.on("zyb/circle/findTopic", req -> {
            JsonObject q = req.json();
            String viewer = Store.text(q, "praiseUser");
            String circleId = Store.text(q, "type");
            String name = Store.text(q, "name");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : b.store.table("circleTopics")) {
                if (Store.text(t, "pid") == null
                        && (circleId == null || circleId.equals(Store.text(t, "zybCircle")))
                        && (Store.text(q, "userid") == null || Store.text(q, "userid").equals(Store.text(t, "zybUser")))
                        && (Store.text(q, "cityCode") == null || Store.text(q, "cityCode").equals(Store.text(t, "cityCode")))
                        && (name == null || name.isEmpty() || Store.text(t, "content").contains(name))) {
                    rows.add(t);
                }
            }
            Comparator<JsonObject> newest = Comparator.comparing((JsonObject t) -> String.valueOf(Store.text(t, "ctime"))).reversed();
            if ("1".equals(Store.text(q, "top"))) {
                rows.sort(Comparator.comparing((JsonObject t) -> -(praises(b, t).size() + replies(b, t).size())).thenComparing(newest));
            } else {
                rows.sort(newest);
            }
            JsonObject data = new JsonObject();
            JsonArray topics = new JsonArray();
            for (JsonObject t : KnowledgePaths.page(rows, q)) {
                topics.add(topic(b, t, viewer));
            }
            data.add("circletopics", topics);
            JsonObject c = circleId == null ? null : b.store.find("circles", "id", circleId);
            if (c != null) {
                JsonObject vo = circle(b, c, viewer);
                data.addProperty("zybCircle", circleId);
                data.addProperty("circleName", Store.text(c, "name"));
                data.addProperty("circlePic", Store.text(vo, "pic"));
                JsonObject f = follow(b, circleId, viewer);
                data.addProperty("userAttention", f == null ? null : Store.text(f, "id"));
                data.add("topicNumber", vo.get("topicNumber"));
                data.add("number", vo.get("number"));
                data.add("dayTopic", vo.get("newPopic"));
            }
            if (circleId == null && Store.text(q, "userid") == null && Store.text(q, "cityCode") == null
                    && (name == null || name.isEmpty())) {
                data.add("recommendUsers", recommendUsers(b, viewer));
            }
            if (Store.text(q, "cityCode") != null && rows.isEmpty()) {
                JsonObject none = Backend.ok(null);
                none.addProperty("msg", "该地区没好友动态");
                return none;
            }
            return Backend.ok(data);
        });
        // viewTopic?id&count&userid : one post; count "1" counts a view
        b.on("zyb/circle/viewTopic", req -> {
            JsonObject t = b.store.find("circleTopics", "id", req.get("id"));
            if (t == null) {
                return Backend.fail("帖子不存在");
            }
            if ("1".equals(req.get("count"))) {
                t.addProperty("view", t.get("view").getAsInt() + 1);
            }
            return Backend.ok(topic(b, t, req.get("userid")));
        });
        // listTopicReply {id (post), first, size, praiseUser}: its replies, oldest first
        b.on("zyb/circle/listTopicReply", req -> {
            JsonObject q = req.json();
            JsonObject post = b.store.find("circleTopics", "id", Store.text(q, "id"));
            JsonArray out = new JsonArray();
            if (post != null) {
                for (JsonObject r : KnowledgePaths.page(replies(b, post), q)) {
                    out.add(topic(b, r, Store.text(q, "praiseUser")));
                }
            }
            return Backend.ok(out);
        });
        // saveTopic?pic (comma list of picture addresses), body CircleTopic: a post in a circle, or with
        // pid a reply to that post (ruser: the user answered)
        b.on("zyb/circle/saveTopic", req -> {
            JsonObject t = req.json();
            String pid = Store.text(t, "pid");
            if (Store.text(t, "cuser") == null) {
                return Backend.fail("请先登录");
            }
            if (Store.text(t, "content") == null || Store.text(t, "content").trim().isEmpty()) {
                return Backend.fail("内容不能为空");
            }
            if (pid != null && b.store.find("circleTopics", "id", pid) == null) {
                return Backend.fail("帖子不存在");
            }
            if (pid == null && b.store.find("circles", "id", Store.text(t, "zybCircle")) == null) {
                return Backend.fail("请选择圈子");
            }
            JsonObject row = new JsonObject();
            for (String f : new String[]{"pid", "ruser", "zybCircle", "content", "address", "cityCode", "countyCode"}) {
                row.addProperty(f, Store.text(t, f));
            }
            row.addProperty("zybUser", Store.text(t, "cuser"));
            JsonArray pics = new JsonArray();
            for (String p : String.valueOf(req.get("pic") == null ? "" : req.get("pic")).split(",")) {
                if (!p.trim().isEmpty()) {
                    pics.add(p.trim());
                }
            }
            row.add("pics", pics);
            row.addProperty("view", 0);
            row.addProperty("ctime", Store.now());
            b.store.insert("circleTopics", row);
            return Backend.ok(null);
        });
        // savePraise {topic, user, id?}: likes the post (data: the like); with id takes that like back (data null)
        b.on("zyb/circle/savePraise", req -> {
            JsonObject p = req.json();
            String user = Store.text(p, "user");
            if (user == null) {
                return Backend.fail("请先登录");
            }
            if (Store.text(p, "id") != null) {
                b.store.delete("topicPraises", "id", Store.text(p, "id"));
                return Backend.ok(null);
            }
            JsonObject t = b.store.find("circleTopics", "id", Store.text(p, "topic"));
            if (t == null) {
                return Backend.fail("帖子不存在");
            }
            JsonObject mine = praiseOf(b, t, user);
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("topic", Store.text(t, "id"));
                mine.addProperty("user", user);
                b.store.insert("topicPraises", mine);
            }
            return Backend.ok(mine);
        });
        // saveAttentionUser?id&userid&attentionUser : without id follows attentionUser (data: the follow);
        // with id stops that follow (data null)
        b.on("zyb/circle/saveAttentionUser", req -> {
            String userid = req.get("userid");
            if (userid == null || userid.isEmpty()) {
                return Backend.fail("请先登录");
            }
            if (req.get("id") != null) {
                JsonObject f = b.store.find("attentionUsers", "id", req.get("id"));
                if (f == null || !userid.equals(Store.text(f, "userid"))) {
                    return Backend.fail("没有这条关注");
                }
                f.addProperty("status", "9");
                return Backend.ok(null);
            }
            String other = req.get("attentionUser");
            if (b.store.find("users", "id", other) == null) {
                return Backend.fail("用户不存在");
            }
            if (userid.equals(other)) {
                return Backend.fail("不能关注自己");
            }
            JsonObject f = attention(b, userid, other);
            if (f == null) {
                f = new JsonObject();
                f.addProperty("userid", userid);
                f.addProperty("attentionUser", other);
                b.store.insert("attentionUsers", f);
            }
            f.addProperty("status", "1");
            return Backend.ok(attentionUser(b, f));
        });
        // listAttentionUser {userid, updateAttention, first, size}: the users userid follows or followed
        b.on("zyb/circle/listAttentionUser", req -> {
            JsonObject q = req.json();
            JsonArray out = new JsonArray();
            for (JsonObject f : KnowledgePaths.page(b.store.where("attentionUsers", "userid", Store.text(q, "userid")), q)) {
                out.add(attentionUser(b, f));
            }
            return Backend.ok(out);
        });
        // findAllCity : the cities of the same-city tab, {name, sortLetters}
        b.on("zyb/circle/findAllCity", req -> Backend.ok(b.store.table("circleCities")));
        // listSameBirthday {userid, birthday (yyyy-M-d; else the user's baby's), code (a city or county)}:
        // the babies born that day, with the regions they were born in
        b.on("cert/info/listSameBirthday", req -> {
            JsonObject q = req.json();
            String userid = Store.text(q, "userid");
            String code = Store.text(q, "code");
            LocalDate day = null;
            if (Store.text(q, "birthday") != null && !Store.text(q, "birthday").isEmpty()) {
                day = LocalDate.parse(Store.text(q, "birthday").trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
            } else {
                JsonObject mine = userid == null ? null : b.store.find("sameBirthBabies", "userid", userid);
                day = mine == null ? null : LocalDate.parse(Store.text(mine, "birthday"));
            }
            JsonArray list = new JsonArray();
            Map<String, JsonObject> regions = new LinkedHashMap<>();
            int total = 0;
            for (JsonObject baby : b.store.table("sameBirthBabies")) {
                if (day == null || !day.equals(LocalDate.parse(Store.text(baby, "birthday")))
                        || (userid != null && userid.equals(Store.text(baby, "userid")))) {
                    continue;
                }
                total++;
                JsonObject region = new JsonObject();
                region.addProperty("code", Store.text(baby, "cityCode"));
                region.addProperty("pcode", Store.text(baby, "provCode"));
                region.addProperty("name", Store.text(baby, "cityName"));
                regions.put(Store.text(baby, "cityCode"), region);
                if (code != null && !code.equals(Store.text(baby, "cityCode")) && !code.equals(Store.text(baby, "countyCode"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String f : new String[]{"userid", "babyName", "babyGender", "motherMobile", "cityName", "cityCode"}) {
                    row.addProperty(f, Store.text(baby, f));
                }
                row.addProperty("birthCityName", Store.text(baby, "cityName"));
                row.addProperty("birthCountyName", Store.text(baby, "countyName"));
                JsonObject f = userid == null || Store.text(baby, "userid") == null ? null : attention(b, userid, Store.text(baby, "userid"));
                row.addProperty("attentionUserId", f != null && "1".equals(Store.text(f, "status")) ? Store.text(f, "attentionUser") : null);
                row.addProperty("invite", invited(b, userid, Store.text(baby, "motherMobile")));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("babyTotal", total);
            data.addProperty("birthday", day == null ? null : day.toString());
            data.add("list", list);
            data.add("baseRegions", Backend.GSON.toJsonTree(new ArrayList<>(regions.values())));
            return Backend.ok(data);
        });
        // zyb/msg/save?mobile&type&userid : an invitation (type 1) SMS to that mobile, kept instead of sent
        b.on("zyb/msg/save", req -> {
            String mobile = req.get("mobile");
            if (req.get("userid") == null) {
                return Backend.fail("请先登录");
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Backend.fail("对方没有留下正确的手机号码");
            }
            JsonObject row = new JsonObject();
            row.addProperty("mobile", mobile);
            row.addProperty("type", req.get("type"));
            row.addProperty("userid", req.get("userid"));
            row.addProperty("ctime", Store.now());
            b.store.insert("msgs", row);
            System.out.println("backend: invitation SMS to " + mobile + " from " + req.get("userid"));
            return Backend.ok(null);
        });
    }

    private static JsonArray codes(Backend b, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject c : b.store.where("circleCodes", "type", type)) {
            JsonObject r = new JsonObject();
            r.addProperty("code", Store.text(c, "code"));
            r.addProperty("name", Store.text(c, "name"));
            out.add(r);
        }
        return out;
    }

    /** The follow of a circle by a user, or null. */
    private static JsonObject follow(Backend b, String circle, String userid) {
        for (JsonObject f : b.store.where("circleFollows", "circle", circle)) {
            if (userid != null && userid.equals(Store.text(f, "userid"))) {
                return f;
            }
        }
        return null;
    }

    /** The follow record of one user by another (either status), or null. */
    private static JsonObject attention(Backend b, String userid, String other) {
        for (JsonObject f : b.store.where("attentionUsers", "userid", userid)) {
            if (other != null && other.equals(Store.text(f, "attentionUser"))) {
                return f;
            }
        }
        return null;
    }

    private static boolean invited(Backend b, String userid, String mobile) {
        for (JsonObject m : b.store.where("msgs", "userid", userid)) {
            if (mobile != null && mobile.equals(Store.text(m, "mobile"))) {
                return true;
            }
        }
        return false;
    }

    /** A circle as ZybCircleVO: members, posts and today's posts counted, attention "1" when viewer follows it. */
    private static JsonObject circle(Backend b, JsonObject c, String viewer) {
        JsonObject out = c.deepCopy();
        String id = Store.text(c, "id");
        out.addProperty("pic", KnowledgePaths.file(b, Store.text(c, "pic")));
        for (JsonObject code : b.store.where("circleCodes", "code", Store.text(c, "type"))) {
            out.addProperty("typeName", Store.text(code, "name"));
        }
        int posts = 0;
        int today = 0;
        for (JsonObject t : b.store.where("circleTopics", "zybCircle", id)) {
            if (Store.text(t, "pid") == null) {
                posts++;
                if (String.valueOf(Store.text(t, "ctime")).startsWith(LocalDate.now().toString())) {
                    today++;
                }
            }
        }
        out.addProperty("number", b.store.where("circleFollows", "circle", id).size());
        out.addProperty("topicNumber", posts);
        out.addProperty("newPopic", today);
        out.addProperty("attention", follow(b, id, viewer) != null ? "1" : "0");
        return out;
    }

    private static List<JsonObject> praises(Backend b, JsonObject t) {
        return b.store.where("topicPraises", "topic", Store.text(t, "id"));
    }

    private static JsonObject praiseOf(Backend b, JsonObject t, String user) {
        for (JsonObject p : praises(b, t)) {
            if (user != null && user.equals(Store.text(p, "user"))) {
                return p;
            }
        }
        return null;
    }

    private static List<JsonObject> replies(Backend b, JsonObject t) {
        List<JsonObject> out = new ArrayList<>(b.store.where("circleTopics", "pid", Store.text(t, "id")));
        out.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.text(r, "ctime"))));
        return out;
    }

    /** A post or reply as CircleTopicVO, seen by viewer (praiseId: the viewer's like). */
    private static JsonObject topic(Backend b, JsonObject t, String viewer) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "pid", "ruser", "content", "zybCircle", "zybUser", "address", "view", "ctime"}) {
            out.add(f, t.get(f));
        }
        JsonObject author = b.store.find("users", "id", Store.text(t, "zybUser"));
        out.addProperty("userName", Store.text(author, "name"));
        out.addProperty("photoUrl", Store.text(author, "photoUrl"));
        JsonObject ruser = b.store.find("users", "id", Store.text(t, "ruser"));
        out.addProperty("ruserName", Store.text(ruser, "name"));
        JsonObject c = b.store.find("circles", "id", Store.text(t, "zybCircle"));
        if (c != null) {
            JsonObject vo = circle(b, c, viewer);
            out.addProperty("circleName", Store.text(c, "name"));
            out.addProperty("circlePic", Store.text(vo, "pic"));
            out.add("number", vo.get("number"));
            out.add("topicNumber", vo.get("topicNumber"));
            JsonObject f = follow(b, Store.text(c, "id"), viewer);
            out.addProperty("userAttention", f == null ? null : Store.text(f, "id"));
        }
        JsonArray pics = new JsonArray();
        if (t.has("pics")) {
            for (JsonElement p : t.getAsJsonArray("pics")) {
                JsonObject pic = new JsonObject();
                String s = p.getAsString();
                pic.addProperty("url", s.startsWith("http") ? s : KnowledgePaths.file(b, s));
                pics.add(pic);
            }
        }
        out.add("pics", pics);
        JsonArray praises = new JsonArray();
        for (JsonObject p : praises(b, t)) {
            JsonObject u = b.store.find("users", "id", Store.text(p, "user"));
            JsonObject vo = new JsonObject();
            vo.addProperty("id", Store.text(p, "id"));
            vo.addProperty("topic", Store.text(t, "id"));
            vo.addProperty("userid", Store.text(p, "user"));
            vo.addProperty("userName", Store.text(u, "name"));
            vo.addProperty("userPhoto", Store.text(u, "photoUrl"));
            praises.add(vo);
        }
        out.add("praises", praises);
        out.addProperty("praise", praises.size());
        out.addProperty("reply", replies(b, t).size());
        JsonObject mine = praiseOf(b, t, viewer);
        out.addProperty("praiseId", mine == null ? null : Store.text(mine, "id"));
        LocalDateTime time = LocalDateTime.parse(Store.text(t, "ctime"), Store.TIME);
        out.addProperty("ctimeStr", Store.text(t, "ctime").substring(0, 16));
        out.addProperty("ctimeAgo", ago(time));
        return out;
    }

    private static String ago(LocalDateTime time) {
        Duration d = Duration.between(time, LocalDateTime.now());
        if (d.toMinutes() < 1) {
            return "刚刚";
        } else if (d.toHours() < 1) {
            return d.toMinutes() + "分钟前";
        } else if (d.toDays() < 1) {
            return d.toHours() + "小时前";
        } else if (d.toDays() < 30) {
            return d.toDays() + "天前";
        }
        return time.toLocalDate().toString();
    }

    /** The users who post that the viewer does not follow, as CircleRecommendUser. */
    private static JsonArray recommendUsers(Backend b, String viewer) {
        JsonArray out = new JsonArray();
        if (viewer == null) {
            return out;
        }
        for (JsonObject u : b.store.table("users")) {
            String id = Store.text(u, "id");
            JsonObject f = attention(b, viewer, id);
            if (!id.equals(viewer) && (f == null || !"1".equals(Store.text(f, "status")))
                    && !b.store.where("circleTopics", "zybUser", id).isEmpty()) {
                JsonObject r = new JsonObject();
                r.addProperty("userid", id);
                r.addProperty("name", Store.text(u, "name"));
                r.addProperty("photoUrl", Store.text(u, "photoUrl"));
                r.addProperty("title", "帖子 " + b.store.where("circleTopics", "zybUser", id).size());
                r.addProperty("isRecommend", false);
                out.add(r);
            }
        }
        return out;
    }

    /** A follow record as CircleAttentionUser, with the followed user's name and photo. */
    private static JsonObject attentionUser(Backend b, JsonObject f) {
        JsonObject out = f.deepCopy();
        JsonObject u = b.store.find("users", "id", Store.text(f, "attentionUser"));
        out.addProperty("attentionUserName", Store.text(u, "name"));
        out.addProperty("attentionUserPhotoUrl", Store.text(u, "photoUrl"));
        return out;
    }
}
