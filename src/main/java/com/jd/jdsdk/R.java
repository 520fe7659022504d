package com.jd.jdsdk;

public final class R {

    public static final class raw {
        public static final int safe;

        static {
            safe = 0x7f0d0004;
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0e00cc;
    }
}
