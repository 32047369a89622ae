/*
 * Serializable pair of a version string and an app URL.
 */
package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

public class Version implements Serializable {
    public String appurl;

    public String version;

}
