/*
 * Tests GridDataSubscriber's speed-dial tiles, which are stored in preferences and reloaded by
 * init. It also tests the server sync, which replaces the tiles and caches them and their icons on
 * disk, and UpdateHelper's upgrade check, which posts an UpgradeResultEvent on EventBus. Network
 * work finishes off the main thread, so waitFor polls a condition while running the main looper.
 * tearDown clears URLs, the pending flag and EventBus registrations because the subscriber and
 * helper are shared singletons.
 */
package com.melnovio.app.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melnovio.app.models.data.GridItemData;
import com.melnovio.event.UpgradeResultEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Speed-dial tiles kept in prefs, their sync with the server, and the upgrade check.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedDialTest {

    /**
     * The eight tiles, in order, that init yields when no edits are stored.
     */
    private static final String[] DEFAULTS = {"Google", "Facebook", "Twitter", "Yahoo", "Youtube",
            "Pop Video", "Amazon", "Game"};

    private final Context app = RuntimeEnvironment.getApplication();
    private final GridDataSubscriber grid = GridDataSubscriber.getInstance();
    /**
     * Set by onEvent on whatever thread posts the event and read by the waitFor loop, hence
     * volatile.
     */
    private volatile UpgradeResultEvent upgrade;

    @After
    public void tearDown() {
        // Clearing the URLs keeps a later test from syncing or checking for upgrades against the
        // server.
        grid.setUrl(null);
        grid.clearPendingUpdate();
        UpdateHelper.getInstance().setUrl(null);
        EventBus.getDefault().unregister(UpdateHelper.getInstance());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Traces the edit rules. Removing index 1 drops the second default and appends the add tile,
     * so eight entries remain. Adding when an add tile exists puts the new tile in its place.
     * Adding when none is left fills the eighth slot with no add tile. setItem replaces a slot in
     * place. resetGridItems leaves only the add tile, and init then brings back the defaults.
     */
    @Test
    public void tileEditsAreKeptAcrossStarts() {
        assertKept(DEFAULTS);
        grid.removeItem(1);
        assertKept("Google", "Twitter", "Yahoo", "Youtube", "Pop Video", "Amazon", "Game", "Add");
        grid.removeItem(0);
        grid.addItem(tile("Mine"));
        assertKept("Twitter", "Yahoo", "Youtube", "Pop Video", "Amazon", "Game", "Mine", "Add");
        grid.addItem(tile("More"));
        assertKept("Twitter", "Yahoo", "Youtube", "Pop Video", "Amazon", "Game", "Mine", "More");
        grid.setItem(2, tile("Set"));
        assertKept("Twitter", "Yahoo", "Set", "Pop Video", "Amazon", "Game", "Mine", "More");
        grid.resetGridItems();
        assertEquals(Arrays.asList("Add"), titles());
        grid.init(app);
        assertEquals(Arrays.asList(DEFAULTS), titles());
    }

    @Test
    public void syncReplacesTilesCachesThemAndSkipsACurrentList() throws Exception {
        assertEquals(Arrays.asList(DEFAULTS), titles());
        grid.setUrl("http://localhost/speeddial");
        grid.request();
        // The sync writes this cache file. The test waits until it exists and parses as JSON,
        // which means the request has finished writing.
        final File cache = new File(app.getCacheDir(), "speeddail/speedDail.json");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                try {
                    return new JSONObject(read(cache)) != null;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        // A sync that changed the tiles leaves the pending-update flag set.
        assertTrue(grid.isPendingUpdate());
        List<String> server = Arrays.asList("Example News", "Example Mail", "Example Maps");
        assertEquals(server, titles());
        GridItemData news = (GridItemData) grid.getGridItems().get(0);
        // The local icon path is the cache directory plus speeddail/icon/ plus the title with
        // spaces turned to underscores: "Example News" gives Example_News.png.
        assertEquals(app.getCacheDir().getPath() + "/speeddail/icon/Example_News.png", news.icon);
        // The downloaded icon must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/icons/red.png").toPath()),
                Files.readAllBytes(new File(news.icon).toPath()));
        JSONObject cached = new JSONObject(read(cache));
        // The cache's "st" array stores the local icon path, which is why the init below restores
        // the same path without downloading again.
        assertEquals(news.icon, cached.getJSONArray("st").getJSONObject(0).getString("icon"));

        grid.init(app);
        assertEquals(server, titles());
        assertEquals(news.icon, ((GridItemData) grid.getGridItems().get(0)).icon);

        // With the flag cleared and the last request time zeroed, request runs again. The server
        // sends the same list, and the flag must stay clear, so an unchanged list is not applied
        // as an update.
        grid.clearPendingUpdate();
        final RequestSettings settings = new RequestSettings(app);
        settings.putLong(RequestKeyNames.KEY_SPEED_DAIL_LAST_REQ_TIME, 0);
        grid.request();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return settings.getLong(RequestKeyNames.KEY_SPEED_DAIL_LAST_REQ_TIME, 0) != 0;
            }
        });
        // The stored request time only shows that the request ran. The sleep gives any work after
        // it time to finish before the flag is read.
        Thread.sleep(300);
        assertFalse(grid.isPendingUpdate());
        assertEquals(server, titles());
        assertTrue(new File(news.icon).exists());

        // A new process reads the cache; a tile removed there is gone at the next start.
        GridDataSubscriber restarted = new GridDataSubscriber();
        restarted.init(app);
        restarted.removeItem(0);
        grid.init(app);
        assertEquals(Arrays.asList("Example Mail", "Example Maps", "Add"), titles());
        // No key of the eight defaults is left beyond the synced list's size.
        grid.addItem(tile("Mine"));
        grid.init(app);
        assertEquals(Arrays.asList("Example Mail", "Example Maps", "Mine", "Add"), titles());
    }

    @Test
    public void upgradeCheckReportsTheServersNewerVersion() throws Exception {
        // Registers this test so that onEvent receives the UpgradeResultEvent posted by the check.
        EventBus.getDefault().register(this);
        UpdateHelper.getInstance().setUrl("http://localhost/upgrade");
        UpdateHelper.getInstance().init(app);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return upgrade != null;
            }
        });
        assertTrue(upgrade.isNew);
        assertEquals(22, upgrade.version);
        assertEquals("1.2.2", upgrade.versionName);
        assertEquals("http://localhost/download/browser-22.apk", upgrade.url);
    }

    public void onEvent(UpgradeResultEvent event) {
        upgrade = event;
    }

    /**
     * Checks the list in memory, then reloads it from prefs with init and checks it again, which
     * proves that the edit was stored.
     */
    private void assertKept(String... expected) {
        assertEquals(Arrays.asList(expected), titles());
        grid.init(app);
        assertEquals(Arrays.asList(expected), titles());
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (Object item : grid.getGridItems()) {
            GridItemData tile = (GridItemData) item;
            // A style of -1 marks the add tile, whose title is not used.
            titles.add(tile.style == -1 ? "Add" : tile.title);
        }
        return titles;
    }

    private static GridItemData tile(String title) {
        // A test tile of style 9 with a URL built from its title, for example "Mine" gives a
        // Mine.example host.
        return new GridItemData(title, 9, "ic_add", "http://" + title + ".example/", false);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Up to 200 rounds of 50 ms, about ten seconds. Each round runs due main-looper tasks so that
     * posted callbacks can fire. The last assert fails the test if the condition never held.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
