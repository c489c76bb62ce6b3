/*
 * Drives ListActivity through Host to open lesson parts, pages and the additions tab, and calls
 * WebActivity's web client by hand. Purchase state is changed with Save.setBG between taps, so a
 * locked lesson or addition is seen both before and after its flag is set.
 */
package com.nortafen.deutschen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

/** The parts of a lesson, its pages, and the additions. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    @Test
    public void tappingALessonShowsItsPartsAndBackReturns() {
        ListActivity a = Host.startList();
        // Lesson index 1, the second lesson, lists 7 parts with "Parte 1" in row 2.
        RecyclerView parts = Host.openLesson(a, 1);
        assertEquals(7, parts.getAdapter().getItemCount());
        TextView first = parts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.name);
        assertEquals("Parte 1", first.getText());

        // Back must pop the stacked parts list and leave chapter 1's list as it was.
        a.onBackPressed();
        Host.settle();
        assertNull(a.findViewById(R.id.rv_less));
        assertEquals(31, a.glava1Fragment.chart.getList().getAdapter().getItemCount());
    }

    @Test
    public void anOpenPageStartsWebActivityWhichShowsItOrClosesOnError() {
        ListActivity a = Host.startList();
        // Row 1 of lesson 1's parts is a page: tapping it starts WebActivity with the page's
        // server URL as its URL extra.
        Host.tap(Host.openLesson(a, 0), 1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        String url = new Utils().getUrl() + "part1/Dia01/L1.html";
        assertEquals(url, intent.getStringExtra(WebActivity.URL));

        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebView view = web.get().findViewById(R.id.web);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Robolectric's web view loads nothing, so a finished load is signalled by calling the
        // client; it hides the progress bar and shows the view.
        client.onPageFinished(view, url);
        assertEquals(View.GONE, web.get().findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());

        // A failed subresource leaves the activity open; only a main-frame error finishes it.
        client.onReceivedError(view, request(false), null);
        assertFalse(web.get().isFinishing());
        client.onReceivedError(view, request(true), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertTrue(web.get().isFinishing());
    }

    /**
     * Dynamic proxy: isForMainFrame returns the given flag, getUrl a fixed Uri, and any other
     * method null.
     */
    private WebResourceRequest request(boolean forMainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> m.getName().equals("isForMainFrame") ? forMainFrame
                        : m.getName().equals("getUrl") ? Uri.parse("https://lessons-app.example/") : null);
    }

    @Test
    public void aPageOpensOnlyInTheFreeLessonsOrOnceBought() {
        ListActivity a = Host.startList();
        // The page of lesson index 3 opens without purchase; that of index 4 is refused until
        // chapter 1's flag is set.
        Host.tap(Host.openLesson(a, 3), 0);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("URL").endsWith("Урок 4.html"));

        a.onBackPressed();
        Host.settle();
        RecyclerView parts = Host.openLesson(a, 4);
        Host.tap(parts, 0);
        // A refused page starts nothing and shows the purchase dialog instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(Host.takeDialog().startsWith("После изучения курса"));

        a.onBackPressed();
        Host.settle();
        // The flag is read at the next tap, without restarting the activity.
        Save.newInstance().setBG(1, true);
        Host.tap(Host.openLesson(a, 4), 0);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("URL").endsWith("Урок 5.html"));
    }

    @Test
    public void theAdditionsTabOpensTheFirstPageAndTheOthersOnlyWhenBought() {
        ListActivity a = Host.startList();
        // Tab index 2 holds the additions, listed in R.id.rec.
        a.tabLayout.getTabAt(2).select();
        Host.settle();
        RecyclerView rows = a.findViewById(R.id.rec);
        assertEquals("Дополнение 1", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText());

        // The first addition opens without purchase; the second starts nothing until flag 2 is
        // set.
        Host.tap(rows, 0);
        assertEquals("http://lessons.example/public_html/1_d_l.htm",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebActivity.URL));
        Host.tap(rows, 1);
        assertNull(shadowOf(a).getNextStartedActivity());

        Save.newInstance().setBG(2, true);
        Host.tap(rows, 1);
        assertEquals("http://lessons.example/public_html/2_d_l.htm",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebActivity.URL));
    }
}
