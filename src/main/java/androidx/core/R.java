package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968617;
        public static final int font = 2130968897;
        public static final int fontProviderAuthority = 2130968899;
        public static final int fontProviderCerts = 2130968900;
        public static final int fontProviderFetchStrategy = 2130968901;
        public static final int fontProviderFetchTimeout = 2130968902;
        public static final int fontProviderPackage = 2130968903;
        public static final int fontProviderQuery = 2130968904;
        public static final int fontStyle = 2130968905;
        public static final int fontVariationSettings = 2130968906;
        public static final int fontWeight = 2130968907;
        public static final int ttcIndex = 2130969343;

        private attr() {
        }
    }

    public static final class color {
        public static final int ripple_material_light = 2131099848;
        public static final int secondary_text_default_material_light = 2131099850;
        public static final int notification_action_color_filter = 2131099824;
        public static final int notification_icon_bg_color = 2131099825;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165355;
        public static final int compat_button_inset_vertical_material = 2131165356;
        public static final int compat_button_padding_horizontal_material = 2131165357;
        public static final int compat_button_padding_vertical_material = 2131165358;
        public static final int compat_control_corner_material = 2131165359;
        public static final int compat_notification_large_icon_max_height = 2131165360;
        public static final int compat_notification_large_icon_max_width = 2131165361;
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

        private dimen() {
        }
    }

    public static final class drawable {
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
        public static final int notification_action_background = 2131231241;

        private drawable() {
        }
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
        public static final int forever = 2131362294;
        public static final int icon_group = 2131362350;
        public static final int info = 2131362371;
        public static final int italic = 2131362384;
        public static final int line1 = 2131362430;
        public static final int line3 = 2131362431;
        public static final int normal = 2131362530;
        public static final int notification_background = 2131362531;
        public static final int notification_main_column = 2131362535;
        public static final int notification_main_column_container = 2131362536;
        public static final int right_icon = 2131362724;
        public static final int right_side = 2131362725;
        public static final int tag_transition_group = 2131362918;
        public static final int tag_unhandled_key_event_manager = 2131362919;
        public static final int tag_unhandled_key_listeners = 2131362920;
        public static final int text = 2131362928;
        public static final int text2 = 2131362930;
        public static final int time = 2131362948;
        public static final int title = 2131362959;
        public static final int icon = 2131362349;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427351;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558873;
        public static final int notification_action_tombstone = 2131558874;
        public static final int notification_template_custom_big = 2131558881;
        public static final int notification_template_icon_group = 2131558882;
        public static final int notification_template_part_chronometer = 2131558886;
        public static final int notification_template_part_time = 2131558887;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886760;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131951931;
        public static final int TextAppearance_Compat_Notification_Info = 2131951932;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951934;
        public static final int TextAppearance_Compat_Notification_Time = 2131951937;
        public static final int TextAppearance_Compat_Notification_Title = 2131951939;
        public static final int Widget_Compat_NotificationActionContainer = 2131952114;
        public static final int Widget_Compat_NotificationActionText = 2131952115;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_alpha = 2;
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968617};
        public static final int[] FontFamily = {2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968897, 2130968905, 2130968906, 2130968907, 2130969343};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
