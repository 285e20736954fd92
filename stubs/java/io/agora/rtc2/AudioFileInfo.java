// Stand-in for the Agora RTC SDK 4.x (native engine, cannot run on a JVM): see README, "Stand-ins".
package io.agora.rtc2;

import android.media.MediaMetadataRetriever;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Reads how long an audio file plays, for audio mixing: MP3 by adding up its frames, WAV from its
 * header, anything else through the platform's metadata reader. Not part of the SDK's API.
 */
final class AudioFileInfo {
    private AudioFileInfo() {}

    // MPEG-1 / MPEG-2(.5) layer III bit rates in kbit/s, by header index
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000, 0};

    /** Playing time in milliseconds, or -1 when the file is missing or not audio it can read. */
    static int durationMs(String path) {
        if (path == null) return -1;
        File file = new File(path);
        if (!file.isFile() || !file.canRead() || file.length() == 0) return -1;
        try {
            byte[] head = new byte[12];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                if (file.length() >= 12) in.readFully(head);
            }
            if (head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                    && head[8] == 'W' && head[9] == 'A' && head[10] == 'V' && head[11] == 'E') {
                return wavDuration(file);
            }
            int mp3 = mp3Duration(file);
            if (mp3 > 0) return mp3;
        } catch (IOException e) {
            return -1;
        }
        return platformDuration(path);
    }

    private static int wavDuration(File file) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            skipFully(in, 12);
            long byteRate = 0;
            byte[] chunk = new byte[8];
            while (readFully(in, chunk)) {
                String id = new String(chunk, 0, 4, "US-ASCII");
                long size = le32(chunk, 4);
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[(int) size];
                    if (!readFully(in, fmt) || size < 12) return -1;
                    byteRate = le32(fmt, 8);
                    if ((size & 1) == 1) skipFully(in, 1);
                } else if (id.equals("data")) {
                    if (byteRate <= 0) return -1;
                    return (int) (size * 1000 / byteRate);
                } else {
                    skipFully(in, size + (size & 1));
                }
            }
        }
        return -1;
    }

    /** Adds up the frames of an MPEG audio layer III stream, after any ID3v2 tag. */
    private static int mp3Duration(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        int pos = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + (((data[6] & 0x7f) << 21) | ((data[7] & 0x7f) << 14)
                    | ((data[8] & 0x7f) << 7) | (data[9] & 0x7f));
        }
        int firstFrameLimit = pos + 65536;
        double seconds = 0;
        int frames = 0;
        while (pos + 4 <= data.length) {
            int b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff;
            boolean sync = (data[pos] & 0xff) == 0xff && (b1 & 0xe0) == 0xe0;
            int version = (b1 >> 3) & 3;   // 3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5
            int layer = (b1 >> 1) & 3;     // 1 = layer III
            int bitrateIndex = b2 >> 4;
            int rateIndex = (b2 >> 2) & 3;
            if (!sync || version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15
                    || rateIndex == 3) {
                if (frames > 0) break;     // a trailing tag or junk ends the stream
                if (++pos > firstFrameLimit) return -1;
                continue;                  // look for the first frame one byte further on
            }
            int sampleRate = SAMPLE_RATES_V1[rateIndex];
            if (version == 2) sampleRate /= 2;
            else if (version == 0) sampleRate /= 4;
            int bitrate = (version == 3 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
            int samples = version == 3 ? 1152 : 576;
            int padding = (b2 >> 1) & 1;
            seconds += (double) samples / sampleRate;
            frames++;
            pos += samples / 8 * bitrate / sampleRate + padding;
        }
        return frames > 0 ? (int) Math.round(seconds * 1000) : -1;
    }

    private static int platformDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? -1 : Integer.parseInt(ms);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) return false;
            off += n;
        }
        return true;
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) return;
                skipped = 1;
            }
            n -= skipped;
        }
    }

    private static long le32(byte[] b, int off) {
        return (b[off] & 0xffL) | (b[off + 1] & 0xffL) << 8 | (b[off + 2] & 0xffL) << 16 | (b[off + 3] & 0xffL) << 24;
    }
}
