/*
 * Binds a UserInfo into a friend row and routes taps on its chat and add-friend buttons to the
 * holder's listeners. bind sets the name, keeps the age hidden, uses the online flag as the
 * enabled state of the online view and clears the location. It also shows the fire and new badges
 * from extras, hides the add-friend button for existing friends and loads a cropped, rounded
 * avatar. The click listeners read the holder's listener fields at tap time, so fields set after
 * bind still apply.
 */
package app.friends.items;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.core.ViewIds;
import app.features.user.UserInfo;
import app.ui.links.CoroutineUtils;
import app.ui.list.BaseViewHolder;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.Map;

public final class FriendItemHolder extends BaseViewHolder {
    public final View itemView;

    public OnActionListener primaryListener;

    public OnActionListener secondaryListener;

    @Override
    public void bind(int dataIndex, Object data) {
        UserInfo item = (UserInfo) data;
        View root = this.itemView;
        TextView name = (TextView) root.findViewById(ViewIds.name);
        name.setText(item.getNickname());
        TextView age = (TextView) root.findViewById(ViewIds.age);
        // 4 is View.INVISIBLE, so the age never shows in this row but keeps its space.
        age.setVisibility(4);
        View onlineState = root.findViewById(ViewIds.onlineState);
        // The view is enabled when getOnline() is true and disabled otherwise.
        onlineState.setEnabled(item.getOnline());
        TextView location = (TextView) root.findViewById(ViewIds.location);
        // Location text is emptied rather than hidden, so the view keeps its place.
        location.setText("");
        ImageView fireIcon = (ImageView) root.findViewById(ViewIds.fireIcon);
        Map<String, String> fireExtras = item.getExtra();
        // The badge shows only when "is_active" maps to exactly "true"; a null extras map or a
        // missing key hides it.
        fireIcon.setVisibility(kotlin.jvm.internal.Intrinsics.areEqual(fireExtras == null ? null : (String) CoroutineUtils.getMapValue(fireExtras, "is_active"), "true") ? View.VISIBLE : View.GONE);
        ImageView newIcon = (ImageView) root.findViewById(ViewIds.newIcon);
        Map<String, String> newExtras = item.getExtra();
        newIcon.setVisibility(kotlin.jvm.internal.Intrinsics.areEqual(newExtras == null ? null : (String) CoroutineUtils.getMapValue(newExtras, "is_new"), "true") ? View.VISIBLE : View.GONE);
        AppCompatImageButton startChat = (AppCompatImageButton) root.findViewById(ViewIds.startChat);
        startChat.setImageResource(2131231272);
        startChat.setOnClickListener(new ItemClickListener(0, dataIndex, this, item));
        AppCompatImageButton addFriend = (AppCompatImageButton) root.findViewById(ViewIds.addFriend);
        // Friends lose the add-friend button; the listener below is still attached, but a GONE
        // view takes no taps.
        addFriend.setVisibility(item.isFriend() ? View.GONE : View.VISIBLE);
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) root.findViewById(ViewIds.addFriend);
        appCompatImageButton.setOnClickListener(new ItemClickListener(1, dataIndex, this, item));
        RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with((ImageView) root.findViewById(ViewIds.image)).load(item.getAvatarUrl());
        com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> cropRequestOptions = new com.bumptech.glide.request.RequestOptions();
        // Center crop runs first and then 4 dp corners converted to pixels, so rounding applies to
        // the cropped image.
        com.bumptech.glide.load.Transformation[] transformations = new com.bumptech.glide.load.Transformation[2];
        transformations[0] = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
        transformations[1] = new RoundedCorners(com.blankj.utilcode.util.ConvertUtils.dp2px(4));
        ImageView image = (ImageView) root.findViewById(ViewIds.image);
        requestBuilder.apply(cropRequestOptions.transform(transformations)).into(image);
    }

    public FriendItemHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public static interface OnActionListener {
        void onItemAction(int dataIndex, UserInfo item, FriendItemHolder holder);
    }

    // action 0 comes from the chat button, action 1 from the add-friend button
    static final class ItemClickListener implements View.OnClickListener {
        private final UserInfo item;
        private final int dataIndex;
        private final FriendItemHolder holder;
        private final int action;

        ItemClickListener(final int action, final int index, final FriendItemHolder holder, final UserInfo item) {
            this.action = action;
            dataIndex = index;
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View clicked) {
            // Any non-zero action goes to the secondary listener and 0 to the primary one; a null
            // listener ignores the tap.
            if (action != 0) {
                OnActionListener secondaryListener = holder.secondaryListener;
                if (secondaryListener == null) {
                    return;
                }
                secondaryListener.onItemAction(dataIndex, item, holder);
                return;
            }
            OnActionListener primaryListener = holder.primaryListener;
            if (primaryListener == null) {
                return;
            }
            primaryListener.onItemAction(dataIndex, item, holder);
        }
    }
}
