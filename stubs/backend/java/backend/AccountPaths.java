/*
 * Part of the server stand-in: accounts. Users come from seed/users.json and from registration;
 * SMS codes are issued here and kept (the stand-in prints them instead of texting them).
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
            String code = String.format("%06d", random.nextInt(1000000));
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("status", req.get("status"));
            sms.addProperty("code", code);
            b.store.insert("sms", sms);
            System.out.println("backend: SMS code for " + mobile + ": " + code);
            return Backend.ok(null);
        });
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
