/*
 * List adapter that builds a RecommendItemHolder for every view type from one fixed layout and
 * gives each holder the two listeners it was built with. The chat listener becomes the holder's
 * primary listener, fired by the chat button. The add-friend listener becomes its secondary one,
 * fired by the call button.
 */
package app.friends;

import android.view.View;

import app.ui.list.BaseViewHolder;
import app.ui.list.SimpleListAdapter;

public final class RecommendItemFactory extends SimpleListAdapter {
    public final RecommendItemHolder.OnActionListener addFriendListener;
    public final RecommendItemHolder.OnActionListener chatListener;

    @Override
    public BaseViewHolder createViewHolder(View itemView, int itemViewType) {
        RecommendItemHolder holder = new RecommendItemHolder(itemView);
        holder.primaryListener = chatListener;
        holder.secondaryListener = addFriendListener;
        return holder;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return 2131558530;
    }

    /**
     * With both listeners null, button taps in its rows do nothing.
     */
    public RecommendItemFactory() {
        chatListener = null;
        addFriendListener = null;
    }

    public RecommendItemFactory(final RecommendItemHolder.OnActionListener chatListener, final RecommendItemHolder.OnActionListener addFriendListener) {
        this.chatListener = chatListener;
        this.addFriendListener = addFriendListener;
    }

}
