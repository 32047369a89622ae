/*
 * A profession entry with id pid and name pname, returning pname as its key string and being
 * Serializable for Intent extras.
 */
package com.lanrazo.jobtool.picker.data;

import com.lanrazo.jobtool.profile.common.CommonData;

import java.io.Serializable;

/**
 * 专业
 *
 */
public class ProfessionData extends CommonData implements Serializable {
	public int pid;
	public String pname;
	@Override
	public String getKeyString() {
		return pname;
	}
}
