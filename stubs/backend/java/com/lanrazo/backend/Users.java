/*
 * Part of the backend stand-in: text-message codes, registering, logging in, passwords and feedback.
 */
package com.lanrazo.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;

class Users {
    private static final Random RANDOM = new Random();

    static void register(Map<String, Backend.Route> routes) {
        routes.put("User/getMobileCode", Users::sendCode);
        routes.put("User/register", Users::registerUser);
        routes.put("User/login", Users::login);
        routes.put("User/user_up_pass", Users::changePassword);
        routes.put("User/udpass", Users::resetPassword);
        routes.put("Feedback/add_info", Users::feedback);
        routes.put("User/get_agreement", call -> {
            JSONObject data = new JSONObject();
            data.put("url", "http://app.jobtool.example/agreement.html");
            return data;
        });
        routes.put("Version/get_newest", call -> call.state.release);
    }

    private static Object sendCode(Backend.Call call) {
        String mobile = call.need("mobile", "请输入手机号");
        String type = call.get("type");
        boolean known = call.state.accounts.containsKey(mobile);
        if (type.equals("register") && known) {
            throw new Backend.Failure("该手机号已注册");
        }
        if (type.equals("udpass") && !known) {
            throw new Backend.Failure("该手机号未注册");
        }
        JSONObject message = new JSONObject();
        message.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        message.put("type", type);
        call.state.outbox.put(mobile, message);
        System.out.println("backend outbox: " + mobile + " <- " + message);
        return null;
    }

    /** The code last sent to the number for this purpose; it is used up by a match. */
    private static void checkCode(Backend.Call call, String mobile, String type) {
        JSONObject sent = call.state.outbox.get(mobile);
        if (sent == null || !sent.getString("type").equals(type) || !sent.getString("code").equals(call.get("mobile_code"))) {
            throw new Backend.Failure("验证码不正确");
        }
        call.state.outbox.remove(mobile);
    }

    private static Object tokenOf(Backend.Call call, State.Account account) {
        JSONObject data = new JSONObject();
        data.put("token", call.state.newToken(account));
        return data;
    }

    private static Object registerUser(Backend.Call call) {
        String uname = call.need("uname", "请输入姓名");
        String mobile = call.need("mobile", "请输入手机号");
        String password = call.need("upass", "请输入密码");
        if (call.state.accounts.containsKey(mobile)) {
            throw new Backend.Failure("该手机号已注册");
        }
        checkCode(call, mobile, "register");
        return tokenOf(call, call.state.addAccount(uname, mobile, password));
    }

    private static Object login(Backend.Call call) {
        State.Account account = call.state.accounts.get(call.get("mobile"));
        if (account == null || !account.password.equals(call.get("upass"))) {
            throw new Backend.Failure("手机号或密码错误");
        }
        return tokenOf(call, account);
    }

    private static Object changePassword(Backend.Call call) {
        State.Account account = call.user();
        String newpass = call.need("newpass", "请输入新密码");
        if (!account.password.equals(call.get("oldpass"))) {
            throw new Backend.Failure("原始密码不正确");
        }
        if (call.params.containsKey("renewpass") && !newpass.equals(call.get("renewpass"))) {
            throw new Backend.Failure("两次新密码输入不相同");
        }
        account.password = newpass;
        return null;
    }

    private static Object resetPassword(Backend.Call call) {
        String mobile = call.need("mobile", "请输入手机号");
        State.Account account = call.state.accounts.get(mobile);
        if (account == null) {
            throw new Backend.Failure("该手机号未注册");
        }
        checkCode(call, mobile, "udpass");
        account.password = call.need("newpass", "请输入新密码");
        return null;
    }

    private static Object feedback(Backend.Call call) {
        State.Account account = call.user();
        JSONObject item = new JSONObject();
        item.put("uid", account.uid);
        item.put("type", Integer.parseInt(call.need("type", "请选择类型")));
        item.put("content", call.need("content", "请输入意见或建议"));
        call.state.feedback.add(item);
        return null;
    }
}
