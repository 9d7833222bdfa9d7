package com.prirevo.activity;

import android.app.Activity;

/**
 * 所有界面的基类; orientation and full screen are set in the manifest.
 */
public class BaseActivity extends Activity {
}
