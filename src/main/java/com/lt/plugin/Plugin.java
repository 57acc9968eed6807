package com.lt.plugin;

import android.content.Context;

/**
 * 插件接口: the calls the host makes on a plug-in itself.
 */
public interface Plugin {
    /**
     * Reads the plug-in's saved state.
     */
    int loadState(Context context);

    /**
     * Clears what the plug-in has cached.
     */
    void clearCache(HostActivity ui);
}
