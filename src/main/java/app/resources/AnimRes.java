package app.resources;

import ink.fury.idateon.R;

/**
 * Animation resources of the fragment transitions.
 */
public final class AnimRes {

  public static final int slide_in_right = R.anim.slide_in_right;
  public static final int slide_out_left = R.anim.slide_out_left;
  public static final int slide_in_left = R.anim.slide_in_left;
  public static final int slide_out_right = R.anim.slide_out_right;

  // start
  /**
   * The anim numbers the start route writes (2130771996 in, 2130771997 stay, 2130772001 back in) as
   * this build's anims; any other number as it is.
   */
  public static int of(int anim) {
    switch (anim) {
      case 2130771996:
      case 2130772001:
        return R.anim.fade_in;
      case 2130771997:
        return R.anim.hold;
      default:
        return anim;
    }
  }
}
