/*
 * Result of a hotfix check with a path and Plugins details. Plugins equality and hashCode depend
 * only on name, version and md5 and handle nulls, so two entries that differ only in update_text,
 * is_force or loop_interval compare equal.
 */
package com.bravirel.cccredit.account.bean;

import java.io.Serializable;

public class HotfixInfo extends BaseDomain {

    public String path;

    public Plugins plugins;

    /**
     * Inner, not static, so each Plugins instance holds a reference to its enclosing HotfixInfo.
     */
    public class Plugins implements Serializable {

        public String update_text;
        public String name;
        public String version;
        public String is_force;
        public String md5;
        public String loop_interval;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Plugins)) return false;

            Plugins plugins = (Plugins) o;

            if (name != null ? !name.equals(plugins.name) : plugins.name != null) return false;
            if (version != null ? !version.equals(plugins.version) : plugins.version != null)
                return false;
            return md5 != null ? md5.equals(plugins.md5) : plugins.md5 == null;
        }

        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier combination; a null field contributes 0, so a Plugins
            // with all three fields null hashes to 0.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (version != null ? version.hashCode() : 0);
            result = 31 * result + (md5 != null ? md5.hashCode() : 0);
            return result;
        }

        /**
         * Returns the decimal text of hashCode, which can be negative (for example "-12345"); two
         * different plugins can share it.
         */
        public String getHash(){
            return hashCode() + "";
        }
    }
}
