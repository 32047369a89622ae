/*
 * Holds a user's profile as public fields, with a list of school entries and a SchestatusData
 * holding two Schestatus count sets. It is Serializable, so every object it holds must be
 * Serializable too for serialization to succeed.
 */
package com.lanrazo.jobtool.profile.data;

import com.lanrazo.jobtool.profile.school.SchoolInfoData;

import java.io.Serializable;
import java.util.List;

public class ProfileData implements Serializable {
    public long uid;
    public String uname;//	用户名称
    public String mobile;
    public String birthday;
    public int usex;
    public String job_name;//	意向工作名称
    public String jobcity_name;// 意向工作城市名称
    public String jobs;//	意向工作编号，多个逗号隔开
    public String rname;
    public long cityid;//	当前所在城市
    public long ctime;
    public List<SchoolInfoData> school_info;//	参加工作的学校信息
    public String jobcitys;//	多个城市编号
    public String industry;//	职业行业id
    public String industry_name;//	职业行业名称
    public String avatar;//用户头像
    public String price;//爱奇币
    public String companys;//公司实习
    public String offername;
    public String share_link;
    /**
     * Wraps the allcount and passcount Schestatus objects.
     */
    public SchestatusData schestatus;

}
