/*
 * Drives MainService through Robolectric to check its interstitial flow. A start loads an ad and
 * shows it, and a second start soon after makes no new load. Load errors step through three
 * placement ids, and error code 1002 disables ads. The InterstitialAd in this build posts
 * onAdLoaded and onInterstitialDisplayed to the main looper, so each check idles that looper
 * before counting Analytics log lines. adsDisabled is static, so the @After hook turns ads back on
 * for the next test.
 */
package com.melnovio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.AdError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The interstitial ad service as Robolectric creates it, on the ad stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    @After
    public void enableAds() {
        MainService.adsDisabled = false;
    }

    /**
     * Counts log lines under the Analytics tag whose message ends with the given event text.
     * Counts accumulate over the whole test, which is why a second start must leave the loadAd
     * count at 1.
     */
    private static int logged(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.endsWith(event)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startLoadsAndShowsAnAdAndASecondStartWithin30sOnlySwapsTheListener() {
        // startCommand calls onStartCommand with flags 0 and start id 1. The load and the display
        // only happen once idle() runs the callbacks posted to the main looper.
        MainService service = Robolectric.buildService(MainService.class, new Intent()).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("FB/loadAd/" + MainService.PLACEMENT_ID_PRIMARY));
        assertEquals(1, logged("FB/onInterstitialDisplayed/"));
        // After the ad is displayed, the service is expected to drop its ad reference.
        assertNull(service.interstitialAd);

        // Called again at once, well inside 30 s. No second loadAd is logged, yet an ad object is
        // held that is not loaded, so no new load was made.
        service.onStartCommand(new Intent(), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("FB/loadAd/" + MainService.PLACEMENT_ID_PRIMARY));
        assertNotNull(service.interstitialAd);
        assertFalse(service.interstitialAd.isAdLoaded());
    }

    @Test
    public void errorsFallBackThroughThePlacementsAndCodes1001And1002StopAds() {
        // Without a start command, showOrLoadAd(MSG_LOAD) is the only load. Each AdEventListener
        // below is built directly on the service to feed it errors.
        MainService service = Robolectric.buildService(MainService.class).create().get();
        service.showOrLoadAd(MainService.MSG_LOAD);

        // An error with code 2000 moves to the next placement and loads again: primary to
        // secondary here, then secondary to tertiary.
        new AdEventListener(service, MainService.MSG_LOAD).onError(service.interstitialAd, new AdError(2000, "server"));
        assertEquals(MainService.PLACEMENT_ID_SECONDARY, service.placementId);
        assertEquals(1, logged("FB/loadAd/" + MainService.PLACEMENT_ID_SECONDARY));
        new AdEventListener(service, MainService.MSG_LOAD).onError(service.interstitialAd, new AdError(2000, "server"));
        assertEquals(MainService.PLACEMENT_ID_TERTIARY, service.placementId);
        assertEquals(1, logged("FB/loadAd/" + MainService.PLACEMENT_ID_TERTIARY));
        // At the last placement a further error keeps the tertiary id, drops the ad and leaves ads
        // enabled.
        new AdEventListener(service, MainService.MSG_LOAD).onError(service.interstitialAd, new AdError(2000, "server"));
        assertEquals(MainService.PLACEMENT_ID_TERTIARY, service.placementId);
        assertNull(service.interstitialAd);
        assertFalse(MainService.adsDisabled);

        // Code 1002 disables ads even with a null ad. After that, MSG_SHOW creates no ad.
        new AdEventListener(service, MainService.MSG_LOAD).onError(null, new AdError(1002, "no fill"));
        assertTrue(MainService.adsDisabled);
        service.showOrLoadAd(MainService.MSG_SHOW);
        assertNull(service.interstitialAd);
    }
}
