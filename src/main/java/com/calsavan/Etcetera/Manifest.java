/*
 * Exposes the app's cloud-to-device message permission name as a compile-time constant.
 */
package com.calsavan.Etcetera;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralvinix.musicdance.permission.C2D_MESSAGE";
    }
}
