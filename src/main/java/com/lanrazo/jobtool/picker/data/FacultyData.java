/*
 * A faculty entry tied to a degree by degreeid; its name, fname, is the key string returned to
 * CommonData callers.
 */
package com.lanrazo.jobtool.picker.data;

import com.lanrazo.jobtool.profile.common.CommonData;

import java.io.Serializable;

public class FacultyData extends CommonData implements Serializable {
	public int degreeid;
	public int fid;
	public String fname;
	
	@Override
	public String getKeyString() {
		return fname;
	}
}
