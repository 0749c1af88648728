/*
 * Maps drawable resource names to fixed int identifiers held as public static final fields, so
 * other code can name a drawable by a constant instead of a literal number. No method acts on the
 * values; callers only read the fields. Most fields get their value inline, while eight are
 * declared blank and get their value in the static initializer, which runs once when the class is
 * first initialized. In declaration order the values strictly increase, so no two fields share an
 * identifier.
 */
package com.google.android.material;

/**
 * Declared final, so it cannot be subclassed; every field is static, so readers use the class name
 * and need no instance.
 */
public final class R$drawable {
    /**
     * A static final int with a constant initializer is a compile-time constant. The compiler
     * copies 2131230807 into each class that reads it, so a changed value here reaches those
     * classes only after they are recompiled. Such a field can also serve as a switch case label.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230807;
    public static final int abc_action_bar_item_background_material = 2131230808;
    public static final int abc_btn_borderless_material = 2131230809;
    public static final int abc_btn_check_material = 2131230810;
    public static final int abc_btn_check_material_anim = 2131230811;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230812;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230813;
    public static final int abc_btn_colored_material = 2131230814;
    public static final int abc_btn_default_mtrl_shape = 2131230815;
    public static final int abc_btn_radio_material = 2131230816;
    public static final int abc_btn_radio_material_anim = 2131230817;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230818;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230819;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230820;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230821;
    public static final int abc_cab_background_internal_bg = 2131230822;
    public static final int abc_cab_background_top_material = 2131230823;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230824;
    public static final int abc_control_background_material = 2131230825;
    public static final int abc_dialog_material_background = 2131230826;
    public static final int abc_edit_text_material = 2131230827;
    public static final int abc_ic_ab_back_material = 2131230828;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230829;
    public static final int abc_ic_clear_material = 2131230830;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230831;
    public static final int abc_ic_go_search_api_material = 2131230832;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230833;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230834;
    public static final int abc_ic_menu_overflow_material = 2131230835;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230836;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230837;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230838;
    public static final int abc_ic_search_api_material = 2131230839;
    public static final int abc_ic_voice_search_api_material = 2131230840;
    public static final int abc_item_background_holo_dark = 2131230841;
    public static final int abc_item_background_holo_light = 2131230842;
    public static final int abc_list_divider_material = 2131230843;
    public static final int abc_list_divider_mtrl_alpha = 2131230844;
    public static final int abc_list_focused_holo = 2131230845;
    public static final int abc_list_longpressed_holo = 2131230846;
    public static final int abc_list_pressed_holo_dark = 2131230847;
    public static final int abc_list_pressed_holo_light = 2131230848;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230849;
    public static final int abc_list_selector_background_transition_holo_light = 2131230850;
    public static final int abc_list_selector_disabled_holo_dark = 2131230851;
    public static final int abc_list_selector_disabled_holo_light = 2131230852;
    public static final int abc_list_selector_holo_dark = 2131230853;
    public static final int abc_list_selector_holo_light = 2131230854;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230855;
    public static final int abc_popup_background_mtrl_mult = 2131230856;
    public static final int abc_ratingbar_indicator_material = 2131230857;
    public static final int abc_ratingbar_material = 2131230858;
    public static final int abc_ratingbar_small_material = 2131230859;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230860;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230861;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230862;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230863;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230864;
    public static final int abc_seekbar_thumb_material = 2131230865;
    public static final int abc_seekbar_tick_mark_material = 2131230866;
    public static final int abc_seekbar_track_material = 2131230867;
    public static final int abc_spinner_mtrl_am_alpha = 2131230868;
    public static final int abc_spinner_textfield_background_material = 2131230869;
    /**
     * The value jumps from 2131230869 on the previous line to 2131230872 here. No field in this
     * class holds 2131230870 or 2131230871, so a lookup by either number finds no name here.
     */
    public static final int abc_switch_thumb_material = 2131230872;
    public static final int abc_switch_track_mtrl_alpha = 2131230873;
    public static final int abc_tab_indicator_material = 2131230874;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230875;
    public static final int abc_text_cursor_material = 2131230876;
    /**
     * The sequence skips again, from 2131230876 to 2131230880. Keeping the strictly rising order
     * when inserting a field means picking a value between its neighbours.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230880;
    public static final int abc_textfield_default_mtrl_alpha = 2131230881;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230882;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230883;
    public static final int abc_textfield_search_material = 2131230884;
    public static final int abc_vector_test = 2131230885;
    /**
     * The values jump from 2131230885 to 2131230908. The order still rises, so uniqueness holds
     * across the gap.
     */
    public static final int avd_hide_password = 2131230908;
    public static final int avd_show_password = 2131230909;
    public static final int btn_checkbox_checked_mtrl = 2131230919;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230920;
    public static final int btn_checkbox_unchecked_mtrl = 2131230921;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230922;
    public static final int btn_radio_off_mtrl = 2131230923;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230924;
    public static final int btn_radio_on_mtrl = 2131230925;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230926;
    /**
     * This is the largest gap in the class, from 2131230926 to 2131231208. Fields after it
     * continue the same rising order.
     */
    public static final int design_fab_background = 2131231208;
    public static final int design_ic_visibility = 2131231209;
    public static final int design_ic_visibility_off = 2131231210;
    /**
     * This blank final has no initializer, so it is not a constant expression. Other classes read
     * it at run time, which triggers class initialization, and it cannot be used as a switch case
     * label. The compiler demands exactly one assignment, which the static block gives as
     * 2131231211, between 2131231210 above and 2131231212 below.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131231212;
    public static final int ic_clock_black_24dp = 2131231306;
    public static final int ic_keyboard_black_24dp = 2131231369;
    public static final int ic_mtrl_checked_circle = 2131231553;
    public static final int ic_mtrl_chip_checked_black = 2131231554;
    public static final int ic_mtrl_chip_checked_circle = 2131231555;
    public static final int ic_mtrl_chip_close_circle = 2131231556;
    public static final int material_cursor_drawable = 2131231696;
    /**
     * This field is also blank and is set to 2131231697 in the static block. That value fits
     * between 2131231696 on the line above and 2131231698 on the line below.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131231698;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231700;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231701;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231702;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231703;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231704;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231705;
    public static final int mtrl_dialog_background = 2131231734;
    /**
     * This field and the next are both blank, set to 2131231735 and 2131231736. Together they fill
     * the span between 2131231734 above and 2131231737 below.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 2131231737;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 2131231739;
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 2131231741;
    public static final int mtrl_popupmenu_background_dark = 2131231742;
    public static final int mtrl_tabs_default_indicator = 2131231743;
    /**
     * This field is set to 2131231745 in the static block, following 2131231743 on the line above.
     * No field holds 2131231744 or 2131231746.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 2131231747;
    public static final int notification_bg = 2131231748;
    public static final int notification_bg_low = 2131231749;
    public static final int notification_bg_low_normal = 2131231750;
    public static final int notification_bg_low_pressed = 2131231751;
    public static final int notification_bg_normal = 2131231752;
    public static final int notification_bg_normal_pressed = 2131231753;
    public static final int notification_icon_background = 2131231754;
    public static final int notification_template_icon_bg = 2131231757;
    public static final int notification_template_icon_low_bg = 2131231758;
    public static final int notification_tile_bg = 2131231759;
    public static final int notify_panel_notification_icon_bg = 2131231760;
    public static final int test_custom_background = 2131231828;
    public static final int tooltip_frame_dark = 2131231830;
    public static final int tooltip_frame_light = 2131231831;

    static {
        // Each of the eight blank finals gets its single assignment here, during class
        // initialization and before any reader sees the value. None of these lines reads another
        // field, so their order inside the block does not change any result.
        design_password_eye = 2131231211;
        material_ic_calendar_black_24dp = 2131231697;
        material_ic_edit_black_24dp = 2131231699;
        mtrl_dropdown_arrow = 2131231735;
        mtrl_ic_arrow_drop_down = 2131231736;
        mtrl_ic_cancel = 2131231738;
        mtrl_navigation_bar_item_background = 2131231740;
        // This is the last assignment in the block. Any new blank final field needs its own line
        // here, or compilation fails because the field would be left unassigned.
        navigation_empty_icon = 2131231745;
    }

    /**
     * The public no-argument constructor lets callers create an instance. An instance carries no
     * state, since every field is static.
     */
    public R$drawable() {
    }
}
