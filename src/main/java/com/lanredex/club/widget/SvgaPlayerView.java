/*
 * Plays a queue of animation URLs one at a time, sending .svga links to an SVGAImageView and all
 * other links to an AnimView that plays mp4 files from a local cache. The playing flag gates
 * play(): while it is set, new URLs go into waitQueue. Each finish, failure or parse error clears
 * the flag and calls playNext(), which takes the oldest queued URL. An mp4 not yet cached is
 * handed to the shared VideoDownloader and kept in pendingDownloads until the download reports
 * back. stopPlayback() empties the queue, and release() also forgets pending downloads.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanredex.club.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.billing2.AndroidUtils;
import app.billing2.VideoDownloader;

public class SvgaPlayerView extends FrameLayout {
    public SVGAImageView svgaView;
    public AnimView animView;
    /**
     * True from the start of an SVGA decode or an mp4 start until the matching finish or failure
     * callback; while it is set, play() queues the URL instead of starting it.
     */
    public boolean playing;
    /**
     * First-in, first-out list of URLs requested while something was playing; playNext() always
     * takes index 0.
     */
    public List<String> waitQueue = new ArrayList<>();
    /**
     * URLs whose mp4 download was started here and has neither played nor failed; the download
     * callbacks act only on URLs still in this list.
     */
    public List<String> pendingDownloads = new ArrayList<>();

    public SvgaPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public SvgaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Both players come from the same inflated layout, and play() picks which one handles each
        // URL.
        View view = inflate(context, R.layout.g0, this);
        svgaView = (SVGAImageView) view.findViewById(R.id.svga_view);
        animView = (AnimView) view.findViewById(R.id.anim_view);
        animView.enableVersion1(true);
        svgaView.setBackgroundColor(0x00000000);
        // A single loop makes onFinished fire after one pass so the queue advances, and clearing
        // after stop leaves the view blank between items.
        svgaView.setLoops(1);
        svgaView.setClearsAfterStop(true);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Clearing the flag before playNext() lets the next queued URL start straight away
                // instead of being queued again.
                playing = false;
                playNext();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

        animView.setScaleType(ScaleType.CENTER_CROP);
        animView.setAnimListener(new IAnimListener() {

            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
                return true;
            }

            @Override
            public void onVideoStart() {
                // The flag is set here as well, when mp4 playback actually begins.
                playing = true;
            }

            @Override
            public void onVideoRender(int frameIndex, AnimConfig config) {

            }

            @Override
            public void onVideoComplete() {
                playing = false;
                playNext();
            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                // A failed mp4 clears the flag and, like completion, advances the wait queue.
                playing = false;
                playNext();
            }
        });

    }

    public void play(String url) {
        // Null or empty URLs are dropped and never queued.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (playing) {
            waitQueue.add(url);

            return;
        }
        // The check ignores case, so "a.SVGA" and "a.svga?v=2" take the SVGA branch, while "a.mp4"
        // and "a.svga.mp4" take the mp4 branch.
        if (url.toLowerCase().endsWith(".svga") || url.toLowerCase().contains(".svga?")) {//svga
            // Set before the asynchronous decode, so a second play() call made during decoding is
            // queued rather than started.
            playing = true;
            SVGAParser parser = SVGAParser.Companion.shareParser();
            try {
                parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (svgaView == null) {
                            return;
                        }
                        svgaView.setVideoItem(videoItem);
                        // Frame 0 with play set to true starts the animation, and the SVGACallback
                        // above then reports its end.
                        svgaView.stepToFrame(0, true);
                    }

                    @Override
                    public void onError() {
                        // With no svgaView there is nothing to show, so the flag and the queue are
                        // left as they are.
                        if (svgaView == null) {
                            return;
                        }
                        playing = false;
                        playNext();
                    }
                }, null);
            } catch (Exception e) {
                // A malformed URL, or any exception while starting the decode, is handled like a
                // parse error: the flag clears and the queue advances.
                playing = false;
                playNext();
            }
        } else {//mp4
            // The cache file is named from the URL alone, so a URL that is already on disk plays
            // at once without a download.
            File file = new File(AndroidUtils.getVideoCacheDir(), AndroidUtils.buildCacheFileName(url));
            if (file.exists()) {
                animView.startPlay(file);
                playing = true;
            } else {
                // One shared downloader instance serves every view and is created the first time
                // it is needed.
                if (VideoDownloader.instance == null) {
                    VideoDownloader.instance = new VideoDownloader();
                }
                VideoDownloader downloader = VideoDownloader.instance;
                downloader.start(url, AndroidUtils.getVideoCacheDir().getAbsolutePath());
                // The shared listener field is reassigned on every uncached mp4 request.
                downloader.listener = new VideoDownloader.DownloadListener() {
                    @Override
                    public void onComplete(String data, String path) {
                        if (animView == null) {
                            return;
                        }
                        // Only a URL still listed is replayed; play(data) runs it through the
                        // cache check again, and the entry is removed through the iterator so the
                        // loop can go on.
                        if (pendingDownloads.size() > 0) {
                            Iterator<String> iter = pendingDownloads.iterator();
                            while (iter.hasNext()) {
                                String download = iter.next();
                                if (download.equals(data)) {
                                    play(data);
                                    iter.remove();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String data) {
                        // A failed download is only dropped from the list; nothing is queued or
                        // played for it.
                        if (pendingDownloads.contains(data)) {
                            pendingDownloads.remove(data);
                        }
                    }
                };
                // The flag was not set for this URL, so the queue moves on while the download
                // runs.
                pendingDownloads.add(url);
                playNext();
            }
        }
    }

    public final void playNext() {
        // On an empty queue this does nothing, and the view stays idle until the next play() call.
        if (waitQueue.size() > 0) {
            play(waitQueue.remove(0));
        }
    }

    public void stopPlayback() {
        // The queue is emptied before the players stop, so any completion callback the stop may
        // cause finds nothing to play.
        waitQueue.clear();

        // The players are stopped only while the flag is set, and pending downloads are kept, so
        // they can still start playback later.
        if (playing) {
            if (svgaView != null) {
                svgaView.stopAnimation();
            }
            if (animView != null) {
                animView.stopPlay();
            }
        }
    }

    /**
     * Stops what plays and forgets the downloads this view still waits for, so a download that
     * finishes after the screen is gone starts nothing.
     */
    public void release() {
        stopPlayback();
        pendingDownloads.clear();
    }

    public SVGAImageView getSvgaImageView() {
        return svgaView;
    }
}
