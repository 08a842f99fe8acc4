/*
 * Holds a permission name as a string constant inside a nested permission class.
 */
package com.calvovex.game.sxqcz;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.calvovex.ncdh.aa.openadsdk.permission.TT_PANGOLIN";
    }
}
