/*
 * Tests MainActivity's start-up. The splash dialog shows the asset image and hides after exactly
 * splash_time ms from the config. The SDK reads its game key, and landscape orientation goes into
 * Duoku's settings. setScreenBrightness reaches the window. Without its config files the activity
 * still starts but reports init failure and ignores pay.
 */
package com.zenranex.nkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;

import host.Host;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashShowsTheAssetImageForSplashTimeAndTheSdkReadsItsConfig() throws Exception {
		MainActivity activity = Host.launch();

		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		ImageView image = splash.findViewById(activity.getResources().getIdentifier("imageview", "id", activity.getPackageName()));
		BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
		assertEquals(64, drawable.getBitmap().getWidth());
		assertEquals(36, drawable.getBitmap().getHeight());

		int splashTime = activity.config().getInt("splash_time");
		// Advancing the paused main looper one millisecond short of splash_time leaves the dialog
		// up, and the next millisecond hides it, pinning the hide delay to splash_time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splashTime - 1));
		assertTrue(splash.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertFalse(splash.isShowing());

		// The key comes from ljsdk.cfg, which Crypto.decrypt returns unchanged, so the plain JSON
		// asset is read as is.
		assertEquals("gamekey0123456789", activity.sdk().getGameKey());
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE, DkPlatform.getSettings().getOrient());
	}

	@Test
	public void setScreenBrightnessSetsTheWindowsBrightness() {
		MainActivity activity = Host.launch();
		activity.setScreenBrightness(0.4f);
		assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0f);
	}

	/** MainActivity in an app whose assets lack platform.cfg and ljsdk.cfg. */
	public static class WithoutConfig extends MainActivity {
		@Override
		public AssetManager getAssets() {
			// A new AssetManager is not the application's, so neither config file is read from the
			// app's assets.
			return new AssetManager();
		}
	}

	@Test
	public void withoutItsConfigFilesTheActivityStartsInitFailsAndPayAsksNothing() throws Exception {
		// The executor is overridden here because the activity is built directly and not through
		// Host.launch. runUntilQuiet counts only tasks started after this call.
		Host.countBackgroundTasks();
		WithoutConfig activity = Robolectric.buildActivity(WithoutConfig.class).setup().get();
		assertTrue(UnityMessages.logged("LJ:BaseActivity", "onInitFailed"));

		activity.PayForCoinAsyn(PayTest.ITEM);
		Host.runUntilQuiet();
		assertTrue(UnityMessages.of("NPlatformHelper", "PayResult").isEmpty());
	}
}
