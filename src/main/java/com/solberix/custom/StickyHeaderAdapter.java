package com.solberix.custom;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Indicates the methods an adapter needs to provide sticky headers.
 *
 */
public interface StickyHeaderAdapter {
    /**
     * Returns the header group id for the item at this adapter position.
     */
    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position, long headerId);
}
