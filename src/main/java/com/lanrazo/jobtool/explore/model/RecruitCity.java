/*
 * Serializable pair of a city id and its city name.
 */
package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

public class RecruitCity implements Serializable {
    public int cityid;//地理位置ID
    public String cityname;//城市名
}
