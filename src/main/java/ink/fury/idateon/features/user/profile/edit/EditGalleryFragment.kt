/*
 * Lets the user edit their profile photo gallery as a wrapping grid of photo tiles and add-photo
 * placeholders. The view model owns the list: it is seeded from the logged-in user's photos, and
 * each change to its items clears and rebuilds the grid. A placeholder tap starts the photo
 * picker, whose result returns through onActivityResult to the view model. Save asks the view
 * model to persist, then reports success to the navigation host.
 */
package ink.fury.idateon.features.user.profile.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.appbar.MaterialToolbar
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.nex3z.flowlayout.FlowLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import ink.fury.idateon.R
import app.client.module.common.util.image
import app.client.module.common.util.showError
import app.profile.avatar.EditGalleryViewModel
import app.profile.avatar.EditGalleryViewModel.GalleryItem
import app.profile.avatar.GalleryImageClickListener
import app.profile.avatar.GalleryImageSecondaryClickListener
import app.profile.avatar.PhotoPickerClickListener
import app.login.LoginManager
import app.media.photo.PhotoPicker
import app.navigation.BaseFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.profile.avatar.GalleryImagePressedTask
import app.ui.links.setResult

class EditGalleryFragment : BaseFragment()
{
    override val layoutId: Int = R.layout.fragment_edit_gallery

    /**
     * Scoped to this fragment, so gallery state survives configuration changes but not leaving the
     * screen.
     */
    val viewModel by viewModels<EditGalleryViewModel>()

    /**
     * Static, Java-callable access to a fragment's view model for code holding only the fragment.
     */
    companion object {
        @JvmStatic
        fun viewModelOf(fragment: EditGalleryFragment) = fragment.viewModel
    }

    /**
     * Does nothing when there is no navigation host.
     */
    private fun navigateBack() = navigationHost?.popBackStack()

    override fun onViewCreated (view: View, savedInstanceState: Bundle?)
    {
        view.findViewById<MaterialToolbar>(R.id.toolBar).setNavigationOnClickListener {
            navigateBack()
        }

        // onSavePressed returns an either-style result: a left value is an error shown to the
        // user; on the right side a toast is shown, then after 500 ms true is posted as the
        // navigation result.
        view.findViewById<AppCompatButton>(R.id.save).setOnClickListener {
            launch {
                viewModel.onSavePressed(context!!).apply {
                    if (isLeft) {
                        left.showError()
                    }
                    runOnRight {
                        ToastUtils.showShort("Gallery saved!")
                        delay(500)
                        navigationHost?.setResult(true)
                    }
                }
            }
        }

        // Passes null when no login info is stored.
        viewModel.loadImages(LoginManager.getInstance(context!!).loginInfo?.photos)

        // Every emission removes all tiles and re-adds one per item in list order, so views and
        // their listeners are recreated, never updated in place.
        viewModel.items.observe(viewLifecycleOwner, Observer { items ->
            requireView().findViewById<FlowLayout>(R.id.flowImages).removeAllViews()

            for (image in items) {
                when (image) {
                    is GalleryItem.GalleryImage -> {
                        // A tap runs GalleryImagePressedTask for this fragment and item on the UI
                        // thread; the secondary action asks the view model to act on this item.
                        requireView().findViewById<FlowLayout>(R.id.flowImages).addView(GalleryImage(image, context!!,
                            null,
                            onClickAction = {
                                runOnUI(GalleryImagePressedTask(this@EditGalleryFragment, image, null) as suspend (Context) -> Unit)
                            },
                            secondaryAction = {
                                viewModel.onImageSecondaryAction(image)
                            }))
                    }
                    is GalleryItem.GalleryPlaceholder -> {
                        // A 96 dp square with 30 dp padding on each side, leaving 36 dp for the
                        // add icon.
                        requireView().findViewById<FlowLayout>(R.id.flowImages).addView(ImageView(context).apply {
                            setBackgroundResource(R.drawable.bg_dashed_round)
                            setImageResource(R.drawable.ic_baseline_add_24)
                            val padding = ConvertUtils.dp2px(30f)
                            setPadding(padding, padding, padding, padding)
                            setOnClickListener(PhotoPickerClickListener(this@EditGalleryFragment))
                        }, ViewGroup.LayoutParams(ConvertUtils.dp2px(96f), ConvertUtils.dp2px(96f)))
                    }
                }
            }
        })
    }

    override fun onActivityResult (requestCode: Int, resultCode: Int, data: Intent?)
    {
        // The raw result goes to PhotoPicker, which hands a picked image's path to the view model
        // and reports errors through ErrorLogger.
        launch {
            PhotoPicker.INSTANCE.onActivityResult(context!!, requestCode, resultCode, data, ErrorLogger
            ) { imagePath ->
                viewModel.onSelectedImage(context!!, imagePath)
            }
        }
    }


    override fun onDestroyView ()
    {
        super.onDestroyView()
    }

    /**
     * One photo tile; with null imageData, as from the XML constructor, only the layout is
     * inflated and no image, listeners or overlay state are set.
     */
    class GalleryImage (val imageData: GalleryItem.GalleryImage? = null, context: Context,
                        attrs: AttributeSet? = null, onClickAction: (() -> Unit)? = null,
                        secondaryAction: (() -> Unit)? = null) : FrameLayout(context, attrs)
    {
        constructor (context: Context, attrs: AttributeSet?) : this(null, context, attrs)

        init
        {
            // Attaches item_picture to this FrameLayout, so the views found below are its own
            // children.
            LayoutInflater.from(context).inflate(R.layout.item_picture, this, true)

            imageData?.let {
                // Center-crops the source and rounds its corners by 4 dp.
                image(findViewById<ImageView>(R.id.image))
                        .load(it.source())
                        .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(4f)))
                        .into(findViewById<ImageView>(R.id.image))

                findViewById<ImageView>(R.id.image).apply {
                    setOnClickListener(GalleryImageClickListener(this@GalleryImage, onClickAction, secondaryAction))
                }

                // While uploading, a mask and progress ring cover the photo; otherwise both are
                // GONE.
                if (it.uploading) {
                    findViewById<View>(R.id.mask).visibility = View.VISIBLE
                    findViewById<CircularProgressBar>(R.id.progress).visibility = View.VISIBLE
                } else {
                    findViewById<CircularProgressBar>(R.id.progress).visibility = View.GONE
                    findViewById<View>(R.id.mask).visibility = View.GONE
                }

                // The delete control gets both actions too, through its own listener.
                findViewById<ImageView>(R.id.delete).let {
                    it.setOnClickListener(GalleryImageSecondaryClickListener(this@GalleryImage, onClickAction,
                        secondaryAction))
                }
            }
        }
    }
}
