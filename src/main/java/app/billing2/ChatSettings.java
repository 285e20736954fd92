/*
 * Unpacks the emoji or sticker data bundled in assets into the app cache. unpackData clears and
 * recreates cache/emoji or cache/sticker, copies edata.zip or sdata.zip into it, and passes that
 * file through DataDecoder chunk by chunk into dedata.zip or dsdata.zip. It then hands that file
 * and the folder on, and schedules a PollingTask with the listener. When the listener reports
 * finished, EmojiPatterns or StickerManager reloads one second later on the main thread and an
 * init_as_2 or init_as_1 preference is set.
 */
package app.billing2;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Timer;

import app.emoji.EmojiPatterns;
import app.emoji.StickerManager;

public class ChatSettings {
    public static boolean emojiReady = false;
    public static boolean stickerReady = false;

    /**
     * Children are deleted before their directory, because File.delete only removes an empty
     * directory; a directory whose listing returns null is deleted as it is.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }

        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();

            if (children == null || children.length == 0) {
                fileOrDirectory.delete();
                return;
            }

            for (File child : children) {
                deleteRecursive(child);
            }

            fileOrDirectory.delete();
        }
    }

    /**
     * emojiReady and stickerReady are set at the start and cleared only in onFinished, so they
     * mark an unpack in progress: a second call for the same kind before then returns at once, and
     * the two kinds run independently.
     */
    public static void unpackData(final Context context, final boolean isEmoji) {
        if (emojiReady && isEmoji) {
            return;
        }
        if (stickerReady && !isEmoji) {
            return;
        }

        if (isEmoji) {
            emojiReady = true;
        } else {
            stickerReady = true;
        }

        final String folderName = isEmoji ? "emoji" : "sticker";
        File folder = new File(context.getCacheDir(), folderName);

        // An earlier unpack is removed first so that no old files remain beside the fresh copy.
        if (folder.isDirectory()) {
            deleteRecursive(folder);
        }

        folder.mkdirs();
        String folderPath = folder.getAbsolutePath();
        AssetUtils.copyAssetsDir(context, isEmoji ? "edata.zip" : "sdata.zip", folderPath);

        folderPath = folder.getAbsolutePath();
        File decryptedFile = new File(folderPath, isEmoji ? "dedata.zip" : "dsdata.zip");

        String sourcePath = new File(folderPath, isEmoji ? "edata.zip" : "sdata.zip").getAbsolutePath();
        String targetPath = decryptedFile.getAbsolutePath();

        try {
            FileOutputStream out = new FileOutputStream(new File(targetPath));
            InputStream in = new FileInputStream(new File(sourcePath));

            // A full buffer is passed whole; a shorter final read is trimmed with copyOf so
            // DataDecoder never sees bytes left over from the previous chunk. The output's own
            // length is written, not bytesRead.
            byte[] buffer = new byte[3145728];
            int bytesRead;

            while ((bytesRead = in.read(buffer)) != -1) {
                byte[] encrypted;
                if (bytesRead != 3145728) {
                    byte[] slice = Arrays.copyOf(buffer, bytesRead);
                    encrypted = DataDecoder.instance.process(slice);
                } else {
                    encrypted = DataDecoder.instance.process(buffer);
                }

                out.write(encrypted, 0, encrypted.length);
                out.flush();
            }

            in.close();
            System.out.println("======over====");
        } catch (Exception e) {
            e.printStackTrace();
        }

        folderPath = folder.getAbsolutePath();
        String zipPath = decryptedFile.getAbsolutePath();
        String extractPath = folder.getPath();

        // onStart and onProgress do nothing; onFinished clears the in-progress flag whatever the
        // outcome and schedules the reload after 1000 ms.
        MainThreadHandler.ProgressListener listener = new MainThreadHandler.ProgressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinished(boolean success) {
                if (isEmoji) {
                    emojiReady = false;

                    // Init emoji after delay
                    AppUtils.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EmojiPatterns.load();

                            // Mark as initialized
                            Preferences.getInstance().putBoolean("init_as_2", Boolean.TRUE);
                        }
                    }, 1000L);
                } else {
                    stickerReady = false;

                    // Init sticker after delay
                    AppUtils.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StickerManager.reloadRequested = true;
                            StickerManager.load();

                            // Mark as initialized
                            Preferences.getInstance().putBoolean("init_as_1", Boolean.TRUE);
                        }
                    }, 1000L);
                }
            }
        };

        Handler handler = MainThreadHandler.handler;
        // If o8.a0_2.k rejects either path, or any exception is thrown in the block below,
        // onFinished(false) is called, which still clears the flag and schedules the reload.
        if (o8.a0_2.k(zipPath) && o8.a0_2.k(extractPath)) {
            try {
                ka.a_2 zipFile = new ka.a_2(zipPath);

                if (zipFile.f() && o8.a0_2.k("")) {
                    zipFile.f = "".toCharArray();
                }

                zipFile.e = true;
                zipFile.c(extractPath);

                // Message 100 carrying the listener is sent to MainThreadHandler before polling
                // starts.
                MainThreadHandler.handler.obtainMessage(100, listener).sendToTarget();

                ta.a_2 job = zipFile.d;
                Timer timer = new Timer();
                // Polling starts at once and repeats every 300 ms; the Timer itself is passed in
                // along with the job and the listener.
                timer.schedule(new PollingTask(job, listener, timer), 0L, 300L);
            } catch (Exception e) {
                listener.onFinished(false);
                e.getMessage();
            }
        } else {
            listener.onFinished(false);
        }
    }
}
