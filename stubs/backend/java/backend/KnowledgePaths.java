/*
 * Part of the server stand-in: knowledge. Topic categories and articles (seed cmnTypes, cmnTopics), the
 * "can I ...?" answers (seed knowledgeCans, canTopics), video courses (seed videoTypes, videos) and the
 * users' votes on them (videoEvals, stored). Each article is a small page under h5/topic/<id>; reading
 * it counts a view. Images are the seed's files, served at <url>files/<key>.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KnowledgePaths implements Backend.Paths {

    @Override
    public void register(Backend b) {
        // listTodayTopic {id (parent category), first, size}: the categories under id
        b.on("cmn/type/listTodayTopic", req -> {
            JsonObject q = req.json();
            JsonArray out = new JsonArray();
            for (JsonObject t : page(b.store.where("cmnTypes", "parent", Store.text(q, "id")), q)) {
                JsonObject row = t.deepCopy();
                row.addProperty("pic", file(b, Store.text(t, "pic")));
                out.add(row);
            }
            return Backend.ok(out);
        });
        // listTopicByType {type (category id), first, size}: that category's articles, newest first
        b.on("cmn/topic/listTopicByType", req -> {
            JsonObject q = req.json();
            List<JsonObject> rows = new ArrayList<>(b.store.where("cmnTopics", "type", Store.text(q, "type")));
            rows.sort((x, y) -> String.valueOf(Store.text(y, "ptime")).compareTo(String.valueOf(Store.text(x, "ptime"))));
            JsonObject out = Backend.ok(topics(b, page(rows, q)));
            if (out.getAsJsonArray("data").size() == 0) {
                out.addProperty("msg", "该栏目下暂无文章");
            }
            return out;
        });
        // listRandTopic {size}: size articles in random order
        b.on("cmn/topic/listRandTopic", req -> {
            List<JsonObject> rows = new ArrayList<>(b.store.table("cmnTopics"));
            Collections.shuffle(rows);
            int size = req.json().has("size") ? req.json().get("size").getAsInt() : rows.size();
            return Backend.ok(topics(b, rows.subList(0, Math.max(0, Math.min(size, rows.size())))));
        });
        // the page of one article; each read counts a view
        b.on("h5/topic/*", req -> {
            JsonObject t = b.store.find("cmnTopics", "id", req.path.substring(req.path.lastIndexOf('/') + 1));
            if (t == null) {
                return new Backend.Html("文章不存在", "");
            }
            t.addProperty("view", t.get("view").getAsInt() + 1);
            return new Backend.Html(Store.text(t, "title"), "<p>" + Store.text(t, "column") + " · " + Store.text(t, "author")
                    + "</p><p>" + Store.text(t, "summary") + "</p><p>" + Store.text(t, "content") + "</p>");
        });
        // knowledge/can/listType?type : the "can I ...?" groups of a kind (1 food, 2 activity)
        b.on("knowledge/can/listType", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : b.store.where("knowledgeCans", "type", req.get("type"))) {
                JsonObject row = c.deepCopy();
                row.addProperty("pic", file(b, Store.text(c, "pic")));
                out.add(row);
            }
            return Backend.ok(out);
        });
        // can/topic/listTopic {type (group id), name (a word in the title or question), first, size}
        b.on("can/topic/listTopic", req -> {
            JsonObject q = req.json();
            String group = Store.text(q, "type");
            String word = Store.text(q, "name");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : b.store.table("canTopics")) {
                boolean inGroup = group == null || group.equals(Store.text(t, "knowledgeCan"));
                boolean matches = word == null || word.trim().isEmpty() || Store.text(t, "title").contains(word.trim())
                        || Store.text(t, "name").contains(word.trim());
                if (inGroup && matches) {
                    JsonObject row = t.deepCopy();
                    row.addProperty("pic", file(b, Store.text(t, "pic")));
                    found.add(row);
                }
            }
            JsonArray out = new JsonArray();
            page(found, q).forEach(out::add);
            return Backend.ok(out);
        });
        // listInfoByType {userid, type, first, size}: {types, videos}; type "01" asks for every course
        b.on("miaoshou/video/listInfoByType", req -> {
            JsonObject q = req.json();
            String type = Store.text(q, "type");
            List<JsonObject> rows = "01".equals(type) ? b.store.table("videos") : b.store.where("videos", "type", type);
            JsonArray videos = new JsonArray();
            for (JsonObject v : page(rows, q)) {
                videos.add(video(b, v, Store.text(q, "userid")));
            }
            JsonObject data = new JsonObject();
            data.add("types", Backend.GSON.toJsonTree(b.store.table("videoTypes")));
            data.add("videos", videos);
            return Backend.ok(data);
        });
        // findInfoDetail?userid&id : one course, with the votes and this user's own vote (eval)
        b.on("miaoshou/video/findInfoDetail", req -> {
            JsonObject v = b.store.find("videos", "id", req.get("id"));
            return v == null ? Backend.fail("课程不存在") : Backend.ok(video(b, v, req.get("userid")));
        });
        // saveVideoEval?eval&userid&videoId : one vote per user and course; eval 1 useful, else useless
        b.on("miaoshou/video/saveVideoEval", req -> {
            String userid = req.get("userid");
            JsonObject v = b.store.find("videos", "id", req.get("videoId"));
            if (userid == null || userid.isEmpty()) {
                return Backend.fail("请先登录");
            }
            if (v == null) {
                return Backend.fail("课程不存在");
            }
            if (vote(b, userid, Store.text(v, "id")) != null) {
                return Backend.fail("您已经评价过了");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userid", userid);
            row.addProperty("videoId", Store.text(v, "id"));
            row.addProperty("eval", "1".equals(req.get("eval")) ? "1" : "0");
            b.store.insert("videoEvals", row);
            return Backend.ok(video(b, v, userid));
        });
    }

    /** The course as the app reads it: URLs for its files, votes counted, the user's own vote in eval. */
    private static JsonObject video(Backend b, JsonObject v, String userid) {
        JsonObject out = v.deepCopy();
        for (String f : new String[]{"imgPath", "videoUrl", "doctorAvatar"}) {
            out.addProperty(f, file(b, Store.text(v, f)));
        }
        int useful = v.get("useful").getAsInt();
        int useless = v.get("useless").getAsInt();
        for (JsonObject e : b.store.where("videoEvals", "videoId", Store.text(v, "id"))) {
            if ("1".equals(Store.text(e, "eval"))) {
                useful++;
            } else {
                useless++;
            }
        }
        out.addProperty("useful", useful);
        out.addProperty("useless", useless);
        JsonObject mine = userid == null ? null : vote(b, userid, Store.text(v, "id"));
        out.addProperty("eval", mine == null ? null : Store.text(mine, "eval"));
        return out;
    }

    private static JsonObject vote(Backend b, String userid, String videoId) {
        for (JsonObject e : b.store.where("videoEvals", "userid", userid)) {
            if (videoId.equals(Store.text(e, "videoId"))) {
                return e;
            }
        }
        return null;
    }

    /** Articles as the app reads them: picture URL, and the article's page as url. */
    private static JsonArray topics(Backend b, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject t : rows) {
            JsonObject row = t.deepCopy();
            row.remove("content");
            row.addProperty("picUrl", file(b, Store.text(t, "picUrl")));
            row.addProperty("url", b.url() + Backend.API.substring(1) + "h5/topic/" + Store.text(t, "id"));
            out.add(row);
        }
        return out;
    }

    /** The address of a seed file, or null. */
    static String file(Backend b, String key) {
        return key == null || key.isEmpty() ? null : b.url() + "files/" + key;
    }

    /** One page of rows: first is the 1-based page number, size the rows per page. */
    static List<JsonObject> page(List<JsonObject> rows, JsonObject q) {
        int first = q.has("first") ? Math.max(1, q.get("first").getAsInt()) : 1;
        int size = q.has("size") && q.get("size").getAsInt() > 0 ? q.get("size").getAsInt() : 20;
        int from = Math.min(rows.size(), (first - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
