/*
 * Robolectric tests that call PX5's plug-in methods by reflection, as the host would, and collect
 * each reply through a callback into a list. setUp builds a fresh Host activity with external
 * storage mounted. call() then invokes one method, drains the loopers and requires exactly one
 * reply. Host records which thread last asked for the files folder, so the cache tests can check
 * that folder work ran off the main thread. The cache tests write zero-filled files under
 * VideoCache in internal and external storage, then compare summed sizes or check that the folders
 * were emptied.
 */
package com.lt.plugin.x5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lt.plugin.HostActivity;
import com.lt.plugin.PluginCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PX5Test {
    /** Notes the thread that last asked for the files folder. */
    public static class Host extends HostActivity {
        /**
         * Null until getFilesDir is first called; each call overwrites it, so it holds only the
         * most recent caller.
         */
        Thread filesThread;

        @Override
        public File getFilesDir() {
            filesThread = Thread.currentThread();
            return super.getFilesDir();
        }
    }

    private Host ui;
    private PX5 px5;
    /**
     * Shared by call() and the tests that invoke PX5 directly; the callback appends every reply
     * here.
     */
    private final List<Object> replies = new ArrayList<>();
    private final PluginCallback callback = replies::add;

    @Before
    public void setUp() {
        // Mounted, so the external VideoCache folder is counted; one test switches to removed
        // midway.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ui = Robolectric.buildActivity(Host.class).setup().get();
        px5 = new PX5();
    }

    /**
     * Looks the method up by name with the three-parameter plug-in signature. Zero replies or a
     * second reply both fail the size check.
     */
    private Object call(String method, String json) throws Exception {
        replies.clear();
        PX5.class.getMethod(method, JSONObject.class, HostActivity.class, PluginCallback.class)
                .invoke(px5, new JSONObject(json), ui, callback);
        idle();
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    /** Lets the cache tasks' worker finish, then runs what it posted to the UI thread. */
    static void idle() {
        // Every looper is idled first and the main looper once more last, so results the worker
        // posted after the main looper's turn in this loop still run.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File internal() {
        return new File(ui.getFilesDir(), "VideoCache");
    }

    private File external() {
        return ui.getExternalFilesDir("VideoCache");
    }

    private void write(File dir, String name, int bytes) throws Exception {
        // mkdirs creates any missing parents, so passing a "sub" folder nests it under VideoCache.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void enabledStateIsSavedAndReadBack() throws Exception {
        // A fresh PX5 reads -1 before anything has been saved.
        assertEquals(-1, new PX5().loadState(ui));
        String[] params = {"{\"s\":1}", "{\"s\":0}", "{\"s\":5}", "{}"};
        // Each set replies true. Only 0 and 1 read back as given; {"s":5} and a missing s both
        // read back as -1.
        int[] saved = {1, 0, -1, -1};
        for (int i = 0; i < params.length; i++) {
            assertEquals(true, call("setEnabledState", params[i]));
            assertEquals(saved[i], call("getEnabledState", "{}"));
        }
        call("setEnabledState", "{\"s\":1}");
        // A new PX5 instance reads 1, so the state outlives the instance that saved it.
        assertEquals(1, new PX5().loadState(ui));
    }

    @Test
    public void playVideoNeedsUrlAndX5Core() throws Exception {
        // Both an empty url and a valid url without the ShadowTbsVideo shadow reply false and
        // start no activity.
        assertEquals(false, call("playVideo", "{\"url\":\"\"}"));
        assertEquals(false, call("playVideo", "{\"url\":\"https://example.com/v.mp4\"}"));
        assertNull(shadowOf(ui).getNextStartedActivity());
    }

    @Test
    @Config(shadows = ShadowTbsVideo.class, instrumentedPackages = "com.tencent.smtt.sdk")
    public void playVideoOpensTbsPlayerWithUrl() throws Exception {
        String url = "https://example.com/v.mp4";
        assertEquals(true, call("playVideo", "{\"url\":\"" + url + "\"}"));
        Intent intent = shadowOf(ui).getNextStartedActivity();
        assertEquals("com.tencent.smtt.tbs.video.PLAY", intent.getAction());
        // The url is checked by substring of the extras because the extra's key is not asserted.
        assertTrue(intent.getExtras().toString().contains(url));
    }

    @Test
    public void videoCacheSizeSumsFoldersOffTheUiThread() throws Exception {
        write(internal(), "a.mp4", 1000);
        write(new File(internal(), "sub"), "b.mp4", 24);
        write(external(), "c.mp4", 300);
        px5.videoCacheSize(new JSONObject(), ui, callback);
        // There is no reply before idle, which shows the size is computed asynchronously.
        assertTrue(replies.isEmpty());
        idle();
        // 1000 + 24 (nested sub folder) + 300 (external) = 1324, replied as a string.
        assertEquals("1324", replies.get(0));
        assertNotSame(Looper.getMainLooper().getThread(), ui.filesThread);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With external storage removed, only internal counts: 1000 + 24 = 1024.
        assertEquals("1024", call("videoCacheSize", "{}"));
    }

    @Test
    public void clearVideoCacheEmptiesAndKeepsFolders() throws Exception {
        write(new File(internal(), "sub"), "a.mp4", 10);
        write(external(), "b.mp4", 10);
        assertEquals(true, call("clearVideoCache", "{}"));
        assertNotSame(Looper.getMainLooper().getThread(), ui.filesThread);
        // An empty array rather than null shows the folder itself still exists.
        assertArrayEquals(new String[0], internal().list());
        assertArrayEquals(new String[0], external().list());
    }

    @Test
    public void clearCacheEmptiesFoldersWithoutReply() throws Exception {
        write(internal(), "a.mp4", 10);
        write(external(), "b.mp4", 10);
        px5.clearCache(ui);
        idle();
        assertEquals(0, internal().list().length + external().list().length);
        // clearCache takes no callback, so nothing may land in replies.
        assertTrue(replies.isEmpty());
    }
}
