/*
 * Maps drawable resource names to int ids held in public static final fields, so other code can
 * refer to a drawable by a compiler-checked name instead of a raw number. Every value, including
 * the one set in the static block, has 0x7f08 as its high 16 bits, and the values rise in
 * declaration order without repeats. All fields but one get their value inline.
 * ic_teaser_photoupload_white_96dp is a blank final assigned in the static block, which changes
 * how and when readers see its value. The class has no methods and no instance state.
 */
package com.meltarix.android.pcl;

/**
 * Declared final and holding only static fields, so it is used by reading R$drawable.name rather
 * than by creating or extending it; the dollar sign is a legal part of the Java class name.
 */
public final class R$drawable {
    /**
     * Each inline initializer in this class is a constant expression, so javac copies the int into
     * every class that reads the field. If a value here changes, those readers must be recompiled
     * too, or they keep the old number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080057;
    public static final int abc_action_bar_item_background_material = 0x7f080058;
    public static final int abc_btn_borderless_material = 0x7f080059;
    public static final int abc_btn_check_material = 0x7f08005a;
    public static final int abc_btn_check_material_anim = 0x7f08005b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08005c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08005d;
    public static final int abc_btn_colored_material = 0x7f08005e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08005f;
    public static final int abc_btn_radio_material = 0x7f080060;
    public static final int abc_btn_radio_material_anim = 0x7f080061;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080062;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080063;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080064;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080065;
    public static final int abc_cab_background_internal_bg = 0x7f080066;
    public static final int abc_cab_background_top_material = 0x7f080067;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080068;
    public static final int abc_control_background_material = 0x7f080069;
    public static final int abc_dialog_material_background = 0x7f08006a;
    public static final int abc_edit_text_material = 0x7f08006b;
    public static final int abc_ic_ab_back_material = 0x7f08006c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08006d;
    public static final int abc_ic_clear_material = 0x7f08006e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08006f;
    public static final int abc_ic_go_search_api_material = 0x7f080070;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080071;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080072;
    public static final int abc_ic_menu_overflow_material = 0x7f080073;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080074;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080075;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080076;
    public static final int abc_ic_search_api_material = 0x7f080077;
    public static final int abc_ic_voice_search_api_material = 0x7f080078;
    public static final int abc_item_background_holo_dark = 0x7f080079;
    public static final int abc_item_background_holo_light = 0x7f08007a;
    public static final int abc_list_divider_material = 0x7f08007b;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08007c;
    public static final int abc_list_focused_holo = 0x7f08007d;
    public static final int abc_list_longpressed_holo = 0x7f08007e;
    public static final int abc_list_pressed_holo_dark = 0x7f08007f;
    public static final int abc_list_pressed_holo_light = 0x7f080080;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080081;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080082;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080083;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080084;
    public static final int abc_list_selector_holo_dark = 0x7f080085;
    public static final int abc_list_selector_holo_light = 0x7f080086;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080087;
    public static final int abc_popup_background_mtrl_mult = 0x7f080088;
    public static final int abc_ratingbar_indicator_material = 0x7f080089;
    public static final int abc_ratingbar_material = 0x7f08008a;
    public static final int abc_ratingbar_small_material = 0x7f08008b;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08008c;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08008d;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08008e;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08008f;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080090;
    public static final int abc_seekbar_thumb_material = 0x7f080091;
    public static final int abc_seekbar_tick_mark_material = 0x7f080092;
    public static final int abc_seekbar_track_material = 0x7f080093;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080094;
    public static final int abc_spinner_textfield_background_material = 0x7f080095;
    public static final int abc_star_black_48dp = 0x7f080096;
    public static final int abc_star_half_black_48dp = 0x7f080097;
    public static final int abc_switch_thumb_material = 0x7f080098;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080099;
    public static final int abc_tab_indicator_material = 0x7f08009a;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08009b;
    public static final int abc_text_cursor_material = 0x7f08009c;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08009d;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08009e;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08009f;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800a0;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800a1;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800a2;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800a3;
    public static final int abc_textfield_search_material = 0x7f0800a4;
    public static final int abc_vector_test = 0x7f0800a5;
    /**
     * The ids jump from 0x7f0800a5 to 0x7f0800bc here, so they are not contiguous; no id can be
     * derived from another by adding an offset, even between neighbouring names.
     */
    public static final int avd_hide_password = 0x7f0800bc;
    public static final int avd_show_password = 0x7f0800bd;
    public static final int btn_checkbox_checked_mtrl = 0x7f0800c7;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800c8;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800c9;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ca;
    public static final int btn_radio_off_mtrl = 0x7f0800cb;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800cc;
    public static final int btn_radio_on_mtrl = 0x7f0800cd;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ce;
    /**
     * Another gap: the previous field is 0x7f0800ce and this one is 0x7f0801e8. The ascending
     * order still holds, so a new entry belongs at its name's place and its value must fall
     * between its neighbours' values.
     */
    public static final int design_fab_background = 0x7f0801e8;
    public static final int design_ic_visibility = 0x7f0801e9;
    public static final int design_ic_visibility_off = 0x7f0801ea;
    public static final int design_password_eye = 0x7f0801eb;
    public static final int design_snackbar_background = 0x7f0801ec;
    public static final int ic_close_black_24dp = 0x7f08024b;
    public static final int ic_close_white_24dp = 0x7f08024c;
    /**
     * Jumps from 0x7f08024c to 0x7f080341; the fields run in name order and the values follow that
     * order, gaps included.
     */
    public static final int ic_mtrl_checked_circle = 0x7f080341;
    public static final int ic_mtrl_chip_checked_black = 0x7f080342;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080343;
    public static final int ic_mtrl_chip_close_circle = 0x7f080344;
    /**
     * A blank final with no initializer: Java requires the static block to assign it exactly once.
     * Because it is not a constant expression, readers load it from this class at run time instead
     * of inlining 0x7f08037b, and the first read triggers initialization of R$drawable. Unlike the
     * other fields, it cannot serve as a switch case label or an annotation element value.
     */
    public static final int ic_teaser_photoupload_white_96dp;
    /**
     * Values resume at 0x7f0803f6. The 0x7f08037b assigned to the field above falls between
     * 0x7f080344 and 0x7f0803f6, so the ascending order holds across the blank final as well.
     */
    public static final int mtrl_dialog_background = 0x7f0803f6;
    public static final int mtrl_dropdown_arrow = 0x7f0803f7;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0803f8;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0803f9;
    public static final int mtrl_ic_cancel = 0x7f0803fa;
    public static final int mtrl_ic_error = 0x7f0803fb;
    /**
     * 0x7f0803fc is skipped between mtrl_ic_error and this field, so the values are not
     * consecutive even within the mtrl_ names.
     */
    public static final int mtrl_popupmenu_background = 0x7f0803fd;
    public static final int mtrl_popupmenu_background_dark = 0x7f0803fe;
    public static final int mtrl_tabs_default_indicator = 0x7f0803ff;
    /**
     * 0x7f080400 and 0x7f080402 are skipped on either side of this field, so neighbouring values
     * differ by two here, not by one.
     */
    public static final int navigation_empty_icon = 0x7f080401;
    public static final int notification_action_background = 0x7f080403;
    public static final int notification_bg = 0x7f080404;
    public static final int notification_bg_low = 0x7f080405;
    public static final int notification_bg_low_normal = 0x7f080406;
    public static final int notification_bg_low_pressed = 0x7f080407;
    public static final int notification_bg_normal = 0x7f080408;
    public static final int notification_bg_normal_pressed = 0x7f080409;
    public static final int notification_icon_background = 0x7f08040a;
    /**
     * The step from 0x7f08040a to 0x7f08040d skips two values even inside the run of notification_
     * names, so names that share a prefix do not guarantee consecutive ids.
     */
    public static final int notification_template_icon_bg = 0x7f08040d;
    public static final int notification_template_icon_low_bg = 0x7f08040e;
    public static final int notification_tile_bg = 0x7f08040f;
    public static final int notify_panel_notification_icon_bg = 0x7f080410;
    /**
     * Jumps from 0x7f080410 to 0x7f080418, then runs consecutively through 0x7f08041a for the
     * three popup_ fields.
     */
    public static final int popup_hint_background_bubble = 0x7f080418;
    public static final int popup_hint_new_background = 0x7f080419;
    public static final int popup_hint_peak = 0x7f08041a;
    /**
     * 0x7f080455 is skipped between this field and tooltip_frame_dark, so the last three values
     * are 0x7f080454, 0x7f080456 and 0x7f080457.
     */
    public static final int test_custom_background = 0x7f080454;
    public static final int tooltip_frame_dark = 0x7f080456;
    public static final int tooltip_frame_light = 0x7f080457;

    static {
        // This is the only statement in the class's static initializer. It runs once, when
        // R$drawable is initialized, and gives the blank final its value before any reader can see
        // it. A blank static final must be definitely assigned, so removing this line fails
        // compilation. Adding a second assignment also fails compilation.
        ic_teaser_photoupload_white_96dp = 0x7f08037b;
    }
}
