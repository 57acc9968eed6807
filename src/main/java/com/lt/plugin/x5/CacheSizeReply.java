/*
 * Hands a measured video cache size, as a decimal string, to the callback of the task that
 * measured it.
 */
package com.lt.plugin.x5;

import com.lt.plugin.CallbackUtils;

class CacheSizeReply implements Runnable {
    final long size;
    final CacheSizeTask task;

    CacheSizeReply(CacheSizeTask task, long size) {
        this.task = task;
        this.size = size;
    }

    @Override
    public void run() {
        CallbackUtils.reply(String.valueOf(size), task.callback);
    }
}
