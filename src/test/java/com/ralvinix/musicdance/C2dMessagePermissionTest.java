/*
 * Checks that each listed Manifest class names one and the same C2D_MESSAGE permission, and that
 * the app itself declares it. The single test runs under Robolectric, whose application and
 * package manager come from the app's merged manifest. Each constant is therefore checked twice:
 * once as a string, and once against the permission record that the package manager reports.
 */
package com.ralvinix.musicdance;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class C2dMessagePermissionTest {

    /**
     * Each entry is a compile-time constant from a different generated Manifest class. A class
     * left out of this list is not checked, and an empty list would pass without checking
     * anything.
     */
    private static final String[] C2D_MESSAGES = {
            cmcm.weixinpay.Manifest.permission.C2D_MESSAGE,
            com.appsflyer.AppsFlyerOverrideActivity.Manifest.permission.C2D_MESSAGE,
            com.arellomobile.android.Manifest.permission.C2D_MESSAGE,
            com.calsavan.AndroideNativeBridge.Manifest.permission.C2D_MESSAGE,
            com.calsavan.Etcetera.Manifest.permission.C2D_MESSAGE,
            com.Company.ProductName.Manifest.permission.C2D_MESSAGE,
            com.elrorex.aidemandroidnative.Manifest.permission.C2D_MESSAGE,
            com.example.cloudconfig.Manifest.permission.C2D_MESSAGE,
            com.facebook.unity.Manifest.permission.C2D_MESSAGE,
            com.google.ads.mediation.facebook.Manifest.permission.C2D_MESSAGE,
            com.ironsource.admobadapters.Manifest.permission.C2D_MESSAGE,
            com.ixsafen.UnityPlayerActivity.Manifest.permission.C2D_MESSAGE,
            com.ixvotec.base.util.Manifest.permission.C2D_MESSAGE,
            com.ixvotec.facebookdemo.Manifest.permission.C2D_MESSAGE,
            com.ixvotec.internalpush.Manifest.permission.C2D_MESSAGE,
            com.ixvotec.libintegrate.Manifest.permission.C2D_MESSAGE,
            com.ixvotec.libmain.Manifest.permission.C2D_MESSAGE,
            com.ixvotec.loginbase.Manifest.permission.C2D_MESSAGE,
            com.ixvotec.Manifest.permission.C2D_MESSAGE,
            com.mopub.mobileads.dfp.adapters.Manifest.permission.C2D_MESSAGE,
            com.mopub.unityplugindemo.Manifest.permission.C2D_MESSAGE,
            com.ralvinix.musicdance.Manifest.permission.C2D_MESSAGE,
            com.tapjoy.Tapjoy.Manifest.permission.C2D_MESSAGE,
            com.welriren.Manifest.permission.C2D_MESSAGE,
            com.zaldenex.crasheye.Manifest.permission.C2D_MESSAGE,
    };

    @Test
    public void everyCopyNamesThePermissionThatTheAppDeclares() throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        for (String name : C2D_MESSAGES) {
            // The name must be the app's package name plus the suffix. For a package
            // com.ralvinix.musicdance it must read com.ralvinix.musicdance.permission.C2D_MESSAGE
            // exactly.
            assertEquals(app.getPackageName() + ".permission.C2D_MESSAGE", name);
            // Throws NameNotFoundException when no package declares the name, so an undeclared
            // permission fails the test instead of yielding a record.
            PermissionInfo info = app.getPackageManager().getPermissionInfo(name, 0);
            assertEquals(app.getPackageName(), info.packageName);
            // getProtection keeps only the base protection level, so extra flag bits on the
            // declaration do not affect this comparison.
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
        }
    }
}
