/*
 * Plays a short voice note inside a dialog, with a picture, a play/pause button, a seek bar and a
 * close button. newInstance stores the campaign label, sound URL and image URL as arguments;
 * onCreate reads them and maps the label to a built-in raw audio and picture, and onCreateDialog
 * wires the views and a MediaPlayer. Each onStart shows the picture and calls playSong, which
 * prepares the audio asynchronously; once prepared, a Handler loop refreshes the elapsed time and
 * progress every 100 ms. Completion reveals the close button, and every dismissal sends the last
 * elapsed time to Analytics.
 */
package mx.solmera.ss.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.utils.Analytics;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

/**
 * Registers itself both as the player's completion listener and as the seek bar's listener, so
 * those callbacks share the player, the handler loop and the button icon.
 */
public class VoiceNoteDialog extends DialogBase implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener{

    /**
     * Campaign code used when the label is missing from the four onboarding labels; in showTypeMsg
     * it falls to the default case and the app icon is shown.
     */
    private final static int NO_CAMPAIGN = -1;
    private final static int ONBOARD_1 = 1;
    public static final String lbl_onboard_1 = "onboard_1";
    private final static int ONBOARD_2 = 2;
    public static final String lbl_onboard_2 = "onboard_2";
    private final static int ONBOARD_3 = 3;
    public static final String lbl_onboard_3 = "onboard_3";
    private final static int ONBOARD_4 = 4;
    public static final String lbl_onboard_4 = "onboard_4";

    /**
     * Built-in audio used only when no sound URL was passed; getBundleData picks one of these by
     * campaign label.
     */
    private final static int pathMsg1 = R.raw.mensaje_generico_uno;
    private final static int pathMsg2 = R.raw.mensaje_generico_dos;
    private final static int pathMsg3 = R.raw.mensaje_generico_tres;
    private final static int pathMsg4 = R.raw.mensaje_generico_cuatro;

    private SeekBar audioProgressBar; // Seekbar
    private MediaPlayer mp;
    private Button btnClose;
    private ImageButton btPlay;
    private ImageView ivPicture;
    private TextView tvTotalDuration, tvClose;
    /**
     * Bound to the looper of the thread that constructs the dialog, so mUpdateTimeTask runs there
     * and can touch the views.
     */
    private final Handler mHandler = new Handler();

    //DATA
    private int selectedPathMsg = R.raw.mensaje_generico_uno;
    /**
     * A non-empty soundUrl takes precedence over the raw resource, and a non-empty imgUrl takes
     * precedence over the campaign picture.
     */
    private String soundUrl = "", imgUrl = "";
    private String campaign = "";
    private int campaignSelected = NO_CAMPAIGN;
    /**
     * Set only by onCompletion, which playSong also calls when loading fails; onDismiss checks it.
     */
    private boolean audio_finished = false;
    /**
     * counter counts onResume calls; lastTime holds the last polled position as converted by
     * UIUtils.milliToSeconds and is what gets reported on dismiss.
     */
    private int counter = 0, lastTime = 0;

    // Periodically updates the elapsed time and the progress bar
    private final Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try{
                long duration = mp.getDuration();
                long position = mp.getCurrentPosition();
                lastTime = UIUtils.milliToSeconds(position);

                // Displaying Total Duration time
                tvTotalDuration.setText("" + UIUtils.milliSecondsToTimer(duration));
                // Displaying time completed playing
                tvTotalDuration.setText("" + UIUtils.milliSecondsToTimer(position));
                // Updating progress bar
                int progress = (UIUtils.getProgressPercentage(position, duration));
                audioProgressBar.setProgress(progress);
                // after 0.1 second, it will again set the handler
                mHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public VoiceNoteDialog(){}

    /**
     * Keys written here must match those read in getBundleData; the values survive fragment
     * re-creation because they travel in the arguments bundle.
     */
    public static VoiceNoteDialog newInstance (String campaign, String url, String imgUrl) {
        Bundle data = new Bundle();
        data.putString("VOICE_NOTE_CAMPAIGN", campaign);
        data.putString("VOICE_NOTE_URL", url);
        data.putString("VOICE_NOTE_IMG", imgUrl);

        VoiceNoteDialog dialog = new VoiceNoteDialog();
        dialog.setArguments(data);
        return dialog;
    }

    private void getBundleData(){
        Timber.i("DEBUG getArguments--> " + " " + getArguments());
        campaign = getArguments().getString("VOICE_NOTE_CAMPAIGN");
        soundUrl = getArguments().getString("VOICE_NOTE_URL");
        imgUrl = getArguments().getString("VOICE_NOTE_IMG");
        Timber.i("DEBUG campaign: " + campaign + " , soundUrl: " + soundUrl + " , imgUrl: " + imgUrl);

        // A null label leaves the defaults (first raw message, NO_CAMPAIGN). Matching trims and
        // lowercases first, so " Onboard_3 " becomes "onboard_3" and selects pathMsg3 with
        // ONBOARD_3; any other text falls back to pathMsg1 with NO_CAMPAIGN.
        if(campaign != null){
            if(campaign.trim().toLowerCase().contentEquals(lbl_onboard_1)){
                selectedPathMsg = pathMsg1; campaignSelected = ONBOARD_1;

            }else if(campaign.trim().toLowerCase().contentEquals(lbl_onboard_2)){
                selectedPathMsg = pathMsg2; campaignSelected = ONBOARD_2;

            }else if(campaign.trim().toLowerCase().contentEquals(lbl_onboard_3)){
                selectedPathMsg = pathMsg3; campaignSelected = ONBOARD_3;

            }else if(campaign.trim().toLowerCase().contentEquals(lbl_onboard_4)){
                selectedPathMsg = pathMsg4; campaignSelected = ONBOARD_4;

            }else{
                selectedPathMsg = pathMsg1; campaignSelected = NO_CAMPAIGN;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("DEBUG onCreate... ");
        // Runs before onCreateDialog and onStart, so the campaign and URLs are set before any view
        // or audio is chosen.
        getBundleData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        setDialogFeatures(dialog, R.layout.dialog_voicenote);

        ivPicture = (ImageView)dialog.findViewById(R.id.ivPicture);
        tvTotalDuration = (TextView)dialog.findViewById(R.id.tvTotalDuration);
        tvClose = (TextView)dialog.findViewById(R.id.tvClose);
        audioProgressBar = (SeekBar)dialog.findViewById(R.id.audioProgressBar);
        btPlay = (ImageButton)dialog.findViewById(R.id.btPlay);
        btnClose = (Button)dialog.findViewById(R.id.btnClose);

        // Created here but given a data source only in playSong; it is released in onDestroy.
        mp = new MediaPlayer();

        //SEEKBAR
        audioProgressBar.setOnSeekBarChangeListener(this);

        mp.setOnCompletionListener(this);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check for already playing
                if(mp.isPlaying()){
                    if(mp != null){
                        mp.pause();
                        // Changing button image to play button
                        btPlay.setImageResource(R.drawable.selector_btn_play);
                    }
                }else{
                    // Resume song
                    if(mp != null){
                        mp.start();
                        // Changing button image to pause button
                        btPlay.setImageResource(R.drawable.btn_pause);
                    }
                }
            }
        });

        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    private void sendLastTimeRecord(int currentElapsed){
        try {
            Timber.i("DEBUG se manda tiempo ultimo... currentElapsed: " + currentElapsed);
            // With no campaign, only the elapsed value is sent under "VoiceNote-unknown";
            // otherwise the campaign is appended to the action and the label joins soundUrl and
            // elapsed, e.g. campaign "onboard_2", empty soundUrl and 7 give "VoiceNote-onboard_2"
            // and " : 7".
            if(campaign == null  || campaign.isEmpty()){
                Analytics.sendEvent(SessionBean.context, "Intercom", "VoiceNote-unknown", "" + currentElapsed);
            }else{
                Analytics.sendEvent(SessionBean.context, "Intercom", "VoiceNote-" + campaign, soundUrl + " : " + currentElapsed);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        Timber.d("DEBUG onDismiss... ");
        //si cierras el dialog medio reproducida se manda ultimo tiempo..
        sendLastTimeRecord(lastTime);

        //solo si terminó se le da el evento de cierre..
        if(audio_finished) {
            super.onDismiss(dialog);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Timber.d("DEBUG hidden: " + hidden);
        // IllegalStateException is caught because pause is not allowed in every player state.
        if(hidden)
            try{mp.pause();}catch(IllegalStateException e){e.printStackTrace();}
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("DEBUG onStart...");

        // Without a dialog window there is nothing to dim, show or play.
        if(getDialog() == null)
            return;

        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // FLAG_DIM_BEHIND is what makes dimAmount take effect; 0.75 darkens the screen behind
            // the dialog strongly.
            params.dimAmount = 0.75f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes((WindowManager.LayoutParams) params);
        }catch(Exception e){
            e.printStackTrace();
        }

        // Runs on every onStart, so coming back to the dialog reloads the picture and restarts the
        // audio from the beginning.
        showTypeMsg(campaignSelected);
        playSong();
    }

    private void showTypeMsg(int type){

        // Clears any earlier picture before the new one loads.
        ivPicture.setImageResource(R.drawable.round_rect_shape_transparent);
        if(imgUrl != null && !imgUrl.isEmpty()){
            Timber.d("DEBUG tenemos imgUrl!!! --> " + imgUrl);
            Picasso.get()
                    .load(imgUrl)
                    .placeholder(R.drawable.logo_weex)
                    .error(R.drawable.weex_verde)
                    .into(ivPicture);

        }else{
            Timber.d("DEBUG Ninguna imagen seleccionada.. se va con el default...");
            // Type comes from campaignSelected: 1 to 4 pick the onboarding backgrounds,
            // NO_CAMPAIGN (-1) falls to the app icon.
            switch(type){
                case 1:
                    this.ivPicture.setImageResource(R.mipmap.bg_onboard_one);
                    break;

                case 2:
                    this.ivPicture.setImageResource(R.mipmap.bg_onboard_two);
                    break;

                case 3:
                    this.ivPicture.setImageResource(R.mipmap.bg_onboard_three);
                    break;

                case 4:
                    this.ivPicture.setImageResource(R.mipmap.bg_onboard_four);
                    break;

                default:
                    this.ivPicture.setImageResource(R.mipmap.appicon);
                    break;
            }

        }
    }

    public void playSong(){
        // Play song
        try {

            // Reset returns the player to the idle state so a data source can be set again on a
            // repeated onStart.
            mp.reset();
            //sonido personalizado
            Timber.d("DEBUG campaignSelected: " + campaignSelected + " == NO_CAMPAIGN (" + NO_CAMPAIGN + ")");
            if(soundUrl != null && !soundUrl.isEmpty()){
                mp.setDataSource(soundUrl);
            }else{
                // Opened from the application-wide context, not the fragment's activity.
                AssetFileDescriptor afd = SessionBean.context.getResources().openRawResourceFd(selectedPathMsg);
                if (afd == null) {
                    Timber.d("DEBUG lo sentimos, sucedió un error...");
                    return;
                }
                Timber.d("DEBUG FileDescriptor: " + afd.getFileDescriptor() + " , StartOffset: " + afd.getStartOffset() + " , Length: " + afd.getLength());
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The player keeps its own reference once setDataSource returns, so the descriptor
                // can be closed right away.
                afd.close();
            }

            // Playback, the pause icon, the 0 to 100 bar range and the polling loop all start only
            // after asynchronous preparation finishes.
            mp.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.start();

                // Changing Button Image to pause image
                btPlay.setImageResource(R.drawable.btn_pause);
                // set Progress bar values
                audioProgressBar.setProgress(0);
                audioProgressBar.setMax(100);
                // Updating progress bar
                updateProgressBar();
            });
            mp.prepareAsync();

        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
            // A failed load is treated as finished, so the replay icon and close button appear and
            // audio_finished allows the full dismiss.
            onCompletion(mp);
        }
    }

    /**
     * Update timer on seekbar
     * */
    public void updateProgressBar() {
        // Each call adds another self-rescheduling chain, so callers remove pending callbacks
        // first where they can.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops polling so the runnable does not move the thumb while the user drags it.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mp.getDuration();
        // Converts the 0 to 100 progress back into a position within the total duration before
        // seeking.
        int currentPosition = UIUtils.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mp.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
        Timber.d("DEBUG isPlaying: " + mp.isPlaying());
        if(mp.isPlaying()) {
            // Changing Button Image to pause image
            btPlay.setImageResource(R.drawable.btn_pause);
        }else {
            btPlay.setImageResource(R.drawable.selector_btn_play);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Also reached from playSong's error path, not only at the real end of the audio.
        audio_finished = true;
        btPlay.setImageResource(R.drawable.selector_btn_replay);

        try{
            Timber.d("DEBUG se acabo!!!");
            btnClose.setVisibility(View.VISIBLE);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("DEBUG onResume count: " + counter);
        // counter starts at 0 and is incremented after the check, so the first two resumes pass
        // and the third one dismisses the dialog.
        if(counter == 2)
            dismiss();

        counter++;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Caught because pause throws if the player is not in a playable state, such as before
            // preparation.
            mp.pause();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Releases the native player; after this, the update runnable's calls throw and end
            // its loop.
            mp.release();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
