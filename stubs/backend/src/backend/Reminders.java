/*
 * Part of the backend stand-in (see Backend.java): appointments, maintenance reminders, records and advice, and stock.
 *
 * Maintains: one due maintenance item of a customer's car {Id, ShopId, MaintainTopCate (its top category: 1 the car's
 * maintenance, 2 other reminders), MaintainType (1-8 the check categories, 14 brake pads, 15 oil, 16 tires, -1 custom),
 * MaintainName, MaintainTime (due), CarCode, ConsumerName, Mobile, Brand, Model, LastCheckCarTime, LastOrderTime, Sendtime,
 * Status (bits: 4 WeChat sent, 8 SMS sent), Closed, ConsumerId}.
 * Appointments: as the app's ApptPageModel {Id (= APPTID), ShopId, ApptCode, CustomerID, Name, Mobile, CarCode, Brand, Model,
 *   StartTime, EndTime, Status (2 applied, 4 done, 5 cancelled, 6 expired), Remark, OrderId, OrderCode, UpdateName, HandleRemark,
 *   ApptItemList [{ApptItemId, ProdItemId, ProductName, Num, Type ("1" service, "2" part), Price, CarGradeSetting,
 *   NormalPrice, MediumPrice, TopPrice}]}.
 * MaintainCates: the shop's maintenance categories {Id, ShopId, ProdCateID (the ProdCates category of its parts), ProdCateName,
 *   MessageNews (advice), Mileage (km between two), Cycle (months between two)}.
 * MaintainRecords: {Id, ShopId, CarCode, Mileage, MaintainTime, PushModel (how it was recorded), ProdCateIDList ("6,7")}.
 * Stocks: stock per product {Id, ShopId, ProdItemId (Products Id), StoreNum, LockNum, CostPrice, BarCode}.
 * The shop's settings (Shops): MaintainDay (items due within this many days, and overdue ones, need reminding),
 *   MaintainMileage and MaintainCycle (one maintenance every so many km or months).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static backend.Store.n;
import static backend.Store.s;

class Reminders {

    /** MaintainInfo's count fields per MaintainType; each also has its "Yes" (already reminded) count. */
    private static final Object[][] COUNTS = {
            {1, "LightElectronic"}, {2, "Body"}, {3, "Engine"}, {4, "Braking"}, {5, "Transfer"}, {6, "Driving"},
            {7, "Exhaust"}, {8, "Final"}, {15, "Oil"}, {15, "OilMaintenanceNum"}, {14, "BrakeliningMaintenanceNum"},
            {16, "TireMaintenanceNum"}, {-1, "CustomMTNum"}};

    static void register(Backend b) {
        Store st = b.store;

        b.on("/api/Consumer/MaintainInfo", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("MaintainDay", s(st.byId("Shops", c.shopId()), "MaintainDay"));
            for (Object[] count : COUNTS) {
                List<JsonObject> due = due(st, c, (Integer) count[0]);
                int yes = 0;
                for (JsonObject m : due) {
                    yes += s(m, "Sendtime").isEmpty() ? 0 : 1;
                }
                r.addProperty((String) count[1], String.valueOf(due.size()));
                r.addProperty("Yes" + count[1], String.valueOf(yes));
            }
            return r;
        });

        b.on("/api/Consumer/PageMaintainConsumerList", c -> {
            LocalDate from = day(c.p("StartTime"));
            LocalDate to = day(c.p("EndTime"));
            String status = c.p("status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : due(st, c, c.p("maintainType").isEmpty() ? null : c.i("maintainType", 0))) {
                LocalDate at = day(s(m, "MaintainTime"));
                boolean sent = !s(m, "Sendtime").isEmpty();
                if ((from == null || !at.isBefore(from)) && (to == null || !at.isAfter(to))
                        && (status.isEmpty() || sent == "1".equals(status))) {
                    out.add(maintain(m));
                }
            }
            return Backend.page(out, c.i("page", 1), c.i("size", 10));
        });

        b.on("/api/Consumer/GetMaintain", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : st.where("Maintains", o -> n(o, "ShopId") == c.shopId()
                    && s(o, "CarCode").equalsIgnoreCase(c.p("carCode")) && !closed(o))) {
                list.add(maintain(m));
            }
            JsonObject r = new JsonObject();
            r.add("Maintains", list);
            return r;
        });

        b.on("/api/Consumer/SendRemind", c -> {
            JsonObject body = c.jsonObject();
            String type = c.p("SendType");
            JsonArray ids = body.has("MaintainIds") && body.get("MaintainIds").isJsonArray()
                    ? body.getAsJsonArray("MaintainIds") : new JsonArray();
            if (!type.equals("SMS") && !type.equals("Wechat")) {
                return Backend.fail("提醒方式不正确");
            }
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject m = st.byId("Maintains", id.isJsonNull() ? 0 : Integer.parseInt(id.getAsString()));
                if (m == null || n(m, "ShopId") != c.shopId() || closed(m)) {
                    return Backend.fail("保养提醒不存在");
                }
                records.add(m);
            }
            if (records.isEmpty()) {
                return Backend.fail("请选择需要提醒的数据");
            }
            for (JsonObject m : records) {
                m.addProperty("Sendtime", now());
                m.addProperty("Status", String.valueOf(n(m, "Status") | (type.equals("SMS") ? 8 : 4)));
            }
            return Backend.ok(records.size());
        });

        b.on("/api/Consumer/CloseRemind", c -> {
            JsonObject m = st.byId("Maintains", c.i("MaintainId", 0));
            if (m == null || n(m, "ShopId") != c.shopId()) {
                return Backend.fail("保养提醒不存在");
            }
            m.addProperty("Closed", true);
            return Backend.ok(true);
        });

        // ---- appointments ----

        b.on("/api/Appt/PageAppt", c -> {
            LocalDate from = day(c.p("StartDate"));
            LocalDate to = day(c.p("EndDate"));
            if (from == null && !c.p("StartDate").isEmpty() || to == null && !c.p("EndDate").isEmpty()) {
                return Backend.fail("日期格式不正确");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : shop(st, "Appointments", c)) {
                LocalDate at = day(s(a, "StartTime"));
                if ((from == null || !at.isBefore(from)) && (to == null || !at.isAfter(to))) {
                    out.add(appt(a));
                }
            }
            out.sort(Comparator.comparing(o -> s(o, "StartTime")));
            return Backend.page(out, c.i("page", 1), c.i("size", 10));
        });

        b.on("/api/appt/GetApptInfoById", c -> {
            JsonObject a = byId(st, "Appointments", c, c.i("apptId", 0));
            return a == null ? Backend.fail("预约单不存在") : appt(a);
        });

        b.on("/api/Appt/CloseAppt", c -> {
            JsonObject a = byId(st, "Appointments", c, c.i("apptId", 0));
            JsonObject order = st.byId("Orders", c.i("orderid", 0));
            if (a == null || order == null || n(order, "ShopId") != c.shopId()) {
                return Backend.fail("预约单不存在");
            }
            if (n(a, "Status") != 2 && n(a, "Status") != 6) {
                return Backend.fail("预约单已处理");
            }
            a.addProperty("Status", 4);
            a.addProperty("OrderId", s(order, "Id"));
            a.addProperty("OrderCode", s(order, "OrderCode"));
            a.addProperty("UpdateName", s(c.employee(), "RealName"));
            return Backend.ok(true);
        });

        b.on("/api/ToConsumer/Appt/MyAppt", c -> {
            JsonArray list = new JsonArray();
            List<JsonObject> mine = st.where("Appointments", o -> n(o, "ShopId") == c.shopId()
                    && s(o, "CustomerID").equals(c.p("customerId")));
            mine.sort((x, y) -> s(y, "StartTime").compareTo(s(x, "StartTime")));
            for (JsonObject a : mine) {
                JsonObject o = appt(a);
                JsonArray services = new JsonArray();
                JsonArray parts = new JsonArray();
                for (JsonElement e : a.getAsJsonArray("ApptItemList")) {
                    JsonObject i = e.getAsJsonObject();
                    JsonObject m = new JsonObject();
                    m.addProperty("ProdItemId", s(i, "ProdItemId"));
                    m.addProperty("ProductName", s(i, "ProductName"));
                    prices(i, m);
                    boolean service = "1".equals(s(i, "Type"));
                    m.addProperty(service ? "SelectNumber" : "SelectNumberPart", Orders.num(s(i, "Num")));
                    (service ? services : parts).add(m);
                }
                o.addProperty("Status", s(a, "Status"));
                o.add("ServList", services);
                o.add("ProductItemList", parts);
                o.remove("ApptItemList");
                list.add(o);
            }
            return list;
        });

        // ---- maintenance advice, plan and records ----

        b.on("/api/ProductMaintain/GetCarMaintainInfo", c -> {
            JsonObject car = Customers.carByCode(st, c.shopId(), c.p("carCode"));
            if (car == null) {
                return Backend.fail("车辆不存在");
            }
            int mileage = c.i("currentMileage", Store.n(car, "Mileage"));
            // The shop's maintenance interval: one maintenance every step km or cycle months.
            int step = n(st.byId("Shops", c.shopId()), "MaintainMileage");
            int cycle = n(st.byId("Shops", c.shopId()), "MaintainCycle");
            int current = (mileage + step - 1) / step * step;
            current = current == 0 ? step : current;
            JsonObject r = new JsonObject();
            r.addProperty("CarModel", (s(car, "Brand") + " " + s(car, "Model")).trim());
            r.addProperty("CarBuyTime", s(car, "BuyDate"));
            LocalDate bought = day(s(car, "BuyDate"));
            long months = bought == null ? 0 : ChronoUnit.MONTHS.between(bought, LocalDate.now());
            int perMonth = months > 0 ? (int) (mileage / months) : 0;
            r.addProperty("Kilometre", perMonth);
            r.addProperty("MaintainCyclet", perMonth > 0 ? Math.max(1, Math.min(cycle, Math.round((float) step / perMonth))) : cycle);
            String last = "";
            for (JsonObject o : st.where("Orders", o -> n(o, "ShopId") == c.shopId() && s(o, "CarCode").equals(s(car, "CarCode"))
                    && !"已作废".equals(s(o, "Status")))) {
                last = s(o, "CreateTime").compareTo(last) > 0 ? s(o, "CreateTime") : last;
            }
            r.addProperty("lastShopTime", last);
            int previous = current - step;
            r.addProperty("LastMaxMileage", previous);
            r.addProperty("LastMaxCyclet", previous / step * cycle);
            r.addProperty("CurrentMaxMileage", current);
            r.addProperty("CurrentMaxCyclet", current / step * cycle);
            r.addProperty("NextMaxMileage", current + step);
            r.addProperty("NetxtMaxCyclet", (current + step) / step * cycle);
            return r;
        });

        b.on("/api/ProductMaintain/GetCarCateList", c -> {
            JsonObject car = st.byId("Cars", c.i("carId", 0));
            int mileage = c.i("currentMaxMileage", 0);
            int cycle = c.i("currentMaxCyclet", 0);
            JsonArray out = new JsonArray();
            for (JsonObject cate : shop(st, "MaintainCates", c)) {
                if (mileage > 0 && mileage % n(cate, "Mileage") == 0 || cycle > 0 && cycle % n(cate, "Cycle") == 0) {
                    out.add(project(st, cate, car));
                }
            }
            return out;
        });

        b.on("/api/ProductMaintain/GetCheckProductRecord", c -> {
            JsonObject order = st.byId("CheckOrders", c.i("CheckOrderId", 0));
            if (order == null || n(order, "ShopId") != c.shopId()) {
                return Backend.fail("查车单不存在");
            }
            JsonObject car = Customers.carByCode(st, c.shopId(), s(order, "CarCode"));
            JsonArray out = new JsonArray();
            for (JsonObject cate : shop(st, "MaintainCates", c)) {
                for (JsonElement e : order.getAsJsonArray("Items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (s(item, "CarCheckItemName").contains(s(cate, "ProdCateName")) && bad(item)) {
                        out.add(project(st, cate, car));
                        break;
                    }
                }
            }
            return out;
        });

        b.on("/api/Car/GetCarConsumeHis", c -> {
            JsonObject car = st.byId("Cars", c.i("CarId", 0));
            List<JsonObject> orders = st.where("Orders", o -> car != null && n(o, "ShopId") == c.shopId()
                    && s(o, "CarCode").equals(s(car, "CarCode")) && !"已作废".equals(s(o, "Status")));
            orders.sort((x, y) -> s(y, "CreateTime").compareTo(s(x, "CreateTime")));
            JsonArray out = new JsonArray();
            for (JsonObject o : orders) {
                List<String> names = new ArrayList<>();
                boolean wash = true;
                for (JsonObject line : Orders.lines(o)) {
                    names.add(Orders.lineName(line));
                    JsonObject p = st.byId("Products", (int) Orders.num(Orders.lineItemId(line)));
                    wash &= p != null && p.has("IsCarWash") && p.get("IsCarWash").getAsBoolean();
                }
                if (wash) {
                    continue;
                }
                JsonObject main = o.getAsJsonObject("Main");
                JsonObject h = new JsonObject();
                h.addProperty("OrderID", s(o, "Id"));
                h.addProperty("OrderCode", s(o, "OrderCode"));
                h.addProperty("ProductName", String.join("、", names));
                h.addProperty("PayAmount", s(main, "Price"));
                h.addProperty("TotalAmount", s(main, "Price"));
                h.addProperty("CreateTime", s(o, "CreateTime"));
                h.addProperty("CurrentMileage", s(main, "CurrentMileage"));
                out.add(h);
            }
            return out;
        });

        b.on("/api/ProductMaintain/GetMaintainList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject cate : shop(st, "MaintainCates", c)) {
                JsonObject m = new JsonObject();
                m.addProperty("ProdCateID", s(cate, "ProdCateID"));
                m.addProperty("ProdCateName", s(cate, "ProdCateName"));
                out.add(m);
            }
            return out;
        });

        b.on("/api/ProductMaintain/SaveRecord", c -> {
            List<String> ids = new ArrayList<>();
            for (String id : c.p("ProdCateIDList").split(",")) {
                if (st.first("MaintainCates", o -> n(o, "ShopId") == c.shopId() && s(o, "ProdCateID").equals(id.trim())) != null) {
                    ids.add(id.trim());
                }
            }
            if (Customers.carByCode(st, c.shopId(), c.p("CarCode")) == null) {
                return Backend.fail("车辆不存在");
            }
            if (ids.isEmpty() || c.i("Mileage", -1) < 0 || day(c.p("MaintainTime")) == null) {
                return Backend.fail("保养记录不完整");
            }
            JsonObject r = new JsonObject();
            r.addProperty("ShopId", c.shopId());
            r.addProperty("CarCode", c.p("CarCode"));
            r.addProperty("Mileage", c.p("Mileage"));
            r.addProperty("MaintainTime", day(c.p("MaintainTime")) + " 00:00:00");
            r.addProperty("PushModel", "手动录入");
            r.addProperty("ProdCateIDList", String.join(",", ids));
            int id = st.add("MaintainRecords", r);
            return Backend.created(id, id);
        });

        b.on("/api/ProductMaintain/GetPageByMaintainRecord", c -> {
            List<JsonObject> records = st.where("MaintainRecords", o -> n(o, "ShopId") == c.shopId()
                    && s(o, "CarCode").equalsIgnoreCase(c.p("carCode")));
            records.sort((x, y) -> s(y, "MaintainTime").compareTo(s(x, "MaintainTime")));
            JsonArray out = new JsonArray();
            for (JsonElement e : Backend.page(records, c.i("page", 1), c.i("size", 10)).getAsJsonArray("Data")) {
                JsonObject r = e.getAsJsonObject();
                JsonArray cates = new JsonArray();
                for (String id : s(r, "ProdCateIDList").split(",")) {
                    JsonObject cate = st.first("MaintainCates", o -> n(o, "ShopId") == c.shopId() && s(o, "ProdCateID").equals(id));
                    JsonObject i = new JsonObject();
                    i.addProperty("ProdCateID", id);
                    i.addProperty("ProdCateName", cate == null ? "" : s(cate, "ProdCateName"));
                    i.addProperty("Mileage", s(r, "Mileage"));
                    i.addProperty("MaintainTime", s(r, "MaintainTime"));
                    cates.add(i);
                }
                JsonObject m = new JsonObject();
                m.addProperty("MaintainTime", s(r, "MaintainTime"));
                m.addProperty("PushModel", s(r, "PushModel"));
                m.add("CateListItem", cates);
                out.add(m);
            }
            return out;
        });

        // ---- stock ----

        b.on("/api/Product/PageProductStock", c -> {
            String k = c.p("keyword").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject stock : shop(st, "Stocks", c)) {
                JsonObject item = stockItem(st, stock);
                if (item == null) {
                    continue;
                }
                String text = (s(item, "ProdItemName") + " " + s(item, "QuickSearchCode") + " " + s(item, "BrandName") + " "
                        + s(item, "ModelNum") + " " + s(stock, "BarCode")).toLowerCase(Locale.ROOT);
                if (text.contains(k)) {
                    out.add(item);
                }
            }
            return Backend.page(out, c.i("page", 1), c.i("size", 10));
        });

        b.on("/api/Product/GetProduct", c -> {
            JsonObject stock = st.first("Stocks", o -> n(o, "ShopId") == c.shopId() && n(o, "ProdItemId") == c.i("id", 0));
            JsonObject item = stock == null ? null : stockItem(st, stock);
            return item == null ? Backend.fail("配件不存在") : item;
        });
    }

    // ---- shared ----

    private static List<JsonObject> shop(Store st, String name, Backend.Call c) {
        return st.where(name, o -> n(o, "ShopId") == c.shopId());
    }

    private static JsonObject byId(Store st, String name, Backend.Call c, int id) {
        JsonObject o = st.byId(name, id);
        return o == null || n(o, "ShopId") != c.shopId() ? null : o;
    }

    // ---- appointments ----

    private static JsonObject appt(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("APPTID", s(a, "Id"));
        o.addProperty("StoreID", s(a, "ShopId"));
        return o;
    }

    // ---- maintenance plan ----

    /** A maintenance category as the app's MaintenanceProject, with the shop's parts of its category that fit the car. */
    static JsonObject project(Store st, JsonObject cate, JsonObject car) {
        JsonObject p = new JsonObject();
        p.addProperty("ProdCateID", s(cate, "ProdCateID"));
        p.addProperty("ProdCateName", s(cate, "ProdCateName"));
        p.addProperty("MessageNews", s(cate, "MessageNews"));
        JsonArray items = new JsonArray();
        for (JsonObject part : st.where("Products", o -> n(o, "ShopId") == n(cate, "ShopId") && Orders.PART.equals(s(o, "ProdType"))
                && s(o, "ProdCateId").equals(s(cate, "ProdCateID")) && Orders.fits(o, car == null ? "" : s(car, "Model")))) {
            JsonObject i = new JsonObject();
            i.addProperty("ProdItemID", s(part, "Id"));
            i.addProperty("ProductName", s(part, "ProdItemName"));
            prices(part, i);
            i.addProperty("ProdCateID", s(cate, "ProdCateID"));
            i.addProperty("ProdCateName", s(cate, "ProdCateName"));
            i.addProperty("MessageNews", s(cate, "MessageNews"));
            items.add(i);
        }
        p.add("ProductItemList", items);
        return p;
    }

    /** Copies an item's price, its grade prices and whether the car's grade sets its price. */
    private static void prices(JsonObject from, JsonObject to) {
        for (String k : new String[]{"Price", "NormalPrice", "MediumPrice", "TopPrice"}) {
            if (from.has(k)) {
                to.addProperty(k, s(from, k));
            }
        }
        to.addProperty("CarGradeSetting", from.has("CarGradeSetting") && from.get("CarGradeSetting").getAsBoolean());
    }

    /** A check item with an element to repair or to watch. */
    private static boolean bad(JsonObject item) {
        for (JsonElement e : item.getAsJsonArray("Elements")) {
            String r = s(e.getAsJsonObject(), "Result");
            if (r.equals("2") || r.equals("3")) {
                return true;
            }
        }
        return false;
    }

    // ---- stock ----

    /** A stock record as the app's stock DataBean (its product's fields and the stock), or null without its product. */
    private static JsonObject stockItem(Store st, JsonObject stock) {
        JsonObject p = st.byId("Products", n(stock, "ProdItemId"));
        if (p == null) {
            return null;
        }
        JsonObject cate = st.byId("ProdCates", n(p, "ProdCateId"));
        JsonObject o = new JsonObject();
        o.addProperty("ProdItemId", s(p, "Id"));
        for (String k : new String[]{"ProdItemName", "ProdCateId", "ProdType", "Price", "WorkHour", "Spec", "ModelNum", "BrandName", "ShopId"}) {
            o.addProperty(k, s(p, k));
        }
        o.addProperty("ProdCateName", cate == null ? "" : s(cate, "ProdCateName"));
        o.addProperty("QuickSearchCode", s(p, "SearchCode"));
        o.addProperty("MainUnit", s(p, "Spec"));
        for (String k : new String[]{"StoreNum", "LockNum", "CostPrice"}) {
            o.addProperty(k, s(stock, k));
        }
        return o;
    }

    // ---- maintenance reminders ----

    private static boolean closed(JsonObject m) {
        return m.has("Closed") && m.get("Closed").getAsBoolean();
    }

    /**
     * The shop's open items of a type (all types when null) and of the top category asked for (maintainTopCate, all
     * when not given) due within the window, earliest first.
     */
    private static List<JsonObject> due(Store st, Backend.Call c, Integer type) {
        LocalDate last = LocalDate.now().plusDays(n(st.byId("Shops", c.shopId()), "MaintainDay"));
        String top = c.p("maintainTopCate");
        List<JsonObject> out = st.where("Maintains", o -> n(o, "ShopId") == c.shopId() && !closed(o)
                && (type == null || n(o, "MaintainType") == type) && (top.isEmpty() || s(o, "MaintainTopCate").equals(top))
                && !day(s(o, "MaintainTime")).isAfter(last));
        out.sort(Comparator.comparing(o -> day(s(o, "MaintainTime"))));
        return out;
    }

    /** A record as the app reads it (its Id also as MaintainId). */
    private static JsonObject maintain(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("MaintainId", String.valueOf(n(m, "Id")));
        return o;
    }

    // ---- dates ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The day of "y-M-d" or "yyyy-MM-dd HH:mm:ss" (also with a "T"); null when empty or not a date. */
    static LocalDate day(String text) {
        String[] p = text.trim().split("[ T]")[0].split("-");
        try {
            return p.length == 3 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
