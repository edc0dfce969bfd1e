// Stand-in backend (see StubServer): joining a company — its registration switches, the captcha
// image (its text kept in the "captchas" table, as a reader of the image sees it) and SMS code (no
// SMS can be sent: the code is printed and kept in the "sms" table), the
// agreement and contract terms, uploads, the signed contract PDF, and the new broker.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;
import static stubserver.XiaShuCalls.isEmpty;

class RegisterCalls {
    /** The segments of each digit (top, upper left, upper right, middle, lower left, lower right, bottom). */
    private static final int[] SEGMENTS = {0b1110111, 0b0100100, 0b1011101, 0b1101101, 0b0101110, 0b1101011, 0b1111011, 0b0100101, 0b1111111, 0b1101111};
    private static final Random RANDOM = new Random();

    static void register(final StubServer s) {
        final Map<String, String> captchas = new HashMap<>();
        final Map<String, String> smsCodes = new HashMap<>();
        s.on("getVerification", req -> {
            JsonObject c = s.find("companies", "Id", req.company);
            JsonObject vm = new JsonObject();
            vm.addProperty("IsOpenInvite", c != null && c.has("InviteCode"));
            vm.addProperty("IsMobileValidCode", c != null && c.has("SmsCheck") && c.get("SmsCheck").getAsBoolean());
            return ok(vm);
        });
        s.onRaw("SmsCodeValidImg", req -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            captchas.put(s.session(req), code);
            JsonObject shown = new JsonObject();
            shown.addProperty("Code", code);
            s.table("captchas").add(shown);
            return digits(code);
        });
        s.on("getSendSmsVerfiyCode", req -> {
            if (req.cookie == null || !req.get("vcode").equals(captchas.get(req.cookie))) {
                return fail("图片验证码错误");
            }
            String phone = req.get("phone").replaceAll("[^0-9]", "");
            if (phone.length() != 11) {
                return fail("请输入正确的手机号码");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            smsCodes.put(phone, code);
            JsonObject sms = new JsonObject();
            sms.addProperty("Phone", phone);
            sms.addProperty("Code", code);
            sms.addProperty("Tm", s.now());
            s.table("sms").add(sms);
            System.out.println("[SMS] " + phone + " 验证码 " + code);
            return ok("发送成功", null);
        });
        s.on("GetRegisterNoticeAgreement", req -> ok("<p align=center>用户协议</p><p>注册即表示您同意遵守本平台的经纪人服务条款与隐私政策。</p>"));
        s.on("GetRegisterIndustry", req -> {
            JsonObject m = new JsonObject();
            for (String[] kv : new String[][]{{"01", "房地产经纪"}, {"02", "金融保险"}, {"03", "建筑装修"}, {"04", "其他"}}) {
                m.addProperty(kv[0], kv[1]);
            }
            return ok(m);
        });
        s.on("GetRegisterTiaoKuanAgreement", req -> ok("<p align=center>经纪人合作合同</p><p>签约账号：" + req.get("an") + "</p><p>佣金按项目佣金规则结算。</p>"));
        s.on("AppUploadRelatedPhoto", req -> {
            JsonArray ids = new JsonArray();
            for (int i = 0; i < req.files.size(); i++) {
                String id = "upload" + (s.files.size() + 1) + "_" + req.fileNames.get(i);
                s.files.put(id, req.files.get(i));
                ids.add(id);
            }
            return ids.size() == 0 ? fail("没有收到图片") : ok(ids);
        });
        s.on("AppRegisterSignerTkPdf", req -> {
            byte[] sig = s.files.get(req.get("tyid"));
            if (sig == null) {
                return fail("请先上传签名");
            }
            int[] size = jpegSize(sig);
            String id = "ht" + (s.table("contracts").size() + 1);
            s.files.put(id + ".pdf", ContractPdf.make(Arrays.asList("Broker contract " + id, "Signer: " + req.get("an"), "Signed on " + s.today()),
                    size == null ? null : sig, size == null ? 0 : size[0], size == null ? 0 : size[1]));
            JsonObject c = new JsonObject();
            c.addProperty("Id", id);
            c.addProperty("HtUrl", "/" + id + ".pdf");
            c.addProperty("Account", req.get("an"));
            s.table("contracts").add(c);
            return ok(c);
        });
        s.on("getJoinCompany", req -> {
            JsonObject company = s.find("companies", "Id", req.company);
            if (company == null) {
                return fail("企业不存在");
            }
            if (isEmpty(req.get("account")) || isEmpty(req.get("password")) || isEmpty(req.get("name"))) {
                return fail("请填写账号、密码和姓名");
            }
            for (JsonObject b : s.rowsOf("brokers", "CId", req.company)) {
                if (req.get("account").equals(str(b, "Account"))) {
                    return fail("该账号已被注册");
                }
            }
            if (company.has("SmsCheck") && company.get("SmsCheck").getAsBoolean()
                    && (req.get("smsvalid") == null || !req.get("smsvalid").equals(smsCodes.get(req.get("phone"))))) {
                return fail("短信验证码错误");
            }
            if (company.has("InviteCode") && req.get("InviteCode") != null && !str(company, "InviteCode").equals(req.get("InviteCode"))) {
                return fail("邀请码错误");
            }
            JsonObject contract = s.find("contracts", "Id", req.get("htid"));
            if (company.has("Contract") && (contract == null || s.files.get(req.get("byid")) == null)) {
                return fail("请先签署合同");
            }
            JsonObject b = new JsonObject();
            b.addProperty("BrokerId", "b" + (s.table("brokers").size() + 1));
            b.addProperty("CId", req.company);
            b.addProperty("Account", req.get("account"));
            b.addProperty("Name", req.get("name"));
            b.addProperty("Tel", req.get("phone"));
            b.addProperty("Md5", StubServer.md5(req.get("password")));
            b.add("Department", new JsonArray());
            JsonArray roles = new JsonArray();
            roles.add("置业顾问");
            b.add("Roles", roles);
            b.add("Function", new JsonArray());
            for (String k : new String[]{"Idcard", "WhatIndustry", "RegisterProvince", "RegisterCity", "TuiJianRen", "IconId", "bkid", "bcard"}) {
                b.addProperty(k, req.get(k));
            }
            s.table("brokers").add(b);
            if (contract != null) {
                contract.addProperty("BrokerId", str(b, "BrokerId"));
            }
            return ok("加入成功", null);
        });
    }

    /** The text as a PNG of seven-segment digits. */
    static byte[] digits(String text) throws Exception {
        BufferedImage img = new BufferedImage(24 * text.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(40, 80, 160));
        for (int i = 0; i < text.length(); i++) {
            int seg = SEGMENTS[text.charAt(i) - '0'], x = 6 + 24 * i;
            int[][] bars = {{x, 4, 16, 3}, {x, 4, 3, 16}, {x + 13, 4, 3, 16}, {x, 18, 16, 3}, {x, 18, 3, 16}, {x + 13, 18, 3, 16}, {x, 32, 16, 3}};
            for (int k = 0; k < 7; k++) {
                if ((seg >> k & 1) == 1) {
                    g.fillRect(bars[k][0], bars[k][1], bars[k][2], bars[k][3]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The width and height of a JPEG, or null when the bytes are not one. */
    static int[] jpegSize(byte[] b) {
        if (b.length < 4 || (b[0] & 0xff) != 0xFF || (b[1] & 0xff) != 0xD8) {
            return null;
        }
        for (int i = 2; i + 9 < b.length; ) {
            int marker = b[i + 1] & 0xff, len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
            if (marker >= 0xC0 && marker <= 0xC3) {
                return new int[]{((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff), ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff)};
            }
            i += 2 + len;
        }
        return null;
    }
}
