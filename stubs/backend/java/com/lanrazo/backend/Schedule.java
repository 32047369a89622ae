/*
 * Part of the backend stand-in: the user's schedule entries (by month, by date, one, add, update,
 * delete, finish) and the lists that the schedule pickers read.
 */
package com.lanrazo.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Schedule {
    static void register(Map<String, Backend.Route> routes) {
        routes.put("User_schedule/get_info_by_month", Schedule::days);
        routes.put("User_schedule/get_info_by_date", Schedule::byDate);
        routes.put("User_schedule/get_info_by_id", call -> entry(call));
        routes.put("User_schedule/upd_info_by_id", Schedule::update);
        routes.put("User_schedule/del_info_by_id", call -> {
            call.state.schedules.remove(entry(call));
            return null;
        });
        routes.put("User_schedule/finish", Schedule::finish);
        routes.put("User_schedule/getTodayData", Schedule::today);
        routes.put("Region/province", call -> call.state.list("provinces"));
        routes.put("Company_category/get_list", call -> call.state.list("companyCategories"));
        routes.put("Company/get_info_by_cid", call -> companies(call, "catid", call.get("cid"), null));
        routes.put("Company/get_info_by_keyword", call -> Explore.page(call, companies(call, null, null, call.get("keyword"))));
        routes.put("Industry_category/get_list", Schedule::positionCategories);
        routes.put("Position/get_info_by_cid", call -> positions(call, null));
        routes.put("Position/get_info_by_keyword", call -> positions(call, call.get("keyword")));
    }

    private static LocalDate dayOf(JSONObject entry) {
        return Instant.ofEpochSecond(entry.getLongValue("date")).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static List<JSONObject> entriesOf(Backend.Call call) {
        State.Account user = call.user();
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject entry : call.state.schedules) {
            if (entry.getIntValue("uid") == user.uid) {
                result.add(entry);
            }
        }
        return result;
    }

    /** The days with entries among the six weeks from the given first day, as "yyyy-MM-dd". */
    private static JSONObject days(Backend.Call call) {
        LocalDate from = Instant.ofEpochSecond(Long.parseLong(call.need("time", "请选择日期"))).atZone(ZoneId.systemDefault()).toLocalDate();
        JSONArray days = new JSONArray();
        for (JSONObject entry : entriesOf(call)) {
            LocalDate day = dayOf(entry);
            if (!day.isBefore(from) && day.isBefore(from.plusWeeks(6)) && !days.contains(day.toString())) {
                days.add(day.toString());
            }
        }
        JSONObject data = new JSONObject();
        data.put("days", days);
        return data;
    }

    /** The entries of the given day and the six days after it, by day; refused when there are none. */
    private static JSONObject byDate(Backend.Call call) {
        LocalDate from = LocalDate.parse(call.need("date", "请选择日期"));
        TreeMap<String, JSONArray> byDay = new TreeMap<>();
        for (JSONObject entry : entriesOf(call)) {
            LocalDate day = dayOf(entry);
            if (!day.isBefore(from) && day.isBefore(from.plusDays(7))) {
                byDay.computeIfAbsent(day.toString(), key -> new JSONArray()).add(entry);
            }
        }
        if (byDay.isEmpty()) {
            throw new Backend.Failure("暂无日程");
        }
        JSONObject data = new JSONObject();
        data.put("key", new JSONArray(new ArrayList<>(byDay.keySet())));
        data.put("info", new JSONObject(new java.util.LinkedHashMap<>(byDay)));
        return data;
    }

    private static JSONObject entry(Backend.Call call) {
        String sid = call.need("sid", "日程不存在");
        for (JSONObject entry : entriesOf(call)) {
            if (sid.equals(entry.getString("sid"))) {
                return entry;
            }
        }
        throw new Backend.Failure("日程不存在");
    }

    private static Object update(Backend.Call call) {
        JSONObject entry = entry(call);
        for (Map.Entry<String, String> param : call.params.entrySet()) {
            if (!param.getKey().equals("token") && !param.getKey().equals("sid")) {
                entry.put(param.getKey(), param.getValue());
            }
        }
        return null;
    }

    private static Object finish(Backend.Call call) {
        entry(call).put("finish", Integer.parseInt(call.need("finish", "参数错误")));
        return null;
    }

    private static JSONArray today(Backend.Call call) {
        JSONArray result = new JSONArray();
        for (JSONObject entry : entriesOf(call)) {
            if (dayOf(entry).equals(LocalDate.now())) {
                result.add(entry);
            }
        }
        return result;
    }

    private static List<JSONObject> companies(Backend.Call call, String field, String value, String keyword) {
        List<JSONObject> result = new ArrayList<>();
        for (Object item : call.state.list("companies")) {
            JSONObject company = (JSONObject) item;
            if ((field == null || company.getString(field).equals(value)) && (keyword == null || company.getString("cname").contains(keyword))) {
                JSONObject row = new JSONObject();
                row.put("cid", company.getString("cid"));
                row.put("cname", company.getString("cname"));
                result.add(row);
            }
        }
        return result;
    }

    private static JSONArray positionCategories(Backend.Call call) {
        JSONArray result = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (Object item : call.state.list("positions")) {
            JSONObject position = (JSONObject) item;
            if (position.getString("companyid").equals(call.get("companyid")) && !seen.contains(position.getString("cid"))) {
                seen.add(position.getString("cid"));
                JSONObject row = new JSONObject();
                row.put("cid", position.getString("cid"));
                row.put("cname", position.getString("positioncategory"));
                result.add(row);
            }
        }
        return result;
    }

    /** The positions of the category and company (any for none), by keyword; cid names their company. */
    private static JSONArray positions(Backend.Call call, String keyword) {
        JSONArray result = new JSONArray();
        for (Object item : call.state.list("positions")) {
            JSONObject position = (JSONObject) item;
            if ((call.get("cid").isEmpty() || position.getString("cid").equals(call.get("cid")))
                    && (call.get("companyid").isEmpty() || position.getString("companyid").equals(call.get("companyid")))
                    && (keyword == null || position.getString("name").contains(keyword))) {
                JSONObject row = new JSONObject();
                row.put("pid", position.getString("id"));
                row.put("pname", position.getString("name"));
                row.put("cid", position.getString("companyid"));
                result.add(row);
            }
        }
        return result;
    }
}
