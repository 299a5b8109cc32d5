/*
 * Part of the server stand-in: the user's babies (table "babies": id, zybUser, name, gender, birthdayStr,
 * photoUrl, relation, unit). listMyBaby answers each baby with what the app derives from the stored data:
 * its age text, the next vaccines (VaccinePaths), the last growth record and the advice for its age
 * (GrowthPaths), its last development score. Also the date helpers the three baby areas share.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public class BabyPaths implements Backend.Paths {

    static final String TABLE = "babies";
    private static final String[] EDITABLE = {"name", "gender", "birthdayStr", "photoUrl", "relation"};

    @Override
    public void register(Backend b) {
        // listMyBaby?type&userid: {zybUserChildrenVOs: [the user's babies], babyCircle}
        b.on("zyb/user/listMyBaby", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : b.store.where(TABLE, "zybUser", req.get("userid"))) {
                list.add(vo(b, row));
            }
            JsonObject data = new JsonObject();
            data.add("zybUserChildrenVOs", list);
            data.add("babyCircle", JsonNull.INSTANCE);
            return Backend.ok(data);
        });
        // saveUserBaby {id?, zybUser, name, gender, birthdayStr, photoUrl?}: adds a baby, or edits the one with id
        b.on("zyb/user/saveUserBaby", req -> {
            JsonObject in = req.json();
            String name = Store.text(in, "name");
            LocalDate birthday = day(Store.text(in, "birthdayStr"));
            if (name == null || name.trim().isEmpty()) {
                return Backend.fail("请输入宝宝姓名");
            }
            if (birthday == null) {
                return Backend.fail("请选择宝宝的出生日期");
            }
            if (birthday.isAfter(LocalDate.now())) {
                return Backend.fail("请选择正确的宝宝出生日期");
            }
            String id = Store.text(in, "id");
            JsonObject row;
            if (id != null && !id.isEmpty()) {
                row = b.store.find(TABLE, "id", id);
                if (row == null) {
                    return Backend.fail("没有找到该宝宝");
                }
            } else {
                if (Store.text(in, "zybUser") == null || b.store.find("users", "id", Store.text(in, "zybUser")) == null) {
                    return Backend.fail("请先登录");
                }
                row = new JsonObject();
                row.addProperty("zybUser", Store.text(in, "zybUser"));
                b.store.insert(TABLE, row);
            }
            for (String field : EDITABLE) {
                String value = Store.text(in, field);
                if (value != null && !value.isEmpty()) {
                    row.addProperty(field, field.equals("birthdayStr") ? fmt(birthday) : value);
                }
            }
            return Backend.ok(null);
        });
        // deleteMyBaby?id: the baby and everything recorded for it
        b.on("zyb/user/deleteMyBaby", req -> {
            String id = req.get("id");
            if (b.store.delete(TABLE, "id", id) == 0) {
                return Backend.fail("没有找到该宝宝");
            }
            b.store.delete(GrowthPaths.RECORDS, "userChildren", id);
            b.store.delete(GrowthPaths.EVALUATES, "childrenId", id);
            b.store.delete(VaccinePaths.RECEIVES, "children", id);
            b.store.delete(VaccinePaths.REMINDERS, "childrenId", id);
            return Backend.ok(null);
        });
    }

    /** A baby as ZybUserChildrenVO, with what is derived from its records. */
    static JsonObject vo(Backend b, JsonObject row) {
        JsonObject vo = row.deepCopy();
        LocalDate birthday = day(Store.text(row, "birthdayStr"));
        vo.addProperty("birthday", stamp(birthday));
        vo.addProperty("birthdayLater", ageText(birthday, LocalDate.now()));
        VaccinePaths.fillBaby(b, row, vo);
        GrowthPaths.fillBaby(b, row, vo);
        return vo;
    }

    /** The baby with this id, or null. */
    static JsonObject baby(Backend b, String id) {
        return id == null ? null : b.store.find(TABLE, "id", id);
    }

    /** The baby's birthday. */
    static LocalDate birthday(JsonObject baby) {
        return day(Store.text(baby, "birthdayStr"));
    }

    /** A day from "yyyy-MM-dd", "yyyy-M-d" or "yyyy-MM-dd HH:mm:ss" text, or null. */
    static LocalDate day(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split(" ")[0].split("-");
        try {
            return parts.length == 3 ? LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String fmt(LocalDate day) {
        return day == null ? null : day.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /** The day as the app's date format, "yyyy-MM-dd 00:00:00". */
    static String stamp(LocalDate day) {
        return day == null ? null : fmt(day) + " 00:00:00";
    }

    /** Age on a day: "12天", "3个月5天", "1岁2个月". */
    static String ageText(LocalDate birthday, LocalDate at) {
        if (birthday == null || at == null) {
            return "";
        }
        if (at.isBefore(birthday)) {
            return "未出生";
        }
        Period p = Period.between(birthday, at);
        if (p.getYears() > 0) {
            return p.getYears() + "岁" + (p.getMonths() > 0 ? p.getMonths() + "个月" : "");
        }
        if (p.getMonths() > 0) {
            return p.getMonths() + "个月" + (p.getDays() > 0 ? p.getDays() + "天" : "");
        }
        return p.getDays() + "天";
    }

    /** Whole months of age on a day. */
    static int months(LocalDate birthday, LocalDate at) {
        return (int) ChronoUnit.MONTHS.between(birthday, at);
    }

    /** Age on a day in months, with the part month as a fraction. */
    static double exactMonths(LocalDate birthday, LocalDate at) {
        int whole = months(birthday, at);
        LocalDate start = birthday.plusMonths(whole);
        long length = ChronoUnit.DAYS.between(start, birthday.plusMonths(whole + 1));
        return whole + (double) ChronoUnit.DAYS.between(start, at) / length;
    }

    /** The envelope with its own message: {"code":code,"msg":msg,"data":data}. */
    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }
}
