/*
 * Part of the server stand-in: the identity steps of a birth-certificate application: the face compare services,
 * the parents' ID-card copies, the first-issue registration form and its signatures.
 *
 * The face compare is no biometric check: it compares two pictures by their colours (an 8 x 8 grid of mean
 * colours; 1 = the same picture). api/aliyun/face compares the two pictures it gets; the compare service of
 * FaceScanLowActivity (/face/compare, the setting zyb.face.url) gets one picture and searches the users' face
 * photos (users.photo, Base64) for the closest one.
 *
 * Tables: "certs" (the applications, see CertApplyPaths), "archChildren" (the hospitals' birth records, see
 * ReportPaths), "bccUnits" (hospitals), "userChildren" (babies bound to a user, see ReportPaths); written here:
 * "faceCompares", "certIdcardpics" (the ID-card copies; the application's "idcardpic" = that row's id),
 * "signatures" (what updateSign received; the application keeps "sign" and "babySign" and goes to status "7").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import javax.imageio.ImageIO;

public class CertIdentityPaths implements Backend.Paths {

    /** Side of the grid of mean colours a picture is reduced to. */
    private static final int GRID = 8;

    @Override
    public void register(Backend b) {
        // api/aliyun/face/{key}, body FaceReq{header (the user's face photo), face}: bare FaceResp{code 0, similar}
        b.on("api/aliyun/face/*", req -> {
            JsonObject body = req.json();
            JsonObject row = new JsonObject();
            row.add("header", body.get("header"));
            row.add("face", body.get("face"));
            JsonObject out = new JsonObject();
            double similar = similarity(decode(Store.text(body, "header")), decode(Store.text(body, "face")));
            if (similar < 0) {
                out.addProperty("code", -1);
                out.addProperty("msg", "未检测到人脸");
            } else {
                out.addProperty("code", 0);
                out.addProperty("msg", "成功");
                out.addProperty("similar", similar);
            }
            row.add("result", out.deepCopy());
            b.store.insert("faceCompares", row);
            return out;
        });
        // the compare service (POST ?token=, the body a Base64 picture): FaceResult{code 1, similar} with the closest
        // user face photo; code 2007 when there is no face to compare
        b.on("/face/compare", req -> {
            byte[] face = decode(new String(req.body, StandardCharsets.US_ASCII));
            double best = -1;
            for (JsonObject user : b.store.table("users")) {
                best = Math.max(best, similarity(decode(Store.text(user, "photo")), face));
            }
            JsonObject out = new JsonObject();
            if (best < 0) {
                out.addProperty("code", 2007);
                out.addProperty("msg", "未检测到人脸");
            } else {
                out.addProperty("code", 1);
                out.addProperty("msg", "成功");
                out.addProperty("similar", best);
            }
            out.addProperty("token", req.get("token"));
            return out;
        });
        // cert/idcardpic/save, body CertIdcardpic{certInfo, user, motherFront, motherBack, fatherFront, fatherBack}
        b.on("cert/idcardpic/save", req -> {
            JsonObject body = req.json();
            JsonObject cert = b.store.find("certs", "id", Store.text(body, "certInfo"));
            if (cert == null) {
                return Backend.fail("未找到办证信息");
            }
            for (String side : new String[]{"motherFront", "motherBack", "fatherFront", "fatherBack"}) {
                if (Store.text(body, side) == null || Store.text(body, side).isEmpty()) {
                    return Backend.fail("请上传父母身份证相片");
                }
            }
            body.remove("id");
            b.store.insert("certIdcardpics", body);
            cert.add("idcardpic", body.get("id"));
            return Backend.ok(null);
        });
        // cert/info/findFirstCertByParents?id (certificate id): the first-issue registration, one FirstCertVO a baby
        b.on("cert/info/findFirstCertByParents", req -> {
            JsonObject cert = b.store.find("certs", "id", req.get("id"));
            return cert == null ? Backend.fail("未找到办证信息") : Backend.ok(firstCerts(b, cert));
        });
        // zyb/user/updateSign, body UserUpdateVO{certId, babyName, birthDay, birthNo, sign, babySign}: the parent's
        // signature and one per baby (uploaded picture addresses, comma-joined)
        b.on("zyb/user/updateSign", req -> {
            JsonObject body = req.json();
            JsonObject cert = b.store.find("certs", "id", Store.text(body, "certId"));
            if (cert == null) {
                return Backend.fail("未找到办证信息");
            }
            if (!"3".equals(Store.text(cert, "status"))) {
                return Backend.fail("医院尚未录入分娩信息，不能签名");
            }
            String sign = Store.text(body, "sign");
            String babySign = Store.text(body, "babySign");
            if (sign == null || sign.isEmpty() || babySign == null || babySign.isEmpty()) {
                return Backend.fail("请签名");
            }
            body.remove("id");
            b.store.insert("signatures", body);
            cert.addProperty("sign", sign);
            cert.addProperty("babySign", babySign);
            cert.addProperty("status", "7");
            String[] signs = babySign.split(",");
            String[] ids = list(cert, "chilrenId");
            for (int i = 0; i < ids.length && i < signs.length; i++) {
                JsonObject child = b.store.find("archChildren", "id", ids[i]);
                if (child != null) {
                    bound(b, Store.text(cert, "userid"), child).addProperty("babySign", signs[i]);
                }
            }
            return Backend.ok(null);
        });
    }

    /** The user's binding of a hospital birth record (userChildren, as ReportPaths keeps it); made when missing. */
    private static JsonObject bound(Backend b, String userid, JsonObject child) {
        for (JsonObject row : b.store.where("userChildren", "zybUser", userid)) {
            if (Store.text(child, "id").equals(Store.text(row, "chilrenId"))) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("zybUser", userid);
        row.add("chilrenId", child.get("id"));
        row.add("name", child.get("name"));
        row.add("birthday", child.get("birthday"));
        row.add("birthNo", child.get("birthNo"));
        return b.store.insert("userChildren", row);
    }

    /** FirstCertVO of each baby of an application: the birth record, the names given and the parents. */
    static JsonArray firstCerts(Backend b, JsonObject cert) {
        JsonArray out = new JsonArray();
        String[] names = list(cert, "babys");
        String[] ids = list(cert, "chilrenId");
        JsonObject unit = b.store.find("bccUnits", "id", Store.text(cert, "unit"));
        for (int i = 0; i < ids.length; i++) {
            JsonObject child = b.store.find("archChildren", "id", ids[i]);
            if (child == null) {
                continue;
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("babyName", i < names.length && !"null".equals(names[i]) ? names[i] : null);
            vo.add("birthNo", child.get("birthNo"));
            vo.add("gender", child.get("gender"));
            vo.add("birthday", child.get("birthday"));
            vo.addProperty("birthWeight", Store.text(child, "birthWeight"));
            vo.addProperty("birthHigh", Store.text(child, "birthHigh"));
            if (child.has("pregDays")) {
                int days = child.get("pregDays").getAsInt();
                vo.addProperty("pregWeek", days / 7 + "+" + days % 7);
            }
            for (String parent : new String[]{"mother", "father"}) {
                vo.add(parent + "Name", cert.get(parent + "Name"));
                vo.addProperty(parent + "Nationality", "中国");
                vo.add(parent + "Ethnic", cert.get(parent + "Ethnicity"));
                vo.addProperty(parent + "CertType", "居民身份证");
                vo.add(parent + "CertNo", cert.get(parent + "Idcard"));
                vo.add(parent + "CertAddr", cert.get(parent + "Address"));
                vo.addProperty(parent.charAt(0) + "age", age(Store.text(cert, parent + "Birthday"), Store.text(child, "birthday")));
            }
            vo.add("admissionNo", child.get("admissionNo"));
            vo.add("certTime", child.get("certTime"));
            vo.add("unitName", child.get("unitName"));
            vo.addProperty("unitAddress", Store.text(unit, "address"));
            out.add(vo);
        }
        return out;
    }

    /** A comma-joined field as its parts (none when it is empty). */
    static String[] list(JsonObject row, String field) {
        String text = Store.text(row, field);
        return text == null || text.isEmpty() ? new String[0] : text.split(",");
    }

    /** A parent's age in years ("yyyyMMdd") on the baby's birthday ("yyyy-MM-dd HH:mm:ss"), or null. */
    private static String age(String birthday, String on) {
        if (birthday == null || on == null || !birthday.matches("\\d{8}")) {
            return null;
        }
        LocalDate born = LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE);
        return String.valueOf(Period.between(born, LocalDate.parse(on.substring(0, 10))).getYears());
    }

    /** A Base64 text as bytes, or null. */
    static byte[] decode(String base64) {
        try {
            return base64 == null || base64.trim().isEmpty() ? null : Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** How alike two pictures are, 0..1 (two decimals), by their grids of mean colours; -1 when one is no picture. */
    static double similarity(byte[] a, byte[] b) throws Exception {
        double[] ga = grid(a);
        double[] gb = grid(b);
        if (ga == null || gb == null) {
            return -1;
        }
        double diff = 0;
        for (int i = 0; i < ga.length; i++) {
            diff += Math.abs(ga[i] - gb[i]);
        }
        return Math.round(Math.max(0, 1 - diff / ga.length / 128) * 100) / 100.0;
    }

    /** The mean R, G and B of each cell of a GRID x GRID grid over the picture, or null when it is none. */
    private static double[] grid(byte[] image) throws Exception {
        BufferedImage img = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (img == null) {
            return null;
        }
        double[] mean = new double[GRID * GRID * 3];
        int w = img.getWidth();
        int h = img.getHeight();
        for (int cell = 0; cell < GRID * GRID; cell++) {
            int x0 = cell % GRID * w / GRID;
            int y0 = cell / GRID * h / GRID;
            int x1 = Math.max(x0 + 1, (cell % GRID + 1) * w / GRID);
            int y1 = Math.max(y0 + 1, (cell / GRID + 1) * h / GRID);
            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    int rgb = img.getRGB(x, y);
                    mean[cell * 3] += ((rgb >> 16) & 0xff) / (double) ((x1 - x0) * (y1 - y0));
                    mean[cell * 3 + 1] += ((rgb >> 8) & 0xff) / (double) ((x1 - x0) * (y1 - y0));
                    mean[cell * 3 + 2] += (rgb & 0xff) / (double) ((x1 - x0) * (y1 - y0));
                }
            }
        }
        return mean;
    }
}
