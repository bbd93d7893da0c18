package com.evrovo.qsdoctor;

public final class R {

    public static final class color {
        public static int black = 2131099681;
        public static int purple_200 = 2131100390;
        public static int purple_500 = 2131100391;
        public static int purple_700 = 2131100392;
        public static int teal_200 = 2131100405;
        public static int teal_700 = 2131100406;
        public static int white = 2131100411;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_gallery_icon_circle = 2131230842;
        public static int ic_gallery = 2131230944;
        public static int ic_launcher_background = 2131230946;
        public static int ic_launcher_foreground = 2131230947;

        private drawable() {
        }
    }

    public static final class id {
        public static int button_gallery = 2131361896;
        public static int zxing_barcode_scanner = 2131362381;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_custom_capture = 2131558428;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int _0063bb260854334f2dd4fda71fa97b41 = 2131689472;
        public static int bf7a7f1ea957b83e05a3d83a0db8f28a = 2131689473;
        public static int d59727aa6b14a13f2d79344e47ee813f = 2131689474;
        public static int df994f28e14047b0a7adae29579cb338 = 2131689475;
        public static int doctor_arrow_right_ck_st = 2131689476;
        public static int doctor_yiq_guanfangtj = 2131689477;
        public static int doctor_yiq_index_bg1 = 2131689478;
        public static int doctor_yiq_index_fabu = 2131689479;
        public static int doctor_yiq_index_fabu_new = 2131689480;
        public static int doctor_yiq_index_gz = 2131689481;
        public static int doctor_yiq_index_se_ava1 = 2131689482;
        public static int doctor_yiq_index_se_ava2 = 2131689483;
        public static int doctor_yiq_index_top1 = 2131689484;
        public static int doctor_yiq_index_top2 = 2131689485;
        public static int doctor_yiq_index_top3 = 2131689486;
        public static int doctor_yiq_index_ygz = 2131689487;
        public static int doctor_yiq_me_empty_img = 2131689488;
        public static int doctor_yiq_me_empty_img2 = 2131689489;
        public static int doctor_yiq_me_empty_img3 = 2131689490;
        public static int doctor_yiq_me_empty_ld = 2131689491;
        public static int doctor_yiq_me_lwkf = 2131689492;
        public static int doctor_yiq_me_tip = 2131689493;
        public static int doctor_yiq_me_wtfk = 2131689494;
        public static int doctor_yiq_message_bg = 2131689495;
        public static int doctor_yiq_message_gf = 2131689496;
        public static int doctor_yiq_message_ld = 2131689497;
        public static int doctor_yiq_sfrz = 2131689498;
        public static int duoer_bottom_item_me = 2131689499;
        public static int duoer_bottom_item_task = 2131689500;
        public static int duoer_icon_back_black = 2131689501;
        public static int duoer_icon_right_outline_arr = 2131689502;
        public static int duoer_item_arr_right = 2131689503;
        public static int duoer_logo = 2131689504;
        public static int duoer_logo_f = 2131689505;
        public static int duoer_me_clear_trace = 2131689506;
        public static int duoer_me_notify = 2131689507;
        public static int duoer_me_personal = 2131689508;
        public static int duoer_me_power = 2131689509;
        public static int duoer_me_privacy = 2131689510;
        public static int duoer_me_reject = 2131689511;
        public static int duoer_me_setting = 2131689512;
        public static int duoer_me_third_list = 2131689513;
        public static int duoer_me_top_bg = 2131689514;
        public static int duoer_mine_icon1 = 2131689515;
        public static int duoer_mine_icon2 = 2131689516;
        public static int duoer_mine_icon3 = 2131689517;
        public static int duoer_splash_bg = 2131689518;
        public static int duoer_splash_bottom = 2131689519;
        public static int duoer_splash_button_bg = 2131689520;
        public static int duoer_splash_logo = 2131689521;
        public static int duoer_splash_title = 2131689522;
        public static int duoer_tap_bottom_line = 2131689523;
        public static int duoer_video_play_circle = 2131689524;
        public static int duoer_video_record = 2131689525;
        public static int duoer_video_record_human_outline = 2131689526;
        public static int duoer_video_recording = 2131689527;
        public static int ic_launcher = 2131689528;
        public static int ic_launcher_round = 2131689529;
        public static int icon_app_version = 2131689530;
        public static int icon_close_circle = 2131689531;
        public static int icon_def_avatar = 2131689532;
        public static int icon_index_dialog_zs_1 = 2131689533;
        public static int icon_index_dialog_zs_2 = 2131689534;
        public static int icon_index_dialog_zs_3 = 2131689535;
        public static int icon_index_top_logo = 2131689536;
        public static int icon_index_top_logo_new = 2131689537;
        public static int icon_jifen = 2131689538;
        public static int icon_jifen_arr = 2131689539;
        public static int icon_login_tip = 2131689540;
        public static int icon_me_bank_card = 2131689541;
        public static int icon_me_hdcyjl = 2131689542;
        public static int icon_me_hzgljh = 2131689543;
        public static int icon_me_jszdqr = 2131689544;
        public static int icon_me_my_income = 2131689545;
        public static int icon_me_my_jf = 2131689546;
        public static int icon_me_qie1 = 2131689547;
        public static int icon_me_qie2 = 2131689548;
        public static int icon_me_scan = 2131689549;
        public static int icon_me_setting = 2131689550;
        public static int icon_me_sjbc = 2131689551;
        public static int icon_me_top_bg = 2131689552;
        public static int icon_me_zzrz = 2131689553;
        public static int icon_toolbox_11 = 2131689554;
        public static int icon_toolbox_12 = 2131689555;
        public static int icon_toolbox_13 = 2131689556;
        public static int icon_toolbox_21 = 2131689557;
        public static int icon_toolbox_22 = 2131689558;
        public static int icon_toolbox_31 = 2131689559;
        public static int icon_toolbox_32 = 2131689560;
        public static int icon_toolbox_41 = 2131689561;
        public static int icon_toolbox_42 = 2131689562;
        public static int icon_toolbox_43 = 2131689563;
        public static int icon_toolbox_v2_item_bg = 2131689564;
        public static int icon_toolbox_v2_top_bg = 2131689565;
        public static int icon_top_action_1 = 2131689566;
        public static int icon_top_action_2 = 2131689567;
        public static int icon_top_action_3 = 2131689568;
        public static int icon_top_action_4 = 2131689569;
        public static int icon_top_action_5 = 2131689570;
        public static int icon_top_action_6 = 2131689571;
        public static int icon_top_action_7 = 2131689572;
        public static int icon_version_fail = 2131689573;
        public static int icon_version_ok = 2131689574;
        public static int icon_version_refresh = 2131689575;
        public static int icon_wifi = 2131689576;
        public static int icon_work_top_bg = 2131689577;
        public static int icon_yq_1 = 2131689578;
        public static int icon_yq_2 = 2131689579;
        public static int icon_yq_3 = 2131689580;
        public static int icon_yq_4 = 2131689581;
        public static int icon_yq_new = 2131689582;
        public static int icon_yq_new_dx = 2131689583;
        public static int icon_yq_top_bg = 2131689584;
        public static int icon_zs_close = 2131689585;
        public static int img_yq_collect_empty = 2131689586;
        public static int img_yq_dialog = 2131689587;
        public static int img_yq_message_empty = 2131689588;
        public static int img_yq_welcome_top_bg = 2131689589;
        public static int login_logo = 2131689590;
        public static int logo = 2131689591;
        public static int qsc_doctor_check_specialty = 2131689592;
        public static int qsc_doctor_yiq_bg_del_dy = 2131689593;
        public static int qsc_doctor_yiq_btn_folllow = 2131689594;
        public static int qsc_doctor_yiq_btn_more = 2131689595;
        public static int qsc_doctor_yiq_icon_alert = 2131689596;
        public static int qsc_doctor_yiq_icon_collect = 2131689597;
        public static int qsc_doctor_yiq_icon_comment = 2131689598;
        public static int qsc_doctor_yiq_icon_empty = 2131689599;
        public static int qsc_doctor_yiq_icon_empty1 = 2131689600;
        public static int qsc_doctor_yiq_icon_like = 2131689601;
        public static int qsc_doctor_yiq_icon_mexiaj = 2131689602;
        public static int qsc_doctor_yiq_icon_viewer = 2131689603;
        public static int qsc_doctor_yiq_icon_vip_cfm = 2131689604;
        public static int qsc_doctor_yiq_top_bg = 2131689605;
        public static int qsc_doctor_yiq_vote_check = 2131689606;
        public static int qsc_icon_bill_confirm = 2131689607;
        public static int qsc_icon_close = 2131689608;
        public static int qsc_icon_login_mic = 2131689609;
        public static int qsc_icon_msg_center = 2131689610;
        public static int qsc_login_icon_captcha = 2131689611;
        public static int qsc_login_icon_phone = 2131689612;
        public static int qsc_login_icon_pwd = 2131689613;
        public static int qsc_yq_index_new_top_bg = 2131689614;
        public static int qsc_yq_news_type_hot = 2131689615;
        public static int qsc_yq_news_type_new = 2131689616;
        public static int qsc_yq_wel_start1_bottom = 2131689617;
        public static int qsc_yq_wel_start2_bottom = 2131689618;
        public static int qsc_yq_welcome_bottom = 2131689619;
        public static int splash = 2131689620;
        public static int splash_1 = 2131689621;
        public static int splash_2 = 2131689622;
        public static int splash_3 = 2131689623;
        public static int splash_4 = 2131689624;
        public static int splash_logo = 2131689625;
        public static int splash_new = 2131689626;
        public static int splash_new_v2 = 2131689627;

        private mipmap() {
        }
    }

    public static final class string {
        public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886107;
        public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886108;
        public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886109;
        public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886110;
        public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886111;
        public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886112;
        public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131886113;
        public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886114;
        public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131886115;
        public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886116;
        public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886117;
        public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886118;
        public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131886119;
        public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886120;
        public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886121;
        public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886122;
        public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886123;
        public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886124;
        public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886125;
        public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886126;
        public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886127;
        public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886128;
        public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886129;
        public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886130;
        public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886131;
        public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886132;
        public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886133;
        public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886134;
        public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886135;
        public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886136;
        public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886137;
        public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886138;
        public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886139;
        public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886140;
        public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886141;
        public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886142;
        public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886143;
        public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886144;
        public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886145;
        public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886146;
        public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886147;
        public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886148;
        public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886149;
        public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886150;
        public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131886151;
        public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886152;
        public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886153;
        public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886154;
        public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886155;
        public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886156;
        public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886157;
        public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886158;
        public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131886159;
        public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886160;
        public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886161;
        public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886162;
        public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131886163;
        public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886164;
        public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886165;
        public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886166;
        public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886167;
        public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886168;
        public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886169;
        public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886170;
        public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886171;
        public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131886172;
        public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886173;
        public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131886174;
        public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886175;
        public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886176;
        public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886177;
        public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131886178;
        public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886179;
        public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886180;
        public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886181;
        public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886182;
        public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886183;
        public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886184;
        public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886185;
        public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886186;
        public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886187;
        public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886188;
        public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886189;
        public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886190;
        public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886191;
        public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886192;
        public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886193;
        public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886194;
        public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886195;
        public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886196;
        public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886197;
        public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886198;
        public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886199;
        public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886200;
        public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886201;
        public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886202;
        public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886203;
        public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886204;
        public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886205;
        public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886206;
        public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886207;
        public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886208;
        public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886209;
        public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886210;
        public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886211;
        public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886212;
        public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886213;
        public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886214;
        public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886215;
        public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886216;
        public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131886217;
        public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886218;
        public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886219;
        public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886220;
        public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886221;
        public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886222;
        public static int app_name = 2131886224;
        public static int duoer_common_clear = 2131886252;
        public static int duoer_common_commit_confirm = 2131886253;
        public static int duoer_common_restart_record = 2131886254;
        public static int duoer_common_start_record = 2131886255;
        public static int duoer_dialog_permission_button_grant = 2131886256;
        public static int duoer_dialog_permission_button_reject = 2131886257;
        public static int duoer_dialog_permission_request_media_content = 2131886258;
        public static int duoer_dialog_permission_request_media_title = 2131886259;
        public static int duoer_dialog_permission_request_storage_content = 2131886260;
        public static int duoer_dialog_permission_request_storage_title = 2131886261;
        public static int duoer_dialog_task_processing_content = 2131886262;
        public static int duoer_dialog_task_processing_title = 2131886263;
        public static int duoer_page_content_content_video_record_principle = 2131886264;
        public static int duoer_page_content_content_video_tip_world_tip = 2131886265;
        public static int duoer_page_content_title_video_record_principle = 2131886266;
        public static int duoer_page_content_title_video_tip_world = 2131886267;
        public static int duoer_page_title_task_type_science = 2131886268;
        public static int toolbox_title = 2131886634;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_QsDoctor = 2131952284;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int file_paths = 2132082690;

        private xml() {
        }
    }

    private R() {
    }
}
