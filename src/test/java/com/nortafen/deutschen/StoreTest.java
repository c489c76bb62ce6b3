/*
 * Runs ListActivity's in-app billing flow against the bound service that reports nothing bought
 * and refuses every purchase, and reads the list of skus it queries by reflection.
 */
package com.nortafen.deutschen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

/** The store's inventory at start and a purchase, against the unpaid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Test
    public void theFlagsFollowTheStoreAndARefusedPurchaseLeavesTheChapterLocked() {
        // Stored flags claim chapters 1 and 3 are bought; the empty inventory read at start must
        // overwrite them to false.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
                .putBoolean("inapp1", true).putBoolean("inapp3", true).commit();
        ListActivity a = Host.startList();
        assertFalse(Save.newInstance().getBG(1));
        assertFalse(Save.newInstance().getBG(3));

        // Lesson index 5 of chapter 1 is locked, so this shows the purchase dialog.
        a.onClickStart(0, 5, 1);
        Host.settle();
        AlertDialog buy = (AlertDialog) ShadowDialog.getLatestDialog();
        // Set by hand, so that the inventory reloaded after the refusal is seen to clear it again.
        Save.newInstance().setBG(2, true);
        // Accepting asks for a buy intent, which the service refuses, so no activity is started
        // for result.
        buy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertFalse(buy.isShowing());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertFalse(Save.newInstance().getBG(1));
        assertFalse(Save.newInstance().getBG(2));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theInventoryAsksForTheChaptersAndTwentyItems() throws Exception {
        // getInAppSkus is private and static, hence reflection and a null receiver.
        Method m = ListActivity.class.getDeclaredMethod("getInAppSkus");
        m.setAccessible(true);
        List<String> skus = (List<String>) m.invoke(null);
        assertEquals(23, skus.size());
        // Three chapter skus first, then item_01 to item_20 with two-digit numbers, 23 in all.
        assertEquals(List.of("g1", "g2", "g3", "item_01"), skus.subList(0, 4));
        assertEquals("item_09", skus.get(11));
        assertEquals("item_10", skus.get(12));
        assertEquals("item_20", skus.get(22));
        assertTrue(skus.stream().distinct().count() == 23);
    }
}
