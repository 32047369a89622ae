/*
 * Connects generated data-binding classes to the layouts of this app, so that a view can be bound
 * from either a layout resource id or a layout tag. getLayoutId turns a tag of the form
 * "layout/<name>_0" into a resource id, and getDataBinder turns that id plus the root view into
 * the matching binding object. convertBrIdToString answers the reverse question for bindable
 * property ids, using a fixed name table. The class holds no state, so its methods can be called
 * in any order.
 */
package android.databinding;

import android.view.View;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.databinding.ActivityTrainerFilterBinding;
import com.lanrazo.jobtool.databinding.CommentItemLayoutBinding;
import com.lanrazo.jobtool.databinding.CourseDetailActivityBinding;
import com.lanrazo.jobtool.databinding.CourseItemLayoutBinding;
import com.lanrazo.jobtool.databinding.DialogOrderDoneBinding;
import com.lanrazo.jobtool.databinding.OrderDetailActivityBinding;
import com.lanrazo.jobtool.databinding.OrderItemLayoutBinding;
import com.lanrazo.jobtool.databinding.SubmitOrderActivityBinding;
import com.lanrazo.jobtool.databinding.TrainerCommentActivityBinding;
import com.lanrazo.jobtool.databinding.TrainerHeaderBinding;
import com.lanrazo.jobtool.databinding.TrainerItemLayoutBinding;

class DataBinderMapper {

    final static int TARGET_MIN_SDK = 14;

    public DataBinderMapper() {
    }

    /**
     * Each of the eleven listed layout ids calls its own binding class's bind(view,
     * bindingComponent). Any other id falls through to null, including the 0 that getLayoutId
     * returns for an unknown tag, so callers must handle a null result.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        switch (layoutId) {
            case R.layout.activity_trainer_filter:
                return ActivityTrainerFilterBinding.bind(view, bindingComponent);
            case R.layout.comment_item_layout:
                return CommentItemLayoutBinding.bind(view, bindingComponent);
            case R.layout.course_detail_activity:
                return CourseDetailActivityBinding.bind(view, bindingComponent);
            case R.layout.course_item_layout:
                return CourseItemLayoutBinding.bind(view, bindingComponent);
            case R.layout.dialog_order_done:
                return DialogOrderDoneBinding.bind(view, bindingComponent);
            case R.layout.order_detail_activity:
                return OrderDetailActivityBinding.bind(view, bindingComponent);
            case R.layout.order_item_layout:
                return OrderItemLayoutBinding.bind(view, bindingComponent);
            case R.layout.submit_order_activity:
                return SubmitOrderActivityBinding.bind(view, bindingComponent);
            case R.layout.trainer_comment_activity:
                return TrainerCommentActivityBinding.bind(view, bindingComponent);
            case R.layout.trainer_header:
                return TrainerHeaderBinding.bind(view, bindingComponent);
            case R.layout.trainer_item_layout:
                return TrainerItemLayoutBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Returns null for every layout id, so binding from an array of root views never produces a
     * binding for any of these layouts.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                  int layoutId) {
        return null;
    }

    /**
     * A null tag or an unmatched tag gives 0. For example, "layout/trainer_header_0" lands in the
     * case -1006776435, passes the equals check, and yields R.layout.trainer_header.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The hash code only narrows the search. The equals check inside each case rejects a
        // different tag that happens to share the hash; such a tag breaks out of the switch and
        // ends at 0.
        final int code = tag.hashCode();
        switch (code) {
            case -1562431230: {
                if (tag.equals("layout/comment_item_layout_0")) {
                    return R.layout.comment_item_layout;
                }
                break;
            }
            case -1379266344: {
                if (tag.equals("layout/trainer_item_layout_0")) {
                    return R.layout.trainer_item_layout;
                }
                break;
            }
            case -1286998415: {
                if (tag.equals("layout/order_item_layout_0")) {
                    return R.layout.order_item_layout;
                }
                break;
            }
            case -1262691160: {
                if (tag.equals("layout/course_item_layout_0")) {
                    return R.layout.course_item_layout;
                }
                break;
            }
            case -1006776435: {
                if (tag.equals("layout/trainer_header_0")) {
                    return R.layout.trainer_header;
                }
                break;
            }
            case -925414449: {
                if (tag.equals("layout/course_detail_activity_0")) {
                    return R.layout.course_detail_activity;
                }
                break;
            }
            case 182450166: {
                if (tag.equals("layout/dialog_order_done_0")) {
                    return R.layout.dialog_order_done;
                }
                break;
            }
            case 608196888: {
                if (tag.equals("layout/order_detail_activity_0")) {
                    return R.layout.order_detail_activity;
                }
                break;
            }
            case 1563600559: {
                if (tag.equals("layout/trainer_comment_activity_0")) {
                    return R.layout.trainer_comment_activity;
                }
                break;
            }
            case -1949272589: {
                if (tag.equals("layout/submit_order_activity_0")) {
                    return R.layout.submit_order_activity;
                }
                break;
            }
            case 2089432574: {
                if (tag.equals("layout/activity_trainer_filter_0")) {
                    return com.lanrazo.jobtool.R.layout.activity_trainer_filter;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * The id is used directly as an index into sKeys. Negative ids and ids of 8 or more give null
     * rather than throwing; for example, id 4 gives "handler" and id 8 gives null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        /**
         * The position of each name is the id that convertBrIdToString answers for, so inserting
         * or reordering entries changes which name every id maps to.
         */
        static String[] sKeys = new String[]{
                "_all",
                "comment",
                "course",
                "filter",
                "handler",
                "handlers",
                "item",
                "order"};
    }
}
