/*
 * Holds one question: its id, its title text and its list of answer options.
 */
package com.lanrazo.jobtool.activity.testquestion;

import java.util.ArrayList;

public class VoteSubmitItem {

	public int itemId;				// 题目ID
	public String voteQuestion;		// 问题标题
	public ArrayList<String> voteAnswers = new ArrayList<String>();		// 问题选项
}
