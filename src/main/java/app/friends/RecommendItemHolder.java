/*
 * Binds a UserInfo into a recommended-user row and routes taps on its two buttons to listeners
 * held on the holder. bind fills name and age, hides the location and description views, and shows
 * the fire and new badges from the user's extras. It also attaches a click listener to the chat
 * and call buttons and loads the avatar with Glide. Each click listener carries the row index, the
 * user and the holder, and reads the holder's current listener only when tapped.
 */
package app.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.core.ViewIds;
import app.features.user.UserInfo;
import app.ui.links.CoroutineUtils;
import app.ui.list.BaseViewHolder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.Map;

public final class RecommendItemHolder extends BaseViewHolder {
    public final View itemView;

    public OnActionListener primaryListener;
    public OnActionListener secondaryListener;

    @Override
    public void bind(int itemIndex, Object data) {
        // The data object must be a UserInfo, or the cast throws.
        UserInfo item = (UserInfo) data;
        View root = this.itemView;

        TextView name = (TextView) root.findViewById(ViewIds.name);
        name.setText(item.getNickname());

        // An age of 0 or less hides the age but keeps its space (INVISIBLE, not GONE). So age 0
        // leaves a blank gap and age 25 shows "25".
        if (item.getAge() > 0) {
            TextView age = (TextView) root.findViewById(ViewIds.age);
            age.setText(String.valueOf(item.getAge()));
            age = (TextView) root.findViewById(ViewIds.age);
            age.setVisibility(View.VISIBLE);
        } else {
            TextView age = (TextView) root.findViewById(ViewIds.age);
            age.setVisibility(View.INVISIBLE);
        }
        TextView location = (TextView) root.findViewById(ViewIds.location);
        location.setVisibility(View.GONE);
        ((AppCompatImageButton) root.findViewById(ViewIds.chat))
                .setOnClickListener(
                        new ReplyClickListener(0, itemIndex, this, item));

        ((AppCompatImageButton) root.findViewById(ViewIds.call))
                .setOnClickListener(
                        new ReplyClickListener(1, itemIndex, this, item));

        ImageView fireIcon = (ImageView) root.findViewById(ViewIds.fireIcon);
        Map<String, String> extras;
        boolean flagSet;
        extras = item.getExtra();
        // The badge shows only when extras exist and "is_active" maps to exactly "true"; a null
        // map, a missing key or "True" all hide it.
        flagSet = kotlin.jvm.internal.Intrinsics.areEqual(extras != null ? (String) CoroutineUtils.getMapValue(extras, "is_active") : null, "true");
        fireIcon.setVisibility(flagSet ? View.VISIBLE : View.GONE);
        ImageView newIcon = (ImageView) root.findViewById(ViewIds.newIcon);
        extras = item.getExtra();
        flagSet = kotlin.jvm.internal.Intrinsics.areEqual(extras != null ? (String) CoroutineUtils.getMapValue(extras, "is_new") : null, "true");
        newIcon.setVisibility(flagSet ? View.VISIBLE : View.GONE);

        TextView description = (TextView) root.findViewById(ViewIds.description);
        description.setVisibility(View.GONE);
        ImageView locationIcon = (ImageView) root.findViewById(ViewIds.locationIcon);
        locationIcon.setVisibility(View.GONE);
        // Center crop runs before the 4 dp rounded corners, so the corners are rounded on the
        // cropped image; dp2px turns the 4 dp into pixels for the screen density.
        com.bumptech.glide.Glide.with((ImageView) root.findViewById(ViewIds.image))
                .load(item.getAvatarUrl())
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(com.blankj.utilcode.util.ConvertUtils.dp2px(4))}))
                .into((ImageView) root.findViewById(ViewIds.image));
    }

    public RecommendItemHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /**
     * Receives the row index, the bound user and the holder that was tapped.
     */
    public static interface OnActionListener {
        void onItemAction(int dataIndex, UserInfo item, RecommendItemHolder holder);
    }

    // action 0 comes from the chat button, action 1 from the call button
    static final class ReplyClickListener implements View.OnClickListener {
        private final UserInfo item;
        private final int dataIndex;
        private final RecommendItemHolder holder;
        private final int action;

        ReplyClickListener(final int action, final int index, final RecommendItemHolder holder, final UserInfo item) {
            this.action = action;
            dataIndex = index;
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View clicked) {
            // Action 0 goes to the primary listener and any other action to the secondary one; a
            // null listener makes the tap a no-op.
            if (action == 0) {
                OnActionListener primaryListener = holder.primaryListener;
                if (primaryListener == null) {
                    return;
                }
                primaryListener.onItemAction(dataIndex, item, holder);
                return;
            }
            OnActionListener secondaryListener = holder.secondaryListener;
            if (secondaryListener == null) {
                return;
            }
            secondaryListener.onItemAction(dataIndex, item, holder);
        }
    }

}
