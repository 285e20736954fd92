// Stand-in for NewbieGuide 2.x (not served here): see README, "Stand-ins".
package com.app.hubert.guide.model;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: a layout shown over a dimmed background, the highlighted areas, whether a
 * tap anywhere dismisses it, and the ids of views in the layout whose tap dismisses it.
 */
public class GuidePage {
    public static final int DEFAULT_BACKGROUND_COLOR = 0xb2000000;

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int layoutResId;
    private int[] clickToDismissIds = new int[0];
    /**
     * The color always stays at the default in this stub because there is no setter, whereas the
     * library's GuidePage has setBackgroundColor.
     */
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        this.everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setLayoutRes(int resId, int... clickToDismissIds) {
        this.layoutResId = resId;
        this.clickToDismissIds = clickToDismissIds == null ? new int[0] : clickToDismissIds;
        return this;
    }

    public GuidePage addHighLightWithOptions(RectF rectF, HighLight.Shape shape, int round, HighlightOptions options) {
        HighlightRectF highLight = new HighlightRectF(rectF, shape, round);
        highLight.setOptions(options);
        highLights.add(highLight);
        return this;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }
}
