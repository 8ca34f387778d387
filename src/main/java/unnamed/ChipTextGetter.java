/*
 * Kotlin one-argument lambda mapping a ProfileChipText to its chip text. Both $id values behave
 * the same, and the two shared static instances hold no state, so they can be reused anywhere.
 */
package unnamed;

import ink.fury.idateon.features.user.profile.edit.ProfileChipText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChipTextGetter extends Lambda implements Function1 {
    public static final ChipTextGetter secondInstance = new ChipTextGetter(1);
    public static final ChipTextGetter firstInstance = new ChipTextGetter(0);
   public final int $id;

   @Override
   public final Object invoke(Object $receiver) {
      switch (this.$id) {
         case 0:
            $receiver = (ProfileChipText)$receiver;
            // A null argument falls through to checkNotNullParameter, which throws a
            // NullPointerException naming it.
            if ($receiver != null) {
               return ((ProfileChipText)$receiver).getChipText();
            }

            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
         case 1:
            $receiver = (ProfileChipText)$receiver;
            if ($receiver != null) {
               return ((ProfileChipText)$receiver).getChipText();
            }

            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
         // Any other $id throws a NullPointerException.
         default:
            throw null;
      }
   }

   public ChipTextGetter(int id) {
      super(1);
      this.$id = id;
   }
}
