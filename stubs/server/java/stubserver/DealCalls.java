// Stand-in backend (see StubServer): deals and the applications against them, rooms, projects
// with their commission rules and duty rotations, and the company's brokers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

class DealCalls {
    static void register(final StubServer s) {
        s.on("GetDealList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : s.ofCompany("deals", req)) {
                if (str(d, "BrokerId").equals(str(req.broker, "BrokerId"))) {
                    rows.add(d);
                }
            }
            return ok(page(rows, req));
        });
        s.on("GetApplyDeal", req -> {
            JsonObject d = s.find("deals", "Id", req.get("Id"));
            if (d == null) {
                return fail("成交记录不存在");
            }
            JsonObject vm = new JsonObject();
            vm.add("Content", d);
            return ok(vm);
        });
        s.on("AddApply", req -> {
            if (s.find("deals", "Id", req.get("Id")) == null) {
                return fail("成交记录不存在");
            }
            JsonObject a = new JsonObject();
            a.addProperty("Id", "a" + (s.table("applies").size() + 1));
            a.addProperty("DealId", req.get("Id"));
            a.addProperty("Type", req.get("Type"));
            a.addProperty("BrokerId", str(req.broker, "BrokerId"));
            a.addProperty("Tm", s.now());
            JsonObject fields = new JsonObject();
            req.p.forEach((k, v) -> {
                if (!k.equals("Id") && !k.equals("Type")) {
                    fields.addProperty(k, v);
                }
            });
            a.add("Fields", fields);
            JsonArray files = new JsonArray();
            for (int i = 0; i < req.files.size(); i++) {
                String id = str(a, "Id") + "_" + i + "_" + req.fileNames.get(i);
                s.files.put(id, req.files.get(i));
                files.add(id);
            }
            a.add("Files", files);
            s.table("applies").add(a);
            return ok("申请已提交", a);
        });
        s.on("GetRoomList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("rooms")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "ProjectId").equals(req.get("ProjectId")) && (!"true".equals(req.get("onSale")) || "在售".equals(str(r, "State")))) {
                    rows.add(r);
                }
            }
            return ok(page(rows, req));
        });
        s.on("GetProjectList", req -> ok(page(s.ofCompany("projects", req), req)));
        s.on("GetProjectBrokerList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : s.ofCompany("brokers", req)) {
                JsonObject u = new JsonObject();
                u.addProperty("Id", str(b, "BrokerId"));
                u.addProperty("Name", str(b, "Name"));
                rows.add(u);
            }
            return ok(page(rows, req));
        });
        s.on("GetWorkShiftList", req -> {
            JsonArray list = new JsonArray();
            rotation(s, req.get("Pid")).forEach(list::add);
            return ok(list);
        });
        s.on("AddWorkShiftMan", req -> {
            List<JsonObject> rot = rotation(s, req.get("Pid"));
            for (JsonObject w : rot) {
                if (str(w, "Mid").equals(req.get("Mid"))) {
                    return fail("该成员已在轮岗中");
                }
            }
            JsonObject w = shift(s, req.get("Pid"), req.get("Mid"));
            w.addProperty("Ntime", req.get("Ntime"));
            w.addProperty("Role", Integer.parseInt(req.get("Role")));
            w.addProperty("Sort", rot.size() + 1);
            return ok("添加成功", w);
        });
        s.on("ChangeWorkShiftManSoft", req -> {
            JsonObject ex = s.find("workshifts", "Id", req.get("ExId"));
            if (ex == null) {
                return fail("轮岗成员不存在");
            }
            if (str(ex, "Mid").equals(req.get("InId"))) {
                return fail("不能插入到自己的位置");
            }
            String pid = str(ex, "ProjectId");
            List<JsonObject> rot = rotation(s, pid);
            JsonObject in = null;
            for (JsonObject w : rot) {
                if (str(w, "Mid").equals(req.get("InId"))) {
                    in = w;
                }
            }
            if (in == null) {
                in = shift(s, pid, req.get("InId"));
            } else {
                rot.remove(in);
            }
            rot.add(rot.indexOf(ex) + ("1".equals(req.get("Du")) ? 1 : 0), in);
            for (int i = 0; i < rot.size(); i++) {
                rot.get(i).addProperty("Sort", i + 1);
            }
            return ok("排序成功", null);
        });
        s.on("GetNewHouseInfo", req -> {
            JsonObject p = s.find("projects", "Id", req.get("Id"));
            if (p == null) {
                return fail("项目不存在");
            }
            JsonObject info = p.deepCopy();
            if (!info.has("CR")) {
                info.add("CR", new JsonArray()); // a project without commission rules has none
            }
            return ok(info);
        });
    }

    /** The rotation of the project, in order. */
    private static List<JsonObject> rotation(StubServer s, String pid) {
        List<JsonObject> rot = new ArrayList<>();
        for (JsonElement e : s.table("workshifts")) {
            if (str(e.getAsJsonObject(), "ProjectId").equals(pid)) {
                rot.add(e.getAsJsonObject());
            }
        }
        rot.sort(Comparator.comparingInt(w -> w.get("Sort").getAsInt()));
        return rot;
    }

    /** A new rotation entry of the broker in the project. */
    private static JsonObject shift(StubServer s, String pid, String brokerId) {
        JsonObject w = new JsonObject();
        w.addProperty("Id", "w" + (s.table("workshifts").size() + 1));
        w.addProperty("ProjectId", pid);
        w.addProperty("Mid", brokerId);
        w.addProperty("Uname", str(s.find("brokers", "BrokerId", brokerId), "Name"));
        w.addProperty("Sort", 0);
        s.table("workshifts").add(w);
        return w;
    }
}
