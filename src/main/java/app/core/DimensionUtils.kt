package app.core

import com.blankj.utilcode.util.ConvertUtils

/** Dimension conversions under the name the profile screens use. */
object DimensionUtils {
    fun dp2px(dp: Float) = ConvertUtils.dp2px(dp)
}
