/*
 * Tells whether a file or directory exists at the given path.
 */
package app.handler;

import java.io.File;

public final class FileUtils {

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
