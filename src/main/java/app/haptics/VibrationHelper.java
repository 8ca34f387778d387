/*
 * Plays one short fixed vibration pattern, using the waveform API on API level 26 and later and
 * the older timing-array call before that.
 */
package app.haptics;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import kotlin.jvm.internal.Intrinsics;

public final class VibrationHelper {
    public Vibrator vibrator;
    public final Long[] pattern;

    public final void vibrate() {
        Long[] pattern = this.pattern;
        if (pattern == null) {
            Intrinsics.checkNotNullParameter(null, "$this$toLongArray");
            throw null;
        }
        // The boxed pattern is unboxed into the primitive array that both vibrate APIs need. In
        // both APIs the first value is the wait before the motor starts, so the pattern means wait
        // 100 ms, buzz 80, wait 100, buzz 80.
        long[] timings = new long[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            timings[i] = pattern[i];
        }
        if (Build.VERSION.SDK_INT >= 26) {
            Vibrator vibrator = this.vibrator;
            // If there is no vibrator service, the call does nothing.
            if (vibrator != null) {
                // Repeat index -1 plays the pattern once, without looping.
                VibrationEffect effect = VibrationEffect.createWaveform(timings, -1);
                vibrator.vibrate(effect);
            }
        } else {
            Vibrator vibrator = this.vibrator;
            if (vibrator != null) {
                vibrator.vibrate(timings, -1);
            }
        }
    }

    public VibrationHelper(Context context) {
        pattern = new Long[] {100L, 80L, 100L, 80L};
        vibrator = (Vibrator) context.getSystemService("vibrator");
    }
}
