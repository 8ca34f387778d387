/*
 * Shows a policy dialog that cannot be dismissed by touch or the back key; it has a header image,
 * scrollable policy text and one button that pops it from the navigation host. onViewCreated sets
 * up the views and starts a ChatPolicyCountdownAction job once. Views are looked up through
 * findCachedView, whose cache initViews and onDestroyView both clear. When dismissed, the dialog
 * starts IMConnectCoroutine on the host activity if that host is a MainActivity.
 */
package app.policy;

import kotlinx.coroutines.Job;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.core.ViewIds;
import app.ui.links.CoroutineUtils;
import app.home.coroutines.IMConnectCoroutine;

import app.navigation.BaseDialogFragment;
import app.navigation.NavigationHost;

import com.idateon.india.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;

import ink.fury.idateon.features.home.MainActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PolicyDialog extends BaseDialogFragment {

    /**
     * Assigned only while null, so a recreated view does not start a second countdown job; the
     * shown code never resets it.
     */
    public Job loadJob;

    /**
     * Returned by getCountDownSeconds as 5.
     */
    public final int retryLimit = 5;

    /**
     * Maps a view id to its found view; created lazily on the first lookup.
     */
    public HashMap viewCache;

    /**
     * On a cache miss it searches the current root view; with no root view it returns null and
     * caches nothing. A lookup that finds nothing stores null, which causes the search to run
     * again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view2 = (View) this.viewCache.get(Integer.valueOf(i));
        if (view2 == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            view2 = view.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view2);
        }
        return view2;
    }

    @Override
    public int getCustomTheme() {
        return 2131820562;
    }

    @Override
    public int getLayoutRes() {
        return 2131558454;
    }

    @Override
    public int getDefaultGravity() {
        return 17;
    }

    /**
     * Clearing drops views of the destroyed hierarchy so a later view is not served stale
     * references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialogInterface != null) {
            // super runs first; requireActivity then throws if the fragment is no longer attached.
            super.onDismiss(dialogInterface);
            androidx.fragment.app.FragmentActivity activity = this.requireActivity();
            // When the host is not a MainActivity the cast yields null and no reconnect is
            // started.
            MainActivity mainActivity = (MainActivity) (!(activity instanceof MainActivity) ? null : activity);
            if (mainActivity != null) {
                mainActivity.runOnUI(new IMConnectCoroutine(mainActivity, null));
            }
            return;
        }
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        throw null;
    }

    @Override
    public void initViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            Dialog dialog = getDialog();
            // All three settings together keep the dialog open: no cancel, no outside touch and
            // the back key consumed by BackKeyListener, so the button is the only way out.
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            Dialog dialog2 = getDialog();
            if (dialog2 != null) {
                dialog2.setCanceledOnTouchOutside(false);
            }
            Dialog dialog3 = getDialog();
            if (dialog3 != null) {
                dialog3.setOnKeyListener(BackKeyListener.INSTANCE);
            }
            // CenterCrop runs before rounding so the corners apply to the cropped image; only the
            // top-left and top-right corners get a 16 dp radius, and the bottom corners stay
            // square.
            CoroutineUtils.glideWith(this).load((int) R.drawable.img_chat_policy_header).transform(new Transformation[]{new CenterCrop(), new GranularRoundedCorners(ConvertUtils.dp2px(16.0f), ConvertUtils.dp2px(16.0f), 0.0f, 0.0f)}).into((ImageView) findCachedView(ViewIds.imageViewHeader));
            ((AppCompatButton) findCachedView(ViewIds.buttonAlreadyKnow)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // With no navigation host the click does nothing.
                    NavigationHost navigation = PolicyDialog.this.getNavigation();
                    if (navigation != null) {
                        navigation.pop();
                    }
                }
            });
            TextView textViewPolicy = (TextView) findCachedView(ViewIds.textViewPolicy);
            // Throws if the layout lacks this view, before a listener is set on it.
            Intrinsics.checkExpressionValueIsNotNull(textViewPolicy, "textViewPolicy");
            // Lets the TextView scroll its own long text without a surrounding scroll view.
            textViewPolicy.setMovementMethod(new ScrollingMovementMethod());
            if (this.loadJob == null) {
                this.loadJob = runOnUI(new ChatPolicyCountdownAction(this, null));
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    // start
    /** The seconds the confirm button stays disabled. */
    public int getCountDownSeconds() {
        // Changing retryLimit changes this value, which is fixed at 5 in the shown code.
        return retryLimit;
    }
}
