/*
 * Shows a push notification passed as a JSON "payload" extra, records that it was opened, and lets
 * the user rate it from 0 to 5. A rating goes to the server through updateNotificationRead, unless
 * the intent's "readed_before" extra is true, in which case the activity just closes. A static
 * sendRate flag records whether a rating request has started, so closing or destroying the screen
 * without rating sends a rating of 0.
 */
package mx.solmera.ss.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.databinding.ActivityPushNotificationBinding;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.PushNotificationAWS;
import mx.solmera.ss.pojo.Response;
import mx.solmera.ss.utils.AnalyticsUtils;

public class PushNotificationActivity extends AppCompatActivity {

    /**
     * Static, so it is shared across instances; onCreate resets it to false for each new screen.
     */
    private static boolean sendRate = false;
    private ActivityPushNotificationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_notification);
        binding.setPresenter(this);
        String payload = getIntent().getStringExtra("payload");
        if (!TextUtils.isEmpty(payload)) {
            // An empty or missing payload skips parsing, so no push is bound and binding.getPush()
            // returns null later.
            PushNotificationAWS push = new Gson().fromJson(payload, PushNotificationAWS.class);
            binding.setPush(push);

            try {
                Bundle params = new Bundle();
                params.putString("name_push", push.getTitle());
                params.putString("id_push", String.valueOf(push.getId()));
                AnalyticsUtils.trackEventFirebase(getApplicationContext(), "opened_aws_push", params);
            } catch (Exception e) {}

            // Opening the notification clears the session's pending-notification flags.
            SessionBean.getInstance().setPendingNotificationToRead(false);
            SessionBean.getInstance().setPendingNotificationToReadImportant(null);

            if (!TextUtils.isEmpty(push.getImage())) {
                binding.setShowImage(true);
                // Loads the image fitted and centered without reading or writing Picasso's memory
                // cache. It shows a progress drawable while loading and the logo drawable on
                // failure.
                Picasso.get()
                        .load(push.getImage())
                        .error(R.drawable.logo_weex_trans)
                        .placeholder(getDrawable(R.drawable.custom_progrress_bar))
                        .fit()
                        .centerInside()
                        .noFade()
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(binding.image);

            } else {
                binding.setShowImage(false);
            }

        }
        sendRate = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving without a rating reports 0, unless a rating request already started.
        if (!sendRate) sendRate(0);
    }

    /**
     * With an unread notification, the first close sends rating 0 without finishing, because
     * onNext finishes only for ratings above 0. onSubscribe then sets sendRate, so a second close
     * finishes. With readedBefore true, sendRate(0) finishes at once with RESULT_CANCELED.
     */
    public void close() {
        if (!sendRate) {
            sendRate(0);
        } else {
            finish();
        }
    }

    private boolean readedBefore(){
        return getIntent().getBooleanExtra("readed_before", false );
    }

    public void sendRate(int rate) {
        try {
            LottieAnimationView view = null;
            // Ratings 1 to 5 pick an animation view. Rating 0 or any other value leaves view null,
            // so no animation plays.
            switch (rate) {
                case 1:
                    view = binding.participe1;
                    break;
                case 2:
                    view = binding.participe2;
                    break;
                case 3:
                    view = binding.participe3;
                    break;
                case 4:
                    view = binding.participe4;
                    break;
                case 5:
                    view = binding.participe5;
                    break;
            }

            if (!readedBefore()){
                final PushNotificationAWS push = binding.getPush();

                //send to firebase
                try {
                    Bundle params = new Bundle();
                    params.putString("name_push", push.getTitle());
                    params.putString("id_push", String.valueOf(push.getId()));
                    AnalyticsUtils.trackEventFirebase(getApplicationContext(), "ranked_aws_push", params);
                } catch (Exception e) {}

                final LottieAnimationView finalAnimationView = view;
                // There is no observeOn, so onNext runs on a Schedulers.io thread, while
                // onSubscribe runs on the thread that calls subscribe.
                EndpointCatalog.updateNotificationRead(push.getId(), rate)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Response>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                if (finalAnimationView!=null) {
                                    finalAnimationView.playAnimation();
                                }
                                // The flag is set as soon as the request is subscribed, before the
                                // server answers, so a later close or destroy does not send a
                                // second rating.
                                sendRate = true;
                            }

                            @Override
                            public void onNext(Response value) {

                                // Only positive ratings finish with RESULT_OK; a 0 rating leaves
                                // the screen open.
                                if(rate > 0){
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                if (view != null) {
                    view.playAnimation();
                }

                // An already-read notification makes no server call and returns RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
