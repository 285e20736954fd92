// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): see README, "Stand-ins".
package com.chad.library.adapter.base.entity;

/** A list item that tells the adapter which of its layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
