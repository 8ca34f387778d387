/*
 * Kotlin no-arg lambda that supplies a boxed int on demand through two shared instances.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.ViewIds;

/**
 * Supplies a boxed int. Instance 1 returns ViewIds.sendEmoji.
 */
public final class EmojiProvider extends Lambda implements Function0 {
    public static final EmojiProvider secondInstance = new EmojiProvider(1);
    public static final EmojiProvider firstInstance = new EmojiProvider(0);
   public final int $id;

   @Override
   public final Object invoke() {
      switch (this.$id) {
         case 0:
            // 310 dp is converted to pixels at call time, so the result depends on screen density:
            // about 930 at density 3.0.
            return Integer.valueOf(com.blankj.utilcode.util.SizeUtils.dp2px(310));
         case 1:
            return Integer.valueOf(ViewIds.sendEmoji);
         default:
            throw null;
      }
   }

   public EmojiProvider(int id) {
      super(0);
      this.$id = id;
   }
}
