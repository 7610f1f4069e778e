package com.garmetor.wristband;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int font = 2130969045;
        public static final int fontProviderAuthority = 2130969047;
        public static final int fontProviderCerts = 2130969048;
        public static final int fontProviderFetchStrategy = 2130969049;
        public static final int fontProviderFetchTimeout = 2130969050;
        public static final int fontProviderPackage = 2130969051;
        public static final int fontProviderQuery = 2130969052;
        public static final int fontStyle = 2130969054;
        public static final int fontWeight = 2130969056;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100006;
        public static final int notification_icon_bg_color = 2131100007;
        public static final int notification_material_background_media_default_color = 2131100008;
        public static final int primary_text_default_material_dark = 2131100014;
        public static final int ripple_material_light = 2131100024;
        public static final int secondary_text_default_material_dark = 2131100025;
        public static final int secondary_text_default_material_light = 2131100026;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131166044;
        public static final int compat_button_inset_vertical_material = 2131166045;
        public static final int compat_button_padding_horizontal_material = 2131166046;
        public static final int compat_button_padding_vertical_material = 2131166047;
        public static final int compat_control_corner_material = 2131166048;
        public static final int notification_action_icon_size = 2131166685;
        public static final int notification_action_text_size = 2131166686;
        public static final int notification_big_circle_margin = 2131166687;
        public static final int notification_content_margin_start = 2131166688;
        public static final int notification_large_icon_height = 2131166689;
        public static final int notification_large_icon_width = 2131166690;
        public static final int notification_main_column_padding_top = 2131166691;
        public static final int notification_media_narrow_margin = 2131166692;
        public static final int notification_right_icon_size = 2131166693;
        public static final int notification_right_side_padding_top = 2131166694;
        public static final int notification_small_icon_background_padding = 2131166695;
        public static final int notification_small_icon_size_as_large = 2131166696;
        public static final int notification_subtext_size = 2131166697;
        public static final int notification_top_pad = 2131166698;
        public static final int notification_top_pad_large_text = 2131166699;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231254;
        public static final int notification_bg = 2131231255;
        public static final int notification_bg_low = 2131231256;
        public static final int notification_bg_low_normal = 2131231257;
        public static final int notification_bg_low_pressed = 2131231258;
        public static final int notification_bg_normal = 2131231259;
        public static final int notification_bg_normal_pressed = 2131231260;
        public static final int notification_icon_background = 2131231261;
        public static final int notification_template_icon_bg = 2131231263;
        public static final int notification_template_icon_low_bg = 2131231264;
        public static final int notification_tile_bg = 2131231265;
        public static final int notify_panel_notification_icon_bg = 2131231267;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131361848;
        public static final int action_container = 2131361861;
        public static final int action_divider = 2131361863;
        public static final int action_image = 2131361865;
        public static final int action_text = 2131361872;
        public static final int actions = 2131361875;
        public static final int async = 2131361925;
        public static final int blocking = 2131361954;
        public static final int cancel_action = 2131362018;
        public static final int chronometer = 2131362065;
        public static final int end_padder = 2131362297;
        public static final int forever = 2131362342;
        public static final int icon = 2131362389;
        public static final int icon_group = 2131362391;
        public static final int info = 2131362425;
        public static final int italic = 2131362440;
        public static final int line1 = 2131362486;
        public static final int line3 = 2131362487;
        public static final int media_actions = 2131362611;
        public static final int normal = 2131362703;
        public static final int notification_background = 2131362707;
        public static final int notification_main_column = 2131362708;
        public static final int notification_main_column_container = 2131362709;
        public static final int right_icon = 2131362948;
        public static final int right_side = 2131362950;
        public static final int status_bar_latest_event_content = 2131363115;
        public static final int tag_transition_group = 2131363170;
        public static final int text = 2131363184;
        public static final int text2 = 2131363185;
        public static final int time = 2131363236;
        public static final int title = 2131363244;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427332;
        public static final int status_bar_notification_info_maxnum = 2131427370;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558776;
        public static final int notification_action_tombstone = 2131558777;
        public static final int notification_media_action = 2131558778;
        public static final int notification_media_cancel_action = 2131558779;
        public static final int notification_template_big_media = 2131558780;
        public static final int notification_template_big_media_custom = 2131558781;
        public static final int notification_template_big_media_narrow = 2131558782;
        public static final int notification_template_big_media_narrow_custom = 2131558783;
        public static final int notification_template_custom_big = 2131558784;
        public static final int notification_template_icon_group = 2131558785;
        public static final int notification_template_lines_media = 2131558786;
        public static final int notification_template_media = 2131558787;
        public static final int notification_template_media_custom = 2131558788;
        public static final int notification_template_part_chronometer = 2131558789;
        public static final int notification_template_part_time = 2131558790;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886128;
        public static final int status_bar_notification_info_overflow = 2131886801;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952102;
        public static final int TextAppearance_Compat_Notification_Info = 2131952103;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131952104;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952105;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952106;
        public static final int TextAppearance_Compat_Notification_Media = 2131952107;
        public static final int TextAppearance_Compat_Notification_Time = 2131952108;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131952109;
        public static final int TextAppearance_Compat_Notification_Title = 2131952110;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131952111;
        public static final int Widget_Compat_NotificationActionContainer = 2131952350;
        public static final int Widget_Compat_NotificationActionText = 2131952351;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053};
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
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969045, 2130969054, 2130969055, 2130969056, 2130969804};

        private styleable() {
        }
    }
}
