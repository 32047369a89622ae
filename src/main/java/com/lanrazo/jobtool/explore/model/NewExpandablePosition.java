/*
 * One position group in an expandable list: the group name plus its positions.
 */
package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 新探索界面岗位列表中子列表类
 */
public class NewExpandablePosition implements Serializable {
    public String positioncategory;//岗位分组名称
    public LinkedList<NewPosition> positions;//每个分组下的岗位列表信息
}
