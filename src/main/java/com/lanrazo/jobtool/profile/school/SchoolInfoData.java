/*
 * Serializable record of the ids and display names of a degree, profession, faculty and school,
 * plus a graduation time string.
 */
package com.lanrazo.jobtool.profile.school;

import java.io.Serializable;

public class SchoolInfoData implements Serializable{
    public int id;
    public int degreeid;
    public int profeid;
    public int facultyid;
    public int schoolid;
    public String degreename;
    public String profelname;
    public String facultyname;
    public String schoolname;
    public String graduationtime;
}
