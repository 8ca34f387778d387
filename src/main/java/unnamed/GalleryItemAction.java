/*
 * Kotlin no-arg lambda bound to one gallery image in an EditGalleryFragment. $id 0 runs
 * GalleryImagePressedTask through the fragment's runOnUI, and $id 1 removes the image from the
 * fragment's view model. It returns Unit either way.
 */
package unnamed;

import app.profile.avatar.GalleryImagePressedTask;
import app.profile.avatar.EditGalleryViewModel.GalleryItem;

import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GalleryItemAction extends Lambda implements Function0 {
   public final int $id;
   public final Object item;
   public final Object fragment;

   /**
    * The constructor takes the fragment before the item. Fields are typed Object and cast on each
    * call, so a wrong type fails only when the lambda is invoked.
    */
   public GalleryItemAction(int id, Object fragment, Object item) {
      super(0);
      this.$id = id;
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      switch (this.$id) {
         case 0:
            ((EditGalleryFragment)this.fragment).runOnUI(new GalleryImagePressedTask((EditGalleryFragment)this.fragment, (GalleryItem.GalleryImage)this.item, null));
            return Unit.INSTANCE;
         case 1:
            ((EditGalleryFragment)this.fragment).getViewModel().removeImage((GalleryItem.GalleryImage)this.item);
            return Unit.INSTANCE;
         default:
            throw null;
      }
   }
}
