/*
 * Serializable pair of integer sets holding the chosen grade and course numbers; because they are
 * sets, selecting the same number twice keeps one entry.
 */
package com.lanrazo.jobtool.trainer.data;

import java.io.Serializable;
import java.util.HashSet;

public class FilterData implements Serializable {
    public HashSet<Integer> mGradeFilter = new HashSet<>();
    public HashSet<Integer> mCourseFilter = new HashSet<>();

}
