/*
 * Base Epoxy model for a system message row. It names the layout to inflate, and on bind writes
 * contentText into the text view that its holder looked up by id.
 */
package app.chat.model;

import android.view.View;
import android.widget.TextView;

import app.res.ids.Ids;
import app.res.ids.Layouts;

import kotlin.jvm.internal.Intrinsics;

public abstract class SystemMessageModelBase extends com.airbnb.epoxy.EpoxyModelWithHolder<SystemMessageModelBase.SystemMessageHolder> {
  public String contentText;

  @Override
  public int getDefaultLayout() {
    return Layouts.item_message_system;
  }

  @Override
  public void bind(SystemMessageHolder holder) {
    if (holder == null) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      throw null;
    }
    // A holder whose view was never looked up fails here, so bindView must run before bind. A null
    // contentText shows as empty text.
    TextView textView = holder.timeView;
    if (textView != null) {
      textView.setText(contentText);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("content");
      throw null;
    }
  }

  public static final class SystemMessageHolder extends com.airbnb.epoxy.EpoxyHolder {
    public TextView timeView;

    @Override
    public void bindView(View itemView) {
      if (itemView == null) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        throw null;
      }
      // The layout must hold a TextView with this id, or else the null check or the cast fails.
      View findViewById = itemView.findViewById(Ids.timeView);
      Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.timeView)");
      timeView = (TextView) findViewById;
    }
  }
}
