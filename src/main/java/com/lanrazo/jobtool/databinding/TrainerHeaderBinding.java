/*
 * Binds a TrainerData record and a TrainerProfileActivity click handler onto the views of the
 * trainer header layout. The constructor finds the 22 views once and then asks for a full rebind.
 * Setting the item or the handler records a bit in mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits under a lock, derives display values from the
 * item, writes them to the views and reattaches click listeners. Click stubs are kept across
 * rebinds and forward taps to the current handler.
 */
package com.lanrazo.jobtool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.trainer.TrainerProfileActivity;
import com.lanrazo.jobtool.trainer.data.TrainerData;
import com.lanrazo.jobtool.trainer.widget.QZWebView;
import com.lanrazo.jobtool.widget.BDImageView;
import com.melsatia.devlib.databinding.ImageBindUtil;
import com.melsatia.devlib.databinding.TextBindUtil;

import java.util.List;

/**
 * mDirtyFlags uses bit 0x1 for a changed handler, 0x2 for a changed item and 0x4 for a full
 * invalidate. executeBindings adds higher bits to its local copy only to choose which optional
 * lookups run in that pass.
 */
public class TrainerHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Shown only while the item's mIsAbs flag is true, using the same visibility value as webview.
     */
    public final View fake;
    private final LinearLayout headerLayout;
    private final BDImageView avatarImage;
    private final TextView briefSecondText;
    private final TextView valueText;
    private final TextView briefThirdText;
    private final TextView commentNumText;
    private final LinearLayout courseLayout;
    private final TextView primaryLabel;
    private final View primaryIndicator;
    private final LinearLayout absLayout;
    private final TextView secondaryLabel;
    private final View secondaryIndicator;
    private final BDImageView avatarBlurImage;
    private final TextView nameText;
    private final TextView levelText;
    private final TextView priceText;
    private final ImageView salesIcon;
    private final TextView attitudeText;
    private final TextView briefFirstText;
    private final TextView contentText;
    public final QZWebView webview;

    /**
     * Target of all three click stubs; it may be null, in which case the clickable views get null
     * listeners on the next handler rebind.
     */
    private TrainerProfileActivity mHandler;

    /**
     * When null, every derived value falls back to its default: empty brief texts, the placeholder
     * avatar, zero comment count and the not-abs colour scheme.
     */
    private TrainerData mItem;
    /**
     * Created lazily on the first handler rebind and then reused; each rebind only swaps the
     * handler they point to.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;
    private OnClickListenerImpl2 mAndroidViewViewOnCl2;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x4
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public TrainerHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // mapBindings fills the array by view index, so each index must match the layout's
        // numbering for the casts below to succeed.
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        fake = (View) bindings[21];
        // Each view's tag is cleared after it is located, so the tag no longer holds the lookup
        // marker.
        fake.setTag(null);
        headerLayout = (LinearLayout) bindings[0];
        headerLayout.setTag(null);
        avatarImage = (BDImageView) bindings[1];
        avatarImage.setTag(null);
        briefSecondText = (TextView) bindings[10];
        briefSecondText.setTag(null);
        valueText = (TextView) bindings[11];
        valueText.setTag(null);
        briefThirdText = (TextView) bindings[12];
        briefThirdText.setTag(null);
        commentNumText = (TextView) bindings[13];
        commentNumText.setTag(null);
        courseLayout = (LinearLayout) bindings[14];
        courseLayout.setTag(null);
        primaryLabel = (TextView) bindings[15];
        primaryLabel.setTag(null);
        primaryIndicator = (View) bindings[16];
        primaryIndicator.setTag(null);
        absLayout = (LinearLayout) bindings[17];
        absLayout.setTag(null);
        secondaryLabel = (TextView) bindings[18];
        secondaryLabel.setTag(null);
        secondaryIndicator = (View) bindings[19];
        secondaryIndicator.setTag(null);
        avatarBlurImage = (BDImageView) bindings[2];
        avatarBlurImage.setTag(null);
        nameText = (TextView) bindings[3];
        nameText.setTag(null);
        levelText = (TextView) bindings[4];
        levelText.setTag(null);
        priceText = (TextView) bindings[5];
        priceText.setTag(null);
        salesIcon = (ImageView) bindings[6];
        salesIcon.setTag(null);
        attitudeText = (TextView) bindings[7];
        attitudeText.setTag(null);
        briefFirstText = (TextView) bindings[8];
        briefFirstText.setTag(null);
        contentText = (TextView) bindings[9];
        contentText.setTag(null);
        webview = (QZWebView) bindings[20];
        webview.setTag(null);
        // Links the root view to this binding, then invalidateAll schedules the first pass that
        // fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags: 0x4 matches both the handler mask 0x5 and the item
     * mask 0x6, so the next pass rebinds everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true while any handler, item or invalidate bit is still waiting for executeBindings
     * to clear it.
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
     * Returns false for any other id so the caller can tell that this layout does not use that
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 4 = handler, 6 = item
            if (variableId == 4) {
                setHandler((TrainerProfileActivity) variable);
            }
            else if (variableId == 6) {
                setItem((TrainerData) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * The handler is stored before the flag is set, so a pass that sees bit 0x1 also reads the new
     * handler.
     */
    public void setHandler(TrainerProfileActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public TrainerProfileActivity getHandler() {
        return mHandler;
    }
    /**
     * Same order as setHandler, using bit 0x2; only item-driven views and text are refreshed
     * unless the handler bit is also set.
     */
    public void setItem(TrainerData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public TrainerData getItem() {
        return mItem;
    }

    /**
     * No observable fields are registered for this layout, so field changes never trigger a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setter that runs during this
        // pass sets new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read into locals once, so the whole pass sees one consistent pair
        // even if a setter runs meanwhile.
        TrainerProfileActivity handler = mHandler;
        TrainerData item = mItem;
        View.OnClickListener handlerOnShowAbsClick = null;
        View.OnClickListener handlerOnShowCourseClick = null;
        View.OnClickListener handlerOnCommentListClick = null;
        String itemLevelString = null;
        String itemName = null;
        List<String> itemBrief = null;
        int itemSalesActivity = 0;
        String itemAttitudeGrade = null;
        int itemCommentNum = 0;
        boolean itemIsAbs = false;
        String itemValueGrade = null;
        String itemContentGrade = null;
        String itemCurrentprice = null;
        String itemIntroductionPage = null;
        String itemAvatar = null;
        boolean itemBriefIsNull = false;
        boolean itemAvatarIsNull = false;
        boolean itemAvatarIsEmpty = false;
        boolean itemAvatarMissing = false;
        int absVisibility = 0;
        int primaryColor = 0;
        int secondaryColor = 0;
        int priceStyle = 0;
        int salesIconVisibility = 0;
        String commentText = null;
        String priceString = null;
        String itemBriefX0 = null;
        String itemBriefX1 = null;
        String itemBriefX2 = null;
        String briefFirst = null;
        String briefSecond = null;
        String briefThird = null;
        String avatarUrl = null;

        // Runs on a handler change or a full invalidate; with a null handler the three listener
        // locals stay null and the clickable views are cleared below.
        if ((dirtyFlags & 0x5L) != 0 && handler != null) {
            // listener stubs are created once and reused
            if (mAndroidViewViewOnCl == null) {
                mAndroidViewViewOnCl = new OnClickListenerImpl();
            }
            handlerOnShowAbsClick = mAndroidViewViewOnCl.setValue(handler);
            if (mAndroidViewViewOnCl1 == null) {
                mAndroidViewViewOnCl1 = new OnClickListenerImpl1();
            }
            handlerOnShowCourseClick = mAndroidViewViewOnCl1.setValue(handler);
            if (mAndroidViewViewOnCl2 == null) {
                mAndroidViewViewOnCl2 = new OnClickListenerImpl2();
            }
            handlerOnCommentListClick = mAndroidViewViewOnCl2.setValue(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    itemLevelString = item.getLevelString();
                    itemName = item.name;
                    itemBrief = item.brief;
                    itemSalesActivity = item.sales_activity;
                    itemAttitudeGrade = item.attitude_grade;
                    itemCommentNum = item.comment_num;
                    itemIsAbs = item.mIsAbs;
                    itemValueGrade = item.value_grade;
                    itemContentGrade = item.content_grade;
                    itemCurrentprice = item.currentprice;
                    itemIntroductionPage = item.introduction_page;
                    itemAvatar = item.avatar;
                }
                // The bits added here and below only mark branches for this pass and never reach
                // mDirtyFlags.
                if (itemIsAbs) {
                    dirtyFlags |= 0x100L | 0x400000L;
                }
                else {
                    dirtyFlags |= 0x80L | 0x200000L;
                }

                // The ternaries below swap the tab colours: with mIsAbs true the primary label and
                // indicator are gray and the secondary pair is green, otherwise the reverse.
                itemBriefIsNull = itemBrief == null;
                boolean itemSalesActivityIsZero = itemSalesActivity == 0;
                absVisibility = itemIsAbs ? View.VISIBLE : View.GONE;
                primaryColor = itemIsAbs
                        ? getRoot().getResources().getColor(R.color.common_text_color_gray)
                        : getRoot().getResources().getColor(R.color.green);
                secondaryColor = !itemIsAbs
                        ? getRoot().getResources().getColor(R.color.common_text_color_gray)
                        : getRoot().getResources().getColor(R.color.green);
                // Appends a fixed suffix to the raw price string, for example currentprice "80"
                // gives "80元/小时".
                priceString = itemCurrentprice + "元/小时";
                itemAvatarIsNull = itemAvatar == null;

                // flags marking which brief entries and avatar checks are needed below
                if (itemBriefIsNull) {
                    dirtyFlags |= 0x40L | 0x400L | 0x100000L;
                }
                else {
                    dirtyFlags |= 0x20L | 0x200L | 0x80000L;
                }
                // A sales_activity of zero hides the sales icon and passes style 0 to
                // TextBindUtil; any other value shows the icon and passes 16.
                dirtyFlags |= itemSalesActivityIsZero ? 0x10000L : 0x8000L;
                dirtyFlags |= itemSalesActivityIsZero ? 0x2000L : 0x4000L;
                dirtyFlags |= itemIsAbs ? 0x20000L : 0x40000L;
                dirtyFlags |= itemAvatarIsNull ? 0x10L : 0x8L;

                priceStyle = itemSalesActivityIsZero ? 0 : 16;
                salesIconVisibility = itemSalesActivityIsZero ? View.GONE : View.VISIBLE;
                // comment_num is written into a fixed template, so a count of 12 gives
                // "查看全部评论(12条)".
                commentText = "查看全部评论(" + itemCommentNum + "条)";
        }
        // Bit 0x200 is set only when brief is non-null, so entry 0 is fetched only for a real
        // list; the fetches of entries 2 and 1 below are guarded the same way by bits 0x20 and
        // 0x80000.
        if ((dirtyFlags & 0x200L) != 0 && itemBrief != null) {
                itemBriefX0 = getFromList(itemBrief, 0);
        }
        // Bit 0x8 is set only for a non-null avatar, so the length check runs only when there is a
        // string to measure.
        if ((dirtyFlags & 0x8L) != 0) {
                int itemAvatarLength = 0;
                if (itemAvatar != null) {
                    itemAvatarLength = itemAvatar.length();
                }
                itemAvatarIsEmpty = itemAvatarLength == 0;
        }
        if ((dirtyFlags & 0x20L) != 0 && itemBrief != null) {
                itemBriefX2 = getFromList(itemBrief, 2);
        }
        if ((dirtyFlags & 0x80000L) != 0 && itemBrief != null) {
                itemBriefX1 = getFromList(itemBrief, 1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // The avatar counts as missing when it is null or has length zero, for example ""
                // gives length 0 and so uses the placeholder path.
                itemAvatarMissing = itemAvatarIsNull ? true : itemAvatarIsEmpty;
                // A null brief list clears all three brief texts to "" instead of showing stale
                // entries from an earlier item.
                briefThird = itemBriefIsNull ? "" : itemBriefX2;
                briefFirst = itemBriefIsNull ? "" : itemBriefX0;
                briefSecond = itemBriefIsNull ? "" : itemBriefX1;
                dirtyFlags |= itemAvatarMissing ? 0x1000L : 0x800L;
                // fall back to the bundled placeholder when there is no avatar
                avatarUrl = itemAvatarMissing ? "assets://no_head.png" : itemAvatar;
        }
        // Every item-driven view is written together whenever the item changes, even when only
        // some derived values differ.
        if ((dirtyFlags & 0x6L) != 0) {
            this.fake.setVisibility(absVisibility);
            // The same URL feeds both the avatar and its blurred backdrop, so both show the
            // placeholder when the avatar is missing.
            ImageBindUtil.loadImage(this.avatarImage, avatarUrl);
            this.briefSecondText.setText(briefSecond);
            this.valueText.setText(itemValueGrade);
            this.briefThirdText.setText(briefThird);
            this.commentNumText.setText(commentText);
            this.primaryLabel.setTextColor(primaryColor);
            // The indicator background uses the same colour as its label, so each label and its
            // underline always change colour together.
            ViewBindingAdapter.setBackground(this.primaryIndicator, Converters.convertColorToDrawable(primaryColor));
            this.secondaryLabel.setTextColor(secondaryColor);
            ViewBindingAdapter.setBackground(this.secondaryIndicator, Converters.convertColorToDrawable(secondaryColor));
            ImageBindUtil.loadImage(this.avatarBlurImage, avatarUrl);
            this.nameText.setText(itemName);
            this.levelText.setText(itemLevelString);
            this.priceText.setText(priceString);
            TextBindUtil.bindStyle(this.priceText, priceStyle);
            this.salesIcon.setVisibility(salesIconVisibility);
            this.attitudeText.setText(itemAttitudeGrade);
            this.briefFirstText.setText(briefFirst);
            this.contentText.setText(itemContentGrade);
            this.webview.setVisibility(absVisibility);
            // The introduction page is loaded on every item rebind, including when mIsAbs is false
            // and the web view is hidden.
            QZWebView.loadUrl(this.webview, itemIntroductionPage);
        }
        // Listeners are reattached on handler changes and full invalidates only, so item rebinds
        // leave the current listeners in place.
        if ((dirtyFlags & 0x5L) != 0) {
            this.commentNumText.setOnClickListener(handlerOnCommentListClick);
            this.courseLayout.setOnClickListener(handlerOnShowCourseClick);
            this.absLayout.setOnClickListener(handlerOnShowAbsClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Returning null for a null handler lets the caller pass the result straight to
         * setOnClickListener, which then removes the listener.
         */
        private TrainerProfileActivity value;
        public OnClickListenerImpl setValue(TrainerProfileActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this stub is attached, because setValue returns this only
            // for a non-null handler.
            value.onShowAbsClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private TrainerProfileActivity value;
        public OnClickListenerImpl1 setValue(TrainerProfileActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on courseLayout to the handler's course callback.
            value.onShowCourseClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private TrainerProfileActivity value;
        public OnClickListenerImpl2 setValue(TrainerProfileActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on commentNumText to the handler's comment list callback.
            value.onCommentListClick(arg0);
        }
    }
    /**
     * Uses the default binding component; the four-argument overload lets DataBindingUtil inflate
     * the layout under the given parent.
     */
    public static TrainerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        public static TrainerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
                return (TrainerHeaderBinding)DataBindingUtil.inflate(inflater, com.lanrazo.jobtool.R.layout.trainer_header, root, attachToRoot, bindingComponent);
                }
                public static TrainerHeaderBinding inflate(LayoutInflater inflater) {
                        return inflate(inflater, DataBindingUtil.getDefaultComponent());
                        }
                        /**
                         * Inflates without a parent and not attached, then checks and wraps the
                         * new root through bind.
                         */
                        public static TrainerHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
                                return bind(inflater.inflate(com.lanrazo.jobtool.R.layout.trainer_header, null, false), bindingComponent);
                }
                public static TrainerHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
        /**
         * The root tag must be exactly "layout/trainer_header_0"; any other view, including one
         * from a different layout, makes bind throw a RuntimeException instead of mis-casting its
         * children.
         */
        public static TrainerHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/trainer_header_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainerHeaderBinding(bindingComponent, view);
        }
        }
