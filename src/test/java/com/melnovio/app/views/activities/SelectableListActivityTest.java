/*
 * Tests SelectableListActivity, which lists the eight stored tile titles as checkable rows. Each
 * test gets a fresh activity, built in the field initializer. Deleting checked rows removes them
 * from the list and from the stored tiles, which init then reloads. The select-all button's
 * Boolean tag is true while its next click would select every row.
 */
package com.melnovio.app.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.melnovio.app.models.data.GridItemData;
import com.melnovio.app.request.GridDataSubscriber;
import com.melnovio.browser4g.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The speed-dial tile list as opened from the main screen: checks, the selection bar, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectableListActivityTest {

    private final SelectableListActivity activity =
            Robolectric.buildActivity(SelectableListActivity.class).setup().get();
    private final ListView list = (ListView) activity.findViewById(R.id.tile_list);

    @Test
    public void checkedTilesAreDeletedFromListAndPrefs() {
        // Rows 1 and 3 are the second and fourth defaults, so six titles remain.
        check(1);
        check(3);
        click(R.id.delete);
        List<String> left = Arrays.asList("Google", "Twitter", "Youtube", "Pop Video", "Amazon", "Game");
        assertEquals(left, shown());
        // Deleting also clears the checked state.
        assertEquals(0, list.getCheckedItemCount());
        GridDataSubscriber.getInstance().init(RuntimeEnvironment.getApplication());
        List<String> kept = new ArrayList<String>();
        for (Object item : GridDataSubscriber.getInstance().getGridItems()) {
            kept.add(((GridItemData) item).title);
        }
        // With fewer than eight tiles stored, reloading appends the add tile at the end.
        assertEquals(Arrays.asList("Google", "Twitter", "Youtube", "Pop Video", "Amazon", "Game", "Add"), kept);
    }

    @Test
    public void selectAllDeselectAllAndCancel() {
        assertEquals(8, list.getCount());
        // A true tag means the next click checks all rows; it flips to false after that click and
        // back after the next one.
        assertTrue((Boolean) activity.findViewById(R.id.selectall).getTag());
        click(R.id.selectall);
        assertEquals(8, list.getCheckedItemCount());
        assertFalse((Boolean) activity.findViewById(R.id.selectall).getTag());
        click(R.id.selectall);
        assertEquals(0, list.getCheckedItemCount());
        check(2);
        check(5);
        assertEquals(2, list.getCheckedItemCount());
        // Cancel clears the checks and resets the tag to true.
        click(R.id.cancel);
        assertEquals(0, list.getCheckedItemCount());
        assertTrue((Boolean) activity.findViewById(R.id.selectall).getTag());
    }

    private void check(int position) {
        // Uses the child at the same index as the position, which matches only while the list is
        // not scrolled.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private List<String> shown() {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each item is the title string shown in its row.
            titles.add((String) list.getItemAtPosition(i));
        }
        return titles;
    }
}
