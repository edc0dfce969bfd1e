// Stand-in backend (see StubServer): follow-ups and the departments they are filtered by.
package stubserver;

import com.google.gson.JsonArray;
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

class FollowCalls {
    static void register(final StubServer s) {
        s.on("getFollowList", req -> ok(page(filter(s.ofCompany("follows", req), req), req)));
        s.on("getMyFollowList", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject f : filter(s.ofCompany("follows", req), req)) {
                if (str(f, "BrokerId").equals(str(req.broker, "BrokerId"))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("Id", str(f, "Id"));
                    r.addProperty("Rt", 1);
                    r.add("Fo", f);
                    mine.add(r);
                }
            }
            return ok(page(mine, req));
        });
        s.on("getFollowInfo", req -> {
            JsonObject f = s.find("follows", "Id", req.get("Id"));
            return f == null ? fail("跟进不存在") : ok(f);
        });
        s.on("GetPermissionDepartmentList", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject d : s.ofCompany("departments", req)) {
                list.add(d);
            }
            return ok(list);
        });
    }

    private static List<JsonObject> filter(List<JsonObject> rows, StubServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : rows) {
            String day = str(f, "Tm").substring(0, 10);
            if (has(f, "Cn", req.get("Keyword")) && has(f, "Bn", req.get("Follower")) && has(f, "CustomerTel", req.get("CustomerTel"))
                    && (req.get("DepartmentId") == null || req.get("DepartmentId").equals(str(f, "DepartmentId")))
                    && (req.get("sTime") == null || day.compareTo(req.get("sTime")) >= 0)
                    && (req.get("eTime") == null || day.compareTo(req.get("eTime")) <= 0)) {
                out.add(f);
            }
        }
        final String field = "a.ReviewTime".equals(req.get("Fie")) ? "ReviewTime" : "Tm";
        Comparator<JsonObject> byField = Comparator.comparing(f -> String.valueOf(str(f, field)));
        out.sort("1".equals(req.get("Ord")) ? byField : byField.reversed());
        return out;
    }
}
