/*
 * Part of the server stand-in: vaccines. The schedule (seed vaccineSchedule: one row per dose, with the
 * age in months it is due) and the vaccines' texts (seed vaccineCatalog, by code) are read-only; the
 * vaccination units come from seed vaccUnits. Stored: the doses marked received or planned
 * (vaccineReceives: children, vaccine, time, ifreceive), the appointment reminders (vaccineReminders) and
 * each baby's unit (babies.unit). A baby's plan is worked out from its birthday and what is stored.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class VaccinePaths implements Backend.Paths {

    static final String RECEIVES = "vaccineReceives";
    static final String REMINDERS = "vaccineReminders";
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    @Override
    public void register(Backend b) {
        // listVaccine?childrenId: the plan by age; the first group also carries the next doses, the unit and the reminder
        b.on("vaccine/info/listVaccine", req -> {
            JsonObject baby = BabyPaths.baby(b, req.get("childrenId"));
            if (baby == null) {
                return Backend.fail("没有找到该宝宝");
            }
            JsonArray out = new JsonArray();
            List<Integer> ages = new ArrayList<>(groups(b).keySet());
            for (int i = 0; i < ages.size(); i++) {
                List<JsonObject> doses = groups(b).get(ages.get(i));
                JsonObject vo = new JsonObject();
                vo.addProperty("age", ages.get(i));
                vo.addProperty("ageStr", ageStr(ages.get(i)));
                JsonArray free = new JsonArray();
                JsonArray related = new JsonArray();
                JsonArray optional = new JsonArray();
                for (JsonObject dose : doses) {
                    JsonObject info = info(b, baby, dose);
                    if ("1".equals(Store.text(info, "free"))) {
                        free.add(info);
                    } else if (Store.text(info, "replaceDrug") != null && !Store.text(info, "replaceDrug").isEmpty()) {
                        related.add(info);
                    } else {
                        optional.add(info);
                    }
                }
                vo.add("VaccineInfos", free);
                vo.add("VaccineConflicts", related);
                vo.add("VaccineAvaulables", optional);
                vo.addProperty("nowVaccine", names(free));
                if (i + 1 < ages.size()) {
                    vo.addProperty("laterVaccine", ageStr(ages.get(i + 1)) + "：" + names(freeInfos(b, baby, groups(b).get(ages.get(i + 1)))));
                } else {
                    vo.addProperty("laterVaccine", "");
                }
                if (i == 0) {
                    fillNext(b, baby, vo);
                    vo.addProperty("unitName", unitName(b, Store.text(baby, "unit")));
                    vo.addProperty("remindTime", remindTime(b, Store.text(baby, "id")));
                }
                out.add(vo);
            }
            return Backend.ok(out);
        });
        // listReceive?childrenId: the doses received, by age
        b.on("vaccine/info/listReceive", req -> {
            JsonObject baby = BabyPaths.baby(b, req.get("childrenId"));
            if (baby == null) {
                return Backend.fail("没有找到该宝宝");
            }
            JsonArray out = new JsonArray();
            for (List<JsonObject> doses : groups(b).values()) {
                JsonArray received = new JsonArray();
                for (JsonObject dose : doses) {
                    JsonObject r = receive(b, Store.text(baby, "id"), Store.text(dose, "id"));
                    if (r != null && "1".equals(Store.text(r, "ifreceive"))) {
                        JsonObject vo = new JsonObject();
                        vo.addProperty("id", Store.text(dose, "id"));
                        vo.addProperty("code", Store.text(dose, "code"));
                        vo.addProperty("time", Store.text(r, "time"));
                        vo.addProperty("timeStr", BabyPaths.fmt(BabyPaths.day(Store.text(r, "time"))));
                        vo.addProperty("name", Store.text(catalog(b, dose), "name"));
                        vo.addProperty("dose", Store.text(dose, "dose"));
                        vo.add("age", dose.get("age"));
                        received.add(vo);
                    }
                }
                if (received.size() > 0) {
                    JsonObject record = new JsonObject();
                    record.add("age", doses.get(0).get("age"));
                    record.addProperty("ageStr", ageStr(doses.get(0).get("age").getAsInt()));
                    record.add("VaccineReceives", received);
                    out.add(record);
                }
            }
            return Backend.ok(out);
        });
        // listVaccineDetail?childrenId&code&vaccineId: one dose, all doses of its vaccine, the explanation, the related vaccines
        b.on("vaccine/info/listVaccineDetail", req -> {
            JsonObject baby = BabyPaths.baby(b, req.get("childrenId"));
            JsonObject dose = b.store.find("vaccineSchedule", "id", req.get("vaccineId"));
            if (dose == null && req.get("code") != null) {
                dose = b.store.find("vaccineSchedule", "code", req.get("code"));
            }
            if (baby == null || dose == null) {
                return Backend.fail("没有找到该疫苗");
            }
            JsonObject cat = catalog(b, dose);
            JsonObject vo = new JsonObject();
            vo.add("vaccineDetail", detail(b, baby, dose));
            JsonArray details = new JsonArray();
            for (JsonObject d : b.store.where("vaccineSchedule", "code", Store.text(dose, "code"))) {
                details.add(detail(b, baby, d));
            }
            vo.add("vaccineDetails", details);
            JsonArray remarks = new JsonArray();
            String[][] parts = {{"疫苗简介", "effect"}, {"接种部位", "part"}, {"禁忌人群", "avoid"}, {"注意事项", "attention"}, {"不良反应", "response"}};
            for (String[] part : parts) {
                if (Store.text(cat, part[1]) != null) {
                    JsonObject remark = new JsonObject();
                    remark.addProperty("value", part[0]);
                    remark.addProperty("text", Store.text(cat, part[1]));
                    remarks.add(remark);
                }
            }
            vo.add("remarks", remarks);
            JsonArray related = new JsonArray();
            for (JsonObject d : b.store.where("vaccineSchedule", "age", Store.text(dose, "age"))) {
                if (!Store.text(d, "code").equals(Store.text(dose, "code"))) {
                    related.add(info(b, baby, d));
                }
            }
            vo.add("VaccineInfos", related);
            return Backend.ok(vo);
        });
        // receive/save {children, vaccine, time?, ifreceive}: one row per baby and dose
        b.on("vaccine/receive/save", req -> {
            JsonObject in = req.json();
            String children = Store.text(in, "children");
            String vaccine = Store.text(in, "vaccine");
            if (BabyPaths.baby(b, children) == null || b.store.find("vaccineSchedule", "id", vaccine) == null) {
                return Backend.fail("没有找到该宝宝或疫苗");
            }
            String time = Store.text(in, "time");
            if ("1".equals(Store.text(in, "ifreceive")) && time != null && BabyPaths.day(time).isAfter(LocalDate.now())) {
                return Backend.fail("接种时间不能晚于今天");
            }
            JsonObject row = receive(b, children, vaccine);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("children", children);
                row.addProperty("vaccine", vaccine);
                b.store.insert(RECEIVES, row);
            }
            row.addProperty("ifreceive", "1".equals(Store.text(in, "ifreceive")) ? "1" : "0");
            if (time != null) {
                row.addProperty("time", time);
            } else if ("0".equals(Store.text(row, "ifreceive"))) {
                row.remove("time");
            }
            return Backend.ok(null);
        });
        // receive/delete?id: the dose is no longer recorded
        b.on("vaccine/receive/delete", req -> b.store.delete(RECEIVES, "id", req.get("id")) > 0
                ? Backend.ok(null) : Backend.fail("没有找到该接种记录"));
        // memind/save?childrenId&timeStr: the appointment reminder
        b.on("vaccine/memind/save", req -> {
            JsonObject baby = BabyPaths.baby(b, req.get("childrenId"));
            if (baby == null) {
                return Backend.fail("没有找到该宝宝");
            }
            if (BabyPaths.day(req.get("timeStr")) == null) {
                return Backend.fail("请选择提醒时间");
            }
            b.store.delete(REMINDERS, "childrenId", req.get("childrenId"));
            JsonObject row = new JsonObject();
            row.addProperty("childrenId", req.get("childrenId"));
            row.addProperty("remindTime", req.get("timeStr"));
            b.store.insert(REMINDERS, row);
            return Backend.ok(null);
        });
        // findUnit?unitId
        b.on("vaccine/info/findUnit", req -> {
            JsonObject unit = b.store.find("vaccUnits", "code", req.get("unitId"));
            return unit == null ? Backend.fail("没有找到该接种单位") : Backend.ok(unit);
        });
        // findUnitByDistance?lat&lng&childrenId: the units, nearest first
        b.on("vaccine/info/findUnitByDistance", req -> {
            double lat = number(req.get("lat"));
            double lng = number(req.get("lng"));
            List<JsonObject> units = new ArrayList<>(b.store.table("vaccUnits"));
            units.sort(Comparator.comparingDouble(u -> km(lat, lng, u)));
            JsonArray out = new JsonArray();
            for (JsonObject u : units) {
                JsonObject vo = new JsonObject();
                vo.addProperty("code", Store.text(u, "code"));
                vo.addProperty("name", Store.text(u, "name"));
                vo.addProperty("address", Store.text(u, "address"));
                vo.addProperty("mobile", Store.text(u, "mobile"));
                vo.addProperty("distance", String.format("%.1fkm", km(lat, lng, u)));
                out.add(vo);
            }
            return Backend.ok(out);
        });
        // updateUnit?childrenId&unitId: the baby's vaccination unit
        b.on("vaccine/info/updateUnit", req -> {
            JsonObject baby = BabyPaths.baby(b, req.get("childrenId"));
            JsonObject unit = b.store.find("vaccUnits", "code", req.get("unitId"));
            if (baby == null || unit == null) {
                return Backend.fail("没有找到该宝宝或接种单位");
            }
            baby.addProperty("unit", Store.text(unit, "code"));
            return BabyPaths.envelope(1, "已将" + Store.text(unit, "name") + "设为" + Store.text(baby, "name") + "的接种单位", null);
        });
    }

    /** Adds to a baby's VO: its unit's name, its reminder, its next doses and when they are due. */
    static void fillBaby(Backend b, JsonObject baby, JsonObject vo) {
        vo.addProperty("unitName", unitName(b, Store.text(baby, "unit")));
        vo.addProperty("remindTime", remindTime(b, Store.text(baby, "id")));
        fillNext(b, baby, vo);
        vo.add("vaccines", vo.remove("nextVaccines"));
    }

    /** nextVaccines: the free doses not yet received of the earliest age that has any; their day, weekday, days to go. */
    private static void fillNext(Backend b, JsonObject baby, JsonObject vo) {
        JsonArray next = new JsonArray();
        for (List<JsonObject> doses : groups(b).values()) {
            for (JsonObject info : freeInfos(b, baby, doses)) {
                if (!"1".equals(Store.text(info, "ifreceive"))) {
                    next.add(info);
                }
            }
            if (next.size() > 0) {
                LocalDate due = due(baby, doses.get(0));
                vo.addProperty("nextVaccineTime", BabyPaths.fmt(due));
                vo.addProperty("nextVaccineWeek", WEEK[due.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()]);
                vo.addProperty("nextVaccineLater", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), due))));
                break;
            }
        }
        vo.add("nextVaccines", next);
    }

    /** The schedule's doses by age in months, in order. */
    private static TreeMap<Integer, List<JsonObject>> groups(Backend b) {
        TreeMap<Integer, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject dose : b.store.table("vaccineSchedule")) {
            groups.computeIfAbsent(dose.get("age").getAsInt(), a -> new ArrayList<>()).add(dose);
        }
        return groups;
    }

    private static List<JsonObject> freeInfos(Backend b, JsonObject baby, List<JsonObject> doses) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject dose : doses) {
            JsonObject info = info(b, baby, dose);
            if ("1".equals(Store.text(info, "free"))) {
                out.add(info);
            }
        }
        return out;
    }

    /** A dose for a baby as VaccineInfo: the vaccine's texts, the dose, whether received, and when. */
    private static JsonObject info(Backend b, JsonObject baby, JsonObject dose) {
        JsonObject info = catalog(b, dose).deepCopy();
        for (String key : dose.keySet()) {
            info.add(key, dose.get(key));
        }
        JsonObject r = receive(b, Store.text(baby, "id"), Store.text(dose, "id"));
        info.addProperty("ifreceive", r != null && "1".equals(Store.text(r, "ifreceive")) ? "1" : "0");
        info.addProperty("vaccineTime", r != null && Store.text(r, "time") != null ? Store.text(r, "time") : BabyPaths.stamp(due(baby, dose)));
        return info;
    }

    /** A dose for a baby as VaccineDetail. */
    private static JsonObject detail(Backend b, JsonObject baby, JsonObject dose) {
        JsonObject cat = catalog(b, dose);
        JsonObject r = receive(b, Store.text(baby, "id"), Store.text(dose, "id"));
        boolean received = r != null && "1".equals(Store.text(r, "ifreceive"));
        JsonObject d = new JsonObject();
        d.addProperty("vaccineId", Store.text(dose, "id"));
        d.addProperty("receiveId", r == null ? null : Store.text(r, "id"));
        d.addProperty("receiveAble", !due(baby, dose).isAfter(LocalDate.now()));
        d.addProperty("time", received ? Store.text(r, "time") : null);
        d.add("age", dose.get("age"));
        d.addProperty("childrenId", Store.text(baby, "id"));
        d.addProperty("name", Store.text(cat, "name"));
        d.addProperty("title", Store.text(dose, "dose") + "（" + ageStr(dose.get("age").getAsInt()) + "）");
        d.addProperty("effect", Store.text(cat, "effect"));
        d.addProperty("response", Store.text(cat, "response"));
        d.addProperty("dose", Store.text(dose, "dose"));
        d.addProperty("ch", Store.text(cat, "ch"));
        d.addProperty("ifreceive", received ? "1" : "0");
        d.addProperty("vaccineTime", r != null && Store.text(r, "time") != null ? Store.text(r, "time") : BabyPaths.stamp(due(baby, dose)));
        return d;
    }

    private static JsonObject catalog(Backend b, JsonObject dose) {
        JsonObject cat = b.store.find("vaccineCatalog", "code", Store.text(dose, "code"));
        return cat == null ? new JsonObject() : cat;
    }

    private static JsonObject receive(Backend b, String children, String vaccine) {
        for (JsonObject r : b.store.where(RECEIVES, "children", children)) {
            if (vaccine.equals(Store.text(r, "vaccine"))) {
                return r;
            }
        }
        return null;
    }

    /** The day a dose is due: the birthday plus the dose's age in months. */
    private static LocalDate due(JsonObject baby, JsonObject dose) {
        return BabyPaths.birthday(baby).plusMonths(dose.get("age").getAsInt());
    }

    private static String names(Iterable<?> infos) {
        StringBuilder sb = new StringBuilder();
        for (Object o : infos) {
            JsonObject info = o instanceof JsonElement ? ((JsonElement) o).getAsJsonObject() : (JsonObject) o;
            sb.append(sb.length() > 0 ? "、" : "").append(Store.text(info, "name")).append(Store.text(info, "dose"));
        }
        return sb.toString();
    }

    /** 0 出生, 7 7月龄, 24 2周岁, 18 1岁半 (as VaccineInfoVO.getAgeStr). */
    static String ageStr(int age) {
        if (age == 0) {
            return "出生";
        }
        return age < 12 ? age + "月龄" : (age / 12) + (age % 12 == 6 ? "岁半" : "周岁");
    }

    static String unitName(Backend b, String unit) {
        JsonObject u = unit == null ? null : b.store.find("vaccUnits", "code", unit);
        return u == null ? null : Store.text(u, "name");
    }

    static String remindTime(Backend b, String childrenId) {
        JsonObject r = b.store.find(REMINDERS, "childrenId", childrenId);
        return r == null ? null : Store.text(r, "remindTime");
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km from (lat, lng) to a unit. */
    private static double km(double lat, double lng, JsonObject unit) {
        double lat2 = Math.toRadians(unit.get("lat").getAsDouble());
        double lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(unit.get("lng").getAsDouble() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
