/*
 * Pager adapter that builds one page for each entry of ServiceListKt.getServiceItems(). Each page
 * shows the entry's title and description strings and its icon, over a shared background image
 * loaded with Glide. When isMan is false, each "girl" in the title and description text is
 * replaced by "boy". roundTop picks between a plain center-crop of the background and a crop with
 * rounded top corners. Each page is keyed by its own view, so instantiateItem, isViewFromObject
 * and destroyItem pass the same View object between them.
 */
package app.payment.vip;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.easing.R;

import app.glide.AppRequestBuilder;
import app.payment.ChargeVipStyleData;
import app.payment.ServiceListKt;
import app.ui.links.CoroutineUtils;

public final class ChargeVipPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * True shows the title and description strings as stored; false runs the girl-to-boy
     * replacement on both.
     */
    public final boolean isMan;
    /**
     * Selects the background transform in instantiateItem: rounded top corners when true,
     * center-crop only when false.
     */
    public final boolean roundTop;

    // Kotlin default-argument constructor: bit 2 of the mask leaves roundTop at false.
    public ChargeVipPagerAdapter(boolean isMan, boolean roundTop, int mask) {
        // For example, mask 0 keeps the roundTop passed in, while mask 2 or mask 3 forces it to
        // false.
        boolean roundTopValue = (mask & 2) != 0 ? false : roundTop;
        this.isMan = isMan;
        this.roundTop = roundTopValue;
    }

    @Override
    public int getCount() {
        // getCount and instantiateItem both read getServiceItems(), so a page index stays in range
        // only while that list keeps its size.
        return ServiceListKt.getServiceItems().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        String descText;
        String titleText;
        LayoutInflater from = LayoutInflater.from(container.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(container.context)");
        View view = CoroutineUtils.inflateDetached(from, 2131558588, container);
        ChargeVipStyleData styleData = ServiceListKt.getServiceItems().get(i);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(styleData, "getChargeVipHeaderData(isMan)[position]");
        if (this.isMan) {
            titleText = view.getContext().getString(styleData.titleId);
        } else {
            String rawTitle = view.getContext().getString(styleData.titleId);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rawTitle, "context.getString(styleData.titleId)");
            // The match is case-sensitive: "girl" becomes "boy", but "Girl" is left unchanged.
            titleText = kotlin.text.StringsKt.replace(rawTitle, "girl", "boy", false);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleText, "if (isMan) {\n          c\u2026(\"girl\", \"boy\")\n        }");
        View title = view.findViewById(R.id.title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "findViewById<TextView>(R.id.title)");
        ((TextView) title).setText(titleText);
        if (this.isMan) {
            descText = view.getContext().getString(styleData.descId);
        } else {
            String rawDesc = view.getContext().getString(styleData.descId);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rawDesc, "context.getString(styleData.descId)");
            descText = kotlin.text.StringsKt.replace(rawDesc, "girl", "boy", false);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(descText, "if (isMan) {\n          c\u2026(\"girl\", \"boy\")\n        }");
        View desc = view.findViewById(com.idateon.india.R.id.desc);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(desc, "findViewById<TextView>(R.id.desc)");
        ((TextView) desc).setText(descText);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(styleData.iconId);
        ImageView image = (ImageView) view.findViewById(com.idateon.india.R.id.bg);
        com.bumptech.glide.RequestBuilder request;
        if (this.roundTop) {
            AppRequestBuilder<Drawable> builder = CoroutineUtils.glideWith(image).load(com.idateon.india.R.drawable.bg_charge_vip);
            com.bumptech.glide.load.Transformation[] transformations = new com.bumptech.glide.load.Transformation[2];
            // CenterCrop comes first in the array, so the corners are cut from the already cropped
            // image.
            transformations[0] = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
            // Converts 16 dp to pixels for the screen's density; at density 2.0 this is 32 px.
            int radius = com.blankj.utilcode.util.ConvertUtils.dp2px(16);
            jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType cornerType = jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP;
            // A margin of 0 together with CornerType.TOP rounds only the two top corners.
            transformations[1] = new jp.wasabeef.glide.transformations.RoundedCornersTransformation(radius, 0, cornerType);
            request = builder.transform(transformations);
        } else {
            request = (AppRequestBuilder) CoroutineUtils.glideWith(image).load(com.idateon.india.R.drawable.bg_charge_vip)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        }
        request.into(image);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the page fills the pager's width and
        // takes the height of its content.
        container.addView(view, new ViewGroup.LayoutParams(-1, -2));
        // The page view itself is returned as the page object that isViewFromObject later compares against.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        if (view != null) {
            if (obj != null) {
                // Equality holds only for the page's own view, because instantiateItem returns
                // that view as the page key.
                return kotlin.jvm.internal.Intrinsics.areEqual(view, obj);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "object");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    public ChargeVipPagerAdapter(boolean isMan, boolean roundTop) {
        this.isMan = isMan;
        this.roundTop = roundTop;
    }

    @Override
    public void destroyItem(ViewGroup container, int i, Object object) {
        if (object == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(object, "object");
            throw null;
        }
        // The cast assumes that object is the View returned by instantiateItem.
        container.removeView((View) object);
    }
}
