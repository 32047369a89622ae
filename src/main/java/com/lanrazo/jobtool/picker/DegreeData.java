/*
 * Serializable degree entry, passed back in intents, whose key string is its name.
 */
package com.lanrazo.jobtool.picker;

import com.lanrazo.jobtool.profile.common.CommonData;

import java.io.Serializable;

public class DegreeData extends CommonData implements Serializable{
    public int id;
    public String name;

    @Override
    public String getKeyString() {
        return name;
    }
}
