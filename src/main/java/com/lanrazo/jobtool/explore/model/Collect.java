package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

/**
 * 收藏类目
 *
 */
public class Collect implements Serializable {
}
