/*
 * One resume entry in the resume list; ResumeActivity downloads the file at pdfurl.
 */
package com.lanrazo.jobtool.profile.data;

import java.io.Serializable;

public class ResumeData implements Serializable {
	public String resumeid;
	public String tag;
	public String pdfurl;
	public String title;
	public long ctime;
}
