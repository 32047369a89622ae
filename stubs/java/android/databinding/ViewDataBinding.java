/*
 * Stand-in for the data-binding runtime (not served): the base of the generated binding classes.
 * It finds their views by the tags the layouts carry and runs their pending bindings on the main
 * thread, with the rebind callbacks around them. Written from the binding classes' calls.
 */
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final View mRoot;
    private final List<OnRebindCallback> mRebindCallbacks = new ArrayList<OnRebindCallback>();
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /** The layouts a binding includes; none of these layouts include any. */
    public static class IncludedLayouts {
    }

    /**
     * This stub ignores the component and localFieldCount; the library keeps both, and the count
     * sizes its table of observed fields.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public void addOnRebindCallback(OnRebindCallback listener) {
        mRebindCallbacks.add(listener);
    }

    protected void setRootTag(View root) {
        root.setTag(com.lanrazo.jobtool.R.id.dataBinding, this);
    }

    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        HANDLER.post(mRebindRunnable);
    }

    @SuppressWarnings("unchecked")
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        // Here the first onPreBind that returns false ends the loop, so later callbacks are never
        // asked; the library asks every callback before it cancels.
        for (OnRebindCallback callback : mRebindCallbacks) {
            if (!callback.onPreBind(this)) {
                for (OnRebindCallback canceled : mRebindCallbacks) {
                    canceled.onCanceled(this);
                }
                mIsExecutingPendingBindings = false;
                return;
            }
        }
        executeBindings();
        for (OnRebindCallback callback : mRebindCallbacks) {
            callback.onBound(this);
        }
        mIsExecutingPendingBindings = false;
    }

    protected static <T> T getFromList(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /**
     * The views of the layout by slot: the root by its "layout/..._0" tag, the others by their
     * "binding_N" tags or, for views with ids only, through viewsWithIds.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // The includes argument is ignored in this stub; the library maps the views of included
        // layouts through it.
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int slot = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            String text = (String) tag;
            slot = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            slot = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() > 0) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();
}
