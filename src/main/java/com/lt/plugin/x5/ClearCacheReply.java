/*
 * Reports success to the callback of a finished ClearCacheTask.
 */
package com.lt.plugin.x5;

import com.lt.plugin.CallbackUtils;

class ClearCacheReply implements Runnable {
    final ClearCacheTask task;

    ClearCacheReply(ClearCacheTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CallbackUtils.reply(true, task.callback);
    }
}
