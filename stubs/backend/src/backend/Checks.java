/*
 * Part of the backend stand-in (see Backend.java): check orders, check models, stations, technicians, exterior inspections, statistics, tools and teaching.
 *
 * CheckModels {Id (= CarCheckModelId), ShopId, ModelName, ModelType "1" deep / "2" normal / "3" quick / "4" custom, Remark,
 *   Items [{CarCheckItemId, CarCheckItemName, BigItemName, ProdCateIds [ProdCates Id], Elements [{ElementName, Standard, Unit, CheckNumber}]}]}.
 * CheckOrders {Id (= CheckOrderId), ShopId, ShopName, CarId, CarCode, CarCheckModelId, ModelName, CheckType, ServiceMan, ServiceManName,
 *   Mileage, Status "1" done / "2" not yet, Station, Remark, CreateTime, TaskTime ("yyyy-MM-ddTHH:mm:ss"), SendTime,
 *   Technicians [{CheckOrderId, ObjId (employee Id), EmployeeName}], Logs [{CreateTime, Content}],
 *   Items [{CheckOrderItemId, CarCheckItemId, CarCheckItemName, IsChecked, MaintainStatus "0" open / "1" other shop / "2" this shop,
 *   ErrorDescription, PicList [{Code}], CheckAdvice, IsRemind, NextMaintainTime, NextMaintainMileage, Remark,
 *   Elements [{Name, Standard, Result "0" unchecked / "1" normal / "2" observe / "3" repair, CheckNumber}]}]}.
 * Inspections (exterior) {Id, ShopId, ShopName, CarId, CarCode, Car, ServiceMan, ServiceManName, TaskTime, CreateTime, Status "1",
 *   IsSend, CarVisualImage [{Id, Code, KeyValue 20007..20012}]}. Stations {ShopId, CleanStation, RepairStation, OtherStation}.
 * CheckTools {Id, Name, Img, Content}. Teachings {Id, ParentName, CarCheckItemId, CarCheckItemName, Content, Img, Video, Status}.
 * Seed records may give "DaysAgo" and "At" ("HH:mm:ss") instead of CreateTime/TaskTime (their logs "At" only), so that
 * today's lists have data: the dates are set when the stand-in starts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import static backend.Store.n;
import static backend.Store.s;

class Checks {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Where the owner opens a shared exterior inspection (the shop's WeChat pages). */
    static final String VISUAL_PAGE = "https://shop.portal.example/Wechat/CarVisualDetail?checkOrderId=";

    static void register(Backend b) {
        Store st = b.store;
        datesFromToday(st, "CheckOrders");
        datesFromToday(st, "Inspections");

        // ---- check models, technicians, stations ----

        b.on("/api/CarCheck/GetCheckModel", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : st.where("CheckModels", o -> n(o, "ShopId") == c.shopId())) {
                JsonObject v = m.deepCopy();
                v.remove("Items");
                v.addProperty("CarCheckModelId", s(m, "Id"));
                v.addProperty("CheckCount", String.valueOf(m.getAsJsonArray("Items").size()));
                out.add(v);
            }
            return out;
        });

        b.on("/api/CarCheck/GetCheckModelDetail", c -> {
            JsonObject m = model(st, c, c.p("carCheckModelId"));
            if (m == null) {
                return Backend.fail("查车模板不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement ie : m.getAsJsonArray("Items")) {
                JsonObject item = ie.getAsJsonObject();
                for (JsonElement ee : item.getAsJsonArray("Elements")) {
                    JsonObject e = ee.getAsJsonObject().deepCopy();
                    e.addProperty("CarCheckModelId", s(m, "Id"));
                    e.addProperty("BigItemName", s(item, "BigItemName"));
                    e.addProperty("CarCheckItemId", s(item, "CarCheckItemId"));
                    e.addProperty("CarCheckItemName", s(item, "CarCheckItemName"));
                    out.add(e);
                }
            }
            return out;
        });

        b.on("/api/CarCheck/GetEmployeeOfTechnician", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : st.where("Employees", o -> n(o, "ShopId") == c.shopId() && "技师".equals(s(o, "Position")))) {
                JsonObject v = new JsonObject();
                v.addProperty("EmployeeId", s(e, "Id"));
                v.addProperty("EmployeeName", s(e, "RealName"));
                v.addProperty("Position", s(e, "Position"));
                out.add(v);
            }
            return out;
        });

        b.on("/api/CarCheck/GetStation", c -> {
            JsonObject station = st.first("Stations", o -> n(o, "ShopId") == c.shopId());
            return station == null ? Backend.fail("门店未设置工位") : station;
        });

        // ---- check orders ----

        // With CheckOrderId: saves the results of the check (the items sent replace those of the same CarCheckItemId).
        // Without: a new order of the model for the car, with every item of the model unchecked.
        b.on("/api/CarCheck/SaveCheckOrder", c -> {
            JsonObject in = c.jsonObject();
            String who = s(c.employee(), "RealName");
            if (!c.p("CheckOrderId").isEmpty()) {
                JsonObject o = order(st, c, c.p("CheckOrderId"));
                if (o == null) {
                    return Backend.fail("查车单不存在");
                }
                JsonArray items = o.getAsJsonArray("Items");
                for (JsonElement ie : in.has("Items") ? in.getAsJsonArray("Items") : new JsonArray()) {
                    JsonObject sent = ie.getAsJsonObject();
                    JsonObject old = null;
                    for (JsonElement e : items) {
                        if (s(e.getAsJsonObject(), "CarCheckItemId").equals(s(sent, "CarCheckItemId"))) {
                            old = e.getAsJsonObject();
                        }
                    }
                    if (old == null) {
                        return Backend.fail("检测项目不属于此查车单");
                    }
                    for (Map.Entry<String, JsonElement> en : sent.entrySet()) {
                        if (!en.getKey().equals("CheckOrderItemId") && !en.getKey().equals("MaintainStatus")) {
                            old.add(en.getKey(), en.getValue());
                        }
                    }
                }
                if (!c.p("Mileage").isEmpty()) {
                    o.addProperty("Mileage", c.p("Mileage"));
                }
                boolean done = "1".equals(c.p("Status")) && !"1".equals(s(o, "Status"));
                if (!c.p("Status").isEmpty()) {
                    o.addProperty("Status", c.p("Status"));
                }
                if (done) {
                    o.addProperty("TaskTime", now());
                }
                log(o, who + (done ? "完成查车" : "保存查车结果"));
                return Backend.created(null, n(o, "Id"));
            }
            JsonObject m = model(st, c, c.p("CarCheckModelId"));
            if (m == null) {
                return Backend.fail("请选择查车模板");
            }
            JsonObject car = st.byId("Cars", c.i("CarId", 0));
            if (car == null) {
                car = Customers.carByCode(st, c.shopId(), c.p("CarCode"));
            }
            if (car == null || n(car, "ShopId") != c.shopId()) {
                return Backend.fail("未找到车辆信息");
            }
            JsonObject o = new JsonObject();
            o.addProperty("ShopId", c.shopId());
            o.addProperty("ShopName", s(c.employee(), "ShopName"));
            o.addProperty("CarId", s(car, "Id"));
            o.addProperty("CarCode", s(car, "CarCode"));
            o.addProperty("CarCheckModelId", s(m, "Id"));
            o.addProperty("ModelName", s(m, "ModelName"));
            o.addProperty("CheckType", s(m, "ModelType"));
            o.addProperty("ServiceMan", c.p("ServiceMan").isEmpty() ? s(c.employee(), "Id") : c.p("ServiceMan"));
            o.addProperty("ServiceManName", who);
            o.addProperty("Mileage", c.p("Mileage"));
            o.addProperty("Status", c.p("Status").isEmpty() ? "2" : c.p("Status"));
            o.addProperty("Station", c.p("Station"));
            o.addProperty("Remark", c.p("Remark"));
            o.addProperty("CreateTime", now());
            o.addProperty("TaskTime", now());
            o.add("Logs", new JsonArray());
            JsonArray items = new JsonArray();
            int itemId = nextItemId(st);
            for (JsonElement ie : m.getAsJsonArray("Items")) {
                JsonObject mi = ie.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("CheckOrderItemId", String.valueOf(itemId++));
                item.addProperty("CarCheckItemId", s(mi, "CarCheckItemId"));
                item.addProperty("CarCheckItemName", s(mi, "CarCheckItemName"));
                item.addProperty("IsChecked", false);
                item.addProperty("MaintainStatus", "0");
                JsonArray elements = new JsonArray();
                for (JsonElement ee : mi.getAsJsonArray("Elements")) {
                    JsonObject e = new JsonObject();
                    e.addProperty("Name", s(ee.getAsJsonObject(), "ElementName"));
                    e.addProperty("Standard", s(ee.getAsJsonObject(), "Standard"));
                    e.addProperty("Result", "0");
                    e.addProperty("CheckNumber", "");
                    elements.add(e);
                }
                item.add("Elements", elements);
                item.add("PicList", new JsonArray());
                items.add(item);
            }
            o.add("Items", items);
            int id = st.add("CheckOrders", o);
            o.add("Technicians", technicians(in, id));
            log(o, who + "创建" + s(m, "ModelName") + "查车单");
            if (o.getAsJsonArray("Technicians").size() > 0) {
                log(o, who + "派工给" + names(o));
            }
            return Backend.created(null, id);
        });

        b.on("/api/CarCheck/GetCheckOrder", c -> {
            JsonObject o = order(st, c, c.p("checkOrderId"));
            return o == null ? Backend.fail("查车单不存在") : orderView(st, o);
        });

        b.on("/api/CarCheck/GetCheckOrderRecords", c -> {
            String me = s(c.employee(), "Id");
            String tech = c.p("Technician");
            String man = c.p("ServiceMan");
            Predicate<JsonObject> who = tech.isEmpty() && man.isEmpty()
                    ? o -> s(o, "ServiceMan").equals(me) || hasTechnician(o, me)
                    : o -> (tech.isEmpty() || hasTechnician(o, tech)) && (man.isEmpty() || s(o, "ServiceMan").equals(man));
            String plate = c.p("CarCode").isEmpty() ? c.p("Keywords") : c.p("CarCode");
            boolean bad = "true".equalsIgnoreCase(c.p("IsBadResult"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newestFirst(st.where("CheckOrders", o -> n(o, "ShopId") == c.shopId() && who.test(o)
                    && inDays(o, c) && s(o, "CarCode").toUpperCase().contains(plate.trim().toUpperCase())
                    && (c.p("ModelType").isEmpty() || s(o, "CarCheckModelId").equals(c.p("ModelType")))
                    && (c.p("Status").isEmpty() || s(o, "Status").equals(c.p("Status")))))) {
                JsonObject v = orderView(st, o);
                if (!bad || n(v, "BadNum") + n(v, "WatchNum") > 0) {
                    out.add(v);
                }
            }
            return Backend.page(out, c.i("PageIndex", 1), c.i("PageSize", 10));
        });

        // The check orders of one car, newest first; keywords match the plate or the model name.
        b.on("/api/Car/PageCheckOrder", c -> {
            String k = c.p("keywords").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newestFirst(st.where("CheckOrders", o -> n(o, "ShopId") == c.shopId()
                    && s(o, "CarId").equals(c.p("carId")) && (s(o, "CarCode").contains(k) || s(o, "ModelName").contains(k))))) {
                out.add(orderView(st, o));
            }
            return Backend.page(out, c.i("PageIndex", 1), c.i("PageSize", 10));
        });

        b.on("/api/CarCheck/DelCheckOrder", c -> {
            JsonObject o = order(st, c, c.p("checkOrderId"));
            if (o == null) {
                return Backend.fail("查车单不存在");
            }
            if ("1".equals(s(o, "Status"))) {
                return Backend.fail("已完成的查车单不能删除");
            }
            st.remove("CheckOrders", x -> x == o);
            return Backend.ok(true);
        });

        // Dispatch: the technicians sent replace those of the order.
        b.on("/api/CarCheck/UpCheckOrderTask", c -> {
            JsonObject o = order(st, c, c.p("CheckOrderId"));
            if (o == null) {
                return Backend.fail("查车单不存在");
            }
            JsonArray t = technicians(c.jsonObject(), n(o, "Id"));
            if (t.size() == 0) {
                return Backend.fail("请选择技师");
            }
            o.add("Technicians", t);
            log(o, s(c.employee(), "RealName") + "派工给" + names(o));
            return Backend.ok(true);
        });

        // A photo of a check item: stored, and its address (below the API host) answered for the item's PicList.
        b.on("/api/CarCheck/AddImgForCheckItem", c -> {
            if (order(st, c, c.p("CheckOrderID")) == null) {
                return Backend.fail("查车单不存在");
            }
            return image(b, c, "/Images/CheckItem/" + c.p("CheckOrderID") + "_" + c.p("CheckItemID"));
        });

        // Follow-up of abnormal items: Status "1" consumed at another shop, "2" in this shop.
        b.on("/api/CarCheck/DealMaintainStatus", c -> {
            String status = c.p("Status");
            List<String> ids = new ArrayList<>();
            for (JsonElement e : c.jsonObject().has("ItemIds") ? c.jsonObject().getAsJsonArray("ItemIds") : new JsonArray()) {
                ids.add(e.getAsString());
            }
            if (!status.equals("1") && !status.equals("2") || ids.isEmpty()) {
                return Backend.fail("请选择项目");
            }
            int done = 0;
            for (JsonObject o : st.where("CheckOrders", x -> n(x, "ShopId") == c.shopId())) {
                int here = 0;
                for (JsonElement ie : o.getAsJsonArray("Items")) {
                    if (ids.contains(s(ie.getAsJsonObject(), "CheckOrderItemId"))) {
                        ie.getAsJsonObject().addProperty("MaintainStatus", status);
                        here++;
                    }
                }
                if (here > 0) {
                    log(o, s(c.employee(), "RealName") + "跟进" + here + "项：" + (status.equals("1") ? "其他店消费" : "本店消费"));
                }
                done += here;
            }
            return done == 0 ? Backend.fail("项目不存在") : Backend.ok(done);
        });

        // Pushes the report link to the owner through the shop's WeChat public account: the owner needs a WeChat account.
        b.on("/api/CarCheck/SendRemindToCustomer", c -> {
            JsonObject o = order(st, c, c.p("checkOrderId"));
            JsonObject car = o == null ? null : st.byId("Cars", n(o, "CarId"));
            JsonObject owner = car == null ? null : st.byId("Customers", n(car, "ConsumerId"));
            if (owner == null) {
                return Backend.fail("查车单不存在");
            }
            if (s(owner, "Wechat").isEmpty()) {
                return Backend.fail("车主未关注公众号，请让车主扫码查看报告");
            }
            o.addProperty("SendTime", now());
            log(o, s(c.employee(), "RealName") + "推送查车报告给车主");
            return Backend.ok(true);
        });

        // The maintenance categories (MaintainCates, with the shop's parts that fit the car) of the chosen check items:
        // those whose name holds the category's name, as GetCheckProductRecord matches them.
        b.on("/api/ProductMaintain/GetMaintainRecommendBychckIdList", c -> {
            JsonObject car = Customers.carByCode(st, c.shopId(), c.p("carCode"));
            List<String> names = new ArrayList<>();
            for (JsonObject m : st.where("CheckModels", o -> n(o, "ShopId") == c.shopId())) {
                for (JsonElement ie : m.getAsJsonArray("Items")) {
                    if (Arrays.asList(c.p("chckIdList").split(",")).contains(s(ie.getAsJsonObject(), "CarCheckItemId"))) {
                        names.add(s(ie.getAsJsonObject(), "CarCheckItemName"));
                    }
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject cate : st.where("MaintainCates", o -> n(o, "ShopId") == c.shopId())) {
                if (names.stream().anyMatch(x -> x.contains(s(cate, "ProdCateName")))) {
                    out.add(Reminders.project(st, cate, car));
                }
            }
            return out;
        });

        // ---- exterior inspections ----

        b.on("/api/CarCheck/SaveCarVisualInspection", c -> {
            JsonObject car = st.byId("Cars", c.i("CarId", 0));
            if (car == null || n(car, "ShopId") != c.shopId()) {
                return Backend.fail("未找到车辆信息");
            }
            JsonObject o = new JsonObject();
            o.addProperty("ShopId", c.shopId());
            o.addProperty("ShopName", s(c.employee(), "ShopName"));
            o.addProperty("CarId", s(car, "Id"));
            o.addProperty("CarCode", s(car, "CarCode"));
            o.addProperty("ServiceMan", s(c.employee(), "Id"));
            o.addProperty("ServiceManName", s(c.employee(), "RealName"));
            o.addProperty("TaskTime", c.p("TaskTime").isEmpty() ? now() : c.p("TaskTime"));
            o.addProperty("CreateTime", now());
            o.addProperty("Status", "1");
            o.addProperty("IsSend", false);
            o.add("CarVisualImage", new JsonArray());
            return Backend.created(null, st.add("Inspections", o));
        });

        b.on("/api/CarCheck/AddImgForCarVisual", c -> {
            JsonObject o = inspection(st, c, c.p("CheckOrderID"));
            if (o == null) {
                return Backend.fail("外观检测不存在");
            }
            JsonArray images = o.getAsJsonArray("CarVisualImage");
            Backend.Envelope r = image(b, c, "/Images/CarVisual/" + n(o, "Id"));
            if (r.success) {
                JsonObject img = new JsonObject();
                img.addProperty("Id", String.valueOf(images.size() + 1));
                img.addProperty("Code", (String) r.result);
                img.addProperty("KeyValue", c.i("CheckItemID", 0));
                images.add(img);
            }
            return r;
        });

        b.on("/api/CarCheck/GetCarVisualInspection", c -> {
            JsonObject o = inspection(st, c, c.p("checkOrderId"));
            return o == null ? Backend.fail("外观检测不存在") : inspectionView(st, o);
        });

        // Publishes the inspection: the answer is the page the owner opens.
        b.on("/api/CarCheck/SendCarVisualInspection", c -> {
            JsonObject o = inspection(st, c, c.p("checkOrderId"));
            if (o == null) {
                return Backend.fail("外观检测不存在");
            }
            if (o.getAsJsonArray("CarVisualImage").size() == 0) {
                return Backend.fail("外观检测没有图片");
            }
            return Backend.ok(VISUAL_PAGE + n(o, "Id"));
        });

        b.on("/api/CarCheck/UpdateSendStatus", c -> {
            JsonObject o = inspection(st, c, c.p("checkOrderId"));
            if (o == null) {
                return Backend.fail("外观检测不存在");
            }
            o.addProperty("IsSend", true);
            return Backend.ok(true);
        });

        b.on("/api/CarCheck/GetCarVisualInspectionList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newestFirst(st.where("Inspections", o -> n(o, "ShopId") == c.shopId()
                    && (c.p("CarId").isEmpty() ? s(o, "CarCode").equals(c.p("CarCode")) : s(o, "CarId").equals(c.p("CarId")))
                    && (c.p("Status").isEmpty() || s(o, "Status").equals(c.p("Status")))))) {
                out.add(inspectionView(st, o));
            }
            return Backend.page(out, c.i("PageIndex", 1), c.i("PageSize", 10));
        });

        // ---- statistics, tools, teaching ----

        // The employee's check orders created from start to end (days, both included): per type, and their items per result.
        b.on("/api/CarCheck/CheckStatistics", c -> {
            String me = s(c.employee(), "Id");
            int[] types = new int[5];
            JsonObject r = new JsonObject();
            for (String k : Arrays.asList("BadNum", "WatchNum", "GoodNum", "NoCheckNum")) {
                r.addProperty(k, 0);
            }
            for (JsonObject o : st.where("CheckOrders", o -> n(o, "ShopId") == c.shopId()
                    && (s(o, "ServiceMan").equals(me) || hasTechnician(o, me)))) {
                String day = s(o, "CreateTime").substring(0, 10);
                if (day.compareTo(c.p("start")) < 0 || !c.p("end").isEmpty() && day.compareTo(c.p("end")) > 0) {
                    continue;
                }
                types[Math.min(4, Math.max(0, n(o, "CheckType")))]++;
                JsonObject v = counts(o);
                for (String k : Arrays.asList("BadNum", "WatchNum", "GoodNum", "NoCheckNum")) {
                    r.addProperty(k, n(r, k) + n(v, k));
                }
            }
            r.addProperty("Deep", types[1]);
            r.addProperty("Normal", types[2]);
            r.addProperty("Quick", types[3]);
            r.addProperty("Customer", types[4]);
            return r;
        });

        b.on("/api/CarCheck/GetCheckTools", c -> Backend.page(st.list("CheckTools"), c.i("page", 1), c.i("size", 10)));

        // Teaching topics (the teachings grouped by ParentName), a page of topics.
        b.on("/api/CarCheck/GetCarCheckTeachs", c -> {
            Map<String, JsonArray> topics = new LinkedHashMap<>();
            for (JsonObject t : st.where("Teachings", o -> !"0".equals(s(o, "Status")))) {
                topics.computeIfAbsent(s(t, "ParentName"), k -> new JsonArray()).add(t);
            }
            List<JsonObject> all = new ArrayList<>();
            for (Map.Entry<String, JsonArray> en : topics.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("ParentName", en.getKey());
                v.add("Teachs", en.getValue());
                all.add(v);
            }
            return Backend.page(all, c.i("page", 1), c.i("size", 10)).get("Data");
        });
    }

    // ---- helpers ----

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static void datesFromToday(Store st, String name) {
        for (JsonObject o : st.list(name)) {
            if (o.has("DaysAgo")) {
                String day = LocalDate.now().minusDays(n(o, "DaysAgo")).toString();
                o.addProperty("CreateTime", day + "T" + s(o, "At"));
                o.addProperty("TaskTime", day + "T" + s(o, "At"));
                for (JsonElement l : o.has("Logs") ? o.getAsJsonArray("Logs") : new JsonArray()) {
                    l.getAsJsonObject().addProperty("CreateTime", day + "T" + s(l.getAsJsonObject(), "At"));
                }
            }
        }
    }

    private static JsonObject model(Store st, Backend.Call c, String id) {
        JsonObject m = id.matches("\\d+") ? st.byId("CheckModels", Integer.parseInt(id)) : null;
        return m == null || n(m, "ShopId") != c.shopId() ? null : m;
    }

    static JsonObject order(Store st, Backend.Call c, String id) {
        JsonObject o = id.matches("\\d+") ? st.byId("CheckOrders", Integer.parseInt(id)) : null;
        return o == null || n(o, "ShopId") != c.shopId() ? null : o;
    }

    private static JsonObject inspection(Store st, Backend.Call c, String id) {
        JsonObject o = id.matches("\\d+") ? st.byId("Inspections", Integer.parseInt(id)) : null;
        return o == null || n(o, "ShopId") != c.shopId() ? null : o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "CreateTime")).reversed());
        return list;
    }

    /** StartTime/EndTime: days ("yyyy-MM-dd"), both included; either may be empty. */
    private static boolean inDays(JsonObject o, Backend.Call c) {
        String day = s(o, "CreateTime").substring(0, 10);
        return day.compareTo(c.p("StartTime")) >= 0 && (c.p("EndTime").isEmpty() || day.compareTo(c.p("EndTime")) <= 0);
    }

    private static boolean hasTechnician(JsonObject o, String employeeId) {
        for (JsonElement t : o.has("Technicians") ? o.getAsJsonArray("Technicians") : new JsonArray()) {
            if (s(t.getAsJsonObject(), "ObjId").equals(employeeId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray technicians(JsonObject in, int orderId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in.has("Technicians") ? in.getAsJsonArray("Technicians") : new JsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (!s(t, "ObjId").isEmpty()) {
                JsonObject v = new JsonObject();
                v.addProperty("CheckOrderId", String.valueOf(orderId));
                v.addProperty("ObjId", s(t, "ObjId"));
                v.addProperty("EmployeeName", s(t, "EmployeeName"));
                out.add(v);
            }
        }
        return out;
    }

    private static String names(JsonObject o) {
        List<String> names = new ArrayList<>();
        for (JsonElement t : o.getAsJsonArray("Technicians")) {
            names.add(s(t.getAsJsonObject(), "EmployeeName"));
        }
        return String.join("、", names);
    }

    private static void log(JsonObject o, String content) {
        JsonObject l = new JsonObject();
        l.addProperty("CreateTime", now());
        l.addProperty("Content", content);
        o.getAsJsonArray("Logs").add(l);
    }

    private static int nextItemId(Store st) {
        int id = 1;
        for (JsonObject o : st.list("CheckOrders")) {
            for (JsonElement ie : o.getAsJsonArray("Items")) {
                id = Math.max(id, n(ie.getAsJsonObject(), "CheckOrderItemId") + 1);
            }
        }
        return id;
    }

    /** Items per result: any element "3" bad, else any "2" watch, else good; unchecked items NoCheck. */
    static JsonObject counts(JsonObject o) {
        int bad = 0, watch = 0, good = 0, none = 0;
        for (JsonElement ie : o.has("Items") ? o.getAsJsonArray("Items") : new JsonArray()) {
            JsonObject item = ie.getAsJsonObject();
            String results = "";
            for (JsonElement e : item.getAsJsonArray("Elements")) {
                results += s(e.getAsJsonObject(), "Result");
            }
            if (!item.has("IsChecked") || !item.get("IsChecked").getAsBoolean()) {
                none++;
            } else if (results.contains("3")) {
                bad++;
            } else if (results.contains("2")) {
                watch++;
            } else {
                good++;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("BadNum", bad);
        r.addProperty("WatchNum", watch);
        r.addProperty("GoodNum", good);
        r.addProperty("NoCheckNum", none);
        return r;
    }

    /** An order as the app reads it: its id, counts, and its car with the car's last finished check. */
    static JsonObject orderView(Store st, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("CheckOrderId", s(o, "Id"));
        for (Map.Entry<String, JsonElement> en : counts(o).entrySet()) {
            v.addProperty(en.getKey(), en.getValue().getAsString());
        }
        JsonObject car = st.byId("Cars", n(o, "CarId"));
        JsonObject cv = car == null ? new JsonObject() : Customers.carView(st, car);
        JsonObject last = null;
        for (JsonObject x : st.where("CheckOrders", x -> x != o && s(x, "CarId").equals(s(o, "CarId")) && "1".equals(s(x, "Status")))) {
            if (last == null || s(x, "CreateTime").compareTo(s(last, "CreateTime")) > 0) {
                last = x;
            }
        }
        cv.addProperty("CheckOrderId", last == null ? "0" : s(last, "Id"));
        cv.addProperty("LastCheckDate", last == null ? "" : s(last, "CreateTime"));
        JsonObject lc = counts(last == null ? new JsonObject() : last);
        for (String k : Arrays.asList("BadNum", "WatchNum", "NoCheckNum")) {
            cv.addProperty(k, s(lc, k));
        }
        v.add("Car", cv);
        return v;
    }

    private static JsonObject inspectionView(Store st, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("CheckOrderId", s(o, "Id"));
        JsonObject car = st.byId("Cars", n(o, "CarId"));
        v.add("Car", car == null ? new JsonObject() : Customers.carView(st, car));
        return v;
    }

    /**
     * Stores the file of a multipart upload (part "file") under a new address that starts with prefix, served from
     * then on, and answers that address.
     */
    static Backend.Envelope image(Backend b, Backend.Call c, String prefix) {
        byte[] file = multipartFile(c);
        if (file == null || file.length == 0) {
            return Backend.fail("没有上传图片");
        }
        String code = prefix + "_" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
        b.onOpen(code, x -> file);
        return Backend.ok(code);
    }

    /** The content of the first file part of a multipart/form-data body, or null. */
    static byte[] multipartFile(Backend.Call c) {
        int bi = c.contentType.indexOf("boundary=");
        if (!c.contentType.startsWith("multipart/") || bi < 0) {
            return null;
        }
        byte[] sep = ("\r\n--" + c.contentType.substring(bi + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        int part = body.indexOf("filename=");
        int start = part < 0 ? -1 : body.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : body.indexOf(new String(sep, StandardCharsets.ISO_8859_1), start);
        return end < 0 ? null : Arrays.copyOfRange(c.body, start + 4, end);
    }
}
