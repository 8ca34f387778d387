/*
 * Row click handler for WhoLikeMeFragment. A click that carries user data and a view holder
 * launches WhoLikeMeAddFriendCoroutine on the owning fragment for that user.
 */
package app.likeme;

import app.features.user.UserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ChatItemClickDispatcher implements ChatViewHolder.ItemClickListener {
    public final WhoLikeMeFragment owner;

    public ChatItemClickDispatcher(WhoLikeMeFragment whoLikeMeFragment) {
        this.owner = whoLikeMeFragment;
    }

    @Override
    public void onItemClick(int position, UserInfo userInfo, ChatViewHolder chatViewHolder) {
        // Null data or a null view holder fails a parameter check and throws. A null owner raises
        // a NullPointerException.
        if (userInfo == null) {
            Intrinsics.checkNotNullParameter(userInfo, "data");
            throw null;
        } else if (chatViewHolder != null) {
            WhoLikeMeFragment whoLikeMeFragment = this.owner;
            if (whoLikeMeFragment == null) {
                throw null;
            }
            whoLikeMeFragment.launchCoroutine(new WhoLikeMeAddFriendCoroutine(whoLikeMeFragment, userInfo, null));
        } else {
            Intrinsics.checkNotNullParameter(chatViewHolder, "viewHolder");
            throw null;
        }
    }
}
