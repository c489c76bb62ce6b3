package com.nortafen.deutschen;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Host set-up for the tests: the store's billing stand-in, what the media device reports for a
 * data source, and the main looper.
 */
final class Host {
    static void bindStore() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "UnpaidBillingService"), new UnpaidBillingService());
    }

    /** Every data source plays for the given time, prepared at once. */
    static void media(int durationMs) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    static ListActivity startList() {
        return buildList().get();
    }

    static ActivityController<ListActivity> buildList() {
        bindStore();
        media(10_000);
        ActivityController<ListActivity> screen = Robolectric.buildActivity(ListActivity.class).setup();
        settle();
        return screen;
    }

    /** Runs the main looper until the billing thread's answers have come back, bounded. */
    static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps row i of a list as a user would, scrolling to it first. */
    static void tap(RecyclerView list, int i) {
        list.scrollToPosition(i);
        settle();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        settle();
    }

    /** Taps lesson i in chapter 0's list and returns the parts list stacked over it. */
    static RecyclerView openLesson(ListActivity activity, int i) {
        tap(activity.glava1Fragment.chart.getList(), i);
        return activity.findViewById(R.id.rv_less);
    }

    static int iconOf(RecyclerView list, int i) {
        ImageView image = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.image);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Closes the dialog that is showing and returns its message, or null when none is showing. */
    static String takeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void play(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
