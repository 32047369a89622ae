/*
 * Selectable school entry whose list key is its name; it is Serializable, which lets
 * SchoolSelectActivity return it as an Intent extra.
 */
package com.lanrazo.jobtool.profile.school;

import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.util.StringHelper;

import java.io.Serializable;

public class SchoolData extends CommonData implements Serializable,Comparable<SchoolData>{

    public int id;
    public String name;
    public String pinyin;

    @Override
    public String getKeyString() {
        return name;
    }

    @Override
    public int compareTo(SchoolData another) {
        // Orders by pinyin only when StringHelper.checkString accepts both values; otherwise the
        // two count as equal.
        if(StringHelper.checkString(another.pinyin) && StringHelper.checkString(pinyin)) {
            return pinyin.compareTo(another.pinyin);
        }else{
            return 0;
        }
    }
}
