// Stand-in backend (see StubServer): customers, the logged-in broker's subordinates (the brokers
// whose superior they are) and their customers, recommendations and deals, and follow-ups
// written on a recommendation.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.has;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

class XiaShuCalls {
    static void register(final StubServer s) {
        s.on("GetXiaShuList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : subordinates(s, req)) {
                JsonObject u = new JsonObject();
                u.addProperty("Id", str(b, "BrokerId"));
                u.addProperty("Name", str(b, "Name"));
                u.addProperty("Tel", str(b, "Tel"));
                u.addProperty("Pna", str(s.find("departments", "I", str(b, "DepartmentId")), "N"));
                rows.add(u);
            }
            return ok(page(rows, req));
        });
        s.on("GetXiaShuTuiJianList", req -> ok(page(ofSubordinates(s, req, "recommendations"), req)));
        s.on("GetXiaShuBanLiList", req -> ok(page(ofSubordinates(s, req, "deals"), req)));
        s.on("getCustomerList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> owners = "0".equals(req.get("My")) ? ofSubordinates(s, req, "customers") : mine(s, req, "customers");
            for (JsonObject c : owners) {
                JsonObject broker = s.find("brokers", "BrokerId", str(c, "BrokerId"));
                String day = str(c, "Tm").substring(0, 10);
                if (has(c, "Name", req.get("Na")) && has(c, "Tel", req.get("Te"))
                        && (has(c, "Bn", req.get("bn")) || has(broker, "Tel", req.get("bn")))
                        && (isEmpty(req.get("sut")) || day.compareTo(req.get("sut")) >= 0)
                        && (isEmpty(req.get("eut")) || day.compareTo(req.get("eut")) <= 0)) {
                    rows.add(c);
                }
            }
            String field = "1".equals(req.get("Sf")) ? "Ct" : "Tm";
            rows.sort(Comparator.comparing((JsonObject c) -> str(c, field)).reversed());
            return ok(page(rows, req));
        });
        s.on("GetCustomerDetail", req -> {
            JsonObject c = s.find("customers", "Id", req.get("Id"));
            return c == null ? fail("客户不存在") : ok(c);
        });
        s.on("SaveCustomer", req -> {
            if (isEmpty(req.get("Name")) || isEmpty(req.get("Tel"))) {
                return fail("请填写客户姓名和电话");
            }
            JsonObject c = s.find("customers", "Id", req.get("Id"));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("Id", "c" + (s.table("customers").size() + 1));
                c.addProperty("CId", str(req.broker, "CId"));
                c.addProperty("BrokerId", str(req.broker, "BrokerId"));
                c.addProperty("Bn", str(req.broker, "Name"));
                c.addProperty("Ct", s.now());
                s.table("customers").add(c);
            }
            for (String k : new String[]{"Name", "Tel", "Pna", "Remark"}) {
                c.addProperty(k, req.get(k));
            }
            c.addProperty("Tm", s.now());
            return ok("保存成功", c);
        });
        s.on("getNewHouseDemandInfo", req -> {
            JsonObject r = s.find("recommendations", "Id", req.get("Id"));
            return r == null ? fail("推荐不存在") : ok(r);
        });
        s.on("AddFollow", req -> {
            JsonObject r = s.find("recommendations", "Id", req.get("Rid"));
            if (r == null || isEmpty(req.get("Cn"))) {
                return fail(r == null ? "推荐不存在" : "请填写内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("Id", "f" + (s.table("follows").size() + 1));
            f.addProperty("CId", str(req.broker, "CId"));
            f.addProperty("BrokerId", str(req.broker, "BrokerId"));
            f.addProperty("Bn", str(req.broker, "Name"));
            f.addProperty("DepartmentId", str(req.broker, "DepartmentId"));
            f.addProperty("ProjectId", str(r, "ProjectId"));
            f.addProperty("Ty", req.get("Ty"));
            f.addProperty("Tm", s.now());
            f.addProperty("ReviewTime", s.now());
            f.addProperty("Cn", req.get("Cn"));
            f.addProperty("Cna", str(r, "Name"));
            f.addProperty("CustomerTel", str(r, "Tel"));
            s.table("follows").add(f);
            return ok("已发布", f);
        });
    }

    static boolean isEmpty(String v) {
        return v == null || v.isEmpty();
    }

    /** The brokers whose superior the logged-in broker is. */
    static List<JsonObject> subordinates(StubServer s, StubServer.Req req) {
        List<JsonObject> subs = new ArrayList<>();
        for (JsonElement e : s.table("brokers")) {
            if (str(req.broker, "BrokerId").equals(str(e.getAsJsonObject(), "Superior"))) {
                subs.add(e.getAsJsonObject());
            }
        }
        return subs;
    }

    /** The rows of the table that the subordinates own. */
    static List<JsonObject> ofSubordinates(StubServer s, StubServer.Req req, String table) {
        List<String> ids = new ArrayList<>();
        for (JsonObject b : subordinates(s, req)) {
            ids.add(str(b, "BrokerId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            if (ids.contains(str(e.getAsJsonObject(), "BrokerId"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The rows of the table that the logged-in broker owns. */
    static List<JsonObject> mine(StubServer s, StubServer.Req req, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            if (str(req.broker, "BrokerId").equals(str(e.getAsJsonObject(), "BrokerId"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }
}
