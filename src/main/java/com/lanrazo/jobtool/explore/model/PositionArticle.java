package com.lanrazo.jobtool.explore.model;

import com.lanrazo.jobtool.profile.common.CommonData;

import java.io.Serializable;

/**
 * 岗位文章
 */
public class PositionArticle extends CommonData implements Serializable {
    /**
     * ctime is a timestamp held as a string.
     */
    public String author;//作者
    public String ctime;//发布时间戳
    public String description;//摘要描述
    public String cid;//文章ID
    public String pcid;//岗位ID
    public String title;//标题
    public String brief;//简短详细描述
    public String cover;//缩略封面
    public String type;//文章类型
    public String visitUrl;//文章路径
    /**
     * 1 means collected and 0 means not.
     */
    public int iscollect;//是否收藏1是 0否

    /**
     * The title is used as this record's key string.
     */
    @Override
    public String getKeyString() {
        return title;
    }
}
