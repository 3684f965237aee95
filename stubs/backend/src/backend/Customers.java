/*
 * Part of the backend stand-in (see Backend.java): customers and cars, the car catalogue, labels, insurers, VIN and the
 * recognition services.
 *
 * Customers {Id, ShopId, Status "1", Name, Mobile, Sex 男|女, Birthday, ConsumerType 个人|单位, Province, City, Area, Address,
 *   Enterprise, Wechat, Email, Remark, AdviserId, Labels [{Id, Name}], CreateId, CreateName, CreateTime, LastUpdateUserName,
 *   LastUpdateTime}. As answered it also carries ConsumerId/ConsumerName, its first car (CarId, CarCode), its first card
 *   (CustCardId, CardCode), IsVip "Y"|"N" and ShopName.
 * Cars {Id, ConsumerId, ShopId, CarCode, VINCode, Brand, BrandId, Model, ModelId, ... (the app's Car fields), picList
 *   [{Id, Code, KeyValue}]}; as answered also the owner (ConsumerId/ComsumerId, ConsumerName/ComsumerName, Mobile) and,
 *   for a car with a brand, BrandImg: the file name of the brand's logo (its CarCates ImgPath).
 * Cards: member cards {Id, ConsumerId, ShopId, CardCode, CardType, ..., Password, Items [CardItem], DisItems [CustCardPkgItem]}.
 * Labels {Id, ShopId, Name}. WorkOrderApproaches {Id, Value, Text}. Insurers {Id, InsuranceCompanyName}.
 * CarGradePrices {ShopId, High, Low}: guide prices that part 普通/中端/高端 cars.
 * CarCates: the car catalogue, a tree {Id, ParentId, CateName, CateCode, CarSeries, ImgPath, SortNum, Status}: roots 品牌,
 *   变速箱类型 and 年款 (ParentId 0); brand (with its VIN maker code Wmi) → model (CateCode = maker, CarSeries) →
 *   displacement → year → sales model (CateCode = intake type; Price, Gearbox, Engine, Driving, Oil, Chassis).
 * VehicleHistories {Vin, date, type, shop_id, kilm, detail, cailiao}: the vehicle data service's repair records.
 *
 * Outside services replaced here: the VIN decoder (Urls.VIN) reads the maker code and model year out of the VIN and
 * answers the catalogue's sales models that match; the vehicle data service (https vehicle.service.example) answers
 * VehicleHistories to a token that Platform/GetToken gave, for its 7200 s; the plate, VIN and driving-licence recognition
 * services hand the picture to the tesseract OCR program (Debian's tesseract-ocr with the chi_sim and eng data) and read
 * its text.
 * The https hosts are served by one HttpsServer on 127.0.0.1:443 for the life of the JVM, with the stand-in's key
 * (stubs/backend/tls); the tests' JVM trusts its certificate (javax.net.ssl.trustStore, set in pom.xml).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static backend.Store.n;
import static backend.Store.s;

class Customers {

    /** The Car fields the app sends that are stored as they come. */
    static final String[] CAR_FIELDS = {"CarCode", "VINCode", "Mileage", "EngineCode", "Color", "Brand", "Model", "Gearbox",
            "Displacement", "InsuranceCompany", "DrivingPermitOwnerName", "DrivingPermitDueDate", "InsuranceDueDate", "BuyDate",
            "VCIDueDate", "TCIDueDate", "AnnualDate", "VCINo", "TCINo", "DrivingModel", "GearPower", "CylindersNum", "EngineModel",
            "Years", "BrandId", "ModelId", "GearboxId", "IntakeType", "CarSaleName", "CarSeries", "ChassisNo", "GuidePrice",
            "CarGrade", "EngineOilRefilled", "WorkOrderApproach", "WorkOrderApproachName"};
    static final String[] CUSTOMER_FIELDS = {"Name", "Mobile", "Sex", "Birthday", "ConsumerType", "Province", "City", "Area",
            "Address", "Enterprise", "Wechat", "Email", "Remark", "AdviserId"};
    static final String PLATE_CHARS = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领警学挂";
    static final String VIN_CHARS = "ABCDEFGHJKLMNPRSTUVWXYZ0123456789";

    /** What the https services of the running stand-in read: its data and the vehicle-service tokens it gave. */
    static class State {
        final Store st;
        /** token -> when it expires (ms) */
        final Map<String, Long> tokens = new ConcurrentHashMap<>();

        State(Store st) {
            this.st = st;
        }
    }

    static final String TLS = "stubs/backend/tls/";

    static void register(Backend b) {
        Store st = b.store;
        State state = new State(st);
        startHttps(state);

        // Type 1: by id; 2: by plate in shop Id; 4: by mobile in shop Id. None found: Success false, empty Message.
        b.on("/api/CheckCar/Customer/GetConsumer", c -> {
            String type = c.p("Type");
            String code = c.p("Code").trim();
            JsonObject o = null;
            if ("1".equals(type)) {
                o = st.byId("Customers", c.i("Id", 0));
                if (o == null || n(o, "ShopId") != c.shopId()) {
                    return Backend.fail("客户不存在");
                }
            } else if ("2".equals(type)) {
                JsonObject car = carByCode(st, c.i("Id", 0), code);
                o = car == null ? null : st.byId("Customers", n(car, "ConsumerId"));
                if (o != null) {
                    // the customer as seen through the car looked up, not through their first car
                    JsonObject v = customerView(st, o);
                    v.addProperty("CarId", s(car, "Id"));
                    v.addProperty("CarCode", s(car, "CarCode"));
                    return v;
                }
            } else if ("4".equals(type) && !code.isEmpty()) {
                o = st.first("Customers", x -> n(x, "ShopId") == c.i("Id", 0) && s(x, "Mobile").equals(code));
            }
            return o == null ? Backend.fail("") : customerView(st, o);
        });

        // Type 1: the car of Id; 2: the cars of customer Id; 3: the car of plate Code in shop Id.
        b.on("/api/CheckCar/Customer/GetCar", c -> {
            String type = c.p("Type");
            List<JsonObject> cars = new ArrayList<>();
            if ("1".equals(type)) {
                JsonObject car = st.byId("Cars", c.i("Id", 0));
                if (car != null && n(car, "ShopId") == c.shopId()) {
                    cars.add(car);
                }
            } else if ("2".equals(type)) {
                cars = st.where("Cars", x -> n(x, "ConsumerId") == c.i("Id", 0) && n(x, "ShopId") == c.shopId());
            } else if ("3".equals(type)) {
                JsonObject car = carByCode(st, c.i("Id", 0), c.p("Code").trim());
                if (car != null) {
                    cars.add(car);
                }
            }
            if (cars.isEmpty() && !"2".equals(type)) {
                return Backend.fail("未找到车辆信息");
            }
            JsonArray out = new JsonArray();
            for (JsonObject car : cars) {
                out.add(carView(st, car));
            }
            return out;
        });

        // Type 1: the card of Id; 2: the cards of customer Id. HasItem "true" includes the items.
        b.on("/api/CheckCar/Customer/GetCard", c -> {
            boolean items = "true".equalsIgnoreCase(c.p("HasItem"));
            List<JsonObject> cards = "1".equals(c.p("Type"))
                    ? st.where("Cards", x -> n(x, "Id") == c.i("Id", 0))
                    : st.where("Cards", x -> n(x, "ConsumerId") == c.i("Id", 0));
            JsonArray out = new JsonArray();
            for (JsonObject card : cards) {
                if (n(card, "ShopId") == c.shopId()) {
                    out.add(cardView(card, items));
                }
            }
            if (out.size() == 0 && "1".equals(c.p("Type"))) {
                return Backend.fail("会员卡不存在");
            }
            return out;
        });

        // Bare JSON: the shop's employees with their working status ("1"/"2" in service).
        b.on("/api/Employee/GetEmployeeAll", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : st.where("Employees", x -> n(x, "ShopId") == c.i("shopCode", 0))) {
                JsonObject o = new JsonObject();
                o.addProperty("EmployeeId", s(e, "Id"));
                o.addProperty("EmployeeName", s(e, "EmployeeName"));
                o.addProperty("Status", s(e, "Status").isEmpty() ? "1" : s(e, "Status"));
                out.add(o);
            }
            return Backend.raw(out.toString());
        });

        // Bare JSON: one employee's name; an empty body when there is none.
        b.on("/api/Employee/GetEmployeeInfo", c -> {
            JsonObject e = st.byId("Employees", c.i("employeeId", 0));
            if (e == null) {
                return Backend.raw("");
            }
            JsonObject o = new JsonObject();
            o.addProperty("EmployeeId", s(e, "Id"));
            o.addProperty("EmployeeName", s(e, "EmployeeName"));
            o.addProperty("Mobile", s(e, "Mobile"));
            return Backend.raw(o.toString());
        });

        // keyword: name, mobile or plate; isVip 1 member / 2 not; ConsumerType 1 个人 / 2 单位; shopId "" = the company's shops.
        b.on("/api/Consumer/PageConsumer", c -> {
            String kw = c.p("keyword").trim().toUpperCase(Locale.ROOT);
            String vip = c.p("isVip");
            String type = c.p("ConsumerType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : st.list("Customers")) {
                JsonObject v = customerView(st, o);
                boolean found = kw.isEmpty() || s(o, "Name").contains(kw) || s(o, "Mobile").contains(kw)
                        || st.first("Cars", x -> n(x, "ConsumerId") == n(o, "Id")
                        && s(x, "CarCode").toUpperCase(Locale.ROOT).contains(kw)) != null;
                if (found && companyShop(st, c, n(o, "ShopId"))
                        && (vip.isEmpty() || s(v, "IsVip").equals("1".equals(vip) ? "Y" : "N"))
                        && (type.isEmpty() || s(o, "ConsumerType").equals("1".equals(type) ? "个人" : "单位"))) {
                    out.add(v);
                }
            }
            out.sort((x, y) -> s(y, "CreateTime").compareTo(s(x, "CreateTime")));
            return Backend.page(out, c.i("page", 1), c.i("size", 10));
        });

        b.on("/api/ToConsumer/Company/GetShopList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject shop : st.list("Shops")) {
                if (companyShop(st, c, n(shop, "Id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ShopId", s(shop, "Id"));
                    o.addProperty("ShopName", s(shop, "ShopName"));
                    out.add(o);
                }
            }
            return out;
        });

        // {"Consumer": Customer, "Car": [Car]}: a new customer with its cars (with Consumer.Id: that customer updated).
        b.on("/api/Consumer/SaveConsumerWithCar", c -> {
            JsonObject in = c.jsonObject().getAsJsonObject("Consumer");
            JsonArray cars = c.jsonObject().getAsJsonArray("Car");
            for (JsonElement e : cars) {
                if (plateTaken(st, c.shopId(), s(e.getAsJsonObject(), "CarCode"), 0)) {
                    return Backend.fail("车牌号" + s(e.getAsJsonObject(), "CarCode") + "已存在");
                }
            }
            JsonObject o = st.byId("Customers", Store.n(in, "Id"));
            if (o == null) {
                o = new JsonObject();
                o.addProperty("ShopId", c.shopId());
                o.addProperty("Status", "1");
                o.addProperty("CreateId", s(c.employee(), "Id"));
                o.addProperty("CreateName", s(c.employee(), "EmployeeName"));
                o.addProperty("CreateTime", now());
                o.add("Labels", new JsonArray());
                st.add("Customers", o);
            }
            updateCustomer(st, c, o, in);
            for (JsonElement e : cars) {
                JsonObject car = newCar(c, n(o, "Id"));
                saveCar(st, car, e.getAsJsonObject());
            }
            return Backend.created(customerView(st, o), n(o, "Id"));
        });

        b.on("/api/CheckCar/Customer/UpdateConsumer", c -> {
            JsonObject in = c.jsonObject();
            JsonObject o = st.byId("Customers", n(in, "Id") > 0 ? n(in, "Id") : n(in, "ConsumerId"));
            if (o == null || n(o, "ShopId") != c.shopId()) {
                return Backend.fail("客户不存在");
            }
            updateCustomer(st, c, o, in);
            return Backend.ok(customerView(st, o));
        });

        // The kept customer takes over the other's cars, cards and orders; the other is removed.
        b.on("/api/Consumer/MergeConsumer", c -> {
            int keep = c.i("ConsumerId", 0);
            int gone = c.i("DiappearingConsumerId", 0);
            JsonObject kept = st.byId("Customers", keep);
            JsonObject other = st.byId("Customers", gone);
            if (kept == null || other == null || n(kept, "ShopId") != c.shopId() || n(other, "ShopId") != c.shopId()) {
                return Backend.fail("客户不存在");
            }
            if (keep == gone) {
                return Backend.fail("不能与同一客户合并");
            }
            for (String name : new String[]{"Cars", "Cards", "Orders"}) {
                for (JsonObject x : st.where(name, x -> n(x, "ConsumerId") == gone)) {
                    if (x.get("ConsumerId").getAsJsonPrimitive().isNumber()) {
                        x.addProperty("ConsumerId", keep);
                    } else {
                        x.addProperty("ConsumerId", String.valueOf(keep));
                    }
                }
            }
            st.remove("Customers", x -> x == other);
            return Backend.ok(true);
        });

        b.on("/api/CustLabel/GetAllConsumerLabel", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : st.where("Labels", x -> n(x, "ShopId") == c.shopId())) {
                out.add(label(l));
            }
            return out;
        });

        // A JSON array of new labels [{Name}]: each stored once per shop by name; answers them with their ids.
        b.on("/api/CustLabel/AddLabels", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.json().getAsJsonArray()) {
                String name = s(e.getAsJsonObject(), "Name").trim();
                if (name.isEmpty()) {
                    continue;
                }
                JsonObject l = st.first("Labels", x -> n(x, "ShopId") == c.shopId() && s(x, "Name").equals(name));
                if (l == null) {
                    l = new JsonObject();
                    l.addProperty("ShopId", c.shopId());
                    l.addProperty("Name", name);
                    st.add("Labels", l);
                }
                out.add(label(l));
            }
            return out;
        });

        // The Car as the app sends it, for customer ComsumerId.
        b.on("/api/Customer/AddCar", c -> {
            JsonObject in = c.jsonObject();
            JsonObject owner = st.byId("Customers", n(in, "ComsumerId"));
            if (owner == null || n(owner, "ShopId") != c.shopId()) {
                return Backend.fail("客户不存在");
            }
            if (s(in, "CarCode").isEmpty()) {
                return Backend.fail("车牌号不能为空");
            }
            if (plateTaken(st, c.shopId(), s(in, "CarCode"), 0)) {
                return Backend.fail("车牌号" + s(in, "CarCode") + "已存在");
            }
            JsonObject car = newCar(c, n(owner, "Id"));
            saveCar(st, car, in);
            return Backend.created(carView(st, car), n(car, "Id"));
        });

        // The Car as the app sends it; addpicList is added to its pictures, deletepicList taken away.
        b.on("/api/Customer/UpdateCar", c -> {
            JsonObject in = c.jsonObject();
            JsonObject car = st.byId("Cars", n(in, "Id"));
            if (car == null || n(car, "ShopId") != c.shopId()) {
                return Backend.fail("车辆不存在");
            }
            if (plateTaken(st, c.shopId(), s(in, "CarCode"), n(car, "Id"))) {
                return Backend.fail("车牌号" + s(in, "CarCode") + "已存在");
            }
            saveCar(st, car, in);
            return Backend.ok(carView(st, car));
        });

        // Multipart "file" (and "type"): the picture is kept and served at the answered path (under Urls.BASE).
        b.on("/api/Car/AddCarImages", c -> {
            byte[] file = multipart(c.body, c.contentType).get("file");
            if (file == null || file.length == 0) {
                return Backend.fail("没有图片");
            }
            String path = "/Images/Car/" + System.nanoTime() + ".jpg";
            b.onOpen(path, get -> file);
            return Backend.ok(path);
        });

        b.on("/api/Car/GetCarWorkOrderApproach", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : st.list("WorkOrderApproaches")) {
                JsonObject v = new JsonObject();
                v.addProperty("Value", s(o, "Value"));
                v.addProperty("Text", s(o, "Text"));
                out.add(v);
            }
            return out;
        });

        b.on("/api/Car/InsuranceCompanyList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : st.list("Insurers")) {
                JsonObject v = new JsonObject();
                v.addProperty("InsuranceCompanyName", s(o, "InsuranceCompanyName"));
                out.add(v);
            }
            return out;
        });

        // Message "high;low": a guide price above high is 高端, below low 普通.
        b.on("/api/CarCheck/GetCarGradePrice", c -> {
            JsonObject g = st.first("CarGradePrices", x -> n(x, "ShopId") == c.shopId());
            return g == null ? Backend.fail("未设置车辆等级价格")
                    : new Backend.Envelope(true, s(g, "High") + ";" + s(g, "Low"), null, null);
        });

        // The children of the root category of that name (品牌, 变速箱类型, 年款).
        b.on("/api/Car/GetCarInfoCateByName", c -> {
            JsonObject root = st.first("CarCates", x -> n(x, "ParentId") == 0 && s(x, "CateName").equals(c.p("name")));
            return root == null ? Backend.fail("没有" + c.p("name") + "分类") : cates(st, n(root, "Id"));
        });

        b.on("/api/Car/GetCarInfoCateById", c -> cates(st, c.i("parentId", -1)));

        // The brand's models, grouped by maker (CateCode).
        b.on("/api/Car/GetCarModelByBrandId", c -> {
            JsonArray models = cates(st, c.i("brandID", -1));
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement e : models) {
                sorted.add(e.getAsJsonObject());
            }
            sorted.sort((x, y) -> s(x, "CateCode").compareTo(s(y, "CateCode")));
            JsonArray out = new JsonArray();
            sorted.forEach(out::add);
            return out;
        });

        // A token for the VIN decoder and the vehicle data service ("ApiAuth <token>").
        b.on("/api/Platform/GetToken", c -> {
            String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
            state.tokens.put(token, System.currentTimeMillis() + 7200 * 1000L);
            JsonObject o = new JsonObject();
            o.addProperty("Access_Token", token);
            o.addProperty("Expires_In", 7200);
            return o;
        });

        // Result true when another car of the shop has this VIN.
        b.on("/api/Car/CheckVinCode", c -> {
            String vin = c.p("vin").trim();
            return st.first("Cars", x -> n(x, "ShopId") == c.shopId() && n(x, "Id") != c.i("carid", 0)
                    && s(x, "VINCode").equalsIgnoreCase(vin) && !vin.isEmpty()) != null;
        });

        // The VIN decoder (data.portal.example): {code, message, result: [candidates]}.
        b.onOpen("/api/vin/VehicleFluid/", c -> Backend.raw(decodeVin(st, c.p("vin").trim().toUpperCase(Locale.ROOT)).toString()));

        // VIN recognition (data.portal.example): multipart "file" → {"code": 0, "result": VIN}.
        b.onOpen("/api/ocr/vin", c -> {
            String vin = readVin(ocr(multipart(c.body, c.contentType).get("file"), "eng", "7", VIN_CHARS));
            JsonObject o = new JsonObject();
            o.addProperty("code", vin == null ? 1 : 0);
            o.addProperty("result", vin == null ? "" : vin);
            return Backend.raw(o.toString());
        });
    }

    // ---- customers ----

    static JsonObject carByCode(Store st, int shopId, String code) {
        return code.isEmpty() ? null
                : st.first("Cars", x -> n(x, "ShopId") == shopId && s(x, "CarCode").equalsIgnoreCase(code));
    }

    static boolean plateTaken(Store st, int shopId, String code, int exceptCarId) {
        JsonObject car = carByCode(st, shopId, code.trim());
        return car != null && n(car, "Id") != exceptCarId;
    }

    /** Whether a shop belongs to the caller's company and matches the call's shopId filter ("" = any). */
    static boolean companyShop(Store st, Backend.Call c, int shopId) {
        JsonObject shop = st.byId("Shops", shopId);
        JsonObject mine = st.byId("Shops", c.shopId());
        return shop != null && mine != null && n(shop, "CompanyId") == n(mine, "CompanyId")
                && (c.p("shopId").isEmpty() || c.i("shopId", 0) == shopId);
    }

    /** Copies the edited fields of a customer as the app sends it; its labels when IsUpdateLabels. */
    static void updateCustomer(Store st, Backend.Call c, JsonObject o, JsonObject in) {
        for (String f : CUSTOMER_FIELDS) {
            if (in.has(f)) {
                o.addProperty(f, s(in, f));
            }
        }
        if (s(o, "Name").isEmpty()) {
            o.addProperty("Name", s(in, "ConsumerName"));
        }
        if (in.has("IsUpdateLabels") && in.get("IsUpdateLabels").getAsBoolean() && in.has("Labels")) {
            JsonArray labels = new JsonArray();
            for (JsonElement e : in.getAsJsonArray("Labels")) {
                JsonObject l = st.byId("Labels", n(e.getAsJsonObject(), "Id"));
                if (l != null) {
                    JsonObject v = new JsonObject();
                    v.addProperty("Id", s(l, "Id"));
                    v.addProperty("Name", s(l, "Name"));
                    labels.add(v);
                }
            }
            o.add("Labels", labels);
        }
        o.addProperty("LastUpdateUserName", s(c.employee(), "EmployeeName"));
        o.addProperty("LastUpdateTime", now());
    }

    /** A customer as the app reads it. */
    static JsonObject customerView(Store st, JsonObject o) {
        JsonObject v = o.deepCopy();
        int id = n(o, "Id");
        v.addProperty("Id", String.valueOf(id));
        v.addProperty("ConsumerId", String.valueOf(id));
        v.addProperty("ConsumerName", s(o, "Name"));
        JsonObject shop = st.byId("Shops", n(o, "ShopId"));
        v.addProperty("ShopName", shop == null ? "" : s(shop, "ShopName"));
        JsonObject car = st.first("Cars", x -> n(x, "ConsumerId") == id);
        v.addProperty("CarId", car == null ? "" : s(car, "Id"));
        v.addProperty("CarCode", car == null ? "" : s(car, "CarCode"));
        JsonObject card = st.first("Cards", x -> n(x, "ConsumerId") == id);
        v.addProperty("CustCardId", card == null ? "" : s(card, "Id"));
        v.addProperty("CardCode", card == null ? "" : s(card, "CardCode"));
        v.addProperty("IsVip", card == null ? "N" : "Y");
        return v;
    }

    static JsonObject label(JsonObject l) {
        JsonObject v = new JsonObject();
        v.addProperty("Id", s(l, "Id"));
        v.addProperty("Name", s(l, "Name"));
        v.addProperty("isSelected", false);
        return v;
    }

    // ---- cars ----

    static JsonObject newCar(Backend.Call c, int consumerId) {
        JsonObject car = new JsonObject();
        car.addProperty("ConsumerId", consumerId);
        car.addProperty("ShopId", c.shopId());
        car.addProperty("CreateId", s(c.employee(), "Id"));
        car.add("picList", new JsonArray());
        return car;
    }

    /** Stores the app's Car fields; its pictures: picList on a new car, then + addpicList − deletepicList. */
    static void saveCar(Store st, JsonObject car, JsonObject in) {
        for (String f : CAR_FIELDS) {
            if (in.has(f)) {
                car.addProperty(f, s(in, f));
            }
        }
        car.addProperty("CarCode", s(car, "CarCode").trim().toUpperCase(Locale.ROOT));
        if (!car.has("Id")) {
            st.add("Cars", car);
            if (in.has("picList") && in.get("picList").isJsonArray() && !in.has("addpicList")) {
                addPictures(st, car, in.getAsJsonArray("picList"));
            }
        }
        if (in.has("addpicList") && in.get("addpicList").isJsonArray()) {
            addPictures(st, car, in.getAsJsonArray("addpicList"));
        }
        if (in.has("deletepicList") && in.get("deletepicList").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("deletepicList")) {
                String id = s(e.getAsJsonObject(), "Id");
                JsonArray pics = car.getAsJsonArray("picList");
                for (int i = 0; i < pics.size(); i++) {
                    if (s(pics.get(i).getAsJsonObject(), "Id").equals(id)) {
                        pics.remove(i);
                        break;
                    }
                }
            }
        }
        car.addProperty("MileageUpdateTime", now());
    }

    static void addPictures(Store st, JsonObject car, JsonArray add) {
        int next = 1;
        for (JsonObject other : st.list("Cars")) {
            for (JsonElement p : other.has("picList") ? other.getAsJsonArray("picList") : new JsonArray()) {
                next = Math.max(next, n(p.getAsJsonObject(), "Id") + 1);
            }
        }
        for (JsonElement e : add) {
            JsonObject p = new JsonObject();
            p.addProperty("Id", String.valueOf(next++));
            p.addProperty("Code", s(e.getAsJsonObject(), "Code"));
            p.addProperty("KeyValue", n(e.getAsJsonObject(), "KeyValue"));
            car.getAsJsonArray("picList").add(p);
        }
    }

    /** A car as the app reads it, with its owner. */
    static JsonObject carView(Store st, JsonObject car) {
        JsonObject v = car.deepCopy();
        v.addProperty("Id", s(car, "Id"));
        JsonObject owner = st.byId("Customers", n(car, "ConsumerId"));
        String name = owner == null ? "" : s(owner, "Name");
        v.addProperty("ConsumerId", s(car, "ConsumerId"));
        v.addProperty("ComsumerId", s(car, "ConsumerId"));
        v.addProperty("ConsumerName", name);
        v.addProperty("ComsumerName", name);
        v.addProperty("Mobile", owner == null ? "" : s(owner, "Mobile"));
        JsonObject brand = st.byId("CarCates", n(car, "BrandId"));
        if (brand != null && !s(brand, "ImgPath").isEmpty()) {
            v.addProperty("BrandImg", s(brand, "ImgPath").substring(s(brand, "ImgPath").lastIndexOf('/') + 1));
        }
        return v;
    }

    /** A member card as the app reads it (never its password). */
    static JsonObject cardView(JsonObject card, boolean items) {
        JsonObject v = card.deepCopy();
        v.addProperty("Id", s(card, "Id"));
        v.remove("Password");
        if (!items) {
            v.remove("Items");
            v.remove("DisItems");
        }
        return v;
    }

    // ---- the catalogue and the VIN decoder ----

    /** The children of a catalogue entry, as the app's CarBrand. */
    static JsonArray cates(Store st, int parentId) {
        List<JsonObject> list = st.where("CarCates", x -> n(x, "ParentId") == parentId && "1".equals(s(x, "Status")));
        list.sort((x, y) -> n(x, "SortNum") - n(y, "SortNum"));
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            JsonObject v = new JsonObject();
            v.addProperty("CarInfoCateId", s(o, "Id"));
            for (String f : new String[]{"ParentId", "CateName", "CateCode", "CarSeries", "ImgPath", "SortNum", "Status"}) {
                v.addProperty(f, s(o, f));
            }
            out.add(v);
        }
        return out;
    }

    /** ISO 3779: 17 characters without I, O, Q; position 9 is the check digit of the others. */
    static boolean validVin(String vin) {
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
            return false;
        }
        int[] weights = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
        String letters = "ABCDEFGHJKLMNPRSTUVWXYZ";
        int[] values = {1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 7, 9, 2, 3, 4, 5, 6, 7, 8, 9};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char ch = vin.charAt(i);
            sum += (Character.isDigit(ch) ? ch - '0' : values[letters.indexOf(ch)]) * weights[i];
        }
        int check = sum % 11;
        return vin.charAt(8) == (check == 10 ? 'X' : (char) ('0' + check));
    }

    /** The model year of position 10: letters A–Y from 2010, digits 1–9 for 2001–2009. */
    static int vinYear(char ch) {
        if (Character.isDigit(ch)) {
            return ch == '0' ? 0 : 2000 + ch - '0';
        }
        int i = "ABCDEFGHJKLMNPRSTVWXY".indexOf(ch);
        return i < 0 ? 0 : 2010 + i;
    }

    /** The decoder's answer: the sales models of the maker (WMI, positions 1–3) for the model year (position 10). */
    static JsonObject decodeVin(Store st, String vin) {
        JsonObject out = new JsonObject();
        if (!validVin(vin)) {
            out.addProperty("code", 2);
            out.addProperty("message", "VIN check digit does not match");
            return out;
        }
        JsonArray result = new JsonArray();
        String year = String.valueOf(vinYear(vin.charAt(9)));
        for (JsonObject brand : st.where("CarCates", x -> vin.startsWith(s(x, "Wmi")) && !s(x, "Wmi").isEmpty())) {
            for (JsonObject model : st.where("CarCates", x -> n(x, "ParentId") == n(brand, "Id"))) {
                for (JsonObject disp : st.where("CarCates", x -> n(x, "ParentId") == n(model, "Id"))) {
                    for (JsonObject y : st.where("CarCates", x -> n(x, "ParentId") == n(disp, "Id") && s(x, "CateName").startsWith(year))) {
                        for (JsonObject sale : st.where("CarCates", x -> n(x, "ParentId") == n(y, "Id"))) {
                            JsonObject v = new JsonObject();
                            v.addProperty("brand", s(brand, "CateName"));
                            v.addProperty("model", s(model, "CateName"));
                            v.addProperty("series", s(model, "CarSeries"));
                            v.addProperty("displacement", s(disp, "CateName"));
                            v.addProperty("year", year);
                            v.addProperty("salesName", s(sale, "CateName"));
                            v.addProperty("price", s(sale, "Price"));
                            v.addProperty("chassisNumber", s(sale, "Chassis"));
                            v.addProperty("gearBox", s(sale, "Gearbox"));
                            v.addProperty("engine", s(sale, "Engine"));
                            v.addProperty("drivingMode", s(sale, "Driving"));
                            JsonArray oil = new JsonArray();
                            JsonObject o = new JsonObject();
                            o.addProperty("refilled", s(sale, "Oil"));
                            oil.add(o);
                            v.add("engineOil", oil);
                            result.add(v);
                        }
                    }
                }
            }
        }
        out.addProperty("code", 0);
        out.addProperty("message", "");
        out.add("result", result);
        return out;
    }

    // ---- pictures and OCR ----

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                    System.arraycopy(body, headEnd + 4, value, 0, value.length);
                    parts.put(name.group(1), value);
                }
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The text tesseract reads in a picture ("" when there is no picture or no tesseract). */
    static String ocr(byte[] image, String lang, String psm, String whitelist) {
        if (image == null || image.length == 0) {
            return "";
        }
        File file = null;
        try {
            file = File.createTempFile("ocr", ".img");
            Files.write(file.toPath(), image);
            List<String> cmd = new ArrayList<>();
            for (String a : new String[]{"tesseract", file.getPath(), "stdout", "-l", lang, "--psm", psm}) {
                cmd.add(a);
            }
            if (whitelist != null) {
                cmd.add("-c");
                cmd.add("tessedit_char_whitelist=" + whitelist);
            }
            ProcessBuilder pb = new ProcessBuilder(cmd).redirectError(new File(file.getPath() + ".log"));
            // one thread: tesseract's thread pool only slows a small picture down
            pb.environment().put("OMP_THREAD_LIMIT", "1");
            Process p = pb.start();
            byte[] out = readAll(p.getInputStream());
            p.waitFor(60, TimeUnit.SECONDS);
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (file != null) {
                file.delete();
                new File(file.getPath() + ".log").delete();
            }
        }
    }

    static String readVin(String text) {
        Matcher m = Pattern.compile("[A-HJ-NPR-Z0-9]{17}").matcher(text.replaceAll("\\s", "").toUpperCase(Locale.ROOT));
        return m.find() ? m.group() : null;
    }

    static String readPlate(String text) {
        Matcher m = Pattern.compile("[" + PLATE_CHARS + "][A-Z][A-Z0-9]{5,6}").matcher(text.replaceAll("\\s", ""));
        return m.find() ? m.group() : null;
    }

    /** The driving licence's fields, read from the OCR text by their printed labels. */
    static JsonObject readLicence(String text) {
        JsonObject o = new JsonObject();
        for (String line : text.split("\n")) {
            String l = line.replaceAll("\\s", "");
            String plate = readPlate(l);
            String vin = readVin(l);
            if (l.startsWith("号牌号码") && plate != null) {
                o.addProperty("vehicle_license_main_plate_num", plate);
            } else if (l.startsWith("所有人")) {
                o.addProperty("vehicle_license_main_owner", l.substring(3));
            } else if (l.startsWith("品牌型号")) {
                o.addProperty("vehicle_license_main_model", l.substring(4));
            } else if (l.startsWith("车辆识别代号") && vin != null) {
                o.addProperty("vehicle_license_main_vin", vin);
            } else if (l.startsWith("发动机号码")) {
                o.addProperty("vehicle_license_main_engine_no", l.substring(5));
            }
        }
        o.addProperty("error_code", o.size() == 0 ? 1 : 0);
        return o;
    }

    // ---- the https services (recognition at intsig, the vehicle data service) ----

    /**
     * Starts the JVM's https stand-in once (port 443, the key of stubs/backend/tls/standin.p12, whose certificate
     * stubs/backend/tls/trust.p12 holds: the tests' JVM trusts it through javax.net.ssl.trustStore) and hands its
     * requests to the running stand-in. The server and its current handler are kept in the system properties, not
     * in statics, since each Robolectric sandbox loads this class anew.
     */
    @SuppressWarnings("unchecked")
    private static void startHttps(State state) {
        Properties jvm = System.getProperties();
        synchronized (jvm) {
            AtomicReference<HttpHandler> current = (AtomicReference<HttpHandler>) jvm.get("backend.https");
            if (current == null) {
                current = new AtomicReference<>();
                try {
                    char[] pass = "standin".toCharArray();
                    KeyStore ks = KeyStore.getInstance("PKCS12");
                    try (InputStream in = new FileInputStream(TLS + "standin.p12")) {
                        ks.load(in, pass);
                    }
                    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    kmf.init(ks, pass);
                    SSLContext tls = SSLContext.getInstance("TLS");
                    tls.init(kmf.getKeyManagers(), null, null);
                    HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                    server.setHttpsConfigurator(new HttpsConfigurator(tls));
                    AtomicReference<HttpHandler> handler = current;
                    server.createContext("/", ex -> handler.get().handle(ex));
                    server.setExecutor(Executors.newFixedThreadPool(2, r -> {
                        Thread t = new Thread(r, "stand-in https");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                } catch (Exception e) {
                    throw new IllegalStateException("https stand-in: " + e, e);
                }
                jvm.put("backend.https", current);
                if (System.getProperty("javax.net.ssl.trustStore") == null) {
                    System.setProperty("javax.net.ssl.trustStore", TLS + "trust.p12");
                    System.setProperty("javax.net.ssl.trustStorePassword", "standin");
                }
            }
            current.set(ex -> serveHttps(state, ex));
        }
    }

    private static void serveHttps(State state, HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject reply;
        int status = 200;
        if (path.equals("/icr/recognize_plate_number")) {
            String plate = readPlate(ocr(multipart(body, type == null ? "" : type).get("file"), "chi_sim", "7", PLATE_CHARS + VIN_CHARS));
            reply = new JsonObject();
            reply.addProperty("error_code", plate == null ? 1 : 0);
            reply.addProperty("plate_number", plate == null ? "" : plate);
        } else if (path.equals("/icr/recognize_vehicle_license_s")) {
            reply = readLicence(ocr(multipart(body, type == null ? "" : type).get("file"), "chi_sim", "6", null));
        } else if (path.equals("/api/JinChe/QueryVinData")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String vin = query(ex.getRequestURI().getRawQuery(), "vin");
            reply = new JsonObject();
            if (auth == null || !auth.startsWith("ApiAuth ") || state.tokens.getOrDefault(auth.substring(8).trim(), 0L) < System.currentTimeMillis()) {
                reply.addProperty("code", 401);
                reply.addProperty("message", "unauthorized");
            } else {
                JsonArray list = new JsonArray();
                synchronized (state.st) {
                    for (JsonObject h : state.st.where("VehicleHistories", x -> s(x, "Vin").equalsIgnoreCase(vin))) {
                        JsonObject v = h.deepCopy();
                        v.remove("Id");
                        v.remove("Vin");
                        list.add(v);
                    }
                }
                reply.addProperty("code", list.size() == 0 ? 1 : 0);
                reply.addProperty("message", list.size() == 0 ? "no record" : "");
                reply.add("result", list);
            }
        } else {
            reply = new JsonObject();
            reply.addProperty("message", "no such service: " + path);
            status = 404;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }

    private static String query(String q, String name) throws java.io.UnsupportedEncodingException {
        for (String pair : q == null ? new String[0] : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equalsIgnoreCase(name)) {
                return URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            }
        }
        return "";
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int k;
        while ((k = in.read(buf)) > 0) {
            out.write(buf, 0, k);
        }
        return out.toByteArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
