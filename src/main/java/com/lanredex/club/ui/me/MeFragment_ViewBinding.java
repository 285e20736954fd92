/*
 * Wires MeFragment to its inflated layout: the constructor looks up each view by resource id
 * inside source, casts it to the declared widget type and stores it on the fragment, and attaches
 * a debouncing click listener to 18 of the views, each of which forwards the click to the
 * fragment's single onClick(View). The 18 clickable views are also kept in this object's own
 * fields. Six of them are never stored on the fragment, and unbind needs all 18 to detach the
 * listeners. The constructor needs the layout already inflated under source, and unbind may run
 * only once, since a second call throws.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is what marks the bindings
     * as cleared.
     */
    public MeFragment target;
    /**
     * Each viewXxx field holds one view that got a click listener in the constructor, so unbind
     * can call setOnClickListener(null) on it later; for the last six (feed through my bag) this
     * is the only reference the binding keeps to the view.
     */
    public View viewEdgeIvPhoto;
    public View viewTvId;
    public View viewLayoutFans;
    public View viewLayoutFollow;
    public View viewLayoutVisitor;
    public View viewLayoutJifen;
    public View viewLayoutRq;
    public View viewLayoutSet;
    public View viewLayoutKefu;
    public View viewLayoutNobleSet;
    public View viewLayoutChong;
    public View viewLayoutChongLeft;
    public View viewLayoutFeed;
    public View viewLayoutInfo;
    public View viewLayoutShop;
    public View viewLayoutNoble;
    public View viewLayoutLevel;
    public View viewLayoutMyBag;

    /**
     * Every lookup goes through Utils.findRequiredView, which throws when source has no view with
     * that id, and Utils.castView throws when the found view is not of the named class. A layout
     * missing any of these ids therefore fails here during binding rather than later inside the
     * fragment. The quoted strings only feed those error messages.
     */
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // Scratch variable reused for every clickable view: each is held here just long enough to
        // cast it, save it in its viewXxx field and attach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.edge_iv_photo, "field 'mEdgeIvPhoto' and method 'onClick'");
        target.mEdgeIvPhoto = Utils.castView(view, R.id.edge_iv_photo, "field 'mEdgeIvPhoto'", EdgeImageView.class);
        viewEdgeIvPhoto = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one, so a double tap
        // reaches onClick once. The anonymous listener captures the constructor's target parameter
        // rather than the field, so it keeps the fragment reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All 18 listeners call the same onClick(View), so the fragment has to tell the
                // clicked view apart from v itself.
                target.onClick(v);
            }
        });
        // Display-only views like this one are cast and stored directly with no listener, so the
        // scratch view variable is left untouched.
        target.mTvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'", FlashTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_id, "field 'mTvId' and method 'onClick'");
        target.mTvId = Utils.castView(view, R.id.tv_id, "field 'mTvId'", FlashTextView.class);
        viewTvId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNumFans = Utils.castView(Utils.findRequiredView(source, R.id.tv_num_fans, "field 'mTvNumFans'"), R.id.tv_num_fans, "field 'mTvNumFans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fans, "field 'mLayoutFans' and method 'onClick'");
        target.mLayoutFans = Utils.castView(view, R.id.layout_fans, "field 'mLayoutFans'", LinearLayout.class);
        viewLayoutFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNumFollow = Utils.castView(Utils.findRequiredView(source, R.id.tv_num_follow, "field 'mTvNumFollow'"), R.id.tv_num_follow, "field 'mTvNumFollow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_follow, "field 'mLayoutFollow' and method 'onClick'");
        target.mLayoutFollow = Utils.castView(view, R.id.layout_follow, "field 'mLayoutFollow'", LinearLayout.class);
        viewLayoutFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNumVisitor = Utils.castView(Utils.findRequiredView(source, R.id.tv_num_visitor, "field 'mTvNumVisitor'"), R.id.tv_num_visitor, "field 'mTvNumVisitor'", TextView.class);
        target.mTvcoins = Utils.castView(Utils.findRequiredView(source, R.id.tv_coins, "field 'mTvcoins'"), R.id.tv_coins, "field 'mTvcoins'", TextView.class);
        target.mTvVisitNewCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_visit_new_count, "field 'mTvVisitNewCount'"), R.id.tv_visit_new_count, "field 'mTvVisitNewCount'", TextView.class);
        target.mIvVisitor_photo3 = Utils.castView(Utils.findRequiredView(source, R.id.iv_visit_photo3, "field 'mIvVisitor_photo3'"), R.id.iv_visit_photo3, "field 'mIvVisitor_photo3'", ImageView.class);
        target.mIvVisitor_photo2 = Utils.castView(Utils.findRequiredView(source, R.id.iv_visit_photo2, "field 'mIvVisitor_photo2'"), R.id.iv_visit_photo2, "field 'mIvVisitor_photo2'", ImageView.class);
        target.mIvVisitor_photo1 = Utils.castView(Utils.findRequiredView(source, R.id.iv_visit_photo1, "field 'mIvVisitor_photo1'"), R.id.iv_visit_photo1, "field 'mIvVisitor_photo1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_visitor, "field 'mLayoutVisitor' and method 'onClick'");
        target.mLayoutVisitor = Utils.castView(view, R.id.layout_visitor, "field 'mLayoutVisitor'", LinearLayout.class);
        viewLayoutVisitor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCdView = Utils.castView(Utils.findRequiredView(source, R.id.cd_view, "field 'mCdView'"), R.id.cd_view, "field 'mCdView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_jifen, "field 'mLayoutJifen' and method 'onClick'");
        target.mLayoutJifen = Utils.castView(view, R.id.layout_jifen, "field 'mLayoutJifen'", RelativeLayout.class);
        viewLayoutJifen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_rq, "field 'mLayoutRq' and method 'onClick'");
        target.mLayoutRq = Utils.castView(view, R.id.layout_rq, "field 'mLayoutRq'", RelativeLayout.class);
        viewLayoutRq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_set, "field 'mLayoutSet' and method 'onClick'");
        target.mLayoutSet = Utils.castView(view, R.id.layout_set, "field 'mLayoutSet'", RelativeLayout.class);
        viewLayoutSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_kefu, "field 'mLayoutKefu' and method 'onClick'");
        target.mLayoutKefu = Utils.castView(view, R.id.layout_kefu, "field 'mLayoutKefu'", RelativeLayout.class);
        viewLayoutKefu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_noble_set, "field 'mLayoutNobleSet' and method 'onClick'");
        target.mLayoutNobleSet = Utils.castView(view, R.id.layout_noble_set, "field 'mLayoutNobleSet'", RelativeLayout.class);
        viewLayoutNobleSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlTitleContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_title_container, "field 'mLlTitleContainer'"), R.id.ll_title_container, "field 'mLlTitleContainer'", FrameLayout.class);
        target.mLayoutContent = Utils.castView(Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'"), R.id.layout_content, "field 'mLayoutContent'", FrameLayout.class);
        target.mLayoutEdit = Utils.castView(Utils.findRequiredView(source, R.id.layout_edit, "field 'mLayoutEdit'"), R.id.layout_edit, "field 'mLayoutEdit'", FrameLayout.class);
        // The id here is fl_chong but the field is mLayoutChong; search by id when tracing this
        // view in the layout.
        view = Utils.findRequiredView(source, R.id.fl_chong, "field 'mLayoutChong' and method 'onClick'");
        target.mLayoutChong = Utils.castView(view, R.id.fl_chong, "field 'mLayoutChong'", FrameLayout.class);
        viewLayoutChong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_chong_left, "field 'mLayoutChongLeft' and method 'onClick'");
        target.mLayoutChongLeft = Utils.castView(view, R.id.layout_chong_left, "field 'mLayoutChongLeft'", LinearLayout.class);
        viewLayoutChongLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLevelView = Utils.castView(Utils.findRequiredView(source, R.id.level_view, "field 'mLevelView'"), R.id.level_view, "field 'mLevelView'", MultipleLevelView.class);
        // Bound as a plain View with no castView step, so any widget type at view_temp is
        // accepted.
        target.mViewTemp = Utils.findRequiredView(source, R.id.view_temp, "field 'mViewTemp'");
        // From here on the ids are click targets only, with no field on the fragment, so
        // viewLayoutFeed and the five fields after it are the sole references to these views.
        view = Utils.findRequiredView(source, R.id.layout_feed, "method 'onClick'");
        viewLayoutFeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_info, "method 'onClick'");
        viewLayoutInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_shop, "method 'onClick'");
        viewLayoutShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_noble, "method 'onClick'");
        viewLayoutNoble = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_level, "method 'onClick'");
        viewLayoutLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_bag, "method 'onClick'");
        viewLayoutMyBag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases the fragment's view references and detaches every listener attached in the
     * constructor; after this the fragment's bound fields read as null.
     */
    @Override
    public void unbind() {
        MeFragment target = this.target;
        // A second call throws IllegalStateException because the first one already nulled
        // this.target; the local copy lets the rest of the method keep using the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above treats this binding as spent from now on.
        this.target = null;

        // Nulls all 27 fields the constructor assigned on the fragment, so the fragment stops
        // holding the destroyed view tree; any fragment code reading them afterwards gets null.
        target.mEdgeIvPhoto = null;
        target.mTvName = null;
        target.mTvId = null;
        target.mTvNumFans = null;
        target.mLayoutFans = null;
        target.mTvNumFollow = null;
        target.mLayoutFollow = null;
        target.mTvNumVisitor = null;
        target.mTvcoins = null;
        target.mTvVisitNewCount = null;
        target.mIvVisitor_photo3 = null;
        target.mIvVisitor_photo2 = null;
        target.mIvVisitor_photo1 = null;
        target.mLayoutVisitor = null;
        target.mCdView = null;
        target.mLayoutJifen = null;
        target.mLayoutRq = null;
        target.mLayoutSet = null;
        target.mLayoutKefu = null;
        target.mLayoutNobleSet = null;
        target.mLlTitleContainer = null;
        target.mLayoutContent = null;
        target.mLayoutEdit = null;
        target.mLayoutChong = null;
        target.mLayoutChongLeft = null;
        target.mLevelView = null;
        target.mViewTemp = null;

        // Removing each listener matters because the anonymous listeners still reach the fragment
        // through the captured constructor parameter, so nulling this.target alone would not
        // release it. Each viewXxx is then nulled so the binding drops the view as well.
        viewEdgeIvPhoto.setOnClickListener(null);
        viewEdgeIvPhoto = null;
        viewTvId.setOnClickListener(null);
        viewTvId = null;
        viewLayoutFans.setOnClickListener(null);
        viewLayoutFans = null;
        viewLayoutFollow.setOnClickListener(null);
        viewLayoutFollow = null;
        viewLayoutVisitor.setOnClickListener(null);
        viewLayoutVisitor = null;
        viewLayoutJifen.setOnClickListener(null);
        viewLayoutJifen = null;
        viewLayoutRq.setOnClickListener(null);
        viewLayoutRq = null;
        viewLayoutSet.setOnClickListener(null);
        viewLayoutSet = null;
        viewLayoutKefu.setOnClickListener(null);
        viewLayoutKefu = null;
        viewLayoutNobleSet.setOnClickListener(null);
        viewLayoutNobleSet = null;
        viewLayoutChong.setOnClickListener(null);
        viewLayoutChong = null;
        viewLayoutChongLeft.setOnClickListener(null);
        viewLayoutChongLeft = null;
        viewLayoutFeed.setOnClickListener(null);
        viewLayoutFeed = null;
        viewLayoutInfo.setOnClickListener(null);
        viewLayoutInfo = null;
        viewLayoutShop.setOnClickListener(null);
        viewLayoutShop = null;
        viewLayoutNoble.setOnClickListener(null);
        viewLayoutNoble = null;
        viewLayoutLevel.setOnClickListener(null);
        viewLayoutLevel = null;
        viewLayoutMyBag.setOnClickListener(null);
        viewLayoutMyBag = null;
    }
}
