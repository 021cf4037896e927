package com.garviria.ejc.common;

public final class R {
    public static final class attr {
        public static final int fontProviderAuthority = 2130772486;
        public static final int fontProviderCerts = 2130772489;
        public static final int fontProviderFetchStrategy = 2130772490;
        public static final int fontProviderFetchTimeout = 2130772491;
        public static final int fontProviderPackage = 2130772487;
        public static final int fontProviderQuery = 2130772488;
        public static final int fontStyle = 2130772492;
        public static final int font = 2130772493;
        public static final int fontWeight = 2130772494;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131492864;
    }
    public static final class color {
        public static final int notification_action_color_filter = 2131623936;
        public static final int notification_icon_bg_color = 2131624069;
        public static final int ripple_material_light = 2131624086;
        public static final int secondary_text_default_material_light = 2131624090;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131361886;
        public static final int compat_button_inset_vertical_material = 2131361887;
        public static final int compat_button_padding_horizontal_material = 2131361888;
        public static final int compat_button_padding_vertical_material = 2131361889;
        public static final int compat_control_corner_material = 2131361890;
        public static final int notification_action_icon_size = 2131361959;
        public static final int notification_action_text_size = 2131361960;
        public static final int notification_big_circle_margin = 2131361961;
        public static final int notification_large_icon_height = 2131361962;
        public static final int notification_large_icon_width = 2131361963;
        public static final int notification_right_icon_size = 2131361964;
        public static final int notification_small_icon_background_padding = 2131361965;
        public static final int notification_small_icon_size_as_large = 2131361966;
        public static final int notification_subtext_size = 2131361967;
        public static final int notification_top_pad = 2131361968;
        public static final int notification_top_pad_large_text = 2131361969;
        public static final int notification_content_margin_start = 2131361818;
        public static final int notification_main_column_padding_top = 2131361819;
        public static final int notification_media_narrow_margin = 2131361820;
        public static final int notification_right_side_padding_top = 2131361816;
    }
    public static final class drawable {
        public static final int notification_action_background = 2130837785;
        public static final int notification_bg = 2130837786;
        public static final int notification_bg_low = 2130837787;
        public static final int notification_bg_low_normal = 2130837788;
        public static final int notification_bg_low_pressed = 2130837789;
        public static final int notification_bg_normal = 2130837790;
        public static final int notification_bg_normal_pressed = 2130837791;
        public static final int notification_icon_background = 2130837792;
        public static final int notification_template_icon_bg = 2130837902;
        public static final int notification_template_icon_low_bg = 2130837903;
        public static final int notification_tile_bg = 2130837793;
        public static final int notify_panel_notification_icon_bg = 2130837794;
    }
    public static final class id {
        public static final int action_container = 2131690218;
        public static final int action_divider = 2131690225;
        public static final int action_image = 2131690219;
        public static final int action_text = 2131690220;
        public static final int actions = 2131690233;
        public static final int async = 2131689662;
        public static final int blocking = 2131689663;
        public static final int chronometer = 2131690229;
        public static final int forever = 2131689664;
        public static final int icon = 2131689720;
        public static final int icon_group = 2131690234;
        public static final int info = 2131690230;
        public static final int italic = 2131689665;
        public static final int line1 = 2131689525;
        public static final int line3 = 2131689526;
        public static final int normal = 2131689606;
        public static final int notification_background = 2131690231;
        public static final int notification_main_column = 2131690227;
        public static final int notification_main_column_container = 2131690226;
        public static final int right_icon = 2131690232;
        public static final int right_side = 2131690228;
        public static final int tag_transition_group = 2131689560;
        public static final int text = 2131689561;
        public static final int text2 = 2131689562;
        public static final int time = 2131690094;
        public static final int title = 2131689565;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131558410;
    }
    public static final class layout {
        public static final int notification_action = 2130968745;
        public static final int notification_action_tombstone = 2130968746;
        public static final int notification_template_custom_big = 2130968753;
        public static final int notification_template_icon_group = 2130968754;
        public static final int notification_template_part_chronometer = 2130968758;
        public static final int notification_template_part_time = 2130968759;
    }
    public static final class string {
        public static final int app_name = 2131296358;
        public static final int status_bar_notification_info_overflow = 2131296285;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131427464;
        public static final int TextAppearance_Compat_Notification_Info = 2131427465;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427614;
        public static final int TextAppearance_Compat_Notification_Time = 2131427468;
        public static final int TextAppearance_Compat_Notification_Title = 2131427470;
        public static final int Widget_Compat_NotificationActionContainer = 2131427472;
        public static final int Widget_Compat_NotificationActionText = 2131427473;
    }
    public static final class styleable {
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 2130772492,
            2130772493, 2130772494
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamily = {
            2130772486, 2130772487, 2130772488, 2130772489,
            2130772490, 2130772491
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
