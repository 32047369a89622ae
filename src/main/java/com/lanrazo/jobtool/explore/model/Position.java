/*
 * Serializable pair of a position title and its description.
 */
package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

public class Position implements Serializable {
    public String title;
    public String description;
}
