/*
 * Part of the backend stand-in: the user's profile and schools, the avatar, and the lists that
 * the profile pickers read (regions, industries, jobs, degrees, faculties, professions, schools,
 * companies).
 */
package com.lanrazo.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class Profile {
    static void register(Map<String, Backend.Route> routes) {
        routes.put("User/get_info_by_uid", call -> profile(call.state, call.user()));
        routes.put("User/set_profel", Profile::update);
        routes.put("Region/city", call -> Explore.page(call, where(call.state.list("cities"), null, null, "rname", call.get("keyword"))));
        routes.put("Region/hot_city", Profile::hotCities);
        routes.put("Industry_category/get_info_by_keyword", Profile::industriesAndJobs);
        routes.put("Industry_category/get_industry_list", Profile::jobs);
        routes.put("Degree/get_list", call -> call.state.list("degrees"));
        routes.put("Faculty/get_list", call -> Explore.page(call, where(call.state.list("faculties"), "degreeid", call.get("degreeid"), null, null)));
        routes.put("Faculty/get_info_by_keyword", call -> Explore.page(call, where(call.state.list("faculties"), "degreeid", call.get("degreeid"), "fname", call.get("keyword"))));
        routes.put("Profession/get_info_by_cid", call -> Explore.page(call, where(call.state.list("professions"), "fid", call.get("fid"), null, null)));
        routes.put("Profession/get_info_by_keyword", call -> Explore.page(call, where(call.state.list("professions"), "fid", call.get("fid"), "pname", call.get("keyword"))));
        routes.put("School/get_hot_list", call -> Explore.page(call, where(call.state.list("schools"), "hot", "true", null, null)));
        routes.put("School/get_nearlist", call -> Explore.page(call, where(call.state.list("schools"), "cityname", call.get("cityname"), null, null)));
        routes.put("School/get_nearlist_by_keyword", call -> Explore.page(call, where(call.state.list("schools"), null, null, "name", call.get("keyword"))));
        routes.put("User_school/add_profile", call -> saveSchool(call, false));
        routes.put("User_school/update_profile", call -> saveSchool(call, true));
        routes.put("User_school/delete_school", Profile::deleteSchool);
        routes.put("Company/get_list", call -> Explore.page(call, call.state.list("companies")));
    }

    /** The items whose field has the value (any for no field) and whose name holds the keyword (any for none). */
    static List<JSONObject> where(JSONArray list, String field, String value, String nameField, String keyword) {
        List<JSONObject> result = new ArrayList<>();
        for (Object item : list) {
            JSONObject row = (JSONObject) item;
            if ((field == null || String.valueOf(row.get(field)).equals(value))
                    && (keyword == null || row.getString(nameField).contains(keyword))) {
                result.add(row);
            }
        }
        return result;
    }

    private static String names(State state, String list, String idField, String nameField, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject item = id.isEmpty() ? null : state.find(list, idField, id);
            if (item != null) {
                names.add(item.getString(nameField));
            }
        }
        return String.join(",", names);
    }

    private static JSONObject profile(State state, State.Account user) {
        JSONObject p = user.profile;
        p.put("uid", user.uid);
        p.put("uname", user.uname);
        p.put("mobile", user.mobile);
        p.put("industry_name", names(state, "companyCategories", "cid", "cname", p.getString("industry")));
        p.put("job_name", names(state, "jobs", "cid", "cname", p.getString("jobs")));
        p.put("jobcity_name", names(state, "cities", "rid", "rname", p.getString("jobcitys")));
        JSONObject city = state.find("provinces", "rid", p.getString("cityid"));
        p.put("rname", city == null ? null : city.getString("rname"));
        JSONArray schools = new JSONArray();
        for (Object item : p.getJSONArray("schools")) {
            JSONObject school = (JSONObject) ((JSONObject) item).clone();
            school.put("degreename", names(state, "degrees", "id", "name", school.getString("degreeid")));
            school.put("schoolname", names(state, "schools", "id", "name", school.getString("schoolid")));
            school.put("facultyname", names(state, "faculties", "fid", "fname", school.getString("facultyid")));
            school.put("profelname", names(state, "professions", "pid", "pname", school.getString("profeid")));
            schools.add(school);
        }
        p.put("school_info", schools);
        JSONObject counts = new JSONObject();
        for (String key : new String[]{"xuanjiang", "toujianli", "bishishu", "onemianshi", "twomianshi", "zhongmianshi"}) {
            counts.put(key, 0);
        }
        for (JSONObject entry : state.schedules) {
            if (entry.getIntValue("uid") == user.uid && entry.getIntValue("finish") == 1) {
                String key = new String[]{null, "xuanjiang", "toujianli", "bishishu", "onemianshi", "twomianshi", "zhongmianshi", null, null}[entry.getIntValue("type")];
                if (key != null) {
                    counts.put(key, counts.getIntValue(key) + 1);
                }
            }
        }
        JSONObject status = new JSONObject();
        status.put("passcount", counts);
        p.put("schestatus", status);
        return p;
    }

    private static final List<String> FIELDS = Arrays.asList("uname", "usex", "birthday", "cityid", "industry", "jobs", "jobcitys", "companys", "price", "offername");

    private static Object update(Backend.Call call) {
        State.Account user = call.user();
        for (Map.Entry<String, String> param : call.params.entrySet()) {
            if (param.getKey().equals("uname")) {
                user.uname = call.need("uname", "请输入姓名");
            } else if (FIELDS.contains(param.getKey())) {
                user.profile.put(param.getKey(), param.getValue());
            }
        }
        if (call.params.containsKey("avatar")) {
            user.avatar = Base64.getDecoder().decode(call.get("avatar"));
            user.profile.put("avatar", "http://app.jobtool.example/avatar/" + user.uid + "." + call.get("avatar_suffix"));
        }
        return null;
    }

    private static JSONArray hotCities(Backend.Call call) {
        JSONArray result = new JSONArray();
        for (Object rid : call.state.seed.getJSONArray("hotCities")) {
            result.add(call.state.find("cities", "rid", rid));
        }
        return result;
    }

    private static JSONArray industriesAndJobs(Backend.Call call) {
        JSONArray result = new JSONArray();
        result.addAll(where(call.state.list("companyCategories"), null, null, "cname", call.get("keyword")));
        result.addAll(where(call.state.list("jobs"), null, null, "cname", call.get("keyword")));
        return Explore.page(call, result);
    }

    private static JSONArray jobs(Backend.Call call) {
        List<String> industries = Arrays.asList(call.get("cid").split(","));
        JSONArray result = new JSONArray();
        for (Object item : call.state.list("jobs")) {
            if (industries.contains(((JSONObject) item).getString("industry"))) {
                result.add(item);
            }
        }
        return result;
    }

    private static Object saveSchool(Backend.Call call, boolean update) {
        State.Account user = call.user();
        JSONArray schools = user.profile.getJSONArray("schools");
        JSONObject school = null;
        if (update) {
            for (Object item : schools) {
                if (((JSONObject) item).getString("id").equals(call.get("id"))) {
                    school = (JSONObject) item;
                }
            }
            if (school == null) {
                throw new Backend.Failure("教育经历不存在");
            }
        } else {
            school = new JSONObject();
            school.put("id", call.state.nextSchedule++);
            schools.add(school);
        }
        for (String key : new String[]{"schoolid", "degreeid", "facultyid", "profeid"}) {
            school.put(key, Integer.parseInt(call.need(key, "请完善教育经历")));
        }
        school.put("graduationtime", call.need("graduationtime", "请选择毕业时间"));
        return null;
    }

    private static Object deleteSchool(Backend.Call call) {
        JSONArray schools = call.user().profile.getJSONArray("schools");
        for (Object item : schools) {
            if (((JSONObject) item).getString("id").equals(call.get("id"))) {
                schools.remove(item);
                return null;
            }
        }
        throw new Backend.Failure("教育经历不存在");
    }
}
