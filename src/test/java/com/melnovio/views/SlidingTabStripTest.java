/*
 * Checks that SlidingTabStrip builds one icon tab per ViewPager page when the adapter is an
 * IconProvider, and that clicking a tab selects its page. It also checks that the strip forwards
 * pager events to the listener set on it while tracking the selected tab and scroll offset. A
 * second strip on a separate pager shows that this state is kept per strip. The pager is attached
 * to an activity and laid out before the fake drag, because the drag distance is taken from its
 * width.
 */
package com.melnovio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnovio.browser4g.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingTabStripTest {

    /**
     * Three pages, each a bare View added to the container. The icon checks below rely on this
     * adapter implementing IconProvider.
     */
    static class IconPages extends PagerAdapter implements IconProvider {
        public int getCount() { return 3; }
        public CharSequence getPageTitle(int position) { return "page " + position; }
        public int getIcon(int position) { return R.drawable.ic_search_google; }
        public boolean isViewFromObject(View view, Object object) { return view == object; }
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
    }

    @Test
    public void iconTabsSelectPagesAndFollowScrolling() {
        Application app = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(app);
        pager.setAdapter(new IconPages());
        SlidingTabStrip strip = new SlidingTabStrip(app);
        strip.setViewPager(pager);
        final List<String> events = new ArrayList<>();
        strip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int pixels) { events.add("scrolled " + position + " " + offset + " " + pixels); }
            public void onPageSelected(int position) { events.add("selected " + position); }
            public void onPageScrollStateChanged(int state) { events.add("state " + state); }
        });

        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Each tab is a ViewGroup whose first child is an ImageView with the icon drawable
            // set.
            assertNotNull(((ImageView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getDrawable());
        }
        // Clicking the third tab moves the pager to page 2, and the page-selected event reaches
        // the listener set on the strip.
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(events.contains("selected 2"));

        // A second strip on its own pager keeps its own selection.
        ViewPager otherPager = new ViewPager(app);
        otherPager.setAdapter(new IconPages());
        SlidingTabStrip other = new SlidingTabStrip(app);
        other.setViewPager(otherPager);

        // setContentView attaches the pager to a window, so the idle pass measures and lays it
        // out. Before that, getWidth would be 0.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        int width = pager.getWidth();
        assertTrue(pager.beginFakeDrag());
        // From page 2, a positive drag of a quarter width brings the previous page into view.
        // Scrolling sits at 1.75 widths, which is position 1 with offset 0.75. For example, a
        // width of 400 gives a 100 px drag and 300 pixels.
        pager.fakeDragBy(width / 4f);
        // selectedTab follows the scrolled position, so it already reads 1 mid-drag, while the
        // other strip stays at 0.
        assertEquals(1, strip.selectedTab);
        assertEquals(0, other.selectedTab);
        assertEquals(0.75f, strip.positionOffset, 0.001f);
        assertTrue(events.contains("state " + ViewPager.SCROLL_STATE_DRAGGING));
        // events.toString() is the failure message, listing every recorded event if the expected
        // one is missing. The pixel value uses integer division of width * 3.
        assertTrue(events.toString(), events.contains("scrolled 1 0.75 " + width * 3 / 4));
    }
}
