/*
 * Relative server path for the password change request used by the reset screen.
 */
package com.lanrazo.jobtool.account;

public class ResetPasswordConfig {
    public static String RESET_ADDRESS = "/User/user_up_pass";

}
