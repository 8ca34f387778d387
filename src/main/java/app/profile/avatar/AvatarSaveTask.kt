/*
 * Passes a given input and the stored image path to the profile API's modifyAvatar call.
 */
package app.profile.avatar

import app.features.user.ProfileApi

class AvatarSaveTask(
    private val imagePath: String,
) {
    suspend operator fun invoke(input: String) = ProfileApi.getApi().modifyAvatar(input, imagePath)
}
