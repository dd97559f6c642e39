/*
 * Stand-in for the Duoku channel SDK's pay center screen; DkPlatform.invokeActivity answers in its place.
 */
package com.duoku.platform.ui;

import android.app.Activity;

public class DKPaycenterActivity extends Activity {
}
