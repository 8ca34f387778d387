/*
 * Declares int id constants named for drawables, with nothing but static final fields. Every value
 * begins with 0x7f08, and the values rise strictly in declaration order from 0x7f080123 to
 * 0x7f080326, so no two constants share a value. Values rise in the same order as the names sort,
 * but the numbering has gaps, so a value cannot be worked out from a field's position. Each field
 * is a compile-time constant that Java copies into every class reading it, so a changed value only
 * reaches callers that are recompiled.
 */
package app.res.ids;

/**
 * With no declared constructor Java adds a public no-argument one; an instance holds no state, and
 * only the static fields are ever read.
 */
public final class DrawableIds {
    /**
     * This is the lowest value. From here through badge_red_circle and bg_button_big_ripple, each
     * line is one more than the last: 90 lines cover 0x7f080123 to 0x7f08017c.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080123;

    public static final int abc_action_bar_item_background_material = 0x7f080124;

    public static final int abc_btn_borderless_material = 0x7f080125;

    public static final int abc_btn_check_material = 0x7f080126;

    public static final int abc_btn_check_material_anim = 0x7f080127;

    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080128;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080129;

    public static final int abc_btn_colored_material = 0x7f08012a;

    public static final int abc_btn_default_mtrl_shape = 0x7f08012b;

    public static final int abc_btn_radio_material = 0x7f08012c;

    public static final int abc_btn_radio_material_anim = 0x7f08012d;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08012e;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08012f;

    /**
     * The digit suffixes are part of the names and say nothing about the values: 00001 is
     * 0x7f080130 and 00012 is 0x7f080131, one apart.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080130;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080131;

    public static final int abc_cab_background_internal_bg = 0x7f080132;

    public static final int abc_cab_background_top_material = 0x7f080133;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080134;

    public static final int abc_control_background_material = 0x7f080135;

    public static final int abc_dialog_material_background = 0x7f080136;

    public static final int abc_edit_text_material = 0x7f080137;

    public static final int abc_ic_ab_back_material = 0x7f080138;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080139;

    public static final int abc_ic_clear_material = 0x7f08013a;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08013b;

    public static final int abc_ic_go_search_api_material = 0x7f08013c;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08013d;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08013e;

    public static final int abc_ic_menu_overflow_material = 0x7f08013f;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080140;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080141;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080142;

    /**
     * Related names are placed by sort order rather than by meaning: this is 0x7f080143, while
     * abc_ic_go_search_api_material is 0x7f08013c, seven lower.
     */
    public static final int abc_ic_search_api_material = 0x7f080143;

    public static final int abc_ic_star_black_16dp = 0x7f080144;

    public static final int abc_ic_star_black_36dp = 0x7f080145;

    public static final int abc_ic_star_black_48dp = 0x7f080146;

    public static final int abc_ic_star_half_black_16dp = 0x7f080147;

    public static final int abc_ic_star_half_black_36dp = 0x7f080148;

    public static final int abc_ic_star_half_black_48dp = 0x7f080149;

    public static final int abc_ic_voice_search_api_material = 0x7f08014a;

    public static final int abc_item_background_holo_dark = 0x7f08014b;

    public static final int abc_item_background_holo_light = 0x7f08014c;

    public static final int abc_list_divider_material = 0x7f08014d;

    public static final int abc_list_divider_mtrl_alpha = 0x7f08014e;

    public static final int abc_list_focused_holo = 0x7f08014f;

    public static final int abc_list_longpressed_holo = 0x7f080150;

    public static final int abc_list_pressed_holo_dark = 0x7f080151;

    public static final int abc_list_pressed_holo_light = 0x7f080152;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080153;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f080154;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080155;

    public static final int abc_list_selector_disabled_holo_light = 0x7f080156;

    public static final int abc_list_selector_holo_dark = 0x7f080157;

    public static final int abc_list_selector_holo_light = 0x7f080158;

    /**
     * Dark and light variants are not paired by value; each simply takes the next number in name
     * order, as in 0x7f080157 and 0x7f080158 just above.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080159;

    public static final int abc_popup_background_mtrl_mult = 0x7f08015a;

    public static final int abc_ratingbar_indicator_material = 0x7f08015b;

    public static final int abc_ratingbar_material = 0x7f08015c;

    public static final int abc_ratingbar_small_material = 0x7f08015d;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08015e;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08015f;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080160;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080161;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080162;

    public static final int abc_seekbar_thumb_material = 0x7f080163;

    public static final int abc_seekbar_tick_mark_material = 0x7f080164;

    public static final int abc_seekbar_track_material = 0x7f080165;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f080166;

    public static final int abc_spinner_textfield_background_material = 0x7f080167;

    public static final int abc_switch_thumb_material = 0x7f080168;

    public static final int abc_switch_track_mtrl_alpha = 0x7f080169;

    public static final int abc_tab_indicator_material = 0x7f08016a;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08016b;

    public static final int abc_text_cursor_material = 0x7f08016c;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08016d;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08016e;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08016f;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080170;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080171;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080172;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080173;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080174;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080175;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080176;

    public static final int abc_textfield_search_material = 0x7f080177;

    /**
     * This is the last abc_ name. The 86 abc_ entries occupy 0x7f080123 through 0x7f080178 with no
     * value skipped.
     */
    public static final int abc_vector_test = 0x7f080178;

    /**
     * avd_hide_password continues directly at 0x7f080179, so the avd_ and abc_ ids cannot be told
     * apart by value range.
     */
    public static final int avd_hide_password = 0x7f080179;

    public static final int avd_show_password = 0x7f08017a;

    public static final int badge_red_circle = 0x7f08017b;

    public static final int bg_button_big_ripple = 0x7f08017c;

    /**
     * This is the first gap: the value jumps from 0x7f08017c to 0x7f08017e, so 0x7f08017d belongs
     * to no constant here and a lookup by value must treat it as unknown.
     */
    public static final int bg_button_big_ripple_orange = 0x7f08017e;

    public static final int bg_button_big_ripple_success = 0x7f08017f;

    public static final int bg_button_big_ripple_white = 0x7f080180;

    /**
     * 0x7f080181 and 0x7f080183 are skipped on either side of this one, so neighbouring names here
     * differ by 2 rather than 1.
     */
    public static final int bg_button_mid_ripple = 0x7f080182;

    public static final int bg_button_small_ripple = 0x7f080184;

    public static final int bg_call = 0x7f080185;

    public static final int bg_call_text_distance = 0x7f080186;

    /**
     * This is the widest jump in the bg_ names: from 0x7f080186 to 0x7f0801a0 skips 25 values,
     * 0x7f080187 through 0x7f08019f.
     */
    public static final int bg_list_item = 0x7f0801a0;

    public static final int bg_notice_gradient = 0x7f0801a6;

    /**
     * The eight btn_ names fill 0x7f0801c5 through 0x7f0801cc without a gap.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0801c5;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801c6;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f0801c7;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801c8;

    public static final int btn_radio_off_mtrl = 0x7f0801c9;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801ca;

    public static final int btn_radio_on_mtrl = 0x7f0801cb;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801cc;

    /**
     * chip_greeting at 0x7f0801ce and chip_online at 0x7f0801d1 are three apart; no field here
     * holds 0x7f0801cf or 0x7f0801d0.
     */
    public static final int chip_greeting = 0x7f0801ce;

    public static final int chip_online = 0x7f0801d1;

    /**
     * From here the common_ names run 19 consecutive values, 0x7f0801d4 to 0x7f0801e6, including
     * every common_google_signin_btn_ entry.
     */
    public static final int common_full_open_on_phone = 0x7f0801d4;

    public static final int common_google_signin_btn_icon_dark = 0x7f0801d5;

    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0801d6;

    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0801d7;

    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0801d8;

    public static final int common_google_signin_btn_icon_disabled = 0x7f0801d9;

    public static final int common_google_signin_btn_icon_light = 0x7f0801da;

    public static final int common_google_signin_btn_icon_light_focused = 0x7f0801db;

    public static final int common_google_signin_btn_icon_light_normal = 0x7f0801dc;

    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0801dd;

    public static final int common_google_signin_btn_text_dark = 0x7f0801de;

    public static final int common_google_signin_btn_text_dark_focused = 0x7f0801df;

    public static final int common_google_signin_btn_text_dark_normal = 0x7f0801e0;

    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0801e1;

    public static final int common_google_signin_btn_text_disabled = 0x7f0801e2;

    public static final int common_google_signin_btn_text_light = 0x7f0801e3;

    public static final int common_google_signin_btn_text_light_focused = 0x7f0801e4;

    public static final int common_google_signin_btn_text_light_normal = 0x7f0801e5;

    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0801e6;

    /**
     * The six design_ names take 0x7f0801ea to 0x7f0801ef, one apart, after a gap of three values
     * following 0x7f0801e6.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0801ea;

    public static final int design_fab_background = 0x7f0801eb;

    public static final int design_ic_visibility = 0x7f0801ec;

    public static final int design_ic_visibility_off = 0x7f0801ed;

    public static final int design_password_eye = 0x7f0801ee;

    public static final int design_snackbar_background = 0x7f0801ef;

    /**
     * The googleg_ pair sits at 0x7f0801f9 and 0x7f0801fa, nine values past the last design_ id.
     */
    public static final int googleg_disabled_color_18 = 0x7f0801f9;

    public static final int googleg_standard_color_18 = 0x7f0801fa;

    /**
     * The ic_ names span 0x7f080204 to 0x7f0802d1 with many gaps; for example
     * ic_calendar_black_24dp is 0x7f08020a, six past this one.
     */
    public static final int ic_arrow_back_black_24dp = 0x7f080204;

    public static final int ic_calendar_black_24dp = 0x7f08020a;

    /**
     * The three call_answer ids are consecutive, 0x7f08020b to 0x7f08020d, and the handsfree trio
     * that follows starts five values later, at 0x7f080212.
     */
    public static final int ic_call_answer = 0x7f08020b;

    public static final int ic_call_answer_disable = 0x7f08020c;

    public static final int ic_call_answer_enable = 0x7f08020d;

    public static final int ic_call_handsfree = 0x7f080212;

    public static final int ic_call_handsfree_active = 0x7f080213;

    public static final int ic_call_handsfree_normal = 0x7f080214;

    /**
     * This value, 0x7f080217, sits three past ic_call_handsfree_normal and directly before the
     * mute ids 0x7f080218 to 0x7f08021a.
     */
    public static final int ic_call_location = 0x7f080217;

    public static final int ic_call_mute = 0x7f080218;

    public static final int ic_call_mute_active = 0x7f080219;

    public static final int ic_call_mute_normal = 0x7f08021a;

    public static final int ic_clear_black_24dp = 0x7f080230;

    public static final int ic_close_black_24dp = 0x7f080233;

    public static final int ic_done_white_48dp = 0x7f08023d;

    public static final int ic_edit_black_24dp = 0x7f08023e;

    public static final int ic_emoji_delete = 0x7f080241;

    /**
     * ic_hang_up at 0x7f080251 is 16 past ic_emoji_delete at 0x7f080241, so the distance between
     * neighbouring names can be large even inside one prefix.
     */
    public static final int ic_hang_up = 0x7f080251;

    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f080268;

    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f080269;

    public static final int ic_menu_add_friend_selector = 0x7f08027c;

    public static final int ic_menu_arrow_down_black_24dp = 0x7f08027d;

    public static final int ic_menu_arrow_up_black_24dp = 0x7f08027e;

    public static final int ic_mtrl_checked_circle = 0x7f080282;

    public static final int ic_mtrl_chip_checked_black = 0x7f080283;

    public static final int ic_mtrl_chip_checked_circle = 0x7f080284;

    public static final int ic_mtrl_chip_close_circle = 0x7f080285;

    public static final int ic_open_panel = 0x7f080287;

    public static final int ic_recommend_more = 0x7f080297;

    public static final int ic_search_gray_60dp = 0x7f08029c;

    /**
     * The ic_send_ names run 0x7f08029e to 0x7f0802a4 one apart, then skip 0x7f0802a5 before
     * ic_send_video_call.
     */
    public static final int ic_send_call = 0x7f08029e;

    public static final int ic_send_emoji = 0x7f08029f;

    public static final int ic_send_gift = 0x7f0802a0;

    public static final int ic_send_location = 0x7f0802a1;

    public static final int ic_send_message = 0x7f0802a2;

    public static final int ic_send_photo = 0x7f0802a3;

    public static final int ic_send_question = 0x7f0802a4;

    public static final int ic_send_video_call = 0x7f0802a6;

    public static final int ic_send_voice = 0x7f0802a7;

    public static final int ic_ui_laoding = 0x7f0802b6;

    public static final int ic_video_call_tiny = 0x7f0802bb;

    public static final int ic_vip_tag = 0x7f0802bf;

    /**
     * The ic_voice_ names form 17 consecutive values, 0x7f0802c1 to 0x7f0802d1, which is the
     * highest ic_ value.
     */
    public static final int ic_voice_1_left = 0x7f0802c1;

    public static final int ic_voice_1_right = 0x7f0802c2;

    public static final int ic_voice_2_left = 0x7f0802c3;

    public static final int ic_voice_2_right = 0x7f0802c4;

    public static final int ic_voice_3_left = 0x7f0802c5;

    public static final int ic_voice_3_right = 0x7f0802c6;

    public static final int ic_voice_black_left_16dp = 0x7f0802c7;

    public static final int ic_voice_call_circle = 0x7f0802c8;

    public static final int ic_voice_cancel_active = 0x7f0802c9;

    public static final int ic_voice_cancel_idle = 0x7f0802ca;

    public static final int ic_voice_left = 0x7f0802cb;

    public static final int ic_voice_path = 0x7f0802cc;

    public static final int ic_voice_right = 0x7f0802cd;

    public static final int ic_voice_start_active = 0x7f0802ce;

    public static final int ic_voice_start_cancel = 0x7f0802cf;

    public static final int ic_voice_start_idle = 0x7f0802d0;

    public static final int ic_voice_white_right_16dp = 0x7f0802d1;

    /**
     * From here through online_green_dot, 23 lines hold 23 consecutive values, 0x7f0802de to
     * 0x7f0802f4, covering the mtrl_, navigation_, notification_ and notify_ names.
     */
    public static final int mtrl_dialog_background = 0x7f0802de;

    public static final int mtrl_dropdown_arrow = 0x7f0802df;

    public static final int mtrl_ic_arrow_drop_down = 0x7f0802e0;

    public static final int mtrl_ic_arrow_drop_up = 0x7f0802e1;

    public static final int mtrl_ic_cancel = 0x7f0802e2;

    public static final int mtrl_ic_error = 0x7f0802e3;

    public static final int mtrl_popupmenu_background = 0x7f0802e4;

    public static final int mtrl_popupmenu_background_dark = 0x7f0802e5;

    public static final int mtrl_tabs_default_indicator = 0x7f0802e6;

    public static final int navigation_empty_icon = 0x7f0802e7;

    public static final int notification_action_background = 0x7f0802e8;

    public static final int notification_bg = 0x7f0802e9;

    public static final int notification_bg_low = 0x7f0802ea;

    public static final int notification_bg_low_normal = 0x7f0802eb;

    public static final int notification_bg_low_pressed = 0x7f0802ec;

    public static final int notification_bg_normal = 0x7f0802ed;

    public static final int notification_bg_normal_pressed = 0x7f0802ee;

    public static final int notification_icon_background = 0x7f0802ef;

    public static final int notification_template_icon_bg = 0x7f0802f0;

    public static final int notification_template_icon_low_bg = 0x7f0802f1;

    public static final int notification_tile_bg = 0x7f0802f2;

    public static final int notify_panel_notification_icon_bg = 0x7f0802f3;

    public static final int online_green_dot = 0x7f0802f4;

    /**
     * The two ripple_ names at 0x7f0802f7 and 0x7f0802f8 follow a gap of two values after
     * online_green_dot.
     */
    public static final int ripple_ask_gift_agree = 0x7f0802f7;

    public static final int ripple_button_big_white_redborder = 0x7f0802f8;

    /**
     * The three shape_ask_gift_ ids are consecutive, 0x7f0802fc to 0x7f0802fe.
     */
    public static final int shape_ask_gift_bg_bottom = 0x7f0802fc;

    public static final int shape_ask_gift_bg_top = 0x7f0802fd;

    public static final int shape_ask_gift_bg_top_right = 0x7f0802fe;

    /**
     * The eight shape_button_ names run 0x7f080302 to 0x7f080309 with no gap.
     */
    public static final int shape_button_big_orange = 0x7f080302;

    public static final int shape_button_big_pink = 0x7f080303;

    public static final int shape_button_big_ripple = 0x7f080304;

    public static final int shape_button_mid = 0x7f080305;

    public static final int shape_button_mid_ripple = 0x7f080306;

    public static final int shape_button_small = 0x7f080307;

    public static final int shape_button_small_alpha = 0x7f080308;

    public static final int shape_button_small_ripple = 0x7f080309;

    /**
     * The remaining shape_ values are sparse: 0x7f080312, 0x7f080314, then 0x7f08031c and
     * 0x7f08031d.
     */
    public static final int shape_default = 0x7f080312;

    public static final int shape_edit_bg = 0x7f080314;

    public static final int shape_message_text_from = 0x7f08031c;

    public static final int shape_message_text_to = 0x7f08031d;

    public static final int test_custom_background = 0x7f080324;

    public static final int tooltip_frame_dark = 0x7f080325;

    /**
     * This is the last and highest value, 0x7f080326. The rising order and unique values hold only
     * while every value fits its name's place in the sort order.
     */
    public static final int tooltip_frame_light = 0x7f080326;
}
