// Stand-in for the app's backend (test code): account endpoints of the server stand-in.
package com.obvotix.sj.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accounts: SMS codes, register, login (SMS code, password, WeChat), user info, nick/portrait/password/phone/
 * pay password changes, WeChat binding, account deletion, login records, usual phones, uploads and the invite
 * code image. Passwords: the app sends login/register/modify/forget passwords as MD5 hex of what the user
 * typed (ApiRequest uses MD5Utils.stringToMD5), so the stand-in stores and compares that text as received;
 * the pay password is sent as typed.
 */
public final class AccountEndpoints {
    private AccountEndpoints() {
    }

    public static void register(StandInServer s) {
        s.on("open/login/send/msg", AccountEndpoints::sendMsg);
        s.on("open/register", AccountEndpoints::registerUser);
        s.on("open/login/phone", AccountEndpoints::loginSms);
        s.on("open/login/ap", AccountEndpoints::loginPwd);
        s.on("open/login/wx", AccountEndpoints::wxLogin);
        s.on("open/refresh/login", AccountEndpoints::refreshLogin);
        s.on("api/userRelatedSet/showUserInformation", c -> info(c));
        s.on("api/userRelatedSet/alterNickName", AccountEndpoints::modifyNick);
        s.on("api/userRelatedSet/alterHead", AccountEndpoints::modifyPortrait);
        s.on("api/userRelatedSet/alterPassword", AccountEndpoints::modifyPwd);
        s.on("open/userRelatedSet/forgetPassword", AccountEndpoints::forgetPwd);
        s.on("api/userRelatedSet/updatePhone", AccountEndpoints::updatePhone);
        s.on("api/userRelatedSet/payPassword", AccountEndpoints::setPayPwd);
        s.on("api/bind/wx", AccountEndpoints::bindWx);
        s.on("api/delete", AccountEndpoints::deleteAccount);
        s.on("api/queryNewLoginTime", AccountEndpoints::queryLoginRecord);
        s.on("api/usual/phone", AccountEndpoints::usualPhones);
        s.on("api/common/upload", AccountEndpoints::upload);
        s.on("api/common/uploads", AccountEndpoints::uploads);
        s.on("api/common/qr/code", c -> inviteQr(inviteLink(c.store(), c.user())));
    }

    /** SMS types the app sends (see the callers of NetUtils.sendMsg). */
    static final int SMS_LOGIN = 1, SMS_REGISTER = 2, SMS_FORGET = 3, SMS_PHONE = 6, SMS_PAY = 7;

    // ------------------------------------------------------------------ helpers

    static boolean isPhone(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    static String phoneParam(Call c, String name) {
        String p = c.param(name);
        p = p == null ? "" : p.trim();
        if (p.isEmpty()) throw new ApiError(500, "请输入手机号");
        if (!isPhone(p)) throw new ApiError(500, "手机号格式不正确");
        return p;
    }

    /** UserInfoBean's JSON for a user; token: the session token to hand back (may be null). */
    public static Map<String, Object> userInfo(User u, String token, boolean isNew) {
        return userInfo(u, token, isNew, null);
    }

    static Map<String, Object> userInfo(User u, String token, boolean isNew, Long tokenTime) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.idString());
        m.put("nickName", u.nick);
        m.put("userPhone", u.phone);
        m.put("gender", u.gender);
        m.put("userCity", u.city);
        m.put("userDate", Store.format(u.createTime));
        m.put("userPictureUrl", u.portrait);
        m.put("roleId", "1");
        m.put("amendState", u.password == null ? "0" : "1");
        m.put("userClass", u.cfdataFlag > 0 ? "2" : "1");
        m.put("userState", "0");
        m.put("proOpenid", u.wxOpenid);
        m.put("unionid", u.wxUnionid);
        m.put("token", token);
        m.put("os", u.os);
        m.put("lastAccessTime", u.lastLoginTime == 0 ? null : Store.format(u.lastLoginTime));
        m.put("tokenCreateTime", tokenTime == null ? null : Store.format(tokenTime));
        m.put("sessionKey", null);
        m.put("copyDataBaseTime", u.createTime);
        m.put("cfdataFlag", u.cfdataFlag);
        m.put("newFlag", isNew ? 1 : 0);
        m.put("payPasswordFlag", u.payPassword == null ? 0 : 1);
        m.put("releaseState", "0");
        m.put("shareUser", u.invitedBy == null ? null : String.valueOf(u.invitedBy));
        m.put("state", "0");
        return m;
    }

    /** Signs a user in: new token, login record, UserInfoBean answer. */
    static Reply signIn(Call c, User u, boolean isNew, String os, String version, String msg) {
        Store st = c.store();
        String token = st.issueToken(u);
        String device = os != null && !os.isEmpty() ? os : c.header("User-Agent");
        st.addLogin(u, os, version, device, u.loginLocation);
        st.log("login user " + u.id + " (" + u.phone + ") token " + token);
        return Reply.of(msg, userInfo(u, token, isNew, st.tokenTimes.get(token)));
    }

    // ------------------------------------------------------------------ SMS and sign-in

    static Object sendMsg(Call c) {
        String phone = phoneParam(c, "phone");
        int type = c.intParam("type", 0);
        if (type <= 0) throw new ApiError(500, "验证码类型错误");
        Store st = c.store();
        if (type == SMS_REGISTER && st.user(phone) != null) throw new ApiError(500, "该手机号已注册");
        if (type == SMS_FORGET && st.user(phone) == null) throw new ApiError(500, "该手机号未注册");
        st.sendSms(phone, type);
        return Reply.of("验证码已发送", null);
    }

    static Object registerUser(Call c) {
        String phone = phoneParam(c, "phone");
        String password = c.required("password", "请输入密码");
        String vcode = c.required("vcode", "请输入验证码");
        Store st = c.store();
        if (st.user(phone) != null) throw new ApiError(500, "该手机号已注册");
        // Invite code: not a parameter ApiService declares; taken when a caller (test, invite link) gives it.
        String inviteCode = c.param("inviteCode");
        User inviter = null;
        if (inviteCode != null && !inviteCode.trim().isEmpty()) {
            inviter = st.userByInviteCode(inviteCode.trim());
            if (inviter == null) throw new ApiError(500, "邀请码不存在");
        }
        st.useSms(phone, vcode, SMS_REGISTER);
        User u = st.addUser(phone);
        u.password = password;
        if (inviter != null) u.invitedBy = inviter.id;
        return signIn(c, u, true, c.param("os"), c.param("version"), "注册成功");
    }

    static Object loginSms(Call c) {
        String phone = phoneParam(c, "phone");
        String code = c.required("code", "请输入验证码");
        Store st = c.store();
        st.useSms(phone, code, SMS_LOGIN);
        User u = st.user(phone);
        boolean isNew = u == null;
        if (isNew) u = st.addUser(phone);
        return signIn(c, u, isNew, c.param("os"), c.param("version"), "登录成功");
    }

    static Object loginPwd(Call c) {
        String phone = phoneParam(c, "phone");
        String password = c.required("password", "请输入密码");
        User u = c.store().user(phone);
        if (u == null) throw new ApiError(500, "该手机号未注册");
        if (u.password == null) throw new ApiError(500, "该账号未设置密码，请使用验证码登录");
        if (!Store.passwordMatches(u, password)) throw new ApiError(500, "密码错误");
        return signIn(c, u, false, c.param("os"), c.param("version"), "登录成功");
    }

    static Object wxLogin(Call c) {
        String openid = c.required("openid", "微信授权失败");
        String unionid = c.param("unionid");
        Store st = c.store();
        User u = st.userByOpenid(openid);
        if (u == null && unionid != null && !unionid.isEmpty()) {
            for (User x : st.users.values()) {
                if (!x.deleted && unionid.equals(x.wxUnionid)) u = x;
            }
        }
        boolean isNew = u == null;
        if (isNew) {
            u = st.addUser(null);
            u.wxOpenid = openid;
            u.wxUnionid = unionid;
            String nick = c.param("nickname");
            if (nick != null && !nick.isEmpty()) u.nick = nick;
            u.portrait = c.param("headimgurl");
            u.gender = String.valueOf(c.intParam("sex", 0));
        }
        return signIn(c, u, isNew, "wx", null, "登录成功");
    }

    /** open/refresh/login: the caller's newest info; keeps the login location given. */
    static Object refreshLogin(Call c) {
        User u = c.user();
        String loc = c.param("loginLocation");
        if (loc != null && !loc.isEmpty()) u.loginLocation = loc;
        return info(c);
    }

    /** The caller's UserInfoBean with the token used. */
    static Map<String, Object> info(Call c) {
        User u = c.user();
        String token = c.token();
        return userInfo(u, token, false, c.store().tokenTimes.get(token));
    }

    // ------------------------------------------------------------------ profile

    static Object modifyNick(Call c) {
        User u = c.user();
        String nick = c.required("nickName", "昵称不能为空");
        if (nick.length() > 16) throw new ApiError(500, "昵称不能超过16个字");
        u.nick = nick;
        return Reply.of("修改成功", nick);
    }

    static Object modifyPortrait(Call c) {
        User u = c.user();
        u.portrait = c.required("userPictureUrl", "请上传头像");
        return Reply.of("修改成功", null);
    }

    static Object modifyPwd(Call c) {
        User u = c.user();
        String newPwd = c.required("newPassword", "请输入新密码");
        String oldPwd = c.required("oldPassword", "请输入旧密码");
        if (u.password == null) throw new ApiError(500, "未设置密码，请通过忘记密码设置");
        if (!Store.passwordMatches(u, oldPwd)) throw new ApiError(500, "旧密码错误");
        u.password = newPwd;
        c.store().revokeTokens(u);
        return Reply.of("密码修改成功，请重新登录", null);
    }

    static Object forgetPwd(Call c) {
        String phone = phoneParam(c, "phone");
        String code = c.required("code", "请输入验证码");
        String newPwd = c.required("newPassword", "请输入新密码");
        Store st = c.store();
        User u = st.user(phone);
        if (u == null) throw new ApiError(500, "该手机号未注册");
        st.useSms(phone, code, SMS_FORGET);
        u.password = newPwd;
        st.revokeTokens(u);
        return Reply.of("密码重置成功，请重新登录", null);
    }

    /** bindPhone (newCode, newPhone) and modifyPhone (also oldCode, oldPhone) share this path. */
    static Object updatePhone(Call c) {
        User u = c.user();
        Store st = c.store();
        String newPhone = phoneParam(c, "newPhone");
        String newCode = c.required("newCode", "请输入新手机验证码");
        String oldPhone = c.param("oldPhone");
        boolean modify = oldPhone != null && !oldPhone.trim().isEmpty();
        if (!modify && u.phone != null) throw new ApiError(500, "已绑定手机号，请通过修改手机号更换");
        if (modify && !oldPhone.trim().equals(u.phone)) throw new ApiError(500, "旧手机号与当前账号不一致");
        if (newPhone.equals(u.phone)) throw new ApiError(500, "新手机号与当前手机号相同");
        User other = st.user(newPhone);
        if (other != null && other != u) throw new ApiError(500, "该手机号已绑定其他账号");
        Store.Sms oldSms = modify ? st.validSms(u.phone, c.required("oldCode", "请输入旧手机验证码"), SMS_PHONE) : null;
        Store.Sms newSms = st.validSms(newPhone, newCode, SMS_PHONE);
        if (oldSms != null) oldSms.used = true;
        newSms.used = true;
        st.log("user " + u.id + " phone " + u.phone + " -> " + newPhone);
        u.phone = newPhone;
        return Reply.of(modify ? "手机号修改成功" : "绑定成功", null);
    }

    static Object setPayPwd(Call c) {
        User u = c.user();
        String code = c.required("code", "请输入验证码");
        String pay = c.required("payPassword", "请输入支付密码");
        if (u.phone == null) throw new ApiError(500, "请先绑定手机号");
        if (!pay.matches("\\d{6}")) throw new ApiError(500, "支付密码须为6位数字");
        c.store().useSms(u.phone, code, SMS_PAY);
        boolean had = u.payPassword != null;
        u.payPassword = pay;
        return Reply.of(had ? "支付密码修改成功" : "支付密码设置成功", null);
    }

    static Object bindWx(Call c) {
        User u = c.user();
        String openid = c.required("openid", "微信授权失败");
        User other = c.store().userByOpenid(openid);
        if (other != null && other != u) throw new ApiError(500, "该微信已绑定其他账号");
        u.wxOpenid = openid;
        u.wxUnionid = c.param("unionid");
        if (u.portrait == null) u.portrait = c.param("headimgurl");
        return Reply.of("绑定成功", info(c));
    }

    static Object deleteAccount(Call c) {
        User u = c.user();
        String userId = c.param("userId");
        if (userId != null && !userId.isEmpty() && !userId.equals(u.idString())) throw new ApiError(500, "无权注销该账号");
        u.deleted = true;
        c.store().revokeTokens(u);
        c.store().log("user " + u.id + " deleted");
        return Reply.of("注销成功", null);
    }

    /** The previous login (time and device) when there is one, else the current one. */
    static Object queryLoginRecord(Call c) {
        User u = c.user();
        List<Map<String, Object>> logins = c.store().loginsOf(u);
        if (logins.isEmpty()) return null;
        Map<String, Object> r = logins.get(logins.size() >= 2 ? logins.size() - 2 : 0);
        Object device = r.get("device");
        Object version = r.get("version");
        String text = (String) r.get("timeText");
        if (device != null) text += " " + device + (version != null && !"null".equals(version) ? " " + version : "");
        return text;
    }

    /**
     * Usual phones: the account's own phone, every employment phone (already verified) on the user's rows
     * in the store's generic tables, and what {@link Store#usualPhoneSources} give.
     */
    static Object usualPhones(Call c) {
        User u = c.user();
        Set<String> phones = new LinkedHashSet<>();
        if (u.phone != null) phones.add(u.phone);
        for (List<Map<String, Object>> rows : c.store().tables.values()) {
            for (Map<String, Object> r : rows) {
                Object owner = r.get("userId");
                Object p = r.get("employmentPhone");
                if (owner != null && p != null && String.valueOf(owner).equals(u.idString()) && isPhone(String.valueOf(p))) {
                    phones.add(String.valueOf(p));
                }
            }
        }
        for (java.util.function.Function<User, java.util.Collection<String>> src : c.store().usualPhoneSources) {
            java.util.Collection<String> more = src.apply(u);
            if (more != null) phones.addAll(more);
        }
        return new ArrayList<>(phones);
    }

    // ------------------------------------------------------------------ uploads and the invite code image

    static Map<String, Object> uploadInfo(Store.Upload up) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", up.url());
        m.put("name", up.originalName);
        return m;
    }

    static Store.Upload store(Call c, String part, User u) {
        String name = c.fileNames().get(part);
        try {
            name = name == null ? part : URLDecoder.decode(name, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ignored) {
            // keep it as sent
        }
        String type = c.fileTypes().get(part);
        if (type == null || type.startsWith("multipart/")) type = StandInServer.guessType(name);
        return c.store().addUpload(name, type, c.files().get(part), u);
    }

    static Object upload(Call c) {
        User u = c.user();
        String part = c.files().containsKey("file") ? "file" : c.files().isEmpty() ? null : c.files().keySet().iterator().next();
        if (part == null) throw new ApiError(500, "请选择上传的文件");
        if (c.files().get(part).length == 0) throw new ApiError(500, "文件为空");
        return Reply.of("上传成功", uploadInfo(store(c, part, u)));
    }

    static Object uploads(Call c) {
        User u = c.user();
        if (c.files().isEmpty()) throw new ApiError(500, "请选择上传的文件");
        List<Object> out = new ArrayList<>();
        for (String part : c.files().keySet()) {
            if (c.files().get(part).length == 0) throw new ApiError(500, "文件为空");
        }
        for (String part : c.files().keySet()) out.add(uploadInfo(store(c, part, u)));
        return Reply.of("上传成功", out);
    }

    /** An invite link as a QR code PNG (zxing), 6 pixels a module; GET api/common/qr/code answers with the user's. */
    static byte[] inviteQr(String link) {
        try {
            BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 0, 0, Map.of(EncodeHintType.MARGIN, 0));
            boolean[][] g = new boolean[m.getHeight()][m.getWidth()];
            for (int y = 0; y < g.length; y++) {
                for (int x = 0; x < g[y].length; x++) g[y][x] = m.get(x, y);
            }
            return Png.grid(g, 6);
        } catch (WriterException e) {
            throw new ApiError(500, "二维码生成失败");
        }
    }

    /** The invite QR code stored like an upload (the invitation poster); the answer's data is its URL. */
    static Object inviteCodeImage(Call c) {
        User u = c.user();
        String link = inviteLink(c.store(), u);
        Store.Upload up = c.store().addUpload("invite_" + u.id + ".png", "image/png", inviteQr(link), u);
        c.store().log("invite code image for user " + u.id + ": " + link);
        return up.url();
    }

    /** The invite link of a user: seed "inviteLink" with {code} replaced by the user's invite code. */
    public static String inviteLink(Store st, User u) {
        return st.ref().get("inviteLink").getAsString().replace("{code}", u.inviteCode);
    }
}
