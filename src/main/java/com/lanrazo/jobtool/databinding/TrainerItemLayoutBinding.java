/*
 * Binds a TrainerData item and a TrainerListFragment click handler onto the eight views of the
 * trainer_item_layout row. Setters store a variable, set a dirty bit under the object lock (0x1
 * handlers, 0x2 item, 0x4 everything) and request a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views they cover. The static inflate and bind methods create
 * instances over a new or existing view.
 */
package com.lanrazo.jobtool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.trainer.data.TrainerData;
import com.lanrazo.jobtool.trainer.list.TrainerListFragment;
import com.melsatia.devlib.databinding.DataBindUtil;
import com.melsatia.devlib.databinding.ImageBindUtil;
import com.melsatia.devlib.databinding.TextBindUtil;

public class TrainerItemLayoutBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  /**
   * Listener created on the first bind that has a handler, then reused and retargeted through
   * setValue.
   */
  private OnClickListenerImpl mAndroidViewViewOnCl;
  private TrainerListFragment mHandlers;
  private TrainerData mItem;
  /**
   * Dirty bits; the -1 start value is replaced by 0x4 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;
  // views
  private final LinearLayout mboundView0;
  private final com.lanrazo.jobtool.widget.BDImageView mboundView1;
  private final com.lanrazo.jobtool.widget.BDImageView mboundView2;
  private final TextView mboundView3;
  private final TextView mboundView4;
  private final TextView mboundView5;
  private final TextView mboundView6;
  private final ImageView mboundView7;

  /**
   * Maps the eight views from root, clears their tags, links the binding to root and marks
   * everything dirty so the first pass fills every view.
   */
  public TrainerItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.lanrazo.jobtool.widget.BDImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.lanrazo.jobtool.widget.BDImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (ImageView) bindings[7];
    this.mboundView7.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Assigns rather than ORs 0x4; both masks 0x5 and 0x6 contain it, so the next pass redoes the
   * listener and all item views.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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

  /**
   * Id 5 goes to setHandlers and 6 to setItem, each cast to its type; any other id returns false
   * to signal the variable is not in this layout.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    switch(variableId) {
        case 5 : // handlers
            setHandlers((TrainerListFragment) variable);
        break;
        case 6 : // item
            setItem((TrainerData) variable);
        break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
  }

  /**
   * Sets only 0x1, so the next pass redoes the listener but skips the item views, since 0x1 & 0x6
   * == 0.
   */
  public void setHandlers(TrainerListFragment handlers) {
    this.mHandlers = handlers;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }
  public TrainerListFragment getHandlers() {
    return mHandlers;
  }
  /**
   * Sets 0x2, which refreshes every item view but not the listener (0x2 & 0x5 == 0); passing the
   * same object again is how edits inside a TrainerData get shown.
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
   * No fields are observed, so item changes reach the views only through setItem or invalidateAll.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Derives every view value from a snapshot of the dirty bits, then writes the views. For
   * example, after only setItem the bits are 0x2: the listener block is skipped while text, images
   * and visibility are all recomputed.
   */
  @Override
  protected void executeBindings() {
    // Copy and clear under the lock so a setter running during this pass leaves fresh bits for
    // another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String itemLectureCategoryName = null;
    boolean avatarNullOrAvatarLength0 = false;
    int avatarLength = 0;
    java.lang.String avatarUrl = null;
    java.lang.String itemLevelString = null;
    com.lanrazo.jobtool.trainer.list.TrainerListFragment handlers = mHandlers;
    java.lang.String priceText = null;
    boolean lecturecategorynameNu = false;
    java.lang.String lectureCategoryText = null;
    int salesActivityVisibility = 0;
    java.lang.String itemName = null;
    int itemSalesActivity = 0;
    int priceStyle = 0;
    boolean itemAvatarNull = false;
    java.lang.String itemCurrentprice = null;
    com.lanrazo.jobtool.trainer.data.TrainerData item = mItem;
    android.view.View.OnClickListener androidViewViewOnCl = null;
    boolean avatarLengthZero = false;
    java.lang.String itemAvatar = null;
    java.lang.String lectureCategoryWithPrefix = null;

    // With null handlers the local listener stays null and the root later gets
    // setOnClickListener(null), dropping any earlier listener.
    if ((dirtyFlags & 0x5L) != 0 && handlers != null) {
        // read handlers::onTrainerClick
        OnClickListenerImpl impl;
        if (mAndroidViewViewOnCl == null) {
            impl = new OnClickListenerImpl();
            mAndroidViewViewOnCl = impl;
        } else {
            impl = mAndroidViewViewOnCl;
        }
        androidViewViewOnCl = impl.setValue(handlers);
    }
    // A null item leaves every string null and sales_activity 0, giving empty category text, the
    // placeholder avatar and a hidden image at position 7.
    if ((dirtyFlags & 0x6L) != 0) {
        if (item != null) {
            // read item.lecture_category_name
            itemLectureCategoryName = item.lecture_category_name;
            // read item.levelString
            itemLevelString = item.getLevelString();
            // read item.name
            itemName = item.name;
            // read item.sales_activity
            itemSalesActivity = item.sales_activity;
            // read item.currentprice
            itemCurrentprice = item.currentprice;
            // read item.avatar
            itemAvatar = item.avatar;
        }

        // read (item.lecture_category_name) == (null)
        lecturecategorynameNu = (itemLectureCategoryName) == (null);
        // read (item.sales_activity) == (0)
        boolean itemSalesActivityZero = (itemSalesActivity) == (0);
        // read (item.sales_activity) != (0)
        boolean itemSalesActivityNonZero = (itemSalesActivity) != (0);
        // Concatenation keeps null: a null currentprice shows as null before the suffix, while 80
        // shows as 80 before it.
        priceText = (itemCurrentprice) + "元/小时";
        // read (item.avatar) == (null)
        itemAvatarNull = (itemAvatar) == (null);
    if((dirtyFlags & 0x6L) != 0) {
        if(lecturecategorynameNu) {
                dirtyFlags |= 0x100L;
        }
        else {
                dirtyFlags |= 0x80L;
        }
    }
    if((dirtyFlags & 0x6L) != 0) {
        if(itemSalesActivityZero) {
                dirtyFlags |= 0x1000L;
        }
        else {
                dirtyFlags |= 0x800L;
        }
    }
    if((dirtyFlags & 0x6L) != 0) {
        if(itemSalesActivityNonZero) {
                dirtyFlags |= 0x400L;
        }
        else {
                dirtyFlags |= 0x200L;
        }
    }
    if((dirtyFlags & 0x6L) != 0) {
        if(itemAvatarNull) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
    }
        // sales_activity 0 gives style 0 and any other value gives 16, applied to the price text
        // by TextBindUtil.bindStyle.
        priceStyle = ((itemSalesActivityZero) ? (0) : (16));
        // A nonzero sales_activity, e.g. 1, makes the image VISIBLE; 0 makes it GONE.
        salesActivityVisibility = ((itemSalesActivityNonZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // 0x8 is set above only for a non-null avatar, so the length is read only then; an empty
    // avatar gives length 0.
    if ((dirtyFlags & 0x8L) != 0) {
        // read avatar.length()
        if (itemAvatar != null) {
            avatarLength = itemAvatar.length();
        }
        // read (avatar.length()) == (0)
        avatarLengthZero = (avatarLength) == (0);
    }
    if ((dirtyFlags & 0x80L) != 0) {
        // read (item.lecture_category_name) != (null)
        lectureCategoryWithPrefix = "开设课程：" + (itemLectureCategoryName);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // Null short-circuits to true; an avatar of "" gives false, then length-zero gives true,
        // so both cases pick the placeholder.
        avatarNullOrAvatarLength0 = ((itemAvatarNull) ? (true) : (avatarLengthZero));
        // A null category name gives empty text; otherwise the text is the prefix joined with the
        // name, built under bit 0x80.
        lectureCategoryText = ((lecturecategorynameNu) ? ("") : (lectureCategoryWithPrefix));
    if((dirtyFlags & 0x6L) != 0) {
        if(avatarNullOrAvatarLength0) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
    }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // placeholder image when the avatar is null or empty
        avatarUrl = ((avatarNullOrAvatarLength0) ? ("assets://no_head.png") : (itemAvatar));
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {
        this.mboundView0.setOnClickListener(androidViewViewOnCl);
    }
    if ((dirtyFlags & 0x6L) != 0) {
            DataBindUtil.bindData(this.mboundView0, item);
            // Both avatar views load the same URL, either the item's avatar or the placeholder
            // asset.
            ImageBindUtil.loadImage(this.mboundView1, avatarUrl);
            ImageBindUtil.loadImage(this.mboundView2, avatarUrl);
            this.mboundView3.setText(itemName);
            this.mboundView4.setText(itemLevelString);
            this.mboundView5.setText(priceText);
            TextBindUtil.bindStyle(this.mboundView5, priceStyle);
            this.mboundView6.setText(lectureCategoryText);
        this.mboundView7.setVisibility(salesActivityVisibility);
    }
  }

  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
    private TrainerListFragment value;
    /**
     * Returns null for a null fragment so no listener is attached; executeBindings only calls it
     * with a non-null one.
     */
    public OnClickListenerImpl setValue(TrainerListFragment value) {
        this.value = value;
        return this.value == null ? null : this;
    }

  @Override
    public void onClick(android.view.View arg0) {
        this.value.onTrainerClick(arg0);
    }
  }
  public static TrainerItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static TrainerItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (TrainerItemLayoutBinding)DataBindingUtil.<TrainerItemLayoutBinding>inflate(inflater, R.layout.trainer_item_layout, root, attachToRoot, bindingComponent);
  }
  /**
   * Inflates with no parent and then goes through bind, so the tag check applies.
   */
  public static TrainerItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static TrainerItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.trainer_item_layout, null, false), bindingComponent);
  }
  public static TrainerItemLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Rejects any view whose tag is not layout/trainer_item_layout_0, including a null tag, with a
   * RuntimeException quoting the tag.
   */
  public static TrainerItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/trainer_item_layout_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new TrainerItemLayoutBinding(bindingComponent, view);
  }
}
