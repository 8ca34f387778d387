/*
 * androidx Function that narrows a Long to an int, the same way for all four $id values.
 */
package unnamed;

import androidx.arch.core.util.Function;

public final class LongToIntMapper<I, O> implements Function {
   public final int $id;

   @Override
   public final Object apply(Object longNumber) {
      switch (this.$id) {
         case 0:
            // intValue keeps the low 32 bits, so 4294967297L maps to 1; a null input throws on
            // unboxing.
            int value = ((Long)longNumber).intValue();
            return value;
         case 1:
            value = ((Long)longNumber).intValue();
            return value;
         case 2:
            value = ((Long)longNumber).intValue();
            return value;
         case 3:
            value = ((Long)longNumber).intValue();
            return value;
         default:
            throw null;
      }
   }

   public LongToIntMapper(int id) {
      this.$id = id;
   }
}
