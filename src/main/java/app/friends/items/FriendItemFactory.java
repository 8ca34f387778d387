/*
 * Adapter for friend rows that builds a FriendItemHolder for every view type from one fixed
 * layout. It hands each holder the chat listener as primary and the add-friend listener as
 * secondary, unless the mask drops the chat listener.
 */
package app.friends.items;

import android.view.View;

import app.ui.list.BaseViewHolder;
import app.ui.list.SimpleListAdapter;

public final class FriendItemFactory extends SimpleListAdapter {
    public final FriendItemHolder.OnActionListener addFriendListener;
    public final FriendItemHolder.OnActionListener chatListener;

    @Override
    public BaseViewHolder createViewHolder(View itemView, int itemViewType) {
        FriendItemHolder holder = new FriendItemHolder(itemView);
        holder.primaryListener = chatListener;
        holder.secondaryListener = addFriendListener;
        return holder;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return 2131558525;
    }

    public FriendItemFactory(final FriendItemHolder.OnActionListener chatListener,
                             final FriendItemHolder.OnActionListener addFriendListener, final int defaultsMask) {
        // bit 1 of the mask drops the chat listener; the add-friend listener is always kept
        this.chatListener = (defaultsMask & 1) != 0 ? null : chatListener;
        this.addFriendListener = addFriendListener;
    }

    public FriendItemFactory() {
        // Mask 3 has its lowest bit set, so the chat listener is dropped, though it is null here
        // anyway; rows from this adapter ignore both buttons.
        this(null, null, 3);
    }
}
