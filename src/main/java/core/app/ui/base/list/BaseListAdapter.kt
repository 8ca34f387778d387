package core.app.ui.base.list

import app.ui.list.BaseViewHolder
import app.ui.list.SimpleListAdapter

/** The list adapters' click listener under the name some screens use (SimpleListAdapter's). */
object BaseListAdapter {
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun <T> LambdaItemClickListener(action: (Int, BaseViewHolder<*>, T) -> Unit): SimpleListAdapter.OnItemClickListener<Any?> =
        SimpleListAdapter.LambdaItemClickListener(action as (Any?, Any?, Any?) -> Unit) as SimpleListAdapter.OnItemClickListener<Any?>
}
