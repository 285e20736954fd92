package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of a chat's message list as the message content holders (nim/holder/MsgViewHolder*)
 * know it: MessageAdapter is the one the chat uses.
 */
public abstract class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Redraws the row of the message with this uuid (a holder changed what it shows). */
    public abstract void notifyMessageChanged(String uuid);
}
