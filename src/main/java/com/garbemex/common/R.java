package com.garbemex.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int bottom_in = 2130771980;
        public static int bottom_out = 2130771981;
        public static int decelerate_cubic = 2130771994;
        public static int fade_in = 2130771999;
        public static int fade_out = 2130772000;
        public static int left_in = 2130772002;
        public static int left_out = 2130772003;
        public static int popup_enter = 2130772009;
        public static int popup_exit = 2130772010;
        public static int right_in = 2130772011;
        public static int right_out = 2130772012;
        public static int scale_in = 2130772013;
        public static int scale_out = 2130772014;
        public static int top_in = 2130772017;
        public static int top_out = 2130772018;
        public static int zoom_in = 2130772020;
        public static int zoom_out = 2130772021;

        private anim() {
        }
    }

    public static final class animator {
        public static int fragment_left_enter = 2130837511;
        public static int fragment_pop_left_out = 2130837514;
        public static int fragment_pop_right_enter = 2130837515;
        public static int fragment_right_out = 2130837516;

        private animator() {
        }
    }

    public static final class attr {
        public static int arcColor = 2130968628;
        public static int arcStrokeWidth = 2130968630;
        public static int bgColor = 2130968671;
        public static int circleColor = 2130968758;
        public static int circleValueRadiusRatio = 2130968760;
        public static int currentValue = 2130968857;
        public static int currentValueUnit = 2130968858;
        public static int energy_baseLineColor = 2130968920;
        public static int energy_baseLineWidth = 2130968921;
        public static int energy_focusLineColor = 2130968922;
        public static int energy_focusLineWidth = 2130968923;
        public static int energy_focusRadius = 2130968924;
        public static int energy_outerCircleColor = 2130968925;
        public static int energy_outerCircleRadius = 2130968926;
        public static int energy_outerCircleSpace = 2130968927;
        public static int energy_radius = 2130968928;
        public static int energy_save_flag_inner_radio_color = 2130968929;
        public static int energy_save_flag_inner_radio_size = 2130968930;
        public static int energy_save_flag_outer_radio_color = 2130968931;
        public static int energy_save_flag_outer_radio_size = 2130968932;
        public static int energy_save_inner_color = 2130968933;
        public static int energy_save_inner_radio_color = 2130968934;
        public static int energy_save_inner_radio_size = 2130968935;
        public static int energy_save_inner_radio_value = 2130968936;
        public static int energy_save_inner_radius = 2130968937;
        public static int energy_save_inner_text_color = 2130968938;
        public static int energy_save_inner_text_content = 2130968939;
        public static int energy_save_inner_text_size = 2130968940;
        public static int energy_save_normal_ring_color = 2130968941;
        public static int energy_save_radius = 2130968942;
        public static int energy_save_ring_width = 2130968943;
        public static int energy_save_select_ring_color = 2130968944;
        public static int energy_text_space = 2130968945;
        public static int energy_titleTextColor = 2130968946;
        public static int energy_titleTextContent = 2130968947;
        public static int energy_titleTextSize = 2130968948;
        public static int energy_unitTextColor = 2130968949;
        public static int energy_unitTextContent = 2130968950;
        public static int energy_unitTextSize = 2130968951;
        public static int energy_valueCurrent = 2130968952;
        public static int energy_valueTextColor = 2130968953;
        public static int energy_valueTextSize = 2130968954;
        public static int energy_valueTotal = 2130968955;
        public static int longScaleCount = 2130969225;
        public static int longScaleHeight = 2130969226;
        public static int longScaleWidth = 2130969227;
        public static int maxValue = 2130969264;
        public static int minValue = 2130969275;
        public static int pie_can_rotate = 2130969356;
        public static int pie_chart_can_rotate = 2130969357;
        public static int pie_chart_circle_radius = 2130969358;
        public static int pie_chart_inner_circle_color = 2130969359;
        public static int pie_chart_inner_circle_space = 2130969360;
        public static int pie_chart_marker_line_color = 2130969361;
        public static int pie_chart_marker_line_length = 2130969362;
        public static int pie_chart_ring_normal_width = 2130969363;
        public static int pie_chart_ring_select_width = 2130969364;
        public static int pie_chart_show_radio = 2130969365;
        public static int pie_chart_text_color = 2130969366;
        public static int pie_chart_text_size = 2130969367;
        public static int pie_chart_title_color = 2130969368;
        public static int pie_chart_title_size = 2130969369;
        public static int pie_chart_title_text = 2130969370;
        public static int pie_chart_unit_color = 2130969371;
        public static int pie_chart_unit_size = 2130969372;
        public static int pie_chart_unit_text = 2130969373;
        public static int pie_chart_value_color = 2130969374;
        public static int pie_chart_value_size = 2130969375;
        public static int pie_circle_radius = 2130969376;
        public static int pie_inter_ring_focus_width = 2130969377;
        public static int pie_inter_ring_normal_width = 2130969378;
        public static int pie_marker_line1 = 2130969379;
        public static int pie_outer_ring_width = 2130969380;
        public static int pie_ring_space = 2130969381;
        public static int pie_show_radio = 2130969382;
        public static int pie_text_color = 2130969383;
        public static int pie_text_size = 2130969384;
        public static int pin_title = 2130969385;
        public static int pointerColor = 2130969391;
        public static int pointerRadius = 2130969392;
        public static int radius = 2130969412;
        public static int scaleNumberSpaceHeight = 2130969435;
        public static int scaleTextColor = 2130969436;
        public static int scaleTextSize = 2130969437;
        public static int shortScaleCount = 2130969455;
        public static int shortScaleHeight = 2130969456;
        public static int shortScaleWidth = 2130969457;
        public static int sliceColor = 2130969472;
        public static int slide_start = 2130969473;
        public static int startAngle = 2130969494;
        public static int status_content_layout = 2130969509;
        public static int status_empty_layout = 2130969510;
        public static int status_exception_layout = 2130969511;
        public static int status_loading_layout = 2130969512;
        public static int sweepAngle = 2130969526;
        public static int valueTextColor = 2130969671;
        public static int valueTextSize = 2130969672;
        public static int valueUnitSize = 2130969673;

        private attr() {
        }
    }

    public static final class drawable {
        public static int ic_empty = 2131230845;
        public static int ic_exception = 2131230846;
        public static int shader_refresh = 2131230915;
        public static int wheel_bg = 2131230937;
        public static int wheel_val = 2131230938;

        private drawable() {
        }
    }

    public static final class id {
        public static int item_udls_slide_row = 2131296591;
        public static int statusbarutil_fake_status_bar_view = 2131296822;
        public static int statusbarutil_translucent_view = 2131296823;

        private id() {
        }
    }

    public static final class integer {
        public static int set_dash_board_view_duration = 2131361825;

        private integer() {
        }
    }

    public static final class layout {
        public static int item_udlr_slide = 2131492986;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131820649;
        public static int common_hundred_million = 2131820695;
        public static int common_mega = 2131820696;
        public static int common_million = 2131820697;
        public static int common_must = 2131820698;
        public static int data_empty = 2131820944;
        public static int statue_loading = 2131821252;
        public static int statue_refresh = 2131821253;

        private string() {
        }
    }

    public static final class color {
        public static int bash_board_center_shader = 2131099682;

        private color() {

        }
    }

    public static final class styleable {
        public static int[] DashboardView = new int[]{2130968628, 2130968630, 2130968671, 2130968758, 2130968760, 2130968857, 2130968858, 2130969225, 2130969226, 2130969227, 2130969264, 2130969275, 2130969391, 2130969392, 2130969412, 2130969435, 2130969436, 2130969437, 2130969455, 2130969456, 2130969457, 2130969472, 2130969494, 2130969526, 2130969671, 2130969672, 2130969673};

        public static int DashboardView_arcColor = 0;
        public static int DashboardView_arcStrokeWidth = 1;
        public static int DashboardView_bgColor = 2;
        public static int DashboardView_circleColor = 3;
        public static int DashboardView_circleValueRadiusRatio = 4;
        public static int DashboardView_currentValue = 5;
        public static int DashboardView_currentValueUnit = 6;
        public static int DashboardView_longScaleCount = 7;
        public static int DashboardView_longScaleHeight = 8;
        public static int DashboardView_longScaleWidth = 9;
        public static int DashboardView_maxValue = 10;

        public static int DashboardView_minValue = 11;
        public static int DashboardView_pointerColor = 12;
        public static int DashboardView_pointerRadius = 13;
        public static int DashboardView_radius = 14;
        public static int DashboardView_scaleNumberSpaceHeight = 15;
        public static int DashboardView_scaleTextColor = 16;
        public static int DashboardView_scaleTextSize = 17;
        public static int DashboardView_shortScaleCount = 18;
        public static int DashboardView_shortScaleHeight = 19;
        public static int DashboardView_shortScaleWidth = 20;
        public static int DashboardView_sliceColor = 21;

        public static int DashboardView_startAngle = 22;
        public static int DashboardView_sweepAngle = 23;
        public static int DashboardView_valueTextColor = 24;
        public static int DashboardView_valueTextSize = 25;
        public static int DashboardView_valueUnitSize = 26;
        public static int[] EnergySaveView = new int[]{2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944};

        public static int EnergySaveView_energy_save_flag_inner_radio_color = 0;
        public static int EnergySaveView_energy_save_flag_inner_radio_size = 1;
        public static int EnergySaveView_energy_save_flag_outer_radio_color = 2;
        public static int EnergySaveView_energy_save_flag_outer_radio_size = 3;
        public static int EnergySaveView_energy_save_inner_color = 4;
        public static int EnergySaveView_energy_save_inner_radio_color = 5;
        public static int EnergySaveView_energy_save_inner_radio_size = 6;
        public static int EnergySaveView_energy_save_inner_radio_value = 7;
        public static int EnergySaveView_energy_save_inner_radius = 8;
        public static int EnergySaveView_energy_save_inner_text_color = 9;

        public static int EnergySaveView_energy_save_inner_text_content = 10;

        public static int EnergySaveView_energy_save_inner_text_size = 11;
        public static int EnergySaveView_energy_save_normal_ring_color = 12;
        public static int EnergySaveView_energy_save_radius = 13;
        public static int EnergySaveView_energy_save_ring_width = 14;
        public static int EnergySaveView_energy_save_select_ring_color = 15;
        public static int[] EnergyView = new int[]{2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955};

        public static int EnergyView_energy_baseLineColor = 0;
        public static int EnergyView_energy_baseLineWidth = 1;
        public static int EnergyView_energy_focusLineColor = 2;
        public static int EnergyView_energy_focusLineWidth = 3;
        public static int EnergyView_energy_focusRadius = 4;
        public static int EnergyView_energy_outerCircleColor = 5;
        public static int EnergyView_energy_outerCircleRadius = 6;
        public static int EnergyView_energy_outerCircleSpace = 7;
        public static int EnergyView_energy_radius = 8;
        public static int EnergyView_energy_text_space = 9;

        public static int EnergyView_energy_titleTextColor = 10;

        public static int EnergyView_energy_titleTextContent = 11;

        public static int EnergyView_energy_titleTextSize = 12;
        public static int EnergyView_energy_unitTextColor = 13;
        public static int EnergyView_energy_unitTextContent = 14;
        public static int EnergyView_energy_unitTextSize = 15;
        public static int EnergyView_energy_valueCurrent = 16;
        public static int EnergyView_energy_valueTextColor = 17;
        public static int EnergyView_energy_valueTextSize = 18;
        public static int EnergyView_energy_valueTotal = 19;

        public static int[] PieChart = new int[]{2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375};

        public static int PieChart_pie_chart_can_rotate = 0;
        public static int PieChart_pie_chart_circle_radius = 1;
        public static int PieChart_pie_chart_inner_circle_color = 2;
        public static int PieChart_pie_chart_inner_circle_space = 3;
        public static int PieChart_pie_chart_marker_line_color = 4;
        public static int PieChart_pie_chart_marker_line_length = 5;
        public static int PieChart_pie_chart_ring_normal_width = 6;
        public static int PieChart_pie_chart_ring_select_width = 7;
        public static int PieChart_pie_chart_show_radio = 8;
        public static int PieChart_pie_chart_text_color = 9;

        public static int PieChart_pie_chart_text_size = 10;

        public static int PieChart_pie_chart_title_color = 11;

        public static int PieChart_pie_chart_title_size = 12;

        public static int PieChart_pie_chart_title_text = 13;

        public static int PieChart_pie_chart_unit_color = 14;

        public static int PieChart_pie_chart_unit_size = 15;

        public static int PieChart_pie_chart_unit_text = 16;

        public static int PieChart_pie_chart_value_color = 17;

        public static int PieChart_pie_chart_value_size = 18;
        public static int[] PieGraph = new int[]{2130969356, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384};
        public static int PieGraph_pie_can_rotate = 0;
        public static int PieGraph_pie_circle_radius = 1;
        public static int PieGraph_pie_inter_ring_focus_width = 2;
        public static int PieGraph_pie_inter_ring_normal_width = 3;
        public static int PieGraph_pie_marker_line1 = 4;
        public static int PieGraph_pie_outer_ring_width = 5;
        public static int PieGraph_pie_ring_space = 6;
        public static int PieGraph_pie_show_radio = 7;
        public static int PieGraph_pie_text_color = 8;
        public static int PieGraph_pie_text_size = 9;


        public static int[] StatusLayout = new int[]{2130969509, 2130969510, 2130969511, 2130969512};

        public static int StatusLayout_status_content_layout = 0;

        public static int StatusLayout_status_empty_layout = 1;
        public static int StatusLayout_status_exception_layout = 2;
        public static int StatusLayout_status_loading_layout = 3;
        public static int[] UDLRSlideListView = new int[]{2130969385, 2130969473};
        public static int UDLRSlideListView_pin_title = 0;
        public static int UDLRSlideListView_slide_start = 1;
    }
}
