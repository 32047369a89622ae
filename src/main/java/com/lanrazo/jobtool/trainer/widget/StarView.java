/*
 * Declares an empty public class with no fields or methods, so it adds no behaviour.
 */
package com.lanrazo.jobtool.trainer.widget;

public class StarView {
}
