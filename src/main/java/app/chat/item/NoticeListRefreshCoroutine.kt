package app.chat.item

import app.core.ViewIds
import app.features.user.ProfileApi
import app.ui.links.CoroutineUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import ink.fury.idateon.features.conversation.entrance.NoticeListController
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import pub.fury.lib.meta.Result

/**
 * Loads the notices of the list's "sn" argument into its controller, then ends the load-more.
 * A failed request leaves the rows as they are and tells the user.
 */
class NoticeListRefreshCoroutine(
    private val fragment: NoticeListFragment,
    completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        ::load.startCoroutineUninterceptedOrReturn(completion)

    private suspend fun load() {
        val sn = fragment.requireArguments().getString("sn").orEmpty()
        val result = CoroutineUtils.apiRequest { ProfileApi.getApi().getNotice(it, sn) }
        if (result is Result.Success) {
            (fragment.controller as NoticeListController).setData(result.value.notices.orEmpty())
        }
        if (result is Result.Failure) {
            CoroutineUtils.showError(result.error)
        }
        (fragment.findCachedViewById(ViewIds.smartRefresh) as? SmartRefreshLayout)?.finishLoadMore()
    }
}
