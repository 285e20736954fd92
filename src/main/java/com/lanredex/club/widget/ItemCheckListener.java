/*
 * Forwards a SwitchView change to the listener of its SwitchItemView, together with that item
 * view.
 */
package com.lanredex.club.widget;

/**
 * Passes a tap on a row's switch on to the row's own listener, naming the row.
 */
public class ItemCheckListener implements SwitchView.OnCheckedChangeListener {
    public final SwitchItemView itemView;

    public ItemCheckListener(SwitchItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        // With no listener set, the change is dropped.
        if (itemView.checkListener != null) {
            itemView.checkListener.onCheckChanged(itemView, isChecked);
        }
    }
}
