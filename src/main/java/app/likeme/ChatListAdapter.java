/*
 * List adapter that inflates item_chat for every view type and creates ChatViewHolder rows,
 * copying its two click listeners onto each holder. The no-argument constructor leaves both
 * listeners null.
 */
package app.likeme;

import android.view.View;

import app.ui.list.BaseViewHolder;
import app.ui.list.SimpleListAdapter;
import ink.fury.idateon.R;

public final class ChatListAdapter extends SimpleListAdapter {
    public final ChatViewHolder.ItemClickListener addFriendListener;
    public final ChatViewHolder.ItemClickListener chatListener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_chat;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        ChatViewHolder viewHolder = new ChatViewHolder(itemView);
        // Each holder gets the same two listener instances when it is created. ChatViewHolder.bind
        // does not reassign them.
        viewHolder.addFriendListener = this.addFriendListener;
        viewHolder.chatListener = this.chatListener;
        return viewHolder;
    }

    public ChatListAdapter(ChatViewHolder.ItemClickListener chatListener, ChatViewHolder.ItemClickListener addFriendListener) {
        this.chatListener = chatListener;
        this.addFriendListener = addFriendListener;
    }

    public ChatListAdapter() {
        this.chatListener = null;
        this.addFriendListener = null;
    }
}
