package com.sollania.rpg.en.an;

import java.io.File;

/**
 * File helpers.
 */
public class FileUnit {

    /**
     * Deletes the file or folder at path and all under it. A null or missing path does nothing.
     */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
