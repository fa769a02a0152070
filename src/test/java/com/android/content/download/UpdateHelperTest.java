package com.android.content.download;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.android.content.RecommendHelper;
import com.android.content.db.AppDatabase;
import com.android.content.model.RecommendInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServerProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the recommendation and update part rests on. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
	private StubServerProcess server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StubServerProcess.start();
		app = RuntimeEnvironment.getApplication();
		UpdateHelper.initUrls();
	}

	@Test
	public void storedValuesEncodeReversiblyAndNullStaysNull() {
		assertNull(UpdateHelper.encodeWithKey(null));
		assertNull(UpdateHelper.decodeWithKey(null));
		// Lengths 1 to 6 take every padding of the part's own Base64; the empty string too.
		String[] values = {"", "h", "ht", "htt", "http", "http:", "http:/", "http://api.appstore.example/files/天气.png"};
		for (String value : values) {
			String encoded = UpdateHelper.encodeWithKey(value);
			if (value.length() > 0) {
				assertNotEquals(value, encoded);
			}
			assertEquals(value, UpdateHelper.decodeWithKey(encoded));
		}
	}

	@Test
	public void randomIntCoversZeroToMaxInclusive() {
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 300; i++) {
			seen[UpdateHelper.randomInt(2)] = true;
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
		assertEquals(0, UpdateHelper.randomInt(0));
	}

	@Test
	public void requestsPostTheFormAndFailuresReachTheCallerAsErrorOrNoFile() throws Exception {
		final AtomicReference<String> answer = new AtomicReference<String>();
		Bundle params = new Bundle();
		params.putString("code", "天气 & 雨");
		// sync: the answer is there when execute returns.
		new HttpRequest(app, params, UpdateHelper.baseUrl + "register.php", true).execute(answer::set);
		assertTrue(Long.parseLong(answer.get()) > 0);
		assertTrue(server.output().contains("POST /register.php | code=天气 & 雨 -> 200"));

		new HttpRequest(app, params, UpdateHelper.baseUrl + "files/missing.png", true).execute(answer::set);
		assertEquals("error", answer.get());

		// A failed download leaves no file, not even an earlier one, so no caller takes it as done.
		File target = new File(app.getCacheDir(), "missing.png");
		Files.write(target.toPath(), new byte[] {1, 2, 3});
		final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
		UpdateHelper.downloadFile(UpdateHelper.baseUrl + "files/missing.png", target.getPath(), new AsyncTaskBase() {
			@Override
			public void onResult(Object... values) {
				result.set(values);
			}
		});
		assertEquals(target, result.get()[0]);
		assertFalse(target.exists());
	}

	@Test
	public void anEmptyRecommendationListKeepsTheStoredOnesAndStillRunsOnDone() throws Exception {
		File list = new File(server.dataDir(), "data/recommend.json");
		byte[] served = Files.readAllBytes(list.toPath());
		AppDatabase.saveRecommendations(app, Collections.singletonList(new RecommendInfo(new JSONObject(
				"{\"id\": \"9\", \"name\": \"旧推荐\", \"image_tan\": \"i\", \"url\": \"u\", \"intro\": \"\", \"packname\": \"p\", \"sdkcode\": \"8\"}"))));
		RecommendHelper.getPrefs(app).put("key_id", 5L);
		try {
			Files.write(list.toPath(), "[]".getBytes("UTF-8"));
			final AtomicBoolean done = new AtomicBoolean();
			UpdateManager.showPopup(app, () -> done.set(true));
			for (int i = 0; i < 100 && !done.get(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(done.get());
			assertEquals("旧推荐", AppDatabase.getRecommendations(app).get(0).name);
		} finally {
			Files.write(list.toPath(), served);
		}
	}
}
