/*
 * Turns a list of IM messages into RecyclerView rows and keeps three kinds of position apart: an
 * optional header row, the message rows offset by the header count, and an optional footer row.
 * Every position handed to RecyclerView is a data index plus getFetchMoreViewCount, so the
 * header's presence must not change between computing a position and notifying it. Binding a more
 * row can request a page through the listeners. Binding a message row reads the shared timedItems,
 * progressMap and lastReadUuid state, and reuses one card holder per attachment kind.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.emoji.NotificationTextUtil;
import com.lanredex.club.nim.holder.MsgViewHolderBase;
import com.lanredex.club.nim.holder.MsgViewHolderGift;
import com.lanredex.club.nim.holder.MsgViewHolderPicture;
import com.lanredex.club.nim.holder.MsgViewHolderRoom;
import com.lanredex.club.nim.holder.MsgViewHolderRoomGroup;
import attachment.GiftAttachment;
import attachment.GuildInviteAttachment;
import attachment.RoomAttachment;
import attachment.StickerAttachment;

/**
 * The message list of a chat: an optional fetch-more header (older messages), the messages, and an
 * optional load-more footer (newer messages). Showing the header or footer asks its listener for
 * the next page. Messages more than five minutes apart get a time label (prepareMessages); my
 * messages show their state (sending, failed: tap to resend, read).
 */
public class MessageAdapter extends MsgAdapter {
    private static final int TYPE_MESSAGE = 0, TYPE_FETCH_MORE = 1, TYPE_LOAD_MORE = 2;
    /**
     * Five minutes in milliseconds (300000): the smallest gap between two messages that starts a
     * new time label.
     */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    /** Reacts to taps on a message's state. */
    public abstract static class ItemEventListener {
        /** The failed mark of my message was tapped. */
        public void resend(IMMessage message) {
        }

        /** My or the peer's message was long-pressed. */
        public void onLongClick(IMMessage message) {
        }
    }

    public final RecyclerView recyclerView;
    /**
     * Shared with the owner and changed in place by the append, prepend and remove methods. Any
     * other change to it needs a matching notify call.
     */
    public final List<IMMessage> data;

    public LoadMoreView fetchMoreView;
    public LoadMoreView loadMoreView;
    public LoadMoreAdapter.FetchMoreListener fetchMoreListener;
    public LoadMoreAdapter.LoadMoreListener loadMoreListener;
    /**
     * The enabled flags turn a more row on at all; the visible flags below can hide it for a while
     * without turning it off.
     */
    public boolean fetchMoreEnabled, loadMoreEnabled;
    /**
     * When set, binding a more row requests the page at once instead of waiting for a tap.
     */
    public boolean autoFetchMore, autoLoadMore;
    /**
     * Set when a request starts and checked before each new one; while either is true, no further
     * request in that direction is made. Only appendLastPage clears loading here, so otherwise the
     * owner must reset these.
     */
    public boolean fetching, loading;
    public boolean fetchMoreVisible = true, loadMoreVisible = true;

    public ItemEventListener itemEventListener;
    /** The newest of my messages the peer has read. */
    public String lastReadUuid;
    /** Upload progress (0..1) of messages with a file, by uuid. */
    public final Map<String, Float> progressMap = new HashMap<>();
    /** Messages that show a time label above them. */
    private final Set<String> timedItems = new HashSet<>();
    /**
     * Time of the message that got the latest label; prepareMessages measures each next message
     * against it.
     */
    private long lastShownTime;

    public MessageAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    public int getFetchMoreViewCount() {
        // The header counts only when enabled, visible, present and not at its end. Every
        // header-relative position below uses this 0 or 1.
        return fetchMoreEnabled && fetchMoreVisible && fetchMoreView != null
                && !fetchMoreView.loadEnd ? 1 : 0;
    }

    public int getLoadMoreViewCount() {
        return loadMoreEnabled && loadMoreVisible && loadMoreView != null
                && !loadMoreView.loadEnd ? 1 : 0;
    }

    public int getHeaderCount() {
        return getFetchMoreViewCount();
    }

    public int getDataCount() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        // Example: a header, three messages and no footer give 4 rows. Position 0 is the header,
        // and positions 1 to 3 are messages 0 to 2.
        return getFetchMoreViewCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getFetchMoreViewCount()) {
            return TYPE_FETCH_MORE;
        }
        // Positions at or past the header plus all messages belong to the footer; with a header
        // and three messages, that is position 4.
        if (position >= getFetchMoreViewCount() + data.size()) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_MESSAGE;
    }

    /** Adds newer messages at the end. */
    public void appendData(List<IMMessage> messages) {
        // The insert starts where the footer was (or at the end), so the footer is pushed below
        // the new rows. This is computed before addAll, which changes data.size().
        int start = getFetchMoreViewCount() + data.size();
        data.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /** Adds the last page of newer messages: nothing newer follows, so the footer goes. */
    public void appendLastPage(List<IMMessage> messages, boolean isLastPage) {
        appendData(messages);
        if (isLastPage && loadMoreView != null) {
            loadMoreView.loadEnd = true;
            loading = false;
            // The footer row disappears because loadEnd makes getLoadMoreViewCount 0. The range
            // insert above does not cover that change, so the whole list is redrawn.
            notifyDataSetChanged();
        }
    }

    /** Adds older messages in front. */
    public void prependData(List<IMMessage> messages) {
        data.addAll(0, messages);
        // Older rows go right after the header, which keeps position 0.
        notifyItemRangeInserted(getFetchMoreViewCount(), messages.size());
    }

    @Override
    public void notifyMessageChanged(String uuid) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid().equals(uuid)) {
                notifyItemChanged(getFetchMoreViewCount() + i);
            }
        }
    }

    /** The holder that draws a message of this kind as a card (room card, guild invitation, gift, picture), or null: text. */
    MsgViewHolderBase contentHolderFor(MsgAttachment attachment) {
        // Attachment kinds not listed here, such as audio, video or stickers, get null and are
        // shown as text by bodyOf.
        if (attachment instanceof RoomAttachment) {
            return new MsgViewHolderRoom(this);
        }
        if (attachment instanceof GuildInviteAttachment) {
            return new MsgViewHolderRoomGroup(this);
        }
        if (attachment instanceof GiftAttachment) {
            return new MsgViewHolderGift(this);
        }
        if (attachment instanceof ImageAttachment) {
            return new MsgViewHolderPicture(this);
        }
        return null;
    }

    public void remove(int index) {
        IMMessage removed = data.remove(index);
        // Drops the row's upload progress so the map keeps no entries for messages that are gone.
        // The time label is moved separately, by dispatchItemRemoved.
        releaseItem(removed);
        notifyItemRemoved(getFetchMoreViewCount() + index);
    }

    /** Forgets the row state kept for message. */
    public void releaseItem(IMMessage message) {
        if (message != null) {
            progressMap.remove(message.getUuid());
        }
    }

    /**
     * After message was removed from index: if it carried the time label, the message now at its
     * place takes it over.
     */
    public void dispatchItemRemoved(IMMessage message, int index) {
        // Example: if the message removed from index 2 had the label, the message now at index 2
        // gets it and is redrawn. When index is past the end, as after removing the last message,
        // nothing takes it over.
        if (message != null && timedItems.remove(message.getUuid()) && index >= 0 && index < data.size()) {
            timedItems.add(data.get(index).getUuid());
            notifyItemChanged(getFetchMoreViewCount() + index);
        }
    }

    /**
     * Decides which of messages show a time label: the first one, then each one more than five
     * minutes after the last label. fromStart starts over; update redraws the list.
     */
    public void prepareMessages(List<IMMessage> messages, boolean fromStart, boolean update) {
        if (fromStart) {
            // Starting over forgets every label, so the first message given gets one again.
            timedItems.clear();
            lastShownTime = 0;
        }
        for (IMMessage message : messages) {
            if (message == null) {
                continue;
            }
            // When no label exists yet, the message gets one. After that, messages at 10:00, 10:03
            // and 10:06 give labels at 10:00 and 10:06, since 10:03 is only three minutes after
            // the last label.
            if (timedItems.isEmpty() || message.getTime() - lastShownTime >= TIME_GAP) {
                timedItems.add(message.getUuid());
                lastShownTime = message.getTime();
            }
        }
        if (update) {
            // Without update, the new labels show only when the rows are next bound.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_MESSAGE) {
            return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.chat_item_message, parent, false));
        }
        TextView more = (TextView) LayoutInflater.from(context).inflate(R.layout.chat_item_more, parent, false);
        return new RecyclerView.ViewHolder(more) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FETCH_MORE) {
            bindMore((TextView) holder.itemView, fetchMoreView);
            // Automatic requests skip a row whose last request failed, so a failure is not retried
            // on every bind. The tap handler below has no such check, so a tap retries.
            if (autoFetchMore && !fetching && fetchMoreListener != null && fetchMoreView.status != LoadMoreView.STATUS_FAIL) {
                fetching = true;
                fetchMoreView.status = LoadMoreView.STATUS_LOADING;
                // Posted to the view's queue so the listener, which may change the list, runs
                // after this bind and layout pass rather than inside it.
                holder.itemView.post(() -> fetchMoreListener.onFetchMoreRequested());
            }
            holder.itemView.setOnClickListener(v -> {
                if (!fetching && fetchMoreListener != null) {
                    fetching = true;
                    fetchMoreView.status = LoadMoreView.STATUS_LOADING;
                    // Rebinds at once so the tapped row shows the loading text before the request
                    // runs.
                    bindMore((TextView) v, fetchMoreView);
                    fetchMoreListener.onFetchMoreRequested();
                }
            });
        } else if (type == TYPE_LOAD_MORE) {
            bindMore((TextView) holder.itemView, loadMoreView);
            // Same rules as the header: one request at a time, and no automatic retry after a
            // failure.
            if (autoLoadMore && !loading && loadMoreListener != null && loadMoreView.status != LoadMoreView.STATUS_FAIL) {
                loading = true;
                loadMoreView.status = LoadMoreView.STATUS_LOADING;
                holder.itemView.post(() -> loadMoreListener.onLoadMoreRequested());
            }
            holder.itemView.setOnClickListener(v -> {
                if (!loading && loadMoreListener != null) {
                    loading = true;
                    loadMoreView.status = LoadMoreView.STATUS_LOADING;
                    bindMore((TextView) v, loadMoreView);
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        } else {
            ((MessageHolder) holder).bind(data.get(position - getFetchMoreViewCount()));
        }
    }

    private static void bindMore(TextView view, LoadMoreView state) {
        // Both default and loading status show the loading text; only a failure shows the failed
        // text.
        view.setText(state.status == LoadMoreView.STATUS_FAIL ? R.string.chat_load_failed : R.string.chat_loading);
    }

    /** The text a message shows: its text (emoji drawn) or what its attachment is. */
    static CharSequence bodyOf(Context context, IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        // 0 means no attachment kind matched, and the message's own text content is used instead.
        int res = 0;
        if (attachment instanceof ImageAttachment) {
            res = R.string.mx;
        } else if (attachment instanceof AudioAttachment) {
            res = R.string.n1;
        } else if (attachment instanceof VideoAttachment) {
            res = R.string.n0;
        } else if (attachment instanceof GiftAttachment) {
            res = R.string.mw;
        } else if (attachment instanceof RoomAttachment) {
            res = R.string.my;
        } else if (attachment instanceof StickerAttachment) {
            res = R.string.mz;
        } else if (attachment instanceof GuildInviteAttachment) {
            res = R.string.mv;
        }
        if (res != 0) {
            return context.getString(res);
        }
        return NotificationTextUtil.buildSpannable(context, message.getContent(), 0.45f, -1, true);
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final LinearLayout row;
        final TextView body;
        final TextView state;
        final FrameLayout content;
        final TextView payInfo;
        /** The card holders this row made, by kind. */
        final Map<Class<?>, MsgViewHolderBase> cards = new HashMap<>();

        MessageHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_msg_time);
            row = view.findViewById(R.id.ll_msg_row);
            body = view.findViewById(R.id.tv_msg_body);
            state = view.findViewById(R.id.tv_msg_state);
            content = view.findViewById(R.id.fl_msg_content);
            payInfo = view.findViewById(R.id.tv_pay_info);
        }

        /** Shows message as its card when it has one; false: it is shown as text. */
        boolean bindCard(IMMessage message) {
            MsgAttachment attachment = message.getAttachment();
            // Card holders are keyed by attachment class, so a recycled row reuses the holder for
            // a kind it has shown before. A new one is inflated only the first time a kind appears
            // in this row.
            MsgViewHolderBase card = attachment == null ? null : cards.get(attachment.getClass());
            if (card == null && attachment != null) {
                card = contentHolderFor(attachment);
                if (card != null) {
                    card.context = itemView.getContext();
                    card.view = LayoutInflater.from(card.context).inflate(card.getContentResId(), content, false);
                    card.inflateContentView();
                    // The listeners call into this holder, which later binds other messages
                    // through card.message, so a tap acts on the message bound last.
                    MsgViewHolderBase tapped = card;
                    card.view.setOnClickListener(v -> tapped.onItemClick());
                    card.view.setOnLongClickListener(v -> tapped.onItemLongClick());
                    cards.put(attachment.getClass(), card);
                }
            }
            // Hidden first so a row recycled from a paid card does not keep its pay info;
            // showPayInfo may show it again.
            payInfo.setVisibility(View.GONE);
            if (card == null) {
                content.setVisibility(View.GONE);
                body.setVisibility(View.VISIBLE);
                return false;
            }
            // The view is swapped only when a different kind's card was last in this row, so
            // binding the same kind again keeps the view.
            if (card.view.getParent() != content) {
                content.removeAllViews();
                content.addView(card.view);
            }
            card.message = message;
            card.tvPayInfo = payInfo;
            card.bindContentView();
            card.showPayInfo();
            content.setBackgroundResource(message.getDirect() == MsgDirectionEnum.Out ? card.rightBackground() : card.leftBackground());
            content.setVisibility(View.VISIBLE);
            body.setVisibility(View.GONE);
            return true;
        }

        void bind(IMMessage message) {
            Context context = itemView.getContext();
            // The label depends on prepareMessages having marked this uuid; a message never passed
            // to it has no label.
            boolean timed = timedItems.contains(message.getUuid());
            time.setVisibility(timed ? View.VISIBLE : View.GONE);
            if (timed) {
                time.setText(new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(message.getTime())));
            }
            // Tips and notifications are centred and drawn without a bubble or a state, whatever
            // their direction.
            boolean tip = message.getMsgType() == MsgTypeEnum.tip || message.getMsgType() == MsgTypeEnum.notification;
            boolean mine = message.getDirect() == MsgDirectionEnum.Out;
            row.setGravity(tip ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.END : Gravity.START);
            body.setText(bodyOf(context, message));
            Map<String, Object> local = message.getLocalExtension();
            // Only present when the local extension holds a value under msgTranL; it is added on a
            // new line below the text.
            if (local != null && local.get("msgTranL") != null) {
                body.append("\n" + local.get("msgTranL")); // its translation
            }
            body.setOnLongClickListener(v -> {
                if (itemEventListener != null) {
                    itemEventListener.onLongClick(message);
                }
                return true;
            });
            // The result is not used here, because bindCard itself switches between the card and
            // the text body.
            bindCard(message);
            body.setBackgroundResource(tip ? 0 : mine ? R.drawable.chat_bubble_mine : R.drawable.chat_bubble_peer);
            // Cleared on every bind so a recycled row does not keep the resend handler of an
            // earlier failed message.
            state.setOnClickListener(null);
            if (!mine || tip) {
                state.setVisibility(View.GONE);
                return;
            }
            state.setVisibility(View.VISIBLE);
            MsgStatusEnum status = message.getStatus();
            Float progress = progressMap.get(message.getUuid());
            // The order matters: a failure is shown first, then sending, then read. A sent message
            // that is not lastReadUuid shows no state.
            if (status == MsgStatusEnum.fail) {
                state.setText(R.string.chat_state_failed);
                state.setOnClickListener(v -> {
                    if (itemEventListener != null) {
                        itemEventListener.resend(message);
                    }
                });
            } else if (status == MsgStatusEnum.sending) {
                // Without progress it shows the sending text. With progress it shows a percentage:
                // for example, 0.376 gives Math.round(37.6) = 38 and shows 38%.
                state.setText(progress == null ? context.getString(R.string.chat_state_sending)
                        : Math.round(progress * 100) + "%");
            } else if (message.getUuid().equals(lastReadUuid)) {
                state.setText(R.string.chat_state_read);
            } else {
                state.setVisibility(View.GONE);
            }
        }
    }
}
