/*
 * Shows a dialog fragment that the user cannot cancel, displaying one message, and lets callers
 * hide it later by tag. The companion's newInstance$default stores the text under the "msg"
 * argument, showLoading shows the instance through a NavigationHost and records the host's tag in
 * the static loadingTag, and hideLoading looks the fragment up by that tag and pops it.
 * onViewCreated finds msgText through a small view cache and fills it from the arguments, while
 * onDismiss resets loadingTag to null.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.ViewIds;
import app.navigation.BaseDialogFragment;
import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadingDialog extends BaseDialogFragment {
    // Tag of the loading dialog currently shown, null when none is shown.
    public static String loadingTag;
    public static final LoadingDialog.Companion Companion = new LoadingDialog.Companion((DefaultConstructorMarker) null);
    public final int themeResId;
    public final int layoutResId;
    /**
     * Reading this runs MessageProvider, which calls requireArguments, so it may only be read once
     * arguments are set, as newInstance$default does.
     */
    public final Lazy message$delegate;
    /**
     * Maps a view id to its found View so msgText is searched once; created on first use and
     * cleared in onDestroyView so a recreated view is searched again.
     */
    public HashMap _$_findViewCache;

    @Override
    public int getCustomTheme() {
        return this.themeResId;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutResId;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        super.onDismiss(dialog);
        // Runs for whichever LoadingDialog is dismissed; with the tag cleared, a later hideLoading
        // takes the not-found branch and only logs.
        LoadingDialog.loadingTag = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Back presses and outside touches cannot close the dialog, so it stays until hideLoading
        // pops it or code dismisses it.
        this.setCancelable(false);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        int msgTextId = ViewIds.msgText;
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // On a cache miss with no root view cachedView stays null, and the non-null check below
        // then throws.
        View cachedView = (View) this._$_findViewCache.get(msgTextId);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView != null) {
                cachedView = rootView.findViewById(msgTextId);
                this._$_findViewCache.put(msgTextId, cachedView);
            }
        }

        TextView msgText = (TextView) cachedView;
        Intrinsics.checkExpressionValueIsNotNull(msgText, "msgText");
        msgText.setText((String) this.message$delegate.getValue());
    }

    public LoadingDialog() {
        this.themeResId = StyleIds.AppDialog;
        this.layoutResId = LayoutIds.dialog_disconnecting_process;

        // Reads the "msg" argument when the message is first needed.
        class MessageProvider extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // requireArguments throws when no arguments were set; a missing "msg" key throws a
                // null-pointer exception instead of returning null.
                String message = LoadingDialog.this.requireArguments().getString("msg");
                if (message == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    return message;
                }
            }

            public MessageProvider() {
                super(0);
            }
        }
        this.message$delegate = CoroutineUtils.lazy(new MessageProvider());
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Bit 1 of mask selects the default text: showLoading passes null with mask 1, so msg is
         * ignored and the default_loading_msg string is used; with mask 0 the given msg must be
         * non-null or the check below throws.
         */
        public static LoadingDialog newInstance$default(LoadingDialog.Companion companion, String msg, int mask) {
            String message;
            if ((mask & 1) != 0) {
                message = Utils.getApp().getString(StringIds.default_loading_msg);
                Intrinsics.checkExpressionValueIsNotNull(message, "Utils.getApp().getString…ring.default_loading_msg)");
            } else {
                message = msg;
            }
            Intrinsics.checkParameterIsNotNull(message, "msg");

            LoadingDialog loadingDialog = new LoadingDialog();
            // A newly constructed fragment has no arguments, so a new Bundle is made; an existing
            // one would be kept and only its "msg" key overwritten.
            Bundle args = loadingDialog.getArguments() == null ? new Bundle() : loadingDialog.getArguments();
            args.putString("msg", message);
            loadingDialog.setArguments(args);
            return loadingDialog;
        }

        public final LoadingDialog showLoading(NavigationHost navigator) {
            LoadingDialog loadingDialog = newInstance$default(this, (String) null, 1);
            // The tag is read after showing and replaces any earlier one, so hideLoading can only
            // reach the most recently shown dialog.
            CoroutineUtils.showDialog(navigator, loadingDialog, false, null, 4, null);
            LoadingDialog.loadingTag = navigator.getTag(loadingDialog);
            return loadingDialog;
        }

        public final void hideLoading(NavigationHost navigator) {
            Intrinsics.checkParameterIsNotNull(navigator, "navigator");
            String logMessage;
            if (LoadingDialog.loadingTag != null && LoadingDialog.loadingTag.length() != 0) {
                Fragment fragment = navigator.fragmentByTag(LoadingDialog.loadingTag);
                // A tag that no fragment carries makes the method return without popping or
                // logging.
                if (fragment == null) {
                    return;
                }
                navigator.popFragment(fragment);
                logMessage = "hide loading dialog";
            } else {
                // Reached when the tag is null or empty; the log reports whether the host still
                // holds some LoadingDialog.
                logMessage = "loading dialog not found. has=" + navigator.hasFragment(LoadingDialog.class);
            }

            Log.i("LOADING", logMessage);
        }
    }

    // payment
    /** A loading dialog with the default message. */
    public static LoadingDialog newInstance() {
        return Companion.newInstance$default(null, null, 1);
    }

    // session
    public static LoadingDialog show(NavigationHost navigator) {
        return Companion.showLoading(navigator);
    }

    public static void hide(NavigationHost navigator) {
        Companion.hideLoading(navigator);
    }
}
