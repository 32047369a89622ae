/*
 * Holds one base URL constant for the service's index script.
 */
package com.lanrazo.jobtool.network;

public class HttpConfig {
    public static final String URL = "http://app.service.example/index.php";
}
