/*
 * Startup options for ZXApplicationDelegate.onCreate; mImageMode goes to ImageModelInterface.init.
 */
package com.melsatia.devlib;

public class ZXApplicationConfig {
    public int mImageMode = 0;
}
