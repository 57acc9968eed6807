/*
 * Stand-in for the X5 core, Tencent's browser engine that the TBS SDK downloads onto a device and
 * that can't be had here: a Robolectric shadow of TbsVideo that answers the core is present, so
 * the SDK's own openVideo runs. Everything else of TbsVideo is the real SDK's.
 */
package com.lt.plugin.x5;

import android.content.Context;

import com.tencent.smtt.sdk.TbsVideo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TbsVideo.class)
public class ShadowTbsVideo {

    /**
     * Always true and ignores the context, unlike the TBS SDK, which answers true only when the X5
     * core is usable on the device.
     */
    @Implementation
    protected static boolean canUseTbsPlayer(Context context) {
        return true;
    }
}
