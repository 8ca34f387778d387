/*
 * One click listener class serves three call-dialog buttons, chosen by $id: 0 toggles mute, 1
 * toggles the speakerphone and 2 cancels the call. For the two toggles, the button's selected
 * state is the source of truth. It is flipped first and then read back to drive the RtcEngine
 * call, so the view and the audio setting move together. owner must be a CallDialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.agora.rtc.RtcEngine;

import kotlin.jvm.internal.Intrinsics;

import app.agora.call.CallDialog;
import app.core.ViewIds;

   public final class CallControlClickListener implements View.OnClickListener {
      public final int $id;
      public final Object owner;

      @Override
      public final void onClick(View it) {
         switch (this.$id) {
            case 0:
               // Does nothing when the dialog has no mute view; the view is fetched again through
               // the dialog's cache for each step.
               if ((TextView)((CallDialog)this.owner).findCachedView(ViewIds.mute) != null) {
                  TextView muteView = (TextView)((CallDialog)this.owner).findCachedView(ViewIds.mute);
                  Intrinsics.checkExpressionValueIsNotNull(muteView, "mute");
                  TextView currentMuteView = (TextView)((CallDialog)this.owner).findCachedView(ViewIds.mute);
                  Intrinsics.checkExpressionValueIsNotNull(currentMuteView, "mute");
                  muteView.setSelected(currentMuteView.isSelected() ^ true);
                  currentMuteView = (TextView)((CallDialog)this.owner).findCachedView(ViewIds.mute);
                  Intrinsics.checkExpressionValueIsNotNull(currentMuteView, "mute");
                  // Selected means muted: the value read after the flip is what
                  // muteLocalAudioStream receives.
                  boolean enable = currentMuteView.isSelected();
                  RtcEngine rtcEngine = ((CallDialog)this.owner).rtcEngine;
                  // When rtcEngine is null, only the button state changes.
                  if (rtcEngine != null) {
                     rtcEngine.muteLocalAudioStream(enable);
                  }
               }

               return;
            case 1:
               if ((TextView)((CallDialog)this.owner).findCachedView(ViewIds.handsfree) != null) {
                  TextView handsfreeView = (TextView)((CallDialog)this.owner).findCachedView(ViewIds.handsfree);
                  Intrinsics.checkExpressionValueIsNotNull(handsfreeView, "handsfree");
                  TextView currentHandsfreeView = (TextView)((CallDialog)this.owner).findCachedView(ViewIds.handsfree);
                  Intrinsics.checkExpressionValueIsNotNull(currentHandsfreeView, "handsfree");
                  handsfreeView.setSelected(currentHandsfreeView.isSelected() ^ true);
                  currentHandsfreeView = (TextView)((CallDialog)this.owner).findCachedView(ViewIds.handsfree);
                  Intrinsics.checkExpressionValueIsNotNull(currentHandsfreeView, "handsfree");
                  // Selected means speakerphone on, and the value goes straight to
                  // setEnableSpeakerphone.
                  boolean enable = currentHandsfreeView.isSelected();
                  RtcEngine rtcEngine = ((CallDialog)this.owner).rtcEngine;
                  if (rtcEngine != null) {
                     rtcEngine.setEnableSpeakerphone(enable);
                  }
               }

               return;
            case 2:
               // The clicked view supplies the context for cancelCall.
               Intrinsics.checkExpressionValueIsNotNull(it, "it");
               Context context = it.getContext();
               Intrinsics.checkExpressionValueIsNotNull(context, "it.context");
               ((CallDialog)this.owner).cancelCall(context);
               return;
            // Any other $id throws a NullPointerException from throw null.
            default:
               throw null;
         }
      }

      public CallControlClickListener(int id, Object owner) {
         this.$id = id;
         this.owner = owner;
      }
   }
