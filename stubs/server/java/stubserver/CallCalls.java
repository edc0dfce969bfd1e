// Stand-in backend (see StubServer): call-in customers (来电) and the purchase demands among
// them (those with an intended price).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.has;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;
import static stubserver.XiaShuCalls.isEmpty;

class CallCalls {
    static final String[][] FIELDS = {{"Name", "Na"}, {"Tel1", "Tel"}, {"Province", "Pv"}, {"City", "Cit"}, {"Town", "Tw"},
            {"Township", "Tsp"}, {"MajorConcern", "Mc"}, {"WayToLearn", "Wtl"}, {"IntFamilyStructure", "Ifs"},
            {"IntTotalPrice", "ITP"}, {"Discusskey", "Dsk"}};

    static void register(final StubServer s) {
        s.on("getNHSalesCallList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> calls = "true".equals(req.get("xs")) ? XiaShuCalls.ofSubordinates(s, req, "calls") : XiaShuCalls.mine(s, req, "calls");
            for (JsonObject c : calls) {
                if ((!"true".equals(req.get("qg")) || c.get("Qg").getAsBoolean())
                        && same(c, "Mc", req.get("mc")) && same(c, "Wtl", req.get("wt")) && same(c, "Ifs", req.get("ifs"))
                        && within(str(c, "Ct"), req.get("sct"), req.get("ect")) && within(str(c, "Ft"), req.get("sft"), req.get("eft"))
                        && has(c, "C", req.get("c")) && (has(c, "Na", req.get("na")) || has(c, "Tel", req.get("na")) || has(c, "Bn", req.get("na")))
                        && (isEmpty(req.get("pj")) || req.get("pj").equals(str(c, "NewHouseId")))) {
                    rows.add(c);
                }
            }
            rows.sort(Comparator.comparing((JsonObject c) -> str(c, "Ct")).reversed());
            return ok(page(rows, req));
        });
        s.on("GetNewHouseSalesDemandList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : XiaShuCalls.ofSubordinates(s, req, "calls")) {
                if (c.get("Qg").getAsBoolean() && has(c, "C", req.get("c")) && has(c, "Na", req.get("Na"))
                        && (has(c, "Na", req.get("slna")) || has(c, "Tel", req.get("slna")) || has(c, "Bn", req.get("slna")))
                        && within(str(c, "Ct"), req.get("bst"), req.get("sbt"))) {
                    JsonObject q = c.deepCopy();
                    q.addProperty("PId", str(c, "NewHouseId"));
                    rows.add(q);
                }
            }
            rows.sort(Comparator.comparing((JsonObject c) -> str(c, "Ct")).reversed());
            return ok(page(rows, req));
        });
        s.on("GetNHSalesCallDetail", req -> {
            JsonObject c = s.find("calls", "Id", req.get("Id"));
            return c == null ? fail("来电不存在") : ok(c);
        });
        s.on("AddNHSalesCallJson", req -> {
            JsonObject p = s.find("projects", "Id", req.get("NewHouseId"));
            if (p == null) {
                return fail("请选择项目");
            }
            JsonObject c = new JsonObject();
            c.addProperty("Id", "k" + (s.table("calls").size() + 1));
            c.addProperty("CId", str(req.broker, "CId"));
            c.addProperty("BrokerId", str(req.broker, "BrokerId"));
            c.addProperty("Bn", str(req.broker, "Name"));
            c.addProperty("NewHouseId", str(p, "Id"));
            c.addProperty("C", str(p, "Name"));
            c.addProperty("Ct", s.now());
            c.addProperty("ISm", false);
            return save(s, c, req, "登记成功");
        });
        s.on("EditNHSalesCall", req -> {
            JsonObject c = s.find("calls", "Id", req.get("Id"));
            return c == null ? fail("来电不存在") : save(s, c, req, "修改成功");
        });
    }

    /** Writes the request's fields into the record and stores it; a demand is a call with a price. */
    private static JsonObject save(StubServer s, JsonObject c, StubServer.Req req, String title) {
        if (isEmpty(req.get("Name")) || isEmpty(req.get("Tel1"))) {
            return fail("请填写客户姓名和电话");
        }
        for (String[] f : FIELDS) {
            String v = req.get(f[0]);
            if (f[1].equals("Mc") || f[1].equals("Wtl") || f[1].equals("Ifs")) {
                c.addProperty(f[1], isEmpty(v) ? null : Integer.valueOf(v));
            } else {
                c.addProperty(f[1], v);
            }
        }
        c.addProperty("Gd", "true".equals(req.get("Gender")));
        c.addProperty("Qg", !isEmpty(str(c, "ITP")));
        if (!s.table("calls").contains(c)) {
            s.table("calls").add(c);
        }
        return ok(title, c);
    }

    /** Whether the value's day falls within the optional bounds. */
    private static boolean within(String value, String from, String to) {
        if (isEmpty(from) && isEmpty(to)) {
            return true;
        }
        if (value == null) {
            return false;
        }
        String day = value.substring(0, 10);
        return (isEmpty(from) || day.compareTo(from) >= 0) && (isEmpty(to) || day.compareTo(to) <= 0);
    }

    private static boolean same(JsonObject c, String field, String value) {
        return isEmpty(value) || value.equals(str(c, field));
    }
}
