/*
 * Kotlin one-argument lambda that returns a UserInfo's userId; both $id values and both shared
 * static instances behave the same.
 */
package unnamed;

import app.samecity.ui.UserInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReceiverFieldGetter extends Lambda implements Function1 {
    public static final ReceiverFieldGetter secondInstance = new ReceiverFieldGetter(1);
    public static final ReceiverFieldGetter firstInstance = new ReceiverFieldGetter(0);
   public final int $id;

   @Override
   public final Object invoke(Object $receiver) {
      switch (this.$id) {
         case 0:
            $receiver = (UserInfo)$receiver;
            // A null receiver reaches checkNotNullParameter, which throws a NullPointerException,
            // so the throw after it is never reached.
            if ($receiver != null) {
               return ((UserInfo)$receiver).userId;
            }

            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
         case 1:
            $receiver = (UserInfo)$receiver;
            if ($receiver != null) {
               return ((UserInfo)$receiver).userId;
            }

            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
         // Other $id values throw a NullPointerException.
         default:
            throw null;
      }
   }

   public ReceiverFieldGetter(int id) {
      super(1);
      this.$id = id;
   }
}
