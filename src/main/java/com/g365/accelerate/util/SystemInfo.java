/*
 * Collects device and app helpers. Static methods work from an explicit context: they fetch an
 * integer over HTTP, read total RAM from /proc/meminfo, parse the init.xml asset into a
 * ProductConfig, turn the package names in a Manager.db table into AppInfo entries, and ask the
 * launcher for a home-screen shortcut. Instance methods use the context given to the constructor
 * to read free memory, format byte counts, and sort ProcessManager's apps against the saved
 * "setting_white" table, matched by app name.
 */
package com.g365.accelerate.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.g365.accelerate.AppInfo;
import com.g365.accelerate.ProcessManager;
import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerateoxu.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 该类封装了系统的状态信息
 */
public final class SystemInfo {

	/**
	 * Needed only by the instance methods, since the static ones take their own context.
	 */
	private  Context context=null;

	 public SystemInfo(Context context){
		 this.context = context;
	 }
	/**
	 * 远程下载一个表示整数的txt，然后返回该整数值
	 */
	public static int fetchRemoteInt(String address,Context context) {
		// Stays 0 when the network is down, the request or parse fails, or the body is not a
		// positive number: "15" gives 15, and "-3" or "abc" give 0.
		int result = 0;

		try {
			// 网络可用，进行连接服务器
			if (NetworkUtil.isNetworkAvailable(context)) {
				final HttpClient httpClient = new DefaultHttpClient();
				final HttpGet httpGet = new HttpGet(address);
				final ResponseHandler<String> responseHandler = new BasicResponseHandler();
				String response;
				try {
					response = httpClient.execute(httpGet, responseHandler);
				} finally {
					// Shutting the connection manager down in finally releases the client whether
					// or not execute threw.
					httpClient.getConnectionManager().shutdown();
				}
				int csum = Integer.parseInt(response);
				if (csum > 0) {
					result = csum;
				}
			} else {
				// 网络不可用，提示用户
				Toast.makeText(context, "无网络！", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获得系统的总内存
	 * 
	 * @return 系统的总内存
	 */
	public static long getTotalMemory() {
		long totalMemorySize = 0;
		String line = null;
		try {
			final FileReader localReader = new FileReader("/proc/meminfo");
			final BufferedReader reader = new BufferedReader(localReader, 2048);
			line = reader.readLine();
			line = line.substring(line.indexOf("MemTotal:"));
			reader.close();
			// Every non-digit run is stripped and the kB figure scaled by 1024, so "MemTotal:
			// 2048000 kB" becomes 2048000 * 1024 = 2097152000 bytes.
			totalMemorySize = Integer.parseInt(line.replaceAll("\\D+", "")) * 1024L;
		} catch (IOException e) {
			totalMemorySize = 0;
			e.printStackTrace();
		}
		return totalMemorySize;
	}

	/**
	 * 加载init.xml文件。
	 * 
	 * @param context
	 *            上下文
	 * @return 配置信息
	 */
	public static ProductConfig loadInitConfig(final Context context) {

		ProductConfig productConfig = null;

		byte[] buffer = new byte[1024];

		try {
			InputStream inputStream = context.getResources().getAssets().open("init.xml");

			// Each chunk of up to 1024 bytes builds a fresh ProductConfig, so the result comes
			// from the last chunk and every tag pair must lie inside it. A missing tag makes
			// indexOf return -1, substring throw, and the method return null.
			for (int n = 0; -1 != (n = inputStream.read(buffer));) {
				String content = new String(buffer, 0, n);
				productConfig = new ProductConfig();
				// The value runs from just past the opening tag up to the closing tag, so
				// <product>x</product> gives "x".
				productConfig.setProduct(content.substring(content
						.indexOf("<product>")
						+ "<product>".length(), content.indexOf("</product>")));
				productConfig.setChannel(content.substring(content
						.indexOf("<chanel>")
						+ "<chanel>".length(), content.indexOf("</chanel>")));
				productConfig.setType(content.substring(content.indexOf("<type>")
						+ "<type>".length(), content.indexOf("</type>")));
			}
			inputStream.close();

		} catch (final Exception e) {
			// Any failure, including an asset that cannot be opened, yields null rather than a
			// partly filled config.
			productConfig = null;
			e.printStackTrace();
		}
		return productConfig;
		
	}
	/**
	 * 将数据库中的数据遍历，返回List对象
	 * 
	 * @param context
	 *            上下文
	 * @param tableName
	 *            数据表名字
	 * @return List对象
	 */
	public static List<AppInfo> loadAppsFromTable(Context context, String tableName) {
		List<AppInfo> entries = new ArrayList<AppInfo>();
		// 获得一个Manager.db数据库辅助对象
		WhiteListDbHelper dbHelper = new WhiteListDbHelper(context, "Manager.db");
		// 获得一个可读的数据库对象
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 执行query()函数返回Cursor
		Cursor cursor = db.query(tableName, null, null, null, null, null, null);
		// Adds one AppInfo for each row whose wl_pkName is still installed. Rows for packages the
		// PackageManager does not know are logged and skipped, so the list can be shorter than the
		// table.
		while (cursor.moveToNext()) {
			// 获得wl_pkName字段的值，并把它赋给String型的pkName对象
			String pkName = cursor.getString(cursor.getColumnIndex("wl_pkName"));
			PackageInfo packageInfo = null;
			try {
				// 试图获得pkName这个软件的包
				PackageManager pm = context.getPackageManager();
				packageInfo = pm.getPackageInfo(pkName,0);
				// 获得当前应用程序的应用名称
				String appName = (String) packageInfo.applicationInfo.loadLabel(pm);
				// 获得当前应用程序的图标
				Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
				AppInfo appInfo = new AppInfo(icon, appName);
				appInfo.setPackageName(pkName);
				// 将appInfo对象添加到entries对象中去
				entries.add(appInfo);
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// 关闭cursor对象.释放资源
		cursor.close();
		// 关闭db对象.释放资源
		db.close();
		// 返回entries对象
		return entries;
	}
	/**
	 * 获取可用内存
	 * @return 所需的可用内存
	 */
	public long getAvailableMemory() {
		// Reads the system-wide free memory figure, in bytes, into a fresh MemoryInfo.
		ActivityManager am = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * 获取可用的内存大小
	 * 
	 * @return 可用的内存大小，文本格式
	 */
	public String getAvailableMemoryText() {
		return formatSize(getAvailableMemory());
	}

	/**
	 * 格式化文件大小<br>
	 * 根据文件大小，以合适的单位格式化
	 * 
	 * @param size
	 *            文件大小，为字节单元
	 * @return 格式化后的文本
	 */
	public final String formatSize(final long size) {
		// Picks a unit that fits the size, such as KB or MB, in the locale of the context.
		return Formatter.formatFileSize(context, size);
	}


	/**
	 * 获取不在白名单中的应用列表
	 * 
	 * @param appManager
	 *            该对象是ProcessManager类的对象，它封装了系统信息的一些操作
	 * @return 不在白名单中的应用列表
	 */
	public final List<AppInfo> getNonWhitelistedApps(ProcessManager appManager) {
		List<AppInfo> nonWhitelistApps = new ArrayList<AppInfo>();
		List<AppInfo> allApps = appManager.getKillableApps(context);
		List<AppInfo> savedWhitelist = loadAppsFromTable(context, "setting_white");
		// Walking allApps from the end puts the result in reverse order. An app counts as
		// whitelisted when its app name, not its package name, equals the name of any saved entry.
		for (int i = allApps.size() - 1; i >= 0; i--) {
			boolean isExist = false;
			for (int j = 0; j < savedWhitelist.size(); j++) {
				if (allApps.get(i).getAppName().equals(
						savedWhitelist.get(j).getAppName())){
					isExist = true;
				}
			}
			if (!isExist) {
				nonWhitelistApps.add(allApps.get(i));
			}
		}
		// Empties the list that getKillableApps returned once the filtered copy is built.
		allApps.clear();
		return nonWhitelistApps;
	}
	/**
	 * 从列表中删除已勾选且不在白名单中的软件
	 * 
	 * @param nonWhitelistApps
	 *            非白名单列表
	 */
	public final void removeNonWhitelisted(List<AppInfo> nonWhitelistApps) {
		List<AppInfo> savedWhitelist = loadAppsFromTable(context, "setting_white");
		// Iterating backwards keeps remove(i) from shifting entries still to be visited. Only
		// checked apps whose names are absent from the saved list are dropped, in place.
		for (int i = nonWhitelistApps.size() - 1; i >= 0; i--) {
			if (nonWhitelistApps.get(i).getCheckedBox()) {
				boolean isExist = false;
				for (int j = 0; j < savedWhitelist.size(); j++) {
					if (nonWhitelistApps.get(i).getAppName()
							.equals(savedWhitelist.get(j).getAppName())){
						isExist = true;
					}
				}
				if (!isExist) {
					nonWhitelistApps.remove(i);
				}
			}
		}
	}
	/**
	 * 获得系统的总内存
	 * 
	 * @return 系统的总内存
	 */
	public static long getTotalMemoryBytes() {
		long mTotal = 0;
		try {
			FileReader localReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(localReader, 8192);
			String content = reader.readLine();
			// Splits the first line on whitespace, so "MemTotal: 2048000 kB" puts the kB value at
			// index 1, which is then scaled to bytes; an IOException leaves 0.
			String[] array = content.split("\\s+");
			for (String item : array) {
				// Logs every token, using the whole first line as its tag.
				Log.i(content, item + "\t");
			}
			mTotal = Integer.parseInt(array[1]) * 1024L;
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Math.abs(mTotal);
	}
	
	/**
	 * 创建快捷方式
	 * 
	 * @param context
	 *            上下文
	 */
	public static void createShortcut(Context context) {
		
		// The same "abc" preferences file holds the isArrow flag that WhiteList reads.
		SharedPreferences prefs = context.getSharedPreferences("abc",
				Activity.MODE_PRIVATE);

		Intent intent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式应该开启的应用，这里是我们的主App的包名
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, context
				.getPackageManager().getLaunchIntentForPackage(
						context.getPackageName()));
		// 快捷方式的名称
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context
				.getString(R.string.app_name));
		// Setting duplicate to false asks the launcher not to add a second copy of the shortcut.
		intent.putExtra("duplicate", false);
		int id = R.drawable.tb;

		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
				.fromContext(context, id));

		// 发送广播以便创建
		context.sendBroadcast(intent);

		// 已经创建过快捷方式了
		prefs.edit().putBoolean("creat", false).commit();

	}
}
