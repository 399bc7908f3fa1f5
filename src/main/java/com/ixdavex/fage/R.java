package com.ixdavex.fage;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int node_on_1 = 2130772007;

    public static int node_on_2 = 2130772008;

    public static int sharepop_enter_anim = 2130772015;

    public static int sharepop_exit_anim = 2130772016;

    public static int waiting_dialog = 2130772019;
  }

  public static final class array {
    private array() {}

    public static int drawer_item_icons = 2130903040;

    public static int drawer_item_names = 2130903041;

    public static int drawer_item_type = 2130903042;

    public static int repeat_count = 2130903043;

    public static int repeat_count_simple = 2130903044;
  }

  public static final class attr {
    private attr() {}

    public static int corner_color = 2130968847;

    public static int count_down_time = 2130968848;

    public static int data_type = 2130968870;

    public static int frame_color = 2130969027;

    public static int label_text = 2130969110;

    public static int label_text_color = 2130969111;

    public static int label_text_size = 2130969112;

    public static int laser_color = 2130969113;

    public static int lock9_autoLink = 2130969208;

    public static int lock9_enableVibrate = 2130969209;

    public static int lock9_error_lineColor = 2130969210;

    public static int lock9_lineColor = 2130969211;

    public static int lock9_lineWidth = 2130969212;

    public static int lock9_linkage = 2130969213;

    public static int lock9_nodeAreaExpand = 2130969214;

    public static int lock9_nodeOnAnim = 2130969215;

    public static int lock9_nodeOnSrc = 2130969216;

    public static int lock9_nodeSize = 2130969217;

    public static int lock9_nodeSrc = 2130969218;

    public static int lock9_node_error_OnSrc = 2130969219;

    public static int lock9_padding = 2130969220;

    public static int lock9_spacing = 2130969221;

    public static int lock9_vibrateTime = 2130969222;

    public static int mask_color = 2130969228;

    public static int result_color = 2130969426;

    public static int result_point_color = 2130969427;

    public static int spread_text_color = 2130969483;

    public static int spread_text_size = 2130969484;

    public static int spread_text_value = 2130969485;
  }

  public static final class color {
    private color() {}

    public static int background = 2131099677;

    public static int blue_light = 2131099683;

    public static int color1 = 2131099697;

    public static int color2 = 2131099698;

    public static int color3 = 2131099699;

    public static int color4 = 2131099700;

    public static int color5 = 2131099701;

    public static int colorAccent = 2131099702;

    public static int colorActivity = 2131099703;

    public static int colorDisable = 2131099704;

    public static int colorDivider = 2131099705;

    public static int colorDividerSecond = 2131099706;

    public static int colorFourText = 2131099707;

    public static int colorHint = 2131099708;

    public static int colorNavBarEdge = 2131099709;

    public static int colorNavigationBar = 2131099710;

    public static int colorPrimary = 2131099711;

    public static int colorPrimaryDark = 2131099712;

    public static int colorPrimaryText = 2131099713;

    public static int colorRipple = 2131099714;

    public static int colorSecondaryText = 2131099715;

    public static int colorSegment = 2131099716;

    public static int colorThirdText = 2131099717;

    public static int colorUnbind = 2131099718;

    public static int color_accent = 2131099719;

    public static int color_primary = 2131099720;

    public static int color_primary_dark = 2131099721;

    public static int color_selector_tab_button = 2131099722;

    public static int corner_color = 2131099723;

    public static int corner_color_93 = 2131099724;

    public static int dashed_color = 2131099725;

    public static int divide_color = 2131099768;

    public static int drop_down_text = 2131099769;

    public static int heightLine = 2131099774;

    public static int laser_color = 2131099777;

    public static int picker_end_select = 2131099866;

    public static int red_light = 2131099876;

    public static int result_point_color = 2131099877;

    public static int result_view = 2131099878;

    public static int ripple_color = 2131099879;

    public static int split_line = 2131099886;

    public static int statusColor = 2131099887;

    public static int text1 = 2131099896;

    public static int text2 = 2131099897;

    public static int textColorSecondary = 2131099898;

    public static int viewfinder_frame = 2131099901;

    public static int viewfinder_mask = 2131099902;
  }

  public static final class dimen {
    private dimen() {}

    public static int about_logo_height = 2131165265;

    public static int about_logo_margin_top = 2131165266;

    public static int about_logo_width = 2131165267;

    public static int activity_horizontal_margin = 2131165269;

    public static int activity_vertical_margin = 2131165270;

    public static int adapter_item_distance_image_size = 2131165271;

    public static int adapter_item_survey_height = 2131165272;

    public static int adapter_item_title_height = 2131165273;

    public static int adapter_item_title_image_size = 2131165274;

    public static int banner_height = 2131165276;

    public static int banner_pager_height = 2131165277;

    public static int card_corner_radius_normal = 2131165278;

    public static int card_corner_radius_small = 2131165279;

    public static int card_corner_radius_tiny = 2131165280;

    public static int common_button_height = 2131165285;

    public static int date_picker_select_button_height = 2131165293;

    public static int date_picker_select_button_width = 2131165294;

    public static int date_picker_title_height = 2131165295;

    public static int date_wheel_picker_width = 2131165296;

    public static int dialog_width = 2131165345;

    public static int divide_height = 2131165348;

    public static int divide_height_2 = 2131165349;

    public static int element_space_medium = 2131165350;

    public static int element_space_normal = 2131165351;

    public static int element_space_small = 2131165352;

    public static int element_space_tiny = 2131165353;

    public static int elevation_app_bar = 2131165354;

    public static int elevation_bottom_sheet = 2131165355;

    public static int elevation_card = 2131165356;

    public static int elevation_dialog = 2131165357;

    public static int elevation_float_action_btn = 2131165358;

    public static int elevation_float_action_btn_press = 2131165359;

    public static int elevation_menu = 2131165360;

    public static int elevation_nav_drawer = 2131165361;

    public static int elevation_picker = 2131165362;

    public static int elevation_popup = 2131165363;

    public static int elevation_raised_btn = 2131165364;

    public static int elevation_search_bar = 2131165365;

    public static int elevation_snack_bar = 2131165366;

    public static int elevation_sub_menu = 2131165367;

    public static int elevation_switch = 2131165368;

    public static int fab_margin = 2131165369;

    public static int filter_bar_height = 2131165373;

    public static int item_big = 2131165381;

    public static int item_draw_menu = 2131165382;

    public static int item_height_big = 2131165383;

    public static int item_height_normal = 2131165384;

    public static int item_normal = 2131165385;

    public static int item_small = 2131165386;

    public static int item_tiny = 2131165387;

    public static int item_title_bar = 2131165388;

    public static int linkage_magin = 2131165392;

    public static int linkage_magin_top = 2131165393;

    public static int linkage_width = 2131165394;

    public static int login_button_height = 2131165395;

    public static int login_edit_icon_height = 2131165396;

    public static int login_edit_icon_width = 2131165397;

    public static int login_edit_text_height = 2131165398;

    public static int login_head_icon_height = 2131165399;

    public static int login_head_icon_top = 2131165400;

    public static int login_head_icon_width = 2131165401;

    public static int login_user_name_top = 2131165402;

    public static int main_bottom_tab_height = 2131165403;

    public static int main_drawer_width = 2131165404;

    public static int main_fragment_content_padding_bottom = 2131165405;

    public static int margin_big = 2131165406;

    public static int margin_little = 2131165407;

    public static int margin_medium = 2131165408;

    public static int margin_min = 2131165409;

    public static int margin_mini = 2131165410;

    public static int margin_normal = 2131165411;

    public static int margin_small = 2131165412;

    public static int margin_super = 2131165413;

    public static int margin_tiny = 2131165414;

    public static int padding_6dp = 2131165660;

    public static int padding_little = 2131165661;

    public static int padding_medium = 2131165662;

    public static int padding_mini = 2131165663;

    public static int padding_small = 2131165664;

    public static int padding_tiny = 2131165665;

    public static int small_icon_radius = 2131165666;

    public static int space_tiny = 2131165667;

    public static int stroke_width = 2131165668;

    public static int text_size_body = 2131165685;

    public static int text_size_button = 2131165686;

    public static int text_size_caption = 2131165687;

    public static int text_size_flag = 2131165688;

    public static int text_size_headline = 2131165689;

    public static int text_size_list_view = 2131165690;

    public static int text_size_menu = 2131165691;

    public static int text_size_mini = 2131165692;

    public static int text_size_normal = 2131165693;

    public static int text_size_small_title = 2131165694;

    public static int text_size_subhead = 2131165695;

    public static int text_size_title = 2131165696;

    public static int time_bar_height = 2131165697;

    public static int time_wheel_picker_width = 2131165698;

    public static int title_bar_height = 2131165699;

    public static int wheel_picker_interval = 2131165708;
  }

  public static final class drawable {
    private drawable() {}

    public static int add_bluetooth = 2131230805;

    public static int add_blufi = 2131230806;

    public static int add_wifi = 2131230807;

    public static int background_dialog_xieyi = 2131230810;

    public static int bg_loading_dialog = 2131230811;

    public static int bg_login_button = 2131230812;

    public static int bg_ripple_rectangle = 2131230813;

    public static int blufi_config_tag = 2131230814;

    public static int blufi_config_tag_en = 2131230815;

    public static int btn_back = 2131230816;

    public static int config_task_tag = 2131230825;

    public static int exit_login_button_selector = 2131230831;

    public static int flash_off = 2131230832;

    public static int flash_on = 2131230833;

    public static int gsm_config_tag = 2131230834;

    public static int gsm_config_tag_en = 2131230835;

    public static int ic_add = 2131230836;

    public static int ic_album = 2131230837;

    public static int ic_arrow_right = 2131230838;

    public static int ic_back = 2131230839;

    public static int ic_delete = 2131230841;

    public static int ic_device = 2131230842;

    public static int ic_edit = 2131230843;

    public static int ic_edit_small = 2131230844;

    public static int ic_launcher_background = 2131230848;

    public static int ic_menu = 2131230849;

    public static int ic_password = 2131230854;

    public static int ic_phonezone = 2131230855;

    public static int ic_refresh = 2131230856;

    public static int ic_tab_home_normal = 2131230857;

    public static int ic_tab_home_select = 2131230858;

    public static int ic_tab_meter_normal = 2131230859;

    public static int ic_tab_meter_select = 2131230860;

    public static int ic_username = 2131230861;

    public static int ic_wifi = 2131230862;

    public static int ic_wifi_change = 2131230863;

    public static int image = 2131230864;

    public static int logo = 2131230865;

    public static int logo_login_thape = 2131230866;

    public static int node_active = 2131230888;

    public static int node_error = 2131230889;

    public static int node_normal = 2131230890;

    public static int node_small_active = 2131230891;

    public static int node_small_error = 2131230892;

    public static int node_small_normal = 2131230893;

    public static int number_task_tshape = 2131230906;

    public static int password_status_1 = 2131230907;

    public static int password_status_2 = 2131230908;

    public static int progress = 2131230909;

    public static int ripple_circle = 2131230910;

    public static int select_on = 2131230911;

    public static int selector_checkbox = 2131230912;

    public static int selector_tab_home = 2131230913;

    public static int selector_tab_meter = 2131230914;

    public static int shader_vertical_divider = 2131230916;

    public static int shape_bg_adddevice_item = 2131230917;

    public static int shape_bg_task_item = 2131230918;

    public static int shape_black_circular_corner = 2131230919;

    public static int shape_horizontal_divider = 2131230920;

    public static int shape_primary_circular_corner = 2131230921;

    public static int shape_stroke_circular_corner = 2131230922;

    public static int shape_task_border = 2131230923;

    public static int shape_white_circular_corner = 2131230924;

    public static int small_icon = 2131230925;

    public static int switch_ios_task_thumb = 2131230926;

    public static int switch_ios_thumb = 2131230927;

    public static int switch_ios_track_off = 2131230928;

    public static int switch_ios_track_on = 2131230929;

    public static int switch_ios_track_selector = 2131230930;

    public static int waiting_dialog_background = 2131230935;

    public static int waiting_dialog_thumb = 2131230936;

    public static int wifi0 = 2131230939;

    public static int wifi1 = 2131230940;

    public static int wifi2 = 2131230941;

    public static int wifi3 = 2131230942;

    public static int wifi4 = 2131230943;

    public static int wifi_config_tag = 2131230944;

    public static int wifi_config_tag_en = 2131230945;

    public static int wifi_off = 2131230946;
  }

  public static final class id {
    private id() {}

    public static int ConnectBton = 2131296260;

    public static int about_yihualaisi = 2131296271;

    public static int add_blufi_device = 2131296330;

    public static int add_device_exit = 2131296331;

    public static int add_device_loading = 2131296332;

    public static int add_gsm_device = 2131296333;

    public static int add_wifi_device = 2131296334;

    public static int auto_focus = 2131296351;

    public static int blufi_config_tag = 2131296358;

    public static int blufi_config_view = 2131296359;

    public static int btn_album = 2131296365;

    public static int btn_back = 2131296366;

    public static int btn_flash = 2131296367;

    public static int btn_input_gsmID = 2131296368;

    public static int button_cancel = 2131296370;

    public static int button_complete_add = 2131296371;

    public static int button_confirm = 2131296372;

    public static int button_confirm_change = 2131296373;

    public static int button_confirm_delete = 2131296374;

    public static int button_confirm_modify = 2131296375;

    public static int button_login = 2131296376;

    public static int button_logout = 2131296377;

    public static int button_next_step = 2131296378;

    public static int button_register = 2131296379;

    public static int button_remove_user = 2131296380;

    public static int button_save = 2131296381;

    public static int button_search = 2131296382;

    public static int button_search_direct = 2131296383;

    public static int button_setting = 2131296384;

    public static int checkbox_login_auto_login = 2131296397;

    public static int checkbox_read_user_privacy = 2131296398;

    public static int config_device_id = 2131296413;

    public static int config_device_name = 2131296414;

    public static int config_device_relayer = 2131296415;

    public static int config_device_task = 2131296416;

    public static int config_device_timezone = 2131296417;

    public static int config_device_type = 2131296418;

    public static int config_device_version = 2131296419;

    public static int config_task_interval = 2131296420;

    public static int connectnotice = 2131296422;

    public static int curt_edit_wifi_name = 2131296433;

    public static int curt_text_wifi_setting = 2131296434;

    public static int day = 2131296439;

    public static int day_pv = 2131296440;

    public static int decode = 2131296443;

    public static int decode_failed = 2131296444;

    public static int decode_succeeded = 2131296445;

    public static int delete_guester_password_user = 2131296448;

    public static int device_config_start = 2131296456;

    public static int device_feed_count = 2131296457;

    public static int device_feed_record = 2131296458;

    public static int device_feed_start = 2131296459;

    public static int device_feed_stop = 2131296460;

    public static int device_image_wifi = 2131296461;

    public static int dir_feed_food_bton = 2131296464;

    public static int dir_feed_stop_bton = 2131296465;

    public static int divider_tab = 2131296472;

    public static int editText_search = 2131296486;

    public static int edit_account = 2131296487;

    public static int edit_confirm_password = 2131296488;

    public static int edit_content = 2131296489;

    public static int edit_device_feed = 2131296490;

    public static int edit_device_id = 2131296491;

    public static int edit_device_name = 2131296492;

    public static int edit_device_timezone = 2131296493;

    public static int edit_device_zone_img = 2131296494;

    public static int edit_name = 2131296495;

    public static int edit_new_nick = 2131296496;

    public static int edit_new_password = 2131296497;

    public static int edit_nick_name = 2131296498;

    public static int edit_old_nick = 2131296499;

    public static int edit_old_password = 2131296500;

    public static int edit_password = 2131296501;

    public static int edit_password_zone = 2131296502;

    public static int edit_register_zone = 2131296504;

    public static int edit_select_image = 2131296505;

    public static int edit_text_device_ID_img = 2131296506;

    public static int edit_text_device_name_img = 2131296507;

    public static int edit_text_password = 2131296508;

    public static int edit_text_type = 2131296509;

    public static int edit_text_user_name = 2131296510;

    public static int edit_text_user_zone = 2131296511;

    public static int edit_text_zone_code = 2131296512;

    public static int edit_text_zone_name = 2131296513;

    public static int edit_user_device_Name = 2131296514;

    public static int edit_user_device_id = 2131296515;

    public static int edit_user_device_zone = 2131296516;

    public static int edit_verify_code = 2131296517;

    public static int edit_wifi_name = 2131296518;

    public static int edit_wifi_password = 2131296519;

    public static int encode_failed = 2131296521;

    public static int encode_succeeded = 2131296522;

    public static int faile_match_message_content = 2131296532;

    public static int feedback_user = 2131296533;

    public static int gsm_config_tag = 2131296553;

    public static int hint_desc_tv = 2131296557;

    public static int hint_tv = 2131296558;

    public static int hour_pv = 2131296563;

    public static int hour_text = 2131296564;

    public static int image_back = 2131296571;

    public static int image_delete = 2131296572;

    public static int image_device_wifi_icon = 2131296573;

    public static int image_menu = 2131296574;

    public static int image_right_action = 2131296575;

    public static int image_right_refresh = 2131296576;

    public static int image_view_icon = 2131296577;

    public static int image_view_wait_anim = 2131296578;

    public static int include = 2131296580;

    public static int iv_loading = 2131296592;

    public static int launch_product_query = 2131296596;

    public static int layout_content = 2131296598;

    public static int layout_main_drawer_layout = 2131296599;

    public static int layout_main_drawer_menu = 2131296600;

    public static int layout_message_content = 2131296601;

    public static int layout_repeat_count = 2131296602;

    public static int layout_search = 2131296603;

    public static int linearLayout_no_task = 2131296610;

    public static int linearLayout_task = 2131296611;

    public static int listView = 2131296613;

    public static int listViewLayout = 2131296614;

    public static int list_view_draw = 2131296616;

    public static int ll_btn_bottom = 2131296617;

    public static int lock_9_view = 2131296618;

    public static int minute_pv = 2131296645;

    public static int minute_text = 2131296646;

    public static int month = 2131296647;

    public static int month_pv = 2131296653;

    public static int offline_operate = 2131296697;

    public static int peidui_faile = 2131296713;

    public static int peidui_faile_msg = 2131296714;

    public static int pick = 2131296716;

    public static int pipei_device_user = 2131296718;

    public static int progress = 2131296721;

    public static int progressBar = 2131296722;

    public static int quit = 2131296725;

    public static int radio_compat_ap_mode = 2131296727;

    public static int radio_group_tab = 2131296728;

    public static int radio_item = 2131296729;

    public static int radio_message_group_tab = 2131296730;

    public static int radio_smart_touch = 2131296731;

    public static int radio_tab_device_manage = 2131296732;

    public static int radio_tab_fish = 2131296733;

    public static int radio_tab_operate = 2131296734;

    public static int radio_tab_operation_log = 2131296735;

    public static int radio_tab_setting = 2131296736;

    public static int radio_tab_task = 2131296737;

    public static int radio_tab_task_fixed = 2131296738;

    public static int radio_tab_task_manage = 2131296739;

    public static int radio_task_tab = 2131296740;

    public static int recycler_choose_repeat = 2131296743;

    public static int recycler_config_log = 2131296744;

    public static int recycler_device = 2131296745;

    public static int recycler_device_manage = 2131296746;

    public static int recycler_operation_log = 2131296747;

    public static int recycler_task_manage = 2131296748;

    public static int restart_preview = 2131296749;

    public static int return_scan_result = 2131296750;

    public static int scan_local = 2131296762;

    public static int scanner_view = 2131296763;

    public static int search_book_contents_failed = 2131296772;

    public static int search_book_contents_succeeded = 2131296773;

    public static int search_result_msg = 2131296780;

    public static int select_language_user = 2131296784;

    public static int set_guester_password_user = 2131296787;

    public static int suer_about_layout = 2131296828;

    public static int suer_config_layout = 2131296829;

    public static int suer_question_layout = 2131296830;

    public static int suer_version_layout = 2131296831;

    public static int switch1 = 2131296833;

    public static int task_index = 2131296848;

    public static int task_index_2 = 2131296849;

    public static int text_about_content = 2131296861;

    public static int text_active_count = 2131296862;

    public static int text_app_name = 2131296863;

    public static int text_button_up = 2131296864;

    public static int text_click_default_count_tag = 2131296865;

    public static int text_device_feedcount = 2131296866;

    public static int text_device_name = 2131296867;

    public static int text_device_nickname_tag = 2131296868;

    public static int text_directory = 2131296869;

    public static int text_feed = 2131296870;

    public static int text_feed_count = 2131296871;

    public static int text_feed_day = 2131296872;

    public static int text_forgot_password = 2131296873;

    public static int text_name = 2131296877;

    public static int text_new_nick_tag = 2131296878;

    public static int text_old_nick_tag = 2131296879;

    public static int text_operation = 2131296880;

    public static int text_operation_tag = 2131296881;

    public static int text_pass_simple = 2131296882;

    public static int text_record_view = 2131296883;

    public static int text_register = 2131296884;

    public static int text_repeat_count_tag = 2131296885;

    public static int text_repeat_count_value = 2131296886;

    public static int text_repeat_name = 2131296887;

    public static int text_task_time = 2131296888;

    public static int text_time = 2131296889;

    public static int text_time_tag = 2131296890;

    public static int text_title = 2131296891;

    public static int text_user = 2131296892;

    public static int text_user_tag = 2131296893;

    public static int text_verify_code = 2131296894;

    public static int text_view_exit_login = 2131296895;

    public static int text_view_name = 2131296896;

    public static int text_view_user_name = 2131296897;

    public static int text_view_version_name = 2131296898;

    public static int text_wifi_name_tag = 2131296899;

    public static int text_wifi_password_tag = 2131296900;

    public static int text_wifi_select = 2131296901;

    public static int text_wifi_setting = 2131296902;

    public static int text_wifi_ssid = 2131296903;

    public static int text_wifi_ssid_tag = 2131296904;

    public static int toolbar = 2131296916;

    public static int tv_cancle = 2131296928;

    public static int tv_content = 2131296929;

    public static int tv_goto_agree = 2131296930;

    public static int tv_loading = 2131296931;

    public static int tv_not_agree_again = 2131296932;

    public static int tv_ok = 2131296933;

    public static int tv_title = 2131296934;

    public static int tv_yinsi = 2131296935;

    public static int txt_title = 2131296936;

    public static int update_guester_password_user = 2131296941;

    public static int user_phone_edit = 2131296943;

    public static int user_privaty = 2131296944;

    public static int user_procotol_title = 2131296945;

    public static int verify = 2131296946;

    public static int viewfinder_content = 2131296953;

    public static int webView = 2131296956;

    public static int wheel_feedcount = 2131296958;

    public static int wheel_hour = 2131296959;

    public static int wheel_minute = 2131296960;

    public static int wheel_second = 2131296961;

    public static int wheel_spearte = 2131296962;

    public static int wheel_view_wv = 2131296963;

    public static int wifi_config_tag = 2131296964;

    public static int wifi_name = 2131296965;

    public static int wifi_search_table = 2131296966;

    public static int year = 2131296974;

    public static int year_pv = 2131296975;

    public static int zone_text_value = 2131296977;
  }

  public static final class integer {
    private integer() {}

    public static int drawer_about = 2131361800;

    public static int drawer_check_upgrade = 2131361801;

    public static int drawer_common_question = 2131361802;

    public static int drawer_modify_nick_name = 2131361803;

    public static int drawer_modify_password = 2131361804;

    public static int drawer_switch_language = 2131361805;

    public static int press_again_to_exit_duration = 2131361824;

    public static int start_activity_residence_time = 2131361827;
  }

  public static final class layout {
    private layout() {}

    public static int active_select_time_zone = 2131492892;

    public static int activity_about = 2131492893;

    public static int activity_aboutyihualaisi = 2131492894;

    public static int activity_blufi_config_record_active2 = 2131492895;

    public static int activity_blufi_device_add_active = 2131492896;

    public static int activity_check_password = 2131492897;

    public static int activity_choose_repeat = 2131492898;

    public static int activity_common_add_device_active = 2131492899;

    public static int activity_control_relayer = 2131492900;

    public static int activity_delete_password = 2131492901;

    public static int activity_device_add = 2131492902;

    public static int activity_device_change_dev_type = 2131492903;

    public static int activity_device_change_name = 2131492904;

    public static int activity_device_change_time_zone = 2131492905;

    public static int activity_device_config = 2131492906;

    public static int activity_device_detail = 2131492907;

    public static int activity_device_group = 2131492908;

    public static int activity_device_group_add = 2131492909;

    public static int activity_device_group_manager = 2131492910;

    public static int activity_dir_edit_task = 2131492911;

    public static int activity_dir_task_mag = 2131492912;

    public static int activity_direct_add_device = 2131492913;

    public static int activity_directory_device = 2131492914;

    public static int activity_faq = 2131492915;

    public static int activity_forgot_password = 2131492916;

    public static int activity_gsm_add_dev_active = 2131492917;

    public static int activity_login = 2131492918;

    public static int activity_main = 2131492919;

    public static int activity_modify_nick_name = 2131492920;

    public static int activity_modify_password = 2131492921;

    public static int activity_operate_record = 2131492922;

    public static int activity_register = 2131492923;

    public static int activity_scanner = 2131492924;

    public static int activity_select_task_type_active = 2131492925;

    public static int activity_select_wifi = 2131492926;

    public static int activity_select_zone = 2131492927;

    public static int activity_select_zone_layout = 2131492928;

    public static int activity_set_task_interval = 2131492929;

    public static int activity_setting = 2131492930;

    public static int activity_setting_password = 2131492931;

    public static int activity_switch_language = 2131492932;

    public static int activity_task_add = 2131492933;

    public static int activity_task_group_manager_active = 2131492934;

    public static int activity_test = 2131492935;

    public static int activity_update_password = 2131492936;

    public static int activity_user_config_active = 2131492937;

    public static int activity_webview = 2131492938;

    public static int back_title_bar = 2131492939;

    public static int blufi_message_item = 2131492940;

    public static int custom_date_picker = 2131492941;

    public static int dialog_first_xieyi_view = 2131492958;

    public static int dialog_fragment_verify = 2131492959;

    public static int dialog_loading = 2131492960;

    public static int dialog_not_agree_style = 2131492961;

    public static int dialog_waitting = 2131492962;

    public static int dialog_xieyi_yinsi_style = 2131492963;

    public static int fragment_device_manage = 2131492964;

    public static int fragment_dir_fixed_task = 2131492965;

    public static int fragment_dir_free_task = 2131492966;

    public static int fragment_fixed_task = 2131492967;

    public static int fragment_operation_log = 2131492968;

    public static int fragment_setting = 2131492969;

    public static int fragment_step1 = 2131492970;

    public static int fragment_step2 = 2131492971;

    public static int fragment_step3 = 2131492972;

    public static int fragment_step4 = 2131492973;

    public static int fragment_task_manage = 2131492974;

    public static int fragment_user_manage = 2131492975;

    public static int item_choose_repeat = 2131492976;

    public static int item_device = 2131492977;

    public static int item_device_manage = 2131492978;

    public static int item_drawer_menu_with_icon = 2131492979;

    public static int item_free_task_manage = 2131492980;

    public static int item_operation_log = 2131492981;

    public static int item_select_zone = 2131492982;

    public static int item_switch_language = 2131492983;

    public static int item_task_manage = 2131492984;

    public static int item_task_type_repeat = 2131492985;

    public static int layout_drawer_menu = 2131492987;

    public static int layout_main_bottom_tab = 2131492988;

    public static int layout_task_bottom_tab = 2131492989;

    public static int toolbar_scanner = 2131493067;

    public static int wheel_view = 2131493068;
  }

  public static final class menu {
    private menu() {}

    public static int scanner_menu = 2131558402;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_dialog_loading = 2131623936;

    public static int ic_launcher = 2131623937;

    public static int ic_launcher_round = 2131623938;
  }

  public static final class raw {
    private raw() {}

    public static int beep = 2131755008;
  }

  public static final class string {
    private string() {}

    public static int APP_Manual_Feeding = 2131820544;

    public static int APP_Manual_Stop_Feed = 2131820545;

    public static int Bton_look_xie_yi = 2131820546;

    public static int Bton_not_agree_again = 2131820547;

    public static int Delete_User_Message = 2131820548;

    public static int Device_Free_Feed_Tag = 2131820549;

    public static int Device_Off_Operate_falie = 2131820550;

    public static int Device_Regular_feeding_Tag = 2131820551;

    public static int Device_change_bucket = 2131820552;

    public static int Device_close_bucket = 2131820553;

    public static int Device_cyclic_feeding = 2131820554;

    public static int Device_executing_APP_feeding = 2131820555;

    public static int Device_executing_APP_stop_feeding = 2131820556;

    public static int Device_key_feeding = 2131820557;

    public static int Device_key_stop_feeding = 2131820558;

    public static int Device_offline_modify_faile = 2131820559;

    public static int Device_type_not_change = 2131820560;

    public static int Expand_Client_Close = 2131820561;

    public static int Expand_Client_Open = 2131820562;

    public static int Expand_Client_Send = 2131820563;

    public static int Expand_Func_Notice = 2131820564;

    public static int Expand_Func_Time = 2131820565;

    public static int Expand_Func_Title = 2131820566;

    public static int Expand_ON_OFF = 2131820567;

    public static int Expand_Send_faile = 2131820568;

    public static int Expand_Send_success = 2131820569;

    public static int Expand_Sending = 2131820570;

    public static int Expand_Server_Close = 2131820571;

    public static int Expand_Server_Open = 2131820572;

    public static int Expand_Support_Notice = 2131820573;

    public static int Expand_comfirm = 2131820574;

    public static int Expand_function = 2131820575;

    public static int FAILE_5G_MESSAGE = 2131820576;

    public static int Goto_Title = 2131820577;

    public static int Input_Device_ID = 2131820578;

    public static int Only_24G_Content = 2131820579;

    public static int Only_24G_MESSAGE = 2131820580;

    public static int Only_24G_Title = 2131820581;

    public static int Open_Album_Error = 2131820582;

    public static int Open_Blue_Error = 2131820583;

    public static int Open_Local_Error = 2131820584;

    public static int Open_Local_blue_Error = 2131820585;

    public static int Open_Scan_Error = 2131820586;

    public static int Open_not_agree = 2131820587;

    public static int Open_soft_notice = 2131820588;

    public static int Open_soft_notice_content = 2131820589;

    public static int Scan_Device_Notice = 2131820590;

    public static int Select_5G_MESSAGE = 2131820591;

    public static int Setting_Title = 2131820592;

    public static int Task_time_second_text = 2131820593;

    public static int Unknow_task_type = 2131820594;

    public static int Week_five = 2131820595;

    public static int Week_four = 2131820596;

    public static int Week_one = 2131820597;

    public static int Week_senve = 2131820598;

    public static int Week_six = 2131820599;

    public static int Week_three = 2131820600;

    public static int Week_two = 2131820601;

    public static int about = 2131820629;

    public static int about_AENIC = 2131820630;

    public static int about_content = 2131820631;

    public static int account = 2131820632;

    public static int action_sign_in = 2131820633;

    public static int action_sign_in_short = 2131820634;

    public static int add_dev_faile = 2131820635;

    public static int add_dev_success = 2131820636;

    public static int add_device = 2131820637;

    public static int add_device_exit = 2131820638;

    public static int add_group = 2131820639;

    public static int add_new_group = 2131820640;

    public static int add_task_faile_error_param = 2131820641;

    public static int add_task_faile_unlogged = 2131820642;

    public static int add_task_record = 2131820643;

    public static int add_task_success = 2131820644;

    public static int adding_dev = 2131820645;

    public static int address = 2131820646;

    public static int already_latest_version = 2131820647;

    public static int app_name = 2131820649;

    public static int auto_login = 2131820651;

    public static int batch_feed = 2131820652;

    public static int bing_dev_faile = 2131820653;

    public static int bing_device_by_app = 2131820654;

    public static int blufi_device_content = 2131820655;

    public static int blufi_device_notice = 2131820656;

    public static int blufi_device_title = 2131820657;

    public static int blufi_search_faile = 2131820658;

    public static int blufi_search_stop = 2131820659;

    public static int blufi_search_success = 2131820660;

    public static int bton_bluewifi_shuoming = 2131820663;

    public static int bton_delete_title = 2131820664;

    public static int bton_feed_text = 2131820665;

    public static int bton_fiex_feed_time = 2131820666;

    public static int bton_free_feed_time = 2131820667;

    public static int bton_stop_text = 2131820668;

    public static int button_cancel = 2131820669;

    public static int button_cancel_title = 2131820670;

    public static int button_comfirm_title = 2131820671;

    public static int button_confirm = 2131820672;

    public static int cancel = 2131820673;

    public static int change_dev_faile = 2131820674;

    public static int change_dev_success = 2131820675;

    public static int change_faile_error_user = 2131820676;

    public static int change_guester_success = 2131820677;

    public static int change_nick_faile = 2131820678;

    public static int change_nick_success = 2131820679;

    public static int change_password_faile_unconnected = 2131820680;

    public static int change_password_success = 2131820681;

    public static int change_wifi_network = 2131820682;

    public static int change_zone_faile = 2131820683;

    public static int change_zone_success = 2131820684;

    public static int changing_dev = 2131820685;

    public static int changing_user_nick = 2131820686;

    public static int changing_zone = 2131820687;

    public static int check_upgrade = 2131820691;

    public static int click_default_count = 2131820694;

    public static int common_question = 2131820699;

    public static int compat_ap_mode = 2131820700;

    public static int complete_add = 2131820701;

    public static int confirm_bton = 2131820702;

    public static int confirm_change = 2131820703;

    public static int confirm_modify = 2131820704;

    public static int confirm_password = 2131820705;

    public static int connect_close_try_again = 2131820706;

    public static int connect_device_bton = 2131820707;

    public static int connect_device_notice = 2131820708;

    public static int connecting_device = 2131820709;

    public static int connecting_device_faile = 2131820710;

    public static int country_1 = 2131820711;

    public static int country_10 = 2131820712;

    public static int country_100 = 2131820713;

    public static int country_101 = 2131820714;

    public static int country_102 = 2131820715;

    public static int country_103 = 2131820716;

    public static int country_104 = 2131820717;

    public static int country_105 = 2131820718;

    public static int country_106 = 2131820719;

    public static int country_107 = 2131820720;

    public static int country_108 = 2131820721;

    public static int country_109 = 2131820722;

    public static int country_11 = 2131820723;

    public static int country_110 = 2131820724;

    public static int country_111 = 2131820725;

    public static int country_112 = 2131820726;

    public static int country_113 = 2131820727;

    public static int country_114 = 2131820728;

    public static int country_115 = 2131820729;

    public static int country_116 = 2131820730;

    public static int country_117 = 2131820731;

    public static int country_118 = 2131820732;

    public static int country_119 = 2131820733;

    public static int country_12 = 2131820734;

    public static int country_120 = 2131820735;

    public static int country_121 = 2131820736;

    public static int country_122 = 2131820737;

    public static int country_123 = 2131820738;

    public static int country_124 = 2131820739;

    public static int country_125 = 2131820740;

    public static int country_126 = 2131820741;

    public static int country_127 = 2131820742;

    public static int country_128 = 2131820743;

    public static int country_129 = 2131820744;

    public static int country_13 = 2131820745;

    public static int country_130 = 2131820746;

    public static int country_131 = 2131820747;

    public static int country_132 = 2131820748;

    public static int country_133 = 2131820749;

    public static int country_134 = 2131820750;

    public static int country_135 = 2131820751;

    public static int country_136 = 2131820752;

    public static int country_137 = 2131820753;

    public static int country_138 = 2131820754;

    public static int country_139 = 2131820755;

    public static int country_14 = 2131820756;

    public static int country_140 = 2131820757;

    public static int country_141 = 2131820758;

    public static int country_142 = 2131820759;

    public static int country_143 = 2131820760;

    public static int country_144 = 2131820761;

    public static int country_145 = 2131820762;

    public static int country_146 = 2131820763;

    public static int country_147 = 2131820764;

    public static int country_148 = 2131820765;

    public static int country_149 = 2131820766;

    public static int country_15 = 2131820767;

    public static int country_150 = 2131820768;

    public static int country_151 = 2131820769;

    public static int country_152 = 2131820770;

    public static int country_153 = 2131820771;

    public static int country_154 = 2131820772;

    public static int country_155 = 2131820773;

    public static int country_156 = 2131820774;

    public static int country_157 = 2131820775;

    public static int country_158 = 2131820776;

    public static int country_159 = 2131820777;

    public static int country_16 = 2131820778;

    public static int country_160 = 2131820779;

    public static int country_161 = 2131820780;

    public static int country_162 = 2131820781;

    public static int country_163 = 2131820782;

    public static int country_164 = 2131820783;

    public static int country_165 = 2131820784;

    public static int country_166 = 2131820785;

    public static int country_167 = 2131820786;

    public static int country_168 = 2131820787;

    public static int country_169 = 2131820788;

    public static int country_17 = 2131820789;

    public static int country_170 = 2131820790;

    public static int country_171 = 2131820791;

    public static int country_172 = 2131820792;

    public static int country_173 = 2131820793;

    public static int country_174 = 2131820794;

    public static int country_175 = 2131820795;

    public static int country_176 = 2131820796;

    public static int country_177 = 2131820797;

    public static int country_178 = 2131820798;

    public static int country_179 = 2131820799;

    public static int country_18 = 2131820800;

    public static int country_180 = 2131820801;

    public static int country_181 = 2131820802;

    public static int country_182 = 2131820803;

    public static int country_183 = 2131820804;

    public static int country_184 = 2131820805;

    public static int country_185 = 2131820806;

    public static int country_186 = 2131820807;

    public static int country_187 = 2131820808;

    public static int country_188 = 2131820809;

    public static int country_189 = 2131820810;

    public static int country_19 = 2131820811;

    public static int country_190 = 2131820812;

    public static int country_191 = 2131820813;

    public static int country_192 = 2131820814;

    public static int country_193 = 2131820815;

    public static int country_194 = 2131820816;

    public static int country_195 = 2131820817;

    public static int country_196 = 2131820818;

    public static int country_197 = 2131820819;

    public static int country_198 = 2131820820;

    public static int country_199 = 2131820821;

    public static int country_2 = 2131820822;

    public static int country_20 = 2131820823;

    public static int country_200 = 2131820824;

    public static int country_201 = 2131820825;

    public static int country_202 = 2131820826;

    public static int country_203 = 2131820827;

    public static int country_204 = 2131820828;

    public static int country_205 = 2131820829;

    public static int country_206 = 2131820830;

    public static int country_207 = 2131820831;

    public static int country_208 = 2131820832;

    public static int country_209 = 2131820833;

    public static int country_21 = 2131820834;

    public static int country_210 = 2131820835;

    public static int country_211 = 2131820836;

    public static int country_212 = 2131820837;

    public static int country_213 = 2131820838;

    public static int country_214 = 2131820839;

    public static int country_215 = 2131820840;

    public static int country_216 = 2131820841;

    public static int country_217 = 2131820842;

    public static int country_218 = 2131820843;

    public static int country_219 = 2131820844;

    public static int country_22 = 2131820845;

    public static int country_220 = 2131820846;

    public static int country_221 = 2131820847;

    public static int country_222 = 2131820848;

    public static int country_223 = 2131820849;

    public static int country_224 = 2131820850;

    public static int country_225 = 2131820851;

    public static int country_226 = 2131820852;

    public static int country_227 = 2131820853;

    public static int country_228 = 2131820854;

    public static int country_23 = 2131820855;

    public static int country_24 = 2131820856;

    public static int country_25 = 2131820857;

    public static int country_26 = 2131820858;

    public static int country_27 = 2131820859;

    public static int country_28 = 2131820860;

    public static int country_29 = 2131820861;

    public static int country_3 = 2131820862;

    public static int country_30 = 2131820863;

    public static int country_31 = 2131820864;

    public static int country_32 = 2131820865;

    public static int country_33 = 2131820866;

    public static int country_34 = 2131820867;

    public static int country_35 = 2131820868;

    public static int country_36 = 2131820869;

    public static int country_37 = 2131820870;

    public static int country_38 = 2131820871;

    public static int country_39 = 2131820872;

    public static int country_4 = 2131820873;

    public static int country_40 = 2131820874;

    public static int country_41 = 2131820875;

    public static int country_42 = 2131820876;

    public static int country_43 = 2131820877;

    public static int country_44 = 2131820878;

    public static int country_45 = 2131820879;

    public static int country_46 = 2131820880;

    public static int country_47 = 2131820881;

    public static int country_48 = 2131820882;

    public static int country_49 = 2131820883;

    public static int country_5 = 2131820884;

    public static int country_50 = 2131820885;

    public static int country_51 = 2131820886;

    public static int country_52 = 2131820887;

    public static int country_53 = 2131820888;

    public static int country_54 = 2131820889;

    public static int country_55 = 2131820890;

    public static int country_56 = 2131820891;

    public static int country_57 = 2131820892;

    public static int country_58 = 2131820893;

    public static int country_59 = 2131820894;

    public static int country_6 = 2131820895;

    public static int country_60 = 2131820896;

    public static int country_61 = 2131820897;

    public static int country_62 = 2131820898;

    public static int country_63 = 2131820899;

    public static int country_64 = 2131820900;

    public static int country_65 = 2131820901;

    public static int country_66 = 2131820902;

    public static int country_67 = 2131820903;

    public static int country_68 = 2131820904;

    public static int country_69 = 2131820905;

    public static int country_7 = 2131820906;

    public static int country_70 = 2131820907;

    public static int country_71 = 2131820908;

    public static int country_72 = 2131820909;

    public static int country_73 = 2131820910;

    public static int country_74 = 2131820911;

    public static int country_75 = 2131820912;

    public static int country_76 = 2131820913;

    public static int country_77 = 2131820914;

    public static int country_78 = 2131820915;

    public static int country_79 = 2131820916;

    public static int country_8 = 2131820917;

    public static int country_80 = 2131820918;

    public static int country_81 = 2131820919;

    public static int country_82 = 2131820920;

    public static int country_83 = 2131820921;

    public static int country_84 = 2131820922;

    public static int country_85 = 2131820923;

    public static int country_86 = 2131820924;

    public static int country_87 = 2131820925;

    public static int country_88 = 2131820926;

    public static int country_89 = 2131820927;

    public static int country_9 = 2131820928;

    public static int country_90 = 2131820929;

    public static int country_91 = 2131820930;

    public static int country_92 = 2131820931;

    public static int country_93 = 2131820932;

    public static int country_94 = 2131820933;

    public static int country_95 = 2131820934;

    public static int country_96 = 2131820935;

    public static int country_97 = 2131820936;

    public static int country_98 = 2131820937;

    public static int country_99 = 2131820938;

    public static int curent_version = 2131820939;

    public static int current_date = 2131820940;

    public static int current_time = 2131820941;

    public static int curt_device_wifi = 2131820942;

    public static int curt_wifi_select_notice = 2131820943;

    public static int day = 2131820945;

    public static int dear_user = 2131820946;

    public static int delete_account_faile = 2131820947;

    public static int delete_bing_device_by_app = 2131820948;

    public static int delete_dev_faile = 2131820949;

    public static int delete_dev_notice = 2131820950;

    public static int delete_dev_success = 2131820951;

    public static int delete_device = 2131820952;

    public static int delete_device_record = 2131820953;

    public static int delete_gesture_password_faile = 2131820954;

    public static int delete_gesture_password_success = 2131820955;

    public static int delete_getsure_password_iuput_passowrd = 2131820956;

    public static int delete_guster_password = 2131820957;

    public static int delete_task_bton = 2131820958;

    public static int delete_task_faile = 2131820959;

    public static int delete_task_success = 2131820960;

    public static int delete_user_account = 2131820961;

    public static int deleteing_dev = 2131820962;

    public static int deleting_account = 2131820963;

    public static int deleting_task_now = 2131820964;

    public static int dev_ID_enpty = 2131820965;

    public static int dev_name_enpty = 2131820966;

    public static int dev_offline_status = 2131820967;

    public static int dev_title = 2131820968;

    public static int device_add_com_notice = 2131820969;

    public static int device_add_faile_wifi = 2131820970;

    public static int device_id_text = 2131820971;

    public static int device_manage = 2131820972;

    public static int device_modify_faile = 2131820973;

    public static int device_name = 2131820974;

    public static int device_name_text = 2131820975;

    public static int device_nickname = 2131820976;

    public static int device_timeZone = 2131820977;

    public static int device_type = 2131820978;

    public static int dialog_content_string = 2131820979;

    public static int dialog_title_string = 2131820980;

    public static int dialog_xiangce_string = 2131820981;

    public static int direct_add_device = 2131820982;

    public static int directry_login = 2131820983;

    public static int edit_free_task_faile = 2131820984;

    public static int email = 2131820985;

    public static int empty_password_search = 2131820986;

    public static int enable_task_bton = 2131820987;

    public static int enable_text = 2131820988;

    public static int error_field_required = 2131820989;

    public static int error_incorrect_password = 2131820991;

    public static int error_invalid_email = 2131820992;

    public static int error_invalid_password = 2131820993;

    public static int every_day = 2131820994;

    public static int every_fri = 2131820995;

    public static int every_fri_simple = 2131820996;

    public static int every_mon = 2131820997;

    public static int every_mon_simple = 2131820998;

    public static int every_sat = 2131820999;

    public static int every_sat_simple = 2131821000;

    public static int every_sun = 2131821001;

    public static int every_sun_simple = 2131821002;

    public static int every_thur = 2131821003;

    public static int every_thur_simple = 2131821004;

    public static int every_tues = 2131821005;

    public static int every_tues_simple = 2131821006;

    public static int every_wed = 2131821007;

    public static int every_wed_simple = 2131821008;

    public static int exit_login = 2131821009;

    public static int faceback_question = 2131821013;

    public static int faile_direct_config = 2131821014;

    public static int feed = 2131821015;

    public static int feed_count_error = 2131821016;

    public static int feed_count_text = 2131821017;

    public static int feed_count_text_1 = 2131821018;

    public static int feed_food_count_text = 2131821019;

    public static int feed_food_text = 2131821020;

    public static int feed_number = 2131821021;

    public static int feed_send_faile = 2131821022;

    public static int feed_send_faile_offline = 2131821023;

    public static int feed_send_param_error = 2131821024;

    public static int feed_send_success = 2131821025;

    public static int feed_time_text = 2131821026;

    public static int first_direct_config = 2131821027;

    public static int first_direct_notice = 2131821028;

    public static int fix_task_record = 2131821029;

    public static int forgot_password = 2131821030;

    public static int format_feed_count = 2131821031;

    public static int free_task_record = 2131821032;

    public static int gesture_pasword_error_try = 2131821033;

    public static int getcode_faile_error_param = 2131821034;

    public static int getcode_faile_text = 2131821035;

    public static int getcode_faile_unconnected = 2131821036;

    public static int group_name = 2131821037;

    public static int gsm_device_notice = 2131821038;

    public static int gsm_device_title = 2131821039;

    public static int hello_blank_fragment = 2131821040;

    public static int help_bluefi_dev = 2131821041;

    public static int hour = 2131821043;

    public static int how_macdh_device = 2131821044;

    public static int how_match_dev = 2131821045;

    public static int input_dev_name = 2131821047;

    public static int input_guester_passwird_again = 2131821048;

    public static int input_guster_password = 2131821049;

    public static int input_new_password = 2131821050;

    public static int input_new_password_again = 2131821051;

    public static int input_open_password = 2131821052;

    public static int input_origin_password = 2131821053;

    public static int input_user_password = 2131821054;

    public static int input_wifi_name = 2131821055;

    public static int input_wifi_password = 2131821056;

    public static int interval_config_bton = 2131821057;

    public static int interval_config_limit = 2131821058;

    public static int interval_config_title = 2131821059;

    public static int interval_setting_content = 2131821060;

    public static int interval_setting_success = 2131821061;

    public static int interval_setting_text = 2131821062;

    public static int interval_setting_title = 2131821063;

    public static int jump_Expand_function = 2131821065;

    public static int lable_user_private = 2131821066;

    public static int language_english = 2131821067;

    public static int language_simple_chinese = 2131821068;

    public static int language_tradition_chinese = 2131821069;

    public static int last_version = 2131821070;

    public static int link_more_four_points = 2131821071;

    public static int loading = 2131821072;

    public static int loading_data = 2131821073;

    public static int loading_fiale_offline = 2131821074;

    public static int loading_network_data = 2131821075;

    public static int login = 2131821076;

    public static int login_faile_status = 2131821077;

    public static int loging_now = 2131821078;

    public static int macth_faile_try = 2131821079;

    public static int mask_device_wifi = 2131821080;

    public static int message_send_faile_vercode = 2131821101;

    public static int message_send_vercode = 2131821102;

    public static int minute = 2131821103;

    public static int modify_nick_name = 2131821104;

    public static int modify_password = 2131821105;

    public static int month = 2131821106;

    public static int move_image_title = 2131821107;

    public static int move_image_valid = 2131821108;

    public static int msg_error_input_name = 2131821109;

    public static int msg_error_input_password = 2131821110;

    public static int msg_error_user_private = 2131821111;

    public static int my_device_group = 2131821147;

    public static int my_devices = 2131821148;

    public static int name = 2131821149;

    public static int naming_device = 2131821150;

    public static int net_device_config = 2131821151;

    public static int net_jump_evnice = 2131821152;

    public static int net_jump_public = 2131821153;

    public static int new_nick_name = 2131821154;

    public static int new_password = 2131821155;

    public static int next_step = 2131821156;

    public static int nick_name = 2131821157;

    public static int no_record_text = 2131821158;

    public static int not_same_input_password = 2131821159;

    public static int notice_button_faile = 2131821160;

    public static int notice_patch_faile = 2131821161;

    public static int obtain_verification_code = 2131821162;

    public static int off_connect_device = 2131821163;

    public static int old_nick_name = 2131821164;

    public static int old_password = 2131821165;

    public static int only_one = 2131821166;

    public static int opearting_notice = 2131821167;

    public static int open_blue_service = 2131821168;

    public static int open_cocal_service = 2131821169;

    public static int open_light_faile = 2131821170;

    public static int open_location_notice = 2131821171;

    public static int operation = 2131821172;

    public static int operation_log = 2131821173;

    public static int origin_password_check_faile = 2131821174;

    public static int password = 2131821175;

    public static int password_not_equal = 2131821176;

    public static int permission_blue_explain = 2131821182;

    public static int permission_blue_title = 2131821183;

    public static int permission_explain = 2131821184;

    public static int permission_local_blue_explain = 2131821185;

    public static int permission_rationale = 2131821186;

    public static int permission_title = 2131821187;

    public static int phone_number = 2131821188;

    public static int please_input_account = 2131821189;

    public static int please_input_address = 2131821190;

    public static int please_input_confirm_password = 2131821191;

    public static int please_input_email = 2131821192;

    public static int please_input_new_nick_name = 2131821193;

    public static int please_input_password = 2131821194;

    public static int please_input_phone = 2131821195;

    public static int please_input_verify_code = 2131821196;

    public static int preMatch_device_step1 = 2131821197;

    public static int preMatch_device_step2 = 2131821198;

    public static int preMatch_device_step3 = 2131821199;

    public static int preMatch_device_step4 = 2131821200;

    public static int pre_connect_bton = 2131821201;

    public static int privaticy = 2131821202;

    public static int privaticy_procotol = 2131821203;

    public static int prompt_email = 2131821204;

    public static int prompt_password = 2131821205;

    public static int record_tarnar_title_fish = 2131821206;

    public static int record_tarnar_title_operate = 2131821207;

    public static int record_text_title = 2131821208;

    public static int register = 2131821209;

    public static int register_again_faile = 2131821210;

    public static int register_faile_error_username = 2131821211;

    public static int register_faile_error_vercode = 2131821212;

    public static int register_faile_unconnected = 2131821213;

    public static int register_success = 2131821214;

    public static int repeat_count = 2131821215;

    public static int repeat_feed_count = 2131821216;

    public static int repeat_feed_notice1 = 2131821217;

    public static int repeat_feed_notice2 = 2131821218;

    public static int repeat_feed_time = 2131821219;

    public static int repeat_feed_time_notice = 2131821220;

    public static int repeat_only_one = 2131821221;

    public static int save = 2131821222;

    public static int save_task_bton = 2131821223;

    public static int save_task_faile = 2131821224;

    public static int save_task_success = 2131821225;

    public static int saving_task_now = 2131821226;

    public static int scan_code_notice = 2131821227;

    public static int scan_title = 2131821228;

    public static int search = 2131821229;

    public static int search_back_title = 2131821230;

    public static int search_dev_faile = 2131821231;

    public static int search_device = 2131821232;

    public static int search_direct = 2131821233;

    public static int search_zone_name = 2131821235;

    public static int second_direct_config = 2131821236;

    public static int second_direct_notice = 2131821237;

    public static int select_date = 2131821238;

    public static int select_language = 2131821239;

    public static int select_task_type = 2131821240;

    public static int select_time = 2131821241;

    public static int select_zone = 2131821242;

    public static int send_modify_success = 2131821243;

    public static int set_success = 2131821244;

    public static int setting = 2131821245;

    public static int setting_guester_success = 2131821246;

    public static int setting_guster_password = 2131821247;

    public static int signup_agreeTerms = 2131821248;

    public static int smart_touch = 2131821249;

    public static int start_direct_config = 2131821250;

    public static int start_search_direct = 2131821251;

    public static int stop_connect_dev = 2131821255;

    public static int stop_connect_dev_now = 2131821256;

    public static int stop_feed_error_dev_unconnected = 2131821257;

    public static int stop_feed_error_param = 2131821258;

    public static int stop_feed_send_faile = 2131821259;

    public static int stop_feed_send_success = 2131821260;

    public static int stop_feed_user_unlogged = 2131821261;

    public static int switch_language = 2131821262;

    public static int tarbor_title = 2131821263;

    public static int task_add = 2131821264;

    public static int task_manage = 2131821265;

    public static int task_type_not_empty = 2131821266;

    public static int task_type_only_one = 2131821267;

    public static int task_use_off = 2131821268;

    public static int task_use_on = 2131821269;

    public static int test_user = 2131821270;

    public static int third_direct_config = 2131821271;

    public static int third_direct_notice = 2131821272;

    public static int time = 2131821273;

    public static int time_hour = 2131821274;

    public static int time_minute = 2131821275;

    public static int time_zoen_text = 2131821276;

    public static int timezone_east_1 = 2131821277;

    public static int timezone_east_10 = 2131821278;

    public static int timezone_east_11 = 2131821279;

    public static int timezone_east_12 = 2131821280;

    public static int timezone_east_2 = 2131821281;

    public static int timezone_east_3 = 2131821282;

    public static int timezone_east_4 = 2131821283;

    public static int timezone_east_5 = 2131821284;

    public static int timezone_east_6 = 2131821285;

    public static int timezone_east_7 = 2131821286;

    public static int timezone_east_8 = 2131821287;

    public static int timezone_east_9 = 2131821288;

    public static int timezone_west_1 = 2131821289;

    public static int timezone_west_10 = 2131821290;

    public static int timezone_west_11 = 2131821291;

    public static int timezone_west_12 = 2131821292;

    public static int timezone_west_2 = 2131821293;

    public static int timezone_west_3 = 2131821294;

    public static int timezone_west_4 = 2131821295;

    public static int timezone_west_5 = 2131821296;

    public static int timezone_west_6 = 2131821297;

    public static int timezone_west_7 = 2131821298;

    public static int timezone_west_8 = 2131821299;

    public static int timezone_west_9 = 2131821300;

    public static int title_activity_aboutyihualaisi = 2131821301;

    public static int title_activity_device_change_name = 2131821302;

    public static int title_activity_device_change_time_zone = 2131821303;

    public static int title_activity_device_config = 2131821304;

    public static int title_activity_directory_device = 2131821305;

    public static int title_activity_faq = 2131821306;

    public static int title_activity_main2 = 2131821307;

    public static int title_activity_select_task_type_active = 2131821308;

    public static int title_activity_setting = 2131821309;

    public static int title_activity_task_group_manager_active = 2131821310;

    public static int title_activity_user_config_active = 2131821311;

    public static int title_direct_config = 2131821312;

    public static int title_procotol = 2131821313;

    public static int try_times = 2131821314;

    public static int tsak_date_day = 2131821315;

    public static int tsak_date_month = 2131821316;

    public static int tsak_date_year = 2131821317;

    public static int unconnected_server = 2131821318;

    public static int unknow_scan_code = 2131821319;

    public static int unvalid_device_code = 2131821320;

    public static int update_firehard = 2131821321;

    public static int update_guster_password = 2131821322;

    public static int update_task = 2131821323;

    public static int update_task_faile_error_param = 2131821324;

    public static int update_task_record = 2131821325;

    public static int update_task_success = 2131821326;

    public static int update_task_unlogged = 2131821327;

    public static int user = 2131821328;

    public static int user_config = 2131821329;

    public static int user_manage = 2131821330;

    public static int user_name = 2131821331;

    public static int user_procotol = 2131821332;

    public static int user_procotol_title = 2131821333;

    public static int username_password_error = 2131821334;

    public static int users_manage = 2131821335;

    public static int vercode_error_change_password = 2131821336;

    public static int verification_code = 2131821337;

    public static int version = 2131821338;

    public static int wait_for_config = 2131821339;

    public static int wait_for_matching = 2131821340;

    public static int warning_password = 2131821341;

    public static int weight_text = 2131821342;

    public static int weight_title = 2131821343;

    public static int welcome_back = 2131821344;

    public static int wifi_device_notice = 2131821345;

    public static int wifi_device_title = 2131821346;

    public static int wifi_name = 2131821347;

    public static int wifi_name_select_notice = 2131821348;

    public static int wifi_password = 2131821349;

    public static int wifi_ssid = 2131821350;

    public static int year = 2131821351;

    public static int zend_zone_code = 2131821352;

    public static int zone = 2131821353;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131886088;

    public static int CommonButton = 2131886312;

    public static int CommonEditText = 2131886313;

    public static int Dialog = 2131886314;

    public static int GeneralTheme = 2131886317;

    public static int GeneralTheme_AppBarOverlay = 2131886318;

    public static int GeneralTheme_NoActionBar = 2131886319;

    public static int GeneralTheme_NotTranslucent = 2131886320;

    public static int GeneralTheme_PopupOverlay = 2131886321;

    public static int GeneralTheme_Translucent = 2131886322;

    public static int General_Base = 2131886316;

    public static int IosDialog = 2131886323;

    public static int LoadingDialog = 2131886324;

    public static int MainBottomTabButton = 2131886325;

    public static int NoTitleDialog = 2131886336;

    public static int TitleBarImage = 2131886615;

    public static int login_edit_style = 2131886822;

    public static int my_textview_style = 2131886823;
  }

  public static final class styleable {
    private styleable() {}

    public static int CountDownTextView_count_down_time;

    public static int Lock9View_lock9_autoLink;

    public static int Lock9View_lock9_enableVibrate = 1;

    public static int Lock9View_lock9_error_lineColor = 2;

    public static int Lock9View_lock9_lineColor = 3;

    public static int Lock9View_lock9_lineWidth = 4;

    public static int Lock9View_lock9_linkage = 5;

    public static int Lock9View_lock9_nodeAreaExpand = 6;

    public static int Lock9View_lock9_nodeOnAnim = 7;

    public static int Lock9View_lock9_nodeOnSrc = 8;

    public static int Lock9View_lock9_nodeSize = 9;

    public static int Lock9View_lock9_nodeSrc = 10;

    public static int Lock9View_lock9_node_error_OnSrc = 11;

    public static int Lock9View_lock9_padding = 12;

    public static int Lock9View_lock9_spacing = 13;

    public static int Lock9View_lock9_vibrateTime = 14;

    public static int SpreadTextView_spread_text_color;

    public static int SpreadTextView_spread_text_size = 1;

    public static int SpreadTextView_spread_text_value = 2;

    public static int TimeRangeBar_data_type;

    public static int ViewfinderView_corner_color;

    public static int ViewfinderView_frame_color = 1;

    public static int ViewfinderView_label_text = 2;

    public static int ViewfinderView_label_text_color = 3;

    public static int ViewfinderView_label_text_size = 4;

    public static int ViewfinderView_laser_color = 5;

    public static int ViewfinderView_mask_color = 6;

    public static int ViewfinderView_result_color = 7;

    public static int ViewfinderView_result_point_color = 8;

    public static int[] CountDownTextView = {2130968848};

    public static int[] Lock9View = {2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213,
        2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
        2130969222};

    public static int[] SpreadTextView = {2130969483, 2130969484, 2130969485};

    public static int[] TimeRangeBar = {2130968870};

    public static int[] ViewfinderView = {2130968847, 2130969027, 2130969110, 2130969111, 2130969112, 2130969113,
        2130969228, 2130969426, 2130969427};
  }
}
