/*
 * Reports whether the device has a usable network by asking the system connectivity service for
 * its active network. The result is true only when the service, the active network info and its
 * isAvailable flag all check out, and any exception gives false.
 */
package com.g365.accelerate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 该类封装了对网络状态的判断
 * 
 * 
 */
public final class NetworkUtil {

	/**
	 * 检测网络状况<br>
	 * 
	 * 依靠ConnectivityManager类和NetWorkInfo类判断网络
	 * 
	 * @param context
	 *            上下文
	 * @return 当前网络是否可用
	 */
	public static boolean isNetworkAvailable(final Context context) {
		boolean result = false;
		// 得到连接管理器对象
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			// 如果管理者对象没有取到
			result = false;
		} else {
			try {
				// 获取当前连接对象
				final NetworkInfo activeNetworkInfo = connectivityManager
						.getActiveNetworkInfo();
				// getActiveNetworkInfo gives null when no network is active, which leaves result
				// false.
				if (activeNetworkInfo != null) {
					if (activeNetworkInfo.isAvailable()) {
						result = true;
					}
				}
			} catch (final Exception e) {
				result = false;
			}
		}
		return result;
	}

}
