package app.account.bindmobile

import app.ui.links.CoroutineUtils

/** Shows the text whose resource the block names. */
internal fun SettingFragment.showToast(text: () -> Int) = CoroutineUtils.showToast(text())
