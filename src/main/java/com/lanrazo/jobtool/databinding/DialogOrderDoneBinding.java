/*
 * Binds the layout of the booking-done dialog to its two buttons. The constructor collects the
 * root and the two buttons by view id into slots, stores itself on the root and marks itself
 * dirty. With no variables, a rebind only clears the dirty flag. The static inflate and bind
 * methods all end in the constructor. bind accepts only a view carrying this layout's tag.
 */
package com.lanrazo.jobtool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrazo.jobtool.R;

/**
 * Binds the dialog shown after a course is booked. It has no variables: it only exposes the two
 * buttons.
 */
public class DialogOrderDoneBinding extends ViewDataBinding {

    // views
    public final android.widget.Button cancelButton;
    public final android.widget.Button okButton;
    private final android.widget.LinearLayout rootLayout;

    /**
     * Null because the layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ok_button, 1);
        sViewsWithIds.put(R.id.cancel_button, 2);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogOrderDoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, okButton and cancelButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root carried the layout tag that bind checks. It is cleared here, once that check
        // has passed.
        this.rootLayout.setTag(null);
        this.okButton = (android.widget.Button) bindings[1];
        this.cancelButton = (android.widget.Button) bindings[2];
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs. Until then hasPendingBindings reports
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since no variable or field can become dirty on its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; there is nothing to set on the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static DialogOrderDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogOrderDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogOrderDoneBinding)DataBindingUtil.<DialogOrderDoneBinding>inflate(inflater, R.layout.dialog_order_done, root, attachToRoot, bindingComponent);
    }
    public static DialogOrderDoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogOrderDoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_order_done, null, false), bindingComponent);
    }
    public static DialogOrderDoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogOrderDoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from dialog_order_done. A view with no tag fails too, with
        // "null" in the message.
        if (!"layout/dialog_order_done_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogOrderDoneBinding(bindingComponent, view);
    }
}
