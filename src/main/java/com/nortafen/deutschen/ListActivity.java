/*
 * Activity that pairs a tabbed chapter pager with an audio player that steps through the lesson
 * parts of a course model held in spanishModelMutableLiveData, with playback of some chapters
 * gated by in-app purchases. onCreate restores the saved model, starts the Checkout billing
 * session, loads the inventory and builds the tabs. onClickStart resolves a (chapter pG, lesson
 * pL, part pP) position to a playable part, checks connectivity and the purchase flag kept in
 * Save, and hands the file to prepareMediaPlayer. Once the player is prepared, a runnable polls it
 * every 100 ms on the main thread, updating the time and seek bar, marking the part finished near
 * its end and advancing to the next part. Purchase and inventory callbacks write bought chapters
 * into Save through setBG, which the gate in onClickStart reads on later calls.
 */
package com.nortafen.deutschen;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortafen.deutschen.adapter.MyFragmentPagerAdapter;
import com.nortafen.deutschen.fragment.AdditionFragment;
import com.nortafen.deutschen.fragment.EmptyFragment;
import com.nortafen.deutschen.model.File;
import com.nortafen.deutschen.model.Glava;
import com.nortafen.deutschen.model.Lesson;
import com.nortafen.deutschen.model.SpanishModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

public class ListActivity extends AppCompatActivity implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    ActivityCheckout mCheckout;
    private InventoryCallback mInventoryCallback;
    private static final String LOG_TAG = "LOG";
    MediaPlayer mediaPlayer;
    AudioManager am;

    //buttons
    ImageView btnPlay, btnPause, btnForward, btnBackward;
    SeekBar progressBar;
    TextView tv_now, tv_duration, tv_playing;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    View mainView;


    /**
     * SKUs of chapters 1 to 3; buyGlava builds the same strings as "g" plus a 1-based chapter
     * number, and both callbacks map them to setBG(1..3).
     */
    public static final String INAPP1 = "g1";
    public static final String INAPP2 = "g2";
    public static final String INAPP3 = "g3";

    View player;
    Lesson playing;
    /**
     * Zero-based chapter, lesson and part indices of the current item; onClickStart writes them,
     * and the timer, save and the forward and back buttons read them.
     */
    int pG, pP, pL, gp;
    /**
     * Created with the activity on the main thread, so runnables posted here run on the UI thread
     * and may touch views.
     */
    private Handler mHandler = new Handler();
    CountDownTimer countDownTimer;
    /**
     * Builds 23 SKUs: g1, g2, g3, then item_01 to item_20; the prefix zero-pads only one-digit
     * indexes, so index 9 gives "item_09" and index 10 gives "item_10".
     */
    private static List<String> getInAppSkus() {
        List<String> skus = new ArrayList<>(Arrays.asList(INAPP1, INAPP2, INAPP3));
        for (int i = 0; i < 20; i++) {
            final int index = i + 1;
            skus.add((index < 10 ? "item_0" : "item_") + index);
        }
        return skus;
    }

    /**
     * Requests all purchases plus details for every SKU above; the result arrives in
     * InventoryCallback.onLoaded. Called at startup and again after each purchase success or
     * error.
     */
    private void reloadInventory() {
        final Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        request.loadSkus("inapp", getInAppSkus());
        mCheckout.loadInventory(request, mInventoryCallback);
    }

    /**
     * True only when an active network exists and reports connected; no active network gives
     * false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    @Override
    public void onBackPressed() {
        // Both chapter fragments receive the back press; super.onBackPressed is not called here.
        glava1Fragment.back();
        glava2Fragment.back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // postValue hands the value to the main thread later, so a getValue later in this same
        // onCreate pass may still return the old model.
        spanishModelMutableLiveData.postValue(Save.newInstance().getSaved());
        try {
            // InventoryCallback writes purchase flags into Save only while mainView is non-null,
            // so it is set before the inventory is requested.
            mainView = tabLayout;
            mInventoryCallback = new InventoryCallback();
            // Depends on App.instance, which App.onCreate sets before any activity is created.
            mCheckout = Checkout.forActivity(this, App.instance.getBilling());
            mCheckout.start();
            // The purchase flow must exist before buyGlava runs, since that method passes
            // mCheckout.getPurchaseFlow() to the purchase request.
            mCheckout.createPurchaseFlow(new PurchaseListener());
            reloadInventory();

            // Tab order fixes the chapter mapping: tab 0 shows chapter index 0, tab 1 chapter
            // index 1, tab 2 the additions.
            MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(glava1Fragment, "Глава 1");
            adapter.addFragment(glava2Fragment, "Глава 2");
            adapter.addFragment(new AdditionFragment(), "Дополнения");

            viewPager.setAdapter(adapter);

            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

            // Runs after setupWithViewPager, which creates the tabs from the adapter titles; each
            // tab then gets an inflated custom view carrying the same title.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                RelativeLayout relativeLayout = (RelativeLayout)
                        LayoutInflater.from(this).inflate(R.layout.tab_layout, tabLayout, false);
                TextView tabTextView = relativeLayout.findViewById(R.id.tab_title);
                tabTextView.setText(tab.getText());
                tab.setCustomView(relativeLayout);
            }

            progressBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            // The timer's setProgress calls also trigger this callback with
                            // fromUser false, so only user drags seek and the polling does not
                            // feed back into seekTo.
                            if (fromUser && mediaPlayer != null)
                                mediaPlayer.seekTo(progress);
                        }
                    }
            );

        } catch (Exception e) {
            // Any setup failure is only printed, and the activity stays open with whatever part
            // was built.
            e.printStackTrace();
        }
    }

    /**
     * Formats milliseconds as minutes and remaining seconds, e.g. 125000 ms gives 2 minutes and
     * 125 - 120 = 5 seconds, "02:05"; minutes above 99 print with more digits.
     */
    String formatT(long time) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(time), TimeUnit.MILLISECONDS.toSeconds(time) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));

    }

    public void startTimer(long duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The runnable is built and started only once, so repeated calls never start a second
        // polling loop. It reposts itself every 100 ms on mHandler until onDestroy removes it.
        if (timeRun == null) {
            timeRun = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            tv_now.setText(formatT(mediaPlayer.getCurrentPosition()));
                            // Progress is in milliseconds, matching the setMax(duration) done when
                            // the player is prepared.
                            progressBar.setProgress(mediaPlayer.getCurrentPosition());

                            // Inside the last 1000 ms of the current player's duration, while
                            // still playing, the part is marked finished and, if the same pL holds
                            // another part, playback moves on to pP + 1.
                            if (mediaPlayer.getCurrentPosition() > mediaPlayer.getDuration() - 1000L) {
                                // Because the loop runs every 100 ms, save can run several times
                                // inside the final second; after finishL the new player is not yet
                                // playing, which stops the repeats.
                                if (mediaPlayer.isPlaying()) {
                                    save();
                                    if (Utils.Companion.getDias(spanishModelMutableLiveData.getValue(), pG, pL).getPart().size() > pP + 1) {
                                        finishL();
                                    }
                                }
                            }
                        }
                        // Reposting comes after the work inside the try, so an exception skips it
                        // and ends the loop; since timeRun then stays non-null, startTimer will
                        // not start it again.
                        mHandler.postDelayed(this, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Runs the first pass right away; later passes come from the postDelayed call inside
            // the runnable.
            runOnUiThread(timeRun);
        }
    }

    /**
     * Marks the current part finished in the live model, notifies observers with setValue (main
     * thread only, which holds for calls from the timer), then persists the result of
     * Utils.Companion.clear(value).
     */
    void save() {
        SpanishModel value = spanishModelMutableLiveData.getValue();
        value.getA().get(pG).getDiasList().get(pL).getPart().get(pP).setFinished(true);
        spanishModelMutableLiveData.setValue(value);
        Save.newInstance().save(Utils.Companion.clear(value));
    }

    /**
     * Only acts when a model exists; the replacement is posted, so it lands on the main thread
     * after the caller's next getValue.
     */
    void find(int pG, int pL, int pP) {
        if (spanishModelMutableLiveData.getValue() != null) {
            spanishModelMutableLiveData.postValue(
                    new Utils().find(
                            spanishModelMutableLiveData.getValue(), pG, pL, pP));
        }
    }

    /**
     * Requests the next part of the same lesson; onClickStart rolls over to the next lesson when
     * pP + 1 is past the end.
     */
    void finishL() {
        onClickStart(pG, pL, pP + 1);
    }

    Lesson getLesson(int g, int d) {
        return new Lesson("", 1);
    }

    /**
     * Walks backward to the previous part of type 0, crossing lesson and chapter boundaries by
     * recursion. E.g. back(0, 2, 0) with lesson 1 holding 4 parts calls back(0, 1, 4), which
     * checks part 3 and, if its type is 0, plays (0, 1, 3); a nonzero type steps back again. At
     * (0, 0, 0) the first position is restarted.
     */
    void back(int pG, int pL, int pP) {
        if ((pG > 0 || pL > 0 || pP > 0)) {
            if (pL >= 0) {
                if (pL > 0 || pP > 0) {
                    if (pP > 0) {
                        if (getPartType(pG, pL, pP - 1) != 0) {
                            back(pG, pL, pP - 1);
                        } else {
                            onClickStart(pG, pL, pP - 1);
                        }
                    } else {
                        // Passing the part count rather than count - 1 makes the next call inspect
                        // the last part itself through pP - 1.
                        int partCount = spanishModelMutableLiveData.getValue().getA().get(pG).getDiasList().get(pL - 1).getPart().size();
                        back(pG, pL - 1, partCount);
                    }
                }
                else {
                    // Reached only when pL and pP are both 0 with pG above 0; moves to the last
                    // lesson of the previous chapter, positioned past its last part.
                    List<Glava> glavs = spanishModelMutableLiveData.getValue().getA();
                    int lastLesson = glavs.get(pG - 1).getDiasList().size()-1;

                    back(pG - 1, lastLesson,
                      spanishModelMutableLiveData.getValue().getA().get(pG - 1)
                              .getDiasList().get(lastLesson).getPart().size());
                }
            } else return;
        }
        else {
            onClickStart(pG, pL, pP);
        }
    }

    /**
     * Stores the position before any check, so even the early returns below leave pG, pL and pP
     * pointing at the requested item.
     */
    public void onClickStart(int pG, int pL, int pP) {
        this.pG = pG;
        this.pL = pL;
        this.pP = pP;


        // Stops at a lesson-index cap: above 30 in any chapter, or above 19 in chapter index 1,
        // e.g. (1, 20, 0) returns without playing.
        if((pL > 30 || pL > 19 && pG==1)) {
             return;
        }

        // Past the last part: moves to part 0 of the next lesson in the same chapter, e.g. pP 3 in
        // a 3-part lesson becomes (pG, pL + 1, 0). pG is never advanced here.
        if (getPartSize(pG, pL, pP) <= pP) {
            onClickStart(pG, pL + 1, 0);
            return;
        }

        // Only parts of type 0 are played; any other type is skipped forward, one recursion per
        // part.
        if (getPartType(pG, pL, pP) != 0) {
            onClickStart(pG, pL, pP + 1);
            return;
        }

        // onClickStart has already checked pP against the part count, so this lookup is in range.
        File elem = getFile(pG, pL, pP);

        String url;
        try {
            if (isOnline()) {
                // Locked when chapter pG + 1 is not flagged as bought and the part lies outside
                // the first three lessons of chapter index 0. E.g. (0, 2, x) plays freely, (0, 3,
                // x) needs setBG(1), and any lesson of chapter index 1 needs setBG(2).
                if (!Save.newInstance().getBG(pG + 1)
                        && (pL >= 3 || pG != 0)) {
                    Inventory.Product product = Inventory.Products.empty().get("inapp");

                    boolean found = false;
                    for (Sku sku : product.getSkus()) {
                        if (sku.description.equals("g" + pG + 1)) {
                            Log.wtf("buy", "sku" + sku);
                            if (product.getPurchaseInState(sku, Purchase.State.PURCHASED) != null) {
                                reloadInventory();
                                Log.wtf("buy", "finded" + sku.title);
                                onClickStart(pG, pL, pP);
                                found = true;
                            } else {
                                found = false;
                            }
                        }
                    }
                    if (!found) {
                        // Offers chapter pG + 1, the 1-based number that buyGlava turns into SKU
                        // "g1" for chapter index 0.
                        buyGlava(pG + 1);
                    }
                    // A locked part is never played here; a later onClickStart retries once the
                    // purchase flag is recorded in Save.
                    return;
                }
            } else {
                // Offline, nothing plays at all, free parts included; the dialog cannot be
                // cancelled and is closed only by its button.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(
                        "Пожалуйста проверьте подключение к интернету, по всем вопросам пишите на почту help@lessons-app.example"
                )
                        .setCancelable(false)
                        .setNegativeButton("ОК",
                                (DialogInterface dialog, int id) -> {
                                    dialog.cancel();
                                }
                        );

                AlertDialog alert = builder.create();
                // Buttons are colored in the show listener because AlertDialog builds its buttons
                // only when the dialog is shown.
                alert.setOnShowListener(d -> {
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                );
                alert.show();
                return;
            }

            // Chapter and lesson appear 1-based, e.g. pG 0 and pL 4 show as chapter 1, lesson 5.
            tv_playing.setText(String.format("Глава %d Урок %d %s", pG + 1, pL + 1, elem.getName()));
            url = elem.getUrl();

            // Releasing first leaves mediaPlayer null, so prepareMediaPlayer builds a fresh player
            // instead of calling setDataSource on one that is already in use, which MediaPlayer
            // rejects with IllegalStateException.
            releaseMP();

            clear();

            // The slide-in animation runs only when the player panel is hidden, so switching parts
            // does not replay it.
            if (player.getVisibility() != View.VISIBLE) {
                player.startAnimation(AnimationUtils.makeInChildBottomAnimation(getApplicationContext()));

            }

            player.setVisibility(View.VISIBLE);

            prepareMediaPlayer(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes purchase-screen results to Checkout so the purchase flow can deliver them to
        // PurchaseListener.
        mCheckout.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * pG is a 1-based chapter number here. Confirming waits until Checkout is ready, then starts
     * an in-app purchase of "g" + pG through the flow created in onCreate; the outcome arrives in
     * PurchaseListener.
     */
    public void buyGlava(int pG) {
        try {
            Log.wtf("buy", "pressed glava" + pG);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(
                    "После изучения курса, мы гарантируем вам знания разговорного испанского языка. По всем вопросам пишите на почту help@lessons-app.example"
            )
                    .setCancelable(false)
                    .setPositiveButton("Активировать",
                            (DialogInterface dialog, int id) -> {
                                mCheckout.whenReady(new Checkout.EmptyListener() {
                                    @Override
                                    public void onReady(@Nonnull BillingRequests requests) {
                                        requests.purchase(ProductTypes.IN_APP, "g" + pG, null, mCheckout.getPurchaseFlow());
                                        Log.wtf("buy", "glava " + pG + " in purchase");
                                    }
                                });
                                dialog.dismiss();
                            }
                    )
                    .setNegativeButton("ОК",
                            (DialogInterface dialog, int id) -> {
                                dialog.cancel();
                            }
                    );

            AlertDialog alert = builder.create();
            alert.setOnShowListener(d -> {
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
            );
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null is what makes prepareMediaPlayer build a new player; if release
     * throws, the field keeps the old reference.
     */
    private void releaseMP() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onClick(View v) {
        // Until the first part has played, every button including forward and back is ignored.
        if (mediaPlayer == null) return;
        switch (v.getId()) {
            case R.id.btnStop:
                if (mediaPlayer != null) mediaPlayer.stop();
                break;
            case R.id.btnPlay:
                if (!mediaPlayer.isPlaying()) mediaPlayer.start();
                break;
            case R.id.btnForward:
                onClickStart(pG, pL, pP + 1);
                break;
            case R.id.btnBackward:
                back(pG, pL, pP);
                break;
            case R.id.btnPause:
                if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                break;
            case R.id.btnInfo:
                Log.d(LOG_TAG, "Playing " + mediaPlayer.isPlaying());
                Log.d(LOG_TAG, "Time " + mediaPlayer.getCurrentPosition() + " / " + mediaPlayer.getDuration());
                Log.d(LOG_TAG, "Looping " + mediaPlayer.isLooping());
                Log.d(LOG_TAG, "Volume " + am.getStreamVolume(AudioManager.STREAM_MUSIC));
                break;
        }
    }

    private void clear() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the current player, if any, and stops the polling, together with the activity.
        mHandler.removeCallbacks(timeRun);
        releaseMP();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(LOG_TAG, "onPrepared");
        mp.start();
    }

    private void prepareMediaPlayer(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> progressBar.setSecondaryProgress(percent));
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        }

        try {
            // short names are bundled assets, longer ones are remote URLs
            if (url.length() < 20) {
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd(url);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                // The player keeps its own copy of the descriptor.
                assetFileDescriptor.close();
            }
            else mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();

            // Preparation finishes asynchronously; this listener then sets the duration label,
            // sizes the seek bar in milliseconds, starts the polling timer and starts playback.
            mediaPlayer.setOnPreparedListener(mp -> {
                tv_duration.setText(formatT(mediaPlayer.getDuration()));
                progressBar.setProgress(0);
                progressBar.setMax(mediaPlayer.getDuration());
                startTimer(mediaPlayer.getDuration());
                mediaPlayer.start();
            });
        } catch (IOException e) {
            // A missing asset or invalid URL is only printed, leaving the panel showing without
            // playback.
            e.printStackTrace();
        }
    }

    private File getFile(int pG, int pL, int pP) {
        // Posts a find result for this position, then reads the part from the model as it is now.
        find(pG, pL, pP);
        return spanishModelMutableLiveData.getValue().getA().get(pG).getDiasList().get(pL).getPart().get(pP);
    }


    /**
     * Number of parts in lesson pL of chapter pG; pP plays no part in the result.
     */
    private int getPartSize(int pG, int pL, int pP) {
        return spanishModelMutableLiveData.getValue().getA().get(pG).getDiasList().get(pL).getPart().size();
    }

    /**
     * Type 0 marks the parts that onClickStart plays and that back stops on.
     */
    private int getPartType(int pG, int pL, int pP) {
        return spanishModelMutableLiveData.getValue().getA().get(pG).getDiasList().get(pL).getPart().get(pP).getType();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only logs; moving to the next part is driven by the polling timer, not by completion.
        Log.d(LOG_TAG, "onCompletion");
    }

    /**
     * The whole course model; every lookup indexes getA() by chapter, getDiasList() by lesson and
     * getPart() by part.
     */
    public MutableLiveData<SpanishModel> spanishModelMutableLiveData = new MutableLiveData<>();
    /**
     * Created with the activity and shared by the pager tabs and onBackPressed.
     */
    EmptyFragment glava1Fragment = EmptyFragment.Companion.newInstance(0);
    EmptyFragment glava2Fragment = EmptyFragment.Companion.newInstance(1);
    /**
     * Null until the first startTimer call; onDestroy removes its pending posts.
     */
    Runnable timeRun;

    private class InventoryCallback implements Inventory.Callback {

        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {
            final Inventory.Product product1 = products.get(ProductTypes.IN_APP);
            // With in-app billing unsupported, nothing is written to Save, so existing flags stay
            // as they were.
            if (!product1.supported) {
                // billing is not supported, user can't purchase anything
                return;
            }

            final List<Purchase> purchases1 = product1.getPurchases();
            if (mainView != null) {
                // An empty purchase list clears the stored flags via setNoBG; otherwise flags are
                // only ever set below, never cleared one by one.
                if (purchases1.size() == 0) Save.newInstance().setNoBG();
                if (product1.isPurchased(INAPP1)) {
                    Log.wtf("buyed", "Glava1 isPurchased InventoryCallback");
                    Save.newInstance().setBG(1, true);
                }
                if (product1.isPurchased(INAPP2)) {
                    Log.wtf("buyed", "Glava2 isPurchased InventoryCallback");
                    Save.newInstance().setBG(2, true);
                }
                if (product1.isPurchased(INAPP3)) {
                    Log.wtf("buyed", "Glava3 isPurchased InventoryCallback");
                    Save.newInstance().setBG(3, true);
                }
            }
        }
    }

    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(@Nonnull Purchase purchase) {
            // Each recognized SKU sets its chapter flag right away, so the next onClickStart
            // passes the gate without waiting for the inventory reload.
            if (purchase.sku.equals("g1")) {
                Log.wtf("Purchase", "Glava1 PurchaseListener");
                Save.newInstance().setBG(1, true);
            }
            if (purchase.sku.equals("g2")) {
                Log.wtf("Purchase", "Glava2 PurchaseListener");
                Save.newInstance().setBG(2, true);
            }
            if (purchase.sku.equals("g3")) {
                Log.wtf("Purchase", "Glava3 PurchaseListener");
                Save.newInstance().setBG(3, true);
            }
            reloadInventory();
        }

        @Override
        public void onError(int response, @Nonnull Exception e) {
            super.onError(response, e);
            // The inventory is reloaded after a failed purchase as well, so Save is brought back
            // in line with what the store reports.
            reloadInventory();

        }
    }
}
