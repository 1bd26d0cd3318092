/*
 * Formats today's date in two ways, as a Chinese lunar month and day or as a Gregorian month and
 * day, and maps order status codes to their display text.
 */
package com.garrivan.ftphoto.common;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

public class OrderUtils {

	/**
	 * Indexed by the calendar's zero-based lunar month, so index 0 is the first month.
	 */
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DIGITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	/** 今天的农历月日，如 "冬月初七"、"闰四月廿三"。 */
	public static String currentChineseDate() {
		ChineseCalendar calendar = new ChineseCalendar();
		// 取系统时间：测试宿主给 android.icu 的是它自己的时钟
		calendar.setTimeInMillis(System.currentTimeMillis());
		int month = calendar.get(ChineseCalendar.MONTH);
		int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
		String leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
		String dayText;
		// Days 10, 20 and 30 need their own forms; every other day joins DAY_TENS[day / 10] with
		// DIGITS[day % 10], so day 23 gives indexes 2 and 3 (廿三) and day 7 gives 0 and 7 (初七).
		if (day == 10)
			dayText = "初十";
		else if (day == 20)
			dayText = "二十";
		else if (day == 30)
			dayText = "三十";
		else
			dayText = DAY_TENS[day / 10] + DIGITS[day % 10];
		return leap + MONTHS[month] + "月" + dayText;
	}

	/** 今天的公历月日，如 "12月16日"。 */
	public static String formatMonthDay() {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence the + 1.
		return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
	}

	/** 订单状态文字：0 已付款，1 已发货，2 已完成，3 未付款。 */
	public static String getPayStatusText(int status) {
		switch (status) {
		case 0:
			return "已付款";
		case 1:
			return "已发货";
		case 2:
			return "已完成";
		case 3:
			return "未付款";
		// Any code outside 0 to 3 yields an empty string.
		default:
			return "";
		}
	}
}
