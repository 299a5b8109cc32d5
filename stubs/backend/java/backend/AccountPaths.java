/*
 * Part of the server stand-in: accounts. Users come from seed/users.json and from registration;
 * SMS codes are issued here and kept (the stand-in prints them instead of texting them). The real-name
 * check (an outside identity service) is stood in for by tickets and a page of its own.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

public class AccountPaths implements Backend.Paths {

    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        // login?mobile=&password=&type=&code= : by password, or by the last SMS code sent to the mobile
        b.on("login", req -> {
            JsonObject user = b.store.find("users", "mobile", req.get("mobile"));
            if (user == null) {
                return Backend.fail("该手机号未注册");
            }
            String code = req.get("code");
            if (code != null) {
                if (!code.equals(lastCode(b, req.get("mobile")))) {
                    return Backend.fail("验证码错误");
                }
            } else if (!String.valueOf(req.get("password")).equals(Store.text(user, "password"))) {
                return Backend.fail("手机号或密码错误");
            }
            return Backend.ok(publicUser(user));
        });
        // sendCodeNew?mobile=&status=&token= : issues a 6-digit code for the mobile
        b.on("sendCodeNew", req -> {
            String mobile = req.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Backend.fail("手机号码格式不正确");
            }
            // status 1: register (the mobile must be new); 2: reset password and 3: login (it must be known)
            boolean known = b.store.find("users", "mobile", mobile) != null;
            if ("1".equals(req.get("status")) && known) {
                return Backend.fail("该手机号已注册");
            }
            if (!"1".equals(req.get("status")) && !known) {
                return Backend.fail("该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("status", req.get("status"));
            sms.addProperty("code", code);
            b.store.insert("sms", sms);
            System.out.println("backend: SMS code for " + mobile + ": " + code);
            return Backend.ok(null);
        });
        // validCode?mobile=&code= : the code must be the last one sent to the mobile
        b.on("validCode", req -> {
            String code = req.get("code");
            return code != null && code.equals(lastCode(b, req.get("mobile"))) ? Backend.ok(null) : Backend.fail("验证码错误");
        });
        // register, body ZybUser{mobile,password}: a new user; answers the user as login does
        b.on("register", req -> {
            JsonObject body = req.json();
            String mobile = Store.text(body, "mobile");
            if (mobile == null || Store.text(body, "password") == null || Store.text(body, "password").isEmpty()) {
                return Backend.fail("手机号和密码不能为空");
            }
            if (b.store.find("users", "mobile", mobile) != null) {
                return Backend.fail("该手机号已注册");
            }
            body.remove("id");
            body.addProperty("faceStatus", "0");
            return Backend.ok(publicUser(b.store.insert("users", body)));
        });
        // updatePassword?mobile=&password= : sets the password of a known mobile
        b.on("updatePassword", req -> {
            JsonObject user = b.store.find("users", "mobile", req.get("mobile"));
            String password = req.get("password");
            if (user == null) {
                return Backend.fail("该手机号未注册");
            }
            if (password == null || password.isEmpty()) {
                return Backend.fail("密码不能为空");
            }
            user.addProperty("password", password);
            return Backend.ok(publicUser(user));
        });
        // zyb/user/updateInfo, body ZybUser{id,name,gender,photoUrl?}: changes the fields sent
        b.on("zyb/user/updateInfo", req -> {
            JsonObject body = req.json();
            JsonObject user = b.store.find("users", "id", Store.text(body, "id"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            for (String field : new String[]{"name", "gender", "photoUrl"}) {
                if (Store.text(body, field) != null) {
                    user.addProperty(field, Store.text(body, field));
                }
            }
            return Backend.ok(publicUser(user));
        });
        // api/aliyun/getBasicTonken/{key}, body AttestationReq{name,idcard,biz}: a ticket and token for the
        // verification SDK on the device; answers the bare AttestationReq
        b.on("api/aliyun/getBasicTonken/*", req -> {
            JsonObject ticket = ticket(b, req.json());
            ticket.addProperty("code", 1);
            ticket.addProperty("msg", "成功");
            ticket.addProperty("ticketId", Store.text(ticket, "id"));
            return ticket;
        });
        // api/aliyun/getZhimaUrl/{key}, body AttestationReq{name,idcard,userid}: the address of the
        // certification page (served below), which returns to the app with the ticket and its sign
        b.on("api/aliyun/getZhimaUrl/*", req -> {
            JsonObject ticket = ticket(b, req.json());
            return Backend.ok(b.url() + Backend.API.substring(1) + "h5/zhima/" + Store.text(ticket, "id"));
        });
        // the certification page of a ticket: a link back to the app (RealNameActivity's deep link)
        b.on("h5/zhima/*", req -> {
            JsonObject ticket = b.store.find("zhimaTickets", "id", req.path.substring(req.path.lastIndexOf('/') + 1));
            if (ticket == null) {
                return new Backend.Html("芝麻认证", "<p>认证请求不存在</p>");
            }
            return new Backend.Html("芝麻认证", "<p>" + Store.text(ticket, "name") + "</p><a href=\"zyb://realname?params="
                    + Store.text(ticket, "id") + "&sign=" + Store.text(ticket, "sign") + "\">完成认证，返回应用</a>");
        });
        // api/aliyun/notify_zhima?params=<ticket>&sign= : the result; a valid ID number (GB 11643 check digit)
        // passes and becomes the user's idcard
        b.on("api/aliyun/notify_zhima", req -> {
            JsonObject ticket = b.store.find("zhimaTickets", "id", req.get("params"));
            if (ticket == null || !Store.text(ticket, "sign").equals(req.get("sign"))) {
                return Backend.fail("认证结果校验失败");
            }
            if (!validIdcard(Store.text(ticket, "idcard"))) {
                ticket.addProperty("status", "fail");
                return Backend.fail("认证未通过：身份证号码与姓名不符");
            }
            ticket.addProperty("status", "pass");
            JsonObject user = b.store.find("users", "id", Store.text(ticket, "userid"));
            if (user != null) {
                user.addProperty("idcard", Store.text(ticket, "idcard"));
            }
            return Backend.ok(null);
        });
    }

    /** Stores a verification request as a ticket with a random sign. */
    private JsonObject ticket(Backend b, JsonObject req) {
        JsonObject ticket = req.deepCopy();
        ticket.remove("id");
        ticket.addProperty("sign", Long.toHexString(random.nextLong()));
        ticket.addProperty("token", Long.toHexString(random.nextLong()));
        return b.store.insert("zhimaTickets", ticket);
    }

    /** An 18-character ID number whose last character is its GB 11643 check digit. */
    static boolean validIdcard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The last code sent to a mobile, or null. */
    static String lastCode(Backend b, String mobile) {
        List<JsonObject> sent = b.store.where("sms", "mobile", mobile);
        return sent.isEmpty() ? null : Store.text(sent.get(sent.size() - 1), "code");
    }

    /** The user as the app gets it: everything but the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        return out;
    }
}
