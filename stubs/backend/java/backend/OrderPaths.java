/*
 * Part of the server stand-in: the user's orders, refunds and reviews of orders, coupons, and EMS shipments.
 * Orders live in "products" (shared with the certificate application, which adds its orders there):
 * {id, type "1" certificate mailing / "3" master naming, objectId, objectName, user, time, fee, expressFee,
 * otherFee (fen), number, status "1" unpaid / "2" paid / "3" closed / "6" to review / "7" reviewed /
 * "11" refunding, expressStatus "2" to ship / "3" to receive, billno, unitName, masterName}.
 * Shipments come from the seed "emsWaybills" {billno, user, goods, createTime, traces oldest first}, fed by
 * the carrier; the coupon campaign from the seed "cardCampaigns"; claimed coupons go to "productCards".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class OrderPaths implements Backend.Paths {


    @Override
    public void register(Backend b) {
        // the user's orders, newest first: LoadMoreQ{userid, type = tab (none all, "1" to pay, "2" to ship,
        // "3" to receive), first (page), size}
        b.on("zyb/product/listZybProduct", req -> {
            JsonObject q = req.json();
            String tab = Store.text(q, "type");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject p : b.store.where("products", "user", Store.text(q, "userid"))) {
                String status = Store.text(p, "status");
                String express = Store.text(p, "expressStatus");
                boolean in = tab == null || tab.isEmpty()
                        || tab.equals("1") && "1".equals(status)
                        || tab.equals("2") && "2".equals(status) && "2".equals(express)
                        || tab.equals("3") && "2".equals(status) && "3".equals(express);
                if (in) {
                    orders.add(order(p));
                }
            }
            orders.sort(Comparator.comparing((JsonObject o) -> HospitalPaths.text(o, "time")).reversed());
            return Backend.ok(HospitalPaths.page(orders, q));
        });
        // cancels (closes) an unpaid order: ?id&status; only the cancel status, "3", is taken
        b.on("zyb/product/updateStatusForClose", req -> {
            JsonObject p = b.store.find("products", "id", req.get("id"));
            if (p == null) {
                return Backend.fail("没有这个订单");
            }
            if (!"1".equals(Store.text(p, "status"))) {
                return Backend.fail("只有待付款的订单可以取消");
            }
            if (!"3".equals(req.get("status"))) {
                return Backend.fail("只能取消订单");
            }
            p.addProperty("status", "3");
            return Backend.ok(null);
        });
        // a refund request for a paid certificate mailing not yet shipped: ProductRefund{content, applyUser, productId}
        b.on("zyb/wx/pay/applyRefund", req -> {
            JsonObject refund = req.json();
            JsonObject p = b.store.find("products", "id", Store.text(refund, "productId"));
            if (p == null || !Objects.equals(Store.text(p, "user"), Store.text(refund, "applyUser"))) {
                return Backend.fail("没有这个订单");
            }
            if (!"2".equals(Store.text(p, "status")) || !"2".equals(Store.text(p, "expressStatus"))) {
                return Backend.fail("该订单已发货，不能退款");
            }
            if (HospitalPaths.text(refund, "content").trim().isEmpty()) {
                return Backend.fail("请选择退款原因");
            }
            refund.addProperty("applyTime", Store.now());
            refund.addProperty("status", "1");
            b.store.insert("refunds", refund);
            p.addProperty("status", "11");
            return Backend.ok(null);
        });
        // confirms receipt of the user's order shipped under a waybill number: ?userid&billno
        b.on("zyb/product/findEmsInfo", req -> {
            JsonObject p = null;
            for (JsonObject row : b.store.where("products", "billno", req.get("billno"))) {
                if (Objects.equals(Store.text(row, "user"), req.get("userid"))) {
                    p = row;
                }
            }
            if (p == null) {
                return Backend.fail("没有找到该快递单号的订单");
            }
            if (!"2".equals(Store.text(p, "status")) || !"3".equals(Store.text(p, "expressStatus"))) {
                return Backend.fail("该订单不在待收货状态");
            }
            p.addProperty("status", "6");
            p.addProperty("receiveTime", Store.now());
            return Backend.ok(null);
        });
        // the user's shipments, each with its latest trace (bare list of EmsDetailVO)
        b.on("findEmsByUserid", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : b.store.where("emsWaybills", "user", req.get("userid"))) {
                JsonObject vo = new JsonObject();
                vo.add("billno", w.get("billno"));
                vo.add("goods", w.get("goods"));
                vo.add("createTime", w.get("createTime"));
                JsonArray traces = w.getAsJsonArray("traces");
                if (traces.size() > 0) {
                    JsonObject last = traces.get(traces.size() - 1).getAsJsonObject();
                    vo.add("acceptTime", last.get("acceptTime"));
                    vo.add("acceptAddress", last.get("acceptAddress"));
                    vo.add("remark", last.get("remark"));
                }
                out.add(vo);
            }
            return out;
        });
        // a waybill's traces, oldest first (bare EmsTraces; none for an unknown number)
        b.on("getEmsTrack", req -> {
            JsonObject w = b.store.find("emsWaybills", "billno", req.get("billno"));
            JsonObject out = new JsonObject();
            out.add("traces", w == null ? new JsonArray() : w.get("traces"));
            return out;
        });
        // the coupon campaign: ?id
        b.on("zyb/product/card/findProductCardDetail", req -> {
            JsonObject campaign = b.store.find("cardCampaigns", "id", req.get("id"));
            if (campaign == null) {
                return Backend.fail("活动已结束");
            }
            JsonObject vo = campaign.deepCopy();
            for (JsonElement d : vo.getAsJsonArray("details")) {
                d.getAsJsonObject().addProperty("picUrl", HospitalPaths.url(b, Store.text(d.getAsJsonObject(), "picUrl")));
            }
            return Backend.ok(vo);
        });
        // claims the campaign's coupon: ?endTime&newPrice&oldPrice&startTime&type&userid; answers the coupon
        b.on("zyb/product/card/cardSave", req -> {
            JsonObject campaign = b.store.find("cardCampaigns", "type", req.get("type"));
            if (campaign == null) {
                return Backend.fail("活动已结束");
            }
            if (b.store.find("users", "id", req.get("userid")) == null) {
                return Backend.fail("请先登录");
            }
            for (JsonObject card : b.store.where("productCards", "userid", req.get("userid"))) {
                if (Store.text(campaign, "type").equals(Store.text(card, "type"))) {
                    return Backend.fail("您已经领取过该优惠券");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("userid", req.get("userid"));
            card.addProperty("type", req.get("type"));
            card.add("typeName", campaign.get("typeName"));
            card.addProperty("newPrice", Double.parseDouble(req.get("newPrice")));
            card.addProperty("oldPrice", Double.parseDouble(req.get("oldPrice")));
            card.addProperty("startTime", req.get("startTime"));
            card.addProperty("endTime", req.get("endTime"));
            card.addProperty("time", Store.now());
            return Backend.ok(b.store.insert("productCards", card));
        });
        // the user's coupons of a type: LoadMoreQ{first (page), userid, type, size}
        b.on("zyb/product/card/listProductCard", req -> {
            JsonObject q = req.json();
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject card : b.store.where("productCards", "userid", Store.text(q, "userid"))) {
                if (Store.text(q, "type") == null || Store.text(q, "type").equals(Store.text(card, "type"))) {
                    cards.add(card);
                }
            }
            return Backend.ok(HospitalPaths.page(cards, q));
        });
    }

    /** ZybProductVO of an order row. */
    private static JsonObject order(JsonObject p) {
        JsonObject vo = p.deepCopy();
        vo.add("productId", p.get("id"));
        return vo;
    }

    /**
     * The review of an order (zyb/eval/save with a ZybProductEval body: productId, content, ascore.., showName,
     * applyUser = the user's name); a paid order not yet reviewed becomes reviewed ("7").
     */
    static Object evaluate(Backend b, JsonObject eval) {
        JsonObject p = b.store.find("products", "id", Store.text(eval, "productId"));
        if (p == null) {
            return Backend.fail("没有这个订单");
        }
        String status = Store.text(p, "status");
        if ("7".equals(status)) {
            return Backend.fail("该订单已评价");
        }
        if (!"2".equals(status) && !"6".equals(status)) {
            return Backend.fail("该订单还不能评价");
        }
        if (HospitalPaths.text(eval, "content").trim().isEmpty()) {
            return Backend.fail("请输入评价内容");
        }
        eval.addProperty("applyTime", Store.now());
        b.store.insert("productEvals", eval);
        p.addProperty("status", "7");
        return Backend.ok(null);
    }
}
