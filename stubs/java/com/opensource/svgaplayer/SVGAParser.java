// Stand-in for SVGAPlayer (not served here): see README, "Stand-ins".
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads SVGA files from a URL or from the app's assets on a background thread and hands the
 * decoded movie (view box, frame rate, frame count) to the ParseCompletion on the main thread. A
 * source that cannot be read, or bytes that are not an SVGA movie (a zlib-packed 2.x movie or a
 * 1.x zip with movie.binary or movie.spec), report onError instead.
 */
public class SVGAParser {

    public static final Companion Companion = new Companion();

    public static class Companion {
        private final SVGAParser shared = new SVGAParser(null);

        private Companion() {
        }

        /** The one parser the app shares. */
        public SVGAParser shareParser() {
            return shared;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * Receives a movie's sound files when it plays; the stand-in plays no sound, so it has none to
     * hand over and never calls one.
     */
    public interface PlayCallback {
    }

    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "svga-parser");
        thread.setDaemon(true);
        return thread;
    });

    private Handler mainHandler;
    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Remembers the application context (an SVGAImageView gives it), for reading assets. */
    void remember(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        // Every call downloads the file again, while SVGAPlayer keeps downloaded movies in its
        // cache and reads them from there.
        IO.execute(() -> {
            try {
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (connection instanceof HttpURLConnection
                        && ((HttpURLConnection) connection).getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + " for " + url);
                }
                try (InputStream in = connection.getInputStream()) {
                    deliver(decode(readAll(in)), callback);
                }
            } catch (Exception e) {
                deliver(null, callback);
            }
        });
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        Context appContext = context != null ? context : currentApplication();
        IO.execute(() -> {
            try {
                if (appContext == null) {
                    throw new IOException("no context to read asset " + name);
                }
                try (InputStream in = appContext.getAssets().open(name)) {
                    deliver(decode(readAll(in)), callback);
                }
            } catch (Exception e) {
                deliver(null, callback);
            }
        });
    }

    private void deliver(SVGAVideoEntity entity, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static SVGAVideoEntity decode(byte[] bytes) throws Exception {
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            return decodeZip(bytes);
        }
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new IOException("truncated SVGA data");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return decodeMovie(out.toByteArray());
    }

    /** A 1.x file: a zip holding movie.binary (protobuf) or movie.spec (JSON) and the images. */
    private static SVGAVideoEntity decodeZip(byte[] bytes) throws Exception {
        // Only the movie entry is read and the images in the zip are skipped, unlike SVGAPlayer,
        // which loads them as bitmaps for the sprites.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if ("movie.binary".equals(entry.getName())) {
                    return decodeMovie(readAll(zip));
                }
                if ("movie.spec".equals(entry.getName())) {
                    JSONObject movie = new JSONObject(new String(readAll(zip), StandardCharsets.UTF_8))
                            .getJSONObject("movie");
                    JSONObject viewBox = movie.optJSONObject("viewBox");
                    return entity(viewBox == null ? 0 : viewBox.optDouble("width", 0),
                            viewBox == null ? 0 : viewBox.optDouble("height", 0),
                            movie.optInt("fps", 0), movie.optInt("frames", 0));
                }
            }
        }
        throw new IOException("zip without movie.binary or movie.spec");
    }

    /**
     * The movie message (SVGA format 2): field 2 is the params message, whose fields are
     * 1 viewBoxWidth (float), 2 viewBoxHeight (float), 3 fps (int), 4 frames (int).
     */
    private static SVGAVideoEntity decodeMovie(byte[] movie) throws IOException {
        // Only the params message gives values here and every other field is skipped. SVGAPlayer
        // also decodes the movie's images, sprites and audio from this message.
        ByteBuffer in = ByteBuffer.wrap(movie).order(ByteOrder.LITTLE_ENDIAN);
        while (in.hasRemaining()) {
            long tag = readVarint(in);
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            if (field == 2 && wireType == 2) {
                int length = (int) readVarint(in);
                ByteBuffer params = slice(in, length);
                double width = 0, height = 0;
                int fps = 0, frames = 0;
                while (params.hasRemaining()) {
                    long paramTag = readVarint(params);
                    int paramField = (int) (paramTag >>> 3);
                    int paramWire = (int) (paramTag & 7);
                    if (paramField == 1 && paramWire == 5) {
                        width = params.getFloat();
                    } else if (paramField == 2 && paramWire == 5) {
                        height = params.getFloat();
                    } else if (paramField == 3 && paramWire == 0) {
                        fps = (int) readVarint(params);
                    } else if (paramField == 4 && paramWire == 0) {
                        frames = (int) readVarint(params);
                    } else {
                        skip(params, paramWire);
                    }
                }
                return entity(width, height, fps, frames);
            }
            skip(in, wireType);
        }
        throw new IOException("SVGA movie without params");
    }

    private static SVGAVideoEntity entity(double width, double height, int fps, int frames) throws IOException {
        if (frames <= 0) {
            throw new IOException("SVGA movie without frames");
        }
        return new SVGAVideoEntity(width, height, fps > 0 ? fps : 20, frames);
    }

    private static long readVarint(ByteBuffer in) throws IOException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (!in.hasRemaining()) {
                throw new IOException("truncated varint");
            }
            byte b = in.get();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("bad varint");
    }

    private static ByteBuffer slice(ByteBuffer in, int length) throws IOException {
        if (length < 0 || length > in.remaining()) {
            throw new IOException("bad length");
        }
        ByteBuffer part = in.slice().order(ByteOrder.LITTLE_ENDIAN);
        part.limit(length);
        in.position(in.position() + length);
        return part;
    }

    private static void skip(ByteBuffer in, int wireType) throws IOException {
        switch (wireType) {
            case 0:
                readVarint(in);
                break;
            case 1:
                slice(in, 8);
                break;
            case 2:
                slice(in, (int) readVarint(in));
                break;
            case 5:
                slice(in, 4);
                break;
            default:
                throw new IOException("bad wire type " + wireType);
        }
    }
}
