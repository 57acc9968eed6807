/*
 * Lifecycle callbacks a plugin receives, following an Android screen's lifecycle, plus the view
 * showing the plugin.
 */
package com.lt.plugin;

import android.content.res.Configuration;
import android.view.View;

/**
 * 插件生命周期回调
 */
public interface PluginLifecycle {
    void onResume();
    void onStart();
    void onPause();
    void onStop();
    void onDestroy();
    void onConfigurationChanged(Configuration newConfig);
    
    /**
     * 返回插件界面
     */
    View getView();
}
