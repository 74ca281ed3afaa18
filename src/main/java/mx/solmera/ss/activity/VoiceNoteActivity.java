/*
 * Plays a voice note and returns to the caller once it is done. getBundleData reads the campaign,
 * sound URL and image URL from the intent. onPostCreate then shows the picture and starts
 * playback, streaming the URL when one is given or otherwise using the raw clip chosen by
 * campaign. A Handler task refreshes the time text and seek bar every 100 ms, and dragging the bar
 * pauses those updates and seeks. On completion the close text appears and back is allowed, and
 * closing sets RESULT_OK with VOICE_NOTE_RESULT_OK set to 1000.
 */
package mx.solmera.ss.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import mx.solmera.ss.R;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

public class VoiceNoteActivity extends FragmentActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    private ImageView ivPicture;
    private TextView tvTotalDuration, tvClose;
    private SeekBar audioProgressBar;
    private ImageButton btPlay;
    private MediaPlayer mp;

    /**
     * Created on the UI thread with the no-argument constructor, so the update task it runs can
     * touch views.
     */
    private final Handler mHandler = new Handler();
    /**
     * Defaults to the first clip when the intent has no campaign or an unknown one.
     */
    private int selectedPathMsg = R.raw.mensaje_generico_uno;
    private String soundUrl = "";
    private String imgUrl = "";
    private static final int NO_CAMPAIGN = -1;
    private static final int ONBOARD_1 = 1;
    private static final int ONBOARD_2 = 2;
    private static final int ONBOARD_3 = 3;
    private static final int ONBOARD_4 = 4;
    /**
     * Stays NO_CAMPAIGN unless a known onboard label is received, which makes showTypeMsg fall
     * back to the app icon.
     */
    private int campaignSelected = NO_CAMPAIGN;
    public static final String lbl_onboard_1 = "onboard_1";
    public static final String lbl_onboard_2 = "onboard_2";
    public static final String lbl_onboard_3 = "onboard_3";
    public static final String lbl_onboard_4 = "onboard_4";

    private static final int pathMsg1 = R.raw.mensaje_generico_uno;
    private static final int pathMsg2 = R.raw.mensaje_generico_dos;
    private static final int pathMsg3 = R.raw.mensaje_generico_tres;
    private static final int pathMsg4 = R.raw.mensaje_generico_cuatro;

    /**
     * Gates the back button: it becomes true in onCompletion, including when playback setup fails.
     */
    private boolean audio_finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicenote);

        //BUNDLE
        getBundleData();

        ivPicture = (ImageView) findViewById(R.id.ivPicture);
        tvTotalDuration = (TextView) findViewById(R.id.tvTotalDuration);
        tvClose = (TextView) findViewById(R.id.tvClose);
        audioProgressBar = (SeekBar) findViewById(R.id.audioProgressBar);
        btPlay = (ImageButton) findViewById(R.id.btPlay);

        mp = new MediaPlayer();

        audioProgressBar.setOnSeekBarChangeListener(this);
        mp.setOnCompletionListener(this);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataResult();
            }
        });

        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Toggles between pause and start on the same player and swaps the button icon to
                // match the new state.
                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        btPlay.setImageResource(R.drawable.selector_btn_play);
                    }
                } else {
                    if (mp != null) {
                        mp.start();
                        btPlay.setImageResource(R.drawable.btn_pause);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Timber.i("DEBUG onBackPressed... audio_finished: " + audio_finished);

        // Back is ignored until the audio has finished, so the user cannot leave mid-message that
        // way; the close text is hidden until then as well.
        if(audio_finished) {
            setDataResult();
        }
    }

    private void setDataResult() {
        Timber.i("DEBUG setDataResult... ");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("VOICE_NOTE_RESULT_OK", 1000);
        setResult(RESULT_OK, resultIntent);
        finish();
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // onPostCreate runs after onCreate and onStart, so the views and the bundle fields that
        // these calls read are already set.
        showTypeMsg(this.campaignSelected);
        playSong();
    }

    private void showTypeMsg(int campaignSelected) {
        // Cleared first, so nothing from a previous image shows while the new one loads.
        ivPicture.setImageResource(R.drawable.round_rect_shape_transparent);

        // A non-empty image URL wins over the campaign artwork. Picasso loads it asynchronously
        // with placeholder and error drawables, and the return skips the campaign switch.
        if(imgUrl != null && !imgUrl.isEmpty()){
            Timber.d("DEBUG tenemos imgUrl!!! --> " + imgUrl);
            Picasso.get().load(imgUrl)
                    .placeholder(R.drawable.logo_weex)
                    .error(R.drawable.weex_verde)
                    .into(ivPicture);
            return;
        } else {
            Timber.d("DEBUG Ninguna imagen seleccionada.. se va con el default...");
        }

        switch (campaignSelected) {
            case ONBOARD_1:
                ivPicture.setImageResource(R.mipmap.bg_onboard_one);
                break;

            case ONBOARD_2:
                ivPicture.setImageResource(R.mipmap.bg_onboard_two);
                break;

            case ONBOARD_3:
                ivPicture.setImageResource(R.mipmap.bg_onboard_three);
                break;

            case ONBOARD_4:
                ivPicture.setImageResource(R.mipmap.bg_onboard_four);
                break;

            case NO_CAMPAIGN:
            default:
                ivPicture.setImageResource(R.mipmap.appicon);
                break;
        }
    }

    private void getBundleData() {
        Timber.i("DEBUG getBundleData-->  " + getIntent().getExtras());

        // Without extras every default stays in place: clip one, NO_CAMPAIGN and empty URLs.
        if(getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            String id = bundle.getString("DPLNK_VOICE_ID");
            String campaign = bundle.getString("VOICE_NOTE_CAMPAIGN");
            // These become null when the extras lack them, which is why showTypeMsg and playSong
            // check for null as well as empty.
            soundUrl = bundle.getString("VOICE_NOTE_URL");
            imgUrl = bundle.getString("VOICE_NOTE_IMG");

            Timber.i("DEBUG id: " + id + " , campaign: " + campaign + " , soundUrl: " + soundUrl + " , imgUrl: " + imgUrl);

            // The label is trimmed, lowercased and compared exactly, so " Onboard_2 " selects clip
            // two and ONBOARD_2. An unrecognised label selects clip one with NO_CAMPAIGN, and a
            // missing label changes nothing.
            if(campaign != null){
                String newCampaignTrim = campaign.trim();

                if(newCampaignTrim.toLowerCase().contentEquals(lbl_onboard_1)){
                    selectedPathMsg = pathMsg1;
                    campaignSelected = ONBOARD_1;
                } else if(newCampaignTrim.toLowerCase().contentEquals(lbl_onboard_2)) {
                    selectedPathMsg = pathMsg2;
                    campaignSelected = ONBOARD_2;
                } else if(newCampaignTrim.toLowerCase().contentEquals(lbl_onboard_3)) {
                    selectedPathMsg = pathMsg3;
                    campaignSelected = ONBOARD_3;
                } else if(newCampaignTrim.toLowerCase().contentEquals(lbl_onboard_4)) {
                    selectedPathMsg = pathMsg4;
                    campaignSelected = ONBOARD_4;
                } else {
                    selectedPathMsg = pathMsg1;
                    campaignSelected = NO_CAMPAIGN;
                }
            }
        }
    }

    public void playSong() {
        try {

            // reset returns the player to the idle state, which setDataSource requires, so
            // playSong can be called again on the same player.
            mp.reset();
            AssetFileDescriptor afd = null;

            Timber.d("DEBUG campaignSelected: " + campaignSelected + " == NO_CAMPAIGN (-1)");
            if(soundUrl != null && !soundUrl.isEmpty()) {
                // A non-empty URL wins over the bundled clip. prepareAsync() below readies the
                // stream without blocking the UI thread.
                mp.setDataSource(soundUrl);
            } else {
                // If no descriptor is available, the method returns before preparing, so nothing
                // plays and completion is never reported.
                afd = getBaseContext().getResources().openRawResourceFd(selectedPathMsg);
                if (afd == null) {
                    Timber.d("DEBUG lo sentimos, sucedió un error...");
                    return;
                }

                Timber.d("DEBUG FileDescriptor: " + afd.getFileDescriptor() + " , StartOffset: " + afd.getStartOffset() + " , Length: " + afd.getLength());
                // A raw resource is a slice of the package file, so the start offset and length
                // are needed to read only this clip.
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The player keeps its own reference to the data, so the descriptor can be closed
                // once setDataSource returns.
                afd.close();
            }

            // When preparation completes, playback starts, the button shows pause, the bar resets
            // to 0 of 100 and the periodic update begins.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();

                    // Changing Button Image to pause image
                    btPlay.setImageResource(R.drawable.btn_pause);

                    // set Progress bar values
                    audioProgressBar.setProgress(0);
                    // The bar works in percent, matching the value the update task writes from
                    // getProgressPercentage.
                    audioProgressBar.setMax(100);

                    // Updating progress bar
                    updateProgressBar();
                }
            });
            mp.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
            // A setup failure is treated as completion, so the close text appears and back works
            // instead of leaving the user stuck.
            onCompletion(mp);
        }
    }

    /**
     * Function to play a song
     * @param soundUrl - path of sound file
     */
    public void playSong(String soundUrl) {
        // Play song
        try {
            // Unlike playSong(), this variant prepares synchronously on the calling thread and
            // does not reset the player before setting the source.
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(soundUrl);
            mp.prepare();
            mp.start();

            // Changing Button Image to pause image
            btPlay.setImageResource(R.drawable.btn_pause);

            // set Progress bar values
            audioProgressBar.setProgress(0);
            audioProgressBar.setMax(100);

            // Updating progress bar
            updateProgressBar();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update timer on seekbar
     * */
    public void updateProgressBar() {
        // The first refresh happens 100 ms from now; the task then keeps rescheduling itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);        
    }
    
    /**
     * Runnable that refreshes the timer and the progress bar
     * */
    private final Runnable mUpdateTimeTask = new Runnable() {
           public void run() {
               try {
                   // Reads the player's duration and position on each tick. If anything in the
                   // body throws, the re-post is skipped and the updates stop.
                   long totalDuration = mp.getDuration();
                   long currentDuration = mp.getCurrentPosition();

                   // Displaying Total Duration time
                   tvTotalDuration.setText("" + UIUtils.milliSecondsToTimer(totalDuration));
                   // Displaying time completed playing
                   tvTotalDuration.setText("" + UIUtils.milliSecondsToTimer(currentDuration));

                   // Updating progress bar
                   int progress = UIUtils.getProgressPercentage(currentDuration, totalDuration);
                   audioProgressBar.setProgress(progress);

                   // Running this again after 100 milliseconds
                   mHandler.postDelayed(this, 100);
               } catch (Exception e){
                   e.printStackTrace();
               }

           }
        };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the periodic update so it does not move the thumb while the user is dragging it.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mp.getDuration();
        // Maps the bar's 0–100 position back to a time within totalDuration before seeking, then
        // resumes the updates.
        int currentPosition = UIUtils.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mp.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Marks playback done for onBackPressed and shows the replay icon. Pressing the button
        // afterwards calls start() on the completed player again.
        audio_finished = true;
        btPlay.setImageResource(R.drawable.selector_btn_replay);

        try {
            Timber.d("DEBUG se acabo!!!");
            tvClose.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player's native resources; after this the player must not be used again.
        mp.release();
    }
}
