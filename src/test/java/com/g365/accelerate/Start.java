package com.g365.accelerate;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.g365.accelerate.util.SystemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServerProcess;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs the launcher screen in Robolectric, the host here, with the
 * stand-in server up and a few running apps on the device, prints what the screen shows and
 * saves target/screenshot.png. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		StubServerProcess server = StubServerProcess.start();
		// The device's clock starts in 1970 under Robolectric; it gets today's date.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		ShadowProcessMemory.addLauncher(RuntimeEnvironment.getApplication());
		ShadowProcessMemory.runApp(RuntimeEnvironment.getApplication(), "com.example.browser", "浏览器", 2101, 48000);
		ShadowProcessMemory.runApp(RuntimeEnvironment.getApplication(), "com.example.music", "音乐播放器", 2102, 23500);
		ShadowProcessMemory.runApp(RuntimeEnvironment.getApplication(), "com.example.weather", "天气", 2103, 9200);

		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = SystemInfo.getTotalMemory() * 2 / 5;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		AccelerateActivity activity = Robolectric.buildActivity(AccelerateActivity.class).setup().get();
		for (int i = 0; i < 50 && activity.processes.isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(1000);
		// Lets the dial's animation run to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("== main screen ==");
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screenshot.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== a dialog shows over it ==");
			print(dialog.getWindow().getDecorView());
		}
		System.out.println("== screenshot: " + png.getAbsolutePath());
		System.out.println("== stand-in server saw ==\n" + server.output());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
