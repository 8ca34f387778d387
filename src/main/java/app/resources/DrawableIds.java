/*
 * Maps each name to a fixed int id, as public static final constants with no methods and no
 * mutable state. Nothing is computed: every value is written out as a literal, so reading a field
 * is the whole job. The names are in alphabetical order, and the values rise with them. They fall
 * into four runs that each step up by exactly one. Between runs there are gaps, so there is no
 * single formula from position to value.
 */
package app.resources;

/**
 * The class is final, so no subclass can add fields next to these or hide them. The constants are
 * its only contents.
 */
public final class DrawableIds {

  /**
   * Each field here is a static final int with a literal initializer, which makes it a
   * compile-time constant. A class that reads it puts the number into its own bytecode when that
   * class is compiled. So if a value here changes, callers see the change only after they are
   * rebuilt. The first run starts at 2131231011.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131231011;
  public static final int abc_action_bar_item_background_material = 2131231012;
  public static final int abc_btn_borderless_material = 2131231013;
  public static final int abc_btn_check_material = 2131231014;
  public static final int abc_btn_check_material_anim = 2131231015;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131231016;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131231017;
  public static final int abc_btn_colored_material = 2131231018;
  public static final int abc_btn_default_mtrl_shape = 2131231019;
  public static final int abc_btn_radio_material = 2131231020;
  public static final int abc_btn_radio_material_anim = 2131231021;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131231022;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131231023;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231024;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231025;
  public static final int abc_cab_background_internal_bg = 2131231026;
  public static final int abc_cab_background_top_material = 2131231027;
  public static final int abc_cab_background_top_mtrl_alpha = 2131231028;
  public static final int abc_control_background_material = 2131231029;
  public static final int abc_dialog_material_background = 2131231030;
  public static final int abc_edit_text_material = 2131231031;
  public static final int abc_ic_ab_back_material = 2131231032;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131231033;
  public static final int abc_ic_clear_material = 2131231034;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231035;
  public static final int abc_ic_go_search_api_material = 2131231036;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231037;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131231038;
  public static final int abc_ic_menu_overflow_material = 2131231039;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231040;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231041;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131231042;
  public static final int abc_ic_search_api_material = 2131231043;
  public static final int abc_ic_star_black_16dp = 2131231044;
  public static final int abc_ic_star_black_36dp = 2131231045;
  public static final int abc_ic_star_black_48dp = 2131231046;
  public static final int abc_ic_star_half_black_16dp = 2131231047;
  public static final int abc_ic_star_half_black_36dp = 2131231048;
  public static final int abc_ic_star_half_black_48dp = 2131231049;
  public static final int abc_ic_voice_search_api_material = 2131231050;
  public static final int abc_item_background_holo_dark = 2131231051;
  public static final int abc_item_background_holo_light = 2131231052;
  public static final int abc_list_divider_material = 2131231053;
  public static final int abc_list_divider_mtrl_alpha = 2131231054;
  public static final int abc_list_focused_holo = 2131231055;
  public static final int abc_list_longpressed_holo = 2131231056;
  public static final int abc_list_pressed_holo_dark = 2131231057;
  public static final int abc_list_pressed_holo_light = 2131231058;
  public static final int abc_list_selector_background_transition_holo_dark = 2131231059;
  public static final int abc_list_selector_background_transition_holo_light = 2131231060;
  public static final int abc_list_selector_disabled_holo_dark = 2131231061;
  public static final int abc_list_selector_disabled_holo_light = 2131231062;
  public static final int abc_list_selector_holo_dark = 2131231063;
  public static final int abc_list_selector_holo_light = 2131231064;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231065;
  public static final int abc_popup_background_mtrl_mult = 2131231066;
  public static final int abc_ratingbar_indicator_material = 2131231067;
  public static final int abc_ratingbar_material = 2131231068;
  public static final int abc_ratingbar_small_material = 2131231069;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131231070;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231071;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231072;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131231073;
  public static final int abc_scrubber_track_mtrl_alpha = 2131231074;
  public static final int abc_seekbar_thumb_material = 2131231075;
  public static final int abc_seekbar_tick_mark_material = 2131231076;
  public static final int abc_seekbar_track_material = 2131231077;
  public static final int abc_spinner_mtrl_am_alpha = 2131231078;
  public static final int abc_spinner_textfield_background_material = 2131231079;
  public static final int abc_switch_thumb_material = 2131231080;
  public static final int abc_switch_track_mtrl_alpha = 2131231081;
  public static final int abc_tab_indicator_material = 2131231082;
  public static final int abc_tab_indicator_mtrl_alpha = 2131231083;
  public static final int abc_text_cursor_material = 2131231084;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131231085;
  public static final int abc_text_select_handle_left_mtrl_light = 2131231086;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131231087;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131231088;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131231089;
  public static final int abc_text_select_handle_right_mtrl_light = 2131231090;
  public static final int abc_textfield_activated_mtrl_alpha = 2131231091;
  public static final int abc_textfield_default_mtrl_alpha = 2131231092;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131231093;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131231094;
  public static final int abc_textfield_search_material = 2131231095;
  /**
   * This ends the first run at 2131231096, which is 85 above 2131231011. That spans 86 fields, so
   * the run neither skips nor repeats a value.
   */
  public static final int abc_vector_test = 2131231096;
  /**
   * 2131231173 is 77 above the previous field, so the values here are not one unbroken sequence.
   * An id in one run cannot be found by adding an offset to an id in another run. This run of
   * eight fields steps by one up to 2131231180.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231173;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231174;
  public static final int btn_checkbox_unchecked_mtrl = 2131231175;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231176;
  public static final int btn_radio_off_mtrl = 2131231177;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231178;
  public static final int btn_radio_on_mtrl = 2131231179;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231180;
  /**
   * This run starts 284 above 2131231180. It steps by one across twelve fields to 2131231475, and
   * value order still matches name order.
   */
  public static final int notification_action_background = 2131231464;
  public static final int notification_bg = 2131231465;
  public static final int notification_bg_low = 2131231466;
  public static final int notification_bg_low_normal = 2131231467;
  public static final int notification_bg_low_pressed = 2131231468;
  public static final int notification_bg_normal = 2131231469;
  public static final int notification_bg_normal_pressed = 2131231470;
  public static final int notification_icon_background = 2131231471;
  public static final int notification_template_icon_bg = 2131231472;
  public static final int notification_template_icon_low_bg = 2131231473;
  public static final int notification_tile_bg = 2131231474;
  public static final int notify_panel_notification_icon_bg = 2131231475;
  /**
   * The last run has two values, 2131231525 and 2131231526. It starts 50 above
   * notify_panel_notification_icon_bg.
   */
  public static final int tooltip_frame_dark = 2131231525;
  public static final int tooltip_frame_light = 2131231526;
}
