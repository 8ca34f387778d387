/*
 * Adapter for the same-city user list. Each row holder fills one layout from a UserInfo: the
 * say-hi button's checked state, the slogan, an activity marker read from extra, a price from
 * configuration, the nickname and a cropped, rounded avatar, while the location text and icon are
 * hidden on every bind. Say-hi clicks go through a SayHiClickListener that reads the adapter's
 * sayHiListener when tapped, so that listener can be set or replaced after rows are bound.
 */
package app.samecity.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AgoraConfigProvider;
import app.core.ViewIds;
import app.glide.AppRequestBuilder;
import app.samecity.ui.UserInfo;
import app.ui.links.CoroutineUtils;
import app.ui.list.BaseViewHolder;
import app.ui.list.SimpleListAdapter;

import com.varunest.sparkbutton.SparkButton;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import pub.fury.platform.ui.AspectRatioImageView;

/**
 * All rows share one holder type and one layout whatever viewType is passed.
 */
public final class UserInfoAdapter extends SimpleListAdapter
{
    /**
     * May stay null, in which case say-hi clicks do nothing; it is read on each click, not copied
     * at bind time.
     */
    public OnSayHiListener sayHiListener;
    @Override
    public BaseViewHolder createViewHolder(View v, int viewType)
    {
        return new UserInfoViewHolder(v);
    }

    @Override
    public int getItemLayoutId(int viewType)
    {
        // The same layout resource is returned for every viewType.
        return 2131558603;
    }


    /**
     * Receives the tapped row's user and its button.
     */
    public interface OnSayHiListener
    {
        void onSayHiClick(UserInfo userInfo, SparkButton view);
    }

    /**
     * Inner class, so each holder keeps a reference to its enclosing adapter, which getAdapter
     * returns.
     */
    public final class UserInfoViewHolder extends BaseViewHolder
    {
        public UserInfoViewHolder(View itemView)
        {
            super(itemView);
        }

        // The adapter this holder belongs to, read by the say-hi click listener.
        public UserInfoAdapter getAdapter()
        {
            return UserInfoAdapter.this;
        }

        /**
         * Every view is set on each bind, including hidden ones, so a recycled row keeps nothing
         * from the item it showed before.
         */
        @Override
        public void bind(int position, Object obj)
        {
            // A null item is rejected before any view is touched.
            if (obj == null)
            {
                Intrinsics.checkNotNullParameter(obj, "data");
                throw null;
            }
            final View view = this.rootView;
            UserInfo userInfo = (UserInfo)obj;
            // Starts true and is cleared only for a non-blank slogan.
            boolean sloganBlank = true;
            SparkButton sayHi = (SparkButton)view.findViewById(ViewIds.sayHi);
            Intrinsics.checkExpressionValueIsNotNull(sayHi, "sayHi");
            // Checked when the user has said hi, is a contact or is a friend; isLike and
            // sayHiStatus play no part.
            sayHi.setChecked(userInfo.hasInteraction());
            ((SparkButton) view.findViewById(ViewIds.sayHi)).setOnClickListener(new SayHiClickListener(view, this, userInfo));
            String slogan = userInfo.slogan;
            // A null slogan or one made only of whitespace, such as three spaces, counts as blank.
            if (slogan != null && !StringsKt.isBlank(slogan))
            {
                sloganBlank = false;
            }
            if (sloganBlank)
            {
                TextView descriptionView = (TextView)view.findViewById(ViewIds.description);
                Intrinsics.checkExpressionValueIsNotNull(descriptionView, "description");
                // 8 is View.GONE, so the description takes up no space.
                descriptionView.setVisibility(8);
            }
            else
            {
                TextView descriptionView = (TextView)view.findViewById(ViewIds.description);
                Intrinsics.checkExpressionValueIsNotNull(descriptionView, "description");
                // The text is set before the view is made visible again, since a recycled row may
                // have hidden it.
                descriptionView.setText(userInfo.slogan);
                TextView shownDescriptionView = (TextView)view.findViewById(ViewIds.description);
                Intrinsics.checkExpressionValueIsNotNull(shownDescriptionView, "description");
                // 0 is View.VISIBLE.
                shownDescriptionView.setVisibility(0);
            }
            ImageView fireView = (ImageView)view.findViewById(ViewIds.fire);
            Intrinsics.checkExpressionValueIsNotNull(fireView, "fire");
            Map<String, String> map = userInfo.extra;
            // Visible only when extra is non-null and the lookup of is_active yields exactly the
            // string true; a null extra always hides the marker.
            fireView.setVisibility(Intrinsics.areEqual(map != null ? (String) CoroutineUtils.getOrNull(map, "is_active") : null, "true") ? 0 : 8);
            TextView priceView = (TextView)view.findViewById(ViewIds.price);
            Intrinsics.checkExpressionValueIsNotNull(priceView, "price");
            // The same configured price is shown on every row, not a value from the user.
            priceView.setText(String.valueOf(AgoraConfigProvider.INSTANCE.getPrice()));
            TextView locationView = (TextView)view.findViewById(ViewIds.location);
            Intrinsics.checkExpressionValueIsNotNull(locationView, "location");
            // Location text and its icon are hidden on every bind, whatever the user data holds.
            locationView.setVisibility(8);
            ImageView locationIconView = (ImageView)view.findViewById(ViewIds.locationIcon);
            Intrinsics.checkExpressionValueIsNotNull(locationIconView, "locationIcon");
            locationIconView.setVisibility(8);
            TextView userNameView = (TextView)view.findViewById(ViewIds.userName);
            Intrinsics.checkExpressionValueIsNotNull(userNameView, "userName");
            userNameView.setText(userInfo.nickname);
            // Loads the avatar URL into the row image through the app's Glide request builder.
            AppRequestBuilder<Drawable> request = CoroutineUtils.with(view.getContext()).load(userInfo.avatarUrl);
            // Glide applies transformations in array order, so the image is center-cropped first
            // and its corners rounded on the cropped result.
            Transformation[] transformations = new Transformation[2];
            transformations[0] = new CenterCrop();
            // Radius of 4 dp converted to pixels for the current screen, for example 12 px at a
            // density of 3.
            int radius = com.blankj.utilcode.util.ConvertUtils.dp2px(4);
            transformations[1] = new RoundedCorners(radius);
            request.transforms(transformations).into((AspectRatioImageView)view.findViewById(ViewIds.image));
        }
    }
}
