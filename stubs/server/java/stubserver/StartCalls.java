// Stand-in backend (see StubServer): the calls of the app's start — company check, login,
// welcome images and the upgrade check.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

class StartCalls {
    static void register(final StubServer s) {
        s.on("getAppInfo", req -> {
            JsonObject c = s.find("companies", "Id", req.get("id"));
            if (c == null) {
                return fail("企业编号不存在");
            }
            JsonObject vm = new JsonObject();
            vm.addProperty("Id", str(c, "Id"));
            vm.addProperty("Name", str(c, "Name"));
            String company = req.base + "c/" + str(c, "Id") + "/";
            vm.addProperty("AppCommonUrl", company + "common/");
            vm.addProperty("AppUrl", company + "app/");
            vm.addProperty("DownloadUrl", req.base + "files/");
            vm.addProperty("UploadUrl", company + "upload/");
            return ok(vm);
        });
        s.on("login", req -> {
            for (JsonElement e : s.table("brokers")) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "CId").equals(req.get("CId")) && str(b, "Account").equals(req.get("An"))
                        && StubServer.md5(str(b, "Md5")).equals(req.get("P"))) {
                    s.login(req, b);
                    JsonObject vm = b.deepCopy();
                    vm.remove("Md5");
                    vm.addProperty("FileToken", StubServer.md5(str(b, "BrokerId") + str(b, "Md5")));
                    return ok("登录成功", vm);
                }
            }
            return fail("账号或密码错误");
        });
        s.on("WelComeAd", req -> {
            JsonArray urls = new JsonArray();
            for (JsonElement e : s.table("ads")) {
                urls.add(req.base + "files/" + e.getAsString());
            }
            return ok(urls);
        });
        s.on("getAppUpgrade", req -> {
            JsonObject newest = null;
            for (JsonElement e : s.table("versions")) {
                if (newest == null || e.getAsJsonObject().get("Ver").getAsInt() > newest.get("Ver").getAsInt()) {
                    newest = e.getAsJsonObject();
                }
            }
            if (newest == null) {
                return fail("没有版本信息");
            }
            JsonObject vm = newest.deepCopy();
            String apk = "SyBroker_" + vm.get("Ver").getAsInt() + ".apk";
            s.files.put(apk, ("APK " + vm.get("Vna").getAsString()).getBytes());
            vm.addProperty("Url", req.base + "files/" + apk);
            return ok(vm);
        });
    }
}
