/*
 * Stand-in for the Duoku channel SDK's sign-in screen; DkPlatform.invokeActivity answers in its place.
 */
package com.duoku.platform.ui;

import android.app.Activity;

public class DKContainerActivity extends Activity {
}
