/*
 * Receives a customer's profile from a network request and fills the homepage activity's views
 * from it, section by section: medal badges, follow state, room card, album pager with index dots
 * and auto-scroll, top supporters, received gifts, headwear and mounts. The profile is stored in
 * activity.customerInfo first and read back from there throughout. HomepagePageListener and
 * RelationResetObserver later read or change that same field. Each list section either attaches an
 * adapter or hides its container and shows a centered zero-count label.
 */
package app.billing;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MedalBadgeAdapter;
import app.billing2.AppUtils;
import app.billing2.SpanBuilder;
import app.image.ImageLoader;
import app.network.api.BaseLoadingObserver;
import app.room.model.BadgeInfo;
import app.room.model.CustomerDetail;
import app.room.model.MedalData;
import app.room.model.UserLevel;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.HomePagerFragment;
import com.lanredex.club.ui.me.HomePagerFragment2;
import com.lanredex.club.ui.me.HomepageActivity;

import java.util.ArrayList;
import java.util.List;


public class HomepageLoadObserver extends BaseLoadingObserver<CustomerDetail> {
    public final HomepageActivity activity;

    public HomepageLoadObserver(HomepageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(CustomerDetail customerDetail) {
        // The profile is stored before the null check, so a null response also replaces any
        // earlier profile on the activity.
        activity.customerInfo = customerDetail;
        if (customerDetail == null) {
            return;
        }
        // Badges are skipped only when charm and wealth are both below 10, the noble level is not
        // positive and there are no medals. For example, charm 9, noble 0 and wealth 12 still
        // builds a wealth badge.
        UserLevel levelInfo = activity.customerInfo.customerLevelVO;
        if ((levelInfo.charmLevel < 10 && levelInfo.nobleLevel <= 0 && levelInfo.wealthLevel < 10) &&
                (activity.customerInfo.customerMedalListVO == null || activity.customerInfo.customerMedalListVO.customerMedalVOList.size() == 0)) {
            //不需要加载勋章
            activity.mFlMedalContainer.setVisibility(View.GONE);
            // Empty-state label: the count string is formatted with 0 and prefixed by two spaces.
            // It is sized at 12sp converted to pixels for this display, then centered and colored.
            // Each empty section below repeats this block with its own list size.
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.append("  " + activity.getString(R.string.ka, 0));
            // applyDimension scales by the display's scaledDensity, so on a display where that is
            // 3, 12sp becomes 36px.
            spanBuilder.setFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, activity.getResources().getDisplayMetrics()));
            spanBuilder.alignment = Layout.Alignment.ALIGN_CENTER;
            spanBuilder.color = activity.getResources().getColor(R.color.e5);
            spanBuilder.build();
            SpannableStringBuilder spannable = spanBuilder.builder;
            activity.mTvMedalCount.setText(spannable);
        } else {
            List<BadgeInfo> badges = new ArrayList<>();
            int nobleLevel = levelInfo.nobleLevel;
            int wealthLevel = levelInfo.wealthLevel;
            int charmLevel = levelInfo.charmLevel;
            // The second BadgeInfo argument tags the source: 1 for noble, 2 for wealth, 3 for
            // charm and 4 for medals. Badges are added in that order.
            if (nobleLevel > 0) {
                BadgeInfo badgeInfo = new BadgeInfo(nobleLevel, 1);
                // Only the noble badge gets the SVGA URL. The wealth badge reuses medalIcon, and
                // the charm badge gets no URL.
                badgeInfo.svgUrl = activity.customerInfo.customerLevelVO.medalSvga;
                badgeInfo.imgUrl = activity.customerInfo.customerLevelVO.medalIcon;
                badges.add(badgeInfo);
            }
            // This uses the same threshold as the skip test above, so a wealth level of exactly 10
            // produces a badge.
            if (wealthLevel >= 10) {
                BadgeInfo badgeInfo = new BadgeInfo(wealthLevel, 2);
                badgeInfo.imgUrl = activity.customerInfo.customerLevelVO.medalIcon;
                badges.add(badgeInfo);
            }
            if (charmLevel >= 10) {
                BadgeInfo badgeInfo = new BadgeInfo(charmLevel, 3);
                badges.add(badgeInfo);
            }

            if (activity.customerInfo.customerMedalListVO != null && activity.customerInfo.customerMedalListVO.customerMedalVOList.size() > 0) {
                for (int i = 0; i < activity.customerInfo.customerMedalListVO.customerMedalVOList.size(); i++) {
                    MedalData.MedalItem medalItem = activity.customerInfo.customerMedalListVO.customerMedalVOList.get(i);
                    // picId stays empty when no locale entry matches the app language. When
                    // several entries match, the last one wins because the loop does not break.
                    String picId = "";
                    String lang = AppUtils.language;
                    for (int j = 0; j < medalItem.medalName.i18Name.size(); j++) {
                        MedalData.MedalNameLocale localeDTO = medalItem.medalName.i18Name.get(j);
                        if (lang.equals(localeDTO.lan)) {
                            picId = localeDTO.desc;
                        }
                    }
                    // Medals carry level 0 and take their icon, SVGA and localized description
                    // from the medal item.
                    BadgeInfo badgeInfo = new BadgeInfo(0, 4, medalItem.medalIcon, medalItem.medalSvga, picId);
                    badges.add(badgeInfo);
                }
            }

            // The badge list goes into MedalBadgeAdapter with a limit argument of 5 and is
            // attached to the medal container.
            new MedalBadgeAdapter(badges, 5, R.layout.e_)
                    .attachTo(activity.mFlMedalContainer);
        }
        // 更新关注关系
        activity.updateFollowView();
        //房间信息
        if (activity.customerInfo.customerRoomVO != null && !TextUtils.isEmpty(activity.customerInfo.customerRoomVO.roomNo)) {
            // This is reached only when the customer has a room with a non-empty number; otherwise
            // the whole room layout is hidden below. The cover loads with size arguments 15 and 0.
            ImageLoader.loadWithSize(activity.context, activity.customerInfo.customerRoomVO.coverUrl, 15, 0, activity.mIvRoom);
            activity.mTvRoomName.setText(activity.customerInfo.customerRoomVO.roomName);
            activity.mItemTvNation.setText(activity.customerInfo.customerRoomVO.countriesData.nationalFlag);
            // The room number is shown first. When a fancy decoration with a name exists, the next
            // step overwrites it with that name.
            activity.mTvRoomId.setText(activity.getString(R.string.mu, activity.customerInfo.customerRoomVO.roomNo));
            if (activity.customerInfo.customerRoomVO.roomFancy != null && !TextUtils.isEmpty(activity.customerInfo.customerRoomVO.roomFancy.decorationName)) {
                activity.mTvRoomId.setText(activity.getString(R.string.mu, activity.customerInfo.customerRoomVO.roomFancy.decorationName));
                // Flashing is turned on for any decorationUrl other than the string "2", including
                // null.
                activity.mTvRoomId.setFlashingColor(!"2".equals(activity.customerInfo.customerRoomVO.roomFancy.decorationUrl), R.color.bj);
            }
        } else {
            activity.mLayoutRoom.setVisibility(View.GONE);
        }
        // 加载用户详情相册
        ArrayList<String> imgUrls = new ArrayList<>(activity.customerInfo.baseInfo.albumUrls.imgUrls);

        // Page 0 is a HomePagerFragment and every later page is a HomePagerFragment2. For example,
        // 3 album URLs give one HomePagerFragment plus two HomePagerFragment2 pages, matching
        // imgUrls index for index.
        for (int i = 0; i < Math.max(1, imgUrls.size()); i++) {
            if (i == 0) {
                HomePagerFragment fragment = new HomePagerFragment();
                activity.fragments.add(fragment);
            } else {
                HomePagerFragment2 fragment = new HomePagerFragment2();
                activity.fragments.add(fragment);
            }
        }
        // Even with an empty album the first page is added, so get(0) always has an element.
        HomePagerFragment fragment = (HomePagerFragment) activity.fragments.get(0);
        // HomepagePageListener.onPageSelected(0) does the same setup, and the loaded flag makes
        // whichever runs first do it only once.
        if (!fragment.loaded) {
            fragment.targetId = activity.customerId;
            fragment.homeInfo = activity.customerInfo;
            fragment.loaded = true;
        }

        // HomepageFragmentAdapter is an inner class of HomepageActivity, so it is created through
        // the activity instance.
        HomepageActivity.HomepageFragmentAdapter adapter = activity.new HomepageFragmentAdapter(activity.getSupportFragmentManager(),
                activity.fragments);
        activity.mViewPager.setAdapter(adapter);
        // Setting the limit to the album size keeps every page alive. With an empty album this
        // passes 0, which ViewPager raises to its default of 1.
        activity.mViewPager.setOffscreenPageLimit(imgUrls.size());


        // 小园点
        if (imgUrls.size() > 1) {
            // Dots are drawn only for two or more images, one per image. The first uses the
            // selected drawable and the others get a 5dp left margin. HomepagePageListener later
            // swaps the drawables by index.
            for (int i = 0; i < imgUrls.size(); i++) {
                ImageView iv = new ImageView(activity.context);
                activity.mLayoutIndex.addView(iv);
                if (i == 0) {
                    iv.setImageResource(R.drawable.nz);
                } else {
                    iv.setImageResource(R.drawable.ny);
                    // The cast works because addView has already given the child default
                    // LinearLayout params, so addView must come before this read.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
                    lp.leftMargin = AppUtils.dpToPx(5);
                    iv.setLayoutParams(lp);
                }
            }
        }
        // The listener gets the same imgUrls list, so page i maps to imgUrls.get(i).
        activity.mViewPager.addOnPageChangeListener(new HomepagePageListener(activity, imgUrls));
        // The task is queued on the pager's message queue, so it runs after this method returns.
        // When autoScrollHandler is null, no auto-scroll is scheduled.
        activity.mViewPager.post(() -> {
            // the album pages turn by themselves every 3 s while the page is shown
            if (activity.autoScrollHandler != null) {
                activity.autoScrollHandler.sendEmptyMessageDelayed(2222, 3 * 1000);
            }
        });
        activity.mRecyclerSupport.setLayoutManager(new LinearLayoutManager(activity.context, LinearLayoutManager.HORIZONTAL, false));
        // A null supporter list is replaced by an empty one so the size check below applies.
        List<CustomerDetail.GiftSupporter> exposureList = activity.customerInfo.giftBestSupportList;
        if (exposureList == null) {
            exposureList = new ArrayList<>();
        }
        if (exposureList.size() == 0) {
            activity.mIvEnterSupport.setVisibility(View.GONE);
            activity.mFlSupportContainer.setVisibility(View.GONE);
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.append("  " + activity.getString(R.string.ka, exposureList.size()));
            spanBuilder.setFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, activity.getResources().getDisplayMetrics()));
            spanBuilder.alignment = Layout.Alignment.ALIGN_CENTER;
            spanBuilder.color = activity.getResources().getColor(R.color.e5);
            spanBuilder.build();
            SpannableStringBuilder spannable = spanBuilder.builder;
            activity.mTvSupportCount.setText(spannable);
        } else {
            // The enter icon is hidden in both branches, and only the non-empty branch attaches an
            // adapter.
            activity.mIvEnterSupport.setVisibility(View.GONE);
            GiftSupportAdapter adapter1 = new GiftSupportAdapter(activity, R.layout.fb, exposureList);
            activity.mRecyclerSupport.setAdapter(adapter1);
        }
        // 礼物展示
        CustomerDetail.GiftInfo giftInfo = activity.customerInfo.giftInfo;
        List<CustomerDetail.GiftInfo.GiftItem> gifts = new ArrayList<>();
        // receiveGifts is used only when receiveGiftCount is positive. Otherwise gifts stays the
        // empty list and the empty label shows 0.
        if (giftInfo != null && giftInfo.receiveGiftCount > 0) {
            gifts = giftInfo.receiveGifts;
        }
        if (gifts.size() == 0) {
            activity.mIvEnterGift.setVisibility(View.GONE);
            activity.mFlGiftContainer.setVisibility(View.GONE);
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.append("  " + activity.getString(R.string.ka, gifts.size()));
            spanBuilder.setFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, activity.getResources().getDisplayMetrics()));
            spanBuilder.alignment = Layout.Alignment.ALIGN_CENTER;
            spanBuilder.color = activity.getResources().getColor(R.color.e5);
            spanBuilder.build();
            SpannableStringBuilder spannable = spanBuilder.builder;
            activity.mTvGiftCount.setText(spannable);
        } else {
            activity.mIvEnterGift.setVisibility(View.GONE);
            // A limit of 4 is used with the record item layout shared by the headwear and mount
            // sections.
            new GiftRecordAdapter(activity, gifts, 4, R.layout.e3)
                    .attachTo(activity.mLayoutGift);
        }
        //头饰展示
        List<CustomerDetail.GiftSender> senderList = activity.customerInfo.headList;
        // A null or empty head list is normalized to a fresh empty list, so the size test takes
        // the empty branch.
        if (senderList == null || senderList.size() <= 0) {
            senderList = new ArrayList<>();
        }
        if (senderList.size() == 0) {
            activity.mIvEnterHeader.setVisibility(View.GONE);
            activity.mFlHeaderContainer.setVisibility(View.GONE);
            //没有最近头饰
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.append("  " + activity.getString(R.string.ka, senderList.size()));
            spanBuilder.setFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, activity.getResources().getDisplayMetrics()));
            spanBuilder.alignment = Layout.Alignment.ALIGN_CENTER;
            spanBuilder.color = activity.getResources().getColor(R.color.e5);
            spanBuilder.build();
            SpannableStringBuilder spannable = spanBuilder.builder;
            activity.mTvHeadWearCount.setText(spannable);
        } else {
            activity.mIvEnterHeader.setVisibility(View.GONE);
            // A limit of 4 is used with the same record layout as gifts.
            new HeaderRecordAdapter(activity, senderList, 4, R.layout.e3)
                    .attachTo(activity.mLayoutHeader);
        }
        //坐骑展示
        List<CustomerDetail.GiftSender> senderList1 = activity.customerInfo.mountsList;
        // A null or empty mount list is normalized the same way as the head list.
        if (senderList1 == null || senderList1.size() <= 0) {
            senderList1 = new ArrayList<>();
        }
        if (senderList1.size() == 0) {
            activity.mIvEnterMount.setVisibility(View.GONE);
            activity.mFlMountContainer.setVisibility(View.GONE);
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.append("  " + activity.getString(R.string.ka, senderList1.size()));
            spanBuilder.setFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, activity.getResources().getDisplayMetrics()));
            spanBuilder.alignment = Layout.Alignment.ALIGN_CENTER;
            spanBuilder.color = activity.getResources().getColor(R.color.e5);
            spanBuilder.build();
            SpannableStringBuilder spannable = spanBuilder.builder;
            activity.mTvMountCount.setText(spannable);
        } else {
            activity.mIvEnterMount.setVisibility(View.GONE);
            // A limit of 4 is used with the shared record layout, and clicks are bound on each
            // whole item.
            new MountRecordAdapter(activity, senderList1, 4, R.layout.e3)
                    .attachTo(activity.mLayoutMount);
        }
    }
}
