/*
 * Part of the backend stand-in: the seed data and what users do while it runs, kept in memory.
 */
package com.lanrazo.backend;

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
    }

    final JSONObject seed;
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    /** The last text message sent to each number: its code and what it is for. */
    final Map<String, JSONObject> outbox = new HashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    private int nextUid = 1;
    private int nextToken = 1;

    State(JSONObject seed) {
        this.seed = seed;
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
