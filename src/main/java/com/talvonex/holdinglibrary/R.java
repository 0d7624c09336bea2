package com.talvonex.holdinglibrary;

public final class R {
    private R() {}
    public static final class styleable {
        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                android.R.attr.font,
                android.R.attr.fontWeight,
                android.R.attr.fontStyle,
                android.R.attr.ttcIndex,
                android.R.attr.fontVariationSettings,
                R.attr.font,
                R.attr.fontStyle,
                2130968906,
                R.attr.fontWeight,
                2130969343
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] HoldingButtonLayout = {
                R.attr.hbl_animate_holding_view,
                R.attr.hbl_cancel_color,
                R.attr.hbl_cancel_icon,
                R.attr.hbl_cancel_offset,
                R.attr.hbl_color,
                R.attr.hbl_direction,
                R.attr.hbl_enabled,
                R.attr.hbl_holding_view,
                R.attr.hbl_icon,
                R.attr.hbl_offset_x,
                R.attr.hbl_offset_y,
                R.attr.hbl_radius,
                R.attr.hbl_second_alpha,
                R.attr.hbl_second_radius
        };
        public static final int HoldingButtonLayout_hbl_animate_holding_view = 0;
        public static final int HoldingButtonLayout_hbl_cancel_color = 1;
        public static final int HoldingButtonLayout_hbl_cancel_icon = 2;
        public static final int HoldingButtonLayout_hbl_cancel_offset = 3;
        public static final int HoldingButtonLayout_hbl_color = 4;
        public static final int HoldingButtonLayout_hbl_direction = 5;
        public static final int HoldingButtonLayout_hbl_enabled = 6;
        public static final int HoldingButtonLayout_hbl_holding_view = 7;
        public static final int HoldingButtonLayout_hbl_icon = 8;
        public static final int HoldingButtonLayout_hbl_offset_x = 9;
        public static final int HoldingButtonLayout_hbl_offset_y = 10;
        public static final int HoldingButtonLayout_hbl_radius = 11;
        public static final int HoldingButtonLayout_hbl_second_alpha = 12;
        public static final int HoldingButtonLayout_hbl_second_radius = 13;
        private styleable() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131951931;
        public static final int TextAppearance_Compat_Notification_Info = 2131951932;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951934;
        public static final int TextAppearance_Compat_Notification_Time = 2131951937;
        public static final int TextAppearance_Compat_Notification_Title = 2131951939;
        public static final int Widget_Compat_NotificationActionContainer = 2131952114;
        public static final int Widget_Compat_NotificationActionText = 2131952115;
        private style() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886760;
        private string() {}
    }

    public static final class layout {
        public static final int notification_action = 2131558873;
        public static final int notification_action_tombstone = 2131558874;
        public static final int notification_template_custom_big = 2131558881;
        public static final int notification_template_icon_group = 2131558882;
        public static final int notification_template_part_chronometer = 2131558886;
        public static final int notification_template_part_time = 2131558887;
        private layout() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427351;
        private integer() {}
    }

    public static final class id {
        public static final int action_container = 2131361815;
        public static final int action_divider = 2131361817;
        public static final int action_image = 2131361818;
        public static final int action_text = 2131361824;
        public static final int actions = 2131361825;
        public static final int async = 2131361882;
        public static final int blocking = 2131361902;
        public static final int chronometer = 2131362006;
        public static final int end = 2131362231;
        public static final int forever = 2131362294;
        public static final int icon = 2131362349;
        public static final int icon_group = 2131362350;
        public static final int info = 2131362371;
        public static final int italic = 2131362384;
        public static final int left = 2131362419;
        public static final int line1 = 2131362430;
        public static final int line3 = 2131362431;
        public static final int normal = 2131362530;
        public static final int notification_background = 2131362531;
        public static final int notification_main_column = 2131362535;
        public static final int notification_main_column_container = 2131362536;
        public static final int right = 2131362722;
        public static final int right_icon = 2131362724;
        public static final int right_side = 2131362725;
        public static final int start = 2131362871;
        public static final int tag_transition_group = 2131362918;
        public static final int text = 2131362928;
        public static final int text2 = 2131362930;
        public static final int time = 2131362948;
        public static final int title = 2131362959;
        private id() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231241;
        public static final int notification_bg = 2131231242;
        public static final int notification_bg_low = 2131231243;
        public static final int notification_bg_low_normal = 2131231244;
        public static final int notification_bg_low_pressed = 2131231245;
        public static final int notification_bg_normal = 2131231246;
        public static final int notification_bg_normal_pressed = 2131231247;
        public static final int notification_icon_background = 2131231248;
        public static final int notification_template_icon_bg = 2131231249;
        public static final int notification_template_icon_low_bg = 2131231250;
        public static final int notification_tile_bg = 2131231251;
        public static final int notify_panel_notification_icon_bg = 2131231252;
        private drawable() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165355;
        public static final int compat_button_inset_vertical_material = 2131165356;
        public static final int compat_button_padding_horizontal_material = 2131165357;
        public static final int compat_button_padding_vertical_material = 2131165358;
        public static final int compat_control_corner_material = 2131165359;
        public static final int notification_action_icon_size = 2131166398;
        public static final int notification_action_text_size = 2131166399;
        public static final int notification_big_circle_margin = 2131166400;
        public static final int notification_content_margin_start = 2131166401;
        public static final int notification_large_icon_height = 2131166402;
        public static final int notification_large_icon_width = 2131166403;
        public static final int notification_main_column_padding_top = 2131166404;
        public static final int notification_media_narrow_margin = 2131166405;
        public static final int notification_right_icon_size = 2131166406;
        public static final int notification_right_side_padding_top = 2131166407;
        public static final int notification_small_icon_background_padding = 2131166408;
        public static final int notification_small_icon_size_as_large = 2131166409;
        public static final int notification_subtext_size = 2131166410;
        public static final int notification_top_pad = 2131166411;
        public static final int notification_top_pad_large_text = 2131166412;
        private dimen() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099824;
        public static final int notification_icon_bg_color = 2131099825;
        public static final int ripple_material_light = 2131099848;
        public static final int secondary_text_default_material_light = 2131099850;
        private color() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        private bool() {}
    }

    public static final class attr {
        public static final int font = 2130968897;
        public static final int fontProviderAuthority = 2130968899;
        public static final int fontProviderCerts = 2130968900;
        public static final int fontProviderFetchStrategy = 2130968901;
        public static final int fontProviderFetchTimeout = 2130968902;
        public static final int fontProviderPackage = 2130968903;
        public static final int fontProviderQuery = 2130968904;
        public static final int fontStyle = 2130968905;
        public static final int fontWeight = 2130968907;
        public static final int hbl_animate_holding_view = 2130968912;
        public static final int hbl_cancel_color = 2130968913;
        public static final int hbl_cancel_icon = 2130968914;
        public static final int hbl_cancel_offset = 2130968915;
        public static final int hbl_color = 2130968916;
        public static final int hbl_direction = 2130968917;
        public static final int hbl_enabled = 2130968918;
        public static final int hbl_holding_view = 2130968919;
        public static final int hbl_icon = 2130968920;
        public static final int hbl_offset_x = 2130968921;
        public static final int hbl_offset_y = 2130968922;
        public static final int hbl_radius = 2130968923;
        public static final int hbl_second_alpha = 2130968924;
        public static final int hbl_second_radius = 2130968925;
        private attr() {}
    }

}
