// Stand-in backend (see StubServer): the settings calls — password change.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

class SettingsCalls {
    static void register(final StubServer s) {
        s.on("editPassword", req -> {
            if (!str(req.broker, "Md5").equals(req.get("OldP"))) {
                return fail("原密码错误");
            }
            req.broker.addProperty("Md5", req.get("NewP"));
            return ok("密码已修改", null);
        });
    }
}
