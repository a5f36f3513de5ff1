package com.velnoria.telkocabinet;

/** Application-specific resources. */
@SuppressWarnings("all")
public final class R {

    private R() {}

    /** Color resources. */
    public static final class color {

        private color() {}

        public static int black = 2131034145;

        public static int white = 2131034886;
    }

    /** Drawable resources. */
    public static final class drawable {

        private drawable() {}

        public static int ic_launcher = 2131165328;

        public static int stub_no_internet = 2131165413;
    }

    /** ID resources. */
    public static final class id {

        private id() {}

        public static int imageHolder = 2131230946;

        public static int webView = 2131231225;

        public static int guideline = 2131230929;

        public static int guideline2 = 2131230930;

        public static int guideline3 = 2131230931;

        public static int guideline4 = 2131230932;

        public static int msgHolder = 2131231005;
    }

    /** Layout resources. */
    public static final class layout {

        private layout() {}

        public static int activity_main = 2131427356;

        public static int activity_no_internet = 2131427357;
    }

    /** Mipmap resources. */
    public static final class mipmap {

        private mipmap() {}

        public static int ic_launcher = 2131558400;

        public static int ic_launcher_round = 2131558401;
    }

    /** String resources. */
    public static final class string {

        private string() {}

        public static int app_name = 2131689502;
    }

    /** Style resources. */
    public static final class style {

        private style() {}

        public static int Base_Theme_TelkoCabinet = 2131755128;

        public static int Theme_TelkoCabinet = 2131755637;
    }

    /** XML resources. */
    public static final class xml {

        private xml() {}

        public static int backup_rules = 2131886080;

        public static int data_extraction_rules = 2131886081;
    }
}
