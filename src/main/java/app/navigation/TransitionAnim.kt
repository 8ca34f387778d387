package app.navigation

import app.resources.AnimRes

/**
 * The four animation resources of a fragment transaction. Anim numbers the code writes are read as
 * this build's anims (AnimRes.of): aapt 1 cannot pin them, the first resource type being attr.
 */
class TransitionAnim(enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int) {
    @JvmField val enterAnim = AnimRes.of(enterAnim)
    @JvmField val exitAnim = AnimRes.of(exitAnim)
    @JvmField val popEnterAnim = AnimRes.of(popEnterAnim)
    @JvmField val popExitAnim = AnimRes.of(popExitAnim)
}
