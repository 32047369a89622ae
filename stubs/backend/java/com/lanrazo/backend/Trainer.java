/*
 * Part of the backend stand-in: trainers, their courses and course times, the user's orders and
 * the courses' comments. A paged list answers a page past its end with a refusal.
 */
package com.lanrazo.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Trainer {
    static void register(Map<String, Backend.Route> routes) {
        routes.put("Trainer/get_list", Trainer::trainers);
        routes.put("Trainer/get_info_by_id", call -> trainer(call.state, call.get("id")));
        routes.put("Trainer_lecture/get_list", call -> page(call, select(call.state.list("courses"), "trainer_id", call.get("trainer_id"))));
        routes.put("Trainer_lecture/get_info_by_id", call -> course(call.state, call.get("id")));
        routes.put("Trainer_lecture_time/get_list", call -> page(call, select(call.state.list("courseTimes"), "lecture_id", call.get("lecture_id"))));
        routes.put("Lecture_order/order", Trainer::order);
        routes.put("Lecture_order/get_list", call -> page(call, ordersOf(call)));
        routes.put("Lecture_order/get_info_by_id", call -> withStatus(call.state, orderOf(call)));
        routes.put("Lecture_order/cancel", Trainer::cancel);
        routes.put("Lecture_order/delOrder", Trainer::delete);
        routes.put("Lecture_comment/get_list", Trainer::comments);
        routes.put("Lecture_comment/comment", Trainer::comment);
    }

    /** A page of the list; a page past the end of a non-empty list is refused. */
    private static JSONArray page(Backend.Call call, List<?> items) {
        JSONArray page = Explore.page(call, items);
        if (page.isEmpty() && !call.get("page").isEmpty() && Integer.parseInt(call.get("page")) > 1) {
            throw new Backend.Failure("没有更多了");
        }
        return page;
    }

    private static List<JSONObject> select(List<?> list, String field, String value) {
        List<JSONObject> result = new ArrayList<>();
        for (Object item : list) {
            if (String.valueOf(((JSONObject) item).get(field)).equals(value)) {
                result.add((JSONObject) item);
            }
        }
        return result;
    }

    private static JSONObject trainer(State state, Object id) {
        JSONObject trainer = state.find("trainers", "id", id);
        if (trainer == null) {
            throw new Backend.Failure("培训师不存在");
        }
        JSONObject row = (JSONObject) trainer.clone();
        row.put("comment_num", select(allComments(state), "trainer_id", String.valueOf(id)).size());
        row.put("course", select(state.list("courses"), "trainer_id", String.valueOf(id)));
        return row;
    }

    private static JSONObject course(State state, Object id) {
        JSONObject course = state.find("courses", "id", id);
        if (course == null) {
            throw new Backend.Failure("课程不存在");
        }
        JSONObject row = (JSONObject) course.clone();
        row.put("trainer_name", state.find("trainers", "id", course.get("trainer_id")).getString("name"));
        return row;
    }

    /** Numbers in the form "[1, 4]" that a set is sent as. */
    private static List<Integer> numbers(String text) {
        List<Integer> result = new ArrayList<>();
        for (String part : text.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!part.isEmpty()) {
                result.add(Integer.parseInt(part));
            }
        }
        return result;
    }

    /** The trainers teaching any asked category (bit 1 << (n - 1) for category n) at any asked level. */
    private static JSONArray trainers(Backend.Call call) {
        List<Integer> categories = numbers(call.get("lecture_category"));
        List<Integer> levels = numbers(call.get("level"));
        List<JSONObject> found = new ArrayList<>();
        for (Object item : call.state.list("trainers")) {
            JSONObject trainer = (JSONObject) item;
            boolean category = categories.isEmpty();
            for (Object n : trainer.getJSONArray("categories")) {
                category |= categories.contains(1 << ((Integer) n - 1));
            }
            if (category && (levels.isEmpty() || levels.contains(trainer.getIntValue("level")))) {
                found.add(trainer(call.state, trainer.get("id")));
            }
        }
        return page(call, found);
    }

    private static Object order(Backend.Call call) {
        State.Account user = call.user();
        JSONObject course = course(call.state, call.need("lecture_id", "请选择课程"));
        JSONObject time = call.state.find("courseTimes", "id", call.need("time_id", "请选择上课时间"));
        if (time == null || !time.getString("lecture_id").equals(course.getString("id"))) {
            throw new Backend.Failure("上课时间不存在");
        }
        JSONObject order = new JSONObject();
        order.put("id", call.state.nextSchedule++);
        order.put("uid", user.uid);
        order.put("lecture_id", course.getLongValue("id"));
        order.put("trainer_id", course.getLongValue("trainer_id"));
        order.put("lecture_titile", course.getString("title"));
        order.put("lecture_picture", course.getString("picture"));
        order.put("duration", course.getIntValue("duration"));
        order.put("duration_str", course.getString("duration_str"));
        order.put("order_price", call.need("order_price", "价格有误"));
        order.put("pay_type", Integer.parseInt(call.get("pay_type")));
        order.put("user_name", call.need("user_name", "请填写姓名"));
        order.put("user_phone", call.need("user_phone", "请填写手机号"));
        order.put("start_time", time.getIntValue("starttime"));
        order.put("ctime", (int) (System.currentTimeMillis() / 1000));
        order.put("status", 100);
        call.state.orders.add(order);
        return course;
    }

    /** Status from the order's life: cancelled, commented (done), its class over (to comment), or to come. */
    private static JSONObject withStatus(State state, JSONObject order) {
        JSONObject row = (JSONObject) order.clone();
        if (order.getIntValue("status") == 100 && order.getLongValue("start_time") < System.currentTimeMillis() / 1000) {
            row.put("status", 200);
        }
        JSONObject trainer = state.find("trainers", "id", order.get("trainer_id"));
        row.put("trainer_name", trainer.getString("name"));
        row.put("trainer_avatar", trainer.getString("avatar"));
        row.put("trainer_level", trainer.getIntValue("level"));
        return row;
    }

    private static List<JSONObject> ordersOf(Backend.Call call) {
        State.Account user = call.user();
        List<JSONObject> result = new ArrayList<>();
        for (int i = call.state.orders.size() - 1; i >= 0; i--) {
            JSONObject order = call.state.orders.get(i);
            if (order.getIntValue("uid") == user.uid) {
                result.add(withStatus(call.state, order));
            }
        }
        return result;
    }

    private static JSONObject orderOf(Backend.Call call) {
        State.Account user = call.user();
        for (JSONObject order : call.state.orders) {
            if (order.getIntValue("uid") == user.uid && order.getString("id").equals(call.get("id"))) {
                return order;
            }
        }
        throw new Backend.Failure("订单不存在");
    }

    private static Object cancel(Backend.Call call) {
        JSONObject order = orderOf(call);
        if (Math.abs(withStatus(call.state, order).getIntValue("status")) > 100) {
            throw new Backend.Failure("该订单不能取消");
        }
        order.put("status", -200);
        return null;
    }

    private static Object delete(Backend.Call call) {
        JSONObject order = orderOf(call);
        if (Math.abs(withStatus(call.state, order).getIntValue("status")) <= 100) {
            throw new Backend.Failure("该订单不能删除");
        }
        call.state.orders.remove(order);
        return null;
    }

    private static List<JSONObject> allComments(State state) {
        List<JSONObject> all = new ArrayList<>(state.comments);
        for (Object item : state.list("comments")) {
            all.add((JSONObject) item);
        }
        return all;
    }

    private static JSONArray comments(Backend.Call call) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject comment : select(allComments(call.state), "trainer_id", call.get("trainer_id"))) {
            JSONObject row = (JSONObject) comment.clone();
            row.put("lecture_titile", course(call.state, comment.get("lecture_id")).getString("title"));
            found.add(row);
        }
        return page(call, found);
    }

    private static Object comment(Backend.Call call) {
        State.Account user = call.user();
        JSONObject order = orderOf(new Backend.Call(Map.of("token", call.get("token"), "id", call.get("order_id")), call.state));
        if (withStatus(call.state, order).getIntValue("status") != 200) {
            throw new Backend.Failure("该订单不能评价");
        }
        JSONObject comment = new JSONObject();
        comment.put("id", call.state.nextSchedule++);
        comment.put("lecture_id", order.getLongValue("lecture_id"));
        comment.put("trainer_id", order.getLongValue("trainer_id"));
        comment.put("user_id", user.uid);
        comment.put("user_name", user.uname);
        comment.put("user_avatar", "");
        comment.put("grade", Integer.parseInt(call.need("grade", "请选择评价")));
        comment.put("description", call.need("description", "请填写评价内容"));
        comment.put("attitude_grade", call.get("attitude_grade"));
        comment.put("content_grade", call.get("content_grade"));
        comment.put("value_grade", call.get("value_grade"));
        comment.put("ctime", (int) (System.currentTimeMillis() / 1000));
        call.state.comments.add(0, comment);
        order.put("status", 300);
        return null;
    }
}
