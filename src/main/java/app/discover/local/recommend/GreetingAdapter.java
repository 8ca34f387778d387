/*
 * Binds user cards that each carry a "say hi" spark button, a name, a price, an activity marker
 * and a rounded avatar. The list base class creates a GreetingHolder for each row, and bind fills
 * it from one UserInfo. A click on the spark button goes through SparkClickListener, which reads
 * this adapter's clickListener only when the click happens. So the listener can be assigned after
 * rows are bound, and rows simply ignore clicks while it is null.
 */
package app.discover.local.recommend;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.varunest.sparkbutton.SparkButton;

import app.core.ViewIds;
import app.ui.links.CoroutineUtils;
import app.glide.AppRequestBuilder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.config.AgoraConfigProvider;
import app.ui.list.BaseViewHolder;
import app.ui.list.SimpleListAdapter;
import app.features.user.UserInfo;

import pub.fury.platform.ui.AspectRatioImageView;

public final class GreetingAdapter extends SimpleListAdapter {

  /**
   * Stays null until the owner sets it, and SparkClickListener does nothing while it is null.
   */
  public OnSparkClickListener clickListener;

  @Override public BaseViewHolder createViewHolder(View view, int viewType) {
    return new GreetingHolder(view);
  }

  @Override public int getItemLayoutId(int viewType) {
    // greeting item layout resource
    return 2131558602;
  }

  public interface OnSparkClickListener {
    void onSparkClick(UserInfo userInfo, SparkButton button);
  }

  public final class GreetingHolder extends BaseViewHolder {

    public GreetingHolder(View itemView) {
      super(itemView);
    }

    GreetingAdapter getAdapter() {
      return GreetingAdapter.this;
    }

    /**
     * Rows are recycled, so every view is reset here on each bind and no state from the earlier
     * user is left behind.
     */
    @Override public void bind(int position, Object data) {
      UserInfo user = (UserInfo) data;
      if (user == null) {
        // With a null argument this call throws, so a null row never reaches the binding below.
        Intrinsics.checkNotNullParameter(user, "data");
        throw null;
      }

      View rootView = this.rootView;

      SparkButton sayHiBtn = rootView.findViewById(ViewIds.sayHi);
      // The button shows as checked exactly when canSayHi() returns false.
      sayHiBtn.setChecked(!user.canSayHi());
      // A new listener is attached on each bind so that it holds this row's current user and not a
      // recycled one.
      sayHiBtn.setOnClickListener(new SparkClickListener(rootView, this, user));

      TextView status = rootView.findViewById(ViewIds.status);
      // INVISIBLE keeps the status view's space, so the layout does not shift when users go online
      // or offline.
      status.setVisibility(user.getOnline() ? View.VISIBLE : View.INVISIBLE);

      TextView userName = rootView.findViewById(ViewIds.userName);
      userName.setText(user.getNickname());

      TextView price = rootView.findViewById(ViewIds.price);
      // The price comes from the shared config singleton, so every row shows the same value.
      price.setText(String.valueOf(AgoraConfigProvider.INSTANCE.getPrice()));

      ImageView fire = rootView.findViewById(ViewIds.fire);
      Map<String, String> extra = user.getExtra();
      // The marker shows only when the extra map holds "is_active" equal to the string "true". A
      // null map or a missing key gives GONE, because areEqual accepts null.
      fire.setVisibility(Intrinsics.areEqual(extra != null ? extra.get("is_active") : null, "true") ? View.VISIBLE
          : View.GONE);

      // Age 25 with height "170cm" gives "25 , 170cm". Age 0 leaves out the age and its separator.
      String userInfos = (user.getAge() > 0 ? user.getAge() + " , " : "");
      TextView userInfo = rootView.findViewById(ViewIds.userInfo);
      userInfo.setText(userInfos + user.getHeight());

      AppRequestBuilder<Drawable> drawableAppRequestBuilder = CoroutineUtils.with(rootView.getContext()).load(
          user.getAvatarUrl());
      // CenterCrop runs before the 4dp RoundedCorners, so the corners are cut on the cropped
      // image.
      RoundedCorners corners = new RoundedCorners(com.blankj.utilcode.util.ConvertUtils.dp2px(4));
      ((AppRequestBuilder) drawableAppRequestBuilder
          .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), corners))
          .into((AspectRatioImageView) rootView.findViewById(ViewIds.image));
    }
  }
}
