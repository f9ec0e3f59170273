package com.bravirel.cccredit;

/**
 * Attribute arrays read by the app's custom views. They are aapt's R.styleable arrays (sorted by
 * attr id, as obtainStyledAttributes needs); the attrs in values/attrs.xml are declared so that
 * this order matches the fixed indices the views read.
 */
public final class AppStyleables {

    private AppStyleables() {
    }

    public static final class CountDownViewStyleable {
        /** 0 colour, 1 horizontal padding, 2 vertical padding. */
        public static final int[] CountDownView = R.styleable.CountDownView;
        /**
         * 0 solid colour, 1 gradient end, 2 gradient start, 3 pressed colour, 4 corner radius,
         * 5-8 bottom-left, bottom-right, top-left, top-right radius, 9 circle, 10 ripple,
         * 11 square, 12 stroke colour, 13 pressed stroke colour, 14 stroke width, 15 pressed text
         * colour.
         */
        public static final int[] RoundTextView = R.styleable.RoundTextView;

        private CountDownViewStyleable() {
        }
    }
}
