/*
 * Part of the backend stand-in (see Backend.java): products and services, the order form, member cards, coupons, labels,
 * stock checks and order creation, and a customer's order history at reception.
 *
 * ProdCates: {Id (= ProdCateId), ProdCateName, ParentId}; the roots are 1 服务 and 2 配件 (ParentId 0).
 * Products: {Id (= ProdItemId), ShopId, ProdType 服务|配件, ProdCateId, ProdItemName, SearchCode, Price, WorkHour,
 *   CarGradeSetting, NormalPrice, MediumPrice, TopPrice; parts also BrandName, ModelNum, Spec, FitModels [car models the
 *   part fits, empty = all]; IsCarWash: true for the car-wash items}. item(p) gives one as the app's ProdItemModel
 *   (OldPrice: its list price).
 * Orders: the PostConsumption JSON object as the app sends it (Main, ConsumptionSrvMs, ConsumptionPrdctMs, Card,
 *   CardDetails, OrderExtend, OrderBringItem, IsOtherAmount, OrderType, ...), each service/part line given its own
 *   DetailsServId/DetailsProdId, plus at the top level: Id, OrderCode (= Main.ConsumptionCode), Status
 *   (待派工 | 派工 | 完工 | 已作废), PayStatus (未支付 | 部分支付 | 挂单 | 已支付), CreateTime (yyyy-MM-dd HH:mm:ss),
 *   ShopId, EmployeeId (creator), ConsumerId ("" when anonymous), CarCode; and, written by settlement, ReceivedAmount and
 *   PayRecords. simple(st, order) gives one as the app's SimpleOrderModel (order lists and details).
 * OrderLabels: {Id (= OrderLabelId), ShopId, OrderLabelName, Sort, Status}.
 * Coupons: a customer's exchange coupons {Id (= ID), ShopId, ConsumerId, CouponId, CouponName, CouponInfoCode,
 *   PeriodEndTime ("" = no end), RemainNum, ItemIds [product ids it may be exchanged for]}.
 * ServicePackages: {Id, ShopId, SPName, ServicePKItem [{ObjId (product id), Quantity, Price (package price)}]}.
 * Stock (CheckSotck) is read from Stocks {ShopId, ProdItemId, StoreNum, LockNum} (Reminders.java); the check is on when
 *   the shop's record (Shops) has NegativeStock true.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static backend.Store.n;
import static backend.Store.s;

class Orders {

    static final String SERVICE = "服务";
    static final String PART = "配件";

    static void register(Backend b) {
        Store st = b.store;

        b.on("/api/Product/GetProdCate", c -> cates(st, c.i("parentId", 0)));

        b.on("/api/Product/PageProdItem", c -> {
            int cate = c.i("prodType", 0);
            String keyword = c.p("keyword");
            String model = c.p("AdaptationModel");
            if (!c.p("vin").isEmpty()) {
                JsonObject car = st.first("Cars", o -> s(o, "VINCode").equalsIgnoreCase(c.p("vin")));
                model = car == null ? "-" : s(car, "Model");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.where("Products", o -> n(o, "ShopId") == c.shopId())) {
                if (inCate(st, n(p, "ProdCateId"), cate)
                        && (keyword.isEmpty() || s(p, "ProdItemName").contains(keyword)
                        || s(p, "SearchCode").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))
                        && (model.isEmpty() || fits(p, model))) {
                    out.add(item(p));
                }
            }
            return Backend.page(out, c.i("page", 1), c.i("size", 10));
        });

        b.on("/api/Product/CheckSotck", c -> {
            JsonObject body = c.jsonObject();
            JsonObject old = st.byId("Orders", n(body, "OrderId"));
            for (JsonElement e : body.getAsJsonArray("Items")) {
                JsonObject line = e.getAsJsonObject();
                int id = n(line, "ProductId");
                JsonObject stock = st.first("Stocks", o -> n(o, "ProdItemId") == id && n(o, "ShopId") == c.shopId());
                double free = stock == null ? 0 : num(s(stock, "StoreNum")) - num(s(stock, "LockNum"));
                if (old != null) {
                    free += partQuantity(old, id);
                }
                if (num(s(line, "Num")) > free) {
                    JsonObject p = st.byId("Products", id);
                    return new Backend.Envelope(false, p == null ? s(line, "ProductId") : s(p, "ProdItemName"), null, "0");
                }
            }
            return Backend.ok(true);
        });

        // The shop's business settings; NegativeStock: parts stock is checked before an order (CheckSotck).
        b.on("/api/Shop/BussinessSetting", c -> {
            JsonObject shop = st.byId("Shops", c.shopId());
            JsonObject r = new JsonObject();
            r.addProperty("NegativeStock", shop.has("NegativeStock") && shop.get("NegativeStock").getAsBoolean());
            return r;
        });

        b.on("/api/POS/ConsumptionAPI/PostConsumption", c -> post(st, c));

        b.on("/api/ConsumeOrder/GetOrderLabels", c -> {
            List<JsonObject> labels = st.where("OrderLabels", o -> n(o, "ShopId") == c.shopId() && n(o, "Status") == 1);
            labels.sort((x, y) -> n(x, "Sort") - n(y, "Sort"));
            JsonArray out = new JsonArray();
            for (JsonObject l : labels) {
                JsonObject o = l.deepCopy();
                o.addProperty("OrderLabelId", n(l, "Id"));
                out.add(o);
            }
            return out;
        });

        b.on("/api/Product/GetConsumerBeforeOrderItemInfo", c -> {
            String item = c.p("prodItemId");
            for (JsonObject order : history(st, c, c.p("consumerId"))) {
                if (n(order, "Id") == c.i("currentOrderId", 0)) {
                    continue;
                }
                for (JsonObject line : lines(order)) {
                    if (item.equals(lineItemId(line))) {
                        JsonObject r = new JsonObject();
                        r.addProperty("UnitPrice", s(line, "RatePrice"));
                        r.addProperty("CreateTime", s(order, "CreateTime"));
                        return r;
                    }
                }
            }
            return Backend.ok(null);
        });

        b.on("/api/Coupon/GetCouponListByCustID", c -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            JsonArray out = new JsonArray();
            for (JsonObject k : st.where("Coupons", o -> s(o, "ConsumerId").equals(c.p("custId"))
                    && n(o, "ShopId") == c.i("Shopid", c.shopId()) && num(s(o, "RemainNum")) > 0
                    && (s(o, "PeriodEndTime").isEmpty() || s(o, "PeriodEndTime").compareTo(today) >= 0))) {
                JsonObject o = k.deepCopy();
                o.addProperty("ID", s(k, "Id"));
                o.remove("ItemIds");
                if (s(k, "PeriodEndTime").isEmpty()) {
                    o.remove("PeriodEndTime");
                }
                out.add(o);
            }
            return out;
        });

        b.on("/api/Coupon/GetCouponItemLists", c -> {
            JsonObject k = st.byId("Coupons", c.i("couponid", 0));
            if (k == null) {
                return Backend.fail("兑换券不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement id : k.getAsJsonArray("ItemIds")) {
                JsonObject p = st.byId("Products", id.getAsInt());
                if (p != null) {
                    out.add(item(p));
                }
            }
            return out;
        });

        b.on("/api/Product/ServicePackageService", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject pkg : st.where("ServicePackages", o -> n(o, "ShopId") == c.shopId())) {
                JsonObject o = pkg.deepCopy();
                double sum = 0;
                for (JsonElement e : o.getAsJsonArray("ServicePKItem")) {
                    JsonObject i = e.getAsJsonObject();
                    JsonObject p = st.byId("Products", n(i, "ObjId"));
                    i.addProperty("ObjName", s(p, "ProdItemName"));
                    i.addProperty("ObjType", s(p, "ProdType"));
                    sum += num(s(i, "Quantity"));
                }
                o.addProperty("Sum", fmt(sum));
                out.add(o);
            }
            return out;
        });

        // The counts of what the reception tabs list: cards, orders, quotations, open maintenance items, arrears,
        // unfinished orders, sent exterior inspections, appointments and check orders.
        b.on("/api/Consumer/GetConsumerHistoryInfo", c -> {
            String cid = c.p("consumerId");
            String carId = c.p("carId");
            JsonObject car = st.byId("Cars", c.i("carId", 0));
            String code = car == null ? "-" : s(car, "CarCode");
            List<JsonObject> orders = history(st, c, cid);
            JsonObject r = new JsonObject();
            r.addProperty("CardCount", mine(st, c, "Cards", o -> s(o, "ConsumerId").equals(cid)));
            r.addProperty("OrderCount", orders.size());
            r.addProperty("QuotationCount", mine(st, c, "Quotations", o -> s(o, "ConsumerId").equals(cid)));
            r.addProperty("MaintainCount", mine(st, c, "Maintains", o -> s(o, "CarCode").equals(code)
                    && !(o.has("Closed") && o.get("Closed").getAsBoolean())));
            r.addProperty("CreditCount", count(orders, true));
            r.addProperty("UnfinishedOrdersCount", count(orders, false));
            r.addProperty("CarInspectionCount", mine(st, c, "Inspections", o -> s(o, "CarId").equals(carId) && "1".equals(s(o, "Status"))));
            r.addProperty("ApptCount", mine(st, c, "Appointments", o -> s(o, "CustomerID").equals(cid)));
            r.addProperty("CheckCarCount", mine(st, c, "CheckOrders", o -> s(o, "CarId").equals(carId)));
            return r;
        });

        b.on("/api/ConsumeOrder/OrderHistory", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : history(st, c, c.p("consumerId"))) {
                out.add(simple(st, order));
            }
            return Backend.page(out, c.i("page", 1), c.i("size", 10));
        });

        b.on("/api/Finance/PageCusnsumerOrderNoPay", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : history(st, c, c.p("consumerId"))) {
                if (arrears(order)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ShopName", s(order.getAsJsonObject("Main"), "_prddc_ShopName"));
                    o.addProperty("NoPayAmount", fmt(num(s(order.getAsJsonObject("Main"), "Price")) - num(s(order, "ReceivedAmount"))));
                    o.addProperty("CreateTime", s(order, "CreateTime"));
                    JsonArray items = new JsonArray();
                    for (JsonObject line : lines(order)) {
                        JsonObject i = new JsonObject();
                        i.addProperty("ItemName", lineName(line));
                        i.addProperty("Num", s(line, "Number"));
                        items.add(i);
                    }
                    o.add("Items", items);
                    out.add(o);
                }
            }
            return Backend.page(out, c.i("page", 1), c.i("size", 10));
        });

        b.on("/api/ConsumeOrder/GetUnfinishedOrderList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject order : history(st, c, c.p("consumerId"))) {
                if (!"完工".equals(s(order, "Status"))) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"OrderCode", "CarCode", "Status", "PayStatus"}) {
                        o.addProperty(k, s(order, k));
                    }
                    o.addProperty("ShopName", s(order.getAsJsonObject("Main"), "_prddc_ShopName"));
                    JsonArray items = new JsonArray();
                    for (JsonObject line : lines(order)) {
                        JsonObject i = new JsonObject();
                        i.addProperty("ProdName", lineName(line));
                        i.addProperty("SaleNum", s(line, "Number"));
                        i.addProperty("Price", s(line, "RatePrice"));
                        items.add(i);
                    }
                    o.add("ProductNameList", items);
                    out.add(o);
                }
            }
            return out;
        });
    }

    // ---- products ----

    /** The categories under a parent, each with its own children. */
    static JsonArray cates(Store st, int parent) {
        JsonArray out = new JsonArray();
        for (JsonObject cate : st.where("ProdCates", o -> n(o, "ParentId") == parent)) {
            JsonObject o = new JsonObject();
            o.addProperty("ProdCateId", s(cate, "Id"));
            o.addProperty("ProdCateName", s(cate, "ProdCateName"));
            o.add("Children", cates(st, n(cate, "Id")));
            out.add(o);
        }
        return out;
    }

    /** Whether a category is the given one or lies under it. */
    static boolean inCate(Store st, int cate, int under) {
        for (JsonObject c = st.byId("ProdCates", cate); c != null; c = st.byId("ProdCates", n(c, "ParentId"))) {
            if (n(c, "Id") == under) {
                return true;
            }
        }
        return false;
    }

    static boolean fits(JsonObject p, String model) {
        if (!PART.equals(s(p, "ProdType")) || !p.has("FitModels") || p.getAsJsonArray("FitModels").size() == 0) {
            return true;
        }
        for (JsonElement m : p.getAsJsonArray("FitModels")) {
            if (model.contains(m.getAsString()) || m.getAsString().contains(model)) {
                return true;
            }
        }
        return false;
    }

    /** A product as the app's ProdItemModel; a part's Remark names the car models it fits. */
    static JsonObject item(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("ProdItemId", s(p, "Id"));
        o.addProperty("ProductName", s(p, "ProdItemName"));
        o.addProperty("OldPrice", s(p, "Price"));
        if (PART.equals(s(p, "ProdType"))) {
            List<String> models = new ArrayList<>();
            for (JsonElement m : p.has("FitModels") ? p.getAsJsonArray("FitModels") : new JsonArray()) {
                models.add(m.getAsString());
            }
            o.addProperty("Remark", models.isEmpty() ? "通用" : String.join("/", models));
        }
        o.remove("FitModels");
        return o;
    }

    // ---- orders ----

    /** Creates an order, or re-saves the one Main.ConsumptionId names; card items and coupons used are deducted. */
    static Object post(Store st, Backend.Call c) {
        JsonObject order = c.jsonObject();
        JsonObject main = order.getAsJsonObject("Main");
        if (main == null) {
            return Backend.fail("订单数据不完整");
        }
        JsonObject old = s(main, "ConsumptionId").isEmpty() ? null : st.byId("Orders", n(main, "ConsumptionId"));
        if (!s(main, "ConsumptionId").isEmpty() && old == null) {
            return Backend.fail("订单不存在");
        }
        if (lines(order).isEmpty()) {
            return Backend.fail("请选择项目");
        }
        if (old != null) {
            card(st, old, 1);
        }
        String shortItem = card(st, order, -1);
        if (shortItem != null) {
            if (old != null) {
                card(st, old, -1);
            }
            return Backend.fail(shortItem + "剩余次数不足");
        }
        for (JsonObject line : lines(order)) {
            String coupon = s(line, "CouponCode");
            boolean had = false;
            for (JsonObject l : old == null ? Collections.<JsonObject>emptyList() : lines(old)) {
                had |= coupon.equals(s(l, "CouponCode"));
            }
            JsonObject k = coupon.isEmpty() || had ? null : st.first("Coupons", o -> s(o, "CouponInfoCode").equals(coupon));
            if (k != null) {
                k.addProperty("RemainNum", fmt(num(s(k, "RemainNum")) - 1));
            }
        }
        int line = nextLineId(st);
        for (JsonObject l : lines(order)) {
            if (lineId(l).isEmpty()) {
                l.addProperty(l.has("ServerId") ? "DetailsServId" : "DetailsProdId", String.valueOf(line++));
            }
        }
        int id;
        if (old == null) {
            order.addProperty("Status", "待派工");
            order.addProperty("PayStatus", "未支付");
            order.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            order.addProperty("EmployeeId", n(c.employee(), "Id"));
            id = st.add("Orders", order);
        } else {
            id = n(old, "Id");
            for (JsonObject was : lines(old)) {
                for (JsonObject l : lines(order)) {
                    if (was.has("Employees") && lineId(was).equals(lineId(l))) {
                        l.add("Employees", was.get("Employees"));
                    }
                }
            }
            for (String k : new ArrayList<>(old.keySet())) {
                if (!Arrays.asList("Id", "Status", "PayStatus", "CreateTime", "EmployeeId", "ReceivedAmount", "PayRecords").contains(k)) {
                    old.remove(k);
                }
            }
            for (Map.Entry<String, JsonElement> e : order.entrySet()) {
                if (!old.has(e.getKey())) {
                    old.add(e.getKey(), e.getValue());
                }
            }
            order = old;
        }
        order.addProperty("OrderCode", s(main, "ConsumptionCode"));
        order.addProperty("ShopId", c.shopId());
        order.addProperty("ConsumerId", "匿名开单".equals(s(main, "ConsumptionType")) ? "" : s(main, "CustomerCode"));
        order.addProperty("CarCode", s(main, "_srddc_CarCode"));
        main.addProperty("ConsumptionId", String.valueOf(id));
        return Backend.created(s(main, "ConsumptionCode"), id);
    }

    /**
     * Applies an order's card lines to the member card's items (sign -1 uses them, +1 gives them back); on a shortage
     * nothing changes and the item's name is returned.
     */
    static String card(Store st, JsonObject order, int sign) {
        JsonArray details = order.getAsJsonArray("CardDetails");
        List<Object[]> changes = new ArrayList<>();
        for (int i = 0; details != null && i < details.size(); i++) {
            JsonObject d = details.get(i).getAsJsonObject();
            JsonObject card = st.byId("Cards", n(d, "MemberId"));
            JsonObject item = null;
            for (JsonElement e : card == null ? new JsonArray() : card.getAsJsonArray("Items")) {
                JsonObject it = e.getAsJsonObject();
                if (s(it, "Id").equals(s(d, "DetailsID")) || item == null && s(it, "Name").equals(s(d, "_srddc_DetailsName"))) {
                    item = it;
                }
            }
            if (item == null) {
                return s(d, "_srddc_DetailsName");
            }
            double left = num(s(item, "Number")) + sign * num(s(d, "ConsumeNumber"));
            if (left < 0) {
                return s(d, "_srddc_DetailsName");
            }
            changes.add(new Object[]{item, fmt(left)});
        }
        for (Object[] ch : changes) {
            ((JsonObject) ch[0]).addProperty("Number", (String) ch[1]);
        }
        return null;
    }

    /** Order lines are numbered across all orders. */
    static int nextLineId(Store st) {
        int next = 1;
        for (JsonObject o : st.list("Orders")) {
            for (JsonObject l : lines(o)) {
                next = Math.max(next, (int) num(lineId(l)) + 1);
            }
        }
        return next;
    }

    /** The service lines, then the part lines, of an order. */
    static List<JsonObject> lines(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (String key : new String[]{"ConsumptionSrvMs", "ConsumptionPrdctMs"}) {
            JsonArray a = order.getAsJsonArray(key);
            for (int i = 0; a != null && i < a.size(); i++) {
                out.add(a.get(i).getAsJsonObject());
            }
        }
        return out;
    }

    static String lineId(JsonObject line) {
        return s(line, line.has("ServerId") ? "DetailsServId" : "DetailsProdId");
    }

    static String lineItemId(JsonObject line) {
        return line.has("ServerId") ? s(line, "ServerId") : s(line, "ProductId");
    }

    static String lineName(JsonObject line) {
        return line.has("ServerId") ? s(line, "ServerName") : s(line, "ProductName");
    }

    static double partQuantity(JsonObject order, int productId) {
        double q = 0;
        JsonArray a = order.getAsJsonArray("ConsumptionPrdctMs");
        for (int i = 0; a != null && i < a.size(); i++) {
            q += n(a.get(i).getAsJsonObject(), "ProductId") == productId ? num(s(a.get(i).getAsJsonObject(), "Number")) : 0;
        }
        return q;
    }

    static int mine(Store st, Backend.Call c, String collection, Predicate<JsonObject> test) {
        return st.where(collection, o -> n(o, "ShopId") == c.shopId() && test.test(o)).size();
    }

    /** A customer's orders, not voided, newest first. */
    static List<JsonObject> history(Store st, Backend.Call c, String consumerId) {
        List<JsonObject> out = st.where("Orders", o -> n(o, "ShopId") == c.shopId() && !consumerId.isEmpty() && s(o, "ConsumerId").equals(consumerId)
                && !"已作废".equals(s(o, "Status")));
        out.sort((x, y) -> s(y, "CreateTime").compareTo(s(x, "CreateTime")));
        return out;
    }

    /** Finished but not fully paid. */
    static boolean arrears(JsonObject order) {
        return "完工".equals(s(order, "Status")) && !"已支付".equals(s(order, "PayStatus"));
    }

    static int count(List<JsonObject> orders, boolean arrears) {
        int k = 0;
        for (JsonObject o : orders) {
            k += (arrears ? arrears(o) : !"完工".equals(s(o, "Status"))) ? 1 : 0;
        }
        return k;
    }

    /** An order as the app's SimpleOrderModel. */
    static JsonObject simple(Store st, JsonObject order) {
        JsonObject main = order.getAsJsonObject("Main");
        JsonObject r = new JsonObject();
        r.addProperty("OrderId", s(order, "Id"));
        for (String k : new String[]{"OrderCode", "Status", "PayStatus", "CreateTime", "ShopId", "ConsumerId", "CarCode"}) {
            r.addProperty(k, s(order, k));
        }
        r.addProperty("ReceivableAmount", fmt(num(s(main, "Price"))));
        r.addProperty("ReceivedAmount", fmt(num(s(order, "ReceivedAmount"))));
        JsonObject customer = st.byId("Customers", n(order, "ConsumerId"));
        r.addProperty("ConsumerName", customer == null ? s(main, "_prddc_CustomerName") : s(customer, "Name"));
        r.addProperty("Mobile", customer == null ? "" : s(customer, "Mobile"));
        JsonObject car = st.first("Cars", o -> !s(order, "CarCode").isEmpty() && s(o, "CarCode").equals(s(order, "CarCode")));
        r.addProperty("CarId", car == null ? s(main, "CarId") : s(car, "Id"));
        r.addProperty("CarBrand", car == null ? "" : s(car, "Brand"));
        r.addProperty("CarModel", car == null ? "" : s(car, "Model"));
        String[][] fromMain = {{"ShopName", "_prddc_ShopName"}, {"SalesMan", "SalesMan"}, {"SalesManName", "SalesManName"},
                {"CurrentMileage", "CurrentMileage"}, {"CurrentOilMass", "CurrentOilMass"}, {"CardCode", "MembershipCardCode"},
                {"FAmount", "FAmount"}, {"OAmount", "OAmount"}, {"CreateId", "CreateUser"}, {"CreateUser", "CreateUser"},
                {"CreateName", "CreateName"}, {"InvoiceTitle", "InvoiceTitle"}, {"InvoiceAmount", "InvoiceAmount"},
                {"URemark", "Remark"}};
        for (String[] k : fromMain) {
            r.addProperty(k[0], s(main, k[1]));
        }
        r.addProperty("InvoiceStatus", main.has("InvoiceStatus") && main.get("InvoiceStatus").getAsBoolean());
        r.addProperty("IsOtherAmount", order.has("IsOtherAmount") && order.get("IsOtherAmount").getAsBoolean());
        r.addProperty("OrderType", order.has("OrderType") ? s(order, "OrderType") : "1");
        r.addProperty("CustCardID", order.has("Card") ? s(order.getAsJsonObject("Card"), "MemberId") : "");
        r.addProperty("CashTime", s(order, "CashTime"));
        r.addProperty("CashierName", s(order, "CashierName"));
        r.add("OrderExtend", order.has("OrderExtend") ? order.get("OrderExtend") : new JsonObject());
        r.add("OrderBringItem", order.has("OrderBringItem") ? order.get("OrderBringItem") : new JsonArray());
        r.add("PayRecords", order.has("PayRecords") ? order.get("PayRecords") : new JsonArray());
        JsonArray items = new JsonArray();
        for (JsonObject line : lines(order)) {
            boolean service = line.has("ServerId");
            JsonObject i = new JsonObject();
            i.addProperty("OrderProductId", lineId(line));
            i.addProperty("ProdItemId", lineItemId(line));
            i.addProperty("ProductName", lineName(line));
            i.addProperty("ProdCateName", service ? SERVICE : PART);
            i.addProperty("SaleNum", service ? s(line, "Number") : fmt(num(s(line, "Number"))));
            i.addProperty("Price", s(line, "RatePrice"));
            i.addProperty("OldPrice", s(line, "Price"));
            i.addProperty("TotalAmount", fmt(num(s(line, "RatePrice")) * num(s(line, "Number"))));
            i.addProperty("Workinghours", s(line, "WorkHours"));
            i.addProperty("Remark", s(line, "Remark"));
            i.addProperty("CouponCode", s(line, "CouponCode"));
            i.addProperty("PromotionType", "是".equals(s(line, "UseMemberServ")) ? "1"
                    : line.has("CardBenefit") && line.get("CardBenefit").getAsBoolean() ? "2" : "");
            i.addProperty("SalesMan", s(line, "SalesMan"));
            i.addProperty("SalesManName", s(line, "SalesManName"));
            i.addProperty("IsExtra", line.has("Extra") && line.get("Extra").getAsBoolean());
            i.add("Employees", line.has("Employees") ? line.get("Employees") : new JsonArray());
            items.add(i);
        }
        r.add("Items", items);
        return r;
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as plain text without a needless ".0" ("2", "2.5", "345.5"). */
    static String fmt(double v) {
        return new BigDecimal(Double.toString(v)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
