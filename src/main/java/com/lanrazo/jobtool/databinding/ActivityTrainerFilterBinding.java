/*
 * Keeps the trainer filter screen's check boxes in step with a FilterData value and sends their
 * clicks to a TrainerFilterActivity. A factory method inflates or adopts the layout. The
 * constructor collects the views. The two setters store a variable, mark a dirty bit and ask for a
 * rebind. When the rebind runs, executeBindings takes and clears the dirty bits under the object's
 * lock, then uses them to choose which of three jobs to redo: box state from the filter, click
 * listeners from the handler, or a DataBindUtil call for each box on a full refresh. Bit 0x1
 * stands for the handler, 0x2 for the filter and 0x4 for a full refresh.
 */
package com.lanrazo.jobtool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.trainer.data.FilterData;
import com.lanrazo.jobtool.trainer.list.TrainerFilterActivity;
import com.lanrazo.jobtool.widget.TitleBar;
import com.melsatia.devlib.databinding.DataBindUtil;

import java.util.HashSet;

/**
 * The mutable state is the dirty-bit word, the two variables and the cached listener objects; the
 * view fields are fixed once the constructor has run.
 */
public class ActivityTrainerFilterBinding extends ViewDataBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the two views that receive no data to slots 13 and 14 of the bindings array,
     * so mapBindings can place them by id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 13);
        sViewsWithIds.put(R.id.grade_selector, 14);
    }
    // views
    public final CheckBox check1;
    /**
     * check1 to check7 sit in slots 1 to 7, and each box stands for the same integer in the
     * filter's course set; for example, check5 is checked when the course set contains 5.
     */
    public final CheckBox check2;
    public final CheckBox check3;
    public final CheckBox check4;
    public final CheckBox check5;
    public final CheckBox check6;
    public final CheckBox check7;
    /**
     * grade1 to grade3 sit in slots 9 to 11 and stand for the integers 1 to 3 in the filter's
     * grade set.
     */
    public final CheckBox grade1;
    public final CheckBox grade2;
    public final CheckBox grade3;
    public final LinearLayout gradeSelector;
    private final LinearLayout rootLayout;
    /**
     * Slot 12; its click is forwarded to the handler's onSaveClick.
     */
    private final Button saveButton;
    /**
     * titleBar and gradeSelector are found by id and get no data, so this binding never touches
     * them after construction.
     */
    public final TitleBar titleBar;
    /**
     * Slot 8; its click is forwarded to the handler's onSelectAllClick.
     */
    private final TextView selectAllView;
    // variables
    private TrainerFilterActivity mHandler;
    /**
     * Read once in each executeBindings pass; a null filter leaves every box unchecked on the
     * white background.
     */
    private FilterData mFilter;
    // listeners
    private OnClickListenerImpl mGradeClickListener;
    /**
     * Each listener object is created on the first pass that has a non-null handler and then kept,
     * so later passes only retarget it through setValue.
     */
    private OnClickListenerImpl1 mSelectAllClickListener;
    private OnClickListenerImpl2 mCourseClickListener;
    private OnClickListenerImpl3 mSaveClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;
    /**
     * Pulls fifteen views out of the inflated tree and clears the tag on each view that receives
     * data. It then links the root to this binding and calls invalidateAll, so the first pass does
     * a full bind.
     */
    public ActivityTrainerFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots: 0 to 12 come from binding tags in the layout, and 13 and 14 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.check1 = (CheckBox) bindings[1];
        this.check1.setTag(null);
        this.check2 = (CheckBox) bindings[2];
        this.check2.setTag(null);
        this.check3 = (CheckBox) bindings[3];
        this.check3.setTag(null);
        this.check4 = (CheckBox) bindings[4];
        this.check4.setTag(null);
        this.check5 = (CheckBox) bindings[5];
        this.check5.setTag(null);
        this.check6 = (CheckBox) bindings[6];
        this.check6.setTag(null);
        this.check7 = (CheckBox) bindings[7];
        this.check7.setTag(null);
        this.grade1 = (CheckBox) bindings[9];
        this.grade1.setTag(null);
        this.grade2 = (CheckBox) bindings[10];
        this.grade2.setTag(null);
        this.grade3 = (CheckBox) bindings[11];
        this.grade3.setTag(null);
        this.gradeSelector = (LinearLayout) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveButton = (Button) bindings[12];
        this.saveButton.setTag(null);
        this.selectAllView = (TextView) bindings[8];
        this.selectAllView.setTag(null);
        this.titleBar = (TitleBar) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it, which drops any pending 0x1 or 0x2. Nothing is lost,
     * because 0x4 alone passes every mask checked in executeBindings (0x5, 0x6 and 0x4), so all
     * three jobs are redone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is, from a setter or invalidateAll until the
     * next executeBindings zeroes the word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by variable id: 4 goes to setHandler and 3 to setFilter, and the cast throws
     * ClassCastException for a non-null value of the wrong type. Any other id changes nothing and
     * returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setHandler((TrainerFilterActivity) variable);
                break;
            case 3 :
                setFilter((FilterData) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the handler, then marks bit 0x1 and schedules a rebind; the listeners on all twelve
     * clickable views are refreshed on that pass, not here.
     */
    public void setHandler(TrainerFilterActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public TrainerFilterActivity getHandler() {
        return mHandler;
    }
    /**
     * Stores the filter and marks bit 0x2. The boxes are redrawn from whatever the filter's sets
     * hold when the pass runs, so a set changed in place shows only after another setFilter or
     * invalidateAll.
     */
    public void setFilter(FilterData Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public FilterData getFilter() {
        return mFilter;
    }

    /**
     * No observable fields are tracked, so a field change never marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Each block below is guarded by a mask of the snapshot bits: 0x5 for the handler-driven
     * listeners, 0x6 for the filter-driven box state, and 0x4 alone for the DataBindUtil calls.
     */
    @Override
    protected void executeBindings() {
        // The bits are read and cleared under the lock, so a setter that runs during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies both variables once, so the whole pass works from one handler and one filter even
        // if a setter replaces them meanwhile.
        final TrainerFilterActivity handler = mHandler;
        FilterData filter = mFilter;
        // These stay null unless the handler block runs; with a null handler, the 0x5 block below
        // therefore installs null, which removes every click listener.
        View.OnClickListener mHandlerOnGradeClickAndroidViewView = null;
        View.OnClickListener mHandlerOnSelectAllClickAndroidViewView = null;
        View.OnClickListener mHandlerOnCourseClickAndroidViewView = null;
        View.OnClickListener mHandlerOnSaveClickAndroidViewView = null;
        HashSet<Integer> mFilterCourseFilter = null;
        HashSet<Integer> mFilterGradeFilter = null;
        boolean mFilterCourseFilterContains1 = false;
        boolean mFilterCourseFilterContains2 = false;
        boolean mFilterCourseFilterContains3 = false;
        boolean mFilterCourseFilterContains4 = false;
        boolean mFilterCourseFilterContains5 = false;
        boolean mFilterCourseFilterContains6 = false;
        boolean mFilterCourseFilterContains7 = false;
        boolean mFilterGradeFilterContains1 = false;
        boolean mFilterGradeFilterContains2 = false;
        boolean mFilterGradeFilterContains3 = false;
        boolean check1Checked = false;
        boolean check2Checked = false;
        boolean check3Checked = false;
        boolean check4Checked = false;
        boolean check5Checked = false;
        boolean check6Checked = false;
        boolean check7Checked = false;
        boolean grade1Checked = false;
        boolean grade2Checked = false;
        boolean grade3Checked = false;
        Drawable check1Drawable = null;
        Drawable check2Drawable = null;
        Drawable check3Drawable = null;
        Drawable check4Drawable = null;
        Drawable check5Drawable = null;
        Drawable check6Drawable = null;
        Drawable check7Drawable = null;
        Drawable grade1Drawable = null;
        Drawable grade2Drawable = null;
        Drawable grade3Drawable = null;
        // Entered on a handler change or a full refresh, but only when the handler is non-null.
        if ((dirtyFlags & 0x5L) != 0 && handler != null) {
                if (mGradeClickListener == null) {
                    mGradeClickListener = new OnClickListenerImpl();
                }
                // setValue points the cached listener at the current handler and returns it; it
                // returns null only for a null handler, which this block excludes.
                mHandlerOnGradeClickAndroidViewView = mGradeClickListener.setValue(handler);

                if (mSelectAllClickListener == null) {
                    mSelectAllClickListener = new OnClickListenerImpl1();
                }
                mHandlerOnSelectAllClickAndroidViewView = mSelectAllClickListener.setValue(handler);

                if (mCourseClickListener == null) {
                    mCourseClickListener = new OnClickListenerImpl2();
                }
                mHandlerOnCourseClickAndroidViewView = mCourseClickListener.setValue(handler);

                if (mSaveClickListener == null) {
                    mSaveClickListener = new OnClickListenerImpl3();
                }
                mHandlerOnSaveClickAndroidViewView = mSaveClickListener.setValue(handler);
        }
        // Entered on a filter change or a full refresh; every contains flag, checked value and
        // background is worked out again from the current sets.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null filter both sets stay null, so every contains flag below stays
                // false.
                if (filter != null) {
                    // read filter.mCourseFilter
                    mFilterCourseFilter = filter.mCourseFilter;
                    // read filter.mGradeFilter
                    mFilterGradeFilter = filter.mGradeFilter;
                }

                // For example, a course set of {1, 3} makes only the flags for 1 and 3 true, so
                // only check1 and check3 come out checked.
                if (mFilterCourseFilter != null) {
                    mFilterCourseFilterContains3 = mFilterCourseFilter.contains(3);
                    mFilterCourseFilterContains2 = mFilterCourseFilter.contains(2);
                    mFilterCourseFilterContains1 = mFilterCourseFilter.contains(1);
                    mFilterCourseFilterContains7 = mFilterCourseFilter.contains(7);
                    mFilterCourseFilterContains6 = mFilterCourseFilter.contains(6);
                    mFilterCourseFilterContains5 = mFilterCourseFilter.contains(5);
                    mFilterCourseFilterContains4 = mFilterCourseFilter.contains(4);
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(mFilterCourseFilterContains3) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x200000000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(mFilterCourseFilterContains2) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x20000000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(mFilterCourseFilterContains1) {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(mFilterCourseFilterContains7) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x2000000000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(mFilterCourseFilterContains6) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(mFilterCourseFilterContains5) {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x20000000000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(mFilterCourseFilterContains4) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000000L;
                }
            }

            // The grade set is read on its own, so a filter with a course set but a null grade set
            // leaves all three grade boxes unchecked while the course boxes follow their set.
            if (mFilterGradeFilter != null) {
                mFilterGradeFilterContains1 = mFilterGradeFilter.contains(1);
                mFilterGradeFilterContains2 = mFilterGradeFilter.contains(2);
                mFilterGradeFilterContains3 = mFilterGradeFilter.contains(3);
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(mFilterGradeFilterContains1) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(mFilterGradeFilterContains2) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(mFilterGradeFilterContains3) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000000000L;
                }
            }

                // selected entries get the selector background, the others plain white
                if (mFilterCourseFilterContains3) {
                    check3Drawable = getRoot().getResources().getDrawable(R.drawable.course_selector);
                }
                else {
                    check3Drawable = getRoot().getResources().getDrawable(R.drawable.white);
                }
                // The checked state and the background come from the same flag, so a box is never
                // checked on white or unchecked on the selector.
                check3Checked = mFilterCourseFilterContains3;

                if (mFilterCourseFilterContains2) {
                    check2Drawable = getRoot().getResources().getDrawable(R.drawable.course_selector);
                }
                else {
                    check2Drawable = getRoot().getResources().getDrawable(R.drawable.white);
                }
                check2Checked = mFilterCourseFilterContains2;

                if (mFilterCourseFilterContains1) {
                    check1Drawable = getRoot().getResources().getDrawable(R.drawable.course_selector);
                }
                else {
                    check1Drawable = getRoot().getResources().getDrawable(R.drawable.white);
                }
                check1Checked = mFilterCourseFilterContains1;

                if (mFilterCourseFilterContains7) {
                    check7Drawable = getRoot().getResources().getDrawable(R.drawable.course_selector);
                }
                else {
                    check7Drawable = getRoot().getResources().getDrawable(R.drawable.white);
                }
                check7Checked = mFilterCourseFilterContains7;

                check6Checked = mFilterCourseFilterContains6;
                if (mFilterCourseFilterContains6) {
                    check6Drawable = getRoot().getResources().getDrawable(R.drawable.course_selector);
                }
                else {
                    check6Drawable = getRoot().getResources().getDrawable(R.drawable.white);
                }

                check5Checked = mFilterCourseFilterContains5;
                if (mFilterCourseFilterContains5) {
                    check5Drawable = getRoot().getResources().getDrawable(R.drawable.course_selector);
                }
                else {
                    check5Drawable = getRoot().getResources().getDrawable(R.drawable.white);
                }

                check4Checked = mFilterCourseFilterContains4;
                if (mFilterCourseFilterContains4) {
                    check4Drawable = getRoot().getResources().getDrawable(R.drawable.course_selector);
                }
                else {
                    check4Drawable = getRoot().getResources().getDrawable(R.drawable.white);
                }

                // Selected grade boxes use grade_selector instead of course_selector. For example,
                // a grade set of {2} leaves grade2 checked on grade_selector, with grade1 and
                // grade3 unchecked on white.
                grade1Checked = mFilterGradeFilterContains1;
                if (mFilterGradeFilterContains1) {
                    grade1Drawable = getRoot().getResources().getDrawable(R.drawable.grade_selector);
                }
                else {
                    grade1Drawable = getRoot().getResources().getDrawable(R.drawable.white);
                }

                grade2Checked = mFilterGradeFilterContains2;
                if (mFilterGradeFilterContains2) {
                    grade2Drawable = getRoot().getResources().getDrawable(R.drawable.grade_selector);
                }
                else {
                    grade2Drawable = getRoot().getResources().getDrawable(R.drawable.white);
                }

                if (mFilterGradeFilterContains3) {
                    grade3Drawable = getRoot().getResources().getDrawable(R.drawable.grade_selector);
                }
                else {
                    grade3Drawable = getRoot().getResources().getDrawable(R.drawable.white);
                }
                grade3Checked = mFilterGradeFilterContains3;
        }
        // Uses the same 0x6 mask as the block that computes these values, so every value written
        // here was set above rather than left at its initial default.
        if ((dirtyFlags & 0x6L) != 0) {
                ViewBindingAdapter.setBackground(this.check1, check1Drawable);
                this.check1.setChecked(check1Checked);
                ViewBindingAdapter.setBackground(this.check2, check2Drawable);
                this.check2.setChecked(check2Checked);
                ViewBindingAdapter.setBackground(this.check3, check3Drawable);
                this.check3.setChecked(check3Checked);
                ViewBindingAdapter.setBackground(this.check4, check4Drawable);
                this.check4.setChecked(check4Checked);
                ViewBindingAdapter.setBackground(this.check5, check5Drawable);
                this.check5.setChecked(check5Checked);
                ViewBindingAdapter.setBackground(this.check6, check6Drawable);
                this.check6.setChecked(check6Checked);
                ViewBindingAdapter.setBackground(this.check7, check7Drawable);
                this.check7.setChecked(check7Checked);
                ViewBindingAdapter.setBackground(this.grade1, grade1Drawable);
                this.grade1.setChecked(grade1Checked);
                ViewBindingAdapter.setBackground(this.grade2, grade2Drawable);
                this.grade2.setChecked(grade2Checked);
                ViewBindingAdapter.setBackground(this.grade3, grade3Drawable);
                this.grade3.setChecked(grade3Checked);
        }
        // The seven course boxes share one listener and the three grade boxes share another, so
        // the handler can tell the boxes apart only by the View argument it receives.
        if ((dirtyFlags & 0x5L) != 0) {
                this.check1.setOnClickListener(mHandlerOnCourseClickAndroidViewView);
                this.check2.setOnClickListener(mHandlerOnCourseClickAndroidViewView);
                this.check3.setOnClickListener(mHandlerOnCourseClickAndroidViewView);
                this.check4.setOnClickListener(mHandlerOnCourseClickAndroidViewView);
                this.check5.setOnClickListener(mHandlerOnCourseClickAndroidViewView);
                this.check6.setOnClickListener(mHandlerOnCourseClickAndroidViewView);
                this.check7.setOnClickListener(mHandlerOnCourseClickAndroidViewView);
                this.grade1.setOnClickListener(mHandlerOnGradeClickAndroidViewView);
                this.grade2.setOnClickListener(mHandlerOnGradeClickAndroidViewView);
                this.grade3.setOnClickListener(mHandlerOnGradeClickAndroidViewView);
                this.saveButton.setOnClickListener(mHandlerOnSaveClickAndroidViewView);
                this.selectAllView.setOnClickListener(mHandlerOnSelectAllClickAndroidViewView);
        }
        // Runs only on a full refresh, which includes the first pass started by the constructor.
        // Each box is passed the integer it stands for, 1 to 7 for courses and 1 to 3 for grades,
        // matching the numbers looked up in the filter sets.
        if ((dirtyFlags & 0x4L) != 0) {
            DataBindUtil.bindData(this.check1, 1);
            DataBindUtil.bindData(this.check2, 2);
            DataBindUtil.bindData(this.check3, 3);
            DataBindUtil.bindData(this.check4, 4);
            DataBindUtil.bindData(this.check5, 5);
            DataBindUtil.bindData(this.check6, 6);
            DataBindUtil.bindData(this.check7, 7);
            DataBindUtil.bindData(this.grade1, 1);
            DataBindUtil.bindData(this.grade2, 2);
            DataBindUtil.bindData(this.grade3, 3);
        }
    }
    // callback impls
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        /**
         * The handler this listener forwards to; it is replaced through setValue on each pass that
         * has a handler.
         */
        private TrainerFilterActivity value;
        /**
         * Returns this listener so it can be installed, or null for a null handler so the caller
         * installs no listener.
         */
        public OnClickListenerImpl3 setValue(TrainerFilterActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * The value is non-null whenever executeBindings has attached this listener, because it
         * only calls setValue with a non-null handler.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveClick(arg0); 
        }
    }
    /**
     * Forwards the click in the same way as the save listener; this one is attached to all seven
     * course boxes and calls onCourseCheckClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private TrainerFilterActivity value;
        public OnClickListenerImpl2 setValue(TrainerFilterActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCourseCheckClick(arg0); 
        }
    }
    /**
     * Attached to the select-all text view; calls onSelectAllClick with the clicked view.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private TrainerFilterActivity value;
        public OnClickListenerImpl1 setValue(TrainerFilterActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectAllClick(arg0); 
        }
    }
    /**
     * Attached to the three grade boxes; calls onGradeClick with the clicked view.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TrainerFilterActivity value;
        public OnClickListenerImpl setValue(TrainerFilterActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGradeClick(arg0); 
        }
    }
    // Factories
    public static ActivityTrainerFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the layout becomes a child of root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates activity_trainer_filter and creates its binding. Root supplies the
     * layout parameters and becomes the parent only when attachToRoot is true.
     */
    public static ActivityTrainerFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityTrainerFilterBinding)DataBindingUtil.<ActivityTrainerFilterBinding>inflate(inflater, R.layout.activity_trainer_filter, root, attachToRoot, bindingComponent);
    }
    public static ActivityTrainerFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and then goes through bind, so the tag check there still applies.
     */
    public static ActivityTrainerFilterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_trainer_filter, null, false), bindingComponent);
    }
    /**
     * Wraps an already inflated view, using the default binding component.
     */
    public static ActivityTrainerFilterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTrainerFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/activity_trainer_filter_0. Any other
        // view, including one with a null tag, throws a RuntimeException instead of producing a
        // binding whose slots do not match.
        if (!"layout/activity_trainer_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrainerFilterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): filter
        flag 2 (0x4L): null
    flag mapping end*/
}
