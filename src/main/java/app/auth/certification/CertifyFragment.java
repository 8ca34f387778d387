/*
 * Shows whether a certification image is present through a status icon, colored status text, the
 * button label, and the image itself with a center crop and 4dp rounded corners. onViewCreated
 * connects the toolbar and button to CertifyClickListener and calls updateStatus. A click then
 * either submits or requests camera and storage permission through the PermissionHelper kept in
 * permissionHelper, and permission results come back through onRequestPermissionsResult. Static
 * helpers let other classes disable or enable the button and refresh the status.
 */
package app.auth.certification;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.appbar.MaterialToolbar;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.HashMap;

import app.core.ViewIds;
import app.navigation.BaseFragment;
import app.permission.PermissionHelper;

public final class CertifyFragment extends BaseFragment {
    /**
     * Mirrors authImagePath != null as of the last updateStatus; CertifyClickListener reads it to
     * pick submit or permission request.
     */
    public boolean hasAuthImage;
    /**
     * Null until the button is clicked with no image present; each such click replaces it.
     */
    public PermissionHelper permissionHelper;
    /**
     * Null means no image; updateStatus reads it to pick the status and as the image source to
     * load.
     */
    public String authImagePath;
    public HashMap viewCache;

    /**
     * Does nothing if the button view is missing.
     */
    public static final void disableCertifyButton(CertifyFragment certifyFragment) {
        Button button = (AppCompatButton) certifyFragment.findCachedView(ViewIds.cButton);
        if (button != null) {
            button.setEnabled(false);
            button.setText(certifyFragment.getString(2131755522));
        }
    }

    /**
     * The enabled label is the same string updateStatus sets when an image is present.
     */
    public static final void enableCertifyButton(CertifyFragment certifyFragment) {
        Button button = (AppCompatButton) certifyFragment.findCachedView(ViewIds.cButton);
        if (button != null) {
            button.setEnabled(true);
            button.setText(certifyFragment.getString(2131755171));
        }
    }

    /** Static accessor for {@link #updateStatus()}. */
    public static final void refreshStatus(CertifyFragment certifyFragment) {
        certifyFragment.updateStatus();
    }

    @Override // app.navigation.BaseFragment
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override // app.navigation.BaseFragment
    public int getLayoutId() {
        return 2131558515;
    }

    /**
     * Two outcomes: with authImagePath null the icon, red #D53939 text and a no-image button label
     * are set, and authImageView is left as it was. With a path such as "a.jpg", hasAuthImage
     * becomes true, the text turns green #0EAC3B, and "a.jpg" is loaded into authImageView.
     */
    public final void updateStatus() {
        boolean hasImage = false;
        if (this.authImagePath != null) {
            hasImage = true;
        }
        this.hasAuthImage = hasImage;
        if (!hasImage) {
            ((ImageView) findCachedView(ViewIds.passIndicatorImageView)).setImageResource(2131231442);
            TextView textView = (TextView) findCachedView(ViewIds.statusInfo);
            textView.setText(getString(2131755066));
            ((TextView) findCachedView(ViewIds.statusInfo)).setTextColor(Color.parseColor("#D53939"));
            Button button = (AppCompatButton) findCachedView(ViewIds.cButton);
            button.setText(getString(2131755442));
            return;
        }
        ((ImageView) findCachedView(ViewIds.passIndicatorImageView)).setImageResource(2131231278);
        TextView textView2 = (TextView) findCachedView(ViewIds.statusInfo);
        textView2.setText(getString(2131755067));
        ((TextView) findCachedView(ViewIds.statusInfo)).setTextColor(Color.parseColor("#0EAC3B"));
        Button button2 = (AppCompatButton) findCachedView(ViewIds.cButton);
        button2.setText(getString(2131755171));
        ImageView imageView = (ImageView) findCachedView(ViewIds.authImageView);
        if (imageView != null) {
            com.bumptech.glide.request.BaseRequestOptions request = com.bumptech.glide.Glide.with(this).load(this.authImagePath);
            // CenterCrop runs before RoundedCorners so the corners are cut from the cropped
            // bitmap; dp2px turns 4dp into pixels for the device density.
            Transformation[] transformations = {new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(com.blankj.utilcode.util.ConvertUtils.dp2px(4))};
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) request.transform(transformations)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(imageView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results arriving before any helper exists are dropped.
        if (this.permissionHelper != null) {
            this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((MaterialToolbar) findCachedView(ViewIds.toolbar)).setNavigationOnClickListener(new CertifyClickListener(0, this));
        // Must run after the view exists, because it dereferences status views without null
        // checks.
        updateStatus();
        ((AppCompatButton) findCachedView(ViewIds.cButton)).setOnClickListener(new CertifyClickListener(1, this));
    }
}
