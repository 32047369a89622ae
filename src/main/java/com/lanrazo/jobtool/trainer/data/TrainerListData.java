/*
 * Empty Serializable class declaring no fields or methods of its own.
 */
package com.lanrazo.jobtool.trainer.data;

import java.io.Serializable;

public class TrainerListData implements Serializable {
}
