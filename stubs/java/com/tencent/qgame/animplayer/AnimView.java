// Stand-in for Tencent VAP (animplayer, not served here): see README, "Stand-ins".
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Plays an mp4 animation file in time: it reads the file's configuration on a background thread
 * (the JSON "vapc" box, or with enableVersion1 a plain mp4's length from its movie header), then
 * steps through the frames at the frame rate, reporting start, each frame and the end to its
 * IAnimListener. It decodes no video: it is a plain view.
 */
public class AnimView extends FrameLayout {
    /**
     * These error types belong to this stub only; VAP reports its failures with its own, different
     * error constants.
     */
    private static final int ERROR_FILE = 1;
    private static final int ERROR_CONFIG = 2;
    /** Frame rate assumed for a plain mp4, which has no "vapc" box to give one. */
    private static final int PLAIN_MP4_FPS = 25;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAnimListener listener;
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private boolean version1;
    private AnimConfig config;
    private int frame;
    private int playId;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (config == null) {
                return;
            }
            frame++;
            if (frame >= config.totalFrames) {
                complete();
                return;
            }
            if (listener != null) {
                listener.onVideoRender(frame, config);
            }
            handler.postDelayed(this, 1000L / config.fps);
        }
    };

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Also plays plain mp4 files, which have no "vapc" configuration box. */
    public void enableVersion1(boolean enable) {
        version1 = enable;
    }

    public void setScaleType(ScaleType scaleType) {
        // The scale type is only stored and changes nothing here, since nothing is drawn; VAP's
        // own ScaleType also offers FIT_XY and FIT_CENTER.
        this.scaleType = scaleType;
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    /** Reads the file's configuration off the main thread, then plays it; stops what played. */
    public void startPlay(File file) {
        stopTicks();
        int id = ++playId;
        boolean allowPlain = version1;
        new Thread(() -> {
            AnimConfig read;
            String error = null;
            int errorType = 0;
            try {
                read = readConfig(file, allowPlain);
            } catch (IOException e) {
                read = null;
                errorType = file != null && file.canRead() ? ERROR_CONFIG : ERROR_FILE;
                error = e.getMessage();
            }
            AnimConfig result = read;
            int type = errorType;
            String message = error;
            handler.post(() -> {
                if (id != playId) {
                    return;
                }
                if (result == null) {
                    if (listener != null) {
                        listener.onFailed(type, message);
                    }
                    return;
                }
                if (listener != null && !listener.onVideoConfigReady(result)) {
                    return;
                }
                config = result;
                frame = 0;
                if (listener != null) {
                    listener.onVideoStart();
                    listener.onVideoRender(0, config);
                }
                handler.postDelayed(nextFrame, 1000L / config.fps);
            });
        }, "anim-view").start();
    }

    /** Stops the video that plays, which reports its end. */
    public void stopPlay() {
        playId++;
        if (config != null) {
            complete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        playId++;
        stopTicks();
        super.onDetachedFromWindow();
    }

    private void complete() {
        stopTicks();
        config = null;
        if (listener != null) {
            listener.onVideoComplete();
            listener.onVideoDestroy();
        }
    }

    private void stopTicks() {
        handler.removeCallbacks(nextFrame);
    }

    private static AnimConfig readConfig(File file, boolean allowPlain) throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no file " + file);
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            AnimConfig vapc = null;
            long durationMs = -1;
            long pos = 0;
            long end = in.length();
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                String type = readType(in);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header || pos + size > end) {
                    throw new IOException("bad mp4 box " + type);
                }
                if ("vapc".equals(type)) {
                    byte[] json = new byte[(int) (size - header)];
                    in.readFully(json);
                    vapc = parseVapc(new String(json, StandardCharsets.UTF_8));
                } else if ("moov".equals(type)) {
                    durationMs = readDuration(in, pos + header, pos + size);
                }
                pos += size;
            }
            if (vapc != null) {
                return vapc;
            }
            if (!allowPlain) {
                throw new IOException("no vapc box in " + file.getName());
            }
            if (durationMs <= 0) {
                throw new IOException("no movie header in " + file.getName());
            }
            int frames = (int) Math.max(1, durationMs * PLAIN_MP4_FPS / 1000);
            return new AnimConfig(0, 0, PLAIN_MP4_FPS, frames);
        }
    }

    private static AnimConfig parseVapc(String json) throws IOException {
        try {
            JSONObject info = new JSONObject(json).getJSONObject("info");
            int fps = info.optInt("fps", PLAIN_MP4_FPS);
            int frames = info.getInt("f");
            if (frames <= 0 || fps <= 0) {
                throw new IOException("bad vapc info");
            }
            return new AnimConfig(info.optInt("w"), info.optInt("h"), fps, frames);
        } catch (org.json.JSONException e) {
            throw new IOException("bad vapc json", e);
        }
    }

    /** The movie length in ms from the "mvhd" box among the moov box's children. */
    private static long readDuration(RandomAccessFile in, long pos, long end) throws IOException {
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            String type = readType(in);
            if (size < 8 || pos + size > end) {
                return -1;
            }
            if ("mvhd".equals(type)) {
                int version = in.readUnsignedByte();
                in.skipBytes(3);
                long timescale;
                long duration;
                if (version == 1) {
                    in.skipBytes(16);
                    timescale = in.readInt() & 0xFFFFFFFFL;
                    duration = in.readLong();
                } else {
                    in.skipBytes(8);
                    timescale = in.readInt() & 0xFFFFFFFFL;
                    duration = in.readInt() & 0xFFFFFFFFL;
                }
                return timescale == 0 ? -1 : duration * 1000 / timescale;
            }
            pos += size;
        }
        return -1;
    }

    private static String readType(RandomAccessFile in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, StandardCharsets.US_ASCII);
    }
}
