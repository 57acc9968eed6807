package com.lt.plugin;

public final class CallbackUtils {

    private CallbackUtils() {
    }

    /**
     * Hands the value on to the callback unchanged.
     */
    public static void reply(Object value, PluginCallback callback) {
        // A null callback throws NullPointerException; a null value is passed on as is.
        callback.onResult(value);
    }
}
