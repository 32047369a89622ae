/*
 * A company record carrying name, id, property, size, logo and description, with the company name
 * cname serving as its key string.
 */
package com.lanrazo.jobtool.profile;

import com.lanrazo.jobtool.profile.common.CommonData;

import java.io.Serializable;

public class Company extends CommonData implements Serializable {
	public String cname;
	public int cid;
	public String cproperty;
	public String csize;
	public String logo;
	public String cdesc;
	
	@Override
	public String getKeyString() {
		return cname;
	}
}
