/*
 * Exercises TrendingView: init fetches trending terms, lays them out in rows, and reports
 * readiness, clicks and errors through TrendingViewListener. load clears ready, lays the view out
 * so it has a width, and calls init. It then polls the main looper until the listener reports
 * ready or an error, and lays out again so the rows reflect the loaded terms. Other tests cover
 * ResponseParser on a term with missing fields, the settings builder's checks, the no-network
 * error, and retries of a failing request.
 */
package com.yahoo.search.android.trending.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.yahoo.search.android.trending.command.ResponseParser;
import com.yahoo.search.android.trending.enums.TrendingCategory;
import com.yahoo.search.android.trending.model.TermsResponse;
import com.yahoo.search.android.trending.model.TrendingTerm;
import com.yahoo.search.android.trending.settings.TrendingViewSettingsBuilder;

import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrendingViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Width used for measure and layout. A test may narrow it before calling load.
     */
    private int width = 1080;
    /**
     * Written by the listener and read by the polling loop in load. volatile makes a write from
     * another thread visible to that loop.
     */
    private volatile TrendingView ready;
    private volatile URL clicked;
    /**
     * A concurrent list for the same reason: errors may be appended while load checks isEmpty.
     */
    private final List<String> errors = new CopyOnWriteArrayList<>();
    private final TrendingViewListener listener = new TrendingViewListener() {
        public void onViewReady(TrendingView view) { ready = view; }
        public void onTermClicked(URL url) { clicked = url; }
        public void onError(int code, String message) { errors.add(code + " " + message); }
    };

    private static TrendingViewSettingsBuilder builder() {
        return new TrendingViewSettingsBuilder("test", TrendingCategory.COMMERCIAL);
    }

    private TrendingView load(int count, boolean compact) throws Exception {
        ready = null;
        TrendingView view = new TrendingView(app);
        layout(view);
        view.init(app, listener, builder().setTermCount(count).setCompact(compact).build());
        // Up to 200 passes of idle plus a 50 ms sleep, about 10 s, ending early once ready is set
        // or an error arrives.
        for (int i = 0; i < 200 && ready == null && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A second layout pass positions the term children added after the first pass.
        layout(view);
        return view;
    }

    private void layout(View view) {
        // Exact width and unspecified height, so the measured height follows the number of rows.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /** Terms per laid-out row, top to bottom. */
    private static List<Integer> rows(TrendingView view) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // A new row starts whenever a child's top differs from the previous child's. For
            // example, tops 0, 0, 0, 50, 50 give [3, 2].
            if (i == 0 || view.getChildAt(i).getTop() != view.getChildAt(i - 1).getTop()) {
                rows.add(0);
            }
            rows.set(rows.size() - 1, rows.get(rows.size() - 1) + 1);
        }
        return rows;
    }

    private static TrendingTermView term(TrendingView view, int i) {
        View child = view.getChildAt(i);
        // A child is either the term view itself or a group holding it as first child.
        return (TrendingTermView) (child instanceof TrendingTermView ? child : ((ViewGroup) child).getChildAt(0));
    }

    @Test
    public void loadsFirstTermsInRowsWithCommercialIconAndReportsClicks() throws Exception {
        TrendingView view = load(5, false);
        assertSame(view, ready);
        // At width 1080, five terms fill rows of three and two.
        assertEquals(Arrays.asList(3, 2), rows(view));
        TrendingTermView first = term(view, 0);
        assertEquals("Cheap Flights", first.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable. The first term has one and
        // the fourth has none.
        assertNotNull(first.getCompoundDrawables()[2]);
        assertNull(term(view, 3).getCompoundDrawables()[2]);
        first.performClick();
        // The click reports a search URL for the term, with the space encoded as +.
        assertEquals("https://search.yahoo.com/search?p=Cheap+Flights", clicked.toString());

        // Compact mode at the same width gives rows of 2, 2 and 1.
        assertEquals(Arrays.asList(2, 2, 1), rows(load(5, true)));

        width = 60;
        // Because load clears ready first, assertSame shows the callback came from this load. At
        // 60 px each term takes its own row.
        assertSame(load(3, false), ready);
        assertEquals(Arrays.asList(1, 1, 1), rows(ready));
    }

    @Test
    public void aTermWithoutCategoryOrLinkTakesNoneFromTheTermBefore() throws Exception {
        // Only the first candidate carries a category and a link. The second must get empty
        // strings, not the first one's values.
        TermsResponse response = ResponseParser.parseTrending("{\"data\":{\"candidates\":["
                + "{\"searchTerm\":\"a\",\"categories\":[\"commercial\"],\"searchLink\":\"https://example.com/a\"},"
                + "{\"searchTerm\":\"b\"}]}}");
        TrendingTerm second = (TrendingTerm) response.getTerms().get(1);
        assertEquals("", second.getCategory());
        assertEquals("", second.getUrl());
    }

    @Test
    public void builderRejectsBadValues() {
        // assertThrows wraps the whole chain, so each IllegalArgumentException may come from the
        // setter or from build(): 11 terms, the country "usa", and an icon size with a zero
        // dimension.
        assertThrows(IllegalArgumentException.class, () -> builder().setTermCount(11).build());
        assertThrows(IllegalArgumentException.class, () -> builder().setCountry("usa").build());
        assertThrows(IllegalArgumentException.class, () -> builder().setIconSize(0, 30).build());
    }

    @Test
    public void withoutNetworkTheErrorReachesTheListener() throws Exception {
        // With no active network, init reports error 100 and ready stays null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        load(5, false);
        assertEquals(Arrays.asList("100 No Network connection"), errors);
        assertNull(ready);
    }

    @Test
    public void failedRequestIsRetriedThreeTimesBeforeTheListenerHearsOfIt() throws Exception {
        final AtomicInteger attempts = new AtomicInteger();
        // The trust manager rejects every server certificate and counts each check. Installed as
        // the default HTTPS factory, it makes each connection attempt through that factory fail
        // and be counted.
        SSLContext refusing = SSLContext.getInstance("TLS");
        refusing.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String type) { }
            public void checkServerTrusted(X509Certificate[] chain, String type) throws java.security.cert.CertificateException {
                attempts.incrementAndGet();
                throw new java.security.cert.CertificateException("refused");
            }
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        }}, null);
        // The saved factory is restored in finally, so later tests in the same JVM get the usual
        // default.
        SSLSocketFactory saved = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(refusing.getSocketFactory());
        try {
            load(5, false);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(saved);
        }
        assertEquals(Arrays.asList("100 Error connecting to server. Please try later."), errors);
        // Four checks mean the first attempt plus three retries. After them, one error 100 reaches
        // the listener.
        assertEquals(4, attempts.get());
    }
}
