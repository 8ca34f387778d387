/*
 * Binds call-screen user cards with chat and call buttons, price, name, age, height, slogan and a
 * rounded avatar. Each bind wires both buttons to ItemClickHandler instances that hold the holder
 * and the user. Empty height or slogan values hide their views, and a card with values shows them
 * again.
 */
package app.discover.voicecall.local;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.samecity.ui.UserInfo;

import app.core.ViewIds;
import app.ui.links.CoroutineUtils;
import app.glide.AppRequestBuilder;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.config.AgoraConfigProvider;
import app.ui.list.BaseViewHolder;
import app.ui.list.SimpleListAdapter;

import pub.fury.platform.ui.AspectRatioImageView;

import unnamed.ItemClickHandler;

public final class UserCardAdapter extends SimpleListAdapter {

  /**
   * Chat and call callbacks, each a function of one UserInfo; both stay null until the owner
   * assigns them.
   */
  public Function1<? super UserInfo, Unit> onChatClick;
  public Function1<? super UserInfo, Unit> onCallClick;

  @Override public int getItemLayoutId(int viewType) {
    // call user item layout resource
    return 2131558604;
  }

  @Override
  public BaseViewHolder createViewHolder(View view, int viewType) {
    return new UserCardHolder(view);
  }

  public final class UserCardHolder extends BaseViewHolder {

    public UserCardHolder(View itemView) {
      super(itemView);
    }

    public UserCardAdapter getAdapter() {
      return UserCardAdapter.this;
    }

    @Override public void bind(int position, Object data) {
      if (data == null) {
        Intrinsics.checkNotNullParameter(data, "data");
        throw null;
      }
      UserInfo user = (UserInfo) data;
      View rootView = this.rootView;
      AppCompatImageButton chat = rootView.findViewById(ViewIds.chat);
      // The two buttons share the ItemClickHandler type and differ only in the first argument: 0
      // for chat and 1 for call.
      chat.setOnClickListener(new ItemClickHandler(0, this, user));
      AppCompatImageButton call = rootView.findViewById(ViewIds.call);
      call.setOnClickListener(new ItemClickHandler(1, this, user));

      TextView price = rootView.findViewById(ViewIds.price);
      price.setText(String.valueOf(AgoraConfigProvider.INSTANCE.getPrice()));
      TextView userName = rootView.findViewById(ViewIds.userName);
      userName.setText(user.nickname);
      // An age of zero or less leaves the age text empty, but the view stays visible.
      String age = user.age > 0 ? String.valueOf(user.age) : "";
      TextView ageTextView = rootView.findViewById(ViewIds.ageTextView);
      ageTextView.setText(age);
      String height = user.height;
      // A null height is treated as empty, so the blank check below hides the view instead of
      // showing "null".
      if (height == null) {
        height = "";
      }

      // A whitespace-only height such as "  " also counts as blank and hides the view.
      boolean heightBlank = kotlin.text.StringsKt.isBlank(height);
      if (heightBlank) {
        TextView heightTextView = rootView.findViewById(ViewIds.heightTextView);
        heightTextView.setVisibility(View.GONE);
      } else {
        TextView heightTextView = rootView.findViewById(ViewIds.heightTextView);
        heightTextView.setVisibility(View.VISIBLE);
        heightTextView = rootView.findViewById(ViewIds.heightTextView);
        heightTextView.setText(height);
      }

      String slogan = user.slogan;
      // A null or whitespace-only slogan hides the description. Otherwise the text is set and the
      // view made visible again for recycled rows.
      boolean sloganBlank = slogan == null || kotlin.text.StringsKt.isBlank(slogan);
      if (sloganBlank) {
        TextView description = rootView.findViewById(ViewIds.description);
        description.setVisibility(View.GONE);
      } else {
        TextView description = rootView.findViewById(ViewIds.description);
        description.setText(user.slogan);
        description = rootView.findViewById(ViewIds.description);
        description.setVisibility(View.VISIBLE);
      }

      AspectRatioImageView imageView = rootView.findViewById(ViewIds.image);
      // Glide is bound to the image view here, not to the row's context as GreetingAdapter does.
      AppRequestBuilder<Drawable> request = CoroutineUtils.with(imageView).load(user.avatarUrl);
      // CenterCrop comes first, so the 4dp rounding is applied to the cropped avatar.
      Transformation[] transformations = new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(com.blankj.utilcode.util.ConvertUtils.dp2px(4))};
      request.transform(transformations).into((AspectRatioImageView) (rootView.findViewById(ViewIds.image)));
    }
  }
}
