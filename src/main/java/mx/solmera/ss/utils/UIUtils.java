/*
 * Static helpers used across the screens. The request helpers add version, IMSI and ICCID entries
 * to a parameter map, and getSimData reads the default SIM through TelephonyManager. The profile
 * helpers mix SessionBean's stored social profile and e-mail login into request and reply objects.
 * The rest format balances, dates and player times, check typed input, and end with one-letter
 * wrappers that each hold one platform call. No helper keeps state of its own; session state lives
 * in SessionBean and AppSessionStore.
 */
package mx.solmera.ss.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.intercom.android.sdk.Intercom;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.RequireSIMActivity;
import mx.solmera.ss.activity.ToogleDataActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.pojo.BasicInfo;
import mx.solmera.ss.pojo.FacebookProfileaux;
import mx.solmera.ss.pojo.Profile;
import mx.solmera.ss.pojo.RequestNewLogin;
import mx.solmera.ss.pojo.SimData;
import mx.solmera.ss.pojo.UsuarioDTO;
import mx.solmera.ss.ui.CustomSwipeToRefresh;

import timber.log.Timber;

/**
 * Helpers shared by the screens: request parameters, device SIM data, social profiles, formats and
 * input checks. Methods without a Context argument read SessionBean's context, so they need
 * SessionBean.onCreate to have run.
 */
public class UIUtils {

    /**
     * Version code of the app sent to the server as "ver", the same value the Retrofit calls send.
     */
    public static final int APP_VERSION_CODE = 89;

    private static final String SERVER_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
    private static final String BIRTH_DATE_FORMAT = "dd/MM/yyyy";

    /* ---------------------------------------------------------------- request parameters */

    /**
     * Adds "ver" = the app version code.
     */
    public static void addAppVersionCode(HashMap<String, String> params) {
        params.put("ver", String.valueOf(APP_VERSION_CODE));
    }

    /**
     * Adds "subscriberId" = the device's subscriber id (IMSI), "" when it cannot be read.
     */
    public static void addSubscriber(HashMap<String, String> params) {
        String subscriberId = getSubscriberId();
        // An empty string, not a missing key, marks an unreadable id, so the map always carries
        // the entry.
        params.put("subscriberId", subscriberId != null ? subscriberId : "");
    }

    /**
     * Adds "uccid" = the ICCID of the SIM in the device, or else the one stored by the sign-in
     * screen, or "".
     */
    public static void addIccid(HashMap<String, String> params) {
        String iccid = null;
        SimData simData = getSimData();
        if (simData != null) {
            iccid = simData.iccId;
        }
        // The device SIM wins. The stored value is used only when the SIM gives a null or empty
        // ICCID.
        if (TextUtils.isEmpty(iccid)) {
            iccid = SessionBean.getInstance().getUccid();
        }
        params.put("uccid", iccid != null ? iccid : "");
    }

    /* ---------------------------------------------------------------- device SIM */

    /**
     * The subscriber id (IMSI) of the default SIM, null without READ_PHONE_STATE or SIM.
     */
    public static String getSubscriberId() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) SessionBean.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId throws SecurityException when the app lacks the phone permission it
            // needs, and null is returned instead.
            return telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            Timber.w(e);
            return null;
        }
    }

    /**
     * What TelephonyManager tells of the default SIM. Values it does not give (no permission,
     * no SIM) stay null or 0. Null when there is no telephony at all.
     */
    public static SimData getSimData() {
        TelephonyManager telephonyManager = (TelephonyManager) SessionBean.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        SimData data = new SimData();
        data.carrierName = telephonyManager.getSimOperatorName();
        // No separate display name is read here, so the carrier name stands in for it.
        data.displayName = data.carrierName;
        data.countyIso = telephonyManager.getSimCountryIso();
        // Taken from whether the current network is roaming, coded as 1 or 0.
        data.dataRoaming = telephonyManager.isNetworkRoaming() ? 1 : 0;
        String operator = telephonyManager.getSimOperator();
        // Splits the numeric operator code into a 3-digit MCC and the rest as the MNC. For
        // example, "12345" gives 123 and 45, and "123045" also gives 123 and 45, because the int
        // drops the leading zero.
        if (operator != null && operator.length() >= 5 && TextUtils.isDigitsOnly(operator)) {
            data.mcc = Integer.parseInt(operator.substring(0, 3));
            data.mnc = Integer.parseInt(operator.substring(3));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getDefaultSubscriptionId needs API 24; before that level subscriptionId stays 0.
            data.subscriptionId = SubscriptionManager.getDefaultSubscriptionId();
        }
        // One try covers three reads, so if the IMSI read throws, iccId and mobileNo stay null as
        // well.
        try {
            data.imsi = telephonyManager.getSubscriberId();
            data.iccId = telephonyManager.getSimSerialNumber();
            data.mobileNo = telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            Timber.w(e);
        }
        return data;
    }

    public static boolean isDualSim(ArrayList<SimData> simsData) {
        // Counts entries, so the single-entry fallback of HealthUtils.getSimData never reads as
        // dual.
        return simsData != null && simsData.size() > 1;
    }

    /**
     * The first SIM marked as the carrier's (isWeex), null when there is none.
     */
    public static SimData getWeexSim(ArrayList<SimData> simsData) {
        if (simsData != null) {
            for (SimData data : simsData) {
                // Relies on the flag having been set on the entries; list order decides between
                // two marked SIMs.
                if (data.isWeex) {
                    return data;
                }
            }
        }
        return null;
    }

    /* ---------------------------------------------------------------- session and profile */

    /**
     * Profile data sent with a link request: the social source, the e-mail of the stored social
     * profile (or of the e-mail account) and relinked "0".
     */
    public static BasicInfo getProfileBasicInfo() {
        BasicInfo basicInfo = new BasicInfo();
        basicInfo.setSlsrc(SessionBean.getInstance().getSocialSrc());
        basicInfo.setRelinked("0");
        Profile profile = getLocalProfile();
        // The social profile's e-mail wins. The e-mail login is used when there is no profile or
        // its e-mail is empty, and the field stays unset when neither exists.
        if (profile != null && !TextUtils.isEmpty(profile.getEmail())) {
            basicInfo.setEmail(profile.getEmail());
        } else {
            RequestNewLogin login = SessionBean.getInstance().getProfileEmail();
            if (login != null) {
                basicInfo.setEmail(login.getEmail());
            }
        }
        return basicInfo;
    }

    /**
     * For an account the server could not give a profile for (e-mail account with no SIM): fills
     * the reply's user from the session and the stored social profile, with no lines and balance
     * "0", so the sign-in continues unlinked.
     */
    public static void addDummyProfile(UsuarioDTO usuarioDTO) {
        Usuario user = usuarioDTO.getObj() != null ? usuarioDTO.getObj() : new Usuario();
        // Fields the server already filled are kept: uid, balance and the line list are set only
        // when null.
        if (user.getUid() == null) {
            user.setUid(SessionBean.getInstance().getUid());
        }
        Profile profile = getLocalProfile();
        // The stored profile's name, e-mail and picture overwrite what the reply held, even with
        // null values.
        if (profile != null) {
            user.setEmail(profile.getEmail());
            user.setName(profile.getName());
            user.setLastName(profile.getLastname());
            user.setImage(profile.getPicture());
        } else if (SessionBean.getInstance().getProfileEmail() != null) {
            user.setEmail(SessionBean.getInstance().getProfileEmail().getEmail());
        }
        if (user.getBalance() == null) {
            user.setBalance("0");
        }
        if (user.getMsisdnUid() == null) {
            user.setMsisdnUid(new ArrayList<Collection<String>>());
        }
        // Set back so that a fresh Usuario created above ends up in the reply.
        usuarioDTO.setObj(user);
    }

    public static FacebookProfileaux convertGeneralToFbAuxProfile(Profile profile) {
        FacebookProfileaux aux = new FacebookProfileaux();
        // uid falls back from Facebook id to Google id to e-mail. Only a Facebook id gets a
        // facebook.com page as profile URL; the others use the picture URL.
        if (!TextUtils.isEmpty(profile.getFacebook_id())) {
            aux.setUid(profile.getFacebook_id());
            aux.setProfileURL(getFbProfilePage(profile.getFacebook_id()));
        } else {
            aux.setUid(!TextUtils.isEmpty(profile.getGoogle_id()) ? profile.getGoogle_id() : profile.getEmail());
            aux.setProfileURL(profile.getPicture());
        }
        aux.setEmail(profile.getEmail());
        aux.setFirstName(profile.getName());
        aux.setLastName(profile.getLastname());
        aux.setGender(profile.getGender());
        return aux;
    }

    /**
     * Signs the device out of Facebook, Google and Intercom, forgets the stored social profile and
     * resets the automatic number-link state.
     */
    public static void unlink(FragmentActivity activity, AppSessionStore session) {
        // Each sign-out has its own try, so a provider that fails, or was never set up, does not
        // stop the others or the local reset below.
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            Timber.w(e);
        }
        try {
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        } catch (Exception e) {
            Timber.w(e);
        }
        try {
            Intercom.client().logout();
        } catch (Exception e) {
            Timber.w(e);
        }
        SessionBean.getInstance().setLocalProfile("");
        SessionBean.getInstance().setProfileFacebook("");
        SessionBean.getInstance().setIntercomConfigureComplete(false);
        // Both link keys return to their starting values, the same ones restoreBoolean and
        // restoreInteger give for a missing key.
        session.save("LINK_AUTO_DISABLED", false);
        session.save("LINK_ERROR_COUNTER", 0);
    }

    /**
     * The social profile stored by the sign-in screens, null when there is none or it cannot be
     * read.
     */
    private static Profile getLocalProfile() {
        try {
            // Any exception from WebUtils.getDataGparsed is logged and treated as no profile.
            return WebUtils.getDataGparsed(SessionBean.getInstance().getLocalProfile(), Profile.class);
        } catch (Exception e) {
            Timber.w(e);
            return null;
        }
    }

    /* ---------------------------------------------------------------- Facebook */

    public static void initFBTools(CallbackManager callbackManager, LoginManager loginManager, FacebookCallback callback) {
        loginManager.registerCallback(callbackManager, callback);
    }

    /**
     * Graph API "me" fields that fill FbProfile.
     */
    public static String getFbProperties() {
        // picture.width(500).height(500) asks the Graph API for a 500x500 picture instead of the
        // small default.
        return "id,name,first_name,last_name,email,gender,birthday,picture.width(500).height(500)";
    }

    public static boolean isFbLogged(AccessToken accessToken) {
        // A non-null token that has expired counts as logged out.
        return accessToken != null && !accessToken.isExpired();
    }

    public static Collection<String> getFbLoginPermissions() {
        // These are requested at login. email, user_birthday and user_gender grant the e-mail,
        // birthday and gender fields that getFbProperties asks for.
        return Arrays.asList("public_profile", "email", "user_birthday", "user_gender");
    }

    /**
     * Graph API picture of a Facebook user, width by height pixels.
     */
    public static String getFbProfileUrl(int width, int height, String facebookId) {
        return "https://graph.facebook.com/" + facebookId + "/picture?width=" + width + "&height=" + height;
    }

    private static String getFbProfilePage(String facebookId) {
        return "http://www.facebook.com/" + facebookId;
    }

    /**
     * Facebook birthday "MM/dd/yyyy" as "dd/MM/yyyy". Null when absent or partial (no year).
     */
    public static String getBirthDateFromFb(String birthday) {
        return convertDate(birthday, "MM/dd/yyyy");
    }

    /**
     * Google birthday "yyyy-MM-dd" as "dd/MM/yyyy". Null when it is not in that form.
     */
    public static String getBirthDateFromGp(String birthday) {
        return convertDate(birthday, "yyyy-MM-dd");
    }

    private static String convertDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat source = new SimpleDateFormat(pattern, Locale.US);
        // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
        // into the next year. A Facebook birthday without a year fails the pattern and gives null.
        source.setLenient(false);
        try {
            return new SimpleDateFormat(BIRTH_DATE_FORMAT, Locale.US).format(source.parse(date));
        } catch (ParseException e) {
            return null;
        }
    }

    /* ---------------------------------------------------------------- display */

    /**
     * Shows the user's balance as "$1,234.50". A balance that is not a number leaves the label
     * unchanged.
     */
    public static void setBalanceLabel(Usuario usuario, TextView textView) {
        try {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            // The separators are fixed, so the label reads the same in any device locale.
            symbols.setDecimalSeparator('.');
            symbols.setGroupingSeparator(',');
            DecimalFormat decimalFormat = new DecimalFormat("#,###.00", symbols);
            // Commas are stripped before parsing, so "1,234.5" becomes 1234.5 and shows as
            // "$1,234.50". A null balance throws and is caught like a bad number.
            textView.setText("$" + decimalFormat.format(Double.parseDouble(usuario.getBalance().replaceAll(",", ""))));
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    public static void setRefreshColors(CustomSwipeToRefresh swipeToRefresh) {
        swipeToRefresh.setColorSchemeResources(R.color.green, R.color.blue, R.color.yellow);
    }

    /**
     * Screen size in pixels as {width, height}.
     */
    public static int[] getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Whole days from dateConsult to dateExpiration (both "dd/MM/yyyy HH:mm:ss"), as "3 días" or
     * "1 día"; "0 días" once expired. Empty when a date cannot be read.
     */
    public static String getRemainingDays(String dateExpiration, String dateConsult) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US);
        try {
            Date expiration = format.parse(dateExpiration);
            Date consult = format.parse(dateConsult);
            // toDays truncates, so dates 66 hours apart give "2 días", and a negative gap is
            // clamped to 0.
            long days = Math.max(0, TimeUnit.MILLISECONDS.toDays(expiration.getTime() - consult.getTime()));
            return days + (days == 1 ? " día" : " días");
        } catch (Exception e) {
            return "";
        }
    }

    /* ---------------------------------------------------------------- audio player */

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour, e.g. 65000 gives "1:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        // For example, 3725000 ms is 1 hour; the 125000 ms left give 2 minutes, and the 5000 ms
        // after that give 5 seconds, so "1:02:05". Minutes and seconds are padded to two digits
        // only after a leading part.
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milliseconds % (1000 * 60)) / 1000;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static int milliToSeconds(long milliseconds) {
        // Truncates, so 1999 ms gives 1.
        return (int) (milliseconds / 1000);
    }

    /**
     * Played share in percent (0-100); 0 while the total is unknown.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        // Multiplies in long before dividing, so 30000 of 120000 gives 25.
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * Position in milliseconds for a progress percent of the total duration.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        // The long cast avoids int overflow. At progress 100 the product passes Integer.MAX_VALUE
        // once the total exceeds about 21.4 million ms.
        return (int) ((long) progress * totalDuration / 100);
    }

    /* ---------------------------------------------------------------- input checks */

    public static boolean isEmailValid(String email) {
        // Surrounding spaces are trimmed before matching Android's e-mail pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Text for names and addresses: letters (with accents), digits, spaces and . , # ' -, with at
     * least one letter.
     */
    public static boolean isStringReferenceValid(String text) {
        // Only the first check uses the trimmed text; the letter check runs on the original. For
        // example, "#12" fits the allowed characters but has no letter, so it fails.
        return text != null && text.trim().matches("[\\p{L}0-9 .,#'\\-]+") && text.matches(".*\\p{L}.*");
    }

    /**
     * Ten digits; spaces are ignored.
     */
    public static boolean isValidPhoneNumber(String phone) {
        // Only spaces are removed, so "55 1234 5678" passes but "55-1234-5678" does not.
        return phone != null && phone.replace(" ", "").matches("\\d{10}");
    }

    // Each method wraps one platform call that exists only on newer Android releases, so callers must
    // check Build.VERSION.SDK_INT first.

    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m$1() {
    }

    /**
     * Needs API 25; str is the shortcut id.
     */
    public static /* synthetic */ ShortcutInfo.Builder m_2(Context context, String str) {
        return new ShortcutInfo.Builder(context, str);
    }

    /**
     * Needs API 26; str is the channel id and should name a channel already created.
     */
    public static /* synthetic */ Notification.Builder m(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    /**
     * Needs API 23; returns PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static /* synthetic */ int m(FragmentActivity fragmentActivity, String str) {
        return fragmentActivity.checkSelfPermission(str);
    }

    public static /* synthetic */ ComponentName m(ToogleDataActivity toogleDataActivity, Intent intent) {
        // Needs API 26; the started service must promptly call startForeground or the system stops
        // it.
        return toogleDataActivity.startForegroundService(intent);
    }

    /**
     * Same call and API 26 rule as the wrapper above, here for RequireSIMActivity.
     */
    public static /* synthetic */ ComponentName m(RequireSIMActivity requireSIMActivity, Intent intent) {
        return requireSIMActivity.startForegroundService(intent);
    }

    public static /* synthetic */ ComponentName m(HomeActivity homeActivity, Intent intent) {
        return homeActivity.startForegroundService(intent);
    }

    /**
     * NotificationChannel needs API 26; i is the importance, one of NotificationManager's
     * IMPORTANCE_ values.
     */
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ Object m(SessionBean sessionBean, Class cls) {
        // getSystemService with a Class needs API 23, and the caller casts the returned Object to
        // that class.
        return sessionBean.getSystemService(cls);
    }
}
