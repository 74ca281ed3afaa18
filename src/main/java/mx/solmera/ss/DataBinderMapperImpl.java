/*
 * Maps Android layout resource ids to binding classes for this app's layouts, and maps tag strings
 * and property ids back to names or ids. A caller passes a layout id and an inflated root view to
 * getDataBinder. The id is first turned into a local number from 1 to 39 through
 * INTERNAL_LAYOUT_ID_LOOKUP, and the switch picks the matching case. The root view's tag must then
 * equal the expected layout string before the binding object is built. getLayoutId runs the
 * reverse path, turning a tag string into a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString turns a numeric property id into its name through InnerBrLookup. All three
 * tables are static and filled once in static initializers, and this class only reads them
 * afterwards.
 */
package mx.solmera.ss;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.databinding.ActivityCreateUserPasswordBindingImpl;
import mx.solmera.ss.databinding.ActivityMainBindingImpl;
import mx.solmera.ss.databinding.ActivityPushNotificationBindingImpl;
import mx.solmera.ss.databinding.ActivityToogleDataBindingImpl;
import mx.solmera.ss.databinding.ActivityWelcomevideoBindingImpl;
import mx.solmera.ss.databinding.ActivityWelcomevideoBindingLandImpl;
import mx.solmera.ss.databinding.ComprasDialogBindingImpl;
import mx.solmera.ss.databinding.DashboardBindingImpl;
import mx.solmera.ss.databinding.DialogPortabilityErrorBindingImpl;
import mx.solmera.ss.databinding.DialogSocialinputBindingImpl;
import mx.solmera.ss.databinding.DialogSocialoptionBindingImpl;
import mx.solmera.ss.databinding.FragmentChangePwdBindingImpl;
import mx.solmera.ss.databinding.FragmentCompleteNewUserBindingImpl;
import mx.solmera.ss.databinding.FragmentLinkNumberBindingImpl;
import mx.solmera.ss.databinding.FragmentListNotificationsBindingImpl;
import mx.solmera.ss.databinding.FragmentNavigationDrawerBindingImpl;
import mx.solmera.ss.databinding.FragmentPortabilityBindingImpl;
import mx.solmera.ss.databinding.FragmentPortabilityFourBindingImpl;
import mx.solmera.ss.databinding.FragmentPortabilityOneBindingImpl;
import mx.solmera.ss.databinding.FragmentPortabilityThreeBindingImpl;
import mx.solmera.ss.databinding.FragmentPortabilityTwoBindingImpl;
import mx.solmera.ss.databinding.FragmentRecargasBindingImpl;
import mx.solmera.ss.databinding.FragmentRenovateMegasBindingImpl;
import mx.solmera.ss.databinding.FragmentRenovateMinSmsBindingImpl;
import mx.solmera.ss.databinding.FragmentRequestSimBindingImpl;
import mx.solmera.ss.databinding.FragmentSliderBindingImpl;
import mx.solmera.ss.databinding.HomeBindingImpl;
import mx.solmera.ss.databinding.ItemPlanBindingImpl;
import mx.solmera.ss.databinding.LinkNumberCodeBindingImpl;
import mx.solmera.ss.databinding.MicropaquetesDialogBindingImpl;
import mx.solmera.ss.databinding.MicropaquetesFragmentBindingImpl;
import mx.solmera.ss.databinding.MyAlertDialogBindingImpl;
import mx.solmera.ss.databinding.MyAlertDialogInputBindingImpl;
import mx.solmera.ss.databinding.NotificationCellBindingImpl;
import mx.solmera.ss.databinding.PortabilityDialogBindingImpl;
import mx.solmera.ss.databinding.RadioGroupSiNoBindingImpl;
import mx.solmera.ss.databinding.RechargeWeexDialogBindingImpl;
import mx.solmera.ss.databinding.RowBundleBindingImpl;
import mx.solmera.ss.databinding.RowTarjetaBindingImpl;
import mx.solmera.ss.databinding.WorkingRecyclerBindingImpl;

/**
 * Each layout known here appears in several places that must stay in step: a LAYOUT_ constant, an
 * entry in INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and one entry per tag
 * variant in InnerLayoutIdLookup. Adding a layout means touching all of them. If the id is put in
 * the lookup but the switch case is left out, getDataBinder quietly returns null for that layout
 * instead of failing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 and run without gaps to 39. The value 0 is kept free because
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as "not a layout of
   * this mapper".
   */
  private static final int LAYOUT_ACTIVITYCREATEUSERPASSWORD = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYPUSHNOTIFICATION = 3;

  private static final int LAYOUT_ACTIVITYTOOGLEDATA = 4;

  private static final int LAYOUT_ACTIVITYWELCOMEVIDEO = 5;

  private static final int LAYOUT_COMPRASDIALOG = 6;

  private static final int LAYOUT_DASHBOARD = 7;

  private static final int LAYOUT_DIALOGPORTABILITYERROR = 8;

  private static final int LAYOUT_DIALOGSOCIALINPUT = 9;

  private static final int LAYOUT_DIALOGSOCIALOPTION = 10;

  private static final int LAYOUT_FRAGMENTCHANGEPWD = 11;

  private static final int LAYOUT_FRAGMENTCOMPLETENEWUSER = 12;

  private static final int LAYOUT_FRAGMENTLINKNUMBER = 13;

  private static final int LAYOUT_FRAGMENTLISTNOTIFICATIONS = 14;

  private static final int LAYOUT_FRAGMENTNAVIGATIONDRAWER = 15;

  private static final int LAYOUT_FRAGMENTPORTABILITY = 16;

  private static final int LAYOUT_FRAGMENTPORTABILITYFOUR = 17;

  private static final int LAYOUT_FRAGMENTPORTABILITYONE = 18;

  private static final int LAYOUT_FRAGMENTPORTABILITYTHREE = 19;

  private static final int LAYOUT_FRAGMENTPORTABILITYTWO = 20;

  private static final int LAYOUT_FRAGMENTRECARGAS = 21;

  private static final int LAYOUT_FRAGMENTRENOVATEMEGAS = 22;

  private static final int LAYOUT_FRAGMENTRENOVATEMINSMS = 23;

  private static final int LAYOUT_FRAGMENTREQUESTSIM = 24;

  private static final int LAYOUT_FRAGMENTSLIDER = 25;

  private static final int LAYOUT_HOME = 26;

  private static final int LAYOUT_ITEMPLAN = 27;

  private static final int LAYOUT_LINKNUMBERCODE = 28;

  private static final int LAYOUT_MICROPAQUETESDIALOG = 29;

  private static final int LAYOUT_MICROPAQUETESFRAGMENT = 30;

  private static final int LAYOUT_MYALERTDIALOG = 31;

  private static final int LAYOUT_MYALERTDIALOGINPUT = 32;

  private static final int LAYOUT_NOTIFICATIONCELL = 33;

  private static final int LAYOUT_PORTABILITYDIALOG = 34;

  private static final int LAYOUT_RADIOGROUPSINO = 35;

  private static final int LAYOUT_RECHARGEWEEXDIALOG = 36;

  private static final int LAYOUT_ROWBUNDLE = 37;

  private static final int LAYOUT_ROWTARJETA = 38;

  /**
   * Highest local id; the capacity given to INTERNAL_LAYOUT_ID_LOOKUP below equals this count.
   */
  private static final int LAYOUT_WORKINGRECYCLER = 39;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_ constants. Resource ids are arbitrary
   * large integers, so this table lets the switch in getDataBinder work on the dense range 1 to 39
   * instead.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Holds one entry per layout resource, not per variant. activity_welcomevideo has a portrait
    // and a landscape form but a single resource id, so it appears once here, and the variants are
    // told apart later by the view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_user_password, LAYOUT_ACTIVITYCREATEUSERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_notification, LAYOUT_ACTIVITYPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_toogle_data, LAYOUT_ACTIVITYTOOGLEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcomevideo, LAYOUT_ACTIVITYWELCOMEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compras_dialog, LAYOUT_COMPRASDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard, LAYOUT_DASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_portability_error, LAYOUT_DIALOGPORTABILITYERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_socialinput, LAYOUT_DIALOGSOCIALINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_socialoption, LAYOUT_DIALOGSOCIALOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_pwd, LAYOUT_FRAGMENTCHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complete_new_user, LAYOUT_FRAGMENTCOMPLETENEWUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_link_number, LAYOUT_FRAGMENTLINKNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_notifications, LAYOUT_FRAGMENTLISTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_drawer, LAYOUT_FRAGMENTNAVIGATIONDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portability, LAYOUT_FRAGMENTPORTABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portability_four, LAYOUT_FRAGMENTPORTABILITYFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portability_one, LAYOUT_FRAGMENTPORTABILITYONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portability_three, LAYOUT_FRAGMENTPORTABILITYTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portability_two, LAYOUT_FRAGMENTPORTABILITYTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recargas, LAYOUT_FRAGMENTRECARGAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_renovate_megas, LAYOUT_FRAGMENTRENOVATEMEGAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_renovate_min_sms, LAYOUT_FRAGMENTRENOVATEMINSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_sim, LAYOUT_FRAGMENTREQUESTSIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_slider, LAYOUT_FRAGMENTSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home, LAYOUT_HOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plan, LAYOUT_ITEMPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_number_code, LAYOUT_LINKNUMBERCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.micropaquetes_dialog, LAYOUT_MICROPAQUETESDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.micropaquetes_fragment, LAYOUT_MICROPAQUETESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_alert_dialog, LAYOUT_MYALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_alert_dialog_input, LAYOUT_MYALERTDIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_cell, LAYOUT_NOTIFICATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portability_dialog, LAYOUT_PORTABILITYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_group_si_no, LAYOUT_RADIOGROUPSINO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_weex_dialog, LAYOUT_RECHARGEWEEXDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_bundle, LAYOUT_ROWBUNDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_tarjeta, LAYOUT_ROWTARJETA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.working_recycler, LAYOUT_WORKINGRECYCLER);
  }

  /**
   * Builds the binding for one inflated root view. Ids not listed in INTERNAL_LAYOUT_ID_LOOKUP
   * yield null. A listed id whose view is untagged, or whose tag names a different layout, throws
   * instead of building a binding against the wrong view tree.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.home gives 26 (LAYOUT_HOME), while any id not put in the static block
    // gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids reach the tag check. An unknown layout therefore returns null
    // without touching the view, and does not throw even if the view has no tag.
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch, so every case shares the null check below.
      final Object tag = view.getTag();
      // A known layout with a null tag is a hard error, because without the tag there is no way to
      // confirm which layout variant was inflated.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string constant with the tag as the argument. A tag of a
      // non-String type therefore fails the comparison and reaches the case's throw rather than
      // causing a ClassCastException.
      switch(localizedLayoutId) {
        // This is the pattern shared by every case except LAYOUT_ACTIVITYWELCOMEVIDEO. There is
        // one accepted tag of the form layout/<name>_0, and the matching binding class is built
        // from the component and view. Any other tag leads to an IllegalArgumentException that
        // quotes the tag received.
        case  LAYOUT_ACTIVITYCREATEUSERPASSWORD: {
          if ("layout/activity_create_user_password_0".equals(tag)) {
            return new ActivityCreateUserPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_user_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHNOTIFICATION: {
          if ("layout/activity_push_notification_0".equals(tag)) {
            return new ActivityPushNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOGLEDATA: {
          if ("layout/activity_toogle_data_0".equals(tag)) {
            return new ActivityToogleDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_toogle_data is invalid. Received: " + tag);
        }
        // This is the only layout with two tag variants. The tag decides which binding class is
        // built, because each variant has its own binding class.
        case  LAYOUT_ACTIVITYWELCOMEVIDEO: {
          // A view inflated from the landscape file carries the layout-land tag and gets
          // ActivityWelcomevideoBindingLandImpl. The order of these two checks does not change the
          // result, since the two strings differ.
          if ("layout-land/activity_welcomevideo_0".equals(tag)) {
            return new ActivityWelcomevideoBindingLandImpl(component, view);
          }
          if ("layout/activity_welcomevideo_0".equals(tag)) {
            return new ActivityWelcomevideoBindingImpl(component, view);
          }
          // A tag for a different layout, such as layout/home_0 arriving with the welcomevideo id,
          // lands here rather than being sent on to the home case.
          throw new IllegalArgumentException("The tag for activity_welcomevideo is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPRASDIALOG: {
          if ("layout/compras_dialog_0".equals(tag)) {
            return new ComprasDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for compras_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARD: {
          if ("layout/dashboard_0".equals(tag)) {
            return new DashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPORTABILITYERROR: {
          if ("layout/dialog_portability_error_0".equals(tag)) {
            return new DialogPortabilityErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_portability_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSOCIALINPUT: {
          if ("layout/dialog_socialinput_0".equals(tag)) {
            return new DialogSocialinputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_socialinput is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSOCIALOPTION: {
          if ("layout/dialog_socialoption_0".equals(tag)) {
            return new DialogSocialoptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_socialoption is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPWD: {
          if ("layout/fragment_change_pwd_0".equals(tag)) {
            return new FragmentChangePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPLETENEWUSER: {
          if ("layout/fragment_complete_new_user_0".equals(tag)) {
            return new FragmentCompleteNewUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complete_new_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINKNUMBER: {
          if ("layout/fragment_link_number_0".equals(tag)) {
            return new FragmentLinkNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link_number is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTNOTIFICATIONS: {
          if ("layout/fragment_list_notifications_0".equals(tag)) {
            return new FragmentListNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAVIGATIONDRAWER: {
          if ("layout/fragment_navigation_drawer_0".equals(tag)) {
            return new FragmentNavigationDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPORTABILITY: {
          if ("layout/fragment_portability_0".equals(tag)) {
            return new FragmentPortabilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portability is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPORTABILITYFOUR: {
          if ("layout/fragment_portability_four_0".equals(tag)) {
            return new FragmentPortabilityFourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portability_four is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPORTABILITYONE: {
          if ("layout/fragment_portability_one_0".equals(tag)) {
            return new FragmentPortabilityOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portability_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPORTABILITYTHREE: {
          if ("layout/fragment_portability_three_0".equals(tag)) {
            return new FragmentPortabilityThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portability_three is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPORTABILITYTWO: {
          if ("layout/fragment_portability_two_0".equals(tag)) {
            return new FragmentPortabilityTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portability_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECARGAS: {
          if ("layout/fragment_recargas_0".equals(tag)) {
            return new FragmentRecargasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recargas is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRENOVATEMEGAS: {
          if ("layout/fragment_renovate_megas_0".equals(tag)) {
            return new FragmentRenovateMegasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_renovate_megas is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRENOVATEMINSMS: {
          if ("layout/fragment_renovate_min_sms_0".equals(tag)) {
            return new FragmentRenovateMinSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_renovate_min_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUESTSIM: {
          if ("layout/fragment_request_sim_0".equals(tag)) {
            return new FragmentRequestSimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_request_sim is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSLIDER: {
          if ("layout/fragment_slider_0".equals(tag)) {
            return new FragmentSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_slider is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME: {
          if ("layout/home_0".equals(tag)) {
            return new HomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAN: {
          if ("layout/item_plan_0".equals(tag)) {
            return new ItemPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_LINKNUMBERCODE: {
          if ("layout/link_number_code_0".equals(tag)) {
            return new LinkNumberCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for link_number_code is invalid. Received: " + tag);
        }
        case  LAYOUT_MICROPAQUETESDIALOG: {
          if ("layout/micropaquetes_dialog_0".equals(tag)) {
            return new MicropaquetesDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for micropaquetes_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MICROPAQUETESFRAGMENT: {
          if ("layout/micropaquetes_fragment_0".equals(tag)) {
            return new MicropaquetesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for micropaquetes_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MYALERTDIALOG: {
          if ("layout/my_alert_dialog_0".equals(tag)) {
            return new MyAlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_alert_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MYALERTDIALOGINPUT: {
          if ("layout/my_alert_dialog_input_0".equals(tag)) {
            return new MyAlertDialogInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_alert_dialog_input is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONCELL: {
          if ("layout/notification_cell_0".equals(tag)) {
            return new NotificationCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_PORTABILITYDIALOG: {
          if ("layout/portability_dialog_0".equals(tag)) {
            return new PortabilityDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for portability_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_RADIOGROUPSINO: {
          if ("layout/radio_group_si_no_0".equals(tag)) {
            return new RadioGroupSiNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_group_si_no is invalid. Received: " + tag);
        }
        case  LAYOUT_RECHARGEWEEXDIALOG: {
          if ("layout/recharge_weex_dialog_0".equals(tag)) {
            return new RechargeWeexDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recharge_weex_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBUNDLE: {
          if ("layout/row_bundle_0".equals(tag)) {
            return new RowBundleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_bundle is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWTARJETA: {
          if ("layout/row_tarjeta_0".equals(tag)) {
            return new RowTarjetaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_tarjeta is invalid. Received: " + tag);
        }
        // This is the last case, and the switch has no default branch. A positive local id with no
        // case here falls out of the switch to the null return.
        case  LAYOUT_WORKINGRECYCLER: {
          if ("layout/working_recycler_0".equals(tag)) {
            return new WorkingRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for working_recycler is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, and for a listed id that has
    // no switch case.
    return null;
  }

  /**
   * Variant that takes an array of root views. It checks the input and the first view's tag but
   * has no cases. Every path therefore ends in null or the tag exception, and none of the layouts
   * here produces a binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view form; unknown ids skip the tag check and fall through
    // to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every layout id, known or not, once the first view's tag check has passed or
    // been skipped.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it returns the R.layout id for a tag string, or 0
   * when the tag is null or not listed. For example, both layout-land/activity_welcomevideo_0 and
   * layout/activity_welcomevideo_0 return R.layout.activity_welcomevideo.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. The null check on the next line comes before
    // unboxing, which avoids a NullPointerException on unlisted tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a numeric property id, or null when the id is outside 0 to 23.
   * For example, 17 gives presenter, 0 gives _all and 24 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an absent key, and that null is returned as is, with no
    // default.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists one other mapper, the base adapters mapper from the data binding library, as this
   * mapper's dependency. A new list and a new mapper instance are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the id-to-name table in a nested class, so the JVM builds it on the first access to
   * sKeys, which happens in convertBrIdToString, and not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Holds 24 entries with keys 0 through 23 and no gaps. That is why any id above 23 or below 0
     * misses and yields null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      // Key 0 maps to _all, the name used for every property at once rather than for a single one.
      sKeys.put(0, "_all");
      sKeys.put(1, "activeBundle");
      sKeys.put(2, "activePlan");
      sKeys.put(3, "bundle");
      sKeys.put(4, "clue");
      sKeys.put(5, "code");
      sKeys.put(6, "emptyMessage");
      sKeys.put(7, "emptyResource");
      sKeys.put(8, "emptyTitle");
      sKeys.put(9, "errorMessage");
      sKeys.put(10, "errorResource");
      sKeys.put(11, "errorTitle");
      sKeys.put(12, "existActiveProcess");
      sKeys.put(13, "item");
      sKeys.put(14, "notification");
      sKeys.put(15, "plan");
      sKeys.put(16, "position");
      sKeys.put(17, "presenter");
      sKeys.put(18, "push");
      sKeys.put(19, "showButtonChangeEnviroment");
      sKeys.put(20, "showImage");
      sKeys.put(21, "showLoadingData");
      sKeys.put(22, "state");
      sKeys.put(23, "viewAnim");
    }
  }

  /**
   * Tag-to-resource table read only by getLayoutId. Like InnerBrLookup, it is built on the first
   * access through the nested class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 40 covers the 39 layouts plus one, because activity_welcomevideo has two tags that
     * map to the same resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Keys must match, character for character, the tag strings tested in getDataBinder, because
      // both places compare whole strings.
      sKeys.put("layout/activity_create_user_password_0", R.layout.activity_create_user_password);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_push_notification_0", R.layout.activity_push_notification);
      sKeys.put("layout/activity_toogle_data_0", R.layout.activity_toogle_data);
      // Both welcomevideo tags map to one id, so getLayoutId cannot tell the variants apart. Only
      // getDataBinder, which sees the tag itself, picks a class per variant.
      sKeys.put("layout-land/activity_welcomevideo_0", R.layout.activity_welcomevideo);
      sKeys.put("layout/activity_welcomevideo_0", R.layout.activity_welcomevideo);
      sKeys.put("layout/compras_dialog_0", R.layout.compras_dialog);
      sKeys.put("layout/dashboard_0", R.layout.dashboard);
      sKeys.put("layout/dialog_portability_error_0", R.layout.dialog_portability_error);
      sKeys.put("layout/dialog_socialinput_0", R.layout.dialog_socialinput);
      sKeys.put("layout/dialog_socialoption_0", R.layout.dialog_socialoption);
      sKeys.put("layout/fragment_change_pwd_0", R.layout.fragment_change_pwd);
      sKeys.put("layout/fragment_complete_new_user_0", R.layout.fragment_complete_new_user);
      sKeys.put("layout/fragment_link_number_0", R.layout.fragment_link_number);
      sKeys.put("layout/fragment_list_notifications_0", R.layout.fragment_list_notifications);
      sKeys.put("layout/fragment_navigation_drawer_0", R.layout.fragment_navigation_drawer);
      sKeys.put("layout/fragment_portability_0", R.layout.fragment_portability);
      sKeys.put("layout/fragment_portability_four_0", R.layout.fragment_portability_four);
      sKeys.put("layout/fragment_portability_one_0", R.layout.fragment_portability_one);
      sKeys.put("layout/fragment_portability_three_0", R.layout.fragment_portability_three);
      sKeys.put("layout/fragment_portability_two_0", R.layout.fragment_portability_two);
      sKeys.put("layout/fragment_recargas_0", R.layout.fragment_recargas);
      sKeys.put("layout/fragment_renovate_megas_0", R.layout.fragment_renovate_megas);
      sKeys.put("layout/fragment_renovate_min_sms_0", R.layout.fragment_renovate_min_sms);
      sKeys.put("layout/fragment_request_sim_0", R.layout.fragment_request_sim);
      sKeys.put("layout/fragment_slider_0", R.layout.fragment_slider);
      sKeys.put("layout/home_0", R.layout.home);
      sKeys.put("layout/item_plan_0", R.layout.item_plan);
      sKeys.put("layout/link_number_code_0", R.layout.link_number_code);
      sKeys.put("layout/micropaquetes_dialog_0", R.layout.micropaquetes_dialog);
      sKeys.put("layout/micropaquetes_fragment_0", R.layout.micropaquetes_fragment);
      sKeys.put("layout/my_alert_dialog_0", R.layout.my_alert_dialog);
      sKeys.put("layout/my_alert_dialog_input_0", R.layout.my_alert_dialog_input);
      sKeys.put("layout/notification_cell_0", R.layout.notification_cell);
      sKeys.put("layout/portability_dialog_0", R.layout.portability_dialog);
      sKeys.put("layout/radio_group_si_no_0", R.layout.radio_group_si_no);
      sKeys.put("layout/recharge_weex_dialog_0", R.layout.recharge_weex_dialog);
      sKeys.put("layout/row_bundle_0", R.layout.row_bundle);
      sKeys.put("layout/row_tarjeta_0", R.layout.row_tarjeta);
      sKeys.put("layout/working_recycler_0", R.layout.working_recycler);
    }
  }
}
