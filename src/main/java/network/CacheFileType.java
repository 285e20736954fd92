/*
 * Maps each cache file kind to its extension, maps a file name back to its kind, and builds the
 * temporary suffix.
 */
package network;

import logging.LogHelper;

public enum CacheFileType {
    JSON(".json"), ZIP(".zip");
    public final String extension;

    CacheFileType(String extension) {
        this.extension = extension;
    }

    /**
     * Kinds are matched by suffix, so "x.temp.zip" gives ZIP. "x.txt" matches neither, logs a
     * warning and falls back to JSON.
     */
    public static CacheFileType forFile(String filename) {
        for (CacheFileType type : CacheFileType.values()) {
            if (filename.endsWith(type.extension)) {
                return type;
            }
        }
        LogHelper.warn("Unable to find correct extension for " + filename);
        return JSON;
    }

    public String tempExtension() {
        return ".temp" + extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
