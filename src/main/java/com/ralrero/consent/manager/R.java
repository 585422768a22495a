package com.ralrero.consent.manager;

public final class R {

    public static final class color {
        public static final int stack_consent_form_close_btn_background_color = 2131034340;
        public static final int stack_consent_form_close_btn_main_color = 2131034341;

        private color() {
        }
    }

    public static final class string {
        public static final int stack_consent_form_close_btn = 2131755133;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_StackConsentManagerDialogActivity = 2131821018;

        private style() {
        }
    }

    private R() {
    }
}
