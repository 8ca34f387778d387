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

/**
 * Page count and page content both read getServiceItems(), so every position indexes that same
 * list.
 */
public final class ChargeVipPagerAdapter extends e0.x.a.a {
    public final boolean isMan;
    public final boolean roundTop;

    // Kotlin default-argument constructor: bit 2 of the mask leaves roundTop at false.
    public ChargeVipPagerAdapter(boolean isMan, boolean roundTop, int mask) {
        boolean roundTopValue = (mask & 2) != 0 ? false : roundTop;
        this.isMan = isMan;
        this.roundTop = roundTopValue;
    }

    @Override
    public int c() {
        return ServiceListKt.getServiceItems().size();
    }

    @Override
    public Object e(ViewGroup container, int i) {
        String descText;
        String titleText;
        LayoutInflater from = LayoutInflater.from(container.getContext());
        k0.t.c.i_2.b(from, "LayoutInflater.from(container.context)");
        View view = CoroutineUtils.inflateDetached(from, 2131558588, container);
        ChargeVipStyleData styleData = ServiceListKt.getServiceItems().get(i);
        k0.t.c.i_2.b(styleData, "getChargeVipHeaderData(isMan)[position]");
        // Title and description follow the same isMan branch. When it is true, the resource
        // strings are shown unchanged.
        if (this.isMan) {
            titleText = view.getContext().getString(styleData.titleId);
        } else {
            String rawTitle = view.getContext().getString(styleData.titleId);
            k0.t.c.i_2.b(rawTitle, "context.getString(styleData.titleId)");
            titleText = k0.z.f.v(rawTitle, "girl", "boy", false, 4);
        }
        k0.t.c.i_2.b(titleText, "if (isMan) {\n          c\u2026(\"girl\", \"boy\")\n        }");
        View title = view.findViewById(R.id.title);
        k0.t.c.i_2.b(title, "findViewById<TextView>(R.id.title)");
        ((TextView) title).setText(titleText);
        if (this.isMan) {
            descText = view.getContext().getString(styleData.descId);
        } else {
            String rawDesc = view.getContext().getString(styleData.descId);
            k0.t.c.i_2.b(rawDesc, "context.getString(styleData.descId)");
            descText = k0.z.f.v(rawDesc, "girl", "boy", false, 4);
        }
        k0.t.c.i_2.b(descText, "if (isMan) {\n          c\u2026(\"girl\", \"boy\")\n        }");
        View desc = view.findViewById(com.idateon.india.R.id.desc);
        k0.t.c.i_2.b(desc, "findViewById<TextView>(R.id.desc)");
        ((TextView) desc).setText(descText);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(styleData.iconId);
        ImageView image = (ImageView) view.findViewById(com.idateon.india.R.id.bg);
        g0.d.a.j request;
        // With roundTop, a second transformation built from a radius of 16 and the TOP corner type
        // joins the first. Otherwise only the first is applied.
        if (this.roundTop) {
            AppRequestBuilder<Drawable> builder = CoroutineUtils.glideWith(image).u(com.idateon.india.R.drawable.bg_charge_vip);
            g0.d.a.p.t[] transformations = new g0.d.a.p.t[2];
            transformations[0] = new g0.d.a.p.x.c.i_2();
            int radius = g0.c.a.b.c.a(16);
            j0.a.a.a.c.a cornerType = j0.a.a.a.c.a.TOP;
            transformations[1] = new j0.a.a.a.c(radius, 0, cornerType);
            request = builder.Y(transformations);
        } else {
            request = (AppRequestBuilder) CoroutineUtils.glideWith(image).u(com.idateon.india.R.drawable.bg_charge_vip)
                    .A(new g0.d.a.p.x.c.i_2(), true);
        }
        request.M(image);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        container.addView(view, new ViewGroup.LayoutParams(-1, -2));
        // The page view itself is returned as the page object that f later compares against.
        return view;
    }

    @Override
    public boolean f(View view, Object obj) {
        if (view != null) {
            if (obj != null) {
                return k0.t.c.i_2.a(view, obj);
            }
            k0.t.c.i_2.f("object");
            throw null;
        }
        k0.t.c.i_2.f("view");
        throw null;
    }

    public ChargeVipPagerAdapter(boolean isMan, boolean roundTop) {
        this.isMan = isMan;
        this.roundTop = roundTop;
    }

    @Override
    public void a(ViewGroup container, int i, Object object) {
        if (object == null) {
            k0.t.c.i_2.f("object");
            throw null;
        }
    }
}
