/*
 * Loads helper details for an id from the profile API.
 */
package assistant.hello

import profile.api.ProfileApi

internal class HelloFetchCoroutine {

  suspend fun fetch(id: String) =
    ProfileApi.loadApi().fetchHelperDetail(id)
}
