/*
 * Fills a profile-editing form from the SessionState passed in the arguments and hands the edited
 * values to a save task. onViewCreated loads the avatar, name and description, builds one
 * EditProfileItem per ProfileOptions.filterOptions entry into itemMap and the selectors layout,
 * and builds selectable chip lists for hobbies and interests. The save button gathers the trimmed
 * text and the selected chip labels, joined by commas, into SaveProfileCoroutine. Tapping the
 * image starts PhotoPicker, whose result comes back through onActivityResult and leads to
 * AvatarUpdate. itemMap and the chip lists are filled in onViewCreated, so save and getProfileItem
 * depend on it having run.
 */
package app.profile.avatar

import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import app.core.LocationHolder
import app.core.R
import app.features.user.SessionState
import app.media.photo.PhotoPicker
import app.navigation.BaseFragment
import kotlinx.coroutines.launch
import app.ui.links.glide
import app.ui.links.valueOrNull
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.nex3z.flowlayout.FlowLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import ink.fury.idateon.features.user.profile.edit.EditProfileItem
import ink.fury.idateon.features.user.profile.edit.ProfileChipText
import ink.fury.idateon.features.user.profile.edit.text
import app.ui.links.goBack

class EditProfileFragment : BaseFragment() {
    override val layoutId: Int get() {
        return R.layout.edit_profile_frag
    }

    /**
     * Public and mutable; setLoading ORs it with its argument, so while it is true every call
     * passes true to goBack.
     */
    var isSaving = false

    // profile: the tasks this screen starts, run in its scope with its context
    private fun launchTask(task: SaveProfileCoroutine) = launch { task(requireContext()) }
    private fun launchTask(task: AvatarUpdate) = launch { task(requireContext()) }
    /**
     * Runs any suspend block in the fragment's scope; onActivityResult uses it to wait on
     * PhotoPicker.
     */
    private fun launchTask(block: suspend () -> Unit) = launch { block() }
    /**
     * Unlike the private overloads this one is public, so code holding the fragment can start a
     * delayed update in its scope.
     */
    fun launchInScope(task: ProfileUpdateDelayCoroutine) = launch { task(requireContext()) }

    companion object {
        /**
         * Gives outside code access to the item lookup; it returns null for keys that were never
         * registered.
         */
        fun getProfileItemOf(fragment: EditProfileFragment, key: String) = fragment.getProfileItem(key)
    }

    /**
     * Both the toolbar navigation and the back press call this with the default false, so the
     * value sent is just isSaving; nothing happens if there is no host activity.
     */
    fun setLoading(loading: Boolean = false) {
        val real = isSaving || loading
        hostActivity()?.also {
            it.goBack(real)
        }
    }

    /**
     * Keyed by option name; Region is missing from it when the country check skips it.
     */
    private val itemMap by lazy {
        ArrayMap<String, EditProfileItem>()
    }

    private val interestChips by lazy {
        ArrayList<ProfileChipText>()
    }

    private val objectiveChips by lazy {
        ArrayList<ProfileChipText>()
    }

    fun getProfileItem(key: String): EditProfileItem? {
        return itemMap.valueOrNull(key)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<MaterialToolbar>(R.id.toolBar).setNavigationOnClickListener {
            setLoading()
        }

        requireView().findViewById<AppCompatButton>(R.id.save).setOnClickListener {
            val desc = requireView().findViewById<TextInputEditText>(R.id.editDesc).text.toString()
                .trim()
            val nickname = requireView().findViewById<EditText>(R.id.editName).text.toString()
                .trim()

            // Only the nickname is required; an empty description is still saved.
            if (nickname.isEmpty()) {
                ToastUtils.showShort("Nick name can not empty")
                return@setOnClickListener
            }

            // Example: if chips "Music" and "Travel" are selected this yields "Music,Travel"; if
            // none are selected it yields an empty string.
            val interests_str = interestChips.filter {
                it.select
            }.joinToString(separator = ",", transform = ProfileChipText::text)
            println("interest = $interests_str")

            val objective_str = objectiveChips.filter {
                it.select
            }.joinToString(separator = ",", transform = ProfileChipText::text)
            println("objective = $objective_str")

            launchTask(
                SaveProfileCoroutine(
                    this,
                    nickname,
                    desc,
                    interests_str,
                    objective_str
                )
            )
        }

        // Throws if the "userInfo" argument is missing, so the fragment must be created with it.
        val userInfo = requireArguments().getParcelable<SessionState>("userInfo")!!

        requireView().findViewById<ImageView>(R.id.editImage).glide()
            .load(userInfo.avatar)
            .transform(
                CenterCrop(),
                RoundedCorners(ConvertUtils.dp2px(4f))
            )
            .into(requireView().findViewById<ImageView>(R.id.editImage))

        requireView().findViewById<EditText>(R.id.editName).setText(userInfo.nickName)

        requireView().findViewById<ImageView>(R.id.editImage).setOnClickListener {
            PhotoPicker.pickImage(this)
        }

        requireView().findViewById<TextInputEditText>(R.id.editDesc).setText(userInfo.description)

        // map is used only to loop; its result list is discarded.
        ProfileOptions.filterOptions.map {
            val unit = when (it.first) {
                "Height" -> "cm"
                "Weight" -> "kg"
                else -> null
            }

            EditProfileItem(it.first, it.second, 1, unit, context!!).apply {
                tag = it.first
                // The region selector is only offered for the country code "IN"
                if (it.first == "Region") {
                    // A null locationInfo also fails this test, and the return happens before
                    // registration and addView, so the item is created but neither stored nor
                    // shown.
                    if (LocationHolder.locationInfo?.systemCountryCode != "IN") {
                        return@map
                    }
                }
                itemMap[it.first] = this
                requireView().findViewById<LinearLayout>(R.id.selectors).addView(this)
            }
        }

        // Safe calls skip items that were not registered, and null fields become empty strings.
        getProfileItem("Age")?.setValue(userInfo.age.toString())
        getProfileItem("Weight")?.setValue(userInfo.weight ?: "")
        getProfileItem("Height")?.setValue(userInfo.height ?: "")
        getProfileItem("Education")?.setValue(userInfo.education ?: "")
        getProfileItem("Occupation")?.setValue(userInfo.occupation ?: "")
        getProfileItem("Region")?.setValue(userInfo.region ?: "")

        val has = userInfo.interestList()

        // The lists outlive the view, so clearing them stops a recreated view from keeping chips
        // that point at old views.
        interestChips.clear()
        ProfileOptions.hobbies.forEach {
            // A chip starts selected when its label is already in the user's list.
            val item = ProfileChipText(it, has.contains(it), context!!, null)
            interestChips.add(item)
            requireView().findViewById<FlowLayout>(R.id.flowInterest).addView(item)
        }

        val objective = userInfo.objectiveList()

        objectiveChips.clear()
        // Objective chips come from ProfileOptions.interests, while interest chips come from
        // ProfileOptions.hobbies.
        ProfileOptions.interests.forEach {
            val item = ProfileChipText(it, objective.contains(it), context!!, null)
            objectiveChips.add(item)
            requireView().findViewById<FlowLayout>(R.id.flowObjectives).addView(item)
        }
    }

    private fun uploadAvatar(file: String) {
        launchTask(AvatarUpdate(this, file))
    }

    /**
     * requestCode and resultCode are passed on unchecked; the first callback prints and toasts an
     * error, and the second receives the picked file path and uploads it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        launchTask {
            PhotoPicker.INSTANCE.onActivityResult(
                context!!,
                requestCode,
                resultCode,
                data,
                {
                    it.printStackTrace()
                    ToastUtils.showShort(R.string.some_error)
                },
                {
                    uploadAvatar(it)
                }
            )
        }
    }

    /**
     * Always reports the back press as handled after calling setLoading.
     */
    override fun onBackPressed(): Boolean {
        setLoading()
        return true
    }
}
