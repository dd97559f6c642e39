/*
 * Adds nothing to ShareActivity, so it inherits the Umeng share setup and the Unity result bridge
 * unchanged.
 */
package com.zenranex.nkm;

import android.os.Bundle;

public class MainActivity extends ShareActivity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
