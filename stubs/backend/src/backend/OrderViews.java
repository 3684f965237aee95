/*
 * Part of the backend stand-in (see Backend.java): order details and states, my orders, dispatch, car wash settlement and quotations.
 * Works on the Orders records of Orders.java (shown through Orders.simple): dispatch gives each line its Employees
 * [{EmployeeId, EmployeeName}]; settlement writes PayStatus, ReceivedAmount, CashTime, CashierName and PayRecords.
 * Records: Finances {Id, Key, Confirmed, ...the settlement record as the app sends it (EntityID = order Id)},
 * Quotations {Id, QuotationSystemId, ShopId, CreateTime, ...the quotation as the app sends it (CreateId, ConsumerId, Items...)}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static backend.Orders.fmt;
import static backend.Orders.num;
import static backend.Store.n;
import static backend.Store.s;

class OrderViews {

    static final String VOID = "已作废";

    static void register(Backend b) {
        Store st = b.store;

        b.on("/api/ConsumeOrder/GetOrderDetail", c -> {
            JsonObject o = order(st, c.p("orderId"), c.shopId());
            return o == null ? Backend.fail("订单不存在") : Orders.simple(st, o);
        });

        // status "4": not finished, "5": finished, "" any; type "1": the shop's orders, "2": mine (created or dispatched to me).
        b.on("/api/ConsumeOrder/MyOrderList", c -> {
            String me = s(c.employee(), "Id");
            String status = c.p("status");
            String kw = c.p("Keywords").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : st.where("Orders", x -> n(x, "ShopId") == c.shopId() && !VOID.equals(s(x, "Status")))) {
                JsonObject v = Orders.simple(st, o);
                boolean done = "完工".equals(s(o, "Status"));
                boolean mine = me.equals(s(v, "CreateId")) || v.get("Items").toString().contains("\"EmployeeId\":\"" + me + "\"");
                if (("4".equals(status) && !done || "5".equals(status) && done || status.isEmpty())
                        && (c.p("payStatus").isEmpty() || c.p("payStatus").equals(s(o, "PayStatus")))
                        && (!"2".equals(c.p("type")) || mine)
                        && (kw.isEmpty() || (s(v, "CarCode") + " " + s(v, "ConsumerName") + " " + s(v, "Mobile") + " "
                        + s(v, "OrderCode") + " " + v.get("Items")).contains(kw))) {
                    out.add(v);
                }
            }
            out.sort((x, y) -> s(y, "CreateTime").compareTo(s(x, "CreateTime")));
            return Backend.page(out, c.i("page", 1), c.i("size", 10));
        });

        // The chosen technicians work on every line of the order; a waiting order becomes 派工.
        b.on("/api/POS/EmployeeAPI/PostEmployeeWork", c -> {
            JsonObject o = order(st, c.p("ConsumptionId"), c.shopId());
            JsonElement employees = c.jsonObject().get("Employees");
            if (o == null || VOID.equals(s(o, "Status"))) {
                return Backend.fail("订单不存在");
            }
            if (employees == null || !employees.isJsonArray() || employees.getAsJsonArray().size() == 0) {
                return Backend.fail("请选择技师");
            }
            for (JsonObject line : Orders.lines(o)) {
                line.add("Employees", employees);
            }
            if ("待派工".equals(s(o, "Status"))) {
                o.addProperty("Status", "派工");
            }
            return Backend.ok(true);
        });

        // Plain "1" / "-1". state "已完工" (or 5) finishes the order, 4 marks it dispatched, 2 puts it back to 待派工 (edited).
        b.on("/api/ConsumptionAPI/UpdateConsumptionState", c -> {
            JsonObject o = order(st, c.p("consumptionId"), c.i("shopCode", 0));
            String state = c.p("state");
            String status = "已完工".equals(state) || "5".equals(state) ? "完工"
                    : "4".equals(state) ? "派工" : "2".equals(state) ? "待派工" : null;
            if (o == null || status == null || VOID.equals(s(o, "Status"))) {
                return Backend.raw("-1");
            }
            o.addProperty("Status", status);
            return Backend.raw("1");
        });

        // Plain "1" / "-1": a paid or partly paid order stays; the card counts a voided order used go back.
        b.on("/api/POS/ConsumptionAPI/CancellationCon", c -> {
            JsonObject o = order(st, c.p("consumptionID"), c.shopId());
            if (o == null || VOID.equals(s(o, "Status")) || "已支付".equals(s(o, "PayStatus")) || "部分支付".equals(s(o, "PayStatus"))) {
                return Backend.raw("-1");
            }
            Orders.card(st, o, 1);
            o.addProperty("Status", VOID);
            return Backend.raw("1");
        });

        // The car-wash items; each is washed once (SelectNumber 1), the count a card item gives up for it.
        b.on("/api/CheckCar/Customer/GetXCProdItems", c -> {
            String kw = c.p("Keyword").trim();
            JsonArray out = new JsonArray();
            for (JsonObject p : st.where("Products", x -> n(x, "ShopId") == c.shopId()
                    && x.has("IsCarWash") && x.get("IsCarWash").getAsBoolean())) {
                if (kw.isEmpty() || s(p, "ProdItemName").contains(kw) || s(p, "SearchCode").contains(kw)) {
                    JsonObject item = Orders.item(p);
                    item.addProperty("SelectNumber", 1);
                    out.add(item);
                }
            }
            return out;
        });

        b.on("/api/MemberCard/ComparePassword", c -> {
            JsonObject card = st.byId("Cards", c.i("CustCardId", 0));
            if (card == null) {
                return Backend.fail("会员卡不存在");
            }
            return s(card, "Password").equals(c.p("Password")) ? Backend.ok(true) : Backend.fail("会员卡密码错误");
        });

        // Keeps the settlement record and answers its key; ConfirmFinance books it on the order.
        b.on("/api/POS/FinanceAPI/PreFinance", c -> {
            JsonObject r = c.jsonObject();
            JsonObject o = order(st, s(r, "EntityID"), c.shopId());
            if (o == null || VOID.equals(s(o, "Status"))) {
                return Backend.fail("订单不存在");
            }
            if ("已支付".equals(s(o, "PayStatus"))) {
                return Backend.fail("订单已结算");
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            r.addProperty("Key", key);
            r.addProperty("Confirmed", false);
            st.add("Finances", r);
            return key;
        });

        // Books the settlement: one pay record a method (现金, 去零头, 挂账; else the member card), the received sum and state.
        b.on("/api/POS/FinanceAPI/ConfirmFinance", c -> {
            JsonObject f = st.first("Finances", x -> s(x, "Key").equals(c.p("key")) && !x.get("Confirmed").getAsBoolean());
            JsonObject o = f == null ? null : order(st, s(f, "EntityID"), c.shopId());
            if (o == null || "已支付".equals(s(o, "PayStatus"))) {
                return Backend.fail("结算信息不存在");
            }
            f.addProperty("Confirmed", true);
            JsonArray pays = o.has("PayRecords") ? o.getAsJsonArray("PayRecords") : new JsonArray();
            int before = pays.size();
            String[][] methods = {{"现金", "CashReceive"}, {"去零头", "DiscountMoney"}, {"挂账", "HangingPayMoney"}};
            for (String[] m : methods) {
                if (num(s(f, m[1])) > 0) {
                    pays.add(pay(st, o, f, m[0], s(f, m[1])));
                }
            }
            if (pays.size() == before) {
                pays.add(pay(st, o, f, s(f, "MemberCode").isEmpty() ? "现金" : "会员卡", "0"));
            }
            o.add("PayRecords", pays);
            double received = num(s(o, "ReceivedAmount")) + num(s(f, "CashReceive")) + num(s(f, "DiscountMoney"));
            o.addProperty("ReceivedAmount", fmt(received));
            o.addProperty("CashTime", s(f, "CashTime"));
            o.addProperty("CashierName", s(pays.get(pays.size() - 1).getAsJsonObject(), "CashierName"));
            o.addProperty("PayStatus", received >= num(s(o.getAsJsonObject("Main"), "Price")) - 0.005 ? "已支付"
                    : num(s(f, "HangingPayMoney")) > 0 ? "挂单" : received > 0 ? "部分支付" : "未支付");
            return s(o, "Id");
        });

        // The shop's quotations, or one employee's (EmployeeId) or one customer's (ConsumerId), by keyword.
        b.on("/api/Car/QuotSystemList", c -> {
            String kw = c.p("Keyword").trim();
            List<JsonObject> out = st.where("Quotations", q -> n(q, "ShopId") == c.shopId()
                    && (c.p("EmployeeId").isEmpty() || c.p("EmployeeId").equals(s(q, "CreateId")))
                    && (c.p("ConsumerId").isEmpty() || c.p("ConsumerId").equals(s(q, "ConsumerId")))
                    && (kw.isEmpty() || (s(q, "CarCode") + " " + s(q, "ConsumerName") + " " + s(q, "Mobile") + " "
                    + q.get("Items")).contains(kw)));
            out.sort((x, y) -> s(y, "CreateTime").compareTo(s(x, "CreateTime")));
            return Backend.page(out, c.i("Page", 1), c.i("Size", 10));
        });

        b.on("/api/Car/DeleteQuotation", c -> st.remove("Quotations", q -> s(q, "QuotationSystemId").equals(c.p("id"))
                && n(q, "ShopId") == c.shopId()) ? Backend.ok(true) : Backend.fail("报价单不存在"));

        // Creates a quotation, or updates the one its QuotationSystemId names.
        b.on("/api/Car/EditQuotSystem", c -> {
            JsonObject q = c.jsonObject();
            if (!q.has("Items") || !q.get("Items").isJsonArray() || q.getAsJsonArray("Items").size() == 0) {
                return Backend.fail("请选择报价内容");
            }
            q.addProperty("ShopId", c.shopId());
            JsonObject old = st.first("Quotations", x -> s(x, "QuotationSystemId").equals(s(q, "QuotationSystemId"))
                    && n(x, "ShopId") == c.shopId());
            if (old != null) {
                for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                    if (!e.getKey().equals("Id") && !e.getKey().equals("CreateTime")) {
                        old.add(e.getKey(), e.getValue());
                    }
                }
                return Backend.created(true, s(old, "QuotationSystemId"));
            }
            q.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            int id = st.add("Quotations", q);
            q.addProperty("QuotationSystemId", String.valueOf(id));
            return Backend.created(true, id);
        });
    }

    static JsonObject order(Store st, String id, int shopId) {
        return st.first("Orders", o -> s(o, "Id").equals(id) && n(o, "ShopId") == shopId);
    }

    private static JsonObject pay(Store st, JsonObject order, JsonObject f, String payment, String amount) {
        JsonObject p = new JsonObject();
        p.addProperty("OrderId", s(order, "Id"));
        p.addProperty("Payment", payment);
        p.addProperty("PayAmount", amount);
        p.addProperty("PayTime", s(f, "CashTime"));
        p.addProperty("Cashier", s(f, "Cashier"));
        JsonObject e = st.byId("Employees", n(f, "Cashier"));
        p.addProperty("CashierName", e == null ? "" : s(e, "RealName"));
        return p;
    }
}
