/*
 * The caller fills a Builder, which groups the gifts by category and holds all panel state. show()
 * creates the dialog, which builds a GiftPanel from that state and registers itself in
 * builder.dialog. Taps on receivers, "all", count and send call back into the Builder, which
 * changes its sets and refreshes the views through dialog.panel and the page adapters in tabs.
 * Balance and free gift state come from two server requests that show() starts; they are tied to
 * the opening activity when it is a BaseActivity. send() checks the choice and hands it to
 * sendListener or target.
 */
package com.lanredex.club.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.ui.adapter.GiftDialogAdapter;
import com.lanredex.club.ui.adapter.GiftSelUAdapter;

import app.base.BaseActivity;
import app.billing2.AppUtils;
import app.billing2.FormatUtils;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.gift.GiftTabHolder;
import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.room.model.FreeGiftStatus;
import app.room.model.RoomMicUser;
import app.room.model.RoomPrivilege;
import app.room.model.UserDetail;
import app.util.ToastUtil;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The gift panel at the bottom of the screen: receivers (the occupied seats, with "all"), one tab
 * per gift category with pages of eight gifts, the coin balance with a way to the wallet, the
 * count and the send button. A send goes to the caller: sendListener in a room, target in a
 * private chat (hideSelCount: no receivers, no count, no free gifts).
 */
public class GiftStoreDialog extends Dialog {
    /**
     * Shared with the panel; all selection and loaded state lives here, not in the dialog.
     */
    public final Builder builder;
    public final GiftPanel panel;

    /**
     * Must run on the UI thread with a Builder whose lists are already filled, since GiftPanel
     * reads them while it is built.
     */
    public GiftStoreDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Set before the panel exists, so code that reaches dialog.panel must not run until this
        // constructor has finished.
        builder.dialog = this;
        // requestWindowFeature has to precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        panel = new GiftPanel(builder.context);
        setContentView(panel);
        setCanceledOnTouchOutside(true);
        // A transparent background, full width and bottom gravity make the panel sit along the
        // bottom edge at its own height.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The panel's views: receivers row, category tabs and pages, balance, count and send.
     */
    public class GiftPanel extends LinearLayout {
        public final View usersRow;
        public final TextView allView;
        public final TextView balanceView;
        public final TextView countView;
        public final TextView sendView;
        public final ViewPager pager;

        /**
         * Inflates the layout into this LinearLayout, then wires every view to the Builder.
         * Receivers, count and pages show the builder's state as it is at this moment.
         */
        public GiftPanel(Context context) {
            super(context);
            setOrientation(VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.gift_store_panel, this, true);
            usersRow = findViewById(R.id.ll_gift_users);
            allView = findViewById(R.id.tv_gift_all);
            balanceView = findViewById(R.id.tv_gift_balance);
            countView = findViewById(R.id.tv_gift_count);
            sendView = findViewById(R.id.tv_gift_send);
            pager = findViewById(R.id.vp_gift);

            RecyclerView usersView = findViewById(R.id.rv_gift_users);
            usersView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            GiftSelUAdapter userAdapter = new GiftSelUAdapter(builder.selectedUsers);
            // The adapter holds the builder's set itself, so ids the Builder adds or removes show
            // after notifyDataSetChanged.
            userAdapter.selectedIds = builder.selectedUserIds;
            userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position is an index into selectedUsers; toggleUser ignores positions
                    // outside it.
                    builder.toggleUser(position);
                }
            });
            usersView.setAdapter(userAdapter);
            builder.userAdapter = userAdapter;
            // The receivers row is hidden in chat and when opened from a profile; the count is
            // hidden only in chat.
            usersRow.setVisibility(builder.hideSelCount || builder.fromProfile ? GONE : VISIBLE);
            countView.setVisibility(builder.hideSelCount ? GONE : VISIBLE);
            countView.setText(getContext().getString(R.string.gift_count, builder.selectedCount));

            // setViewPager reads the tab titles from the pager's adapter, so the adapter is set
            // first.
            pager.setAdapter(new GiftStorePagerAdapter(builder));
            pager.addOnPageChangeListener(new GiftPageListener(builder));
            SlidingTabLayout tabLayout = findViewById(R.id.stl_gift_tabs);
            tabLayout.setViewPager(pager);

            // Passes the button itself, never null, so a tap toggles between all and none rather
            // than only clearing.
            allView.setOnClickListener(builder::updateSelection);
            countView.setOnClickListener(builder::chooseCount);
            sendView.setOnClickListener(v -> builder.send());
            findViewById(R.id.tv_gift_recharge).setOnClickListener(
                    v -> getContext().startActivity(new Intent().setClassName(getContext(), "com.lanredex.club.ui.me.WalletActivity")));
            // Opened by the room guide: the send button pulses until the first send.
            if (builder.pendingAnimation) {
                sendView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.a9));
            }
        }

        /**
         * The receivers become the occupied seats; chosen receivers who left are dropped.
         */
        public void setMembers(List<RoomMicUser> seats) {
            // Rebuilt from scratch on each call; seats that are null or have no customerId are
            // skipped.
            builder.selectedUsers.clear();
            HashSet<String> present = new HashSet<>();
            if (seats != null) {
                for (RoomMicUser seat : seats) {
                    if (seat != null && !TextUtils.isEmpty(seat.customerId)) {
                        builder.selectedUsers.add(seat);
                        present.add(seat.customerId);
                    }
                }
            }
            // Example: a and b chosen, seats now a and c: only a stays chosen, and c is shown but
            // not chosen.
            builder.selectedUserIds.retainAll(present);
            builder.showSelection();
        }

        /**
         * Free gift count or noble rank changed: the locks follow the noble rank now held and the
         * free gift count is asked again.
         */
        public void refreshGifts() {
            // AppUtils.configService may be null; the locks then keep the previous nobleId and are
            // only redrawn.
            RoomPrivilege privilege = AppUtils.configService;
            for (GiftTabHolder tab : builder.tabs) {
                if (tab.adapter != null) {
                    if (privilege != null) tab.adapter.userNobleId = privilege.nobleId;
                    tab.adapter.notifyDataSetChanged();
                }
            }
            // Does nothing in chat mode (hideSelCount).
            builder.loadFreeGifts();
        }

        /**
         * Asks the server for the coin balance and shows it.
         */
        public void refreshBalance() {
            ApiClient client = ApiClient.getInstance();
            // Uses the same two wrappers as the free gift request. The text is written only in
            // onNext, so a failure leaves the old balance.
            Flowable request = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                    client.getCustomerCenter()));
            BaseLoadingObserver<UserDetail> observer = new BaseLoadingObserver<UserDetail>() {
                @Override
                public void onNext(UserDetail detail) {
                    balanceView.setText(FormatUtils.formatDouble(detail.rechargeBal));
                }
            };
            request.subscribe(observer);
            // The request is tied to the activity only when the context is a BaseActivity.
            builder.keep(observer);
        }
    }

    /**
     * Holds the caller's options and all panel state. The flags are read while the panel is built,
     * so set them before show().
     */
    public static class Builder {
        /** Counts offered for a paid gift. */
        public static final int[] COUNTS = {1, 10, 66, 99, 188, 520, 1314};

        public final Context context;
        /** Opened from a profile: the receiver is that profile's owner, so no receivers row. */
        public boolean fromProfile;
        /** Private chat: one receiver, count 1, no free gifts. */
        public boolean hideSelCount;
        /** Opened by the room guide: the send button pulses. */
        public boolean pendingAnimation;
        /** Room send: gets the gift, receiver ids, count and receivers. */
        public GiftSendListener sendListener;
        /** Private chat send: gets the gift. */
        public GiftSelectListener target;

        /**
         * Maps each category type to its gifts in arrival order. As a HashMap, its values follow
         * no category order.
         */
        public final HashMap<Integer, ArrayList<AppGiftBean>> giftsByCategory = new HashMap<>();
        /**
         * Distinct types, sorted ascending. categoryNames has the same length and order, so index
         * i of both describes one tab.
         */
        public final ArrayList<Integer> categoryTypes = new ArrayList<>();
        public final ArrayList<String> categoryNames = new ArrayList<>();
        /** Every gift page made so far (GiftHolderCreator adds them). */
        public ArrayList<GiftTabHolder> tabs = new ArrayList<>();
        /**
         * Empty means no gift is chosen; findGift then returns null.
         */
        public String selectedGiftId = "";
        /**
         * The per-receiver count for paid gifts; after a menu choice it is always one of COUNTS.
         */
        public int selectedCount = 1;
        /** The receivers shown (the room's occupied seats, or the user picked from a card). */
        public final List<RoomMicUser> selectedUsers = new ArrayList<>();
        /** Ids of the receivers chosen among selectedUsers. */
        public final HashSet<String> selectedUserIds = new HashSet<>();
        public GiftSelUAdapter userAdapter;
        public GiftStoreDialog dialog;
        /** Last free gift state from the server and when it came (elapsedRealtime). */
        public FreeGiftStatus freeGift;
        /**
         * elapsedRealtime keeps counting through wall-clock changes, so the countdown measured
         * from here is not thrown off.
         */
        public long freeGiftLoadedAt;

        /**
         * Groups the gifts by category, categories in ascending type order.
         */
        public Builder(Context context, List<AppGiftBean> gifts) {
            this.context = context;
            // The first gift of a category supplies its tab name; later gifts of that category do
            // not change it.
            HashMap<Integer, String> names = new HashMap<>();
            for (AppGiftBean gift : gifts) {
                ArrayList<AppGiftBean> list = giftsByCategory.get(gift.giftCategoryType);
                if (list == null) {
                    list = new ArrayList<>();
                    giftsByCategory.put(gift.giftCategoryType, list);
                    categoryTypes.add(gift.giftCategoryType);
                    names.put(gift.giftCategoryType, gift.giftCategoryTypeText);
                }
                list.add(gift);
            }
            // Example: types 3, 1, 3 arrive; categoryTypes is [3, 1] and becomes [1, 3], so type
            // 1's tab comes first.
            Collections.sort(categoryTypes);
            for (Integer type : categoryTypes) {
                String name = names.get(type);
                categoryNames.add(TextUtils.isEmpty(name) ? context.getString(R.string.gift_tab_default) : name);
            }
        }

        /**
         * Makes the panel, shows it and loads the balance and the free gift state.
         */
        public GiftStoreDialog show() {
            // The constructor links itself into this Builder, so the requests started below can
            // reach the panel.
            GiftStoreDialog giftStoreDialog = new GiftStoreDialog(this);
            giftStoreDialog.show();
            giftStoreDialog.panel.refreshBalance();
            loadFreeGifts();
            return giftStoreDialog;
        }

        /**
         * With the "all" button: all shown receivers are chosen, or none when all already were.
         * With null: no receiver is chosen.
         */
        public void updateSelection(Object allButton) {
            // Example: with 3 shown and 3 chosen, all are cleared; with 3 shown and 1 chosen, all
            // 3 are chosen. With no receivers shown, the else branch adds nothing.
            if (allButton == null || (!selectedUsers.isEmpty() && selectedUserIds.size() >= selectedUsers.size())) {
                selectedUserIds.clear();
            } else {
                for (RoomMicUser user : selectedUsers) {
                    selectedUserIds.add(user.customerId);
                }
            }
            showSelection();
        }

        public void toggleUser(int position) {
            if (position < 0 || position >= selectedUsers.size()) return;
            String id = selectedUsers.get(position).customerId;
            // remove returns false when the id was not chosen, and the id is then added, so one
            // call flips that receiver.
            if (!selectedUserIds.remove(id)) {
                selectedUserIds.add(id);
            }
            showSelection();
        }

        /**
         * Before the dialog or the adapter exist, the null checks skip those views. The "all"
         * button lights only when every shown receiver is chosen.
         */
        void showSelection() {
            if (dialog != null) {
                dialog.panel.allView.setSelected(!selectedUsers.isEmpty()
                        && selectedUserIds.size() >= selectedUsers.size());
            }
            if (userAdapter != null) userAdapter.notifyDataSetChanged();
        }

        /**
         * Pushes the id to every page made so far, so all pages compare against the same chosen
         * gift. Pages with no adapter yet are skipped.
         */
        public void selectGift(AppGiftBean gift) {
            selectedGiftId = gift.giftId;
            for (GiftTabHolder tab : tabs) {
                if (tab.adapter != null) {
                    tab.adapter.selectedGiftId = selectedGiftId;
                    tab.adapter.notifyDataSetChanged();
                }
            }
        }

        /** A menu of COUNTS under the count button; the choice is shown on it. */
        public void chooseCount(View anchor) {
            PopupMenu menu = new PopupMenu(context, anchor);
            for (int i = 0; i < COUNTS.length; i++) {
                // The item id is the index into COUNTS, which the click handler maps back: the
                // third entry has id 2 and gives 66.
                menu.getMenu().add(Menu.NONE, i, i, String.valueOf(COUNTS[i]));
            }
            menu.setOnMenuItemClickListener(item -> {
                selectedCount = COUNTS[item.getItemId()];
                if (dialog != null) {
                    dialog.panel.countView.setText(context.getString(R.string.gift_count, selectedCount));
                }
                return true;
            });
            menu.show();
        }

        /**
         * Asks the server how many free gifts are left and how long until the next; the pages
         * show it. When free gifts come back from none, a popup says so. Chat has no free gifts.
         */
        public void loadFreeGifts() {
            if (hideSelCount) return;
            ApiClient client = ApiClient.getInstance();
            Flowable request = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                    client.api.fetchFreeGiftStatus(client.buildRequestBody("freeGift/getMyFreeGift", ""))));
            BaseLoadingObserver<FreeGiftStatus> observer = new BaseLoadingObserver<FreeGiftStatus>() {
                @Override
                public void onNext(FreeGiftStatus status) {
                    // -1 means no earlier answer, so the first load never shows the popup; only a
                    // change from exactly 0 to more does.
                    int before = freeGift == null ? -1 : freeGift.freeGiftNum;
                    freeGift = status;
                    // Taken when the answer arrives, so the adapters count freeGiftFreezeTime down
                    // from this moment.
                    freeGiftLoadedAt = SystemClock.elapsedRealtime();
                    for (GiftTabHolder tab : tabs) {
                        if (tab.adapter != null) {
                            applyFreeGift(tab.adapter);
                            tab.adapter.notifyDataSetChanged();
                        }
                    }
                    // When several free gifts exist, the one found depends on HashMap order.
                    AppGiftBean free = findFreeGift();
                    if (before == 0 && status.freeGiftNum > 0 && free != null
                            && dialog != null && dialog.isShowing()) {
                        new FreeGiftPopView(context, free.giftUrl).show();
                    }
                }
            };
            request.subscribe(observer);
            keep(observer);
        }

        /** Puts the last free gift state into a page's adapter. */
        public void applyFreeGift(GiftDialogAdapter adapter) {
            RoomPrivilege privilege = AppUtils.configService;
            // The noble id is refreshed whenever configService is set. The free gift fields stay
            // unchanged until an answer has come.
            if (privilege != null) adapter.userNobleId = privilege.nobleId;
            if (freeGift != null) {
                adapter.num = freeGift.freeGiftNum;
                adapter.countdownSeconds = freeGift.freeGiftFreezeTime;
                adapter.startTime = freeGiftLoadedAt;
            }
        }

        /**
         * Checks the choice and hands it to the caller: a gift must be chosen and not locked by
         * noble rank; in a room at least one receiver, and a free gift needs free gifts left.
         */
        public void send() {
            // The checks run in this order and stop at the first failure, each with its own toast.
            AppGiftBean gift = findGift(selectedGiftId);
            if (gift == null) {
                ToastUtil.showToast(R.string.gift_choose_gift);
                return;
            }
            RoomPrivilege privilege = AppUtils.configService;
            int nobleId = privilege == null ? 0 : privilege.nobleId;
            // Example: a gift with nobleLevelId 3 is refused to a user at noble 2, or with no
            // privilege (0). nobleLevelId 0 means no lock.
            if (gift.nobleLevelId > 0 && nobleId < gift.nobleLevelId) {
                ToastUtil.showToast(R.string.gift_noble_only);
                return;
            }
            // Chat mode skips the receiver, free gift and count checks and the pulse clearing, and
            // hands only the gift to target.
            if (hideSelCount) {
                if (target != null) target.onGiftSelect(gift);
                return;
            }
            if (selectedUserIds.isEmpty()) {
                ToastUtil.showToast(R.string.gift_choose_receiver);
                return;
            }
            boolean free = isFree(gift);
            // Each receiver takes one free gift, so 3 receivers with 2 left are refused.
            if (free && (freeGift == null || freeGift.freeGiftNum < selectedUserIds.size())) {
                ToastUtil.showToast(R.string.gift_no_free_left);
                return;
            }
            // Built from selectedUsers, so receivers keep seat order; chosen ids not among the
            // shown users add no entry.
            ArrayList<RoomMicUser> receivers = new ArrayList<>();
            for (RoomMicUser user : selectedUsers) {
                if (selectedUserIds.contains(user.customerId)) receivers.add(user);
            }
            if (pendingAnimation && dialog != null) {
                pendingAnimation = false;
                dialog.panel.sendView.clearAnimation();
            }
            if (sendListener != null) {
                // A copy of the ids, so later taps do not change what the listener got. A free
                // gift always goes as 1.
                sendListener.onGiftSend(gift, new HashSet<>(selectedUserIds), free ? 1 : selectedCount, receivers);
            }
        }

        AppGiftBean findGift(String giftId) {
            // A null or empty id matches nothing.
            if (TextUtils.isEmpty(giftId)) return null;
            for (ArrayList<AppGiftBean> list : giftsByCategory.values()) {
                for (AppGiftBean gift : list) {
                    if (giftId.equals(gift.giftId)) return gift;
                }
            }
            return null;
        }

        AppGiftBean findFreeGift() {
            for (ArrayList<AppGiftBean> list : giftsByCategory.values()) {
                for (AppGiftBean gift : list) {
                    // Gifts with no price are skipped here, since isFree would count them as free.
                    if (!TextUtils.isEmpty(gift.giftCoins) && isFree(gift)) return gift;
                }
            }
            return null;
        }

        /** Same rule as the pages: a price of 0, or one that does not parse, is a free gift. */
        static boolean isFree(AppGiftBean gift) {
            try {
                // Example: "0" and "0.00" are free and "10" is not. null or "abc" throw and count
                // as free.
                return Double.parseDouble(gift.giftCoins) == 0;
            } catch (RuntimeException e) {
                return true;
            }
        }

        /** Requests die with the screen that opened the panel. */
        void keep(BaseLoadingObserver observer) {
            // With any other context, the request is tied to no screen.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).addSubscription(observer);
            }
        }

        /** Room callers: the gift, receiver ids, count per receiver and the receivers. */
        public interface GiftSendListener {
            /**
             * ids and receivers name the same chosen people, with receivers in seat order.
             */
            void onGiftSend(AppGiftBean gift, HashSet ids, int quantity, List receivers);
        }

        /** Private chat caller: the gift to send to the chat partner. */
        public interface GiftSelectListener {
            void onGiftSelect(AppGiftBean gift);
        }
    }
}
