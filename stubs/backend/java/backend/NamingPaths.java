/*
 * Part of the server stand-in: the naming service. Masters come from the seed "masters"; a naming request
 * (zyb/named/save) is stored in "namedOrders" with its unpaid order in "products" (type "3"); the names a
 * master proposes ("masterNames", entered by the master: seed) are listed per request; rating the service
 * stores "namedEvals", marks the chosen name and the order reviewed. Name checks count the names the
 * stand-in holds: the archived births ("archChildren") and the users.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NamingPaths implements Backend.Paths {

    private static final String[] STARS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座"};
    private static final String[] STAR_DATES = {"12.22-1.19", "1.20-2.18", "2.19-3.20", "3.21-4.19", "4.20-5.20", "5.21-6.21",
            "6.22-7.22", "7.23-8.22", "8.23-9.22", "9.23-10.23", "10.24-11.22", "11.23-12.21"};
    private static final int[] STAR_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    @Override
    public void register(Backend b) {
        // how many share a name: ParamVO{userid, param1 = name}; code = the babies with it (0: none)
        b.on("cert/info/listSameName", req -> {
            String name = HospitalPaths.text(req.json(), "param1").trim();
            if (name.isEmpty()) {
                return Backend.fail("宝宝姓名不能为空");
            }
            Map<Integer, Integer> byStar = new LinkedHashMap<>();
            int babies = 0;
            for (JsonObject child : b.store.where("archChildren", "name", name)) {
                LocalDateTime t = LocalDateTime.parse(Store.text(child, "birthday"), Store.TIME);
                int star = star(t.getMonthValue(), t.getDayOfMonth());
                byStar.merge(star, 1, Integer::sum);
                babies++;
            }
            JsonArray constellations = new JsonArray();
            for (Map.Entry<Integer, Integer> e : byStar.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("name", STARS[e.getKey()]);
                c.addProperty("date", STAR_DATES[e.getKey()]);
                c.addProperty("url", HospitalPaths.url(b, "star.png"));
                c.addProperty("total", e.getValue());
                constellations.add(c);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", babies + b.store.where("users", "name", name).size());
            data.addProperty("babyTotal", babies);
            data.add("constellations", constellations);
            JsonObject out = Backend.ok(data);
            out.addProperty("code", babies);
            out.addProperty("msg", babies == 0 ? "暂未发现同名宝宝" : "成功");
            return out;
        });
        // the masters, a page by row offset: LoadMoreQ{first (offset), size} (bare list of ZybMasterVO)
        b.on("zyb/master/load", req -> {
            JsonObject q = req.json();
            int first = (int) HospitalPaths.number(q, "first");
            int size = (int) HospitalPaths.number(q, "size");
            List<JsonObject> masters = b.store.table("masters");
            List<JsonObject> out = new ArrayList<>();
            for (int i = Math.max(0, first); i < masters.size() && i < first + size; i++) {
                JsonObject m = masters.get(i);
                JsonObject master = new JsonObject();
                for (String f : new String[]{"id", "name", "remark", "fee"}) {
                    master.add(f, m.get(f));
                }
                JsonArray pics = new JsonArray();
                m.getAsJsonArray("pics").forEach(p -> {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("picUrl", HospitalPaths.url(b, p.getAsString()));
                    pics.add(pic);
                });
                JsonObject vo = new JsonObject();
                vo.add("master", master);
                vo.add("masterPic", pics);
                out.add(vo);
            }
            return out;
        });
        // a naming request (ZybNamed{namedUser = the user, master, surname, gender, nameNumber, birthday,
        // ethnicity, avoid, require}) and its unpaid order; answers the request's id
        b.on("zyb/named/save", req -> {
            JsonObject named = req.json();
            JsonObject user = b.store.find("users", "id", Store.text(named, "namedUser"));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            JsonObject master = b.store.find("masters", "id", Store.text(named, "master"));
            if (master == null) {
                return Backend.fail("请选择起名大师");
            }
            if (HospitalPaths.text(named, "surname").trim().isEmpty()) {
                return Backend.fail("宝宝的姓不能为空");
            }
            named.remove("id");
            named.add("masterName", master.get("name"));
            named.add("fee", master.get("fee"));
            named.addProperty("time", Store.now());
            b.store.insert("namedOrders", named);
            JsonObject product = new JsonObject();
            product.addProperty("type", "3");
            product.add("objectId", named.get("id"));
            product.addProperty("objectName", "宝宝起名");
            product.add("user", named.get("namedUser"));
            product.add("time", named.get("time"));
            product.add("fee", master.get("fee"));
            product.addProperty("expressFee", 0);
            product.add("otherFee", master.get("fee"));
            product.addProperty("number", 1);
            product.addProperty("status", "1");
            product.addProperty("expressStatus", "0");
            product.add("masterName", master.get("name"));
            b.store.insert("products", product);
            named.add("productId", product.get("id"));
            return Backend.ok(Store.text(named, "id"));
        });
        // a naming request as ZybNamedVO (bare; null when there is none)
        b.on("zyb/named/findById", req -> {
            JsonObject named = b.store.find("namedOrders", "id", req.get("id"));
            if (named == null) {
                return null;
            }
            JsonObject vo = new JsonObject();
            for (String f : new String[]{"masterName", "surname", "gender", "birthday", "ethnicity", "require", "avoid", "fee", "productId"}) {
                vo.add(f, named.get(f));
            }
            vo.add("namenumber", named.get("nameNumber"));
            vo.add("nameduser", named.get("namedUser"));
            return vo;
        });
        // the names proposed for a request (?id = the request's or its order's id; bare list)
        b.on("zyb/named/listByNamed", req -> {
            JsonObject named = namedOrder(b, req.get("id"));
            return named == null ? new JsonArray() : b.store.where("masterNames", "named", Store.text(named, "id"));
        });
        // rates a paid naming order: ?id (the order's or the request's id)&namedId (the chosen name), body ZybEval
        b.on("zyb/product/updateStatusForEval", req -> {
            JsonObject named = namedOrder(b, req.get("id"));
            JsonObject product = named == null ? null : b.store.find("products", "id", Store.text(named, "productId"));
            if (product == null) {
                return Backend.fail("没有这个订单");
            }
            String status = Store.text(product, "status");
            if ("7".equals(status)) {
                return Backend.fail("该订单已评价");
            }
            if (!"2".equals(status) && !"6".equals(status)) {
                return Backend.fail("订单未付款，不能评价");
            }
            JsonObject eval = req.json();
            if (HospitalPaths.text(eval, "content").trim().isEmpty()) {
                return Backend.fail("评论内容不能为空");
            }
            JsonObject name = b.store.find("masterNames", "id", req.get("namedId"));
            if (name != null && Store.text(named, "id").equals(Store.text(name, "named"))) {
                name.addProperty("selectStatus", "1");
            }
            eval.add("productId", product.get("id"));
            eval.add("named", named.get("id"));
            eval.addProperty("namedId", req.get("namedId"));
            b.store.insert("namedEvals", eval);
            product.addProperty("status", "7");
            return Backend.ok(null);
        });
        // a free name test: YwNamedParam{userid, xing, ming, xb, birthDay}; answers the address of its result page
        b.on("api/ywname/getNamedTestUrl", req -> {
            JsonObject test = req.json();
            if (HospitalPaths.text(test, "xing").isEmpty() || HospitalPaths.text(test, "ming").isEmpty()) {
                return Backend.fail("请输入宝宝的姓名");
            }
            test.addProperty("time", Store.now());
            b.store.insert("namedTests", test);
            return Backend.ok(b.url() + Backend.API.substring(1) + "api/ywname/namedTest/" + Store.text(test, "id"));
        });
        // the result page of a name test: the name, and how many babies the stand-in holds with it
        b.on("api/ywname/namedTest/*", req -> {
            JsonObject test = b.store.find("namedTests", "id", req.path.substring(req.path.lastIndexOf('/') + 1));
            if (test == null) {
                return new Backend.Html("测名结果", "<p>没有这次测名</p>");
            }
            String name = Store.text(test, "xing") + Store.text(test, "ming");
            int same = b.store.where("archChildren", "name", name).size();
            return new Backend.Html("测名结果", "<p>姓名：" + name + "（" + HospitalPaths.text(test, "xb") + "）</p><p>出生日期："
                    + HospitalPaths.text(test, "birthDay") + "</p><p>同名宝宝：" + same + " 人</p>");
        });
    }

    /** A naming request by its id, or by the id of its order. */
    private static JsonObject namedOrder(Backend b, String id) {
        JsonObject named = b.store.find("namedOrders", "id", id);
        return named != null ? named : b.store.find("namedOrders", "productId", id);
    }

    private static int star(int month, int day) {
        return (day < STAR_STARTS[month - 1] ? month - 1 : month) % 12;
    }
}
