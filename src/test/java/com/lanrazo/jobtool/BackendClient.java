package com.lanrazo.jobtool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.http.HttpHelper;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * What the tests ask the backend stand-in directly: accounts made the way a user makes them, and the
 * outbox and feedback it keeps.
 */
public class BackendClient {
    public static final String HOST = "http://app.jobtool.example";

    public static JSONObject post(String address, Object... keysAndValues) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return JSON.parseObject(HttpHelper.getResult(HOST + "/index.php/" + address, params));
    }

    public static JSONObject outbox(String mobile) {
        return JSON.parseObject(HttpHelper.getResult(HOST + "/stub/outbox?mobile=" + mobile));
    }

    /** The scheme (http or https) that the app last called the address over. */
    public static String scheme(String address) {
        return JSON.parseObject(HttpHelper.getResult(HOST + "/stub/schemes")).getString(address);
    }

    private static int mNext = (int) (System.nanoTime() % 10000000);

    /** A new number, never registered before in this run. */
    public static synchronized String newMobile() {
        return String.format("138%08d", mNext++);
    }

    /** Registers an account with a code from the outbox and returns its token. */
    public static String register(String mobile, String password) {
        post("User/getMobileCode", "mobile", mobile, "type", "register");
        String code = outbox(mobile).getString("code");
        JSONObject reply = post("User/register", "uname", "测试", "mobile", mobile, "mobile_code", code, "upass", password);
        return reply.getJSONObject("data").getString("token");
    }

    public static int login(String mobile, String password) {
        return post("User/login", "mobile", mobile, "upass", password).getIntValue("code");
    }

    /** Logs in as the app does: the token is stored where the screens read it. */
    public static String logIn(String mobile, String password) {
        String token = post("User/login", "mobile", mobile, "upass", password).getJSONObject("data").getString("token");
        SharedPreferenceHelper.saveString("token", token);
        return token;
    }

    /** A new account, logged in. */
    public static String logInNew() {
        String mobile = newMobile();
        SharedPreferenceHelper.saveString("token", register(mobile, "secret1"));
        return SharedPreferenceHelper.getString("token");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
