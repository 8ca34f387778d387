/*
 * Saves helper settings for an id: enabled flag as 1 or 0, plus messages as JSON.
 */
package assistant.hello

import profile.api.ProfileApi

internal class HelloSaveCoroutine(
  private val enabled: Boolean,
  private val msgJsonString: StringBuilder,
) {
  suspend fun save(id: String) =
    ProfileApi.loadApi()
      .updateHelper(id, if (enabled) 1 else 0, msgJsonString.toString())
}
