package huya.com.screenmaster;

/**
 * Resource IDs for string resources, in Android's 0xPPTTEEEE layout: 2131165184 is 0x7F070000,
 * which is package 0x7F, type 0x07 and entry 0x0000. Resolve them through Resources.getString and
 * never persist them, because a rebuild can renumber them.
 */
public final class R$string
{
    /**
     * Entries run from 0x0000 to 0x008C with no gaps. That gives 141 fields, and the last one,
     * weibo_share_text, is 2131165184 + 140 = 2131165324.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_home_description_format = 2131165185;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
    public static final int abc_action_bar_up_description = 2131165187;
    public static final int abc_action_menu_overflow_description = 2131165188;
    public static final int abc_action_mode_done = 2131165189;
    public static final int abc_activity_chooser_view_see_all = 2131165190;
    public static final int abc_activitychooserview_choose_application = 2131165191;
    public static final int abc_capital_off = 2131165192;
    public static final int abc_capital_on = 2131165193;
    /**
     * IDs do not follow field order. The abc_font_family_* group takes entries 0x14 to 0x1F
     * (2131165204 to 2131165215), after status_bar_notification_info_overflow at 0x13, so never
     * derive one ID from a neighbour.
     */
    public static final int abc_font_family_body_1_material = 2131165204;
    public static final int abc_font_family_body_2_material = 2131165205;
    public static final int abc_font_family_button_material = 2131165206;
    public static final int abc_font_family_caption_material = 2131165207;
    public static final int abc_font_family_display_1_material = 2131165208;
    public static final int abc_font_family_display_2_material = 2131165209;
    public static final int abc_font_family_display_3_material = 2131165210;
    public static final int abc_font_family_display_4_material = 2131165211;
    public static final int abc_font_family_headline_material = 2131165212;
    public static final int abc_font_family_menu_material = 2131165213;
    public static final int abc_font_family_subhead_material = 2131165214;
    public static final int abc_font_family_title_material = 2131165215;
    /**
     * abc_search_hint goes back to entry 0x0A (2131165194), lower than the font-family block
     * listed above it.
     */
    public static final int abc_search_hint = 2131165194;
    public static final int abc_searchview_description_clear = 2131165195;
    public static final int abc_searchview_description_query = 2131165196;
    public static final int abc_searchview_description_search = 2131165197;
    public static final int abc_searchview_description_submit = 2131165198;
    public static final int abc_searchview_description_voice = 2131165199;
    public static final int abc_shareactionprovider_share_with = 2131165200;
    public static final int abc_shareactionprovider_share_with_application = 2131165201;
    public static final int abc_toolbar_collapse_description = 2131165202;
    /**
     * App strings start at entry 0x20 (2131165216). Everything below that is the abc_ group plus
     * status_bar_notification_info_overflow.
     */
    public static final int app_name = 2131165216;
    public static final int appbar_scrolling_view_behavior = 2131165217;
    public static final int are_you_sure_to_delete_this_pano = 2131165218;
    public static final int are_you_sure_to_delete_this_video = 2131165219;
    public static final int bottom_sheet_behavior = 2131165220;
    public static final int btn_yes = 2131165221;
    public static final int cancel = 2131165222;
    public static final int channelname = 2131165223;
    public static final int character_counter_pattern = 2131165224;
    public static final int common_loading = 2131165225;
    public static final int common_no_result = 2131165226;
    public static final int common_retry = 2131165227;
    public static final int common_show_exception = 2131165228;
    public static final int confirming_setting_result = 2131165229;
    public static final int continue_text = 2131165230;
    public static final int copy_link_text = 2131165231;
    public static final int copy_to_clipboard_hint = 2131165232;
    public static final int delete = 2131165233;
    public static final int download = 2131165234;
    public static final int download_fail_please_retry = 2131165235;
    public static final int download_finish = 2131165236;
    public static final int download_normal = 2131165237;
    public static final int download_open = 2131165238;
    public static final int download_pause_state_text = 2131165239;
    public static final int download_start = 2131165240;
    public static final int downloading = 2131165241;
    public static final int empty_download_hint = 2131165242;
    public static final int fix = 2131165243;
    public static final int fix_wallpaper_service_hint = 2131165244;
    public static final int go_to_see = 2131165245;
    public static final int good_score = 2131165246;
    public static final int good_score_hint = 2131165247;
    public static final int has = 2131165248;
    public static final int hd_download = 2131165249;
    /**
     * hido_appkey and umeng_appkey are plain string IDs like the rest. The key text lives in the
     * resource, not in this class.
     */
    public static final int hido_appkey = 2131165250;
    public static final int home_load_more_tips = 2131165251;
    public static final int home_navigation_feedback = 2131165252;
    public static final int home_navigation_issue = 2131165253;
    public static final int home_navigation_setting = 2131165254;
    public static final int home_voice_guide_title1 = 2131165255;
    public static final int home_voice_guide_title2 = 2131165256;
    /**
     * HomeActivity$6 uses this ID and home_voice_switch_on as the literals 2131165257 and
     * 2131165258, not through these fields. Any renumbering must be mirrored there.
     */
    public static final int home_voice_switch_Off = 2131165257;
    public static final int home_voice_switch_on = 2131165258;
    public static final int i_want_to_feedback = 2131165259;
    public static final int its_ok = 2131165260;
    public static final int local_video = 2131165261;
    public static final int local_video_setting_hint = 2131165262;
    public static final int lockscreen_guide = 2131165263;
    public static final int minutes = 2131165264;
    public static final int mobile_network_download_alert_dialog_title = 2131165265;
    public static final int more_category = 2131165266;
    public static final int my_download = 2131165267;
    public static final int no = 2131165268;
    public static final int no_disk_space_download_fail = 2131165269;
    public static final int no_network = 2131165270;
    public static final int no_update_tips = 2131165271;
    public static final int none = 2131165272;
    public static final int not_support_system = 2131165273;
    public static final int open = 2131165274;
    public static final int pano_control_hint = 2131165275;
    public static final int pano_tips = 2131165276;
    public static final int pause = 2131165277;
    public static final int pause_download_dialog_title = 2131165278;
    public static final int please_install = 2131165279;
    public static final int please_retry_after_network_connected = 2131165280;
    public static final int qa_title = 2131165281;
    public static final int search_guide_tips = 2131165282;
    public static final int search_hot_search = 2131165283;
    public static final int search_no_result = 2131165284;
    public static final int set_as_wallpaper = 2131165285;
    public static final int set_offerWall_fail_left = 2131165286;
    public static final int set_offerWall_fail_left_smartisan = 2131165287;
    public static final int set_offerWall_fail_right = 2131165288;
    public static final int set_offerWall_fail_right_smartisan = 2131165289;
    public static final int set_offerWall_fail_tips = 2131165290;
    public static final int set_offerwall_fail_smartisan_tips = 2131165291;
    public static final int setting_about = 2131165292;
    public static final int setting_about_title = 2131165293;
    public static final int setting_auto_preview = 2131165294;
    public static final int setting_clean_cache = 2131165295;
    public static final int setting_close = 2131165296;
    public static final int setting_feedback = 2131165297;
    public static final int setting_good_mark = 2131165298;
    public static final int setting_lock_voice = 2131165299;
    public static final int setting_pano_touch_control = 2131165300;
    public static final int setting_private_desc = 2131165301;
    public static final int setting_title = 2131165302;
    public static final int setting_update = 2131165303;
    public static final int setting_update_downloading = 2131165304;
    public static final int setting_update_tips = 2131165305;
    public static final int setting_voice = 2131165306;
    public static final int share_desp = 2131165307;
    public static final int share_fail_hint = 2131165308;
    public static final int share_hint = 2131165309;
    public static final int share_title = 2131165310;
    public static final int share_to = 2131165311;
    public static final int splash_tips = 2131165312;
    /**
     * This field sits alphabetically here but is numbered 0x13, between
     * abc_toolbar_collapse_description (0x12) and the font-family block (0x14).
     */
    public static final int status_bar_notification_info_overflow = 2131165203;
    public static final int system_download_component_disable = 2131165313;
    public static final int system_download_description = 2131165314;
    public static final int umeng_appkey = 2131165315;
    public static final int update_cancel = 2131165316;
    public static final int update_title = 2131165317;
    public static final int update_yes = 2131165318;
    public static final int video_size = 2131165319;
    public static final int video_sound = 2131165320;
    public static final int video_time = 2131165321;
    public static final int wallpaper_source = 2131165322;
    public static final int wechat = 2131165323;
    public static final int weibo_share_text = 2131165324;
}
