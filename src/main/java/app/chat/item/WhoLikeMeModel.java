/*
 * Binds one list entry that shows a fixed image, a fixed label, a capped count and an optional
 * badge, and forwards taps on the entry to a settable callback. WhoLikeMeHolder.bindView must run
 * first to find the five views; bind reads them and throws if any was never set. count, showBadge
 * and onClickListener are public fields set before binding: bind reads the first two once, while
 * the callback is looked up again on each tap.
 */
package app.chat.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.idateon.india.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class WhoLikeMeModel extends EpoxyModelWithHolder<WhoLikeMeModel.WhoLikeMeHolder> {

  /**
   * A null count is shown as 0.
   */
  public Long count;

  /**
   * The badge shows only when this is exactly TRUE; FALSE and null both hide it.
   */
  public Boolean showBadge = Boolean.FALSE;

  /**
   * Read at tap time, so assigning it after bind still takes effect; when null, taps do nothing.
   */
  public kotlin.jvm.functions.Function0<Unit> onClickListener;

  @Override
  public void bind(WhoLikeMeModel.WhoLikeMeHolder holder) {
    if (holder == null) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      throw null;
    }
    ImageView imageView = holder.imageView;
    if (imageView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("image");
      throw null;
    }
    // Loads the same drawable resource for every entry; count and badge never change the image.
    com.bumptech.glide.request.BaseRequestOptions body = com.bumptech.glide.Glide.with(imageView).load(R.drawable.ic_who_like_me);
    com.bumptech.glide.load.Transformation[] transformations = new com.bumptech.glide.load.Transformation[2];
    int cornerRadius = com.blankj.utilcode.util.ConvertUtils.dp2px(4);
    
    // Order matters: CenterCrop fills the view first, then RoundedCorners rounds the cropped
    // result by 4 dp converted to pixels.
    transformations[0] = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
    transformations[1] = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius);
    
    com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder)body
        .transform(transformations);
    
    ImageView imageTarget = holder.imageView;
    if (imageTarget == null) {
      Intrinsics.throwUninitializedPropertyAccessException("image");
      throw null;
    } else {
      requestBuilder.into(imageTarget);
      TextView nameView = holder.nameView;
      if (nameView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("name");
        throw null;
      }
      
      // The label comes from one fixed string resource, the same for every entry.
      nameView.setText(nameView.getContext().getString(2131755558));

      // Examples: null gives 0 and shows "0", 9 shows "9", 12 shows "10+", and a negative value
      // such as -1 is shown as is.
      long countValue = this.count != null ? (long) this.count : 0L;
      TextView countView = holder.countView;
      if (countView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("count");
        throw null;
      }

      // counts of ten and more are shown as "10+"
      String countText = countValue >= 10 ? "10+" : String.valueOf(countValue);
      countView.setText(countText);
      View badgeView = holder.badgeView;
      if (badgeView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("badge");
        throw null;
      }
      badgeView.setVisibility(Boolean.TRUE.equals(this.showBadge) ? View.VISIBLE : View.GONE);
      View entryView = holder.entryView;
      if (entryView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
      }

      // Each bind sets a new listener, replacing the one left from an earlier bind of the same
      // view.
      entryView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          kotlin.jvm.functions.Function0<Unit> listener = WhoLikeMeModel.this.onClickListener;
          if (listener != null) {
            Unit result = listener.invoke();
          }
        }
      });
    }
  }

  public static final class WhoLikeMeHolder extends EpoxyHolder {
    public View entryView;
    public ImageView imageView;
    public TextView countView;
    public TextView nameView;
    public View badgeView;

    @Override
    public void bindView(View itemView) {
      if (itemView == null) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        throw null;
      } else {
        View findViewById = itemView.findViewById(R.id.wholikemeEntry);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.wholikemeEntry)");
        this.entryView = findViewById;
        View view = itemView.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.image)");
        this.imageView = (ImageView)view;
        view = itemView.findViewById(R.id.count);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.count)");
        this.countView = (TextView)view;
        view = itemView.findViewById(R.id.name);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.name)");
        this.nameView = (TextView)view;
        view = itemView.findViewById(R.id.badge);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.badge)");
        this.badgeView = view;
      }
    }
  }
}
