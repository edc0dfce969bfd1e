// Stand-in backend (see StubServer): statistics counted from the stored calls, visits,
// follow-ups, listings, subscriptions and deals, over the days before the server's today.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

class StatsCalls {
    static void register(final StubServer s) {
        s.on("GetProjectDataIncrement", req -> {
            JsonObject vm = new JsonObject();
            String[] sets = {"D", "W", "M"};
            int[] days = {1, 7, 30};
            for (int i = 0; i < 3; i++) {
                List<JsonObject> calls = rows(s, "calls", "NewHouseId", req.get("pj"));
                vm.addProperty("Ldxz" + sets[i], count(s, calls, "Ct", days[i], null));
                vm.addProperty("Qgxz" + sets[i], count(s, calls, "Ct", days[i], "Qg"));
                vm.addProperty("Ldzqg" + sets[i], count(s, calls, "Ft", days[i], "Qg"));
                vm.addProperty("Dfxz" + sets[i], count(s, calls, "Ft", days[i], null));
                int ld = 0, qg = 0;
                for (JsonElement e : s.table("follows")) {
                    JsonObject f = e.getAsJsonObject();
                    for (JsonObject c : calls) {
                        if (str(c, "Na").equals(str(f, "Cna")) && inDays(s, str(f, "Tm"), days[i])) {
                            if (c.get("Qg").getAsBoolean()) {
                                qg++;
                            } else {
                                ld++;
                            }
                        }
                    }
                }
                vm.addProperty("Ldgj" + sets[i], String.valueOf(ld));
                vm.addProperty("Qggj" + sets[i], String.valueOf(qg));
            }
            return ok(vm);
        });
        s.on("GetDealIncrement", req -> {
            JsonObject vm = new JsonObject();
            String[] sets = {"D", "W", "M"};
            int[] days = {1, 7, 30};
            for (int i = 0; i < 3; i++) {
                int rc = 0;
                for (JsonObject t : rows(s, "tradings", "ProjectId", req.get("pj"))) {
                    JsonObject r = t.getAsJsonObject("Rc");
                    if (!isEmpty(str(r, "Rn")) && inDays(s, str(r, "Rtm"), days[i])) {
                        rc++;
                    }
                }
                vm.addProperty("Rc" + sets[i], String.valueOf(rc));
                for (String[] kind : new String[][]{{"Rg", "2"}, {"Qy", "3"}}) {
                    int n = 0;
                    double amount = 0, area = 0;
                    for (JsonObject d : rows(s, "deals", "ProjectId", req.get("pj"))) {
                        if (kind[1].equals(str(d, "SelType")) && inDays(s, str(d, "sTime"), days[i])) {
                            n++;
                            amount += d.get("TotalPrice").getAsDouble();
                            area += d.get("Area").getAsDouble();
                        }
                    }
                    vm.addProperty(kind[0] + sets[i], String.valueOf(n));
                    vm.addProperty(kind[0] + "je" + sets[i], String.valueOf((long) amount));
                    vm.addProperty(kind[0] + "mj" + sets[i], String.valueOf(area));
                }
            }
            return ok(vm);
        });
        s.on("GetAppointmentRanking", req -> ranking(s, req, false));
        s.on("GetHouseOrderYJRanking", req -> ranking(s, req, true));
        s.on("GetNearly30DaysStatistical", req -> {
            int type = Integer.parseInt(req.get("type"));
            Map<String, Integer> perDay = new HashMap<>();
            if (type <= 2) {
                for (JsonObject c : rows(s, "calls", "NewHouseId", req.get("pj"))) {
                    add(perDay, str(c, type == 1 ? "Ct" : "Ft"));
                }
            } else {
                int product = (type - 3) % 4, stage = (type - 3) / 4;
                if (stage == 0) {
                    for (JsonObject t : rows(s, "tradings", "ProjectId", req.get("pj"))) {
                        JsonObject r = t.getAsJsonObject("Rc");
                        if (!isEmpty(str(r, "Rn")) && product(t) == product) {
                            add(perDay, str(r, "Rtm"));
                        }
                    }
                } else {
                    for (JsonObject d : rows(s, "deals", "ProjectId", req.get("pj"))) {
                        if (str(d, "SelType").equals(String.valueOf(stage + 1)) && product(d) == product) {
                            add(perDay, str(d, "sTime"));
                        }
                    }
                }
            }
            JsonArray list = new JsonArray();
            LocalDate today = LocalDate.parse(s.today());
            for (int i = 29; i >= 0; i--) {
                LocalDate day = today.minusDays(i);
                JsonObject o = new JsonObject();
                o.addProperty("TargetDate", day.toString().substring(5));
                o.addProperty("Date", day.toEpochDay());
                o.addProperty("Value", perDay.getOrDefault(day.toString(), 0));
                list.add(o);
            }
            return ok(list);
        });
        s.on("GetStatisticalStatement", req -> {
            List<String> brokers = new ArrayList<>();
            for (JsonObject b : s.ofCompany("brokers", req)) {
                JsonObject dep = s.find("departments", "I", str(b, "DepartmentId"));
                if (req.get("depId") == null || str(b, "DepartmentId").equals(req.get("depId")) || (dep != null && req.get("depId").equals(str(dep, "P")))) {
                    brokers.add(str(b, "BrokerId"));
                }
            }
            String from = req.get("stime"), to = req.get("etime");
            JsonObject vm = new JsonObject();
            vm.addProperty("Ld", between(s, "calls", "Ct", brokers, from, to, null));
            vm.addProperty("Lf", between(s, "calls", "Ft", brokers, from, to, null));
            vm.addProperty("Gj", between(s, "follows", "Tm", brokers, from, to, null));
            vm.addProperty("Fy", between(s, "listings", "Tm", brokers, from, to, null));
            int rc = 0;
            for (JsonElement e : s.table("tradings")) {
                JsonObject t = e.getAsJsonObject(), rec = s.find("recommendations", "Id", str(t, "Id"));
                String rtm = str(t.getAsJsonObject("Rc"), "Rtm");
                if (rec != null && brokers.contains(str(rec, "BrokerId")) && rtm != null && rtm.compareTo(from) >= 0 && rtm.compareTo(to) <= 0) {
                    rc++;
                }
            }
            vm.addProperty("Rc", rc);
            vm.addProperty("Rg", between(s, "deals", "sTime", brokers, from, to, "2"));
            vm.addProperty("Qy", between(s, "deals", "sTime", brokers, from, to, "3"));
            return ok(vm);
        });
    }

    /** The top three brokers of the project: by count, or (amounts) by deal total. */
    private static JsonObject ranking(StubServer s, StubServer.Req req, boolean amounts) {
        int days = new int[]{1, 7, 30}[Integer.parseInt(req.get("dateType")) - 1];
        String type = req.get("propertyType");
        Map<String, Double> byBroker = new LinkedHashMap<>();
        if (type.equals("1") || type.equals("2")) {
            for (JsonObject d : rows(s, "deals", "ProjectId", req.get("pj"))) {
                if (str(d, "SelType").equals(type.equals("1") ? "2" : "3") && inDays(s, str(d, "sTime"), days)) {
                    String name = str(s.find("brokers", "BrokerId", str(d, "BrokerId")), "Name");
                    byBroker.merge(name, amounts ? d.get("TotalPrice").getAsDouble() : 1, Double::sum);
                }
            }
        } else if (type.equals("7")) {
            for (JsonObject f : s.ofCompany("follows", req)) {
                if (req.get("pj").equals(str(f, "ProjectId")) && inDays(s, str(f, "Tm"), days)) {
                    byBroker.merge(str(f, "Bn"), 1.0, Double::sum);
                }
            }
        } else {
            // the 实勘 logs of the company's listings of the project, whose titles begin with its name
            JsonObject project = s.find("projects", "Id", req.get("pj"));
            for (JsonObject l : s.ofCompany("listings", req)) {
                for (JsonElement e : s.table("listinglogs")) {
                    JsonObject r = e.getAsJsonObject();
                    if (project != null && str(l, "Title").startsWith(str(project, "Name")) && str(l, "Id").equals(str(r, "ListingId"))
                            && "2".equals(str(r, "Type")) && inDays(s, str(r, "Tm"), days)) {
                        byBroker.merge(str(r, "Bn"), 1.0, Double::sum);
                    }
                }
            }
        }
        List<Map.Entry<String, Double>> top = new ArrayList<>(byBroker.entrySet());
        top.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(3, top.size()); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("RNum", i + 1);
            o.addProperty("Name", top.get(i).getKey());
            o.addProperty("Num", String.valueOf(top.get(i).getValue().longValue()));
            list.add(o);
        }
        return ok(list);
    }

    private static int product(JsonObject row) {
        return row.has("Product") ? row.get("Product").getAsInt() : 0;
    }

    private static void add(Map<String, Integer> perDay, String time) {
        if (time != null) {
            perDay.merge(time.substring(0, 10), 1, Integer::sum);
        }
    }

    private static boolean isEmpty(String v) {
        return v == null || v.isEmpty();
    }

    /** Whether the time falls within the `days` days up to the server's today. */
    private static boolean inDays(StubServer s, String time, int days) {
        if (time == null) {
            return false;
        }
        LocalDate day = LocalDate.parse(time.substring(0, 10)), today = LocalDate.parse(s.today());
        return !day.isAfter(today) && day.isAfter(today.minusDays(days));
    }

    private static String count(StubServer s, List<JsonObject> rows, String field, int days, String flag) {
        int n = 0;
        for (JsonObject r : rows) {
            if ((flag == null || r.get(flag).getAsBoolean()) && inDays(s, str(r, field), days)) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    private static List<JsonObject> rows(StubServer s, String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            if (str(e.getAsJsonObject(), key) != null && str(e.getAsJsonObject(), key).equals(value)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static int between(StubServer s, String table, String field, List<String> brokers, String from, String to, String selType) {
        int n = 0;
        for (JsonElement e : s.table(table)) {
            JsonObject r = e.getAsJsonObject();
            String t = str(r, field);
            if (brokers.contains(str(r, "BrokerId")) && t != null && t.compareTo(from) >= 0 && t.compareTo(to) <= 0
                    && (selType == null || selType.equals(str(r, "SelType")))) {
                n++;
            }
        }
        return n;
    }
}
