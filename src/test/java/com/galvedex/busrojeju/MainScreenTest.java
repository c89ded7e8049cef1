/*
 * Drives the main screen in Robolectric, starting from a fresh BSRMainActivity for every test, and
 * checks the toolbar, the five tabs and their icons, the search item with its per-type history,
 * the floating button, the double back press and the settings menu. open() builds the activity and
 * drains the main looper, so each test begins on a settled first page. The page, search and
 * searchItem helpers are static and take the activity as a parameter, so they work without an
 * instance of this class.
 */
package com.galvedex.busrojeju;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.busrojeju.activity.BSRMainActivity;
import com.galvedex.busrojeju.activity.BSRSettingsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 2: the main screen as the intro opens it: toolbar, tabs, search menu with history, FAB, back twice, settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Built fresh in open() before each test, and read by every test and by icon().
     */
    private BSRMainActivity main;

    @Before
    public void open() throws Exception {
        // Must run before buildActivity, because setup() carries the activity through onCreate to
        // onResume, where the screen first starts its work.
        TestSupport.startServers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BSRMainActivity.class);
        main = Robolectric.buildActivity(BSRMainActivity.class, intent).setup().get();
        // Runs every task queued on the main looper during setup, so the assertions see the screen
        // after its posted work rather than halfway through it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Switches the ViewPager, then advances the looper clock by one second so work posted or
     * delayed by the switch runs before the caller asserts; positions count from 0, so page 2 is
     * the third tab.
     */
    static void page(BSRMainActivity main, int position) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The search box is the action view of the toolbar's search item, and the cast relies on that
     * item using the appcompat SearchView.
     */
    static SearchView search(BSRMainActivity main) {
        return (SearchView) searchItem(main).getActionView();
    }

    private static MenuItem searchItem(BSRMainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_main_search);
    }

    /**
     * Returns the resource id that the tab's current icon drawable was created from, read through
     * Robolectric's drawable shadow; an index with no tab makes getTabAt return null.
     */
    private int icon(int tab) {
        return shadowOf(((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).getIcon()).getCreatedFromResId();
    }

    @Test
    public void toolbarTabsAndPageChanges() {
        assertEquals("버스로 ＠ 제주도", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"즐겨찾기", "정류장", "버스", "주변검색", "날씨"};
        for (int i = 0; i < 5; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        assertEquals(R.drawable.icon_tab_favorite, icon(0));
        assertEquals(R.drawable.icon_tab_empty, icon(2));
        // The search item is hidden on the favourites page, and the ad container holds exactly one
        // child.
        assertFalse(searchItem(main).isVisible());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ad_view)).getChildCount());

        FloatingActionButton fab = main.findViewById(R.id.fab_main);
        // Selecting page 2 moves the dedicated icon from tab 0 to tab 2, shows search with the bus
        // hint and shows the FAB.
        page(main, 2);
        assertEquals(R.drawable.icon_tab_empty, icon(0));
        assertEquals(R.drawable.icon_tab_bus, icon(2));
        assertTrue(searchItem(main).isVisible());
        assertEquals("버스 번호 입력", search(main).getQueryHint().toString());
        assertEquals(View.VISIBLE, fab.getVisibility());
        page(main, 1);
        assertEquals(R.drawable.icon_tab_station, icon(1));
        assertEquals("정류소 이름 또는 번호 입력", search(main).getQueryHint().toString());
        page(main, 4);
        assertEquals(R.drawable.icon_tab_weather, icon(4));
        assertFalse(searchItem(main).isVisible());
        // assertNotEquals accepts either INVISIBLE or GONE for the FAB on the weather page.
        assertNotEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void searchMenuKeepsLastFiveSearchesPerType() {
        page(main, 1);
        // One station search is made first, so the later checks can show that histories are kept
        // apart by type.
        search(main).setQuery("제주", true);
        page(main, 2);
        // Seven bus searches, 1 to 7; with a cap of five, the stored list keeps 7, 6, 5, 4 and 3,
        // newest first.
        for (int i = 1; i <= 7; i++) search(main).setQuery(String.valueOf(i), true);

        // Reads the stored history straight from the data loader under the key bus; getString is
        // called with no move first, so the returned cursor must already sit on its first row.
        Cursor bus = ((CommonAppMgr) main.getApplication()).getDataLoader().getCurrentSearchList("bus");
        assertEquals(5, bus.getCount());
        assertEquals("7", bus.getString(bus.getColumnIndex("search_text")));
        bus.moveToLast();
        assertEquals("3", bus.getString(bus.getColumnIndex("search_text")));
        // The suggestions under the search box come from the same history: five entries, newest
        // first.
        SearchView.SearchAutoComplete box = search(main).findViewById(R.id.search_src_text);
        assertEquals(5, box.getAdapter().getCount());
        assertEquals("7", box.getAdapter().getItem(0));
        page(main, 1);
        // The search view is looked up again after the page change, and its adapter now holds only
        // the single station search.
        box = search(main).findViewById(R.id.search_src_text);
        assertEquals(1, box.getAdapter().getCount());
        assertEquals("제주", box.getAdapter().getItem(0));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        // The first press only shows the exit hint in the coordinator layout and leaves the
        // activity running.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.showsText(main.findViewById(R.id.coordinator_layout), "뒤로 버튼을 한번 더 누르면 종료됩니다."));
        assertFalse(main.isFinishing());
        // A real 2.3 s sleep carries the next press past the two-second window, so that press only
        // shows the hint again; the third press, made at once, falls inside the window and
        // finishes the activity.
        Thread.sleep(2300);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsMenuOpensSettings() {
        // clickMenuItem returns what the activity's menu handling reported, and the intent for the
        // settings screen is then recorded in the shadow.
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_main_settings));
        assertEquals(BSRSettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
