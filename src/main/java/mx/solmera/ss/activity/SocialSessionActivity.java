/*
 * Runs a single social sign-in with Facebook or Google, chosen by an intent extra, gathers the
 * user's data into a Profile and hands it back to the calling activity as JSON through setResult.
 * onCreate prepares the Facebook callback manager and the Google client and reads the extras, then
 * onPostCreate starts the matching login. Facebook data arrives through the FacebookCallback or a
 * direct Graph "me" request. Google data arrives through onActivityResult, then
 * handleSignInResult, then a People API call on an IO thread. Both paths meet in checkForMinData,
 * which either returns the profile or shows SocialInputDialog, and setSocialResult then signs out
 * of the provider and closes the activity, with the closeActivity, json and result fields carrying
 * state between these callbacks.
 */
package mx.solmera.ss.activity;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.people.v1.PeopleService;
import com.google.api.services.people.v1.model.Birthday;
import com.google.api.services.people.v1.model.Gender;
import com.google.api.services.people.v1.model.Person;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dialog.SocialInputDialog;
import mx.solmera.ss.pojo.FbProfile;
import mx.solmera.ss.pojo.Profile;
import mx.solmera.ss.utils.UIUtils;
import mx.solmera.ss.utils.WebUtils;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements the Google connection callbacks, which here only log, and SocialInputListener, so the
 * input dialog opened by checkForMinData can report back through onSocialInputResponse.
 */
public class SocialSessionActivity extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks , SocialInputDialog.SocialInputListener{

    /**
     * Request code for the Google sign-in intent; onActivityResult checks it to route the result
     * to handleSignInResult, while every result is also forwarded to the Facebook callback
     * manager.
     */
    private final static int RC_SIGN_IN = 9001;

    /**
     * Static transport and JSON factory shared by every PeopleService that handleSignInResult
     * builds, so each Google sign-in reuses them.
     */
    private static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport();
    private static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();

    /**
     * Built once by initGoogle with enableAutoManage, so its connection follows this activity's
     * lifecycle; loginGoogle, setSocialResult, tryLogout and signoutGoogle all use this same
     * instance.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Operation codes passed to loginFB, loginGoogle and getCallBack; the bodies of those methods
     * do not branch on them.
     */
    public final static int OP_FB = 0;
    public final static int OP_GOOGLE = 1;

    /**
     * Provider key taken from the extra BUNDLE_SOCIALTYPE_SIGNIN; onPostCreate and setSocialResult
     * compare it with "Option_FACEBOOK", and it is also saved to the session store and echoed in
     * the result bundle.
     */
    private String socialType = null;

    /**
     * Copied from the extra TAG_EMAIL and returned unchanged in the result bundle under the same
     * key.
     */
    private String email = null;

    /**
     * Copied from the extra TAG_ACTN and returned unchanged; it is -1 when extras exist without
     * that key, and stays 0 when there are no extras at all.
     */
    private int actionType;

    /**
     * Set once the outcome is decided, or when no provider matched; onResume reads it to close the
     * activity the next time it comes to the foreground.
     */
    private boolean closeActivity = false;

    /**
     * Request code passed to finishActivity on every closing path; finishActivity only affects an
     * activity this one started with that code.
     */
    public static final int GET_SOCIAL_SESSION = 881;

    /**
     * Filled by setSocialResult when a profile exists; signoutGoogle reads both after its
     * asynchronous sign-out to set RESULT_OK again, or RESULT_CANCELED when either is null.
     */
    private String json = null;
    private Bundle result = null;

    // Facebook callback
    private FacebookCallback callback;
    // Facebook Manager
    private LoginManager loginManager;
    /**
     * Intermediary object between the Login Activity(or Fragment) and the Facebook SDK
     * Must be global variable, always the same!, remember to pass it to the
     * onActivityResult
     */
    private CallbackManager callbackManager;




    /**
     * Both SDK clients are created before getData, and the login itself waits until onPostCreate,
     * once the layout and the extras are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialsign);
        Timber.i("DEBUG onCreate");
        initFb();
        initGoogle();
        getData();
    }

    private void getData() {
        // With no extras, socialType stays null and actionType keeps its default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){

            socialType = bundle.getString("BUNDLE_SOCIALTYPE_SIGNIN",null);
            email = bundle.getString("TAG_EMAIL");
            actionType = bundle.getInt("TAG_ACTN",-1);
            Timber.i("DEBUG getData:: "+socialType);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Timber.i("DEBUG onPostCreate");
        Timber.i("DEBUG socialType: "+socialType);
        // Requires the BUNDLE_SOCIALTYPE_SIGNIN extra, since socialType is dereferenced directly;
        // any value other than the two options skips login and sets closeActivity, so the onResume
        // that follows closes the activity with no result.
        if (socialType.contentEquals("Option_FACEBOOK")){
            loginFB(OP_FB);
        }else if (socialType.contentEquals("Option_GOOGLE")){
            loginGoogle(OP_GOOGLE);
        }else {
            Timber.i("SocialSignIn nothin to do!!!");
            finishActivity(GET_SOCIAL_SESSION);
            closeActivity = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Timber.i("DEBUG onResume");

        // Both finish and onBackPressed run on the first resume after closeActivity is set, for
        // example right after onPostCreate when no provider matched, or after setSocialResult
        // closed a Facebook session.
        if (closeActivity){

            Timber.i("DEBUG must to finish activity");

            finish();

            Timber.i("DEBUG onBackPressed...");
            onBackPressed();


        }

    }


    /**
     * Logs out of Facebook at once; for Google it signs out immediately if the client is
     * connected, and otherwise registers a listener that signs out when the connection comes up.
     * Signing out through signoutGoogle also sets the result and finishes the activity.
     */
    private void tryLogout() {
        Timber.i("DEBUG tryLogout...");
        LoginManager.getInstance().logOut();

        Timber.i("DEBUG mGoogleApiClient: "+mGoogleApiClient);

        if (mGoogleApiClient != null) {

            Timber.i("DEBUG  isConnected: " + mGoogleApiClient.isConnected());
            Timber.i("DEBUG isConnecting: " + mGoogleApiClient.isConnecting());

            if (mGoogleApiClient.isConnected()) {

                signoutGoogle();

            } else {
                mGoogleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        Timber.i("DEBUG mGoogleApiClient onConnected...");
                        signoutGoogle();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                });
            }
        }
    }

    /**
     * Build a Google SignIn client
     */
    private void initGoogle() {
        // The null check keeps this activity on a single auto-managed client.
        if (mGoogleApiClient == null) {
            // Asks for email, profile, account id, an ID token and the PROFILE scope;
            // handleSignInResult later copies the ID token and account fields into Profile.
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile()
                    .requestId().requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                    .requestScopes(new Scope(Scopes.PROFILE))
                    .build();
            // mGoogleApiClient instance with access to the Google SignIn API and the options specified by gso.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
    }

    /**
     * Initialize FB
     */
    private void initFb() {
        // The callback is created before initFBTools receives it; callbackManager is kept in a
        // field because onActivityResult must forward results to this same instance.
        callback = getCallBack(OP_FB);
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        UIUtils.initFBTools(callbackManager, loginManager, callback);
    }

    /**
     * Returns the login callback. On success it sends a Graph "me" request for the fields from
     * UIUtils.getFbProperties and maps the reply to Profile; cancel finishes without setting a
     * result, so the caller gets RESULT_CANCELED; an error shows a dialog whose button finishes.
     */
    private FacebookCallback getCallBack(final int operation) {
        return new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Timber.d("onSuccess: " + loginResult.getAccessToken().toString());
                Timber.e("--We are logged!!!");

                GraphRequest mRequest;
                Bundle mParameters;

                // The Graph callback runs after executeAsync returns; it parses the whole response
                // JSON, not the user argument, into FbProfile.
                mRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse response) {
                        try {
                            Timber.v("-- response: " + response.getJSONObject().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FbProfile profile = null;
                        try {
                            // A null response JSON throws NullPointerException here, which is
                            // caught so profile stays null and the toast branch runs.
                            profile = (FbProfile) WebUtils.getDataGparsed(response.getJSONObject().toString(), FbProfile.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e){
                            e.printStackTrace();
                        }
                        if (profile != null) {

                            Profile profileUser = new Profile();
                            profileUser.setEmail(profile.getEmail());

                            Timber.d("DEBUG_FB " + "FirstName:" + profile.getFirst_name() + " - LastName: " + profile.getLast_name());

                            // The first and last name are used only when both are present;
                            // otherwise the single full name goes into name and lastname stays
                            // unset.
                            if (profile.getFirst_name() != null && profile.getLast_name() != null) {
                                profileUser.setName(profile.getFirst_name());
                                profileUser.setLastname(profile.getLast_name());
                            } else {
                                profileUser.setName(profile.getName());
                            }

                            profileUser.setGender(profile.getGender());
                            profileUser.setFacebook_id(profile.getId());
                            String urlImage = getFbPicUrl(profile);
                            profileUser.setPicture(urlImage);

                            profileUser.setBirthDate(UIUtils.getBirthDateFromFb(profile.getBirthday()));

                            Timber.i("DEBUG_SL_FB IN AccessToken--> " + AccessToken.getCurrentAccessToken());
                            // The token is read from the SDK's current access token rather than
                            // from loginResult; concatenating with "" turns it into a String.
                            if (AccessToken.getCurrentAccessToken() != null) {
                            	profileUser.setAccessToken("" + AccessToken.getCurrentAccessToken().getToken());
                            }
                            Timber.i("DEBUG_SL_FB profileUser::AccessToken set--> " + (profileUser.getAccessToken() != null));

                            // Hands off to checkForMinData, which either returns the profile or
                            // asks for a missing email.
                            checkForMinData(profileUser, "Option_FACEBOOK");
                        } else {
                            // On failure only a toast is shown, on the UI thread, and the activity
                            // stays open with no result set.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (SocialSessionActivity.this != null) {
                                        Toast.makeText(SocialSessionActivity.this, "Lo sentimos, sucedió un problema al obtener tus datos.", Toast.LENGTH_LONG).show();
                                    } else if (getApplicationContext() != null) {
                                        Toast.makeText(getApplicationContext(), "Lo sentimos, sucedió un problema al obtener tus datos.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }
                });
                // The fields parameter limits the Graph reply to the properties that
                // UIUtils.getFbProperties lists, which FbProfile is then parsed from.
                mParameters = new Bundle();
                mParameters.putString("fields", "" + UIUtils.getFbProperties());
                mRequest.setParameters(mParameters);
                mRequest.executeAsync();
            }

            @Override
            public void onCancel() {
                Timber.e("onCancel");
                // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
                finish();

            }

            @Override
            public void onError(FacebookException error) {
                Timber.e("onError : " + error.getMessage());
                showFbError();
            }
        };
    }

    /**
     * Maps gender text to one letter: any text containing "female" in any case becomes "f",
     * otherwise text containing "male" becomes "m", and null becomes "". "female" is checked first
     * because it contains "male"; for example "FEMALE" lowercases to "female" and yields "f".
     * Empty or other values come back unchanged.
     */
    private String checkForGenderNorm(String gender) {
        if (gender == null) {
            return "";
        }
        try {
            if (!gender.isEmpty()) {

                if (gender.toLowerCase().contains("female")) {
                    gender = "f";
                } else if (gender.toLowerCase().contains("male")) {
                    gender = "m";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gender;
    }


    /**
     * Shows a one-button dialog; the activity finishes only when that button is pressed, without
     * setting a result.
     */
    private void showFbError() {
        new MaterialDialog.Builder(this)
                .title(R.string.socialsession_dialog_fberror_title)
                .content(R.string.socialsession_dialog_fberror)
                .positiveText(R.string.socialsession_dialog_fberror_btnOk)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .show();
    }


    /**
     * Uses the picture URL nested in the Graph reply when it is present; otherwise it builds a 500
     * by 500 picture URL from the Facebook id through UIUtils.getFbProfileUrl.
     */
    private String getFbPicUrl(FbProfile profile) {
        if (profile.getPicture() == null) {
            return UIUtils.getFbProfileUrl(500, 500, profile.getId());
        } else {
            return profile.getPicture().getData().getUrl();
        }
    }


    /**
     * Launches Google's sign-in screen; the outcome comes back to onActivityResult under
     * RC_SIGN_IN.
     */
    private void loginGoogle(int operation) {
        Timber.i("DEBUG loginGoogle ...");
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * When UIUtils reports an existing Facebook session, this skips the login screen and fetches
     * the profile with the current token; otherwise it starts a login, and the result reaches the
     * getCallBack callback once onActivityResult forwards it to callbackManager.
     */
    private void loginFB(final int operation) {
        if (UIUtils.isFbLogged(AccessToken.getCurrentAccessToken())) {

            GraphRequest mRequest;

            mRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

                @Override
                public void onCompleted(JSONObject user, GraphResponse response) {

                    // A null user skips all processing, including the toast, so the activity stays
                    // open with no result set.
                    if (user != null) {
                        try {
                            Timber.v("DEBUG_FB --user: " + user);
                            Timber.v("DEBUG_FB --response: " + response.getJSONObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        FbProfile profile = null;
                        try {
                            // Any exception while parsing leaves profile null, which leads to the
                            // toast branch.
                            profile = (FbProfile) WebUtils.getDataGparsed(response.getJSONObject().toString(), FbProfile.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (profile != null) {
                            Profile profileUser = new Profile();
                            profileUser.setEmail(profile.getEmail());

                            Timber.d("DEBUG_FB " + "FirstName:" + profile.getFirst_name() + " - LastName: " + profile.getLast_name());

                            if (profile.getFirst_name() != null && profile.getLast_name() != null) {
                                profileUser.setName(profile.getFirst_name());
                                profileUser.setLastname(profile.getLast_name());
                            } else {
                                profileUser.setName(profile.getName());
                            }

                            profileUser.setGender(profile.getGender());
                            profileUser.setFacebook_id(profile.getId());
                            profileUser.setBirthDate(UIUtils.getBirthDateFromFb(profile.getBirthday()));

                            String urlImage = getFbPicUrl(profile);
                            profileUser.setPicture(urlImage);
                            Timber.i("DEBUG_SL_FB AccessToken--> " + AccessToken.getCurrentAccessToken());
                            if (AccessToken.getCurrentAccessToken() != null) {
                                profileUser.setAccessToken("" + AccessToken.getCurrentAccessToken().getToken());
                            }
                            Timber.i("DEBUG_SL_FB profileUser::AccessToken set--> " + (profileUser.getAccessToken() != null));
                            checkForMinData(profileUser, "Option_FACEBOOK");
                        } else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (SocialSessionActivity.this != null) {
                                        Toast.makeText(SocialSessionActivity.this, "Lo sentimos, sucedió un problema al obtener tus datos.", Toast.LENGTH_LONG).show();
                                    } else if (getApplicationContext() != null) {
                                        Toast.makeText(getApplicationContext(), "Lo sentimos, sucedió un problema al obtener tus datos.", Toast.LENGTH_LONG).show();
                                    }

                                }
                            });
                        }
                    }
                }
            });
            Bundle mParameters = new Bundle();
            mParameters.putString("fields", "" + UIUtils.getFbProperties());
            mRequest.setParameters(mParameters);
            mRequest.executeAsync();
        } else {
            Timber.i("DEBUG_FB -- No esta logeado en FB , logearemos y despues traeremos los datos");
            Timber.v("DEBUG_FB fb is Initialized: " + FacebookSdk.isInitialized());
            Timber.v("DEBUG_FB loginManager: " + loginManager);
            // Opens the Facebook login flow with the permissions from
            // UIUtils.getFbLoginPermissions; the outcome goes through onActivityResult to
            // callbackManager and then to the callback built in initFb.
            loginManager.logInWithReadPermissions(this, UIUtils.getFbLoginPermissions());
        }
    }

    /**
     * Every result is passed to the Facebook callback manager first, which is how Facebook logins
     * complete. Only RC_SIGN_IN is handled here for Google: RESULT_OK is parsed, and anything else
     * shows a toast and finishes without setting a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the activity result to the Facebook SDK
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        Timber.i("DEBUG requestCode: " + requestCode+"("+RC_SIGN_IN+")");
        if (requestCode == RC_SIGN_IN) {

            if (resultCode == RESULT_OK) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);

            }else {
                Toast.makeText(this, "No fue posible iniciar sesion con tu cuenta", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * On success, fills a Profile from the GoogleSignInAccount, then fetches gender and birthday
     * from the People API off the main thread and continues on the main thread into
     * checkForMinData. A null or unsuccessful result goes straight to setSocialResult(null).
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Profile profileUser = null;
        if (result != null) {
            Timber.d("DEBUG " + "handleSignInResult (Success):" + result.isSuccess());
            Timber.d("DEBUG " + "handleSignInResult (Status) :" + result.getStatus());

            if (result.isSuccess()) {
                // Signed in successfully.
                profileUser = new Profile();
                String fullResult = "";
                GoogleSignInAccount acct = result.getSignInAccount();

                profileUser.setIdToken(acct.getIdToken());
                profileUser.setServerAuthCode(acct.getServerAuthCode());

                if (acct.getId() != null) {
                    fullResult += "ID: " + acct.getId() + System.getProperty("line.separator");
                    profileUser.setGoogle_id(acct.getId());
                }

                // Given and family names are used only when both exist; otherwise the display name
                // goes into name alone.
                if (acct.getGivenName() != null && acct.getFamilyName() != null) {

                    fullResult += "FamilyName: " + acct.getFamilyName() + System.getProperty("line.separator");
                    profileUser.setLastname(acct.getFamilyName());

                    fullResult +="GivenName: " + acct.getGivenName() + System.getProperty("line.separator");
                    profileUser.setName(acct.getGivenName());

                } else if (acct.getDisplayName() != null) {
                    fullResult +="Name: " + acct.getDisplayName() + System.getProperty("line.separator");
                    profileUser.setName(acct.getDisplayName());
                }

                if (acct.getEmail() != null) {

                    fullResult += "Email: " + acct.getEmail() + System.getProperty("line.separator");
                    profileUser.setEmail(acct.getEmail());
                }

                Timber.i("DEBUG PhotoUrl: " + acct.getPhotoUrl());
                if (acct.getPhotoUrl() != null) {
                    Timber.i("DEBUG PhotoUrl STRING-> " + acct.getPhotoUrl().toString());
                    Timber.i("DEBUG PhotoUrl PATH  -> " + acct.getPhotoUrl().getPath());

                    profileUser.setPicture(acct.getPhotoUrl().toString());
                }

                ArrayList<String> scopes = new ArrayList<>();
                scopes.add(Scopes.PROFILE);

                // The People API credential uses only the PROFILE scope.
                final GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, scopes);

                final Profile finalProfileUser = profileUser;
                final PeopleService service = new PeopleService.Builder(HTTP_TRANSPORT, JSON_FACTORY, credential)
                        .setApplicationName("mx.solmera.ss").build();
                // Binds the credential to the signed-in account by its email, so the People
                // request runs as that user.
                credential.setSelectedAccount(new Account(finalProfileUser.getEmail(), "com.google"));


                // fromCallable runs the blocking execute on Schedulers.io. onErrorReturnItem turns
                // a failed request into an empty Person, so the flow still reaches onNext and goes
                // on with only the data from the sign-in account.
                Observable.fromCallable(new Callable<Person>() {
                    @Override
                    public Person call() throws Exception {

                        // The request mask limits the reply to names, emails, genders and
                        // birthdays, of which only genders and birthdays are read below.
                        Person localProfile = service.people().get("people/me")
                                .setRequestMaskIncludeField("person.names,person.emailAddresses,person.genders,person.birthdays")
                                .execute();
                        Timber.i("DEBUG localProfile: " + localProfile);

                        return localProfile;
                    }
                }).onErrorReturnItem(new Person())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Person>() {

                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(Person person) {

                                Timber.i("DEBUG_service.people call --> " + "Person: " + person);
                                Timber.i("DEBUG person: " + person);

                                String cumple = null;
                                String genero = null;

                                if (person != null) {
                                    List<Gender> personGen = person.getGenders();
                                    List<Birthday> personBirth = person.getBirthdays();

                                    // Only the first gender and the first birthday entry are used.
                                    if (personGen != null && personGen.size() > 0) {

                                        genero = personGen.get(0).getValue();
                                    }

                                    if (personBirth != null && personBirth.size() > 0) {
                                        // Prefers the free-text birthday; otherwise it builds
                                        // year-MM-dd with two-digit month and day. For example,
                                        // year 1990, month 3, day 7 gives "1990-03-07".
                                        if (personBirth.get(0).getText() != null) {
                                            cumple = personBirth.get(0).getText();

                                        } else if (personBirth.get(0).getDate() != null) {

                                            NumberFormat formatter = new DecimalFormat("00");
                                            String month = formatter.format(personBirth.get(0).getDate().getMonth());
                                            String day = formatter.format(personBirth.get(0).getDate().getDay());
                                            cumple = personBirth.get(0).getDate().getYear() + "-" + month + "-" + day;
                                        }

                                        Timber.d("DEBUG_D al ultimo tenemos cumple?? --> " + cumple);
                                    }

                                    if (genero != null) {
                                        finalProfileUser.setGender(genero);

                                    }

                                    if (cumple != null) {
                                        // The raw string is converted by
                                        // UIUtils.getBirthDateFromGp before it is stored.
                                        finalProfileUser.setBirthDate(UIUtils.getBirthDateFromGp(cumple));
                                    }

                                    Timber.i("DEBUG birthday: " + cumple + " , gender: " + genero);
                                }
                                // Runs even when Person is empty, so a failed People request still
                                // returns the sign-in data.
                                checkForMinData(finalProfileUser, "Option_GOOGLE");
                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.e("DEBUG Error ");
                                Toast.makeText(SocialSessionActivity.this, "Lo sentimos un error se presentó al tratar de obtener los datos. ", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            } else {
                // Sign-in failed, return no profile.
                setSocialResult(null);
            }
        } else {
            setSocialResult(null);
        }
    }

    /**
     * Only the email is required: a non-empty email returns the profile at once. Otherwise
     * SocialInputDialog opens with checkPass false and true for its other two flags, and its
     * answer arrives through onSocialInputResponse. Birth date and gender are logged but not
     * checked.
     */
    public void checkForMinData(Profile profile, String socialTypeOption) {
        boolean checkPass = false;

        if (profile.getEmail() != null && !profile.getEmail().isEmpty()) {
            checkPass = true;
        }

        Timber.i("DEBUG_CHECK Email: " + profile.getEmail() + " - (" + checkPass + ") ,birth: " + profile.getBirthDate() + " - (true) " + ", gender: " + profile.getGender() + " - (true)");

        if (checkPass) {
            Timber.w("DEBUG_CHECK TODO OK a seguir el registro!!!!");
            setSocialResult(profile);

        } else {

            Timber.e("DEBUG_CHECK no tenemos algun dato.. hay que pedirlo!!!!");
            // The provider option is passed on so the dialog knows which sign-in produced the
            // profile.
            SocialInputDialog dialog = SocialInputDialog.newInstance(profile, checkPass, true, true, socialTypeOption);

            dialog.setListener(this);
            if (!dialog.isVisible()) {
                dialog.show(getSupportFragmentManager(), "SocialInputDialog");
            }
        }
    }

    /**
     * Called by SocialInputDialog; success returns the profile it supplies, and anything else
     * returns a cancelled result.
     */
    @Override
    public void onSocialInputResponse(Profile profile, boolean success) {
        Timber.i("DEBUG onSocialInputResponse success: " + success);
        Timber.i("DEBUG onSocialInputResponse profile: " + profile);
        if (success) {
            setSocialResult(profile);
        } else {
            setSocialResult(null);
        }
    }

    /**
     * Saves socialType to the app session store, then sets RESULT_OK with the JSON, provider,
     * email and action type, or RESULT_CANCELED with an empty intent when profile is null. It then
     * closes the provider session: Facebook logs out and closes at once, and any other type goes
     * through Google sign-out, whose callback sets the result again and finishes.
     */
    public void setSocialResult(Profile profile) {

        Intent in = new Intent();
        Timber.i("DEBUG setSocialResult profile: " + profile);
        SessionBean.getAppSessionStore().save("RESULT_SOCIAL_TYPE", socialType);
        if (profile != null) {
            // Serializes the profile with WebUtils.getJson; the result bundle is also kept in
            // fields so signoutGoogle can reuse it.
            json = "" + WebUtils.getJson(profile, Profile.class);
            Timber.i("DEBUG json to send, length --> " + json.length());
            result = new Bundle();
            result.putString("RESULT_JSON", json);
            result.putString("RESULT_SOCIAL_TYPE",socialType);
            result.putString("TAG_EMAIL",email);
            result.putInt("TAG_ACTN",actionType);
            in.putExtras(result);
            setResult(RESULT_OK, in);
        } else {
            setResult(RESULT_CANCELED, in);
        }
        Timber.i("DEBUG socialType: "+socialType+" == "+"Option_FACEBOOK");
        // socialType must be non-null here as well, since it is dereferenced directly.
        if (socialType.contentEquals("Option_FACEBOOK")) {
            LoginManager.getInstance().logOut();
            finishActivity(GET_SOCIAL_SESSION);
            closeActivity = true;
            Timber.i("DEBUG tratando de cerrar con un back por que fue FB...");
            try {
                // If onBackPressed throws NullPointerException, the activity is closed with finish
                // instead.
                onBackPressed();
            }catch (NullPointerException e){
                e.printStackTrace();
                finish();
            }
        } else {
            Timber.i("DEBUG mGoogleApiClient: "+mGoogleApiClient);
            // If the client is connected, sign-out starts now; otherwise a listener waits for
            // onConnected to sign out. When the client is null, no sign-out or finish happens
            // here.
            if (mGoogleApiClient != null) {

                Timber.i("DEBUG  isConnected: " + mGoogleApiClient.isConnected());
                Timber.i("DEBUG isConnecting: " + mGoogleApiClient.isConnecting());

                if (mGoogleApiClient.isConnected()) {

                    Timber.d("DEBUG short way...");

                    signoutGoogle();

                } else {
                    Timber.d("DEBUG loooooooong way...");

                    mGoogleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                            Timber.i("DEBUG mGoogleApiClient onConnected...");
                            signoutGoogle();
                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Signs out asynchronously. The callback sets closeActivity, restores the result from the json
     * and result fields, so a RESULT_OK from setSocialResult survives, or sets RESULT_CANCELED
     * when either is null, and then finishes.
     */
    private void signoutGoogle() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {

                Timber.i("DEBUG signed out!!!");
                finishActivity(GET_SOCIAL_SESSION);
                closeActivity = true;

                Intent in = new Intent();
                if (json!=null && result!=null){
                    in.putExtras(result);
                    setResult(RESULT_OK, in);
                }else {
                    setResult(RESULT_CANCELED, in);
                }
                finishActivity(GET_SOCIAL_SESSION);
                Timber.i("DEBUG...si todo falla....");
                finish();
            }
        });
    }

    /**
     * Revokes this app's Google access for the account; the callback ignores the returned status.
     */
    private void revokeAccess() {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    /**
     * Only logs the given profile; the operation argument is not read.
     */
    private void setCredentials(final FbProfile profile, final int operation) {
        Timber.i("DEBUG setCredentials profile: " + profile);
    }


    /**
     * Only logs the failure; no result is set and the activity stays open.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Timber.d("DEBUG " + "onConnectionFailed:" + connectionResult);
    }

    /**
     * These activity-level callbacks only log; waiting to sign out is done by the listeners
     * registered in setSocialResult and tryLogout.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Timber.i("DEBUG onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {

    }
}
