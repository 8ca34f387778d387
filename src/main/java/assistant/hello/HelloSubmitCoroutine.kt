/*
 * Builds a JSON array of the view model's message texts by hand and saves it with the enabled flag
 * through the API request helper. A null flag counts as disabled and a null list as empty. The
 * outcome is shown as a toast or an error, then passed to the callback as true or false.
 */
package assistant.hello

import android.util.Log
import app.ui.links.CoroutineUtils
import pub.fury.lib.meta.Result

internal class HelloSubmitCoroutine(
  private val viewModel: HelloMessageViewModel,
  private val callback: (Boolean) -> Unit
) {
  // Escapes characters that would otherwise break the hand-built JSON array
  private fun String.escapeJson(): String =
    replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")

  suspend fun submit() {
    val isEnabled = viewModel.isEditable.value ?: false
    val msgList = viewModel.messageList.value ?: emptyList()
    val msgJsonString = StringBuilder("")
    if( msgList.isEmpty()) {
      msgJsonString.append("[]")
    } else if ( msgList.size == 1 ) {
      msgJsonString.append("[\"").append(msgList[0].content.escapeJson()).append("\"]")
    } else {
      // For three messages a, b and c this gives ["a","b","c"]: the first opens the bracket,
      // middle ones end with a comma, and the last has none.
      msgList.forEachIndexed { index, it ->
        when (index) {
          0 -> {
            msgJsonString.append("[\"").append(it.content.escapeJson()).append("\",")
          }
          msgList.size - 1 -> {
            msgJsonString.append('"').append(it.content.escapeJson()).append('"')
          }
          else -> {
            msgJsonString.append('"').append(it.content.escapeJson()).append("\",")
          }
        }
      }
      // Closes the bracket opened at index 0.
      msgJsonString.append("]")
    }
    Log.d("HelloMessage", "json -> $msgJsonString")
    val result = CoroutineUtils.apiRequest {
      HelloSaveCoroutine(isEnabled, msgJsonString).save(it)
    }
    if (result is Result.Success) {
      CoroutineUtils.showToast("config save success !")
      callback(true)
    }
    if (result is Result.Failure) {
      CoroutineUtils.showError(result.error)
      callback(false)
    }
  }
}

// profile
/** The greetings editor's view model, under the name the submit and refresh steps use. */
internal typealias HelloMessageViewModel = HelloMessageEditViewModel
