/*
 * Part of the backend stand-in (see Backend.java): accounts, login (by password or by a WeChat account
 * bound to the employee: Employees.WeChat), permissions, password change and reset by SMS, and the
 * workbench's adverts.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import static backend.Store.n;
import static backend.Store.s;

class Accounts {

    /** How long a login's authorization lasts. */
    static final long TOKEN_LIFE_MS = 24L * 3600 * 1000;

    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        Store st = b.store;

        b.onOpen("/api/Account/Login", c -> {
            JsonObject e = st.first("Employees", o -> s(o, "UserName").equals(c.p("UserName")));
            if (e == null || !s(e, "Password").equals(c.p("Password"))) {
                return Backend.fail("用户名或密码错误");
            }
            return login(b, e);
        });

        // code: the WeChat account the sign-in step handed over. Not bound yet: Code "NotBind".
        b.onOpen("/api/Wechat/Login", c -> {
            JsonObject e = st.first("Employees", o -> !c.p("code").isEmpty() && s(o, "WeChat").equals(c.p("code")));
            return e == null ? new Backend.Envelope(false, "该微信未绑定账号", null, "NotBind") : login(b, e);
        });

        b.onOpen("/api/Wechat/LoginWithBind", c -> {
            JsonObject e = st.first("Employees", o -> s(o, "UserName").equals(c.p("UserName")));
            if (e == null || !s(e, "Password").equals(c.p("Password")) || c.p("code").isEmpty()) {
                return Backend.fail("用户名或密码错误");
            }
            e.addProperty("WeChat", c.p("code"));
            return login(b, e);
        });

        b.on("/api/Account/GetPower", c -> c.employee().getAsJsonArray("Power"));

        b.on("/api/Account/ChangePassword", c -> {
            JsonObject e = c.employee();
            if (!s(e, "Password").equals(c.p("OldPassword"))) {
                return Backend.fail("原密码错误");
            }
            e.addProperty("Password", c.p("NewPassword"));
            return Backend.ok(true);
        });

        b.onOpen("/api/Account/ExistUserName",
                c -> st.first("Employees", o -> s(o, "UserName").equals(c.p("userName"))) != null);

        b.onOpen("/api/Service/SMS", c -> {
            JsonObject v = new JsonObject();
            v.addProperty("Mobile", c.p("mobile"));
            v.addProperty("Type", c.p("type"));
            v.addProperty("Code", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
            return st.add("Verifications", v);
        });

        b.onOpen("/api/Account/ResetPasswordWithPhone", c -> {
            JsonObject v = st.byId("Verifications", c.i("VerificationId", 0));
            JsonObject e = st.first("Employees", o -> s(o, "UserName").equals(c.p("UserName")));
            if (v == null || e == null || !s(v, "Mobile").equals(c.p("UserName")) || !s(v, "Code").equals(c.p("Code"))) {
                return Backend.fail("验证码错误");
            }
            if ("2".equals(c.p("Step"))) {
                e.addProperty("Password", c.p("Password"));
                st.remove("Verifications", o -> o == v);
            }
            return Backend.ok(true);
        });

        b.on("/api/CarCheck/GetAdvertisements", c -> Backend.page(
                st.where("Advertisements", o -> n(o, "ShopId") == c.shopId()), c.i("page", 1), c.i("size", 10)));
    }

    /** The reply to a successful login: the token, when it expires, and the employee. */
    static JsonObject login(Backend b, JsonObject employee) {
        JsonObject r = new JsonObject();
        long until = System.currentTimeMillis() + TOKEN_LIFE_MS;
        r.addProperty("Token", b.newToken(n(employee, "Id"), until));
        r.addProperty("Expires", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(until)));
        r.add("Employee", shown(employee));
        return r;
    }

    /** An employee as the app reads it: without password, permissions and WeChat binding. */
    static JsonObject shown(JsonObject employee) {
        JsonObject e = employee.deepCopy();
        e.remove("Password");
        e.remove("Power");
        e.remove("WeChat");
        return e;
    }

    /** The code of the last SMS sent to a mobile (what its owner reads on the phone), or null. */
    static String lastSmsCode(Store st, String mobile) {
        String code = null;
        for (JsonObject v : st.where("Verifications", o -> s(o, "Mobile").equals(mobile))) {
            code = s(v, "Code");
        }
        return code;
    }

}
