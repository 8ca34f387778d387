/*
 * Sends a spark button click on to the adapter's current OnSparkClickListener, together with the
 * row's user.
 */
package app.discover.local.recommend;

import android.view.View;

import com.varunest.sparkbutton.SparkButton;

import app.core.ViewIds;

import app.features.user.UserInfo;

public final class SparkClickListener implements View.OnClickListener {

  public final View view;
  public final GreetingAdapter.GreetingHolder holder;
  public final UserInfo user;

  public SparkClickListener(View view, GreetingAdapter.GreetingHolder holder, UserInfo user) {
    this.view = view;
    this.holder = holder;
    this.user = user;
  }

  /**
   * The adapter's listener is read on each click, not when the row is bound, and a null listener
   * makes the click a no-op.
   */
  @Override public final void onClick(View v) {
    GreetingAdapter.OnSparkClickListener onSparkClickListener = holder.getAdapter().clickListener;
    if (onSparkClickListener != null) {
      // The button is looked up from the row view captured at bind time, not taken from the
      // clicked view v.
      SparkButton sayHi = view.findViewById(ViewIds.sayHi);
      onSparkClickListener.onSparkClick(user, sayHi);
    }
  }
}
