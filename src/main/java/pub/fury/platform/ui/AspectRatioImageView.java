/*
 * Image view whose height follows its width. The constructor reads an aspect ratio from XML
 * attributes into a not-null delegate, and each measure pass divides the offered width by that
 * ratio to fix the height. The ratio is written during construction, so it is already set before
 * any measure.
 */
package pub.fury.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import lib.common.platform.res.R;

public final class AspectRatioImageView extends AppCompatImageView {
  /**
   * Kotlin notNull delegate holding the ratio; reading it before a value is set throws
   * IllegalStateException.
   */
  public final ReadWriteProperty aspectRatioDelegate = Delegates.INSTANCE.notNull();
  /**
   * Property reference handed to the delegate on every get and set; index 0 is the aspectRatio
   * property.
   */
  public static final KProperty[] delegatedProperties = new KProperty[] {Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AspectRatioImageView.class), "aspectRatio", "getAspectRatio()F"))};

  private final float getAspectRatio() {
    return (Float)this.aspectRatioDelegate.getValue(this, delegatedProperties[0]);
  }

  private final void setAspectRatio(float aspectRatio) {
    this.aspectRatioDelegate.setValue(this, delegatedProperties[0], aspectRatio);
  }

  /**
   * Example: a 300 px wide spec with ratio 1.5 gives 300 / 1.5 = 200 px of height; the int cast
   * truncates, so 100 / 3.0 becomes 33.
   */
  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    // The height is always exact: the measured width divided by the aspect ratio.
    super.onMeasure(widthSpec, android.view.View.MeasureSpec.makeMeasureSpec((int)((float)android.view.View.MeasureSpec.getSize(widthSpec) / this.getAspectRatio()), 1073741824));
  }

  public AspectRatioImageView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(attributeSet, "attributeSet");
    TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioImageView);
    Intrinsics.checkExpressionValueIsNotNull(attributes, "context.obtainStyledAttr\u2026ble.AspectRatioImageView)");
    // Falls back to 1.0 when the attribute is absent, which makes the view square; the value is
    // read before recycle() because the array can't be used after it.
    this.setAspectRatio(attributes.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 1.0F));
    attributes.recycle();
  }
}
