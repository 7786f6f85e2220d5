/*
 * Common interface of these sync items: a SyncItem comparable to any SyncItem, with the
 * DEFAULT_NEW_KEY constant and a yes/no code enum.
 */
package it.galnolix.sync.oss2;

import it.galnolix.sync.SyncItem;

public interface OssSyncItem extends SyncItem, Comparable<SyncItem> {

    public static int DEFAULT_NEW_KEY = -1;

    public enum YesNo {

        YES(1),
        NO(0);

        private final int code;

        private YesNo(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear scan over the values: 1 gives YES, 0 gives NO, and any other code such as 2
         * throws IllegalArgumentException.
         */
        public static YesNo getStateFromCode(int i) {
            for (YesNo s : YesNo.values()) {
                if (i == s.code) {
                    return s;
                }
            }
            throw new IllegalArgumentException("Code " + i + " is nto valid for " + YesNo.class.getName());
        }
    }
}
