package app.friends;

import app.features.user.UserInfo;

import k0.n;
import k0.t.b.l;

/**
 * Every setter returns the builder, so calls can chain.
 */
public interface EmptyRecommendModelBuilder {
    public EmptyRecommendModelBuilder setOnClick(l<? super UserInfo, n> onClick);
    public EmptyRecommendModelBuilder setUserInfo(UserInfo userInfo);
    public EmptyRecommendModelBuilder setSpanSizeOverrides(Number... spanSizeOverrides);
}
