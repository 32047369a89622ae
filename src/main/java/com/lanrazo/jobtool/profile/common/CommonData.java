/*
 * Row model for CommonAdapter: mMode selects the item or title layout, and isSelect the selection
 * mark.
 */
package com.lanrazo.jobtool.profile.common;

public abstract class CommonData {
    public int mMode = MODE_ITEM;
    public static final int MODE_ITEM = 0;
    public static final int MODE_TITLE =1;
    public boolean isSelect = false;
    public abstract String getKeyString();

}
