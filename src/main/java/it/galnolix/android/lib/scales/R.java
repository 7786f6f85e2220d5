package it.galnolix.android.lib.scales;

public final class R {

    private R() {
    }

    public static final class array {
        public static final int scale_order_selector_sort = 2130903043;

        private array() {
        }
    }

    public static final class color {
        public static final int base_disabled;
        public static final int base_enabled = 2131099695;
        public static final int black = 2131099714;
        public static final int scale_colorOnPrimary = 2131100319;
        public static final int scale_colorPrimaryDark = 2131100320;
        public static final int scale_def_selector_item_selection_text = 2131100321;
        public static final int scale_primary = 2131100322;
        public static final int scale_progressBar = 2131100323;
        public static final int title_entry_selection_text = 2131100362;
        public static final int white = 2131100368;

        static {
            base_disabled = 2131099693;
        }

        private color() {
        }
    }

    public static final class dimen {
        public static final int margin_small = 2131165625;
        public static final int question_group_textview_height = 2131165879;
        public static final int title_group_textview_height = 2131165916;
        public static final int title_height = 2131165917;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int answer_fully_answered;
        public static final int answer_not_answered;
        public static final int answer_partially_answered;
        public static final int clear = 2131230972;
        public static final int closed_scale = 2131230973;
        public static final int emoticon_selector_dissatisfied = 2131231012;
        public static final int emoticon_selector_neutral = 2131231013;
        public static final int emoticon_selector_satisfied = 2131231014;
        public static final int ic_baseline_calendar_month_24 = 2131231059;
        public static final int ic_bell_concierge_solid;
        public static final int ic_clipboard_solid;
        public static final int ic_hands_solid;
        public static final int ic_moon_solid;
        public static final int ic_sentiment_dissatisfied_disabled = 2131231120;
        public static final int ic_sentiment_dissatisfied_enabled = 2131231121;
        public static final int ic_sentiment_neutral_disabled = 2131231122;
        public static final int ic_sentiment_neutral_enabled = 2131231123;
        public static final int ic_sentiment_satisfied_disabled = 2131231124;
        public static final int ic_sentiment_satisfied_enabled = 2131231125;
        public static final int ic_shirt_solid;
        public static final int ic_toilet_paper_solid;
        public static final int icon_error = 2131231186;
        public static final int media_answer_entry_add_image = 2131231212;
        public static final int media_answer_entry_add_photo = 2131231213;
        public static final int media_answer_entry_add_video = 2131231214;
        public static final int scale_creation_person_selector_icon;
        public static final int scale_creation_spot_selector_icon;
        public static final int scale_def_selector_item_selection_background = 2131231244;
        public static final int scale_filter_filter = 2131231245;
        public static final int scale_order_selector_asc = 2131231246;
        public static final int scale_order_selector_desc = 2131231247;
        public static final int scale_order_selector_sort = 2131231248;
        public static final int title_entry_selection_background = 2131231278;

        static {
            answer_fully_answered = 2131230809;
            answer_not_answered = 2131230810;
            answer_partially_answered = 2131230811;
            ic_bell_concierge_solid = 2131231064;
            ic_clipboard_solid = 2131231065;
            ic_hands_solid = 2131231102;
            ic_moon_solid = 2131231110;
            ic_shirt_solid = 2131231128;
            ic_toilet_paper_solid = 2131231147;
            scale_creation_person_selector_icon = 2131231242;
            scale_creation_spot_selector_icon = 2131231243;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int answer_description_text;
        public static final int button_dissatisfied;
        public static final int button_neutral;
        public static final int button_satisfied;
        public static final int check_answer_checkbox_entity;
        public static final int coded_icon;
        public static final int date_open_picker;
        public static final int date_text;
        public static final int entry_list;
        public static final int error_entry_text;
        public static final int media_answer_entry_add_image;
        public static final int media_answer_entry_add_photo;
        public static final int media_answer_entry_add_video;
        public static final int media_answer_entry_item_date;
        public static final int media_answer_entry_item_descrition;
        public static final int media_answer_entry_item_image;
        public static final int media_answer_entry_item_menu_delete;
        public static final int media_answer_entry_item_menu_update_description;
        public static final int media_answer_entry_media_list;
        public static final int media_answer_entry_media_list_container = 2131297123;
        public static final int note_entry_text;
        public static final int owner_entry_text;
        public static final int primary_detail_scale_activity_detail = 2131297225;
        public static final int primary_detail_scale_activity_primary = 2131297226;
        public static final int radio_answer_entry_radio;
        public static final int radio_group_2_entry_first_button;
        public static final int radio_group_2_entry_group;
        public static final int radio_group_2_entry_second_button;
        public static final int radio_group_entry_group;
        public static final int scale_definition_selector_item_description;
        public static final int scale_definition_selector_item_name;
        public static final int scale_definition_selector_list = 2131297274;
        public static final int scale_filter_filter;
        public static final int scale_order_selector_asc_desc;
        public static final int scale_order_selector_sort;
        public static final int scale_selection_fragment_list;
        public static final int scale_selection_fragment_loading;
        public static final int scale_selection_item_closed;
        public static final int scale_selection_item_completed;
        public static final int scale_selection_item_indexes;
        public static final int scale_selection_item_menu_delete;
        public static final int scale_selection_item_owner;
        public static final int scale_selection_item_root = 2131297285;
        public static final int scale_selection_item_since;
        public static final int scale_selection_item_spot;
        public static final int scale_selection_item_spot_description;
        public static final int scale_selection_primary_detail_def = 2131297289;
        public static final int scale_selection_primary_detail_filter = 2131297290;
        public static final int scale_selection_primary_detail_scales = 2131297291;
        public static final int scale_selection_primary_detail_sort = 2131297292;
        public static final int text_answer_entry_answer;
        public static final int title_entry_clear;
        public static final int title_group_icon;
        public static final int title_group_textview;
        public static final int unknown_answer_entry_description;

        static {
            answer_description_text = 2131296344;
            button_dissatisfied = 2131296419;
            button_neutral = 2131296423;
            button_satisfied = 2131296426;
            check_answer_checkbox_entity = 2131296441;
            coded_icon = 2131296461;
            date_open_picker = 2131296511;
            date_text = 2131296514;
            entry_list = 2131296573;
            error_entry_text = 2131296574;
            media_answer_entry_add_image = 2131297114;
            media_answer_entry_add_photo = 2131297115;
            media_answer_entry_add_video = 2131297116;
            media_answer_entry_item_date = 2131297117;
            media_answer_entry_item_descrition = 2131297118;
            media_answer_entry_item_image = 2131297119;
            media_answer_entry_item_menu_delete = 2131297120;
            media_answer_entry_item_menu_update_description = 2131297121;
            media_answer_entry_media_list = 2131297122;
            note_entry_text = 2131297185;
            owner_entry_text = 2131297203;
            radio_answer_entry_radio = 2131297233;
            radio_group_2_entry_first_button = 2131297234;
            radio_group_2_entry_group = 2131297235;
            radio_group_2_entry_second_button = 2131297236;
            radio_group_entry_group = 2131297237;
            scale_definition_selector_item_description = 2131297272;
            scale_definition_selector_item_name = 2131297273;
            scale_filter_filter = 2131297275;
            scale_order_selector_asc_desc = 2131297276;
            scale_order_selector_sort = 2131297277;
            scale_selection_fragment_list = 2131297278;
            scale_selection_fragment_loading = 2131297279;
            scale_selection_item_closed = 2131297280;
            scale_selection_item_completed = 2131297281;
            scale_selection_item_indexes = 2131297282;
            scale_selection_item_menu_delete = 2131297283;
            scale_selection_item_owner = 2131297284;
            scale_selection_item_since = 2131297286;
            scale_selection_item_spot = 2131297287;
            scale_selection_item_spot_description = 2131297288;
            text_answer_entry_answer = 2131297421;
            title_entry_clear = 2131297439;
            title_group_icon = 2131297440;
            title_group_textview = 2131297441;
            unknown_answer_entry_description = 2131297465;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int answer_description_entry;
        public static final int check_answer_entry;
        public static final int coded_icon_entry;
        public static final int date_entry;
        public static final int def_and_scale_selection_fragment;
        public static final int emoticons_answer_entry;
        public static final int error_entry;
        public static final int media_answer_entry;
        public static final int media_answer_entry_item;
        public static final int note_entry;
        public static final int owner_entry;
        public static final int primary_detail_scale_activity;
        public static final int question_group_entry;
        public static final int radio_answer_entry;
        public static final int radio_group_2_answer_entry;
        public static final int radio_group_entry;
        public static final int scale_definition_selector_item_layout;
        public static final int scale_definition_selector_layout;
        public static final int scale_filter_fragment;
        public static final int scale_layout;
        public static final int scale_order_selector_fragment;
        public static final int scale_selection_fragment;
        public static final int scale_selection_item;
        public static final int text_answer_entry;
        public static final int title_entry;
        public static final int unknown_answer_entry;

        static {
            answer_description_entry = 2131492902;
            check_answer_entry = 2131492944;
            coded_icon_entry = 2131492946;
            date_entry = 2131492962;
            def_and_scale_selection_fragment = 2131492963;
            emoticons_answer_entry = 2131493008;
            error_entry = 2131493009;
            media_answer_entry = 2131493104;
            media_answer_entry_item = 2131493105;
            note_entry = 2131493137;
            owner_entry = 2131493156;
            primary_detail_scale_activity = 2131493158;
            question_group_entry = 2131493159;
            radio_answer_entry = 2131493160;
            radio_group_2_answer_entry = 2131493161;
            radio_group_entry = 2131493162;
            scale_definition_selector_item_layout = 2131493198;
            scale_definition_selector_layout = 2131493199;
            scale_filter_fragment = 2131493200;
            scale_layout = 2131493201;
            scale_order_selector_fragment = 2131493202;
            scale_selection_fragment = 2131493203;
            scale_selection_item = 2131493204;
            text_answer_entry = 2131493243;
            title_entry = 2131493249;
            unknown_answer_entry = 2131493252;
        }

        private layout() {
        }
    }

    public static final class menu {
        public static final int media_answer_entry_item_menu;
        public static final int scale_selection_item_menu;

        static {
            media_answer_entry_item_menu = 2131558417;
            scale_selection_item_menu = 2131558420;
        }

        private menu() {
        }
    }

    public static final class string {
        public static final int date_button_select_date;
        public static final int date_entry_hint = 2131820885;
        public static final int error_entry = 2131820970;
        public static final int media_answer_entry_item_menu_delete = 2131821216;
        public static final int media_answer_entry_item_menu_update_description = 2131821217;
        public static final int media_answer_entry_item_update_description_dialog_positive;
        public static final int media_answer_entry_item_update_description_dialog_title;
        public static final int number_answer_view_model_error = 2131821323;
        public static final int radio_group_entry_notes = 2131821338;
        public static final int radio_group_no_answer_no;
        public static final int radio_group_no_answer_no_mandatory;
        public static final int radio_group_no_answer_yes;
        public static final int radio_group_yes_answer_error = 2131821342;
        public static final int radio_group_yes_answer_no;
        public static final int radio_group_yes_answer_yes;
        public static final int radio_group_yes_answer_yes_mandatory;
        public static final int scale_creation_person_selector_title;
        public static final int scale_creation_spot_selector_title;
        public static final int scale_filter_hint = 2131821360;
        public static final int scale_order_selector_sort_creation = 2131821361;
        public static final int scale_order_selector_sort_person = 2131821362;
        public static final int scale_owner_text;
        public static final int scale_selection_item_menu_delete = 2131821364;
        public static final int scale_selection_item_since;
        public static final int scale_selection_item_spot = 2131821366;

        static {
            date_button_select_date = 2131820884;
            media_answer_entry_item_update_description_dialog_positive = 2131821218;
            media_answer_entry_item_update_description_dialog_title = 2131821219;
            radio_group_no_answer_no = 2131821339;
            radio_group_no_answer_no_mandatory = 2131821340;
            radio_group_no_answer_yes = 2131821341;
            radio_group_yes_answer_no = 2131821343;
            radio_group_yes_answer_yes = 2131821344;
            radio_group_yes_answer_yes_mandatory = 2131821345;
            scale_creation_person_selector_title = 2131821358;
            scale_creation_spot_selector_title = 2131821359;
            scale_owner_text = 2131821363;
            scale_selection_item_since = 2131821365;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int AnswerEntryError = 2131886093;
        public static final int scaleDescription = 2131887240;
        public static final int scale_progressBar = 2131887241;

        private style() {
        }
    }

    public static final class xml {
        public static final int scales_temp_dir = 2132017154;

        private xml() {
        }
    }
}
