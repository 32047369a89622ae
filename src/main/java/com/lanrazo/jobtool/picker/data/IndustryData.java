/*
 * An industry entry holding an id and a name, with the name cname returned as its key string.
 */
package com.lanrazo.jobtool.picker.data;

import com.lanrazo.jobtool.profile.common.CommonData;

/**
 * 行业
 *
 */
public class IndustryData extends CommonData {
	public int cid;
	public String cname;
	
	@Override
	public String getKeyString() {
		return cname;
	}
}
