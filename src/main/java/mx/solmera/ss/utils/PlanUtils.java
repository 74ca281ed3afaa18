/*
 * Helpers for the micro-package screens: classifying a plan by its unit label, and finding the
 * active contracted bundle in a group. Both dates in the search go through one "dd/MM/yyyy
 * HH:mm:ss" parser, so server time and bundle expiry are read in the same format and time zone.
 */
package mx.solmera.ss.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.solmera.ss.dao.Bundle;

/**
 * Rules shared by the micro-package screens.
 */
public class PlanUtils {

    /**
     * Plan whose bundles are counted in units (MB, GB, minutes, SMS).
     */
    public static final int PLAN_TYPE_UNITS = 2;
    /**
     * Plan whose bundles run for a time (hours, days) with no unit count.
     */
    public static final int PLAN_TYPE_TIME = 1;
    public static final int PLAN_TYPE_UNKNOWN = 0;

    private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

    /**
     * Type of plan from its unit label: "MB", "GB", "Min" and "SMS" (any case) give
     * PLAN_TYPE_UNITS, any other label PLAN_TYPE_TIME, and a null or empty label PLAN_TYPE_UNKNOWN.
     */
    public static int getPlanType(String labelUnits) {
        if (TextUtils.isEmpty(labelUnits)) {
            return PLAN_TYPE_UNKNOWN;
        }
        // Trimmed so that a label such as " GB " still counts as units.
        String label = labelUnits.trim();
        if (label.equalsIgnoreCase("MB") || label.equalsIgnoreCase("GB")
                || label.equalsIgnoreCase("Min") || label.equalsIgnoreCase("SMS")) {
            return PLAN_TYPE_UNITS;
        }
        return PLAN_TYPE_TIME;
    }

    /**
     * The first contracted bundle (contracted == 1) of the group that has not expired at
     * dateServer ("dd/MM/yyyy HH:mm:ss"; the device clock when empty). A contracted bundle whose
     * expiry cannot be read counts as active. Null when there is none or the list is null.
     */
    public static Bundle getBundleContractedInGroup(List<Bundle> bundles, String dateServer) {
        if (bundles == null) {
            return null;
        }
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        Date now = new Date();
        if (!TextUtils.isEmpty(dateServer)) {
            try {
                now = format.parse(dateServer);
            } catch (ParseException e) {
                // An unreadable server date keeps the device clock as now.
                e.printStackTrace();
            }
        }
        for (Bundle bundle : bundles) {
            // Null entries are skipped; they do not end the search.
            if (bundle == null || bundle.getContracted() != 1) {
                continue;
            }
            if (TextUtils.isEmpty(bundle.getDateExpiration())) {
                return bundle;
            }
            try {
                // after() is strict, so a bundle expiring exactly at now counts as expired and the
                // search moves on. List order decides which of several active bundles wins.
                if (format.parse(bundle.getDateExpiration()).after(now)) {
                    return bundle;
                }
            } catch (ParseException e) {
                return bundle;
            }
        }
        return null;
    }
}
