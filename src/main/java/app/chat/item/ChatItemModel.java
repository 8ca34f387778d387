package app.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.links.CoroutineUtils;

import com.daimajia.easing.R;

/**
 * Base model for one chat row. Its fields are public and are read on each bind. The concrete model
 * compares and hashes them.
 */
public abstract class ChatItemModel extends com.airbnb.epoxy.EpoxyModelWithHolder<ChatItemModel.ChatItemHolder> {
    public final static class ChatItemHolder extends com.airbnb.epoxy.EpoxyHolder {
        public TextView badgeView;
        public TextView messageView;
        public TextView nameView;
        public TextView timeView;
        public ImageView avatarView;
        public View itemLayout;

        /**
         * The layout must contain item, image, timestamp, name, message and badge. Each must have
         * the view type it is cast to here, or the cast throws ClassCastException.
         */
        @Override
        public void bindView(View itemView) {
            if (itemView == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
                throw null;
            }
            View findViewById = itemView.findViewById(R.id.item);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.item)");
            this.itemLayout = findViewById;
            View findViewById2 = itemView.findViewById(R.id.image);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.image)");
            this.avatarView = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.timestamp);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.timestamp)");
            this.timeView = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.name);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.name)");
            this.nameView = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.message);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.message)");
            this.messageView = (TextView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.badge);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.badge)");
            this.badgeView = (TextView) findViewById6;
        }

        /**
         * Throws on a null badge view instead of returning null, so callers never have to check.
         */
        public final TextView getBadge() {
            TextView badgeView = this.badgeView;
            if (badgeView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("badge");
                throw null;
            }
            return badgeView;
        }
    }

    /**
     * Every field may be null. A null unreadCount hides the badge, and a null time shows the
     * current time.
     */
    public Long time;
    public String imageUrl;
    public String name;
    public String message;
    public Long unreadCount;
    public kotlin.jvm.functions.Function0<kotlin.Unit> onClickAction;
    public kotlin.jvm.functions.Function0<kotlin.Unit> onLongClickAction;

    /**
     * Every holder view is checked for null before use, so binding a holder whose views were never
     * looked up fails at once.
     */
    @Override
    public void bind(ChatItemModel.ChatItemHolder holder) {
        Long valueOf;

        if (holder == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        View itemLayout = holder.itemLayout;
        if (itemLayout == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
        // The action is read when the click happens, not when the row is bound. A later assignment
        // takes effect, and a null action makes clicks do nothing.
        itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {

                    kotlin.jvm.functions.Function0<kotlin.Unit> function0Unit = onClickAction;
                    if (function0Unit != null) {
                        function0Unit.invoke();
                    }

            }
        });
        ImageView avatarView = holder.avatarView;
        if (avatarView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("image");
            throw null;
        }
        // Two transformations are applied to the avatar request in array order, and the result is
        // loaded into the same avatar view.
        com.bumptech.glide.request.BaseRequestOptions request = com.bumptech.glide.Glide.with(avatarView).load(this.imageUrl);
        com.bumptech.glide.load.Transformation[] transformations = new com.bumptech.glide.load.Transformation[2];
        transformations[0] = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
        transformations[1] = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(com.blankj.utilcode.util.ConvertUtils.dp2px(4));
        com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) request.transform(transformations);
        ImageView avatarTarget = holder.avatarView;
        if (avatarTarget == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("image");
            throw null;
        }
        requestBuilder.into(avatarTarget);
        TextView nameView = holder.nameView;
        if (nameView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("name");
            throw null;
        }
        nameView.setText(this.name);
        TextView time = holder.timeView;
        if (time == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("timestamp");
            throw null;
        }
        Long valueOf2 = this.time;

        // A zero time shows no timestamp; a missing one falls back to now.
        if (valueOf2 == null || valueOf2 != 0L) {
            TextView timeView = holder.timeView;
            if (timeView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("timestamp");
                throw null;
            }
            Context context = timeView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "timestamp.context");
            time.setText(CoroutineUtils.formatTime(context, this.time != null ? this.time : System.currentTimeMillis()));
        } else {
            time.setText("");
        }
        TextView messageView = holder.messageView;
        if (messageView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("message");
            throw null;
        }
        messageView.setText(this.message);
        // The badge shows only for counts above zero. Null, zero or negative counts hide it with
        // GONE, so it takes no space.
        if ((valueOf = this.unreadCount) != null && valueOf > 0L) {
            holder.getBadge().setText(String.valueOf(valueOf));
            holder.getBadge().setVisibility(View.VISIBLE);
        } else {
            holder.getBadge().setVisibility(View.GONE);
        }
    }
}
