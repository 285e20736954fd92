/*
 * Shows up to three user level badges as icons in an inflated row. Construction inflates layout
 * fq, binds the four ImageView fields through ButterKnife and applies an optional icon size from
 * XML. After that, one of the setters is called with the user's levels. Each setter shows an icon
 * only when its level qualifies and hides it with GONE otherwise, loading images through
 * ImageLoader. mIvLevel4 is only hidden, on a null UserLevel, and setHomeMedalImg also attaches
 * click handlers.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanredex.club.R;
import com.lanredex.club.dialog.MedelPlayPopView;

import app.image.ImageLoader;
import app.widget.LevelClickListener;
import app.room.model.UserLevel;
import com.lxj.xpopup.core.PopupInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 用户等级勋章
 */

public class MultipleLevelView extends LinearLayout {
    /**
     * Kept from init and used for every ImageLoader call and for the medal popup.
     */
    public Context context;
    @BindView(R.id.iv_level1)
    public ImageView mIvLevel1;
    @BindView(R.id.iv_level2)
    public ImageView mIvLevel2;
    @BindView(R.id.iv_level3)
    public ImageView mIvLevel3;
    @BindView(R.id.iv_level4)
    public ImageView mIvLevel4;
    /**
     * In setLevelIcons and setLevelImg, and for the noble icon, a level must be strictly above
     * this to show. In the medal setters, wealth and charm use a threshold of 10 instead.
     */
    public static final int DEFAULT_LEVEL=0;



    public final void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        // Binding must finish before the size calls below, because they dereference the bound
        // fields.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.fq, this, true));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleLevelView);
        if (typedArray != null) {
            // Index 0 is the first attribute of the MultipleLevelView styleable. The default of 0
            // makes setIconSize return early, so the layout's own sizes stay.
            float dimension = typedArray.getDimension(0, 0);
            setIconSize(dimension, mIvLevel1);
            setIconSize(dimension, mIvLevel2);
            setIconSize(dimension, mIvLevel3);
            setIconSize(dimension, mIvLevel4);
            typedArray.recycle();
        }

    }


    /**
     * 设置图标等级
     *
     * @param level1     贵族等级
     * @param level2     财富等级
     * @param level3     魅力等级
     */

    public void setLevelIcons(int level1, int level2, int level3) {


        /*
        设置贵族
         */
        if (level1 > DEFAULT_LEVEL) {
            mIvLevel1.setVisibility(View.VISIBLE);
            ImageLoader.loadLev3GzImage(context, level1, mIvLevel1, true);
        } else {
            mIvLevel1.setVisibility(View.GONE);
        }
        /*
        设置财富
         */
        if (level2 > DEFAULT_LEVEL) {
            mIvLevel2.setVisibility(View.VISIBLE);
            ImageLoader.loadLev3CfImage(context, level2, mIvLevel2, true);
        } else {
            mIvLevel2.setVisibility(View.GONE);
        }
        /*
        设置魅力
         */
        if (level3 > DEFAULT_LEVEL) {
            mIvLevel3.setVisibility(View.VISIBLE);
            ImageLoader.loadLev3MlImage(context, level3, mIvLevel3, true);
        } else {
            mIvLevel3.setVisibility(View.GONE);
        }

    }

    /**
     * Sets both width and height to size truncated to an int, so 20.6f gives 20 px. The icon's
     * parent must be a LinearLayout, or the cast throws ClassCastException.
     */
    public final void setIconSize(float size, ImageView iv) {
        if (size <= 0)
            return;
        int count = getChildCount();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.width = layoutParams.height = (int) size;
        iv.setLayoutParams(layoutParams);
    }

    /*
    主页勋章
     */
    public void setHomeMedalImg(UserLevel userLevel) {
        // A null UserLevel hides all four icons, including mIvLevel4, which no other branch
        // touches.
        if (userLevel == null) {
            mIvLevel1.setVisibility(View.GONE);
            mIvLevel2.setVisibility(View.GONE);
            mIvLevel3.setVisibility(View.GONE);
            mIvLevel4.setVisibility(View.GONE);
            return;
        }
        int level1 = userLevel.nobleLevel;//gz
        int level2 = userLevel.wealthLevel;//cf
        int level3 = userLevel.charmLevel;//ml
        if (level1 > DEFAULT_LEVEL) {
            mIvLevel1.setVisibility(View.VISIBLE);
            ImageLoader.loadLev3GzImage( context ,level1,mIvLevel1, false);
            mIvLevel1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MedelPlayPopView view = new MedelPlayPopView(context);
                    view.svgaUrl = userLevel.medalSvga;
                    // The popup text is entry level1 - 1 of string array n, so noble level 1 uses
                    // the first entry. The array needs at least level1 entries.
                    List<String> texts = Arrays.asList(getResources().getStringArray(R.array.n));
                    view.text = texts.get(level1 - 1);
                    view.popupInfo = new PopupInfo();
                    view.show();
                }
            });
        } else {
            mIvLevel1.setVisibility(View.GONE);
        }
        // Wealth is shown in tens: wealthLevel 37 becomes icon 3, and anything below 10 hides the
        // icon.
        if (level2 >= 10) {
            mIvLevel2.setVisibility(View.VISIBLE);
            level2 = level2 / 10;
            ImageLoader.loadLev3XzCfImage( context ,level2,mIvLevel2, false);
            // The listener gets the already divided level, with last argument 0 here and 1 for the
            // charm icon below.
            mIvLevel2.setOnClickListener(new LevelClickListener(this,level2,0));
        } else {
            mIvLevel2.setVisibility(View.GONE);
        }
        if (level3 >= 10) {
            mIvLevel3.setVisibility(View.VISIBLE);
            level3= level3/ 10;
            ImageLoader.loadLev3XzMlImage( context ,level3,mIvLevel3, false);
            mIvLevel3.setOnClickListener(new LevelClickListener(this,level3,1));
        } else {
            mIvLevel3.setVisibility(View.GONE);
        }
    }

    /**
     * All three constructors end in init, so the bound fields are set before any setter can run.
     */
    public MultipleLevelView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Uses the same thresholds and tens scaling as setHomeMedalImg, but adds no click handlers and
     * passes true as the last loader argument.
     */
    public void setItemMedalImg(UserLevel userLevel) {
        if (userLevel == null) {
            mIvLevel1.setVisibility(View.GONE);
            mIvLevel2.setVisibility(View.GONE);
            mIvLevel3.setVisibility(View.GONE);
            mIvLevel4.setVisibility(View.GONE);
            return;
        }
        int level1 = userLevel.nobleLevel;//gz
        int level2 = userLevel.wealthLevel;//cf
        int level3 = userLevel.charmLevel;//ml
        if (level1 > DEFAULT_LEVEL) {
            mIvLevel1.setVisibility(View.VISIBLE);
            ImageLoader.loadLev3GzImage( context ,level1,mIvLevel1, true);
        } else {
            mIvLevel1.setVisibility(View.GONE);
        }
        if (level2 >= 10) {
            mIvLevel2.setVisibility(View.VISIBLE);
            level2 = level2 / 10;
            ImageLoader.loadLev3XzCfImage( context ,level2,mIvLevel2, true);
        } else {
            mIvLevel2.setVisibility(View.GONE);
        }
        if (level3 >= 10) {
            mIvLevel3.setVisibility(View.VISIBLE);
            level3= level3/ 10;
            ImageLoader.loadLev3XzMlImage( context ,level3,mIvLevel3, true);
        } else {
            mIvLevel3.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the medal setters, wealth and charm use the raw levels with a plain greater-than-zero
     * test and the non-Xz loaders.
     */
    public void setLevelImg(UserLevel userLevel) {
        if (userLevel == null) {
            mIvLevel1.setVisibility(View.GONE);
            mIvLevel2.setVisibility(View.GONE);
            mIvLevel3.setVisibility(View.GONE);
            mIvLevel4.setVisibility(View.GONE);
            return;
        }
        int level1 = userLevel.nobleLevel;//gz
        int level2 = userLevel.wealthLevel;//cf
        int level3 = userLevel.charmLevel;//ml
        if (level1 > DEFAULT_LEVEL) {
            mIvLevel1.setVisibility(View.VISIBLE);
            ImageLoader.loadLev3GzImage( context ,level1,mIvLevel1, true);
        } else {
            mIvLevel1.setVisibility(View.GONE);
        }
        if (level2 > DEFAULT_LEVEL) {
            mIvLevel2.setVisibility(View.VISIBLE);
            ImageLoader.loadLev3CfImage( context ,level2,mIvLevel2,true);
        } else {
            mIvLevel2.setVisibility(View.GONE);
        }
        if (level3 > DEFAULT_LEVEL) {
            mIvLevel3.setVisibility(View.VISIBLE);
            ImageLoader.loadLev3MlImage( context ,level3,mIvLevel3,true);
        } else {
            mIvLevel3.setVisibility(View.GONE);
        }
    }

    public MultipleLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultipleLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
