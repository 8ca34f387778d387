/*
 * Kotlin no-arg lambda bound to one gallery image on an EditBaseProfileFragment. $id 0 launches
 * GalleryImagesCoroutine with the fragment and image through launchCoroutine, and $id 1 removes
 * the image from the gallery view model. Both return Unit, and owner and item are cast only when
 * invoked.
 */
package unnamed;

import app.profile.avatar.EditGalleryViewModel.GalleryItem;
import app.profile.EditBaseProfileFragment;
import app.profile.GalleryImagesCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileGalleryAction extends Lambda implements Function0 {
   public final int $id;
   public final Object item;
   public final Object owner;

   @Override
   public final Object invoke() {
      switch (this.$id) {
         case 0:
            ((EditBaseProfileFragment)this.owner).launchCoroutine(new GalleryImagesCoroutine((EditBaseProfileFragment)this.owner, (GalleryItem.GalleryImage)this.item, null));
            return Unit.INSTANCE;
         case 1:
            ((EditBaseProfileFragment)this.owner).getGalleryViewModel().removeImage((GalleryItem.GalleryImage)this.item);
            return Unit.INSTANCE;
         default:
            throw null;
      }
   }

   public ProfileGalleryAction(int id, Object owner, Object item) {
      super(0);
      this.$id = id;
      this.owner = owner;
      this.item = item;
   }
}
