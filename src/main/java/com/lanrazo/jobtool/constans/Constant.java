/*
 * Holds shared server addresses, a changeable city name and a request code, plus helpers that turn
 * schedule progress codes into stage labels and epoch seconds into local date text.
 */
package com.lanrazo.jobtool.constans;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Constant {
	/**
	 * 请求根网址
	 */
	public static final String ROOT_URL = "http://app.campus-jobs.example/";
	/**
	 * 请求正文网址
	 */
	public static final String BASE_URL = ROOT_URL + "index.php";
	/**
	 * 城市名字（切换至）
	 */
	public static String cityName;
	/**
	 * 期次搜索上一回调标记
	 */
	public static final int SEARCH_COMPANY_REQUEST = 0x4001;


	private static SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd aa HH:mm EEE");
	/**
	 * 获取进度
	 *
	 * @param progress
	 *            进度key
	 * @return 进度字符
	 */
	public static String getScheduleProgress(int progress) {
		String progressStr;

		// Codes 1 to 7 map to stages in order; any other value, including 0 or negatives, falls to
		// the default label.
		switch (progress) {
			case 1:
				progressStr = "宣讲";
				break;
			case 2:
				progressStr = "投简历";
				break;
			case 3:
				progressStr = "笔试";
				break;
			case 4:
				progressStr = "一面";
				break;
			case 5:
				progressStr = "二面";
				break;
			case 6:
				progressStr = "终面";
				break;
			case 7:
				progressStr = "offer";
				break;
			default:
				progressStr = "其他";
				break;
		}
		return progressStr;
	}

	/**
	 * 国际标准时间转换
	 *
	 * @param strDate
	 *            自1970-01-01起的秒数
	 * @return 日期
	 */
	public static String getLocalTime(String strDate) {
		// Seconds are scaled to milliseconds for Date, so "1" becomes 1000 ms after the epoch; a
		// non-numeric or null string throws NumberFormatException.
		return format.format(new Date(Long.parseLong(strDate) * 1000));
	}
}
