/*
 * Measures the video cache off the UI thread by summing the internal VideoCache folder and, when
 * external storage is mounted, the external one, then posts the total to the UI thread through
 * CacheSizeReply.
 */
package com.lt.plugin.x5;

import android.os.Environment;

import com.lt.plugin.FileUtils;
import com.lt.plugin.HostActivity;
import com.lt.plugin.PluginCallback;

import java.io.File;

class CacheSizeTask implements Runnable {
    final HostActivity host;
    final PluginCallback callback;

    CacheSizeTask(PX5 plugin, HostActivity ui, PluginCallback callback) {
        this.host = ui;
        this.callback = callback;
    }

    @Override
    public void run() {
        long size = FileUtils.getSize(new File(host.getFilesDir(), "/VideoCache"));
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += FileUtils.getSize(host.getExternalFilesDir("VideoCache"));
        }

        // The reply runs on the UI thread, so the callback is answered there.
        host.runOnUiThread(new CacheSizeReply(this, size));
    }
}
