/*
 * Part of the server stand-in: babies bound to an account and their birth reports. The births the
 * hospitals archived come from seed/archChildren.json; binding one to a user stores a userChildren row;
 * a report is computed from the archive. The report's frame images (seed/files/birthReport/zN.png, one
 * placeholder per page) are served under /birthReport/<name>.png, the address the setting
 * zyb.report.images points the app at.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class ReportPaths implements Backend.Paths {

    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    @Override
    public void register(Backend b) {
        // saveUserChildren?userid&birthday(yyyy-M-d, optional)&idcard : binds the archived births of that
        // parent (on that day) to the user; data = how many were bound
        b.on("zyb/user/saveUserChildren", req -> {
            String userid = req.get("userid");
            String idcard = req.get("idcard");
            String birthday = req.get("birthday");
            if (userid == null || idcard == null || idcard.isEmpty()) {
                return Backend.fail("请输入孕产妇身份证号");
            }
            LocalDate day = birthday == null || birthday.isEmpty() ? null
                    : LocalDate.parse(birthday.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject child : b.store.table("archChildren")) {
                boolean parent = idcard.equalsIgnoreCase(Store.text(child, "motherIdcard"))
                        || idcard.equalsIgnoreCase(Store.text(child, "fatherIdcard"));
                if (parent && (day == null || day.equals(birth(child).toLocalDate()))) {
                    found.add(child);
                }
            }
            if (found.isEmpty()) {
                return Backend.fail("没有找到该宝宝的出生信息，请核对出生日期和身份证号");
            }
            int bound = 0;
            for (JsonObject child : found) {
                if (bound(b, userid, Store.text(child, "id")) == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("zybUser", userid);
                    row.addProperty("chilrenId", Store.text(child, "id"));
                    row.addProperty("name", Store.text(child, "name"));
                    row.addProperty("birthday", Store.text(child, "birthday"));
                    row.addProperty("birthNo", Store.text(child, "birthNo"));
                    row.addProperty("babySign", "");
                    b.store.insert("userChildren", row);
                    bound++;
                }
            }
            if (bound == 0) {
                return Backend.fail("该宝宝已绑定");
            }
            return Backend.ok(bound);
        });
        // listChildren?id (user id): the babies bound to the user
        b.on("zyb/user/listChildren", req -> Backend.ok(b.store.where("userChildren", "zybUser", req.get("id"))));
        // listCertBaby?userid: the bound babies whose birth certificate has been issued
        b.on("zyb/user/listCertBaby", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject row : b.store.where("userChildren", "zybUser", req.get("userid"))) {
                JsonObject child = b.store.find("archChildren", "id", Store.text(row, "chilrenId"));
                if (child != null && Store.text(child, "certNo") != null) {
                    out.add(row);
                }
            }
            return Backend.ok(out);
        });
        // findBirthReport?id (birth number): the report, computed over the archived births
        b.on("cert/info/findBirthReport", req -> {
            JsonObject child = b.store.find("archChildren", "birthNo", req.get("id"));
            return child == null ? Backend.fail("没有找到出生报告") : Backend.ok(report(b, child));
        });
        // shareBirthReport?id&name&userid: records the share
        b.on("cert/info/shareBirthReport", req -> {
            if (b.store.find("archChildren", "birthNo", req.get("id")) == null) {
                return Backend.fail("没有找到出生报告");
            }
            JsonObject row = new JsonObject();
            row.addProperty("birthNo", req.get("id"));
            row.addProperty("name", req.get("name"));
            row.addProperty("userid", req.get("userid"));
            row.addProperty("time", Store.now());
            return Backend.ok(b.store.insert("reportShares", row));
        });
        // the frame images: zN_xx.png is page N's placeholder; the city's names (<cityCode>_000xx) are page 9's
        b.on("/birthReport/*", req -> {
            String name = req.path.substring("/birthReport/".length());
            String page = name.matches("z\\d+_\\d+\\.png") ? name.substring(0, name.indexOf('_')) : "z9";
            Path file = Store.seedDir().resolve("files/birthReport/" + page + ".png");
            return Files.exists(file) ? Files.readAllBytes(file) : Backend.fail("没有这个文件");
        });
    }

    /** The user's binding of an archived child, or null. */
    private static JsonObject bound(Backend b, String userid, String childId) {
        for (JsonObject row : b.store.where("userChildren", "zybUser", userid)) {
            if (childId.equals(Store.text(row, "chilrenId"))) {
                return row;
            }
        }
        return null;
    }

    private static LocalDateTime birth(JsonObject child) {
        return LocalDateTime.parse(Store.text(child, "birthday"), Store.TIME);
    }

    /** CertBirthReport: the child's data, and how it compares with the other archived births. */
    private static JsonObject report(Backend b, JsonObject child) {
        LocalDateTime t = birth(child);
        double high = child.get("birthHigh").getAsDouble();
        double weight = child.get("birthWeight").getAsDouble();
        int pregDays = child.get("pregDays").getAsInt();
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.text(child, "birthNo"));
        r.addProperty("name", Store.text(child, "name"));
        r.addProperty("gender", Store.text(child, "gender"));
        r.addProperty("birthday", Store.text(child, "birthday"));
        r.addProperty("year", String.valueOf(t.getYear()));
        r.addProperty("month", String.valueOf(t.getMonthValue()));
        r.addProperty("day", String.valueOf(t.getDayOfMonth()));
        r.addProperty("hour", String.valueOf(t.getHour()));
        r.addProperty("constellation", constellation(t.getMonthValue(), t.getDayOfMonth()));
        r.addProperty("animals", ANIMALS[Math.floorMod(t.getYear() - 4, 12)]);
        r.addProperty("birthHigh", high);
        r.addProperty("birthWeight", weight);
        r.addProperty("bmi", Math.round(weight / 1000 / (high / 100) / (high / 100) * 10) / 10.0);
        r.addProperty("pregDays", pregDays);
        r.addProperty("deliMode", Store.text(child, "deliMode"));
        r.addProperty("unitName", Store.text(child, "unitName"));
        r.addProperty("cityCode", Store.text(child, "cityCode"));
        r.addProperty("cityName", Store.text(child, "cityName"));
        r.addProperty("unitCity", Store.text(child, "cityCode"));
        r.addProperty("unitCityName", Store.text(child, "cityName"));
        r.addProperty("unitCounty", Store.text(child, "countyCode"));
        r.addProperty("unitCountyName", Store.text(child, "unitCountyName"));
        int all = 0, sameDay = 0, prov = 0, city = 0, county = 0, sameName = 0, lighter = 0, shorter = 0, earlier = 0;
        for (JsonObject other : b.store.table("archChildren")) {
            if (other == child) {
                continue;
            }
            all++;
            if (birth(other).toLocalDate().equals(t.toLocalDate())) {
                sameDay++;
                prov += same(other, child, "provCode");
                city += same(other, child, "cityCode");
                county += same(other, child, "countyCode");
            }
            sameName += same(other, child, "name");
            lighter += other.get("birthWeight").getAsDouble() < weight ? 1 : 0;
            shorter += other.get("birthHigh").getAsDouble() < high ? 1 : 0;
            earlier += other.get("pregDays").getAsInt() < pregDays ? 1 : 0;
        }
        r.addProperty("sumChildrenCount", all + 1);
        r.addProperty("sameBirthdayCount", sameDay);
        r.addProperty("sameProvCount", prov);
        r.addProperty("sameCityCount", city);
        r.addProperty("sameCountyCount", county);
        r.addProperty("sameNameCount", sameName);
        r.addProperty("weightCount", lighter);
        r.addProperty("highCount", shorter);
        r.addProperty("pregDaysCount", earlier);
        r.addProperty("weightPer", percent(lighter, all));
        r.addProperty("highPer", percent(shorter, all));
        r.addProperty("pregDaysPer", percent(earlier, all));
        return r;
    }

    private static int same(JsonObject a, JsonObject b, String field) {
        return Store.text(a, field) != null && Store.text(a, field).equals(Store.text(b, field)) ? 1 : 0;
    }

    private static String percent(int part, int all) {
        return (all == 0 ? 0 : Math.round(part * 100f / all)) + "%";
    }

    private static String constellation(int month, int day) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int i = day < starts[month - 1] ? month - 1 : month;
        return names[i % 12];
    }
}
