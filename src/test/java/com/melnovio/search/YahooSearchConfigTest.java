/*
 * Checks YahooSearchConfig under Robolectric in four areas: the search host chosen from the SIM
 * operator code, when the Trending buzz view is shown, that the remote-config task turns Yahoo on,
 * and that ObjectCodec round-trips a list and detects CJK text. YahooSearchConfig keeps this state
 * in static fields. Each test therefore first drains the fetch tasks already queued, and only then
 * clears mcc, host and yahooEnabled through reflection, so a task queued by an earlier test cannot
 * run after the reset.
 */
package com.melnovio.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.yahoo.search.android.trending.view.TrendingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YahooSearchConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() throws Exception {
        finishFetchTasks();
        setStatic("mcc", null);
        setStatic("host", null);
        YahooSearchConfig.yahooEnabled = false;
    }

    /**
     * setAccessible is needed because the fields are private; getDeclaredField alone does not
     * allow reading or writing them.
     */
    private static Field field(String name) throws Exception {
        Field f = YahooSearchConfig.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setStatic(String name, Object value) throws Exception {
        // A null receiver addresses the static field.
        field(name).set(null, value);
    }

    /** Waits for the remote-config tasks queued so far, as AsyncTask runs them one after another. */
    private static void finishFetchTasks() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this countDown runs
        // only after every earlier task has finished. The ten-second bound makes the test fail
        // instead of hanging.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Idling the main looper then runs whatever those tasks posted back to the main thread,
        // such as AsyncTask's onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String simHost(String operator) throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
        // initHost reads the operator set just above. The host field is read only after the queued
        // tasks are drained.
        YahooSearchConfig.initHost(app);
        finishFetchTasks();
        return (String) field("host").get(null);
    }

    @Test
    public void hostFollowsSimCountryAndBuzzShowsOnlyForSearchYahooComWhenEnabled() throws Exception {
        TrendingView buzz = new TrendingView(app);
        // Operator 40445 is expected to give the in. subdomain. With that host the buzz view stays
        // invisible even though Yahoo is enabled.
        assertEquals("in.search.yahoo.com", simHost("40445"));
        YahooSearchConfig.yahooEnabled = true;
        YahooSearchConfig.updateBuzzVisibility(buzz);
        assertEquals(View.INVISIBLE, buzz.getVisibility());

        // Operator 31026 gives the bare search.yahoo.com, the one host here for which the enabled
        // buzz view turns visible. Turning yahooEnabled off hides it again.
        assertEquals("search.yahoo.com", simHost("31026"));
        YahooSearchConfig.updateBuzzVisibility(buzz);
        assertEquals(View.VISIBLE, buzz.getVisibility());
        YahooSearchConfig.yahooEnabled = false;
        YahooSearchConfig.updateBuzzVisibility(buzz);
        assertEquals(View.INVISIBLE, buzz.getVisibility());

        // Clearing host first means the null read back comes from the empty operator, not from the
        // previous run.
        setStatic("host", null);
        assertNull(simHost(""));
    }

    @Test
    public void remoteConfigTaskEnablesYahooFromDefaults() throws Exception {
        YahooSearchConfig.initHost(app);
        // Each pass runs what is posted on the main looper and then sleeps 50 ms. The wait is
        // therefore at most 200 × 50 ms = 10 s, and it stops as soon as yahooEnabled is true.
        for (int i = 0; i < 200 && !YahooSearchConfig.yahooEnabled; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(YahooSearchConfig.yahooEnabled);
    }

    @Test
    public void objectCodecRoundTripsAndFindsCjk() throws Exception {
        // The list mixes Hangul, a URL and an Integer. Equality after serialize then deserialize
        // shows that non-ASCII text and a non-string element both survive.
        ArrayList data = new ArrayList(Arrays.asList("서울", "https://a.example/", 7));
        assertEquals(data, ObjectCodec.deserialize(ObjectCodec.serialize(data)));
        // Hangul and Han characters both count as CJK, even next to Latin letters; plain ASCII
        // does not.
        assertTrue(ObjectCodec.containsCjk("한국어"));
        assertTrue(ObjectCodec.containsCjk("abc中文"));
        assertFalse(ObjectCodec.containsCjk("Hello world"));
    }
}
