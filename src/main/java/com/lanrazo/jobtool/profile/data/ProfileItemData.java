/*
 * Describes one row of a profile list: a key and value string, the object the row came from, a row
 * kind taken from the TYPE_ constants, and an id.
 */
package com.lanrazo.jobtool.profile.data;

public class ProfileItemData {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ITEM_DOUBLE_LINE = 2;
    public static final int TYPE_ITEM_IMAGE = 3;
    public static final int TYPE_ITEM_NO_ARROR = 4;

    public String mKeyString;
    public String mValueString;
    public Object mOriObject;
    /**
     * A new item is a title row until mType is set.
     */
    public int mType = TYPE_TITLE;
    public int mId;
}
