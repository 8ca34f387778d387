/*
 * Row holder that fills an item_chat view from a UserInfo. It sets the name, age, online state and
 * the active and new badges read from the extra map, plus a chat button whose icon depends on
 * canChat. It also sets an add-friend button hidden for friends and an avatar loaded with Glide.
 * Both buttons get a ProjectItemClickListener carrying the row position, this holder and the user,
 * with 0 for the chat button and 1 for add friend. The location, location icon and description
 * views are hidden on every bind.
 */
package app.likeme;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.core.ViewIds;
import app.features.user.UserInfo;
import app.ui.links.CoroutineUtils;
import app.ui.list.BaseViewHolder;
import ink.fury.idateon.R;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProjectItemClickListener;

import java.util.Map;

public final class ChatViewHolder extends BaseViewHolder {
    /**
     * Set by ChatListAdapter.createViewHolder. They are null when the adapter was built with no
     * arguments.
     */
    public ItemClickListener addFriendListener;
    public ItemClickListener chatListener;
    /**
     * The row view given to the constructor. Every lookup in bind goes through it.
     */
    public final View itemView;

    /**
     * Callback for a row click, receiving the row position, the bound user and the holder.
     * ChatItemClickDispatcher implements it.
     */
    public interface ItemClickListener {
        void onItemClick(int position, UserInfo userInfo, ChatViewHolder chatViewHolder);
    }

    /**
     * Each visibility and icon is set explicitly on both branches, so the row never keeps what it
     * showed for a previous user. Null data throws through the parameter check at the end.
     */
    @Override
    public void bind(int position, Object data) {
        UserInfo userInfo = (UserInfo) data;
        if (userInfo != null) {
            TextView textView = (TextView) itemView.findViewById(ViewIds.name);
            Intrinsics.checkExpressionValueIsNotNull(textView, "name");
            textView.setText(userInfo.getNickname());

            // An age above zero is shown. Otherwise the view is INVISIBLE, which keeps its
            // layout space.
            if (userInfo.getAge() > 0) {
                textView = (TextView) itemView.findViewById(ViewIds.age);
                Intrinsics.checkExpressionValueIsNotNull(textView, "age");
                textView.setText(String.valueOf(userInfo.getAge()));
                textView = (TextView) itemView.findViewById(ViewIds.age);
                Intrinsics.checkExpressionValueIsNotNull(textView, "age");
                textView.setVisibility(View.VISIBLE);
            } else {
                textView = (TextView) itemView.findViewById(ViewIds.age);
                Intrinsics.checkExpressionValueIsNotNull(textView, "age");
                textView.setVisibility(View.INVISIBLE);
            }

            View onlineStateView = itemView.findViewById(ViewIds.onlineState);
            Intrinsics.checkExpressionValueIsNotNull(onlineStateView, "onlineState");
            // Online status is expressed through the view's enabled state, not its visibility.
            onlineStateView.setEnabled(userInfo.getOnline());

            TextView locationText = (TextView) itemView.findViewById(ViewIds.location);
            Intrinsics.checkExpressionValueIsNotNull(locationText, "location");
            // The location text is blanked here and hidden further down.
            locationText.setText("");

            ImageView fireIconView = (ImageView) itemView.findViewById(ViewIds.fireIcon);
            Intrinsics.checkExpressionValueIsNotNull(fireIconView, "fireIcon");
            Map userTags = userInfo.getExtra();
            // The fire badge shows only when the extra map has "is_active" equal to the string
            // "true". A null map or any other value, such as "True", leaves it GONE. Visibility 0
            // is VISIBLE and 8 is GONE.
            boolean isActive = Intrinsics.areEqual(userTags != null ? (String) CoroutineUtils.mapValue(userTags, "is_active") : null, "true");

            fireIconView.setVisibility(isActive ? 0 : 8);

            ImageView newIconView = (ImageView) itemView.findViewById(ViewIds.newIcon);
            Intrinsics.checkExpressionValueIsNotNull(newIconView, "newIcon");
            userTags = userInfo.getExtra();
            // The same rule applies to "is_new" for the new badge.
            boolean isNew = Intrinsics.areEqual(userTags != null ? (String) CoroutineUtils.mapValue(userTags, "is_new") : null, "true");

            newIconView.setVisibility(isNew ? 0 : 8);

            // canChat only chooses the chat button's icon. The button stays visible and clickable
            // either way.
            if (userInfo.canChat()) {
                ((AppCompatImageButton) itemView.findViewById(ViewIds.startChat)).setImageResource(R.drawable.action_startchat);
            } else {
                ((AppCompatImageButton) itemView.findViewById(ViewIds.startChat)).setImageResource(R.drawable.action_chat);
            }

            AppCompatImageButton startChatButton = (AppCompatImageButton) itemView.findViewById(ViewIds.startChat);
            // Passing 0 marks the chat button, and the listener gets this row's position, the
            // holder and the user.
            startChatButton.setOnClickListener(new ProjectItemClickListener(0, position, this, userInfo));

            ImageButton addFriendButton = (AppCompatImageButton) itemView.findViewById(ViewIds.addFriend);
            Intrinsics.checkExpressionValueIsNotNull(addFriendButton, "addFriend");
            // Friends see the add-friend button GONE. Other users see it VISIBLE with the fav icon
            // and a listener carrying 1.
            addFriendButton.setVisibility(userInfo.isFriend() ? 8 : 0);

            ((AppCompatImageButton) itemView.findViewById(ViewIds.addFriend)).setImageResource(R.drawable.action_fav);
            ((AppCompatImageButton) itemView.findViewById(ViewIds.addFriend)).setOnClickListener(new ProjectItemClickListener(1, position, this, userInfo));

            // The location text, its icon and the description are GONE for every user in this row.
            locationText = (TextView) itemView.findViewById(ViewIds.location);
            Intrinsics.checkExpressionValueIsNotNull(locationText, "location");
            locationText.setVisibility(8);

            ImageView locationIconView = (ImageView) itemView.findViewById(ViewIds.locationIcon);
            Intrinsics.checkExpressionValueIsNotNull(locationIconView, "locationIcon");
            locationIconView.setVisibility(8);

            TextView descriptionText = (TextView) itemView.findViewById(ViewIds.description);
            Intrinsics.checkExpressionValueIsNotNull(descriptionText, "description");
            descriptionText.setVisibility(8);

            // Avatar with a center crop and 4dp rounded corners
            com.bumptech.glide.RequestBuilder<Drawable> avatarRequest = com.bumptech.glide.Glide.with((ImageView) itemView.findViewById(ViewIds.image)).load(userInfo.getAvatar());
            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
            com.bumptech.glide.load.Transformation[] transformations = new com.bumptech.glide.load.Transformation[2];
            transformations[0] = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
            // 4dp converted to pixels for the screen density, giving 8px at density 2.0.
            int cornerRadius = com.blankj.utilcode.util.ConvertUtils.dp2px(4);
            transformations[1] = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius);
            // Center crop runs first, so the corners are rounded on the image after it has been
            // cropped to fill the view.
            avatarRequest.apply(options.transform(transformations)).into((ImageView) itemView.findViewById(ViewIds.image));
            return;
        }
        // Reached only for null data, and the parameter check throws.
        Intrinsics.checkNotNullParameter(userInfo, "data");
        throw null;
    }

    public ChatViewHolder(View view) {
        super(view);
        this.itemView = view;
    }
}
