/*
 * Part of the server stand-in: the directory of midwifery units, their doctors, reviews and questions.
 * Units, doctors, filter/sort codes come from the seed files midwiferyUnits, unitDoctors, unitCodes; reviews
 * (unitEvals) and questions/answers (unitTalks) start from their seeds and grow with what the app sends.
 * A unit's scores are the averages of its reviews. zyb/eval/save also takes the order review of the
 * orders area (a ZybProductEval body, told apart by having no "eval").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class HospitalPaths implements Backend.Paths {

    private static final String[] SCORE_LETTERS = {"a", "b", "c", "d", "e"};

    @Override
    public void register(Backend b) {
        // the filter groups (vo1) and sort options (vo2) of a code type
        b.on("sys/code/listAllTypeNew", req -> {
            JsonObject codes = b.store.find("unitCodes", "type", req.get("type"));
            if (codes == null) {
                return Backend.fail("没有这类代码");
            }
            JsonObject out = new JsonObject();
            out.add("vo1", codes.get("vo1"));
            out.add("vo2", codes.get("vo2"));
            return Backend.ok(out);
        });
        // the unit list: LoadMoreQ{first (page), size, lat, lng, orderby, name, filters, userid}
        b.on("zyb/eval/listAllUnitEvalNew", req -> {
            JsonObject q = req.json();
            List<String> filters = new ArrayList<>();
            for (String code : text(q, "filters").split(",")) {
                if (!code.isEmpty() && !code.equals("0")) {
                    filters.add(code);
                }
            }
            double lat = number(q, "lat"), lng = number(q, "lng");
            List<JsonObject> units = new ArrayList<>();
            for (JsonObject unit : b.store.table("midwiferyUnits")) {
                List<String> codes = new ArrayList<>();
                unit.getAsJsonArray("codes").forEach(c -> codes.add(c.getAsString()));
                if (codes.containsAll(filters) && Store.text(unit, "name").contains(text(q, "name"))) {
                    units.add(unitEval(b, unit, lat, lng, Store.text(q, "userid")));
                }
            }
            String orderby = text(q, "orderby");
            Comparator<JsonObject> order = orderby.equals("2") && (lat != 0 || lng != 0)
                    ? Comparator.comparingDouble(u -> u.get("km").getAsDouble())
                    : orderby.equals("3") ? Comparator.comparingDouble((JsonObject u) -> -u.get("unitScore").getAsDouble())
                    : orderby.equals("4") ? Comparator.comparingInt((JsonObject u) -> -u.get("scoreTimes").getAsInt())
                    : Comparator.comparingInt((JsonObject u) -> -u.get("hotValue").getAsInt());
            units.sort(order);
            return Backend.ok(page(units, q));
        });
        // a unit with its doctors, tags, newest reviews and questions
        b.on("cert/info/findUnitDetail", req -> {
            JsonObject unit = b.store.find("midwiferyUnits", "id", req.get("unit"));
            if (unit == null) {
                return Backend.fail("没有这个助产机构");
            }
            JsonObject bcc = new JsonObject();
            for (String f : Arrays.asList("id", "name", "address", "phone", "mobile", "city", "county")) {
                bcc.add(f, unit.get(f));
            }
            bcc.addProperty("vaild", "1");
            bcc.addProperty("picUrl", url(b, Store.text(unit, "picUrl")));
            bcc.addProperty("sameUnitPic", url(b, Store.text(unit, "sameUnitPic")));
            JsonObject out = new JsonObject();
            out.add("bccUnit", bcc);
            out.add("orders", pictures(b, unit.getAsJsonArray("orders"), "picUrl"));
            JsonArray doctors = new JsonArray();
            for (JsonObject d : b.store.where("unitDoctors", "unit", Store.text(unit, "id"))) {
                JsonObject doctor = d.deepCopy();
                doctor.addProperty("photo", url(b, Store.text(d, "photo")));
                doctors.add(doctor);
            }
            out.add("doctors", doctors);
            List<JsonObject> evals = evals(b, Store.text(unit, "id"));
            JsonArray shortEvals = new JsonArray();
            for (JsonObject e : evals) {
                JsonObject vo = new JsonObject();
                vo.addProperty("unitId", Store.text(unit, "id"));
                vo.addProperty("userName", userName(b, e));
                vo.addProperty("userPhoto", userPhoto(b, Store.text(e, "applyUser")));
                vo.addProperty("content", Store.text(e, "content"));
                shortEvals.add(vo);
            }
            out.add("evals", shortEvals);
            out.addProperty("evalTimes", evals.size());
            List<JsonObject> questions = questions(b, Store.text(unit, "id"));
            JsonArray talking = new JsonArray();
            questions.forEach(t -> talking.add(talk(b, t, false)));
            out.add("talking", talking);
            out.addProperty("talkTimes", questions.size());
            for (String tags : Arrays.asList("tags1", "tags2", "tags3", "tags4")) {
                out.add(tags, pictures(b, unit.getAsJsonArray(tags), "picUrl"));
            }
            return Backend.ok(out);
        });
        // a doctor's page: its background picture
        b.on("unit/doctor/findDoctor", req -> {
            JsonObject doctor = b.store.find("unitDoctors", "id", req.get("id"));
            if (doctor == null) {
                return Backend.fail("没有这位医生");
            }
            JsonObject out = new JsonObject();
            out.addProperty("doctorBackground", url(b, Store.text(doctor, "doctorBackground")));
            return Backend.ok(out);
        });
        // a unit's reviews, newest first: LoadMoreQ{unit, first (page), size}; each carries the unit's scores
        b.on("zyb/eval/listUnitEval", req -> {
            JsonObject q = req.json();
            List<JsonObject> evals = evals(b, Store.text(q, "unit"));
            JsonObject scores = scores(evals);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : evals) {
                JsonObject vo = scores.deepCopy();
                vo.addProperty("userName", userName(b, e));
                vo.addProperty("userPhoto", userPhoto(b, Store.text(e, "applyUser")));
                vo.addProperty("applyTime", Store.text(e, "applyTime"));
                vo.addProperty("content", Store.text(e, "content"));
                vo.addProperty("score", average(e.getAsJsonArray("scores")));
                out.add(vo);
            }
            return Backend.ok(page(out, q));
        });
        // a review: of a unit (ZybEvalVO{eval, scores}; the object is the unit or a certificate ("certs") issued
        // there) or of an order (ZybProductEval{productId, content, ascore.., showName, applyUser})
        b.on("zyb/eval/save", req -> {
            JsonObject body = req.json();
            if (!body.has("eval")) {
                return OrderPaths.evaluate(b, body);
            }
            JsonObject eval = body.getAsJsonObject("eval");
            String content = text(eval, "content").trim();
            if (content.length() < 5 || content.length() > 140) {
                return Backend.fail("最少5个字，最多140字，请重新输入");
            }
            String objectId = Store.text(eval, "objectId");
            String unit = b.store.find("midwiferyUnits", "id", objectId) != null ? objectId
                    : Store.text(b.store.find("certs", "id", objectId), "unit");
            if (unit == null || b.store.find("midwiferyUnits", "id", unit) == null) {
                return Backend.fail("没有找到评价的助产机构");
            }
            JsonObject row = eval.deepCopy();
            row.addProperty("unit", unit);
            row.addProperty("applyTime", Store.now());
            row.add("scores", body.has("scores") ? body.get("scores") : new JsonArray());
            b.store.insert("unitEvals", row);
            return Backend.ok(null);
        });
        // a unit's questions, newest first, each with its replies: LoadMoreQ{unit, type, first (page), size}
        b.on("cert/info/listTalkingByUnit", req -> {
            JsonObject q = req.json();
            List<JsonObject> out = new ArrayList<>();
            questions(b, Store.text(q, "unit")).forEach(t -> out.add(talk(b, t, true)));
            return Backend.ok(page(out, q));
        });
        // one question with a page of its replies: LoadMoreQ{id, first (page), size}
        b.on("cert/info/listTalkDetail", req -> {
            JsonObject q = req.json();
            JsonObject question = b.store.find("unitTalks", "id", Store.text(q, "id"));
            if (question == null) {
                return Backend.fail("没有这个问题");
            }
            JsonObject out = talk(b, question, false);
            List<JsonObject> replies = new ArrayList<>();
            replies(b, Store.text(question, "id")).forEach(r -> replies.add(talk(b, r, false)));
            out.add("talks", page(replies, q));
            return Backend.ok(out);
        });
        // a question {title, unit, user} or an answer {content, unit, pid, user}
        b.on("cert/info/saveTalking", req -> {
            JsonObject talk = req.json();
            String pid = Store.text(talk, "pid");
            if (pid != null) {
                JsonObject question = b.store.find("unitTalks", "id", pid);
                if (question == null) {
                    return Backend.fail("没有这个问题");
                }
                if (text(talk, "content").trim().isEmpty()) {
                    return Backend.fail("请输入回答内容");
                }
                talk.addProperty("unit", Store.text(question, "unit"));
            } else {
                if (text(talk, "title").trim().isEmpty()) {
                    return Backend.fail("请输入问题");
                }
                if (b.store.find("midwiferyUnits", "id", Store.text(talk, "unit")) == null) {
                    return Backend.fail("没有这个助产机构");
                }
            }
            if (b.store.find("users", "id", Store.text(talk, "user")) == null) {
                return Backend.fail("请先登录");
            }
            talk.remove("id");
            talk.addProperty("time", Store.now());
            b.store.insert("unitTalks", talk);
            return Backend.ok(null);
        });
    }

    /** UnitEvalVO of a unit for the list; "km" is the distance used for sorting. */
    private static JsonObject unitEval(Backend b, JsonObject unit, double lat, double lng, String userid) {
        String id = Store.text(unit, "id");
        List<JsonObject> evals = evals(b, id);
        JsonObject vo = new JsonObject();
        vo.addProperty("unitId", id);
        for (String f : Arrays.asList("name", "address", "phone", "mobile", "hotRemark", "hotValue")) {
            vo.add(f, unit.get(f));
        }
        vo.addProperty("picUrl", url(b, Store.text(unit, "picUrl")));
        double km = lat == 0 && lng == 0 ? 0 : distance(lat, lng, unit.get("lat").getAsDouble(), unit.get("lng").getAsDouble());
        vo.addProperty("km", km);
        vo.addProperty("distance", lat == 0 && lng == 0 ? "" : String.format("%.1fkm", km));
        List<String> tags = new ArrayList<>();
        unit.getAsJsonArray("tags1").forEach(t -> tags.add(Store.text(t.getAsJsonObject(), "name")));
        vo.addProperty("tagName", String.join(",", tags));
        vo.addProperty("scoreTimes", evals.size());
        vo.addProperty("unitScore", scores(evals).get("unitScore").getAsDouble());
        if (!evals.isEmpty()) {
            vo.addProperty("userName", userName(b, evals.get(0)));
            vo.addProperty("userPhoto", userPhoto(b, Store.text(evals.get(0), "applyUser")));
            vo.addProperty("content", Store.text(evals.get(0), "content"));
        }
        for (JsonObject cert : b.store.table("certs")) {
            if (id.equals(Store.text(cert, "unit")) && userid != null && userid.equals(Store.text(cert, "userid"))) {
                vo.addProperty("certId", Store.text(cert, "id"));
            }
        }
        return vo;
    }

    /** A unit's reviews, newest first. */
    private static List<JsonObject> evals(Backend b, String unit) {
        List<JsonObject> evals = new ArrayList<>(b.store.where("unitEvals", "unit", unit));
        evals.sort(Comparator.comparing((JsonObject e) -> Store.text(e, "applyTime")).reversed());
        return evals;
    }

    /** The unit's scores over its reviews: unitScore, and per index ascore.. with its title ascoreTitle.. */
    private static JsonObject scores(List<JsonObject> evals) {
        double total = 0;
        double[] sums = new double[5];
        int[] counts = new int[5];
        String[] titles = new String[5];
        for (JsonObject e : evals) {
            total += average(e.getAsJsonArray("scores"));
            for (JsonElement s : e.getAsJsonArray("scores")) {
                int i = s.getAsJsonObject().get("index").getAsInt() - 1;
                if (i >= 0 && i < 5) {
                    sums[i] += s.getAsJsonObject().get("score").getAsDouble();
                    counts[i]++;
                    titles[i] = Store.text(s.getAsJsonObject(), "title");
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("unitScore", evals.isEmpty() ? 0 : round(total / evals.size()));
        for (int i = 0; i < 5; i++) {
            out.addProperty(SCORE_LETTERS[i] + "scoreTitle", titles[i]);
            out.addProperty(SCORE_LETTERS[i] + "score", counts[i] == 0 ? 0 : round(sums[i] / counts[i]));
        }
        return out;
    }

    private static double average(JsonArray scores) {
        double sum = 0;
        for (JsonElement s : scores) {
            sum += s.getAsJsonObject().get("score").getAsDouble();
        }
        return scores.size() == 0 ? 0 : round(sum / scores.size());
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** A unit's questions (talks without pid), newest first. */
    private static List<JsonObject> questions(Backend b, String unit) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : b.store.where("unitTalks", "unit", unit)) {
            if (Store.text(t, "pid") == null) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparing((JsonObject t) -> Store.text(t, "time")).reversed());
        return out;
    }

    /** A question's answers, newest first. */
    private static List<JsonObject> replies(Backend b, String pid) {
        List<JsonObject> out = new ArrayList<>(b.store.where("unitTalks", "pid", pid));
        out.sort(Comparator.comparing((JsonObject t) -> Store.text(t, "time")).reversed());
        return out;
    }

    /** UnitUserTalk as the app reads it: the poster's name and photo, the reply count (and the replies). */
    private static JsonObject talk(Backend b, JsonObject t, boolean withReplies) {
        JsonObject vo = t.deepCopy();
        JsonObject user = b.store.find("users", "id", Store.text(t, "user"));
        vo.addProperty("userName", Store.text(user, "name"));
        vo.addProperty("userPhoto", userPhoto(b, Store.text(t, "user")));
        List<JsonObject> replies = replies(b, Store.text(t, "id"));
        vo.addProperty("replyTimes", replies.size());
        if (withReplies) {
            JsonArray talks = new JsonArray();
            replies.forEach(r -> talks.add(talk(b, r, false)));
            vo.add("talks", talks);
        }
        return vo;
    }

    private static String userName(Backend b, JsonObject eval) {
        if ("2".equals(Store.text(eval, "showName"))) {
            return "匿名用户";
        }
        return Store.text(b.store.find("users", "id", Store.text(eval, "applyUser")), "name");
    }

    private static String userPhoto(Backend b, String userId) {
        return Store.text(b.store.find("users", "id", userId), "photoUrl");
    }

    /** The seed's picture keys as addresses of the stand-in. */
    private static JsonArray pictures(Backend b, JsonArray items, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (Store.text(item, field) != null) {
                item.addProperty(field, url(b, Store.text(item, field)));
            }
            out.add(item);
        }
        return out;
    }

    static String url(Backend b, String key) {
        return key == null || key.isEmpty() ? null : b.url() + "files/" + key;
    }

    /** Rows of one 1-based page (first = page number, size = rows per page; 0 or none: all). */
    static JsonArray page(List<JsonObject> rows, JsonObject q) {
        int first = Math.max(1, (int) number(q, "first"));
        int size = (int) number(q, "size");
        JsonArray out = new JsonArray();
        for (int i = size <= 0 ? 0 : (first - 1) * size; i < rows.size() && (size <= 0 || i < first * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static String text(JsonObject o, String field) {
        String v = Store.text(o, field);
        return v == null ? "" : v;
    }

    static double number(JsonObject o, String field) {
        String v = Store.text(o, field);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
