/*
 * Binds one comment row: a CommentData's avatar, user name, formatted time, grade label and icon,
 * course title and description are pushed into the views of comment_item_layout, and a
 * CommentListActivity receives clicks on the title. Each setter stores its variable, ORs a dirty
 * bit (0x1 handlers, 0x2 comment, 0x4 for invalidateAll) and requests a rebind. executeBindings
 * later takes and clears those bits under the object's lock and refreshes only the views whose
 * inputs changed. The static inflate and bind methods create instances, and bind rejects any view
 * whose tag does not mark it as this layout's root.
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

public class CommentItemLayoutBinding extends ViewDataBinding {
    
    // views
    private final android.widget.LinearLayout rootLayout;

    public final com.lanrazo.jobtool.widget.BDImageView avatar;

    private final android.widget.RelativeLayout itemContent;

    private final android.widget.TextView timeText;

    private final android.widget.TextView gradeText;

    private final android.widget.TextView titleText;

    private final android.widget.TextView descriptionText;

    public final android.widget.TextView name;

    // variables
    private com.lanrazo.jobtool.trainer.comment.CommentListActivity mHandlers;

    private com.lanrazo.jobtool.trainer.data.CommentData mComment;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; the
     * constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    // listeners
    private OnClickListenerImpl mClickListener;


    /**
     * No included layouts and no id-only views, so mapBindings locates all eight views through
     * their binding tags alone.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    public CommentItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // mapBindings walks the tree from root and fills eight slots indexed by each view's
        // binding tag number, with the root in slot 0; the casts below depend on that numbering
        // matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, 
                                             sViewsWithIds);

        this.avatar = (com.lanrazo.jobtool.widget.BDImageView) bindings[2];
        // Once a view has been located, the binding tag the layout placed on it is cleared.
        this.avatar.setTag(null);

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.itemContent = (android.widget.RelativeLayout) bindings[1];
        this.itemContent.setTag(null);

        this.timeText = (android.widget.TextView) bindings[4];
        this.timeText.setTag(null);

        this.gradeText = (android.widget.TextView) bindings[5];
        this.gradeText.setTag(null);

        this.titleText = (android.widget.TextView) bindings[6];
        this.titleText.setTag(null);

        this.descriptionText = (android.widget.TextView) bindings[7];
        this.descriptionText.setTag(null);

        this.name = (android.widget.TextView) bindings[3];
        this.name.setTag(null);

        // setRootTag lets DataBindingUtil find this binding from the root view later, and
        // invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x5 and 0x6 tests in executeBindings, so the next pass
                // refreshes every view; plain assignment instead of OR loses nothing because 0x4
                // already covers both groups.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has taken and cleared the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Any id other than the two handled here leaves the binding untouched and returns
            // false, so a caller can tell the variable is not part of this layout.
            if (5 == variableId) {
                setHandlers((com.lanrazo.jobtool.trainer.comment.CommentListActivity) variable);
            }
            else if (1 == variableId) {
                setComment((com.lanrazo.jobtool.trainer.data.CommentData) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the handler as changed; only the title's click listener depends on it, through
     * the 0x5 test.
     */
    public void setHandlers(com.lanrazo.jobtool.trainer.comment.CommentListActivity Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public com.lanrazo.jobtool.trainer.comment.CommentListActivity getHandlers() {
        return mHandlers;
    }
    /**
     * Bit 0x2 marks the comment as changed; every text, image and grade view depends on it,
     * through the 0x6 test.
     */
    public void setComment(com.lanrazo.jobtool.trainer.data.CommentData Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public com.lanrazo.jobtool.trainer.data.CommentData getComment() {
        return mComment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (zero local field ids are passed to super), so this
        // callback never forces a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing mDirtyFlags in one locked step means a setter called during this
        // pass sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userAvatarComment = null;
        java.lang.String userNameComment = null;
        com.lanrazo.jobtool.trainer.comment.CommentListActivity handlers = mHandlers;
        boolean gradeEquals3 = false;
        int gradeComment = 0;
        java.lang.String descriptionComment = null;
        boolean gradeEquals2 = false;
        com.lanrazo.jobtool.trainer.data.CommentData comment = mComment;
        android.view.View.OnClickListener handlersTitleTextAndroidViewViewOnClickListener = null;
        int ctimeComment = 0;
        java.lang.String lecture_titileComment = null;
        java.lang.String timeText2Comment = null;
        android.graphics.drawable.Drawable gradeEquals3Drawable = null;
        java.lang.String gradeEquals3Text = null;
        android.graphics.drawable.Drawable gradeEquals2Drawable = null;
        java.lang.String gradeEquals2Text = null;

        // Runs on a handler change or a full invalidate; with a null handler the listener stays
        // null, so the title ends up with no click listener.
        if ((dirtyFlags & 0x5L) != 0) {
                if (handlers != null) {
                    // read handlers::onCourseClick
                    if (mClickListener == null) {
                        // One listener instance is reused across rebinds; only its target activity
                        // is swapped.
                        mClickListener = new OnClickListenerImpl();
                    }
                    mClickListener.setValue(handlers);
                    handlersTitleTextAndroidViewViewOnClickListener = mClickListener;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // A null comment leaves every value at null or 0, so grade 0 takes the non-3,
                // non-2 branch and shows "好评" with shape_16_5.
                if (comment != null) {
                    // read comment.user_avatar
                    userAvatarComment = comment.user_avatar;
                    // read comment.user_name
                    userNameComment = comment.user_name;
                    // read comment.grade
                    gradeComment = comment.grade;
                    // read comment.description
                    descriptionComment = comment.description;
                    // read comment.ctime
                    ctimeComment = comment.ctime;
                    // read comment.lecture_titile
                    lecture_titileComment = comment.lecture_titile;
                }
                // read comment.grade == 3
                gradeEquals3 = (gradeComment) == (3);
                // read com.lanrazo.jobtool.calendar.DateUtil.formatTimeMMDD(comment.ctime)
                timeText2Comment = com.lanrazo.jobtool.calendar.DateUtil.formatTimeMMDD(ctimeComment);
            // Bits above 0x4 live only in this local copy: grade 3 sets 0x10 and 0x40 so the
            // grade-2 lookups are skipped, while any other grade sets 0x8 (icon) and 0x20 (text)
            // to request them.
            if((dirtyFlags & 0x6L) != 0) {
                if(gradeEquals3) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Entered only when a grade-2 lookup was requested; gradeComment still holds the value
        // read above, because 0x8 and 0x20 are set nowhere but inside the 0x6 branch.
        if ((dirtyFlags & 0x28L) != 0) {


                // read comment.grade == 2
                gradeEquals2 = (gradeComment) == (2);
            if((dirtyFlags & 0x8L) != 0) {
                if(gradeEquals2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x20L) != 0) {
                if(gradeEquals2) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Example: grade 2 picks shape_16_2, while grade 1, 0 or 5 picks shape_16_5; the
            // drawable is loaded from resources again on every pass.
            if((dirtyFlags & 0x8L) != 0) {
                // read (comment.grade == 2) ? @drawable/shape_16_2 : @drawable/shape_16_5
                gradeEquals2Drawable = gradeEquals2 ? getRoot().getResources().getDrawable(R.drawable.shape_16_2) : getRoot().getResources().getDrawable(R.drawable.shape_16_5);
            }
            if((dirtyFlags & 0x20L) != 0) {
                // read (comment.grade == 2) ? "中评" : "好评"
                gradeEquals2Text = gradeEquals2 ? "中评" : "好评";
            }
        }
        // Grade 3 selects shape_16 and "差评"; any other grade falls back to the grade-2 results,
        // e.g. grade 2 gives "中评", grade 4 gives "好评".
        if ((dirtyFlags & 0x6L) != 0) {
                // read (comment.grade == 3) ? @drawable/shape_16 : the grade 2 drawable
                gradeEquals3Drawable = gradeEquals3 ? getRoot().getResources().getDrawable(R.drawable.shape_16) : gradeEquals2Drawable;
                // read (comment.grade == 3) ? "差评" : the grade 2 text
                gradeEquals3Text = gradeEquals3 ? "差评" : gradeEquals2Text;
        }
        // All comment-driven views are updated together; a null comment sets null text and passes
        // null to loadImage and bindData.
        if ((dirtyFlags & 0x6L) != 0) {

            com.melsatia.devlib.databinding.ImageBindUtil.loadImage(this.avatar, userAvatarComment);
            com.melsatia.devlib.databinding.DataBindUtil.bindData(this.itemContent, comment);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.gradeText, gradeEquals3Drawable);
            this.gradeText.setText(gradeEquals3Text);
            this.titleText.setText(lecture_titileComment);
            com.melsatia.devlib.databinding.DataBindUtil.bindData(this.titleText, comment);
            this.timeText.setText(timeText2Comment);
            this.descriptionText.setText(descriptionComment);
            this.name.setText(userNameComment);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passing null here when the handler is null removes any listener set by an earlier
            // bind.
            this.titleText.setOnClickListener(handlersTitleTextAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Activity whose onCourseClick receives the clicked view.
         */
        private com.lanrazo.jobtool.trainer.comment.CommentListActivity value;
        public OnClickListenerImpl setValue(com.lanrazo.jobtool.trainer.comment.CommentListActivity value) {
            this.value = value;
            // Returns null for a null target so the result can stand for "no listener";
            // executeBindings ignores the result and only calls this with a non-null handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
        	// Dereferences value without a check; executeBindings installs this listener only
        	// after setting a non-null target.
        	value.onCourseClick(arg0); 
        }
    }
	public static CommentItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the process-wide default DataBindingComponent.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static CommentItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CommentItemLayoutBinding)DataBindingUtil.<CommentItemLayoutBinding>inflate(inflater, R.layout.comment_item_layout, root, attachToRoot, bindingComponent);
    }
	public static CommentItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
	public static CommentItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then goes through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.comment_item_layout, null, false), bindingComponent);
    }
	public static CommentItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommentItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/comment_item_layout_0" is accepted; any other tag, including
        // null, throws before a binding is built.
        if (!"layout/comment_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentItemLayoutBinding(bindingComponent, view);
    }
}
