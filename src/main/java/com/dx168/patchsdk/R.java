package com.dx168.patchsdk;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a001d;
        public static final int activity_vertical_margin=0x7f0a0058;
    }
    public static final class drawable {
        public static final int patchsdk_pb_color=0x7f020123;
    }
    public static final class id {
        public static final int patchsdk_btn_install=0x7f0f0155;
        public static final int patchsdk_btn_not_update=0x7f0f015a;
        public static final int patchsdk_btn_update=0x7f0f015c;
        public static final int patchsdk_content=0x7f0f0156;
        public static final int patchsdk_download=0x7f0f0152;
        public static final int patchsdk_install=0x7f0f0154;
        public static final int patchsdk_pb=0x7f0f0153;
        public static final int patchsdk_tv_desc=0x7f0f0159;
        public static final int patchsdk_tv_latest_version=0x7f0f0157;
        public static final int patchsdk_tv_title=0x7f0f0151;
        public static final int patchsdk_tv_update_time=0x7f0f0158;
        public static final int patchsdk_view_split=0x7f0f015b;
    }
    public static final class layout {
        public static final int activity_full_update=0x7f040024;
    }
}
