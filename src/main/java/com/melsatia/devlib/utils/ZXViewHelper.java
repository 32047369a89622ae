/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.melsatia.devlib.utils;

public class ZXViewHelper {
}
