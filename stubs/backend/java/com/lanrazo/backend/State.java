/*
 * Part of the backend stand-in: the seed data and what users do while it runs, kept in memory.
 */
package com.lanrazo.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class State {
    static class Account {
        int uid;
        String uname;
        String mobile;
        String password;
        JSONArray resumes = new JSONArray();
        /** What the user set in the profile, with its schools. */
        JSONObject profile = new JSONObject();
        byte[] avatar;

        Account() {
            profile.put("schools", new JSONArray());
            profile.put("industry", "");
            profile.put("jobs", "");
            profile.put("jobcitys", "");
        }
    }

    final JSONObject seed;
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    /** The last text message sent to each number: its code and what it is for. */
    final Map<String, JSONObject> outbox = new HashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    /** Users' schedule entries, each with its owner's uid. */
    final List<JSONObject> schedules = new ArrayList<>();
    /** The article ids each user has collected, by uid. */
    final Map<Integer, List<String>> collections = new HashMap<>();
    final List<JSONObject> resumesSent = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    /** The newest release of the app: its version and where to download it. */
    JSONObject release;
    /** Comments users wrote, newest first; the seed's follow them. */
    final List<JSONObject> comments = new ArrayList<>();
    private int nextUid = 1;
    private int nextToken = 1;
    int nextSchedule = 1;

    State(JSONObject seed) {
        this.seed = seed;
        release = seed.getJSONObject("release");
        JSONArray seeded = seed.getJSONArray("accounts");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject item = seeded.getJSONObject(i);
            addAccount(item.getString("uname"), item.getString("mobile"), item.getString("password"))
                    .resumes = item.getJSONArray("resumes");
        }
    }

    JSONArray list(String name) {
        JSONArray list = seed.getJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    /** The seed item of the list whose field has the value, compared as text; null when none. */
    JSONObject find(String name, String field, Object value) {
        for (Object item : list(name)) {
            if (String.valueOf(((JSONObject) item).get(field)).equals(String.valueOf(value))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    List<String> collected(int uid) {
        return collections.computeIfAbsent(uid, key -> new ArrayList<>());
    }

    Account addAccount(String uname, String mobile, String password) {
        Account account = new Account();
        account.uid = nextUid++;
        account.uname = uname;
        account.mobile = mobile;
        account.password = password;
        accounts.put(mobile, account);
        return account;
    }

    String newToken(Account account) {
        String token = "t" + account.uid + "-" + nextToken++ + "-" + Long.toHexString(System.nanoTime());
        tokens.put(token, account);
        return token;
    }
}
