/*
 * Part of the server stand-in: growth and development. Stored: height/weight records (growthRecords:
 * userChildren, high cm, weight g, recordTime), development evaluations (childrenEvaluates) and the smart
 * consultations (consults, each shown as a page under h5/consult/<id>). Read-only seeds: growthStandards
 * (reference height/weight by gender at some months, approximately the WHO child growth standards, with a
 * development tip; the months between are interpolated), evaluateTopics (the questions by domain and
 * age band), fetalWeights (fetal weight band by week). The prediction tools compute their answers:
 * mid-parental height, Hadlock's fetal weight, and the folk palace-chart rule on the lunar calendar (ICU).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ibm.icu.util.ChineseCalendar;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GrowthPaths implements Backend.Paths {

    static final String RECORDS = "growthRecords";
    static final String EVALUATES = "childrenEvaluates";
    private static final int CURVE_MONTHS = 36;
    /** The development domains of ChildrenEvaluate, with their names. */
    private static final Map<String, String> DOMAINS = new LinkedHashMap<>();

    static {
        DOMAINS.put("greatSport", "大运动");
        DOMAINS.put("fineMotor", "精细动作");
        DOMAINS.put("language", "语言");
        DOMAINS.put("behavior", "社交行为");
        DOMAINS.put("adaptable", "适应能力");
    }

    @Override
    public void register(Backend b) {
        // record/save {userChildren, high, weight, recordTime}: one record per baby and day
        b.on("children/record/save", req -> {
            JsonObject in = req.json();
            JsonObject baby = BabyPaths.baby(b, Store.text(in, "userChildren"));
            if (baby == null) {
                return Backend.fail("没有找到该宝宝");
            }
            double high = number(Store.text(in, "high"));
            double weight = number(Store.text(in, "weight"));
            if (high <= 0 || high > 200) {
                return Backend.fail("请输入正确的身高");
            }
            if (weight <= 0 || weight > 100000) {
                return Backend.fail("请输入正确的体重");
            }
            LocalDate day = BabyPaths.day(Store.text(in, "recordTime"));
            if (day == null || day.isAfter(LocalDate.now()) || day.isBefore(BabyPaths.birthday(baby))) {
                return Backend.fail("测量时间应在宝宝出生之后、今天之前");
            }
            for (JsonObject old : b.store.where(RECORDS, "userChildren", Store.text(baby, "id"))) {
                if (day.equals(BabyPaths.day(Store.text(old, "recordTime")))) {
                    b.store.delete(RECORDS, "id", Store.text(old, "id"));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("userChildren", Store.text(baby, "id"));
            row.addProperty("high", high);
            row.addProperty("weight", (int) Math.round(weight));
            row.addProperty("recordTime", BabyPaths.stamp(day));
            row.addProperty("ctime", Store.now());
            b.store.insert(RECORDS, row);
            return Backend.ok(null);
        });
        // record/listBabyDetail?userChildrenId: the records, newest first
        b.on("children/record/listBabyDetail", req -> {
            JsonObject baby = BabyPaths.baby(b, req.get("userChildrenId"));
            if (baby == null) {
                return Backend.fail("没有找到该宝宝");
            }
            List<JsonObject> records = records(b, baby);
            Collections.reverse(records);
            JsonArray out = new JsonArray();
            for (JsonObject r : records) {
                JsonObject vo = r.deepCopy();
                vo.addProperty("recordTimeStr", BabyPaths.fmt(BabyPaths.day(Store.text(r, "recordTime"))));
                vo.addProperty("birthdayLater", BabyPaths.ageText(BabyPaths.birthday(baby), BabyPaths.day(Store.text(r, "recordTime"))));
                out.add(vo);
            }
            return BabyPaths.envelope(1, out.size() == 0 ? "暂无数据" : "成功", out);
        });
        // listBabyRecord?childrenId: the baby's heights and weights by age, and the reference curves
        b.on("zyb/user/listBabyRecord", req -> {
            JsonObject baby = BabyPaths.baby(b, req.get("childrenId"));
            if (baby == null) {
                return Backend.fail("没有找到该宝宝");
            }
            LocalDate birthday = BabyPaths.birthday(baby);
            JsonArray myHigh = new JsonArray();
            JsonArray myWeight = new JsonArray();
            for (JsonObject r : records(b, baby)) {
                LocalDate day = BabyPaths.day(Store.text(r, "recordTime"));
                JsonObject g = new JsonObject();
                g.addProperty("recordTime", Store.text(r, "recordTime"));
                g.addProperty("birthdayLater", BabyPaths.ageText(birthday, day));
                g.addProperty("total", BabyPaths.months(birthday, day));
                g.addProperty("month", BabyPaths.months(birthday, day));
                g.addProperty("day", (int) java.time.temporal.ChronoUnit.DAYS.between(birthday.plusMonths(BabyPaths.months(birthday, day)), day));
                g.addProperty("xTotal", BabyPaths.exactMonths(birthday, day));
                g.add("high", r.get("high"));
                g.add("weight", r.get("weight"));
                myHigh.add(g);
                myWeight.add(g.deepCopy());
            }
            JsonObject vo = new JsonObject();
            vo.add("myHigh", myHigh);
            vo.add("myWeight", myWeight);
            String gender = Store.text(baby, "gender");
            vo.add("minHigh", curve(b, gender, "minHigh", "high"));
            vo.add("avgHigh", curve(b, gender, "avgHigh", "high"));
            vo.add("maxHigh", curve(b, gender, "maxHigh", "high"));
            vo.add("minWeight", curve(b, gender, "minWeight", "weight"));
            vo.add("avgWeight", curve(b, gender, "avgWeight", "weight"));
            vo.add("maxWeight", curve(b, gender, "maxWeight", "weight"));
            return Backend.ok(vo);
        });
        // evaluate/topic/listTopic?childrenId: the questions for the baby's age
        b.on("evaluate/topic/listTopic", req -> {
            JsonObject baby = BabyPaths.baby(b, req.get("childrenId"));
            if (baby == null) {
                return Backend.fail("没有找到该宝宝");
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : topics(b, baby)) {
                out.add(t);
            }
            return BabyPaths.envelope(1, out.size() == 0 ? "暂无适合该月龄的测评题目" : "成功", out);
        });
        // evaluate/save {childrenId, items: [the questions answered 能]}: scored by domain
        b.on("children/evaluate/save", req -> {
            JsonObject in = req.json();
            JsonObject baby = BabyPaths.baby(b, Store.text(in, "childrenId"));
            if (baby == null) {
                return Backend.fail("没有找到该宝宝");
            }
            List<JsonObject> topics = topics(b, baby);
            if (topics.isEmpty()) {
                return Backend.fail("暂无适合该月龄的测评题目");
            }
            Map<String, Integer> passed = new LinkedHashMap<>();
            Map<String, Integer> asked = new LinkedHashMap<>();
            for (String domain : DOMAINS.keySet()) {
                passed.put(domain, 0);
                asked.put(domain, 0);
            }
            int total = 0;
            for (JsonObject t : topics) {
                asked.merge(Store.text(t, "domain"), 1, Integer::sum);
                if (answered(in, t)) {
                    passed.merge(Store.text(t, "domain"), 1, Integer::sum);
                    total++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("childrenId", Store.text(baby, "id"));
            for (String domain : DOMAINS.keySet()) {
                row.addProperty(domain, passed.get(domain));
            }
            row.addProperty("sum", Collections.max(asked.values()));
            int score = (int) Math.round(100.0 * total / topics.size());
            row.addProperty("score", score);
            row.addProperty("title", BabyPaths.ageText(BabyPaths.birthday(baby), LocalDate.now()) + "发育测评");
            List<String> weak = new ArrayList<>();
            for (String domain : DOMAINS.keySet()) {
                if (passed.get(domain) < asked.get(domain)) {
                    weak.add(DOMAINS.get(domain));
                }
            }
            row.addProperty("resultContent", (score < 60 ? "发育较差" : score <= 80 ? "发育正常" : "发育良好")
                    + (weak.isEmpty() ? "，各项能力都达到了该月龄的水平。" : "，" + String.join("、", weak) + "方面还需多加练习。"));
            row.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            row.addProperty("userName", Store.text(baby, "name"));
            row.addProperty("userPic", Store.text(baby, "photoUrl"));
            b.store.insert(EVALUATES, row);
            return Backend.ok(row);
        });
        // listChildrenEvaluate {id (baby), first, size}: the baby's evaluations, newest first
        b.on("children/evaluate/listChildrenEvaluate", req -> {
            JsonObject q = req.json();
            JsonArray out = page(b.store.where(EVALUATES, "childrenId", Store.text(q, "id")), q);
            return BabyPaths.envelope(1, out.size() == 0 ? "暂无测评记录" : "成功", out);
        });
        // listEvaluateDynamics {first, size}: everyone's evaluations, newest first
        b.on("children/evaluate/listEvaluateDynamics", req -> {
            JsonArray out = page(b.store.table(EVALUATES), req.json());
            return BabyPaths.envelope(1, out.size() == 0 ? "暂无测评动态" : "成功", out);
        });
        // vhs/consult/save {birthday, gender, height, weight, user}: answers the address of its page
        b.on("vhs/consult/save", req -> {
            JsonObject in = req.json();
            if (Store.text(in, "user") == null || b.store.find("users", "id", Store.text(in, "user")) == null) {
                return Backend.fail("请先登录");
            }
            if (number(Store.text(in, "height")) <= 0 || number(Store.text(in, "weight")) <= 0 || BabyPaths.day(Store.text(in, "birthday")) == null) {
                return Backend.fail("请填写正确的身高、体重和出生日期");
            }
            in.addProperty("ctime", Store.now());
            b.store.insert("consults", in);
            return Backend.ok(b.url() + "h5/consult/" + Store.text(in, "id"));
        });
        b.on("/h5/consult/*", req -> {
            JsonObject c = b.store.find("consults", "id", req.path.substring("/h5/consult/".length()));
            if (c == null) {
                return new Backend.Html("智能问诊", "<p>没有找到这次问诊</p>");
            }
            double h = number(Store.text(c, "height")) / 100;
            double bmi = number(Store.text(c, "weight")) / (h * h);
            return new Backend.Html("智能问诊", "<p>性别：" + ("1".equals(Store.text(c, "gender")) ? "男" : "女")
                    + "</p><p>出生日期：" + Store.text(c, "birthday") + "</p><p>身高：" + Store.text(c, "height")
                    + "cm，体重：" + Store.text(c, "weight") + "kg，BMI：" + String.format("%.1f", bmi) + "</p>");
        });
        // heightTest?fatherHeight&motherHeight&gender: the mid-parental height
        b.on("zyb/user/heightTest", req -> {
            double father = number(req.get("fatherHeight"));
            double mother = number(req.get("motherHeight"));
            if (father < 100 || father > 250 || mother < 100 || mother > 250) {
                return Backend.fail("请输入正确的身高（100-250cm）");
            }
            long height = Math.round((father + mother + ("2".equals(req.get("gender")) ? -13 : 13)) / 2);
            JsonObject vt = new JsonObject();
            vt.addProperty("value", String.valueOf(height));
            vt.addProperty("text", "按父母身高推算，成年身高大约在" + (height - 8) + "~" + (height + 8)
                    + "cm之间；营养、运动和睡眠也会影响最终身高。");
            return Backend.ok(vt);
        });
        // getBabyGrowTest?ac&bdp&fl&week (mm): Hadlock's estimated fetal weight against the week's band, "weight,low,high"
        b.on("zyb/user/getBabyGrowTest", req -> {
            double ac = number(req.get("ac")) / 10;
            double bpd = number(req.get("bdp")) / 10;
            double fl = number(req.get("fl")) / 10;
            if (ac <= 0 || bpd <= 0 || fl <= 0) {
                return Backend.fail("请输入正确的测量值");
            }
            JsonObject band = b.store.find("fetalWeights", "week", req.get("week"));
            if (band == null) {
                return Backend.fail("暂不支持该孕周");
            }
            long weight = Math.round(Math.pow(10, 1.335 - 0.0034 * ac * fl + 0.0316 * bpd + 0.0457 * ac + 0.1623 * fl));
            int low = band.get("low").getAsInt();
            int high = band.get("high").getAsInt();
            String range = "（该孕周正常范围" + low + "~" + high + "克）";
            JsonObject vt = new JsonObject();
            vt.addProperty("value", weight + "," + low + "," + high);
            vt.addProperty("text", "估算胎儿体重约" + weight + "克" + range + (weight > high ? "，偏重，注意控制糖分摄入并遵医嘱复查。"
                    : weight < low ? "，偏轻，注意均衡营养并遵医嘱复查。" : "，在正常范围内，请继续均衡饮食、按时产检。"));
            return Backend.ok(vt);
        });
        // getBabyGender?birthdayStr (mother)&mensesTimeStr (last period): the folk palace chart's rule
        b.on("zyb/user/getBabyGender", req -> {
            LocalDate birthday = BabyPaths.day(req.get("birthdayStr"));
            LocalDate menses = BabyPaths.day(req.get("mensesTimeStr"));
            if (birthday == null || menses == null) {
                return Backend.fail("请选择末次月经日期和您的生日");
            }
            ChineseCalendar conceived = lunar(menses.plusDays(14));
            int age = conceived.get(ChineseCalendar.EXTENDED_YEAR) - lunar(birthday).get(ChineseCalendar.EXTENDED_YEAR) + 1;
            if (age < 18 || age > 45) {
                return Backend.fail("清宫图只适用于18-45岁（虚岁）的母亲");
            }
            int month = conceived.get(ChineseCalendar.MONTH) + 1;
            return BabyPaths.envelope(1, "成功", new com.google.gson.JsonPrimitive(age % 2 == month % 2 ? "女" : "男"));
        });
    }

    /** Adds to a baby's VO: its last height and weight, BMI, the advice for its age, its last development score. */
    static void fillBaby(Backend b, JsonObject baby, JsonObject vo) {
        LocalDate birthday = BabyPaths.birthday(baby);
        int month = Math.min(CURVE_MONTHS, Math.max(0, BabyPaths.months(birthday, LocalDate.now())));
        String gender = Store.text(baby, "gender");
        List<JsonObject> records = records(b, baby);
        if (!records.isEmpty()) {
            JsonObject last = records.get(records.size() - 1);
            double high = last.get("high").getAsDouble();
            int weight = last.get("weight").getAsInt();
            vo.addProperty("lastBirthHigh", high);
            vo.addProperty("lastBirthWeight", weight);
            double bmi = weight / 1000.0 / (high / 100 * high / 100);
            double usual = reference(b, gender, "avgWeight", month) / Math.pow(reference(b, gender, "avgHigh", month) / 100, 2);
            vo.addProperty("bmi", String.format("%.1f", bmi));
            vo.addProperty("bmiTitle", bmi < usual * 0.9 ? "偏瘦" : bmi > usual * 1.1 ? "偏胖" : "正常");
        }
        JsonObject growth = new JsonObject();
        growth.addProperty("high", String.format("%.1f~%.1fcm", reference(b, gender, "minHigh", month), reference(b, gender, "maxHigh", month)));
        growth.addProperty("weight", String.format("%.1f~%.1fkg", reference(b, gender, "minWeight", month), reference(b, gender, "maxWeight", month)));
        growth.addProperty("growthKl", tip(b, gender, month));
        vo.add("growth", growth);
        List<JsonObject> evaluates = b.store.where(EVALUATES, "childrenId", Store.text(baby, "id"));
        if (!evaluates.isEmpty()) {
            JsonObject last = evaluates.get(evaluates.size() - 1);
            vo.add("score", last.get("score"));
            vo.add("title", last.get("title"));
            vo.add("remark", last.get("resultContent"));
        }
    }

    /** The baby's records, oldest first. */
    private static List<JsonObject> records(Backend b, JsonObject baby) {
        List<JsonObject> records = new ArrayList<>(b.store.where(RECORDS, "userChildren", Store.text(baby, "id")));
        records.sort(Comparator.comparing(r -> BabyPaths.day(Store.text(r, "recordTime"))));
        return records;
    }

    /** The questions of the baby's age band. */
    private static List<JsonObject> topics(Backend b, JsonObject baby) {
        int month = BabyPaths.months(BabyPaths.birthday(baby), LocalDate.now());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : b.store.table("evaluateTopics")) {
            if (t.get("minMonth").getAsInt() <= month && month <= t.get("maxMonth").getAsInt()) {
                out.add(t);
            }
        }
        return out;
    }

    /** True when the app sent this question back (matched by its text: the app keeps only method and demand). */
    private static boolean answered(JsonObject in, JsonObject topic) {
        if (in.get("items") == null || !in.get("items").isJsonArray()) {
            return false;
        }
        for (com.google.gson.JsonElement e : in.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (Store.text(topic, "method").equals(Store.text(item, "method")) && Store.text(topic, "demand").equals(Store.text(item, "demand"))) {
                return true;
            }
        }
        return false;
    }

    /** A 1-based page {first, size} of rows, newest first. */
    private static JsonArray page(List<JsonObject> rows, JsonObject q) {
        List<JsonObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        int size = q.has("size") ? q.get("size").getAsInt() : 20;
        int first = q.has("first") ? Math.max(1, q.get("first").getAsInt()) : 1;
        JsonArray out = new JsonArray();
        for (int i = (first - 1) * size; i < Math.min(newest.size(), first * size); i++) {
            out.add(newest.get(i));
        }
        return out;
    }

    /** A reference curve by month (0..36) as GrowthRecords carrying the value in high or weight. */
    private static JsonArray curve(Backend b, String gender, String column, String field) {
        JsonArray out = new JsonArray();
        for (int m = 0; m <= CURVE_MONTHS; m++) {
            JsonObject g = new JsonObject();
            g.addProperty("total", m);
            g.addProperty("month", m);
            g.addProperty("day", 0);
            g.addProperty("xTotal", m);
            g.addProperty("birthdayLater", m == 0 ? "出生" : m + "月");
            g.addProperty(field, Math.round(reference(b, gender, column, m) * 10) / 10.0);
            out.add(g);
        }
        return out;
    }

    /** A reference value at a month, interpolated between the seed's months. */
    private static double reference(Backend b, String gender, String column, int month) {
        List<JsonObject> rows = standards(b, gender);
        JsonObject before = rows.get(0);
        for (JsonObject row : rows) {
            int m = row.get("month").getAsInt();
            if (m == month) {
                return row.get(column).getAsDouble();
            }
            if (m > month) {
                int m0 = before.get("month").getAsInt();
                double v0 = before.get(column).getAsDouble();
                return v0 + (row.get(column).getAsDouble() - v0) * (month - m0) / (m - m0);
            }
            before = row;
        }
        return before.get(column).getAsDouble();
    }

    /** The development tip of the last seed month not after the baby's. */
    private static String tip(Backend b, String gender, int month) {
        String tip = null;
        for (JsonObject row : standards(b, gender)) {
            if (row.get("month").getAsInt() <= month) {
                tip = Store.text(row, "kl");
            }
        }
        return tip;
    }

    private static List<JsonObject> standards(Backend b, String gender) {
        List<JsonObject> rows = new ArrayList<>(b.store.where("growthStandards", "gender", "2".equals(gender) ? "2" : "1"));
        rows.sort(Comparator.comparingInt(r -> r.get("month").getAsInt()));
        return rows;
    }

    private static ChineseCalendar lunar(LocalDate day) {
        ChineseCalendar c = new ChineseCalendar();
        c.setTime(Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()));
        return c;
    }


    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
