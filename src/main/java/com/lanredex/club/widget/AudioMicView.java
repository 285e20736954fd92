/*
 * Draws one room seat. It has a name label, an avatar inside an edge image, an emoji slot that
 * shows a still image or an SVGA animation, a status icon, a button and a sound-level view. init
 * inflates R.layout.ef, binds the children and reads the seat's name and number from XML
 * attributes. The setters then fill the seat for a user, and resetMic returns it to an empty seat
 * with the default picture.
 */
package com.lanredex.club.widget;

import app.image.ImageRequestListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanredex.club.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

/******
 * 麦位创建
 */
public class AudioMicView extends FrameLayout {


    @BindView(R.id.slv_view)
    public SoundLevelView mSlvView;
    @BindView(R.id.edge_iv_photo)
    public EdgeImageView mEdgeImageView;
    @BindView(R.id.iv_pic_emoji)
    public ImageView mIvPicEmoji;
    @BindView(R.id.svga_emoji)
    public SVGAImageView mSvgaEmoji;
    @BindView(R.id.iv_mic_status)
    public ImageView mIvMicStatus;
    @BindView(R.id.btn_room_xdz)
    public ShapeButton mBtnRoomXdz;
    @BindView(R.id.tv_name_mic)
    public FlashTextView mTvNameMic;

    /**
     * Taken from mEdgeImageView in init; both setMicPic versions draw into it.
     */
    public CircleImageView avatarView;
    /**
     * An empty string means no user; AudioMicLayout.findMicViewByUserId never matches it.
     */
    public String userId = "";
    public String userName;
    /**
     * Read from XML attribute index 1, and 0 when that attribute is absent;
     * AudioMicLayout.findMicViewByPos matches on this value.
     */
    public int posMic;//麦位置
    public boolean micLock; // 麦没有开启
    /**
     * Restored by resetMic and by unlocking in setMicLock.
     */
    public int defaultMicPic = R.drawable.ib; // 普通麦位
    /**
     * The avatar URL the seat shows, "" while it shows a drawable.
     */
    public String picUrl = "";
    public int memberType;
    public boolean micActive;

    public AudioMicView(Context context) {
        super(context);
        init(context, null);
    }


    /**
     * Keeps the XML name but stops its flashing, and clears the user, the lock and the member
     * type. It puts back the default picture, which also sets picUrl to "", and hides the status
     * icon and the button.
     */
    public void resetMic() {

        setNameAndStyle(userName, false);
        userId = "";
        micLock = false;
        memberType = 0;

        mEdgeImageView.reset();
        mIvPicEmoji.setImageResource(R.color.j3);
        setMicPic(defaultMicPic);

        micActive = false;
        mIvMicStatus.setVisibility(View.GONE);
        mBtnRoomXdz.setVisibility(View.GONE);
    }

    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.ef, this, true);
        ButterKnife.bind(this, this);
        // Must come after binding, since mEdgeImageView is null until then.
        avatarView = mEdgeImageView.getCircleImageView();
        // With the one-argument constructor attrs is null, so no name is set and posMic stays 0. A
        // missing or empty name shows as blank text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioMicView);

        if (typedArray != null) {
            userName = typedArray.getString(0);
            posMic = typedArray.getInt(1, 0);
            if (TextUtils.isEmpty(userName)) {

                mTvNameMic.setText("");
            } else {

                mTvNameMic.setText(userName);
            }
        }

        mSvgaEmoji.setBackgroundColor(0);
        // Two loops are set here and again in setEmoji for each SVGA emoji.
        mSvgaEmoji.setLoops(2);
        mSvgaEmoji.setClearsAfterStop(true);
    }

    public void setNameAndStyle(String name, boolean flash) {
        mTvNameMic.setText(name);
        mTvNameMic.setFlashing(flash);
    }

    /**
     * Each call while running pushes the stop back by a full stopDelay. With a stopDelay of 1000
     * ms, calls at 0 and 300 ms stop the animation at 1300 ms. A fresh start also resets the level
     * to 0 and redraws.
     */
    public void startSoundLevelAnim() {
        SoundLevelView soundLevelView = mSlvView;
        // Already running: only restart the stop timer
        if (soundLevelView.running) {
            soundLevelView.removeCallbacks(soundLevelView.stopRunnable);
            soundLevelView.postDelayed(soundLevelView.stopRunnable, soundLevelView.stopDelay);
        } else {
            soundLevelView.running = true;
            soundLevelView.setLevel(0);
            soundLevelView.invalidate();
            soundLevelView.postDelayed(soundLevelView.stopRunnable, soundLevelView.stopDelay);
        }
    }

    public int getMemberType() {
        return memberType;
    }

    public int getPosMic() {
        return posMic;
    }


    public String getUserId() {
        return userId;
    }


    /**
     * Shows the button with the given text; only resetMic hides it again.
     */
    public void setBtnRoomXdz(String key) {


        mBtnRoomXdz.setText(key);
        mBtnRoomXdz.setVisibility(View.VISIBLE);
    }


    public void setEdgeSvga(String url) {
        mEdgeImageView.setSvgAUrl(url);
    }

    /**
     * Chooses by URL. An empty URL clears the slot to colour j3. A name ending in .svga in any
     * letter case, such as "A.SVGA", is decoded and played. Anything else is loaded with Glide.
     */
    public void setEmoji(String url) {

        if (TextUtils.isEmpty(url)) {

            mIvPicEmoji.setImageResource(R.color.j3);
        } else if (url.toLowerCase().endsWith(".svga")) {
            SVGAParser svgaParser = (SVGAParser.Companion.shareParser());
            mSvgaEmoji.setLoops(2);
            try {

                // Decoding finishes later. onComplete checks the field, then shows frame 0 and
                // plays. A malformed URL throws from new URL and is caught below, leaving the slot
                // unchanged.
                svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {

                        if (mSvgaEmoji == null) return;
                        mSvgaEmoji.setVideoItem(svgaVideoEntity);
                        mSvgaEmoji.stepToFrame(0, true);
                    }

                    @Override
                    public void onError() {

                        if (mSvgaEmoji == null) return;
                    }
                }, null);

            } catch (Exception e) {


            }

        } else {

            Glide.with(getContext()).load(url).listener(new ImageRequestListener(mIvPicEmoji, R.color.j3, 2)).into(mIvPicEmoji);
        }
    }

    public void setMemberInfo(int type) {
        memberType = type;
    }

    public void setMicLock(boolean lock) {

        // The seat is reset first, so locking or unlocking also removes any user from it.
        resetMic();
        micLock = lock;
        setMicPic(lock ? R.drawable.ie : defaultMicPic);
    }

    /**
     * Records the URL and clears the emoji before loading the avatar.
     */
    public void setMicPic(String url) {
        picUrl = url;
        mIvPicEmoji.setImageResource(R.color.j3);
        avatarView.loadUrl(url, R.drawable.e6, CircleImageView.DEFAULT_SIZE);
    }


    public void setSvgaCallback(SVGACallback svgaCallback) {

        // A null callback is ignored, so the current one is kept.
        if (svgaCallback != null)
            mSvgaEmoji.setCallback(svgaCallback);
    }


    public void setUserId(String id) {

        userId = id;
    }

    /**
     * Unlike the URL version, this leaves the emoji slot as it is.
     */
    public void setMicPic(int id) {
        picUrl = "";

        avatarView.setImageResource(id);

    }

    /**
     * The attributes reach init only through this constructor, so only a seat inflated from XML
     * gets a name and a seat number.
     */
    public AudioMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
}
