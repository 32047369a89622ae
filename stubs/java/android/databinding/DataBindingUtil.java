/*
 * Stand-in for the data-binding runtime (not served): inflates a binding layout and makes its
 * binding through the project's DataBinderMapper.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapper();
    private static DataBindingComponent sDefaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        int before = parent == null ? 0 : parent.getChildCount();
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attached, this stub binds only the first view the layout added; the library binds
        // every added view, such as a merge layout's several roots.
        if (attachToParent && parent != null) {
            view = parent.getChildAt(before);
        }
        return (T) sMapper.getDataBinder(bindingComponent, view, layoutId);
    }
}
