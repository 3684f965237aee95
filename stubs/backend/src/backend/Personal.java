/*
 * Part of the backend stand-in (see Backend.java): the personal center, performance and wages, the version check.
 * Records: Files {Id, Path, Type, Data (base64)} are served as they are at their Path (avatars, the pictures the data
 * names: adverts, brand logos, tools, teaching, exterior inspections; app packages);
 * Versions {Id, PlatName, UpdateNum, Version, UpdateUrl}; Performances {Id, EmployeeId, ShopId, PerformanceType
 * (1 sale, 2 construction, 3 card, 4 other, 5 value added), PerformanceTypeName, ProjectName, Commission, CreateTime
 * "yyyy-MM-dd HH:mm:ss", carCode}; Wages {Id, EmployeeId, ShopId, Year, Month, BaseWages, AddAmount, SubAmount}.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.n;
import static backend.Store.s;

class Personal {

    static void register(Backend b) {
        Store st = b.store;

        for (JsonObject f : st.list("Files")) {
            serve(b, f);
        }

        // Multipart: IdCard, and the new avatar as "file". Result: the employee.
        b.on("/api/Employee/UpdateAvatar", c -> {
            JsonObject e = c.employee();
            Map<String, byte[]> parts = new HashMap<>();
            Map<String, String> names = new HashMap<>();
            multipart(c, parts, names);
            if (parts.containsKey("IdCard")) {
                e.addProperty("IdCard", new String(parts.get("IdCard"), StandardCharsets.UTF_8).trim());
            }
            if (parts.containsKey("file")) {
                JsonObject f = new JsonObject();
                f.addProperty("Path", "/Images/Avatar/" + n(e, "Id") + "-" + (st.list("Files").size() + 1) + "-" + names.get("file"));
                f.addProperty("Type", "image/jpeg");
                f.addProperty("Data", Base64.getEncoder().encodeToString(parts.get("file")));
                st.add("Files", f);
                serve(b, f);
                e.addProperty("ImageUrl", s(f, "Path"));
            }
            return Accounts.shown(e);
        });

        // The newest version of a platform's app, or null.
        b.on("/api/ClientVersion/ClientVersionPlat", c -> {
            JsonObject newest = null;
            for (JsonObject v : st.where("Versions", o -> s(o, "PlatName").equals(c.p("platName")))) {
                if (newest == null || n(v, "UpdateNum") > n(newest, "UpdateNum")) {
                    newest = v;
                }
            }
            return newest;
        });

        b.on("/api/Performance/PerformanceStatistics", c -> {
            BigDecimal[] sums = sums(st, n(c.employee(), "Id"), c.i("year", 0), c.i("month", 0));
            JsonObject r = new JsonObject();
            r.addProperty("SaleAmount", sums[1]);
            r.addProperty("ConstructionAmount", sums[2]);
            r.addProperty("CardAmount", sums[3]);
            r.addProperty("OtherAmount", sums[4]);
            r.addProperty("TotalAmount", sums[1].add(sums[2]).add(sums[3]).add(sums[4]));
            r.addProperty("TotalExtract", sums[5]);
            return r;
        });

        // Commission rows of an employee, newest first, by month, time range and source (From).
        b.on("/api/Performance/PagePerformance", c -> {
            int employeeId = c.i("EmployeeId", n(c.employee(), "Id"));
            String from = c.p("From");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("Performances", o -> n(o, "EmployeeId") == employeeId)) {
                String time = s(o, "CreateTime");
                if ((c.p("ShopId").isEmpty() || s(o, "ShopId").equals(c.p("ShopId")))
                        && (c.p("CompanyId").isEmpty() || s(st.byId("Shops", n(o, "ShopId")), "CompanyId").equals(c.p("CompanyId")))
                        && (from.isEmpty() || s(o, "PerformanceType").equals(from))
                        && (c.p("Years").isEmpty() || year(o) == c.i("Years", 0))
                        && (c.p("Months").isEmpty() || month(o) == c.i("Months", 0))
                        && (c.p("StartTime").isEmpty() || time.compareTo(c.p("StartTime")) >= 0)
                        && (c.p("EndTime").isEmpty() || time.compareTo(c.p("EndTime")) <= 0)) {
                    rows.add(o);
                }
            }
            rows.sort((x, y) -> s(y, "CreateTime").compareTo(s(x, "CreateTime")));
            return Backend.page(rows, c.i("Page", 1), c.i("Size", 10));
        });

        // The wage slip of a month: the stored wages plus the month's commissions.
        b.on("/api/Performance/EmployeeWages", c -> {
            int employeeId = c.i("EmployeeId", n(c.employee(), "Id"));
            int year = c.i("Year", 0);
            int month = c.i("Month", 0);
            List<JsonObject> slips = new ArrayList<>();
            for (JsonObject w : st.where("Wages", o -> n(o, "EmployeeId") == employeeId
                    && n(o, "Year") == year && n(o, "Month") == month)) {
                BigDecimal[] sums = sums(st, employeeId, year, month);
                JsonObject r = new JsonObject();
                r.addProperty("BaseWages", w.get("BaseWages").getAsBigDecimal());
                r.addProperty("AddAmount", w.get("AddAmount").getAsBigDecimal());
                r.addProperty("SubAmount", w.get("SubAmount").getAsBigDecimal());
                r.addProperty("SaleC", sums[1]);
                r.addProperty("ConstructionC", sums[2]);
                r.addProperty("CardC", sums[3]);
                r.addProperty("OtherC", sums[4]);
                r.addProperty("TotalExtract", sums[5]);
                BigDecimal total = w.get("BaseWages").getAsBigDecimal().add(w.get("AddAmount").getAsBigDecimal())
                        .subtract(w.get("SubAmount").getAsBigDecimal());
                for (int i = 1; i <= 5; i++) {
                    total = total.add(sums[i]);
                }
                r.addProperty("Total", total);
                slips.add(r);
            }
            return Backend.page(slips, c.i("Page", 1), c.i("Size", 10));
        });
    }

    /** Serves a stored file at its path, without the token (plain GETs of images and packages). */
    private static void serve(Backend b, JsonObject file) {
        b.onOpen(s(file, "Path"), c -> Base64.getDecoder().decode(s(file, "Data")));
    }

    /** Commissions of an employee in a month, summed by PerformanceType (index 1..5). */
    private static BigDecimal[] sums(Store st, int employeeId, int year, int month) {
        BigDecimal[] sums = new BigDecimal[6];
        Arrays.fill(sums, BigDecimal.ZERO);
        for (JsonObject o : st.where("Performances", o -> n(o, "EmployeeId") == employeeId
                && year(o) == year && month(o) == month)) {
            int type = n(o, "PerformanceType");
            if (type >= 1 && type <= 5) {
                sums[type] = sums[type].add(o.get("Commission").getAsBigDecimal());
            }
        }
        return sums;
    }

    private static int year(JsonObject o) {
        return Integer.parseInt(s(o, "CreateTime").substring(0, 4));
    }

    private static int month(JsonObject o) {
        return Integer.parseInt(s(o, "CreateTime").substring(5, 7));
    }

    /** Splits a multipart/form-data body into its parts (name -> bytes) and file names. */
    private static void multipart(Backend.Call c, Map<String, byte[]> parts, Map<String, String> names) {
        int at = c.contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + c.contentType.substring(at + 9).replace("\"", "");
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String name = attribute(headers, "name");
            if (name != null) {
                String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                names.put(name, attribute(headers, "filename"));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }
}
