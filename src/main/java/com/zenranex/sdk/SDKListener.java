/*
 * Groups two callback interfaces, for activity results and for Bundle-carrying request
 * completions.
 */
package com.zenranex.sdk;

import android.content.Intent;
import android.os.Bundle;

public class SDKListener {
	public interface IOnActivityResult {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	public interface IRequestListener {
		void onfinish(Bundle data);
	}

}
