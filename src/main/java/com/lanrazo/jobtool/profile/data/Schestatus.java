/*
 * Serializable set of integer counters plus an offer string; SchestatusData holds two of these.
 */
package com.lanrazo.jobtool.profile.data;

import java.io.Serializable;

public class Schestatus implements Serializable {

    public String offer;
    public int bishishu;
    public int onemianshi;
    public int twomianshi;
    public int zhongmianshi;
    public int xuanjiang;
    public int toujianli;
}
