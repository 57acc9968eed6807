/*
 * Exposes the X5 enabled state, video playback and video cache upkeep to the host. The enabled
 * state is stored in the plg_x5 preferences and cached in a synchronized field. Cache size and
 * cache clearing share one lazily started worker thread, where their tasks run in posting order
 * before answering on the UI thread.
 */
package com.lt.plugin.x5;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lt.plugin.CallbackUtils;
import com.lt.plugin.HostActivity;
import com.lt.plugin.Plugin;
import com.lt.plugin.PluginCallback;
import com.tencent.smtt.sdk.TbsVideo;

import org.json.JSONObject;

public class PX5 implements Plugin {

    /**
     * -2 means the value has not been read yet; saveState never stores -2, since any value other
     * than 1 or 0 becomes -1.
     */
    private int state = -2; //未加载
    private Handler workHandler;

    /**
     * 保存X5内核启用状态，1 和 0 以外的值按 -1 保存
     */
    public synchronized boolean saveState(Context context, int value) {
        if (value != 1 && value != 0) {
            value = -1;
        }

        context.getSharedPreferences("plg_x5", Context.MODE_PRIVATE)
                .edit().putInt("state", value).apply();
        state = value;

        return true;
    }

    @Override
    public synchronized int loadState(Context context) {
        // The first call reads the stored value, or -1 if none was saved; later calls return the
        // field.
        if (state == -2) {

            state = context.getSharedPreferences("plg_x5", Context.MODE_PRIVATE)
                    .getInt("state", -1);
        }
        return state;
    }

    public void setEnabledState(JSONObject params, HostActivity ui, PluginCallback callback) {
        // A missing or non-numeric s becomes -1, so both {"s":5} and {} save -1.
        CallbackUtils.reply(saveState(ui, params.optInt("s", -1)), callback);
    }

    public void getEnabledState(JSONObject params, HostActivity ui, PluginCallback callback) {
        CallbackUtils.reply(loadState(ui), callback);
    }

    public void playVideo(JSONObject params, HostActivity ui, PluginCallback callback) {
        String url = params.optString("url");

        // An empty url or an unusable TBS player replies false without opening anything.
        boolean canPlay = !TextUtils.isEmpty(url)
                && TbsVideo.canUseTbsPlayer(ui);

        if (canPlay) {
            TbsVideo.openVideo(ui, url);
        }
        CallbackUtils.reply(canPlay, callback);
    }

    public synchronized void videoCacheSize(JSONObject params, HostActivity ui, PluginCallback callback) {
        // The handler is created lazily on a worker thread, so the cache tasks' file work stays off
        // the UI thread; they post their replies back to it.
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("plg_x5");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        workHandler.post(new CacheSizeTask(this, ui, callback));
    }

    public synchronized void clearVideoCache(JSONObject params, HostActivity ui, PluginCallback callback) {
        // This reuses the single worker thread, so a size query posted after a clear sees the
        // emptied folders.
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("plg_x5");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        workHandler.post(new ClearCacheTask(this, ui, callback));
    }

    @Override
    public void clearCache(HostActivity ui) {
        // Null params and callback make the task delete without replying.
        clearVideoCache(null, ui, null);
    }
}
