/*
 * Shows the user's music in pages of 20 and drives room audio mixing from that list. Tapping a
 * track's play control plays a cached copy from the video cache directory, or downloads it there
 * first, and passes the local path to the shared RoomRtcManager engine. The delete control removes
 * the track on the server and then from the local list. The bottom player bar is rebuilt from the
 * engine's mixingState when the screen opens, and PlaybackProgress events from the EventBus keep
 * it current afterwards. When the first page is empty, or a delete empties the list, the activity
 * opens the upload screen and finishes.
 */
package com.lanredex.club.ui.room;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.MusicAdapter;
import com.lanredex.club.widget.verticalseekbar.VerticalSeekBar;
import com.lxj.xpopup.core.BasePopupView;

import app.room.PopupFactory;
import app.room.RecyclerLayoutHelper;
import app.room.model.ApiException;
import app.room.model.ListPage;
import app.room.model.MusicInfo;
import app.room.model.PlaybackProgress;
import app.room.model.TypeRequest;

import app.billing2.AndroidUtils;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.MusicDownloader;
import app.billing2.SpStorage;

import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import app.voice.RoomRtcManager;

import app.base.BaseActivity;


import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomMusicActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;
    @BindView(R.id.swp_view)
    public SwipeRefreshLayout mSwpView;
    @BindView(R.id.tv_music_name1)
    public TextView mTvMusicName1;
    @BindView(R.id.tv_time_play)
    public TextView mTvTimePlay;
    @BindView(R.id.seek_bar)
    public SeekBar mSeekBar;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.iv_play_pause)
    public ImageView mIvPlayPause;
    @BindView(R.id.iv_vol)
    public ImageView mIvVol;
    @BindView(R.id.ll_player_container)
    public LinearLayout mLlPlayerContainer;
    @BindView(R.id.fl_seek_vol)
    public FrameLayout mFlSeekVol;
    @BindView(R.id.v_seek_bar)
    public VerticalSeekBar mVolSkBar;

    /**
     * Backed by musicList; paging and delete change that list in place and then notify the
     * adapter.
     */
    public MusicAdapter adapter;
    /**
     * Created on the first download and reshown with show() on later ones; both download callbacks
     * dismiss it.
     */
    public BasePopupView loadingPopup;
    /**
     * 1-based page index. Refresh resets it to 1, load-more increments it before the request, and
     * a failed later page steps it back.
     */
    public int pageNum = 1;
    public static final int DEFAULT_STATE = 0;
    /**
     * True while the user drags the progress bar, so progress events don't move the thumb under
     * their finger.
     */
    public boolean seeking;
    /**
     * Assigned once in initView from RecyclerLayoutHelper; item-click positions index into this
     * list.
     */
    public List<MusicInfo> musicList;

    /**
     * Starts mixing only when the engine's micPosition is 0, and does nothing otherwise. The track
     * name and local path are stored in currentMicUser and currentMicRoom, which initView reads
     * back to rebuild the player bar when the screen reopens.
     */
    public static void startPlayback(RoomMusicActivity activity, String name, String path, String url) {
        RoomRtcManager instance = RoomRtcManager.Holder.instance;
        if (instance.micPosition == 0) {
            instance.agoraEngine.startAudioMixing(path, false, -1);
            instance.currentMicUser = name;
            instance.currentMicRoom = path;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.az;
    }

    /**
     * Single handler for every click bound by the view binding. The play/pause case acts only in
     * mixingState 1 (pause) or 2 (resume) and ignores any other state.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(context, RoomMusicUploadActivity.class));
                break;
            // Tapping the swipe layout closes the volume panel.
            case R.id.swp_view:
                mFlSeekVol.setVisibility(View.GONE);
                break;
            case R.id.iv_play_pause:
                int state = RoomRtcManager.Holder.instance.mixingState;
                // State 1 is treated as playing and 2 as paused. Icon gg is shown while paused and
                // gf while playing, matching initView and the progress events.
                if (state == 1) {
                    RoomRtcManager.Holder.instance.agoraEngine.pauseAudioMixing();
                    mIvPlayPause.setImageResource(R.drawable.gg);
                } else if (state == 2) {
                    RoomRtcManager.Holder.instance.agoraEngine.resumeAudioMixing();
                    mIvPlayPause.setImageResource(R.drawable.gf);
                }
                break;
            case R.id.iv_vol:
                if (mFlSeekVol.getVisibility() == View.VISIBLE) {
                    mFlSeekVol.setVisibility(View.GONE);
                } else {
                    mFlSeekVol.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.pa);
        mTvRight.setText(R.string.uz);
        mTvRight.setTextColor(AppUtils.getColor2(R.color.ij));
        mSwpView.setColorSchemeColors(AppUtils.getColor2(R.color.e0));
        mRcvList.setBackgroundColor(AppUtils.getColor2(R.color.music_list_bg));
        // Refresh hides the spinner at once and reloads from page 1, so loadMusicPage replaces the
        // list instead of appending.
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwpView.setRefreshing(false);
                pageNum = 1;
                loadMusicPage();
            }
        });
        musicList = RecyclerLayoutHelper.setupLayoutManager(mRcvList, new LinearLayoutManager(context));
        adapter = new MusicAdapter(musicList);
        mRcvList.setAdapter(adapter);
        // Shown when the list is empty; tapping it opens the upload screen, like the title bar's
        // right button.
        View emptyView = View.inflate(context, R.layout.fa, null);
        adapter.setEmptyView(emptyView);
        emptyView.setOnClickListener(v -> startActivity(new Intent(context, RoomMusicUploadActivity.class)));
        // pageNum is bumped before the request so that loadMusicPage appends; onError undoes the
        // bump if the page fails.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                loadMusicPage();
            }
        }, mRcvList);
        // The first page is requested only after the adapter is wired, so its response always has
        // a list to fill.
        loadMusicPage();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is captured at tap time; the delete callback below reuses this same
                // index after the network call returns.
                MusicInfo item = musicList.get(position);
                if (view.getId() == R.id.iv_play_music) {
                    String musicUrl = item.musicUrl;
                    // The cache name is derived from the URL, so a track downloaded earlier is
                    // found again through the same URL.
                    String fileName = AndroidUtils.buildCacheFileName(musicUrl);
                    String name = item.musicName;
                    mTvMusicName1.setText(name);
                    // Progress and total time reset before playback starts; progress events fill
                    // in the real values.
                    mSeekBar.setProgress(0);
                    mTvTime.setText("00:00");
                    // An empty cache name skips the cache check and falls through to a download.
                    if (!TextUtils.isEmpty(fileName)) {
                        if (new File(AndroidUtils.getVideoCacheDir(), fileName).exists()) {
                            String absolutePath = new File(AndroidUtils.getVideoCacheDir(), fileName).getAbsolutePath();
                            startPlayback(RoomMusicActivity.this, name, absolutePath, musicUrl);
                            return;
                        }
                    }
                    if (loadingPopup != null)
                        loadingPopup.show();
                    else loadingPopup = PopupFactory.showLoadingWithText(context, getString(R.string.pb));
                    // The downloader is a lazily created shared instance. Its single listener
                    // field is overwritten on every play tap, so only the most recently tapped
                    // item gets callbacks.
                    if (MusicDownloader.instance == null)
                        MusicDownloader.instance = new MusicDownloader();
                    MusicDownloader musicDownloader = MusicDownloader.instance;
                    musicDownloader.download(musicUrl, AndroidUtils.getVideoCacheDir().getAbsolutePath());
                    musicDownloader.listener = new MusicDownloader.DownloadListener() {
                        @Override
                        public void onSuccess(String downloadUrl, String absolutePath) {
                            // unbind in the view binding sets mTvMusicName1 to null, so a callback
                            // arriving after teardown returns before touching views or the popup.
                            if (mTvMusicName1 == null) return;
                            // The URL comparison ignores a result reported for any track other
                            // than this item.
                            if (item.musicUrl.equals(downloadUrl)) {
                                startPlayback(RoomMusicActivity.this, name, absolutePath, musicUrl);
                                loadingPopup.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(String downloadUrl) {
                            if (mTvMusicName1 == null) return;
                            if (item.musicUrl.equals(downloadUrl)) {
                                loadingPopup.dismiss();
                                PopupFactory.showSimpleConfirm(context, getString(R.string.r0));
                            }
                        }
                    };
                } else if (view.getId() == R.id.tv_delete) {
                    // The remove endpoint takes a JSON list of ids; only the tapped item's id is
                    // sent.
                    ArrayList<String> deleteIds = new ArrayList<>();
                    deleteIds.add(item.id);
                    BaseLoadingObserver<Object> removeObserver = new BaseLoadingObserver<Object>(context) {
                        @Override
                        public void onNext(Object value) {
                            // Removes by the position captured at tap time and then refreshes the
                            // whole adapter. If nothing remains, the upload screen opens and this
                            // one closes.
                            musicList.remove(position);
                            RoomMusicActivity.this.adapter.notifyDataSetChanged();
                            if (musicList.size() == 0) {
                                startActivity(new Intent(RoomMusicActivity.this.context, RoomMusicUploadActivity.class));
                                finish();
                            }
                        }
                    };
                    apiClient.api.fetchObject(apiClient.buildPostBody("funs/customer/music/remove", AppUtils.toJson2(deleteIds)))
                            .compose(new ResponseTransformer()).compose(new RetryTransformer()).subscribe(removeObserver);
                    addSubscription(removeObserver);
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // Seeks only in mixingState 1; releasing the bar while paused or stopped leaves
                // the engine position unchanged.
                if (RoomRtcManager.Holder.instance.mixingState == 1) {
                    // progress is a percentage of the mixing duration
                    int p = seekBar.getProgress();
                    int duration = RoomRtcManager.Holder.instance.getMixingDuration();
                    // Example: a duration of 200000 ms and progress 25 give 200000 * 25 / 100 =
                    // 50000 ms. Multiplying first matters, because p / 100 alone would truncate to
                    // 0 in integer math.
                    int seek = duration * p / 100;
                    RoomRtcManager.Holder.instance.agoraEngine.setAudioMixingPosition(seek);
                }
            }
        });
        SharedPreferences prefs = SpStorage.getInstance().prefs;
        // The saved volume defaults to 50 when nothing is stored, and it is applied to the bar
        // before the listener is attached.
        int vol = prefs.getInt("audio_vol", 50);
        mVolSkBar.setProgress(vol);
        mVolSkBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved on every release but is sent to the engine only while
                // mixingState is 1.
                int p = seekBar.getProgress();
                SpStorage.getInstance().putInt("audio_vol", p);
                RoomRtcManager instance = RoomRtcManager.Holder.instance;
                if (instance.mixingState == 1) {
                    instance.agoraEngine.adjustAudioMixingVolume(p);
                }
            }
        });
        // State 0 hides the player bar. Any other state with a recorded path rebuilds the bar from
        // the engine, so reopening the screen shows the track that is running.
        if (RoomRtcManager.Holder.instance.mixingState == 0) {
            mLlPlayerContainer.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(RoomRtcManager.Holder.instance.currentMicRoom)) {
            String name = RoomRtcManager.Holder.instance.currentMicUser;
            mTvMusicName1.setText(name);
            int state = RoomRtcManager.Holder.instance.mixingState;
            if (state == 1) {
                mIvPlayPause.setImageResource(R.drawable.gf);
            } else if (state == 2) {
                mIvPlayPause.setImageResource(R.drawable.gg);
            }
            int currentPosition = RoomRtcManager.Holder.instance.agoraEngine.getAudioMixingCurrentPosition();
            int duration = RoomRtcManager.Holder.instance.getMixingDuration();
            // Example: a duration of 125000 ms gives 125000 / 1000 / 60 = 2 minutes and 125000 /
            // 1000 % 60 = 5 seconds, shown as 2:05.
            int min = duration / 1000 / 60;
            int sec = duration / 1000 % 60;
            String time = String.format("%01d:%02d", min, sec);
            mTvTime.setText(time);

            int min2 = (currentPosition / 1000 / 60);
            int sec2 = currentPosition / 1000 % 60;
            String time2 = String.format("%01d:%02d", min2, sec2);
            mTvTimePlay.setText(time2);

            // Position as a percentage of duration. For example, 50000 of 200000 ms gives 25.
            // Float math avoids truncating to 0 before the multiply.
            float position = currentPosition * 100.0f / duration * 1.0f;
            int progress = (int) position;
            // The animated setProgress overload exists only from API 24 (N), so older devices use
            // the plain one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mSeekBar.setProgress(progress, true);
            } else {
                mSeekBar.setProgress(progress);
            }
        }
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                // Type 1 is a progress tick, types 2 and 3 switch to the paused icon, and type 4
                // shows the same error message as a failed download. Each type also posts a
                // TypeRequest to the same bus: 11 for type 1 and 12 for the others.
                PlaybackProgress event = (PlaybackProgress) o;
                if (event.type == 1) {
                    EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(11));
                    // Ticks also reveal the player bar, which starts hidden when mixing was idle
                    // on open.
                    mLlPlayerContainer.setVisibility(View.VISIBLE);
                    int duration = RoomRtcManager.Holder.instance.getMixingDuration();
                    int min = duration / 1000 / 60;
                    int sec = duration / 1000 % 60;
                    String time = String.format("%01d:%02d", min, sec);
                    mTvTime.setText(time);

                    // currentPos is in milliseconds. For example, 75500 becomes 75 s and is shown
                    // as 1:15.
                    int currentSeek = (int) (event.currentPos / 1000L);
                    int min2 = (currentSeek / 60);
                    int sec2 = currentSeek % 60;
                    String time2 = String.format("%01d:%02d", min2, sec2);
                    mTvTimePlay.setText(time2);

                    mIvPlayPause.setImageResource(R.drawable.gf);
                    // Skipped while the user drags, so the thumb stays under the finger until
                    // onStopTrackingTouch seeks.
                    if (!seeking) {
                        float position = event.currentPos * 100.0f / duration * 1.0f;
                        int progress = (int) position;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mSeekBar.setProgress(progress, true);
                        } else {
                            mSeekBar.setProgress(progress);
                        }
                    }
                } else if (event.type == 2) {
                    mIvPlayPause.setImageResource(R.drawable.gg);
                    EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(12));
                } else if (event.type == 3) {
                    mIvPlayPause.setImageResource(R.drawable.gg);
                    EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(12));
                } else if (event.type == 4) {
                    EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(12));
                    PopupFactory.showSimpleConfirm(context, getString(R.string.r0));
                }
            }
        };
        // Delivery is moved to the main thread because the handler updates views.
        EventBus.EventBusHolder.instance.observe(PlaybackProgress.class).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Requests page pageNum with a page size of 20. It replaces musicList when pageNum is 1 and
     * appends to it otherwise.
     */
    public final void loadMusicPage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        BaseLoadingObserver pageObserver = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                List<MusicInfo> musicList = ((ListPage) o).list;
                // A null or empty page ends load-more. On page 1 this means the user has no music,
                // so the upload screen opens and this one finishes.
                if (musicList != null && musicList.size() > 0) {
                    if (pageNum == 1) {
                        RoomMusicActivity.this.musicList.clear();
                        RoomMusicActivity.this.musicList.addAll(musicList);
                        // Page 1 clears and refills the same list in place, so the adapter and the
                        // click handlers keep working on one list instance.
                        adapter.setNewData(RoomMusicActivity.this.musicList);
                    } else {
                        RoomMusicActivity.this.musicList.addAll(musicList);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreEnd();
                    if (pageNum == 1) {
                        startActivity(new Intent(RoomMusicActivity.this.context, RoomMusicUploadActivity.class));
                        finish();
                    }
                }
            }

            // A failed later page steps pageNum back and marks load-more as failed.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }
        };
        apiClient.api.fetchListPage(apiClient.buildRequestBody("funs/customer/music/page", AppUtils.toJson2(map)))
                .compose(new ResponseTransformer()).compose(new RetryTransformer()).subscribe(pageObserver);
        addSubscription(pageObserver);
    }
}
