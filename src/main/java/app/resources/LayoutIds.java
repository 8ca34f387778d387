/*
 * Maps names to int ids in the same way as the drawable constants, in name order. Each literal
 * value here is a compile-time constant and is inlined into the classes that read it. The final
 * four are not written as numbers: each takes its value from the matching layout field of the R
 * class, so they follow whatever numbers R holds.
 */
package app.resources;

public final class LayoutIds {

  /**
   * A run of 28 consecutive values starts at 2131558400 and ends at abc_tooltip, 2131558427.
   */
  public static final int abc_action_bar_title_item = 2131558400;
  public static final int abc_action_bar_up_container = 2131558401;
  public static final int abc_action_menu_item_layout = 2131558402;
  public static final int abc_action_menu_layout = 2131558403;
  public static final int abc_action_mode_bar = 2131558404;
  public static final int abc_action_mode_close_item_material = 2131558405;
  public static final int abc_activity_chooser_view = 2131558406;
  public static final int abc_activity_chooser_view_list_item = 2131558407;
  public static final int abc_alert_dialog_button_bar_material = 2131558408;
  public static final int abc_alert_dialog_material = 2131558409;
  public static final int abc_alert_dialog_title_material = 2131558410;
  public static final int abc_cascading_menu_item_layout = 2131558411;
  public static final int abc_dialog_title_material = 2131558412;
  public static final int abc_expanded_menu_layout = 2131558413;
  public static final int abc_list_menu_item_checkbox = 2131558414;
  public static final int abc_list_menu_item_icon = 2131558415;
  public static final int abc_list_menu_item_layout = 2131558416;
  public static final int abc_list_menu_item_radio = 2131558417;
  public static final int abc_popup_menu_header_item_layout = 2131558418;
  public static final int abc_popup_menu_item_layout = 2131558419;
  public static final int abc_screen_content_include = 2131558420;
  public static final int abc_screen_simple = 2131558421;
  public static final int abc_screen_simple_overlay_action_mode = 2131558422;
  public static final int abc_screen_toolbar = 2131558423;
  public static final int abc_search_dropdown_item_icons_2line = 2131558424;
  public static final int abc_search_view = 2131558425;
  public static final int abc_select_dialog_material = 2131558426;
  public static final int abc_tooltip = 2131558427;
  /**
   * custom_dialog is 2131558429, which skips 2131558428. Every literal value in this class is
   * still distinct.
   */
  public static final int custom_dialog = 2131558429;
  /**
   * Values jump to 2131558633 and step by one through 2131558638. After that,
   * select_dialog_item_material skips 2131558639, and the last literal, 2131558645, skips two
   * more.
   */
  public static final int notification_action = 2131558633;
  public static final int notification_action_tombstone = 2131558634;
  public static final int notification_template_custom_big = 2131558635;
  public static final int notification_template_icon_group = 2131558636;
  public static final int notification_template_part_chronometer = 2131558637;
  public static final int notification_template_part_time = 2131558638;
  public static final int select_dialog_item_material = 2131558640;
  public static final int select_dialog_multichoice_material = 2131558641;
  public static final int select_dialog_singlechoice_material = 2131558642;
  public static final int support_simple_spinner_dropdown_item = 2131558645;

  // session: layouts written for this build, their values from R
  public static final int fragment_question_panel = ink.fury.idateon.R.layout.fragment_question_panel;
  /**
   * These four are compile-time constants only if R's fields are constants themselves. Otherwise
   * the value is read from R when this class initializes, and readers load it from here rather
   * than inlining a number.
   */
  public static final int item_emoji = ink.fury.idateon.R.layout.item_emoji;
  public static final int layout_chat_panel_emoji = ink.fury.idateon.R.layout.layout_chat_panel_emoji;
  public static final int layout_voice_recorder = ink.fury.idateon.R.layout.layout_voice_recorder;
}
