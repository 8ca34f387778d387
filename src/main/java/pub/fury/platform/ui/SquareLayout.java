/*
 * Frame layout kept square by measuring with the width spec for both dimensions, then calling an
 * empty onSquareReady hook that subclasses can override.
 */
package pub.fury.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public class SquareLayout extends FrameLayout {
  /**
   * Reads the width size but discards it; its only effect is calling onSquareReady, after
   * super.onMeasure has set the dimensions.
   */
  public void measureSquare(int widthMeasureSpec) {
    android.view.View.MeasureSpec.getSize(widthMeasureSpec);
    this.onSquareReady();
  }

  public void onSquareReady() {
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width spec is used for both dimensions, which keeps the layout square.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    this.measureSquare(widthMeasureSpec);
  }

  public SquareLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    Intrinsics.checkParameterIsNotNull(context, "context");
  }
}
