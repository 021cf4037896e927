/*
 * Holds the color ints and drawable resource ids for the chart screens in a white and a black
 * theme, shared through the static themeConfig field. The top-level Builder builds Common first
 * and passes it to the Kline, LineType, IndexType, MarkerView and AVG builders, which copy
 * background, up, equal and down values from it. IndividualDetailConfig is built from the theme
 * alone. setThemeConfig replaces the whole object, so code that copied a value earlier keeps the
 * old one, while code that reads themeConfig each time sees the new theme.
 */
package com.garviria.gbchart.config;

import android.graphics.Color;

import com.garviria.gbchart.R;

public class ThemeConfig {
    /**
     * Starts with the white theme, so a full config exists before any call to setThemeConfig.
     */
    public static ThemeConfig themeConfig = new Builder(Theme.WHITE).build();
    /**
     * Each group below is filled once by the top-level Builder. The fields are public and not
     * final, so any caller can still change them afterwards.
     */
    public Common common;
    public Kline kline;
    public LineType lineType;
    public IndexType indexType;
    public MarkerView markerView;
    public AVG avg;
    public IndividualDetailConfig individualDetailConfig;
    /**
     * IndividualDetailConfig has a case for each value. Every other builder handles only WHITE by
     * name and gives BLACK the values in its default branch.
     */
    public enum Theme {
        BLACK, WHITE
    }
    /**
     * Builds a new object instead of editing the current one. KlineVolumeChartView copies theme
     * colors once in initKlineBarChart, so it keeps the old colors until it is set up again.
     * MAMarkerView reads the moving-average colors on every refresh, so it follows the new theme.
     */
    public static void setThemeConfig(ThemeConfig.Theme theme) {
        themeConfig = new Builder(theme).build();
    }
    /**
     * Settings for the individual detail screen. Here background is a drawable resource id, not a
     * color int as in the other groups; the remaining fields are color ints.
     */
    public static class IndividualDetailConfig {
        public int background;
        public int textLabel;
        public int tabBackGroundNormal;
        public int tabBacgGroundChecked;
        public int tabTextColorNormal;
        public int tabTextColorChecked;
        static class Builder {
            public Builder(ThemeConfig.Theme theme) {
                this.theme = theme;
            }
            private ThemeConfig.Theme theme ;
            public IndividualDetailConfig build() {
                IndividualDetailConfig individualDetailConfig = new IndividualDetailConfig();
                // Both theme values have their own case, so every field is set for either theme.
                switch (theme){
                    case WHITE:
                        individualDetailConfig.background = R.drawable.selector_dcfs_white_bg;
                        individualDetailConfig.textLabel = Color.parseColor("#f4564d");
                        individualDetailConfig.tabBackGroundNormal = Color.parseColor("#ffffff");
                        individualDetailConfig.tabBacgGroundChecked = Color.parseColor("#ffffff");
                        individualDetailConfig.tabTextColorNormal = Color.parseColor("#333333");
                        individualDetailConfig.tabTextColorChecked = Color.parseColor("#f4564d");
                        break;
                    case BLACK:
                        individualDetailConfig.background = R.drawable.selector_dcfs_black_bg;
                        individualDetailConfig.textLabel = Color.parseColor("#999999");
                        individualDetailConfig.tabBackGroundNormal = Color.parseColor("#2b2c33");
                        individualDetailConfig.tabBacgGroundChecked = Color.parseColor("#121215");
                        individualDetailConfig.tabTextColorNormal = Color.parseColor("#999999");
                        individualDetailConfig.tabTextColorChecked = Color.parseColor("#999999");
                        break;
                }
                return individualDetailConfig;
            }
        }
    }
    /**
     * Colors for the average and close lines and their highlight. background is copied from
     * Common, so it matches the other panels.
     */
    public static class AVG {
        public int background;
        public int high_light_color;
        public int high_light_point_color;
        public int high_light_label_color;
        public int high_light_label_bg_color;
        public int avg_line_color;
        public int close_line_color;
        static class Builder {
            public Builder(ThemeConfig.Theme theme,ThemeConfig.Common common) {
                this.theme = theme;
                this.common = common;
            }
            private ThemeConfig.Theme theme ;
            private ThemeConfig.Common common;
            public AVG build() {
                AVG avg = new AVG();
                switch (theme){
                    case WHITE:
                        avg.background = common.background;
                        avg.high_light_color = Color.parseColor("#ffdddddd");
                        avg.high_light_color = Color.parseColor("#333333");
                        avg.high_light_point_color = Color.parseColor("#ffac00");
                        avg.high_light_label_color = Color.parseColor("#ffffff");
                        avg.high_light_label_bg_color = Color.parseColor("#333333");
                        avg.avg_line_color = Color.parseColor("#ffac00");
                        avg.close_line_color = Color.parseColor("#4588d5");
                        break;
                    // The BLACK theme lands here. Its highlight label background and close line
                    // color differ from the white case, while the point and average-line colors
                    // are the same.
                    default:
                        avg.background = common.background;
                        avg.high_light_color = Color.parseColor("#595b61");
                        avg.high_light_point_color = Color.parseColor("#ffac00");
                        avg.high_light_label_color = Color.parseColor("#ffffff");
                        avg.high_light_label_bg_color = Color.parseColor("#ff4c4c");
                        avg.avg_line_color = Color.parseColor("#ffac00");
                        avg.close_line_color = Color.parseColor("#2669b5");
                        break;
                }
                return avg;
            }
        }
    }

    /**
     * Colors for marker popups. The up, equal and down value colors are copied from Common, so
     * marker values use the same three colors as Common in either theme.
     */
    public static class MarkerView {
        public int background;
        public int border_color;
        public int title_color;
        public int label_color;
        public int value_up_color;
        public int value_eq_color;
        public int value_down_color;
        static class Builder {
            public Builder(ThemeConfig.Theme theme,ThemeConfig.Common common) {
                this.theme = theme;
                this.common = common;
            }
            private ThemeConfig.Theme theme ;
            private ThemeConfig.Common common;
            public MarkerView build() {
                MarkerView markerView = new MarkerView();
                switch (theme){
                    case WHITE:
                        markerView.background = Color.parseColor("#fafafa");
                        markerView.border_color = Color.parseColor("#66A6FF");
                        markerView.title_color = Color.parseColor("#585d66");
                        markerView.label_color = Color.parseColor("#999999");
                        markerView.value_up_color = common.up_color;
                        markerView.value_eq_color = common.eq_color;
                        markerView.value_down_color = common.down_color;
                        break;
                    default:
                        // In the dark theme both background and border_color equal
                        // Common.background.
                        markerView.background =common.background;
                        markerView.border_color =common.background;
                        markerView.title_color = Color.parseColor("#ffffff");
                        markerView.label_color = Color.parseColor("#c8c8c8");
                        markerView.value_up_color = common.up_color;
                        markerView.value_eq_color = common.eq_color;
                        markerView.value_down_color = common.down_color;
                        break;
                }
                return markerView;
            }
        }
    }
    /**
     * Colors for the index selector. selected_arrow_drawable is a drawable resource id,
     * border_width is a plain number, and the other fields are color ints.
     */
    public static class IndexType {
        public int border_color;
        public int text_color;
        public int text_selected_color;
        public int selected_background;
        public int background;
        public int border_width;
        public int selected_border_color;
        public int selected_arrow_drawable;
        static class Builder {
            public Builder(ThemeConfig.Theme theme,ThemeConfig.Common common) {
                this.theme = theme;
                this.common = common;
            }
            private ThemeConfig.Theme theme ;
            private ThemeConfig.Common common;
            public IndexType build() {
                IndexType indexType = new IndexType();
                switch (theme){
                    case WHITE:
                        indexType.background = common.background;
                        // In the white theme the selected background equals the normal one, so a
                        // selection shows only through the text and border colors.
                        indexType.selected_background = common.background;
                        indexType.text_color = Color.parseColor("#999999");
                        indexType.text_selected_color = Color.parseColor("#ff4c4c");
                        indexType.selected_border_color = Color.parseColor("#ff4c4c");
                        indexType.border_color = Color.parseColor("#ffdddddd");
                        indexType.border_width = 1;
                        indexType.selected_arrow_drawable = R.drawable.arrow_down_red;
                        break;
                    default:
                        indexType.background = common.background;
                        // The dark theme gives the selected item its own background color, unlike
                        // the white case.
                        indexType.selected_background = Color.parseColor("#1d2228");
                        indexType.text_color = Color.parseColor("#999999");
                        indexType.text_selected_color = Color.parseColor("#e8e8e8");
                        indexType.selected_border_color = Color.parseColor("#115f9f");
                        indexType.border_color = Color.parseColor("#ffdddddd");
                        indexType.border_width = 1;
                        indexType.selected_arrow_drawable = R.drawable.arrow_down_yellow;
                        break;
                }
                return indexType;
            }
        }

    }
    /**
     * Colors for the line-type selector. selected_arrow_drawable is a drawable resource id; the
     * other fields are color ints.
     */
    public static class LineType {
        public int background;
        public int text_color;
        public int selected_text_color;
        public int selected_border_color;
        public int selected_arrow_drawable;
        static class Builder {
            public Builder(ThemeConfig.Theme theme,ThemeConfig.Common common) {
                this.theme = theme;
                this.common = common;
            }
            private ThemeConfig.Theme theme ;
            private ThemeConfig.Common common;
            public LineType build() {
                LineType lineType = new LineType();
                switch (theme){
                    case WHITE:
                        lineType.background = common.background;
                        lineType.text_color = Color.parseColor("#333333");
                        lineType.selected_text_color = Color.parseColor("#f4564d");
                        lineType.selected_border_color = Color.parseColor("#f4564d");
                        lineType.selected_arrow_drawable = R.drawable.arrow_down_red;
                        break;
                    default:
                        // The dark background is a fixed color here rather than Common.background,
                        // while the white case copies Common.
                        lineType.background = Color.parseColor("#2b2c33");
                        lineType.text_color = Color.parseColor("#999999");
                        lineType.selected_text_color = Color.parseColor("#fdc358");
                        lineType.selected_border_color = Color.parseColor("#fdc358");
                        lineType.selected_arrow_drawable = R.drawable.arrow_down_yellow;

                        break;
                }
                return lineType;
            }
        }

    }
    /**
     * Candle, highlight and moving-average colors. The ma_ colors are the ones MAMarkerView uses
     * for its three text spans.
     */
    public static class Kline {
        public int background;
        public int candle_increasing_color;
        public int candle_decreasing_color;
        public int candle_immobile_color;
        public int high_light_color;
        public int high_light_label_color;
        public int high_light_label_bg_color;
        public int candle_red_color;
        public int candle_yellow_color;
        public int candle_green_color;
        public int candle_blue_color;
        public int ma_red_color;
        public int ma_yellow_color;
        public int ma_blue_color;


        static class Builder {
            public Builder(ThemeConfig.Theme theme,ThemeConfig.Common common) {
                this.theme = theme;
                this.common = common;
            }
            private ThemeConfig.Theme theme ;
            private ThemeConfig.Common common;
            public Kline build() {
                Kline kline = new Kline();
                switch (theme){
                    case WHITE:
                         kline.background = common.background;
                         kline.candle_increasing_color = Color.parseColor("#f4564d");
                         kline.candle_decreasing_color = Color.parseColor("#00b14f");
                         // candle_immobile_color and high_light_label_bg_color are the same in
                         // both themes.
                         kline.candle_immobile_color = Color.parseColor("#eeeeee");
                         kline.high_light_color = Color.parseColor("#333333");
                         kline.high_light_label_color = Color.parseColor("#ffffff");
                         kline.high_light_label_bg_color = Color.parseColor("#ff4c4c");
                         kline.candle_red_color = Color.parseColor("#f4564d");
                         kline.candle_yellow_color = Color.parseColor("#ebc337");
                         kline.candle_green_color = Color.parseColor("#00b14f");
                         kline.candle_blue_color = Color.parseColor("#1f39ff");
                         kline.ma_red_color = Color.parseColor("#e824a7");
                         kline.ma_yellow_color =Color.parseColor("#ffac00");
                         kline.ma_blue_color = Color.parseColor("#4588d5");
                        break;
                    default:
                        kline.background = common.background;
                        kline.candle_increasing_color = Color.parseColor("#f53e31");
                        kline.candle_decreasing_color = Color.parseColor("#25df82");
                        kline.candle_immobile_color = Color.parseColor("#eeeeee");
                        kline.high_light_color = Color.parseColor("#595b61");
                        kline.high_light_label_color = Color.parseColor("#ffffff");
                        kline.high_light_label_bg_color = Color.parseColor("#ff4c4c");
                        kline.candle_red_color = Color.parseColor("#F53E31");
                        kline.candle_yellow_color = Color.parseColor("#FFF774");
                        kline.candle_green_color = Color.parseColor("#25DF82");
                        kline.candle_blue_color = Color.parseColor("#50ECFF");
                        kline.ma_red_color = Color.parseColor("#e824a7");
                        kline.ma_yellow_color =Color.parseColor("#ffac00");
                        kline.ma_blue_color = Color.parseColor("#2669b5");
                        break;
                }
                return kline;
            }
        }
    }
    /**
     * Base values that the other builders copy, so it has to be built first. net_remind_image and
     * to_landscape_drawable are drawable resource ids; the other fields are color ints.
     */
    public static class Common {
        public int net_remind_background;
        public int net_remind_image;
        public int to_landscape_drawable;

        public int background;
        public int up_color;
        public int eq_color;
        public int down_color;
        public int gridline_color;
        public int gridtext_color;
        public int baseline_color;

        static class Builder {
            public Builder(ThemeConfig.Theme theme) {
                this.theme = theme;
            }
            private ThemeConfig.Theme theme;
            public Common build() {
                Common common = new Common();
                // WHITE has its own case; any other theme, which means BLACK, takes the dark
                // values in the default branch.
                switch (theme){
                    case WHITE:
                        common.net_remind_background = Color.parseColor("#ffffff");
                        common.net_remind_image = R.drawable.net_remind_black;
                        common.to_landscape_drawable = R.drawable.quote_img_to_landscape;
                        common.background = Color.parseColor("#ffffff");
                        common.up_color = Color.parseColor("#f4564d");
                        common.eq_color = Color.parseColor("#333333");
                        common.down_color = Color.parseColor("#00b14f");
                        common.gridline_color = Color.parseColor("#e1e2e2");
                        common.gridtext_color = Color.parseColor("#333333");
                        common.baseline_color = Color.parseColor("#b7b7b7");
                        break;
                    default:
                        common.net_remind_background = Color.parseColor("#161616");
                        // Both themes use the same net_remind_black image; only
                        // to_landscape_drawable changes with the theme.
                        common.net_remind_image = R.drawable.net_remind_black;
                        common.to_landscape_drawable = R.drawable.quote_img_to_landscape_black;
                        common.background = Color.parseColor("#1b1c20");
                        common.up_color = Color.parseColor("#f53e31");
                        common.eq_color = Color.parseColor("#eeeeee");
                        common.down_color = Color.parseColor("#25df82");
                        common.gridline_color = Color.parseColor("#121215");
                        common.gridtext_color = Color.parseColor("#858D93");
                        common.baseline_color = Color.parseColor("#999999");
                        break;
                }
                return common;
            }
        }
    }
    /**
     * Each build call creates new group objects, so two ThemeConfig instances never share a group.
     */
    static class Builder {
        public Builder(ThemeConfig.Theme theme) {
            this.theme = theme;
        }

        private ThemeConfig.Theme theme ;

        public ThemeConfig build() {
            ThemeConfig themeConfig = new ThemeConfig();
            // Common must come first because the next five builders read its fields when they
            // build.
            themeConfig.common = new Common.Builder(theme).build();
            themeConfig.kline= new Kline.Builder(theme, themeConfig.common).build();
            themeConfig.lineType = new LineType.Builder(theme, themeConfig.common).build();
            themeConfig.indexType = new IndexType.Builder(theme, themeConfig.common).build();
            themeConfig.markerView = new MarkerView.Builder(theme, themeConfig.common).build();
            themeConfig.avg = new AVG.Builder(theme, themeConfig.common).build();
            // Built from the theme alone, so it does not follow Common.
            themeConfig.individualDetailConfig = new IndividualDetailConfig.Builder(theme).build();
            return themeConfig;
        }
    }
}
