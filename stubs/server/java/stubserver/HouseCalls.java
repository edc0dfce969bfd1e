// Stand-in backend (see StubServer): listings (房源 and 客源), their records and ownership, and
// the projects' floor plans.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.has;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

class HouseCalls {
    static final String[] TYPES = {"出售住宅", "出售商铺", "出售写字楼", "出售厂房", "出售别墅", "", "出租住宅", "出租商铺", "出租写字楼",
            "出租厂房", "出租别墅", "", "求购住宅", "求购商铺", "求购写字楼", "求购厂房", "", "", "求租住宅", "求租商铺", "求租写字楼", "求租厂房"};

    static void register(final StubServer s) {
        s.on("GetFangYuanList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : s.ofCompany("listings", req)) {
                boolean kw = has(l, "Title", req.get("Kw")) || has(l, "Name", req.get("Kw"));
                if (kw && (!"true".equals(req.get("my")) || str(req.broker, "BrokerId").equals(str(l, "BrokerId")))) {
                    rows.add(0, l);
                }
            }
            return ok(page(rows, req));
        });
        s.on("GetFangYuanLogList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (com.google.gson.JsonElement e : s.table("listinglogs")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "ListingId").equals(req.get("Id")) && str(g, "Type").equals(req.get("Type"))) {
                    rows.add(g);
                }
            }
            return ok(page(rows, req));
        });
        s.on("AddFangYuan", req -> {
            int type = Integer.parseInt(req.get("Type"));
            if (req.get("Title") == null || req.get("Title").isEmpty() || type < 0 || type >= TYPES.length || TYPES[type].isEmpty()) {
                return fail("房源信息不完整");
            }
            JsonObject l = new JsonObject();
            l.addProperty("Id", "l" + (s.table("listings").size() + 1));
            l.addProperty("CId", str(req.broker, "CId"));
            l.addProperty("BrokerId", str(req.broker, "BrokerId"));
            l.addProperty("Bn", str(req.broker, "Name"));
            l.addProperty("Type", type);
            l.addProperty("TypeName", TYPES[type]);
            for (String k : new String[]{"Title", "Area", "Price", "Name", "Tel"}) {
                l.addProperty(k, req.get(k));
            }
            l.addProperty("Tm", s.now());
            s.table("listings").add(l);
            JsonObject log = new JsonObject(); // a listing's logs begin with its registration
            log.addProperty("ListingId", str(l, "Id"));
            log.addProperty("Type", "1");
            log.addProperty("Bn", str(req.broker, "Name"));
            log.addProperty("Tm", str(l, "Tm"));
            log.addProperty("Cn", "新增房源");
            s.table("listinglogs").add(log);
            return ok("登记成功", l);
        });
        s.on("GetDemandDetail", req -> {
            JsonObject l = s.find("listings", "Id", req.get("Id"));
            if (l == null) {
                return fail("房源不存在");
            }
            JsonObject owner = s.find("brokers", "BrokerId", str(l, "BrokerId"));
            JsonObject dep = s.find("departments", "I", str(owner, "DepartmentId"));
            JsonObject bl = new JsonObject();
            bl.addProperty("Bn", str(owner, "Name"));
            bl.addProperty("Dn", dep == null ? "" : str(dep, "N"));
            bl.addProperty("Tm", str(l, "Tm"));
            JsonArray bls = new JsonArray();
            bls.add(bl);
            JsonObject vm = new JsonObject();
            vm.addProperty("Id", str(l, "Id"));
            vm.addProperty("Title", str(l, "Title"));
            vm.add("Bls", bls);
            return ok(vm);
        });
        s.on("GetFloorPlanList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.ofCompany("projects", req)) {
                for (com.google.gson.JsonElement e : s.table("floorplans")) {
                    JsonObject f = e.getAsJsonObject().deepCopy();
                    if (str(f, "ProjectId").equals(str(p, "Id"))) {
                        f.addProperty("ProjectName", str(p, "Name"));
                        f.addProperty("Pic", req.base + "files/" + str(f, "Pic"));
                        rows.add(f);
                    }
                }
            }
            return ok(page(rows, req));
        });
    }
}
