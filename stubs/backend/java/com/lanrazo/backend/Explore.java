/*
 * Part of the backend stand-in: companies, positions and their schedules, articles, collections,
 * banners, resumes and the keyword searches, answered from the seed data and the user's state.
 */
package com.lanrazo.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Explore {
    static void register(Map<String, Backend.Route> routes) {
        routes.put("Company/get_list_by_id", Explore::company);
        routes.put("Company/get_pos_catagory", Explore::positionCategories);
        routes.put("Company_post/get_info_by_id", call -> position(call.state, call.get("postid")));
        routes.put("Company/get_schedule", Explore::companySchedules);
        routes.put("User_schedule/add_info", Explore::addSchedule);
        routes.put("Company/del_schedule_to_calendar", Explore::removeSchedule);
        routes.put("Company/get_catlist_company_info", Explore::companiesByCategory);
        routes.put("Company/get_recommend_info", Explore::recommended);
        routes.put("Company/get_company_position_info_by_keyword", Explore::searchCompanyOrPosition);
        routes.put("Propaganda/getPropaganda", call -> call.state.list("banners"));
        routes.put("Post_article/get_list", call -> page(call, articles(call, null)));
        routes.put("Post_article/get_info_by_keyword", call -> page(call, articles(call, call.need("keyword", "请输入关键字"))));
        routes.put("Post_article/get_info_gt_pcid", Explore::newerArticles);
        routes.put("Post_article/gethot", Explore::hotArticles);
        routes.put("Collection/add", call -> collect(call, true));
        routes.put("Collection/del", call -> collect(call, false));
        routes.put("Collection/getList", call -> page(call, collected(call)));
        routes.put("Collection/get_info_by_keyword", Explore::collected);
        routes.put("Resume/getlist", call -> resumes(call.user()));
        routes.put("Resume/send", Explore::sendResume);
        routes.put("User_schedule/getHotData", Explore::hotSchedules);
    }

    /** The items of one page (counted from 1) of limit items, ten unless asked. */
    static JSONArray page(Backend.Call call, List<?> items) {
        int limit = call.get("limit").isEmpty() ? 10 : Integer.parseInt(call.get("limit"));
        int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * limit; i < items.size() && i < page * limit; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private static JSONObject company(Backend.Call call) {
        JSONObject company = call.state.find("companies", "cid", call.get("companyid"));
        if (company == null) {
            throw new Backend.Failure("该企业不存在");
        }
        JSONObject data = new JSONObject();
        data.put("companyinfo", company);
        JSONArray history = new JSONArray();
        for (Object item : call.state.list("history")) {
            if (((JSONObject) item).getIntValue("companyid") == company.getIntValue("cid")) {
                history.add(item);
            }
        }
        data.put("historyinfo", history);
        data.put("postinfo", positionsOf(call.state, company.getIntValue("cid")));
        return data;
    }

    private static JSONArray positionsOf(State state, int companyid) {
        JSONArray result = new JSONArray();
        for (Object item : state.list("positions")) {
            if (((JSONObject) item).getIntValue("companyid") == companyid) {
                result.add(item);
            }
        }
        return result;
    }

    private static JSONArray positionCategories(Backend.Call call) {
        JSONArray result = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (Object item : positionsOf(call.state, Integer.parseInt(call.get("companyid")))) {
            String category = ((JSONObject) item).getString("positioncategory");
            if (!seen.contains(category)) {
                seen.add(category);
                JSONObject group = new JSONObject();
                group.put("positioncategory", category);
                group.put("positions", new JSONArray());
                result.add(group);
            }
        }
        return result;
    }

    private static JSONObject position(State state, Object postid) {
        JSONObject position = state.find("positions", "id", postid);
        if (position == null) {
            throw new Backend.Failure("该职位不存在");
        }
        return position;
    }

    /** The user's entry taken from this company schedule, or null. */
    private static JSONObject entryOf(Backend.Call call, State.Account user, Object companyScheduleId) {
        for (JSONObject entry : call.state.schedules) {
            if (entry.getIntValue("uid") == user.uid && String.valueOf(companyScheduleId).equals(entry.getString("company_schedule_id"))) {
                return entry;
            }
        }
        return null;
    }

    private static JSONArray companySchedules(Backend.Call call) {
        JSONObject position = position(call.state, call.get("postid"));
        State.Account user = call.state.tokens.get(call.get("token"));
        String city = call.get("cityname");
        JSONArray result = new JSONArray();
        for (Object item : call.state.list("companySchedules")) {
            JSONObject schedule = (JSONObject) item;
            if (!schedule.getString("postid").equals(position.getString("id"))
                    || !city.isEmpty() && !schedule.getString("cityname").equals(city)) {
                continue;
            }
            JSONObject row = (JSONObject) schedule.clone();
            row.put("postname", position.getString("name"));
            row.put("companyname", call.state.find("companies", "cid", schedule.get("companyid")).getString("cname"));
            row.put("isadd", user != null && entryOf(call, user, schedule.get("id")) != null ? "1" : "0");
            result.add(row);
        }
        return result;
    }

    private static Object addSchedule(Backend.Call call) {
        State.Account user = call.user();
        String companyScheduleId = call.get("company_schedule_id");
        if (!companyScheduleId.isEmpty() && entryOf(call, user, companyScheduleId) != null) {
            throw new Backend.Failure("该日程已添加");
        }
        JSONObject entry = new JSONObject();
        entry.putAll(call.params);
        entry.remove("token");
        entry.put("uid", user.uid);
        entry.put("sid", String.valueOf(call.state.nextSchedule++));
        entry.put("finish", 0);
        call.state.schedules.add(entry);
        return null;
    }

    private static Object removeSchedule(Backend.Call call) {
        JSONObject entry = entryOf(call, call.user(), call.get("sid"));
        if (entry == null) {
            throw new Backend.Failure("该日程不在我的日程中");
        }
        call.state.schedules.remove(entry);
        return null;
    }

    /** The hot schedules of the asked industry and city (all for none), each marked added for the user. */
    private static JSONArray hotSchedules(Backend.Call call) {
        State.Account user = call.state.tokens.get(call.get("token"));
        JSONArray result = new JSONArray();
        for (Object item : call.state.list("hotSchedules")) {
            JSONObject hot = (JSONObject) ((JSONObject) item).clone();
            if (!call.get("catid").isEmpty() && !hot.getString("catid").equals(call.get("catid"))
                    || !call.get("cityname").isEmpty() && !hot.getString("cityname").equals(call.get("cityname"))) {
                continue;
            }
            boolean added = false;
            for (JSONObject entry : call.state.schedules) {
                added |= user != null && entry.getIntValue("uid") == user.uid && hot.getString("id").equals(entry.getString("hot_schedule_id"));
            }
            hot.put("isadd", added ? "1" : "0");
            result.add(hot);
        }
        return result;
    }

    private static JSONObject companyRow(JSONObject company) {
        JSONObject row = new JSONObject();
        row.put("cid", company.getIntValue("cid"));
        row.put("cname", company.getString("cname"));
        row.put("catid", company.getString("catid"));
        row.put("category", company.getString("category"));
        row.put("logo", company.getString("logo"));
        return row;
    }

    private static JSONArray companiesByCategory(Backend.Call call) {
        JSONArray result = new JSONArray();
        for (Object category : call.state.list("companyCategories")) {
            JSONObject group = new JSONObject();
            group.put("catid", ((JSONObject) category).getString("cid"));
            group.put("catname", ((JSONObject) category).getString("cname"));
            JSONArray companies = new JSONArray();
            for (Object company : call.state.list("companies")) {
                if (((JSONObject) company).getString("catid").equals(group.getString("catid"))) {
                    companies.add(companyRow((JSONObject) company));
                }
            }
            group.put("companyinfo", companies);
            result.add(group);
        }
        return result;
    }

    private static JSONArray recommended(Backend.Call call) {
        JSONArray result = new JSONArray();
        for (Object company : call.state.list("companies")) {
            if (((JSONObject) company).getBooleanValue("recommend")) {
                result.add(companyRow((JSONObject) company));
            }
        }
        return result;
    }

    private static JSONArray searchCompanyOrPosition(Backend.Call call) {
        String keyword = call.get("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (Object item : call.state.list("companies")) {
            JSONObject company = (JSONObject) item;
            if (company.getString("cname").contains(keyword)) {
                JSONObject row = new JSONObject();
                row.put("flag", 1);
                row.put("companyid", company.getIntValue("cid"));
                row.put("companyname", company.getString("cname"));
                found.add(row);
            }
        }
        for (Object item : call.state.list("positions")) {
            JSONObject position = (JSONObject) item;
            if (position.getString("name").contains(keyword)) {
                JSONObject row = new JSONObject();
                row.put("flag", 2);
                row.put("companyid", position.getIntValue("companyid"));
                row.put("companyname", call.state.find("companies", "cid", position.get("companyid")).getString("cname"));
                row.put("positionid", position.getIntValue("id"));
                row.put("positionname", position.getString("name"));
                found.add(row);
            }
        }
        return page(call, found);
    }

    /** The articles of the asked type (all for none) whose title holds the keyword, newest first, marked collected for the user. */
    private static List<JSONObject> articles(Backend.Call call, String keyword) {
        State.Account user = call.state.tokens.get(call.get("token"));
        List<JSONObject> result = new ArrayList<>();
        JSONArray all = call.state.list("articles");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject article = all.getJSONObject(i);
            if (!call.get("type").isEmpty() && !article.getString("type").equals(call.get("type"))
                    || keyword != null && !article.getString("title").contains(keyword)) {
                continue;
            }
            JSONObject row = (JSONObject) article.clone();
            row.put("iscollect", user != null && call.state.collected(user.uid).contains(article.getString("pcid")) ? 1 : 0);
            result.add(row);
        }
        return result;
    }

    private static JSONArray newerArticles(Backend.Call call) {
        int newest = call.get("pcid").isEmpty() ? 0 : Integer.parseInt(call.get("pcid"));
        JSONArray result = new JSONArray();
        for (JSONObject article : articles(call, null)) {
            if (article.getIntValue("pcid") > newest) {
                result.add(article);
            }
        }
        return result;
    }

    private static JSONArray hotArticles(Backend.Call call) {
        JSONArray result = new JSONArray();
        for (JSONObject article : articles(call, null)) {
            if (article.getBooleanValue("hot")) {
                result.add(article);
            }
        }
        return result;
    }

    /** The user's collected articles, last collected first, whose titles hold the keyword (any for none). */
    private static List<JSONObject> collected(Backend.Call call) {
        List<JSONObject> result = new ArrayList<>();
        for (String pcid : call.state.collected(call.user().uid)) {
            JSONObject article = (JSONObject) call.state.find("articles", "pcid", pcid).clone();
            if (article.getString("title").contains(call.get("keyword"))) {
                article.put("iscollect", 1);
                result.add(article);
            }
        }
        return result;
    }

    private static Object collect(Backend.Call call, boolean add) {
        List<String> collected = call.state.collected(call.user().uid);
        String pcid = call.need("pcid", "文章不存在");
        if (call.state.find("articles", "pcid", pcid) == null) {
            throw new Backend.Failure("文章不存在");
        }
        if (add && !collected.contains(pcid)) {
            collected.add(0, pcid);
        } else if (!add && !collected.remove(pcid)) {
            throw new Backend.Failure("尚未收藏");
        }
        return null;
    }

    private static JSONArray resumes(State.Account user) {
        JSONArray result = new JSONArray();
        for (Object item : user.resumes) {
            JSONObject resume = (JSONObject) ((JSONObject) item).clone();
            resume.put("pdfurl", "http://app.jobtool.example/resume/" + resume.getString("resumeid") + ".pdf");
            result.add(resume);
        }
        return result;
    }

    private static Object sendResume(Backend.Call call) {
        State.Account user = call.user();
        boolean own = false;
        for (Object item : user.resumes) {
            own |= ((JSONObject) item).getString("resumeid").equals(call.get("resumeid"));
        }
        if (!own) {
            throw new Backend.Failure("简历不存在");
        }
        position(call.state, call.get("postid"));
        JSONObject sent = new JSONObject();
        sent.put("uid", user.uid);
        sent.put("companyid", call.get("companyid"));
        sent.put("postid", call.get("postid"));
        sent.put("resumeid", call.get("resumeid"));
        call.state.resumesSent.add(sent);
        return null;
    }
}
