/*
 * Sends user profiles and events to three analytics back ends: Intercom user attributes, Firebase
 * Analytics and the Facebook AppEventsLogger. The EventRequest entry points copy each parameter
 * into a Bundle, translating its name through a lookup table for the target service. They then log
 * the event under the translated id. Each only logs when the request has at least one parameter.
 * The Facebook and purchase paths take their Context from SessionBean, so it must be set first.
 */
package mx.solmera.ss.utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.math.BigDecimal;
import java.util.HashMap;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.pojo.EventRequest;
import mx.solmera.ss.pojo.SlientPnEvent;

import timber.log.Timber;

public class AnalyticsUtils {

    /**
     * Builds one Intercom attribute set, pushes it with updateUser, then sets uid and email as
     * Firebase user properties and returns the built attributes. The email always goes in the
     * custom EMAIL attribute. It becomes Intercom's own email field only when registered is true.
     */
    public static UserAttributes updateUnidentifiedUser(String appid, String fb_profile, String email, String gender, String name, String lastName, boolean registered) {
        UserAttributes newUser;
        UserAttributes.Builder builder = new UserAttributes.Builder();

        builder.withCustomAttribute("FB_PROFILE", "" + fb_profile);

        if (registered) {
            builder.withEmail(email);
        }
        builder.withCustomAttribute("GENDER", gender);
        builder.withCustomAttribute("EMAIL", email);
        // Example: "Ana" and "Ruiz" give "Ana Ruiz"; "Ana" with null gives "Ana"; null with "Ruiz"
        // gives " Ruiz" with a leading space.
        builder.withName((name != null ? name : "") + (lastName != null ? " " + lastName : ""));

        newUser = builder.build();
        Timber.i("Intercom ---> " + newUser.toString());
        Intercom.client().updateUser(newUser);

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(SessionBean.getInstance().getApplicationContext());
        analytics.setUserProperty("uid", appid);
        analytics.setUserProperty("email", email);
        return newUser;
    }


    public static void trackEventFirebase(Context context, String eventName, Bundle params) {

        Timber.d("TrackFirebaseEvento with event:" + eventName);
        // A null context silently drops the event, after it has already been logged to Timber.
        if (context == null) return;
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }

    /**
     * Sets the Firebase user id, then one user property per map entry. A null map sets only the
     * id.
     */
    public static void setIdAnalyticsUser(Context context, String id, HashMap<String, String> properties) {
        if (context == null) return;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        analytics.setUserId(id);
        if (properties != null) {
            for (String key : properties.keySet()) {
                analytics.setUserProperty(key, properties.get(key));
            }
        }
    }

    /**
     * Builds the Facebook purchase payload. Each parameter name goes through getEventName, and the
     * value is stored as a string. The event id is translated the same way, and getValueToSum
     * becomes the amount. An empty parameter list logs nothing, even with a non-zero amount.
     */
    public static void sendPurchaseEvent(EventRequest eventsRequest) {
        Bundle bundle = new Bundle();
        for (SlientPnEvent event : eventsRequest.getParameters()) {
            bundle.putString(getEventName(event.getName()), event.getValue());
        }
        if (eventsRequest.getParameters().size() > 0) {
            trackManualPurchaseEventFb(getEventName(eventsRequest.getIdEvent()), eventsRequest.getValueToSum(), bundle);
        }
    }

    /**
     * Maps the known symbolic names to the Facebook SDK constants. Any other name, for example
     * "custom_event", passes through unchanged. A null name throws, because switching on a String
     * calls hashCode.
     */
    private static String getEventName(String eventName) {
        switch (eventName) {
            case "EVENT_NAME_PURCHASE":
                return AppEventsConstants.EVENT_NAME_PURCHASED;
            case "EVENT_NAME_COMPLETED_REGISTRATION":
                return AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION;
            case "EVENT_NAME_ADDED_TO_WISHLIST":
                return AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST;
            case "EVENT_PARAM_REGISTRATION_METHOD":
                return AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD;
            case "EVENT_PARAM_CURRENCY":
                return AppEventsConstants.EVENT_PARAM_CURRENCY;
            case "EVENT_PARAM_CONTENT_TYPE":
                return AppEventsConstants.EVENT_PARAM_CONTENT_TYPE;
            case "EVENT_PARAM_CONTENT":
                return AppEventsConstants.EVENT_PARAM_CONTENT;
            default:
                return eventName;
        }
    }

    /**
     * Only "virtualCurrencyName" is renamed, to "virtual_currency_name". Every other listed case
     * returns its input unchanged, just as the default does.
     */
    private static String getEventFireBaseName(String eventName) {
        switch (eventName) {
            case "item_name":
                return "item_name";
            case "value":
                return "value";
            case "spend_virtual_currency":
                return "spend_virtual_currency";
            case "earn_virtual_currency":
                return "earn_virtual_currency";
            case "virtual_currency_name":
                return "virtual_currency_name";
            case "virtualCurrencyName":
                return "virtual_currency_name";
            default:
                return eventName;
        }
    }

    /**
     * The BigDecimal is converted with doubleValue, because that is the type the Facebook logger
     * takes. A null amount throws NullPointerException.
     */
    public static void trackManualPurchaseEventFb(String eventName, BigDecimal amount, Bundle params) {
        AppEventsLogger logger = AppEventsLogger.newLogger(SessionBean.getContext());
        logger.logEvent(eventName, amount.doubleValue(), params);
    }

    /**
     * Same flow as sendPurchaseEvent, but with Firebase naming and no amount. It goes through
     * trackEventFirebase, so a null SessionBean context drops the event.
     */
    public static void sendFireBaseParamsEvent(EventRequest eventsRequest) {
        Bundle bundle = new Bundle();
        for (SlientPnEvent event : eventsRequest.getParameters()) {
            bundle.putString(getEventFireBaseName(event.getName()), event.getValue());
        }
        if (eventsRequest.getParameters().size() > 0) {
            trackEventFirebase(SessionBean.getContext(), getEventFireBaseName(eventsRequest.getIdEvent()), bundle);
        }
    }

    /**
     * Facebook event without an amount. It uses the same name translation as sendPurchaseEvent and
     * the same rule that an empty parameter list logs nothing.
     */
    public static void sendManualEvent(EventRequest eventsRequest) {
        Bundle bundle = new Bundle();
        for (SlientPnEvent event : eventsRequest.getParameters()) {
            bundle.putString(getEventName(event.getName()), event.getValue());
        }
        if (eventsRequest.getParameters().size() > 0) {
            trackEventFb(getEventName(eventsRequest.getIdEvent()), bundle);
        }
    }

    /**
     * The "" prefix turns a null eventName into the text "null" before logging.
     */
    public static void trackEventFb(String eventName, Bundle params) {
        Timber.d("Evento FB!!!!!!:" + eventName);
        AppEventsLogger fbLogcp = AppEventsLogger.newLogger(SessionBean.getContext());
        fbLogcp.logEvent("" + eventName, params);
    }

    public static void trackGoogle(final String category, final String action, final String label, final String value, final String screen) {
    }
}
