/*
 * Chained setters for a recommend-row model: an id built from numbers, the click callback that
 * receives the user, and the user to show.
 */
package app.discover.nearby;

import app.samecity.ui.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RecommendModelBuilder {
  RecommendModelBuilder id(Number... ids);

  RecommendModelBuilder setOnClick(Function1<? super UserInfo, Unit> onClick);

  RecommendModelBuilder setUserInfo(
      UserInfo userInfo);
}
