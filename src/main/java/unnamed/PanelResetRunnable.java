/*
 * Runnable that acts on a PanelSwitchLayout: $id 0 calls toKeyboardState(false), and $id 1
 * switches to the keyboard panel. target must be a PanelSwitchLayout, and the cast happens on run.
 */
package unnamed;

import com.effective.android.panel.view.PanelSwitchLayout;

public final class PanelResetRunnable implements Runnable {
   public final int $id;
   public final Object target;

   @Override
   public final void run() {
      switch (this.$id) {
         case 0:
            ((PanelSwitchLayout)this.target).toKeyboardState(false);
            return;
         case 1:
            ((PanelSwitchLayout)this.target).checkoutPanel(PanelSwitchLayout.PANEL_KEYBOARD);
            return;
         default:
            throw null;
      }
   }

   public PanelResetRunnable(int id, Object target) {
      this.$id = id;
      this.target = target;
   }
}
