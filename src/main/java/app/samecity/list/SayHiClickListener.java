/*
 * Click listener for one row's say-hi button. It captures the row view, its holder and the row's
 * UserInfo at bind time, and on each click fetches the adapter's current OnSayHiListener through
 * the holder and, if one is set, passes it that UserInfo and the SparkButton found in the row.
 */
package app.samecity.list;

import android.view.View;

import app.core.ViewIds;
import app.samecity.ui.UserInfo;

import com.varunest.sparkbutton.SparkButton;

import kotlin.jvm.internal.Intrinsics;

public final class SayHiClickListener implements View.OnClickListener
{
    public final View view;
    /**
     * Used only to reach the adapter, so the listener seen is whatever the adapter holds at click
     * time.
     */
    public final UserInfoAdapter.UserInfoViewHolder holder;
    /**
     * The item bound when this listener was created; a rebind installs a new listener with the new
     * item.
     */
    public final UserInfo userInfo;

    public SayHiClickListener(View view, UserInfoAdapter.UserInfoViewHolder holder, UserInfo userInfo)
    {
        super();
        this.view = view;
        this.holder = holder;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View view)
    {
        // A listener assigned after binding still receives clicks; when it is null the click does
        // nothing.
        UserInfoAdapter.OnSayHiListener onSayHiListener = this.holder.getAdapter().sayHiListener;
        if (onSayHiListener != null)
        {
            UserInfo userInfo = this.userInfo;
            // The button is found again in the row view instead of using the clicked view passed
            // in.
            SparkButton sparkButton = (SparkButton)this.view.findViewById(ViewIds.sayHi);
            Intrinsics.checkExpressionValueIsNotNull(sparkButton, "sayHi");
            onSayHiListener.onSayHiClick(userInfo, sparkButton);
        }
    }
}
