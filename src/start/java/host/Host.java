package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Button;

import com.zenranex.nkm.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Plays Android's and Unity's part around MainActivity under Robolectric: launches the activity,
 * runs the main looper and the background tasks until quiet, and presses what a dialog shows.
 */
public class Host {

	/**
	 * Counts tasks handed to the executor and not yet finished; runUntilQuiet waits for zero.
	 */
	private static final AtomicInteger backgroundTasks = new AtomicInteger();

	public static MainActivity launch() {
		// Must come before setup so tasks started while the activity is created are counted.
		countBackgroundTasks();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Has AsyncTasks run on AsyncTask's serial executor as ever, counting those not yet done. */
	public static void countBackgroundTasks() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			backgroundTasks.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					// Kept in finally so a task that throws still lowers the count; otherwise
					// runUntilQuiet would wait until its timeout.
					backgroundTasks.decrementAndGet();
				}
			});
		});
	}

	/** Runs the main looper, delayed messages included, and the background tasks until all are done. */
	public static void runUntilQuiet() throws InterruptedException {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Wall-clock limit, so a task that never ends fails the run instead of hanging it.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			main.runToEndOfTasks();
			// Checked after running the looper, since a finished task may have posted new
			// main-looper work.
			if (backgroundTasks.get() == 0 && main.isIdle())
				return;
			Thread.sleep(10);
		}
		throw new IllegalStateException("still busy after 30 s");
	}

	/** Presses the button or list item with this text on the dialog showing. */
	public static void tap(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Newest dialog first, so when two dialogs show the same text, the top one is pressed.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (!(shown.get(i) instanceof AlertDialog) || !shown.get(i).isShowing())
				continue;
			AlertDialog dialog = (AlertDialog) shown.get(i);
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
					DialogInterface.BUTTON_NEUTRAL }) {
				Button button = dialog.getButton(which);
				if (button != null && text.contentEquals(button.getText())) {
					button.performClick();
					return;
				}
			}
			ShadowAlertDialog shadow = shadowOf(dialog);
			CharSequence[] items = shadow.getItems();
			for (int item = 0; items != null && item < items.length; item++)
				if (text.contentEquals(items[item])) {
					shadow.clickOnItem(item);
					return;
				}
		}
		throw new IllegalArgumentException("no button or item \"" + text + "\" on a dialog showing");
	}

	public static String asset(String name) throws IOException {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
