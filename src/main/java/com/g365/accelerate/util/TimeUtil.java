/*
 * Builds a Calendar for today's date at a given hour and minute.
 */
package com.g365.accelerate.util;

import java.util.Calendar;

/**
 * 该类封装了对时间的一些操作
 * 
 */
public final class TimeUtil {

	/**
	 * 返回今天指定时间点代表的Calendar实例
	 * 
	 * @param hourOfDay
	 *            时间点-小时
	 * @param minute
	 *            时间点-分钟
	 * @return Calendar实例
	 */
	public static Calendar todayAt(final int hourOfDay, final int minute) {
		final Calendar calendar = Calendar.getInstance();
		final Calendar cal = Calendar.getInstance();
		// clear() zeroes every field, milliseconds included, so todayAt(8, 30) gives today at
		// 08:30:00.000.
		calendar.clear();
		calendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
				.get(Calendar.DAY_OF_MONTH), hourOfDay, minute, 0);

		return calendar;
	}
}
