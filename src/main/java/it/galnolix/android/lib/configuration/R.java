package it.galnolix.android.lib.configuration;

public final class R {
    private R() {
    }

    public static final class id {
        public final static int configuration_edit_text_edit_text = 0x7f0900e6;

        private id() {
        }
    }

    public static final class drawable {
        public final static int configuration_edit_text_icon = 0x7f08011a;

        private drawable() {
        }
    }

    public static final class layout {
        public final static int configuration_edit_dialog = 0x7f0c005e;

        private layout() {
        }
    }

    public static final class string {
        public final static int configuration_edit_text_hint = 0x7f11014a;
        public final static int configuration_edit_text_negative = 0x7f11014b;
        public final static int configuration_edit_text_positive = 0x7f11014c;
        public final static int configuration_edit_text_title = 0x7f11014d;
        public final static int qr_configuration_hint = 0x7f110319;

        private string() {
        }
    }
}
