package com.lt.plugin;

import android.app.Activity;

/**
 * 宿主界面: the host's activity, handed to every plug-in call.
 */
public class HostActivity extends Activity {
}
