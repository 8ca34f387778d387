/*
 * Chainable setters that EmptyRecommendModel implements; each returns the builder so several can
 * be set in one expression.
 */
package app.friends;

import app.features.user.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface EmptyRecommendModelBuilder {
    public EmptyRecommendModelBuilder setOnClick(Function1<? super UserInfo, Unit> onClick);
    public EmptyRecommendModelBuilder setUserInfo(UserInfo userInfo);
    public EmptyRecommendModelBuilder setSpanSizeOverrides(Number... spanSizeOverrides);
}
