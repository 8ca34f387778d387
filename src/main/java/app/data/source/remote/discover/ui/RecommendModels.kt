package app.data.source.remote.discover.ui

import android.content.Context
import app.discover.nearby.GoToChatAction
import app.discover.nearby.RecommendModel
import ink.fury.idateon.features.discover.nearby.BottomRecommendUserDialog
import app.samecity.ui.UserInfo

// discover
/** The Epoxy model of a recommended user's row (RecommendModel is the generated one). */
typealias RecommendModelBase_ = RecommendModel

/** What a tap on the row does with its user. */
fun RecommendModel.itemClick(onClick: (UserInfo) -> Unit) = apply { setOnClick(onClick) }

/** The user the row shows. */
fun RecommendModel.userInfoRich(user: UserInfo) = apply { setUserInfo(user) }

/** Hands the chosen user back as the dialog's result (true: open them). */
fun BottomRecommendUserDialog.goToChat(user: UserInfo) = runOnUI(GoToChatAction(this, user, null) as suspend (Context) -> Unit)
