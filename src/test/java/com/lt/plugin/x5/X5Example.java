/*
 * Scripted run of PX5 driven by a text file of calls. Each line that is not blank and does not
 * start with # names a command and an optional rest. "file internal|external NAME BYTES" writes a
 * zero-filled cache file, loadState prints its return value, and clearCache runs with no reply.
 * Any other word is taken as a PX5 method name and invoked by reflection with the rest as JSON
 * params. After each line the loopers are drained, and the line is printed with its reply and any
 * activity it started.
 */
package com.lt.plugin.x5;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.lt.plugin.HostActivity;
import com.lt.plugin.PluginCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: loads PX5 on a HostActivity and makes the calls read from the file named by
 * -Dcalls, printing each call's reply. The device has external storage mounted and the X5 core
 * installed (stubs/ShadowTbsVideo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTbsVideo.class, instrumentedPackages = "com.tencent.smtt.sdk")
public class X5Example {

    @Test
    public void run() throws Exception {
        // Without -Dcalls the run fails at once.
        String calls = System.getProperty("calls");
        if (calls == null) {
            throw new IllegalArgumentException("name the calls file with -Dcalls=FILE");
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HostActivity ui = Robolectric.buildActivity(HostActivity.class).setup().get();
        PX5 px5 = new PX5();

        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // A limit of 2 keeps the JSON rest intact even if it contains spaces.
            String[] words = line.split("\\s+", 2);
            List<Object> replies = new ArrayList<>();
            PluginCallback callback = replies::add;
            String done = null;

            if (words[0].equals("file")) {
                String[] args = words[1].split("\\s+");
                // Any word other than "internal" selects the external folder.
                File dir = args[0].equals("internal")
                        ? new File(ui.getFilesDir(), "VideoCache")
                        : ui.getExternalFilesDir("VideoCache");
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(dir, args[1]))) {
                    out.write(new byte[Integer.parseInt(args[2])]);
                }
                done = "written";
            } else if (words[0].equals("loadState")) {
                done = "returned " + px5.loadState(ui);
            } else if (words[0].equals("clearCache")) {
                px5.clearCache(ui);
            } else {
                // With no rest on the line, an empty JSON object is passed.
                JSONObject params = new JSONObject(words.length > 1 ? words[1] : "{}");
                PX5.class.getMethod(words[0], JSONObject.class, HostActivity.class, PluginCallback.class)
                        .invoke(px5, params, ui, callback);
            }
            // Draining the loopers first lets asynchronous replies arrive before the line is
            // printed.
            PX5Test.idle();

            StringBuilder out = new StringBuilder(line).append(" -> ");
            // For example, "clearCache" prints "clearCache -> no reply", because only commands
            // that set done or add a reply show a result.
            out.append(done != null ? done : replies.isEmpty() ? "no reply" : "reply " + replies);
            // getNextStartedActivity consumes the intent, so each started activity is reported
            // once, on the line that started it.
            Intent started = shadowOf(ui).getNextStartedActivity();
            if (started != null) {
                out.append("; started ").append(started.getAction());
                Bundle extras = started.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        out.append(' ').append(key).append('=').append(extras.get(key));
                    }
                }
            }
            System.out.println(out);
        }
    }
}
