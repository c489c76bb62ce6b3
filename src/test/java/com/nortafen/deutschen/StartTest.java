/*
 * Starts ListActivity through Host and checks its three tabs, the titles of the two chapter tabs,
 * and chapter 1's list of 31 lessons.
 */
package com.nortafen.deutschen;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start of the app, and the README's start of ListActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void listActivityShowsTabsAndLessons() {
        ListActivity a = Host.startList();
        assertEquals(3, a.tabLayout.getTabCount());
        // Chapter tabs use a custom view, so their text is read from R.id.tab_title.
        assertEquals("Глава 1", ((TextView) a.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText());
        assertEquals("Глава 2", ((TextView) a.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText());
        RecyclerView list = a.glava1Fragment.chart.getList();
        assertEquals(31, list.getAdapter().getItemCount());
        assertEquals("Урок 1", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText());
    }
}
