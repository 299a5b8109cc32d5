/*
 * Part of the server stand-in: the birth-certificate application (apply, the hospitals, the regions, the ID-card
 * reading and the face check that the application pages call).
 *
 * Table "certs": one row per application, the CertInfoIosVO JSON that cert/info/saveIos received, as sent
 * (dates "yyyyMMdd"; "babys" = the baby names and "chilrenId" = their ids, comma-joined in order; "unit" = the
 * hospital id in "bccUnits"; "toParents" = the archive id in "archParents"), plus:
 *   "id"         the certificate id (CertIosSaveReturnVO.id, CertProgressVO.id)
 *   "userid"     the applicant (= "applyUser")
 *   "status"     "1" submitted (editable) .. "8" rejected (editable); saveIos sets "1"
 *   "createTime" when it was first saved, "yyyy-MM-dd HH:mm:ss"
 *   "productId"  its order in "products" (see OrderPaths): {id, type "1", objectId (certId), objectName, number,
 *                unitName, user, time, fee, expressFee, otherFee (fen, from seed certFees), status "1" unpaid}
 * Other tables: "bccUnits" (hospitals, seed; lng/lat, vaild "1" open, vt = announcements), "regions" (seed:
 * code, name, pcode; the root is 000000000000), "archParents" (hospital archive, seed), "identityDocs" (seed: the
 * ID cards the reader knows, each with its photo under seed/files/), "idcardScans" and "faceVerifications"
 * (what the app sent).
 *
 * The ID-card reader "reads" a photo by its colour: the seed photos are solid colours, and a photo whose mean
 * colour is close to one of them reads back that card's fields; any other photo reads nothing.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class CertApplyPaths implements Backend.Paths {

    /** The fields of CertInfo that are dates; certs keeps them as the app sent them ("yyyyMMdd"). */
    private static final String[] DATE_FIELDS = {"applyTime", "updateTime", "motherBirthday", "motherValiddateBegin",
            "motherValiddateEnd", "fatherBirthday", "fatherValiddateBegin", "fatherValiddateEnd"};
    /** Largest distance (sum over R, G and B) between two mean colours of the same photo. */
    private static final int SAME_PHOTO = 40;
    /** Mean colours of the seed photos, by file. */
    private final Map<String, int[]> seedColours = new ConcurrentHashMap<>();

    @Override
    public void register(Backend b) {
        // true when the user applied within the last six months (a new application is refused then)
        b.on("cert/info/countByUserHalfYear", req -> {
            Calendar since = Calendar.getInstance();
            since.add(Calendar.MONTH, -6);
            for (JsonObject cert : b.store.where("certs", "userid", req.get("userid"))) {
                Date applied = parse(Store.text(cert, "applyTime"));
                if (applied != null && !applied.before(since.getTime())) {
                    return Backend.ok(true);
                }
            }
            return Backend.ok(false);
        });
        // an application as CertInfoVO, for editing it
        b.on("cert/info/findOne", req -> {
            JsonObject cert = b.store.find("certs", "id", req.get("id"));
            return cert == null ? Backend.fail("未找到办证信息") : Backend.ok(certVO(b, cert));
        });
        // the status of an application, a bare string
        b.on("cert/info/findOneStatus", req -> {
            JsonObject cert = b.store.find("certs", "id", req.get("id"));
            return cert == null ? JsonNull.INSTANCE : cert.get("status");
        });
        // the user's applications, a bare List<CertProgressVO>
        b.on("cert/info/findByUser", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject cert : b.store.where("certs", "userid", req.get("userid"))) {
                JsonObject vo = new JsonObject();
                vo.add("id", cert.get("id"));
                vo.add("status", cert.get("status"));
                vo.addProperty("applyTime", Store.text(cert, "createTime"));
                vo.add("babys", babies(cert));
                vo.addProperty("countBaby", babies(cert).size());
                list.add(vo);
            }
            return list;
        });
        // ID-card reading: the mother's card (?userid=) and the father's card; body IdcardReq{face, data (Base64)}
        b.on("api/aliyun/motherIdcard/*", req -> readIdcard(b, req, "mother"));
        b.on("api/aliyun/idcard/*", req -> readIdcard(b, req, "father"));
        // the regions below a code, a bare list
        b.on("api/region/children/*", req -> {
            String code = req.path.substring(req.path.lastIndexOf('/') + 1);
            return b.store.where("regions", "pcode", code);
        });
        // the regions of a province, city and county code, in that order, a bare list
        b.on("api/region/findCity", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (String code : new String[]{req.get("prov"), req.get("city"), req.get("county")}) {
                JsonObject region = b.store.find("regions", "code", code);
                if (region != null) {
                    out.add(region);
                }
            }
            return out;
        });
        // the hospital archive of a mother's (or father's) ID number; data null when there is none
        b.on("cert/info/findParent", req -> {
            String idCard = req.get("idCard");
            if (idCard == null || idCard.isEmpty()) {
                return Backend.fail("身份证号码不能为空");
            }
            JsonObject parents = b.store.find("archParents", "motherCertNo", idCard);
            if (parents == null) {
                parents = b.store.find("archParents", "fatherCertNo", idCard);
            }
            return Backend.ok(parents);
        });
        // the face check of a parent: passes when the name and a valid ID number belong together and a face came
        b.on("xcx/mini/saveFaceVerify", req -> {
            JsonObject body = req.json();
            b.store.insert("faceVerifications", body);
            String name = Store.text(body, "idcard_name");
            String number = Store.text(body, "idcard_number");
            if (name == null || name.isEmpty() || !AccountPaths.validIdcard(number)) {
                return Backend.fail("身份信息有误，实人认证失败");
            }
            JsonObject doc = b.store.find("identityDocs", "idcard", number);
            if (doc != null && !name.equals(Store.text(doc, "name"))) {
                return Backend.fail("姓名与身份证号码不一致，实人认证失败");
            }
            if (Store.text(body, "image_best") == null || Store.text(body, "image_best").isEmpty()) {
                return Backend.fail("未检测到人脸，请重试");
            }
            body.addProperty("passed", true);
            return Backend.ok(null);
        });
        // names the naming masters proposed for this user's named orders
        b.on("zyb/named/listNameByUserid", req -> {
            List<String> names = new ArrayList<>();
            for (JsonObject order : b.store.where("namedOrders", "namedUser", req.get("id"))) {
                for (JsonObject named : b.store.where("masterNames", "named", Store.text(order, "id"))) {
                    names.add(Store.text(named, "name"));
                }
            }
            return Backend.ok(names);
        });
        // the hospitals, nearest first, with their distance in metres
        b.on("cert/info/findUnitByDistance", req -> {
            double lng = number(req.get("lng"));
            double lat = number(req.get("lat"));
            List<JsonObject> units = new ArrayList<>();
            for (JsonObject unit : b.store.table("bccUnits")) {
                JsonObject u = unit.deepCopy();
                u.addProperty("distance", String.valueOf(Math.round(metres(lat, lng,
                        number(Store.text(unit, "lat")), number(Store.text(unit, "lng"))))));
                units.add(u);
            }
            if (units.isEmpty()) {
                return Backend.fail("附近没有可以办证的医院");
            }
            units.sort(Comparator.comparingDouble(u -> number(Store.text(u, "distance"))));
            return Backend.ok(units);
        });
        // one hospital (from its QR code); data null when it is unknown
        b.on("cert/info/findUnitOne", req -> Backend.ok(b.store.find("bccUnits", "id", req.get("id"))));
        // the hospital of the user's latest application, with its announcements (vt)
        b.on("cert/info/findUnitByUserid", req -> {
            List<JsonObject> certs = b.store.where("certs", "userid", req.get("userid"));
            JsonObject unit = certs.isEmpty() ? null
                    : b.store.find("bccUnits", "id", Store.text(certs.get(certs.size() - 1), "unit"));
            return unit == null ? Backend.fail("您还没有办证的医院") : Backend.ok(unit);
        });
        // saves an application (a new one, or again by its id while it is editable) and its unpaid order
        b.on("cert/info/saveIos", req -> saveCert(b, req.json()));
    }

    private JsonObject saveCert(Backend b, JsonObject body) {
        String userid = Store.text(body, "applyUser");
        if (userid == null || b.store.find("users", "id", userid) == null) {
            return Backend.fail("请先登录");
        }
        JsonObject unit = b.store.find("bccUnits", "id", Store.text(body, "unit"));
        if (unit == null) {
            return Backend.fail("请选择办证的医院");
        }
        if (!"1".equals(Store.text(unit, "vaild"))) {
            return Backend.fail("该医院暂未开通服务");
        }
        String id = Store.text(body, "id");
        JsonObject cert;
        JsonObject product;
        if (id != null && !id.isEmpty()) {
            cert = b.store.find("certs", "id", id);
            if (cert == null || !userid.equals(Store.text(cert, "userid"))) {
                return Backend.fail("未找到办证信息");
            }
            if (!"1".equals(Store.text(cert, "status")) && !"8".equals(Store.text(cert, "status"))) {
                return Backend.fail("医院正在审核或已经审核完毕，请联系医院进行修改");
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                cert.add(e.getKey(), e.getValue());
            }
            product = b.store.find("products", "id", Store.text(cert, "productId"));
        } else {
            cert = body;
            cert.remove("id");
            cert.addProperty("createTime", Store.now());
            b.store.insert("certs", cert);
            JsonObject fees = b.store.table("certFees").get(0);
            product = new JsonObject();
            product.addProperty("type", "1");
            product.add("objectId", cert.get("id"));
            product.addProperty("objectName", "出生医学证明");
            product.addProperty("number", 1);
            product.addProperty("unitName", Store.text(unit, "name"));
            product.addProperty("user", userid);
            product.addProperty("time", Store.now());
            for (String fee : new String[]{"fee", "expressFee", "otherFee"}) {
                product.add(fee, fees.get(fee));
            }
            product.addProperty("status", "1");
            b.store.insert("products", product);
            cert.add("productId", product.get("id"));
        }
        cert.addProperty("userid", userid);
        cert.addProperty("status", "1");

        JsonObject out = new JsonObject();
        out.add("id", cert.get("id"));
        out.add("productId", product.get("id"));
        for (String fee : new String[]{"fee", "expressFee", "otherFee"}) {
            out.add(fee, product.get(fee));
        }
        out.addProperty("isPay", "2".equals(Store.text(product, "status")) ? "1" : "0");
        return Backend.ok(out);
    }

    /** CertInfoVO{info (CertInfo), unit, babys, motherHouseholdCodeName, fatherHouseholdCodeName, express*}. */
    private static JsonObject certVO(Backend b, JsonObject cert) {
        JsonObject info = cert.deepCopy();
        info.remove("babys");
        for (String field : DATE_FIELDS) {
            Date date = parse(Store.text(cert, field));
            info.addProperty(field, date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        }
        JsonObject unit = b.store.find("bccUnits", "id", Store.text(cert, "unit"));
        info.addProperty("unitName", Store.text(unit, "name"));
        JsonObject vo = new JsonObject();
        vo.add("info", info);
        vo.add("unit", unit);
        vo.add("babys", babies(cert));
        vo.addProperty("motherHouseholdCodeName", regionNames(b, cert, "motherHousehold"));
        vo.addProperty("fatherHouseholdCodeName", regionNames(b, cert, "fatherHousehold"));
        for (String field : new String[]{"expressProv", "expressCity", "expressCounty", "expressTown", "expressAddress"}) {
            vo.add(field, cert.get(field));
        }
        return vo;
    }

    /** The babies of an application, [{id, name, sqe}], from its comma-joined names and ids. */
    static JsonArray babies(JsonObject cert) {
        JsonArray out = new JsonArray();
        String names = Store.text(cert, "babys");
        if (names == null || names.isEmpty()) {
            return out;
        }
        String[] ids = String.valueOf(Store.text(cert, "chilrenId")).split(",");
        String[] list = names.split(",");
        for (int i = 0; i < list.length; i++) {
            JsonObject baby = new JsonObject();
            baby.addProperty("id", i < ids.length && !"null".equals(ids[i]) ? ids[i] : null);
            baby.add("cert", cert.get("id"));
            baby.addProperty("name", "null".equals(list[i]) ? null : list[i]);
            baby.addProperty("sqe", i + 1);
            out.add(baby);
        }
        return out;
    }

    /** The names of the province, city and county of an address ("...Prov", "...City", "...County"). */
    private static String regionNames(Backend b, JsonObject cert, String prefix) {
        StringBuilder sb = new StringBuilder();
        for (String level : new String[]{"Prov", "City", "County"}) {
            JsonObject region = b.store.find("regions", "code", Store.text(cert, prefix + level));
            if (region != null) {
                sb.append(Store.text(region, "name"));
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** IdcardResp: code 0 and the card's fields when the photo is a card it knows; code 0 and no fields else. */
    private JsonObject readIdcard(Backend b, Backend.Req req, String side) throws Exception {
        JsonObject body = req.json();
        String data = Store.text(body, "data");
        JsonObject scan = new JsonObject();
        scan.addProperty("side", side);
        scan.addProperty("userid", req.get("userid"));
        scan.addProperty("time", Store.now());
        scan.addProperty("data", data);
        b.store.insert("idcardScans", scan);
        JsonObject out = new JsonObject();
        if (data == null || data.trim().isEmpty()) {
            out.addProperty("code", -1);
            out.addProperty("msg", "没有收到身份证照片");
            return out;
        }
        out.addProperty("code", 0);
        JsonObject doc = null;
        int[] colour = meanColour(Base64.getMimeDecoder().decode(data.trim()));
        for (JsonObject row : b.store.table("identityDocs")) {
            int[] seed = seedColour(Store.text(row, "photo"));
            if (colour != null && seed != null && Math.abs(colour[0] - seed[0]) + Math.abs(colour[1] - seed[1])
                    + Math.abs(colour[2] - seed[2]) <= SAME_PHOTO) {
                doc = row;
            }
        }
        if (doc == null) {
            out.addProperty("msg", "无法识别的照片");
            return out;
        }
        for (Map.Entry<String, JsonElement> e : doc.entrySet()) {
            if (!"photo".equals(e.getKey())) {
                out.add(e.getKey(), e.getValue());
            }
        }
        scan.add("idcard", doc.get("idcard"));
        out.addProperty("msg", "成功");
        return out;
    }

    private int[] seedColour(String photo) {
        return seedColours.computeIfAbsent(photo, p -> {
            try {
                Path file = Store.seedDir().resolve("files").resolve(p);
                return meanColour(Files.readAllBytes(file));
            } catch (Exception e) {
                return new int[]{-1000, -1000, -1000};
            }
        });
    }

    /** The mean R, G and B of an image, or null when it is no image. */
    private static int[] meanColour(byte[] image) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
        if (img == null) {
            return null;
        }
        long r = 0, g = 0, bl = 0, n = 0;
        for (int y = 0; y < img.getHeight(); y += 4) {
            for (int x = 0; x < img.getWidth(); x += 4) {
                int rgb = img.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                bl += rgb & 0xff;
                n++;
            }
        }
        return new int[]{(int) (r / n), (int) (g / n), (int) (bl / n)};
    }

    /** A date the app sent: "yyyyMMdd", or Date.toString() (the mother's validity dates); null else. */
    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

}
