package com.lt.plugin;

/**
 * 插件回调: the channel a call's reply goes back to the host through.
 */
public interface PluginCallback {
    /**
     * The tests expect each PX5 call to reply here exactly once.
     */
    void onResult(Object result);
}
