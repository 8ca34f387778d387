package assistant.hello

import app.ui.links.CoroutineUtils
import pub.fury.lib.meta.Result

internal class HelloRefreshCoroutine(private val viewModel: HelloMessageViewModel) {

  suspend fun onRefresh() {
    // Messages already held (the screen made again over the same view model) are not loaded twice.
    if (!viewModel.messageList.value.isNullOrEmpty()) return
    val result = CoroutineUtils.apiRequest { HelloFetchCoroutine().fetch(it) }
    if (result is Result.Success) {
      val response = result.value
      for (item in response.messageList) {
        viewModel.addMessage(item.content)
      }
      // The server sends the enabled flag as an integer; only exactly 1 counts as enabled.
      viewModel.isEditable.value = response.enabled == 1
    }
    if (result is Result.Failure) {
      CoroutineUtils.showError(result.error)
    }
  }
}
