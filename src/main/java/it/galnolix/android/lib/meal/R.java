package it.galnolix.android.lib.meal;

public final class R {
    public static final class color {
        public static final int selected_menu_dish_item_edit_icon_color = 0x7f0602aa;
        public static final int selected_menu_dish_item_edit_icon_color_default = 0x7f0602ab;
        public static final int selected_menu_dish_item_edit_icon_color_pressed = 0x7f0602ac;
        public static final int selected_menu_dish_item_fast_color = 0x7f0602ad;
        public static final int selected_menu_dish_item_title = 0x7f0602ae;
        public static final int selected_menu_meal_item_fast_icon_color_default = 0x7f0602af;
        public static final int selected_menu_meal_item_fast_icon_color_pressed = 0x7f0602b0;

        private color() {}
    }
    public static final class dimen {
        public static final int small_margin = 0x7f0702bf;

        private dimen() {}
    }
    public static final class drawable {
        public static final int selected_menu_dish_item_edit_icon = 0x7f080212;
        public static final int selected_menu_fragment_no_user_selected = 0x7f080213;
        public static final int selected_menu_meal_item_fast = 0x7f080214;

        private drawable() {}
    }
    public static final class id {
        public static final int edit_note_dialog_text = 0x7f09012d;
        public static final int selected_dish_dish_item_blend = 0x7f090423;
        public static final int selected_dish_dish_item_edit = 0x7f090424;
        public static final int selected_dish_dish_item_notes = 0x7f090425;
        public static final int selected_dish_dish_item_spinner = 0x7f090426;
        public static final int selected_dish_dish_item_spinner_item_text = 0x7f090427;
        public static final int selected_dish_dish_item_title = 0x7f090428;
        public static final int selected_dish_meal_item_fast = 0x7f090429;
        public static final int selected_dish_meal_item_text = 0x7f09042a;
        public static final int selected_menu_fragment_list = 0x7f09042b;
        public static final int selected_menu_fragment_no_user_container = 0x7f09042c;
        public static final int selected_menu_fragment_no_user_icon = 0x7f09042d;

        private id() {}
    }
    public static final class layout {
        public static final int edit_note_dialog = 0x7f0c008f;
        public static final int selected_menu_dish_item = 0x7f0c0159;
        public static final int selected_menu_dish_item_spinner_item = 0x7f0c015a;
        public static final int selected_menu_fragment = 0x7f0c015b;
        public static final int selected_menu_meal_item = 0x7f0c015c;
        public static final int selected_menu_no_dish_item = 0x7f0c015d;

        private layout() {}
    }
    public static final class string {
        public static final int edit_note_dialog_negative = 0x7f110195;
        public static final int edit_note_dialog_positive = 0x7f110196;
        public static final int edit_note_dialog_title = 0x7f110197;
        public static final int selected_dish_fast = 0x7f110338;
        public static final int selected_menu_dish_item_blend = 0x7f110339;
        public static final int selected_menu_fragment_no_user = 0x7f11033a;

        private string() {}
    }
    private R() {}
}
