/*
 * Part of the server stand-in: after a birth-certificate application: its
 * progress, how the certificate is received (by post, paid or not yet paid, or picked up at the hospital), the
 * application and the issued certificate as the user views them, the public certificate check, the WeChat card
 * of the electronic certificate and the service guide.
 *
 * Tables: "certs" (see CertApplyPaths; the hospital's steps are its fields "status", "writeTime", "receiveTime",
 * "printTime", "expressTime", "idcardpic"), "products" (the application's order, the certs row's "productId":
 * status "1" unpaid, "2" paid, "4" picked up at the hospital; "receive" "1" by post, "2" at the hospital; the
 * address as Unifiedorder sent it), "archChildren" (the hospitals' birth records; "certNo" set once the certificate
 * is issued, its printed picture seed/files/certPrint/<birthNo>.png and a small one <birthNo>_s.png), "bccUnits",
 * "regions"; "certNotpass" (the hospital's reasons for a rejection: CertInfo, reason, catTime, catUser);
 * "guides" (seed: the service guide). Written here: "payments" (WeChat Pay orders; WeChat never pays here, so they
 * stay status "1" unpaid) and "wxCards" (the card requests).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class CertProgressPaths implements Backend.Paths {

    /** The app's WeChat ids and the key the stand-in signs with. */
    private static final String APP_ID = "wx_zyb_app";
    private static final String MCH_ID = "1900000109";
    private static final String KEY = "zyb-stand-in-key";
    /** The WeChat card of the electronic birth certificate. */
    private static final String CARD_ID = "p_zyb_birth_certificate";
    /** CertInfo's Date fields; certs keeps them as the app sent them, "yyyyMMdd". */
    private static final String[] DATE_FIELDS = {"applyTime", "updateTime", "motherBirthday", "motherValiddateBegin",
            "motherValiddateEnd", "fatherBirthday", "fatherValiddateBegin", "fatherValiddateEnd"};
    private static final String[] ADDRESS = {"expressProv", "expressCity", "expressCounty", "expressTown", "expressAddr",
            "expressAddress"};

    @Override
    public void register(Backend b) {
        // cert/info/findProgressByUser?userid: the user's latest application as CertProgressVO
        b.on("cert/info/findProgressByUser", req -> {
            JsonObject cert = latest(b, req.get("userid"));
            return cert == null ? Backend.fail("您还没有办证申请") : Backend.ok(progress(b, cert));
        });
        // cert/info/findCertNotpass?id: the hospital's latest reason for rejecting the application
        b.on("cert/info/findCertNotpass", req -> {
            List<JsonObject> rows = b.store.where("certNotpass", "CertInfo", req.get("id"));
            return rows.isEmpty() ? Backend.fail("没有审核意见") : Backend.ok(rows.get(rows.size() - 1));
        });
        // cert/info/findExpressVO?id (certificate id): how the certificate is received, a bare ExpressVO (null: none)
        b.on("cert/info/findExpressVO", req -> {
            JsonObject cert = b.store.find("certs", "id", req.get("id"));
            JsonObject product = cert == null ? null : b.store.find("products", "id", Store.text(cert, "productId"));
            return product == null ? JsonNull.INSTANCE : express(b, cert, product);
        });
        // cert/info/findCertVoByUser?id (user id): the user's latest application, a bare CertInfoVO (null: none)
        b.on("cert/info/findCertVoByUser", req -> {
            JsonObject cert = latest(b, req.get("id"));
            return cert == null ? JsonNull.INSTANCE : certVO(b, cert);
        });
        // cert/info/findCertQuery?certNo&idcard: an issued certificate by its number and a parent's ID number
        b.on("cert/info/findCertQuery", req -> {
            String no = req.get("certNo");
            String idcard = req.get("idcard");
            for (JsonObject child : b.store.where("archChildren", "birthNo", no == null ? null : no.trim())) {
                JsonObject vo = query(b, child);
                boolean parent = idcard != null && (idcard.trim().equalsIgnoreCase(Store.text(vo, "motherIdcard"))
                        || idcard.trim().equalsIgnoreCase(Store.text(vo, "fatherIdcard")));
                if (parent && Store.text(child, "certNo") != null) {
                    return Backend.ok(vo);
                }
            }
            return Backend.fail("没有查询到该儿童出生证明");
        });
        // cert/info/findPrintInfoByChildrenId?childrenId: ValueText{value "<small>,<full>" (Base64 PNG) or "", text}
        b.on("cert/info/findPrintInfoByChildrenId", req -> {
            JsonObject child = b.store.find("archChildren", "id", req.get("childrenId"));
            if (child == null) {
                return Backend.fail("没有找到该宝宝的出生医学证明");
            }
            JsonObject vt = new JsonObject();
            Path dir = Store.seedDir().resolve("files/certPrint");
            Path small = dir.resolve(Store.text(child, "birthNo") + "_s.png");
            Path full = dir.resolve(Store.text(child, "birthNo") + ".png");
            if (Store.text(child, "certNo") != null && Files.exists(small) && Files.exists(full)) {
                vt.addProperty("value", Base64.getEncoder().encodeToString(Files.readAllBytes(small)) + ","
                        + Base64.getEncoder().encodeToString(Files.readAllBytes(full)));
                vt.addProperty("text", "出生医学证明 " + Store.text(child, "certNo"));
            } else {
                vt.addProperty("value", "");
                vt.addProperty("text", "出生医学证明尚未打印");
            }
            return Backend.ok(vt);
        });
        // zyb/wx/pay/order, body Unifiedorder: a WeChat Pay order for the order "product", a bare UnifiedorderResult
        b.on("zyb/wx/pay/order", req -> {
            JsonObject order = req.json();
            JsonObject product = b.store.find("products", "id", Store.text(order, "product"));
            JsonObject out = new JsonObject();
            String refused = product == null ? "订单不存在" : "2".equals(Store.text(product, "status")) ? "订单已支付" : null;
            if (refused != null) {
                out.addProperty("code", "FAIL");
                out.addProperty("result", "FAIL");
                out.addProperty("msg", refused);
                return out;
            }
            if ("1".equals(Store.text(order, "type"))) {
                post(product, order);
            }
            JsonObject pay = new JsonObject();
            pay.add("product", product.get("id"));
            pay.add("type", order.get("type"));
            pay.addProperty("fee", order.has("fee") ? order.get("fee").getAsInt() : 0); // the total to pay
            pay.addProperty("status", "1");
            pay.addProperty("time", Store.now());
            b.store.insert("payments", pay);
            String prepayId = "wx" + Store.text(pay, "id");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            TreeMap<String, String> signed = new TreeMap<>();
            signed.put("appid", APP_ID);
            signed.put("mch_id", MCH_ID);
            signed.put("nonce_str", nonce);
            signed.put("prepay_id", prepayId);
            pay.addProperty("prepayId", prepayId);
            out.addProperty("code", "SUCCESS");
            out.addProperty("result", "SUCCESS");
            out.addProperty("msg", "成功");
            out.addProperty("appid", APP_ID);
            out.addProperty("mchId", MCH_ID);
            out.addProperty("prepayId", prepayId);
            out.addProperty("nonce", nonce);
            out.addProperty("tradeType", "APP");
            out.addProperty("sign", sign(signed));
            TreeMap<String, String> app = new TreeMap<>();
            app.put("appid", APP_ID);
            app.put("noncestr", nonce);
            app.put("package", "Sign=WXPay");
            app.put("partnerid", MCH_ID);
            app.put("prepayid", prepayId);
            app.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject conf = new JsonObject();
            conf.addProperty("appId", APP_ID);
            conf.addProperty("nonceStr", nonce);
            conf.addProperty("packageValue", "Sign=WXPay");
            conf.addProperty("partnerId", MCH_ID);
            conf.addProperty("prepayId", prepayId);
            conf.addProperty("timeStamp", app.get("timestamp"));
            conf.addProperty("sign", sign(app));
            out.add("conf", conf);
            return out;
        });
        // zyb/wx/pay/unOrder, body Unifiedorder: by post, paid later
        b.on("zyb/wx/pay/unOrder", req -> {
            JsonObject order = req.json();
            JsonObject product = b.store.find("products", "id", Store.text(order, "product"));
            if (product == null) {
                return Backend.fail("订单不存在");
            }
            if (!"1".equals(Store.text(product, "status"))) {
                return Backend.fail("订单已支付或已关闭");
            }
            post(product, order);
            return Backend.ok(null);
        });
        // zyb/wx/pay/unPay?id (order id): picked up at the hospital instead; an unpaid order by post is given up
        b.on("zyb/wx/pay/unPay", req -> {
            JsonObject product = b.store.find("products", "id", req.get("id"));
            if (product == null) {
                return Backend.fail("订单不存在");
            }
            if ("2".equals(Store.text(product, "status"))) {
                return Backend.fail("订单已支付，不能改为自取");
            }
            product.addProperty("status", "4");
            product.addProperty("receive", "2");
            product.addProperty("expressStatus", "0");
            return Backend.ok(null);
        });
        // sp/saveSignature on the WeChat host, body WxCardExt{outerStr (user id)}: a signed request to add the
        // electronic certificate to the user's WeChat card package
        b.on("/wechat/sp/saveSignature", req -> {
            JsonObject body = req.json();
            JsonObject user = b.store.find("users", "id", Store.text(body, "outerStr"));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            JsonObject card = new JsonObject();
            card.add("userid", user.get("id"));
            card.addProperty("openid", "");
            card.addProperty("cardId", CARD_ID);
            card.add("outerStr", user.get("id"));
            card.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            card.addProperty("timestamp", System.currentTimeMillis() / 1000);
            TreeMap<String, String> signed = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : card.entrySet()) {
                signed.put(e.getKey(), e.getValue().getAsString());
            }
            card.addProperty("signature", sign(signed));
            b.store.insert("wxCards", card.deepCopy());
            return Backend.ok(card);
        });
        // listInfo, body LoadMoreQ{type, first (page from 1), size}: the service guide entries {title, picUrl}
        b.on("listInfo", req -> {
            JsonObject q = req.json();
            List<JsonObject> rows = new ArrayList<>(b.store.where("guides", "type", Store.text(q, "type")));
            rows.sort(Comparator.comparingInt(r -> r.get("seq").getAsInt()));
            int size = q.has("size") ? q.get("size").getAsInt() : 10;
            int first = (Math.max(1, q.has("first") ? q.get("first").getAsInt() : 1) - 1) * size;
            JsonArray out = new JsonArray();
            for (int i = first; i < rows.size() && i < first + size; i++) {
                JsonObject row = rows.get(i).deepCopy();
                row.addProperty("picUrl", b.url() + "files/" + Store.text(row, "picUrl"));
                out.add(row);
            }
            return Backend.ok(out);
        });
    }

    /** The user's latest application, or null. */
    private static JsonObject latest(Backend b, String userid) {
        List<JsonObject> certs = b.store.where("certs", "userid", userid);
        return certs.isEmpty() ? null : certs.get(certs.size() - 1);
    }

    /** Keeps on the order that the certificate goes by post, to the address and person the app sent. */
    private static void post(JsonObject product, JsonObject order) {
        for (String field : ADDRESS) {
            product.add(field, order.get(field));
        }
        product.add("name", order.get("name"));
        product.add("mobile", order.get("mobile"));
        product.addProperty("receive", "1");
    }

    /** CertProgressVO of an application. */
    private static JsonObject progress(Backend b, JsonObject cert) {
        JsonObject product = b.store.find("products", "id", Store.text(cert, "productId"));
        JsonArray babys = CertApplyPaths.babies(cert);
        int named = 0;
        for (JsonElement baby : babys) {
            named += baby.getAsJsonObject().get("name").isJsonNull() ? 0 : 1;
        }
        JsonObject vo = new JsonObject();
        vo.add("id", cert.get("id"));
        vo.addProperty("billno", Store.text(product, "billno"));
        vo.add("status", cert.get("status"));
        vo.addProperty("ispay", ispay(product));
        vo.addProperty("countBaby", named);
        vo.add("babys", babys);
        vo.addProperty("applyTime", Store.text(cert, "createTime"));
        vo.addProperty("updateTime", time(Store.text(cert, "updateTime")));
        for (String field : new String[]{"writeTime", "receiveTime", "printTime", "expressTime"}) {
            vo.addProperty(field, Store.text(cert, field));
        }
        vo.add("idcardpic", cert.get("idcardpic"));
        vo.add("expressVaild", cert.get("expressVaild"));
        vo.add("toParents", cert.get("toParents"));
        JsonObject isBabys = new JsonObject();
        isBabys.addProperty("data", babys.size() > 0 && named == babys.size());
        isBabys.addProperty("code", 1);
        isBabys.addProperty("msg", named == babys.size() ? "宝宝已取名" : "宝宝未取名");
        vo.add("isBabys", isBabys);
        return vo;
    }

    /** 0 nothing to pay (no post, or picked up), 1 by post and paid, 2 by post and not paid yet. */
    private static int ispay(JsonObject product) {
        if (product == null || !"1".equals(Store.text(product, "receive"))) {
            return 0;
        }
        return "2".equals(Store.text(product, "status")) ? 1 : 2;
    }

    /** ExpressVO of an application and its order. */
    private static JsonObject express(Backend b, JsonObject cert, JsonObject product) {
        JsonObject unit = b.store.find("bccUnits", "id", Store.text(cert, "unit"));
        JsonObject address = Store.text(product, "expressProv") != null ? product : cert;
        JsonObject vo = new JsonObject();
        vo.add("id", product.get("id"));
        vo.add("certId", cert.get("id"));
        vo.add("status", cert.get("status"));
        vo.addProperty("expressVaild", "1".equals(Store.text(unit, "vaild")) ? "1" : "0");
        vo.add("type", product.get("receive"));
        vo.addProperty("unitName", Store.text(unit, "name"));
        vo.addProperty("unitAddress", Store.text(unit, "address"));
        vo.addProperty("unitPhone", Store.text(unit, "phone"));
        vo.addProperty("unitCity", Store.text(unit, "city"));
        vo.addProperty("unitTown", Store.text(unit, "county"));
        vo.addProperty("babyCount", CertApplyPaths.babies(cert).size());
        for (String fee : new String[]{"fee", "expressFee", "otherFee"}) {
            vo.add(fee, product.get(fee));
        }
        for (String field : ADDRESS) {
            vo.add(field, address.get(field));
        }
        StringBuilder region = new StringBuilder();
        for (String field : new String[]{"expressProv", "expressCity", "expressCounty"}) {
            JsonObject r = b.store.find("regions", "code", Store.text(address, field));
            region.append(r == null ? "" : Store.text(r, "name"));
        }
        JsonObject town = b.store.find("regions", "code", Store.text(address, "expressTown"));
        vo.addProperty("expressRegionName", region.toString());
        vo.addProperty("expressTownName", Store.text(town, "name"));
        vo.add("fatherName", cert.get("fatherName"));
        vo.add("motherName", cert.get("motherName"));
        return vo;
    }

    /** CertInfoVO{info (CertInfo), unit, babys} of an application. */
    private static JsonObject certVO(Backend b, JsonObject cert) {
        JsonObject info = cert.deepCopy();
        info.remove("babys");
        for (String field : DATE_FIELDS) {
            info.addProperty(field, time(Store.text(cert, field)));
        }
        JsonObject unit = b.store.find("bccUnits", "id", Store.text(cert, "unit"));
        info.addProperty("unitName", Store.text(unit, "name"));
        JsonObject vo = new JsonObject();
        vo.add("info", info);
        vo.add("unit", unit);
        vo.add("babys", CertApplyPaths.babies(cert));
        return vo;
    }

    /** CertQueryVO of a birth record: the record, and the parents' names (and ID numbers the record lacks) from its application. */
    private static JsonObject query(Backend b, JsonObject child) {
        JsonObject cert = null;
        for (JsonObject c : b.store.table("certs")) {
            if (java.util.Arrays.asList(CertIdentityPaths.list(c, "chilrenId")).contains(Store.text(child, "id"))) {
                cert = c;
            }
        }
        JsonObject baby = new JsonObject();
        baby.add("name", child.get("name"));
        baby.add("gender", child.get("gender"));
        baby.add("birthday", child.get("birthday"));
        baby.add("birthNo", child.get("birthNo"));
        baby.addProperty("certTime", Store.text(cert, "printTime"));
        baby.add("deliUnitName", child.get("unitName"));
        baby.add("unitName", child.get("unitName"));
        JsonObject vo = baby.deepCopy();
        vo.add("id", child.get("id"));
        for (String parent : new String[]{"mother", "father"}) {
            String idcard = Store.text(child, parent + "Idcard");
            vo.addProperty(parent + "Name", Store.text(cert, parent + "Name"));
            vo.addProperty(parent + "Idcard", idcard != null ? idcard : Store.text(cert, parent + "Idcard"));
        }
        JsonArray babys = new JsonArray();
        babys.add(baby);
        vo.add("babys", babys);
        return vo;
    }

    /** A date the app sent as "yyyyMMdd" as "yyyy-MM-dd HH:mm:ss"; other text as it is. */
    private static String time(String text) {
        if (text == null || !text.matches("\\d{8}")) {
            return text;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("yyyyMMdd").parse(text));
        } catch (ParseException e) {
            return null;
        }
    }

    /** MD5 (upper case) of "k=v&...&key=KEY" over the sorted fields. */
    private static String sign(TreeMap<String, String> fields) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(KEY);
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", x));
        }
        return hex.toString();
    }

}
