/*
 * Deletes the internal VideoCache folder and, when external storage is mounted, the external one,
 * off the UI thread, then reports on the UI thread through ClearCacheReply.
 */
package com.lt.plugin.x5;

import android.os.Environment;

import com.lt.plugin.FileUtils;
import com.lt.plugin.HostActivity;
import com.lt.plugin.PluginCallback;

import java.io.File;

class ClearCacheTask implements Runnable {
    final HostActivity host;
    final PluginCallback callback;

    ClearCacheTask(PX5 plugin, HostActivity ui, PluginCallback callback) {
        this.host = ui;
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtils.delete(new File(host.getFilesDir(), "/VideoCache"), false);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileUtils.delete(host.getExternalFilesDir("VideoCache"), false);
        }
        // A null callback, as passed by PX5.clearCache, skips the reply.
        if (callback != null) {
            host.runOnUiThread(new ClearCacheReply(this));
        }
    }
}
