// Stand-in backend (see StubServer): recommendations, their trading records (subscription part)
// and the photos uploaded for them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

class TradingCalls {
    static void register(final StubServer s) {
        s.on("GetMyRecommendList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : s.ofCompany("recommendations", req)) {
                if (str(r, "BrokerId").equals(str(req.broker, "BrokerId"))) {
                    rows.add(r);
                }
            }
            return ok(page(rows, req));
        });
        s.on("GetEditTrading", req -> {
            JsonObject t = trading(s, req.get("Id"));
            return t == null ? fail("推荐不存在") : ok(t);
        });
        s.on("SyAddAppointment", req -> {
            String id = req.get("Jid") != null ? req.get("Jid") : req.get("Did");
            JsonObject t = trading(s, id);
            if (t == null) {
                return fail("推荐不存在");
            }
            JsonObject rc = JsonParser.parseString(req.get("rc")).getAsJsonObject();
            if (str(rc, "Rn") == null || str(rc, "Rn").isEmpty()) {
                return fail("请选择房号");
            }
            t.add("Rc", rc);
            return ok("保存成功", null);
        });
        s.on("uploadRelatedPhoto", req -> {
            if (!StubServer.md5(str(req.broker, "BrokerId") + str(req.broker, "Md5")).equals(req.get("Token"))) {
                return fail("上传凭证无效");
            }
            JsonArray ids = new JsonArray();
            for (int i = 0; i < req.files.size(); i++) {
                String id = "photo" + (s.files.size() + 1) + ".jpg";
                s.files.put(id, req.files.get(i));
                ids.add(id);
            }
            return ok(ids);
        });
    }

    /** The recommendation's trading record, begun empty when it has none yet. */
    private static JsonObject trading(StubServer s, String id) {
        JsonObject t = s.find("tradings", "Id", id);
        JsonObject rec = s.find("recommendations", "Id", id);
        if (t == null && rec != null) {
            t = new JsonObject();
            t.addProperty("Id", id);
            t.addProperty("ProjectId", str(rec, "ProjectId"));
            JsonObject rc = new JsonObject();
            rc.addProperty("Yyp", str(rec, "Name"));
            rc.addProperty("Rs", 0);
            rc.addProperty("Ys", 0);
            rc.addProperty("As", 0);
            t.add("Rc", rc);
            s.table("tradings").add(t);
        }
        return t;
    }
}
