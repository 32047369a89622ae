/*
 * Pairs two Schestatus count sets, allcount and passcount, for ProfileData.
 */
package com.lanrazo.jobtool.profile.data;

import java.io.Serializable;

public class SchestatusData implements Serializable{
	public Schestatus allcount;
	public Schestatus passcount;
}
