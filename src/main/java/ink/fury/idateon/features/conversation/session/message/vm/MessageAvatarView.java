/*
 * Avatar widget for message rows. The constructor inflates its layout, and two chainable methods
 * show or hide a VIP tag and load the avatar image. Child views are found once by id and then
 * served from a cache.
 */
package ink.fury.idateon.features.conversation.session.message.vm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.idateon.india.R;

import app.ui.links.CoroutineUtils;

import java.util.HashMap;

public final class MessageAvatarView extends FrameLayout {
    public HashMap viewCache;

    public MessageAvatarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater from = LayoutInflater.from(context);
        CoroutineUtils.inflate(from, 2131558583, this);
    }

    /**
     * The map is created on first use. A null result is cached but still counts as a miss, so it
     * is searched again next time.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    public final MessageAvatarView setVipVisible(boolean z) {
        ImageView vipTag = (ImageView) findViewCached(R.id.vipTag);
        // VISIBLE when true and GONE when false, so a hidden tag takes no space in the layout.
        vipTag.setVisibility(z ? 0 : 8);
        return this;
    }

    /**
     * Glide shows the placeholder while loading, then center-crops and circle-crops the image.
     * Returning this allows chaining with setVipVisible.
     */
    public final MessageAvatarView loadAvatar(String str) {
        ((RequestBuilder) ((RequestBuilder) Glide.with((ImageView) findViewCached(R.id.image)).load(str).placeholder((int) R.drawable.ic_who_like_me)).transform(new CenterCrop(), new CircleCrop())).into((ImageView) findViewCached(R.id.image));
        return this;
    }
}
