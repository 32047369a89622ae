/*
 * Holds the server paths and integer codes shared by the profile screens. The PROFILE_ITEM ids are
 * what getList parses from resource entries and what the click listener switches on. They also
 * serve as startActivityForResult request codes, so onActivityResult in ProfileActvity dispatches
 * on the same values.
 */
package com.lanrazo.jobtool.profile;

public class ProfileConfig {
    /**
     * Paths are relative and are passed to CommonHttpRequest.setAddress as they are.
     */
    public static final String ADDRESS_USER_UPDATE = "/User/set_profel";

    public static final String ADDRESS_USER_INFO = "/User/get_info_by_uid";
    
    public static final String ADDRESS_USER_ADD_EDU = "/User_school/add_profile";
    public static final String ADDRESS_USER_UPDATE_EDU = "/User_school/update_profile";
    public static final String ADDRESS_USER_DEL_EDU = "/User_school/delete_school";
    
    public static final String ADDRESS_USER_RESUME = "/Resume/getlist";
    public static final String ADDRESS_USER_COLLECTION = "/Collection/getList";
    public static final String ADDRESS_USER_SEARCH_COLLECTION = "/Collection/get_info_by_keyword";
    
    /**
     * Ids must stay unique among the rows of one list, since both click and result dispatch go by
     * the id alone; they sit in the blocks 0 to 20, 101 to 105 and 301 to 305.
     */
    public static final int PROFILE_ITEM_NONE = 0;
    
    public static final int PROFILE_ITEM_ADD_SCHOOL = 1;
    public static final int PROFILE_ITEM_EDIT_SCHOOL = 2;
    
    public static final int PROFILE_ITEM_XUEWEI = 101;
    public static final int PROFILE_ITEM_XUEXIAO = 102;
    public static final int PROFILE_ITEM_XUEKE = 103;
    public static final int PROFILE_ITEM_ZHUANYE = 104;
    public static final int PROFILE_ITEM_BIYENIANFEN = 105;
    
    public static final int PROFILE_ITEM_DST_INDUSTRY = 6;// 期望行业
    public static final int PROFILE_ITEM_DST_JOB = 7;// 期望职业
    public static final int PROFILE_ITEM_DST_COMPANY = 8;// 期望工作公司
    public static final int PROFILE_ITEM_DST_LOCATION = 9;// 期望工作城市
    public static final int PROFILE_ITEM_DST_PRICE = 10;// 期望薪酬
    
    public static final int PROFILE_ITEM_SHARE = 11;// 分享
    public static final int PROFILE_ITEM_INTERVIEW = 12;// 面试
    public static final int PROFILE_ITEM_WRITTEN = 13;// 笔试
    public static final int PROFILE_ITEM_OFFER = 14;// offer
    public static final int PROFILE_ITEM_PROPAGANDA = 15;// 完善宣讲
    
    public static final int PROFILE_ITEM_OFFER_NAME = 16;
    
    /**
     * For the avatar id, onActivityResult only re-renders the view.
     */
    public static final int PROFILE_ITEM_HEAD = 301;
    public static final int PROFILE_ITEM_NAME = 302;
    public static final int PROFILE_ITEM_SEX = 303;
    public static final int PROFILE_ITEM_AGE = 304;
    public static final int PROFILE_ITEM_FORM = 305;
    
    public static final int PROFILE_ITEM_COLLECTION = 18;
    
    public static final int PROFILE_ITEM_ORDER = 20;
    
    public static final int REQUESTCODE_SCHOOL = 1;
    public static final int REQUESTCODE_DEGREE = 2;
    public static final int REQUESTCODE_FAULTY = 3;
    public static final int REQUESTCODE_PROFESSION = 4;
    
    public static final int DEGREE_BACHERLOR = 1;
    public static final int DEGREE_MASTER = 2;
    public static final int DEGREE_DOCTOR = 3;
}
