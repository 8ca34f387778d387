/*
 * Computes a spacing value for a RadarView each time it is called: half the view's size minus its
 * circle size, divided by four and cut to an int.
 */
package app.discover.nearby;

import ink.fury.idateon.features.discover.nearby.RadarView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RadarSpacingProvider extends Lambda implements Function0 {
   public final RadarView radarView;

   public RadarSpacingProvider(RadarView RadarView) {
      super(0);
      this.radarView = RadarView;
   }

   @Override
   public Object invoke() {
      RadarView radarView = this.radarView;
      // Example: a size of 400 and a circle size of 40 give (200 - 40) / 4 = 40.
      return Integer.valueOf((int) ((radarView.size / 2 - radarView.getCircleSize()) / 4));
   }
}
