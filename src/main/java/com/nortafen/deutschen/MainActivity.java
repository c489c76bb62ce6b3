/*
 * Streams one MP3 from a fixed HTTP address through a single MediaPlayer and shows its progress on
 * a SeekBar and two time labels. onClickStart releases any old player, creates and starts a new
 * one, and calls startTimer. Every 100 ms that timer copies the player's position into the label
 * and the bar. Dragging the bar seeks the player in turn, so the bar and the player feed each
 * other through mediaPlayer and countDownTimer. onClick works the current player, and onDestroy
 * cancels the timer and then releases the player. Most handlers return early while mediaPlayer is
 * null.
 */
package com.nortafen.deutschen;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener  {
    MediaPlayer mediaPlayer;
    AudioManager am;
    private static final String LOG_TAG = "LOG";
    CountDownTimer countDownTimer;
    final String DATA_HTTP = "http://audio-stream.example/Chapter1/1-1.mp3";
    private SeekBar progressBar;
    TextView tv_now, tv_duration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tv_duration = findViewById(R.id.tv_duration);
        tv_now = findViewById(R.id.tv_now);
        progressBar = findViewById(R.id.progressBar);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                   @Override
                                                   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                       // Seeks only on a drag, which onStartTrackingTouch
                                                       // has paused, so timer-driven setProgress calls
                                                       // never move the player, paused or not.
                                                       if (mediaPlayer == null) return;
                                                       if (fromUser && !mediaPlayer.isPlaying()) mediaPlayer.seekTo(progress);
                                                   }
                                                   @Override
                                                   public void onStartTrackingTouch(SeekBar seekBar) {
                                                       if (mediaPlayer == null) return;
                                                       // Pausing here is what lets onProgressChanged seek
                                                       // during the drag, since it seeks only while the
                                                       // player is not playing.
                                                       if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                                                   }
                                                   @Override
                                                   public void onStopTrackingTouch(SeekBar seekBar) {
                                                        if (mediaPlayer == null) return;
                                                        // Playback restarts on release even if the player
                                                        // was paused before the drag.
                                                        mediaPlayer.start();
                                                   }
                                               }
        );
        // am is read only by the volume log in onClick.
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    }
    /**
     * The long overload formats the total length and the int overload formats the position, chosen
     * by argument type. For 125000 ms: minutes = 2, seconds = 125 - 120 = 5, giving "02 min, 05
     * sec" here and "02:05" below.
     */
    String formatT(long milliSeconds) {
            return
                    String.format("%02d min, %02d sec",
                            TimeUnit.MILLISECONDS.toMinutes(milliSeconds),
                            TimeUnit.MILLISECONDS.toSeconds(milliSeconds) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds))
                    );

    }
    String formatT(int milliSeconds) {
        return
                String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(milliSeconds),
                        TimeUnit.MILLISECONDS.toSeconds(milliSeconds) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds))
                );

    }
    /**
     * The bar counts milliseconds, so its max is the duration and each tick sets it to the
     * player's position.
     */
    public void startTimer(final long duration, final int start) {
        tv_duration.setText(formatT(duration));
        progressBar.setProgress(start);
        progressBar.setMax((int) duration);

        // Cancels any earlier timer so that two timers never update the bar at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // With start 0, as onClickStart passes, the timer runs for the whole duration. Otherwise
        // it runs start * 100 ms, for example 50 gives 5000 ms.
        countDownTimer =   new CountDownTimer(
                start == 0? duration : start*100, 100
        ) {
            public void onTick(long millisUntilFinished) {
                if (mediaPlayer != null) {
                    tv_now.setText(
                            formatT(mediaPlayer.getCurrentPosition()));
                    progressBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
            // Sets the bar full at the end even if the last tick fell short of the duration.
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                progressBar.setProgress((int) duration);
                progressBar.setMax((int) duration);
            }
        }.start();
    }

   /**
    * The bar is filled only when a timer was actually running.
    */
   void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            progressBar.setProgress(progressBar.getMax());
        }
   }

    /**
     * Only the timer is cancelled; the player keeps its state.
     */
    void pauseAudio() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }



    public void onClickStart(View view) {
        // Releasing first keeps only one player alive at a time.
        releaseMP();
        try {
            switch ( view.getId() ) {

                case R.id.btnStartHttp:
                    Log.d(LOG_TAG, "start HTTP");
                    // create prepares synchronously and returns null on failure. The next call
                    // then throws, the catch logs it, and the null check below skips the listener.
                    mediaPlayer = MediaPlayer.create(this, Uri.parse(DATA_HTTP));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    startTimer(mediaPlayer.getDuration(), 0);
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer == null) return;
        mediaPlayer.setOnCompletionListener(this);
    }

    private void releaseMP() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                // If release throws, the field keeps the old player.
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void onClick(View view) {
        // All buttons do nothing until a player has been started.
        if (mediaPlayer == null) return;
        switch (view.getId()) {
            case R.id.btnPause:
                if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                break;
            case R.id.btnResume:
                if (!mediaPlayer.isPlaying()) mediaPlayer.start();
                break;
            case R.id.btnStop:
                mediaPlayer.stop();
                // A stopped player takes start only once prepared again; create prepared it the
                // same way, synchronously.
                try {
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnInfo:
                Log.d(LOG_TAG, "Playing " + mediaPlayer.isPlaying());
                Log.d(LOG_TAG, "Time " + mediaPlayer.getCurrentPosition() + " / " + mediaPlayer.getDuration());
                Log.d(LOG_TAG, "Looping " + mediaPlayer.isLooping());
                Log.d(LOG_TAG, "Volume " + am.getStreamVolume(AudioManager.STREAM_MUSIC));
                break;
            case R.id.btnForward:
                // Skips 3000 ms, so 10000 becomes 13000. The bar follows on the timer's next tick.
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition()+3000);
                break;
            case R.id.btnBackward:
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition()-3000);
                break;




        }


    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d(LOG_TAG, "onCompletion");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(LOG_TAG, "onPrepared");
        mp.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before release so that no tick runs against the player being torn
        // down.
        pauseAudio();
        releaseMP();
    }
}
