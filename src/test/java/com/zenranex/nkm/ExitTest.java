/*
 * Drives MainActivity.ExitGame twice through its confirm dialog. 取消 must close the dialog and
 * leave the activity and the Duoku platform running. 确定 must make DkPlatform log destroy and
 * finish the activity. No SwitchAccount may reach the game either way.
 */
package com.zenranex.nkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.duoku.platform.DkPlatform;

import host.Host;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void exitGameAsksAndOnlyItsPositiveButtonTearsDownAndFinishes() throws Exception {
		MainActivity activity = Host.launch();
		Host.runUntilQuiet();

		activity.ExitGame();
		Host.runUntilQuiet();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Host.tap("取消");
		Host.runUntilQuiet();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// DkPlatform's teardown shows only as this log line under its tag, so its absence proves
		// that cancelling skipped it.
		assertFalse(UnityMessages.logged(DkPlatform.TAG, "destroy"));

		activity.ExitGame();
		Host.runUntilQuiet();
		Host.tap("确定");
		Host.runUntilQuiet();
		assertTrue(UnityMessages.logged(DkPlatform.TAG, "destroy"));
		assertTrue(activity.isFinishing());
		assertEquals(Collections.emptyList(), UnityMessages.of("NPlatformHelper", "SwitchAccount"));
	}
}
