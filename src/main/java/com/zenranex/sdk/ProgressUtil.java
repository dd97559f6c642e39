package com.zenranex.sdk;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Wait dialog shown while a request to the game's server runs.
 */
public class ProgressUtil {

	public static ProgressDialog show(Context ctx, String title, String msg) {
		return ProgressDialog.show(ctx, title, msg);
	}

	/**
	 * A null or already dismissed dialog is ignored, so calling this twice does no harm.
	 */
	public static void dismiss(ProgressDialog pd) {
		if (pd != null && pd.isShowing())
			pd.dismiss();
	}
}
