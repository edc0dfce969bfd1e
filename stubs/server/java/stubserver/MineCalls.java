// Stand-in backend (see StubServer): the lists of the 我的 tab (related to me, attendance,
// points, address book, commissions, performance, turnover), the broker's verified name and
// signed contract.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

class MineCalls {
    static void register(final StubServer s) {
        for (JsonElement e : s.table("contracts")) {
            JsonObject c = e.getAsJsonObject();
            s.files.put(str(c, "HtUrl").substring(1), ContractPdf.make(Arrays.asList("Broker contract " + str(c, "Id"),
                    "Signer: " + str(s.find("brokers", "BrokerId", str(c, "BrokerId")), "Account")), null, 0, 0));
        }
        for (String[] list : new String[][]{{"GetRelatedMeList", "relatedme"}, {"GetKaoQinList", "attendance"}, {"GetMyIntegralList", "integrals"}}) {
            s.on(list[0], req -> ok(page(XiaShuCalls.mine(s, req, list[1]), req)));
        }
        s.on("GetContactsBook", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : s.ofCompany("brokers", req)) {
                rows.add(row(str(b, "BrokerId"), str(b, "Name"), b.getAsJsonArray("Roles").get(0).getAsString(),
                        str(b, "Tel"), str(s.find("departments", "I", str(b, "DepartmentId")), "N")));
            }
            return ok(page(rows, req));
        });
        s.on("GetMyTurnoverList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : XiaShuCalls.mine(s, req, "deals")) {
                rows.add(row(str(d, "Id"), str(d, "HouseNum"), "2".equals(str(d, "SelType")) ? "认购" : "签约", str(d, "sTime"),
                        "成交总价 " + (long) d.get("TotalPrice").getAsDouble() + " 元"));
            }
            return ok(page(rows, req));
        });
        s.on("GetYongJinList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : XiaShuCalls.mine(s, req, "deals")) {
                JsonObject p = s.find("projects", "Id", str(d, "ProjectId"));
                for (JsonElement e : p.getAsJsonArray("CR")) {
                    JsonObject rule = e.getAsJsonObject();
                    if (rule.get("IS").getAsBoolean()) {
                        rows.add(row(str(d, "Id"), str(d, "HouseNum"), str(rule, "Na"), str(d, "sTime"),
                                commission(str(rule, "Rt"), d.get("TotalPrice").getAsDouble()) + " 元（" + str(rule, "Rt") + "）"));
                    }
                }
            }
            return ok(page(rows, req));
        });
        s.on("GetJiXiaoList", req -> {
            Map<String, int[]> months = new TreeMap<>((a, b) -> b.compareTo(a));
            String[][] sources = {{"calls", "Ct"}, {"follows", "Tm"}, {"deals", "sTime"}};
            for (int k = 0; k < sources.length; k++) {
                for (JsonObject r : XiaShuCalls.mine(s, req, sources[k][0])) {
                    months.computeIfAbsent(str(r, sources[k][1]).substring(0, 7), m -> new int[3])[k]++;
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            months.forEach((m, n) -> rows.add(row(m, m, "", "", "来电 " + n[0] + "  跟进 " + n[1] + "  成交 " + n[2])));
            return ok(page(rows, req));
        });
        s.on("GetMyInfoApproveList", req -> {
            JsonObject vm = new JsonObject();
            vm.addProperty("Name", req.broker.has("RealName") ? str(req.broker, "RealName") : str(req.broker, "Name"));
            return ok(vm);
        });
        s.on("GetMyRegisterContract", req -> {
            JsonObject c = s.find("contracts", "BrokerId", str(req.broker, "BrokerId"));
            return c == null ? fail("没有签约合同") : ok(c);
        });
    }

    /** A list row: name, state (tag), time, text. */
    static JsonObject row(String id, String name, String state, String tm, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("Name", name);
        o.addProperty("State", state);
        o.addProperty("Tm", tm);
        o.addProperty("Pna", text);
        return o;
    }

    /** The commission a rule gives on a deal: a percentage of the total, or a fixed amount. */
    static long commission(String rate, double total) {
        String digits = rate.replaceAll("[^0-9.]", "");
        return rate.contains("%") ? Math.round(total * Double.parseDouble(digits) / 100) : Math.round(Double.parseDouble(digits));
    }
}
