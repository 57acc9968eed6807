package com.lt.plugin;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Bytes of a file, or of everything under a folder; 0 when it is missing or null.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // Null for a non-folder or on an I/O error; such an entry counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what is under a folder; with self true, the folder (or file) itself too.
     */
    public static void delete(File file, boolean self) {
        if (file == null || !file.exists()) {
            return;
        }
        // A plain file lists as null, so only self decides whether it goes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            // The result is ignored, so a folder that still holds entries stays.
            file.delete();
        }
    }
}
