package com.umeng.message.push;

public final class R {

    private R() {
    }

    public static final class id {

        public static final int notification_bar_image = 2131297438;
        public static final int notification_large_icon1 = 2131297439;
        public static final int notification_large_icon2 = 2131297440;
        public static final int notification_text = 2131297443;
        public static final int notification_title = 2131297444;
        public static final int upush_notification1 = 2131298711;
        public static final int upush_notification2 = 2131298712;

        private id() {
        }
    }

    public static final class layout {

        public static final int upush_bar_image_notification = 2131493664;
        public static final int upush_notification = 2131493665;

        private layout() {
        }
    }

    public static final class style {

        public static final int UPushNotifyActivity = 2131886614;

        private style() {
        }
    }


    public static final class xml {
        public static final int network_security_config = 2132017164;

        private xml() {

        }
    }
}
