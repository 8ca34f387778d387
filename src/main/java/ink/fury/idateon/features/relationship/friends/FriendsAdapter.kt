package ink.fury.idateon.features.relationship.friends

/** The friend list's adapter: rows with chat and call buttons (RecommendItemFactory). */
typealias FriendsAdapter = app.friends.RecommendItemFactory

/** The recommended user's Epoxy model as kapt generates it for the nested RecommendUserModel. */
typealias RecommendUserModel_ = `FriendsFragment$RecommendUserModel_`
