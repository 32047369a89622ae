/*
 * A job entry holding an id and a name; getKeyString returns cname, and the class is Serializable
 * so it can travel in an Intent.
 */
package com.lanrazo.jobtool.picker.data;

import com.lanrazo.jobtool.profile.common.CommonData;

import java.io.Serializable;

/**
 * 职位
 *
 */
public class JobData extends CommonData implements Serializable {
	public int cid;
	public String cname;
	
	@Override
	public String getKeyString() {
		return cname;
	}
}
