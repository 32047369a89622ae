/*
 * A minimal CommonData whose key string is just whatever text is stored in mKey.
 */
package com.lanrazo.jobtool.picker.data;

import com.lanrazo.jobtool.profile.common.CommonData;

public class CommonTitleData extends CommonData {
	public String mKey;
	
	@Override
	public String getKeyString() {
		return mKey;
	}
}
