package com.dalvevex.arbactivity;

import android.app.Activity;

/**
 * Base of the plain screens, such as settings.
 */
public class ArbBaseActivity extends Activity {
}
