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
}
