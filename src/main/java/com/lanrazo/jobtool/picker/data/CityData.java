/*
 * A city entry with an id, a display name and a pinyin spelling; the name is its key string, and
 * compareTo orders entries by pinyin.
 */
package com.lanrazo.jobtool.picker.data;

import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.util.StringHelper;

import java.io.Serializable;

public class CityData extends CommonData implements Comparable<CityData>, Serializable {
	public int rid;
	public String rname;
	public String pinyin;
	
	@Override
	public String getKeyString() {
		return rname;
	}
	@Override
	public int compareTo(CityData another) {
		// Pinyin comparison is lexicographic on the Java string; if either side fails
		// StringHelper.checkString, the two cities compare as equal.
		if (StringHelper.checkString(another.pinyin) && StringHelper.checkString(this.pinyin)) {
			return this.pinyin.compareTo(another.pinyin);
		}
		return 0;
	}
}
