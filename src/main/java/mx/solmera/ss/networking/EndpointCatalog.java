/*
 * Collects static entry points that each build a fresh BaseService from Builder with a new
 * ApiConfig and return the Observable or Call for one server operation. Most methods pass their
 * arguments straight through and add fixed values such as the "Android" source tag or "89" as a
 * trailing value, while others wrap arguments in request pojos. Several read session state from
 * SessionBean and look up the default Msisdn record through MsisdnDao, so the session's default
 * msisdn id must point at a stored record before those are called. Methods wrapped in
 * Observable.defer do their work per subscription; the rest do it immediately when invoked.
 */
package mx.solmera.ss.networking;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.fragment.SliderFragment;
import mx.solmera.ss.pojo.AWSRegister;
import mx.solmera.ss.pojo.BasicInfo;
import mx.solmera.ss.pojo.ExistencePortabilityPojo;
import mx.solmera.ss.pojo.GetAWSNotifications;
import mx.solmera.ss.pojo.GetDnIsWeexSim;
import mx.solmera.ss.pojo.GetFolioPortabilityPojo;
import mx.solmera.ss.pojo.LabelsResponse;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.PortabilityPojo;
import mx.solmera.ss.pojo.RequestMPTopUp;
import mx.solmera.ss.pojo.RequestNewLogin;
import mx.solmera.ss.pojo.RequestRecoveryPwd;
import mx.solmera.ss.pojo.RequestUpdatePwd;
import mx.solmera.ss.pojo.Response;
import mx.solmera.ss.pojo.ResponseGetDnIsWeexSim;
import mx.solmera.ss.pojo.ResponseIsCreditlikemeUser;
import mx.solmera.ss.pojo.ResponseIsGurosUser;
import mx.solmera.ss.pojo.ResponseLinkNumber;
import mx.solmera.ss.pojo.ResponseListNotifications;
import mx.solmera.ss.pojo.ResponseLoginPwd;
import mx.solmera.ss.pojo.ResponseMPTopUP;
import mx.solmera.ss.pojo.ResponseVoiceNote;
import mx.solmera.ss.pojo.SendRatingPush;
import mx.solmera.ss.pojo.UccidLinkedResponse;
import mx.solmera.ss.pojo.UsuarioDTO;
import mx.solmera.ss.pojo.ValidateEmailNewLogin;
import mx.solmera.ss.pojo.WSLoginUserPWd;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.utils.AnalyticsUtils;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Holds no fields and every method is static and builds its own service, so no call depends on an
 * earlier one beyond the SessionBean and database state some of them read.
 */
public class EndpointCatalog {

    /**
     * Builds the service at call time, not per subscription, and appends "Android" as the final
     * argument to getSimInfo.
     */
    public static Observable<Parameter> askSimInfo(String uuid, String pass, String ip, String slsrc){
        return Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService()
                .getSimInfo(uuid, pass, ip, slsrc, "Android");
    }

    /**
     * Sends profile fields as a query map, so a null argument is left out of the request instead
     * of being sent as the text "null". Wrapping in defer rebuilds the service and the map on
     * every subscription, so a resubscribe sends a freshly built request. Key names are fixed here
     * and differ from some parameter names, for example fracebookProfileUrl goes out under
     * facebookProfileUrl and Street keeps its capital S.
     */
    public static Observable<ResponseLinkNumber> updateDataProfile(final String iccId, final String uuid, final String slsrc, final String birthdate, final String email, final String name, final String fracebookProfileUrl, final String gender, final String socialNetworkImage, final String asenta, final String city, final String country, final String intNumber, final String outdoorNumber, final String state, final String Street, final String zip, final String subscriberId) {
            return Observable.defer(new Callable<ObservableSource<? extends ResponseLinkNumber>>() {
                @Override
                public ObservableSource<? extends ResponseLinkNumber> call() throws Exception {
                    BaseService baseService = Builder
                            .create()
                            .withApiConfig(new ApiConfig())
                            .buildBaseService();

                    String std = "";

                    // ex selects the server operation; no optional argument writes to the ex key,
                    // so it cannot be overwritten.
                    Map<String, String> query = new HashMap<String, String>();
                    query.put("ex", "UpdateDataProfile");
                    query.put("src", "Android");

                    // Concatenating with "" yields the same string, so the null check alone
                    // decides whether a key appears; with only uuid and email set, the map ends up
                    // holding ex, src, uid, email and ver.
                    if (iccId != null)
                        query.put("uccid", "" + iccId);
                    if (uuid != null)
                        query.put("uid", "" + uuid);
                    if (slsrc != null)
                        query.put("slsrc", "" + slsrc);
                    if (birthdate != null)
                        query.put("birthdate", "" + birthdate);
                    if (email != null)
                        query.put("email", "" + email);
                    if (name != null)
                        query.put("name", "" + name);
                    if (fracebookProfileUrl != null)
                        query.put("facebookProfileUrl", "" + fracebookProfileUrl);
                    if (gender != null)
                        query.put("gender", "" + gender);
                    if (socialNetworkImage != null)
                        query.put("socialNetworkImage", "" + socialNetworkImage);
                    if (asenta != null)
                        query.put("asenta", "" + asenta);
                    if (city != null)
                        query.put("city", "" + city);
                    if (country != null)
                        query.put("country", "" + country);
                    if (intNumber != null)
                        query.put("intNumber", "" + intNumber);
                    if (outdoorNumber != null)
                        query.put("outdoorNumber", "" + outdoorNumber);
                    if (state != null)
                        query.put("state", "" + state);
                    if (Street != null)
                        query.put("Street", "" + Street);
                    if (zip != null)
                        query.put("zip", "" + zip);
                    if (subscriberId != null)
                        query.put("subscriberId", "" + subscriberId);
                    // Putting src again replaces the earlier entry with the same value, so the map
                    // still holds a single src key, and ver is always sent as "89".
                    query.put("src", "Android");
                    query.put("ver", "89");

                    HashMap<String, String> logging = new HashMap<>();


                    if(logging!=null){
                        for (Map.Entry<String,String> entry : logging.entrySet()) {
                            std += (entry.getKey() + "/" + entry.getValue() + System.lineSeparator());
                        }
                        Timber.i("DEBUG stringMap: "+std);
                    }
                    // Any exception while building the map happens inside defer, so it reaches the
                    // subscriber through onError instead of being thrown to the caller.
                    return baseService.updateDataProfile(query);

                }
            });
    }

    /**
     * Deferred so the service is built and basicInfo is logged only on subscription; since
     * toString is called on basicInfo there, a null basicInfo fails the subscription with a
     * NullPointerException rather than failing this call.
     */
    public static Observable<ResponseLinkNumber> automaticLink(final String iccId, final String uuid, final String subscriberId, final boolean deviceSupport, final String slsrc, final BasicInfo basicInfo) {
        return Observable.defer(new Callable<ObservableSource<? extends ResponseLinkNumber>>() {
            @Override
            public ObservableSource<? extends ResponseLinkNumber> call() throws Exception {
                BaseService baseService = Builder
                        .create()
                        .withApiConfig(new ApiConfig())
                        .buildBaseService();

                Timber.i("DEBUG linkSim antes de enviar tenemos--> " + basicInfo.toString());

                return baseService.linkSim(iccId, uuid, subscriberId, slsrc, "Android", basicInfo);
            }
        });

    }

    /**
     * Unlike automaticLink, this runs immediately and writes slsrc, relinked, email and
     * oldEmailPin into the caller's basicInfo before sending it, so the caller's object is changed
     * even if the Observable is never subscribed. The same four values also go out as separate
     * arguments alongside the body.
     */
    public static Observable<ResponseLinkNumber> manualLink(String iccId, String uuid, String subscriberId, String email, String msisdn, String deviceSlsrc, String serverSlsrc, String slsrc, BasicInfo basicInfo, String relinked, String oldEmailPin) {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();


        basicInfo.setSlsrc(slsrc);
        basicInfo.setRelinked(relinked);
        basicInfo.setEmail(email);
        basicInfo.setOldEmailPin(oldEmailPin);

        return baseService.linkSimManual(iccId, uuid, subscriberId, email, msisdn, deviceSlsrc, serverSlsrc, slsrc, "Android", relinked, oldEmailPin, basicInfo);
    }

    /**
     * Deferred, so logging and service creation happen per subscription; the int type is sent as
     * its decimal string, for example 3 becomes "3", and sendPushMetric receives it before
     * campaign.
     */
    public static Observable<Response> sendMetric(final String msidn, final String campaign, final int type) {
        return Observable.defer(new Callable<ObservableSource<? extends Response>>() {
            @Override
            public ObservableSource<? extends Response> call() throws Exception {
                Timber.d("DEBUG campaign: " + campaign + " , msidn: " + msidn + " , type: " + type);
                return Builder
                        .create()
                        .withApiConfig(new ApiConfig())
                        .buildBaseService()
                        .sendPushMetric(msidn, "" + type, campaign, "Android");
            }
        });
    }

    /**
     * Deferred like sendMetric; the service call takes uuid first and campaign second, the reverse
     * of this method's own parameter order, and location values are passed as the strings given.
     */
    public static Observable<ResponseVoiceNote> askForVoiceNoteCampaign(final String campaign, final String uuid, final String ip, final String lat, final String lon, final String email) {
        return Observable.defer(new Callable<ObservableSource<? extends ResponseVoiceNote>>() {
            @Override
            public ObservableSource<? extends ResponseVoiceNote> call() throws Exception {
                Timber.d("DEBUG campaign: " + campaign + " , uuid: " + uuid + " , lat: " + lat + " , lon: " + lon + " , email: " + email + " , ip: " + ip);
                return Builder
                        .create()
                        .withApiConfig(new ApiConfig())
                        .buildBaseService()
                        .getVoiceNoteCampaign(uuid, campaign, ip, lat, lon, email, "Android");

            }
        });
    }

    /**
     * Records a Firebase "login" analytics event when called, before any subscription, then
     * returns the login Observable with "89" as the final argument. The tracking step sits in its
     * own catch, so a failure there only prints a stack trace and the login Observable is still
     * returned.
     */
    public static Observable<UsuarioDTO> loginUser(String uid, String subscriberId, String uccid, String email, String logo, String oAuth, String src, String slsrc) {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        try {
            Bundle params = new Bundle();
            params.putString("method", "login_user");
            params.putString("uid", uid);
            params.putString("subscriberId", subscriberId);
            params.putString("uccid", uccid);
            params.putString("email", email);
            AnalyticsUtils.trackEventFirebase(SessionBean.getContext(), "login", params);
        }catch (Exception e){
            e.printStackTrace();
        }

        return baseService.loginUser(uid, subscriberId, uccid, email, logo, oAuth, src, slsrc, String.valueOf(89));
    }

    /**
     * Same analytics event and arguments as loginUser, but returns an unexecuted Retrofit Call so
     * a caller can run it blocking with execute, as the interceptor's session reconnect does; a
     * Call can be executed or enqueued only once.
     */
    public static Call<UsuarioDTO> loginUserSync(String uid, String subscriberId, String uccid, String email, String logo, String oAuth, String src, String slsrc) {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        try {
            Bundle params = new Bundle();
            params.putString("method", "login_user");
            params.putString("uid", uid);
            params.putString("subscriberId", subscriberId);
            params.putString("uccid", uccid);
            params.putString("email", email);
            AnalyticsUtils.trackEventFirebase(SessionBean.getContext(), "login", params);
        }catch (Exception e){
            e.printStackTrace();
        }

        return baseService.loginUserSync(uid, subscriberId, uccid, email, logo, oAuth, src, slsrc, String.valueOf(89));
    }
    /**
     * Forwards the seven arguments and adds "89" as the final value; the service is built at call
     * time.
     */
    public static Observable<EtiquetaSaldo.SaldoPojo> getBalance(String uid, String subscriberId, String slsrc, String email, String dependencia, String lat, String lon) {
        return Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService()
                .getBalance(uid, subscriberId, slsrc, email, dependencia, lat, lon, String.valueOf(89));
    }

    /**
     * chargePlan and chargePlanSlider take identical arguments and differ only in the service
     * method they call; here ver comes from the caller instead of being fixed.
     */
    public static Observable<Parameter> chargePlan(String uid, String subscriberId, String slsrc, String msisdn, String planId, String dependency, String email, String navegador, String err, String lat, String lon, String um, String ver) {
        return Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService()
                .chargePlan(uid, subscriberId, slsrc, msisdn, planId, dependency, email, navegador, err, lat, lon, um, ver);
    }

    /**
     * Mirrors chargePlan argument for argument but targets chargePlanSlider on the service.
     */
    public static Observable<Parameter> chargePlanSlider(String uid, String subscriberId, String slsrc, String msisdn, String planId, String dependency, String email, String navegador, String err, String lat, String lon, String um, String ver) {
        return Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService()
                .chargePlanSlider(uid, subscriberId, slsrc, msisdn, planId, dependency, email, navegador, err, lat, lon, um, ver);
    }

    //LABELS
    public static Observable<Parameter> getLabel(String label) {
        // Fetches one label by key with the "Android" source tag, while getAllLabel fetches every
        // label in one LabelsResponse and takes no arguments.
        return Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService()
                .getLabelFromServer(label, "Android");
    }

    public static Observable<LabelsResponse> getAllLabel() {
        return Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService()
                .getAllLabelFromServer();
    }

    //LOGIN UCCID
    public static Observable<UccidLinkedResponse> getInfoLoginUCCID(String uccid) {
        // Passes only the uccid; no session state is read.
        return Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService()
                .getInfoLoginUCCID(uccid);
    }

    /**
     * Forwards plan type, msisdn and uccid unchanged to getPricePlan.
     */
    public static Observable<SliderFragment.GetPricePlan> getPricesPlan(String tipoPlan, String msisdn, String uccid) {
        return Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService()
                .getPricePlan(tipoPlan, msisdn, uccid);
    }


    /**
     * Reads uid, social source and the default Msisdn from the session at call time, so any lookup
     * failure is thrown to the caller rather than emitted. The record is fetched twice by the same
     * id, once for getIdentified, sent as a string, and once for getNumber; the int flag is sent
     * as text, for example 1 becomes "1".
     */
    public static Observable<Parameter> updateRecurrent(String planId, final int isRecurrent) throws Exception {
        SessionBean sessionBean = SessionBean.getInstance();
        Context context = sessionBean.getContext();
        MsisdnDao msisdnDao = new MsisdnDao(context);
        return Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService()
                .updateRecurrent(SessionBean.getInstance().getUid(),
                        SessionBean.getInstance().getSocialSrc(),
                        "" + msisdnDao
                                .getMsisdnRuntimeExceptionDao()
                                .queryForId(
                                        SessionBean
                                                .getInstance()
                                                .getIdMsisdnDefault())
                                .getIdentified(),
                        msisdnDao
                                .getMsisdnRuntimeExceptionDao()
                                .queryForId(
                                        SessionBean
                                                .getInstance()
                                                .getIdMsisdnDefault())
                                .getNumber(),
                        planId,
                        "" + isRecurrent,
                        "Android");
    }

    /**
     * Registers a push token: the default Msisdn's number is set on the body only when non-empty,
     * so an empty number leaves that field unset, while the token and the lowercase platform
     * "android" are always set.
     */
    public static Observable<Response> subscribeToAWS(String token) throws Exception {
        SessionBean sessionBean = SessionBean.getInstance();
        Context context = sessionBean.getContext();
        MsisdnDao msisdnDao = new MsisdnDao(context);
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();
        String strMsisdn = msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault()).getNumber();
        AWSRegister awsRegister = new AWSRegister();
        if (!TextUtils.isEmpty(strMsisdn)) {
            awsRegister.setMsisdn(strMsisdn);
        }
        awsRegister.setToken(token);
        awsRegister.setPlatform("android");

        return baseService.registerToken(awsRegister);
    }

    /**
     * Builds a GetAWSNotifications body holding just the default Msisdn's number; the lookup runs
     * at call time, so its failures surface as thrown exceptions.
     */
    public static Observable<ResponseListNotifications> getPushNotifications() throws Exception {
        SessionBean sessionBean = SessionBean.getInstance();
        Context context = sessionBean.getContext();
        MsisdnDao msisdnDao = new MsisdnDao(context);
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();
        GetAWSNotifications getAWSNotifications = new GetAWSNotifications();
        Msisdn msisdn = msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
        getAWSNotifications.setMsisdn(msisdn.getNumber());

        return baseService.getNotifications(getAWSNotifications);
    }

    /**
     * Sends the notification id and rating together with the default Msisdn's number in one
     * SendRatingPush body, so marking a notification read and rating it go out as a single
     * request.
     */
    public static Observable<Response> updateNotificationRead(long idNotification, int rating) throws Exception {
        SessionBean sessionBean = SessionBean.getInstance();
        Context context = sessionBean.getContext();
        MsisdnDao msisdnDao = new MsisdnDao(context);
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        SendRatingPush sendRatingPush = new SendRatingPush();
        Msisdn msisdn = msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
        sendRatingPush.setMsisdn(msisdn.getNumber());
        sendRatingPush.setIdNotification(idNotification);
        sendRatingPush.setRate(rating);

        return baseService.updateNotificationRead(sendRatingPush);
    }

    public static Observable<ExistencePortabilityPojo> validatePortabilityProccess() throws Exception {
        WifiManager wm = (WifiManager) SessionBean.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        SessionBean sessionBean = SessionBean.getInstance();
        Context context = sessionBean.getContext();
        MsisdnDao msisdnDao = new MsisdnDao(context);
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        Msisdn msisdn = msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());

        return baseService.validatePortabilityProccess(msisdn.getNumber(), "", "", "", "1", "Android", String.valueOf(89), ipAddress);
    }

    /**
     * Gathers the IP and default msisdn the same way as validatePortabilityProccess but passes no
     * "1" argument, so getFolioPortability receives one argument fewer.
     */
    public static Observable<GetFolioPortabilityPojo> getFolioPortability() throws Exception {
        WifiManager wm = (WifiManager) SessionBean.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        SessionBean sessionBean = SessionBean.getInstance();
        Context context = sessionBean.getContext();
        MsisdnDao msisdnDao = new MsisdnDao(context);
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        Msisdn msisdn = msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());

        return baseService.getFolioPortability(msisdn.getNumber(), "", "", "", "Android", String.valueOf(89), ipAddress);
    }

    /**
     * Phone, pin, donor, email and postal come from the caller, while uid and social source are
     * read from SessionBean; no Msisdn lookup is made.
     */
    public static Observable<PortabilityPojo> registerPortability(String phone, String pin, String donor, String email, String postal) throws Exception {

        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        return baseService.registerPortability(SessionBean.getInstance().getUid(), phone, pin, donor, email, postal, "", "", "", "Android", SessionBean.getInstance().getSocialSrc(), String.valueOf(89));
    }

    /**
     * Wraps the given msisdn in a GetDnIsWeexSim body; checkIfIsGuros and checkIfIsCredilikeme
     * reuse that same body type for their checks.
     */
    public static Observable<ResponseGetDnIsWeexSim> vaidateIsNumberWeex(String msisdn) throws Exception {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        GetDnIsWeexSim getDnIsWeexSim = new GetDnIsWeexSim();
        getDnIsWeexSim.setMsisdn(msisdn);

        return baseService.validateNumberWeex(getDnIsWeexSim);
    }

    /**
     * The login value is placed in the body's email field next to the password.
     */
    public static Observable<ResponseLoginPwd> loginUserPwd(String login, String password) throws Exception {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        WSLoginUserPWd wsLoginUserPWd = new WSLoginUserPWd();
        wsLoginUserPWd.setEmail(login);
        wsLoginUserPWd.setPwd(password);

        return baseService.loginUserPwd(wsLoginUserPWd);
    }

    /**
     * Passes the caller's request object to the service without changing it.
     */
    public static Observable<Response> createNewUserPwd(RequestNewLogin info) throws Exception {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        return baseService.newLoginUserPwd(info);
    }

    /**
     * Like createNewUserPwd, forwards the caller's body as is.
     */
    public static Observable<Response> validLoginUserPwd(ValidateEmailNewLogin valid) throws Exception {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        return baseService.validLoginUserPwd(valid);
    }

    /**
     * Only the email is set on the recovery body.
     */
    public static Observable<Response> resetPassword(String email) throws Exception {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        RequestRecoveryPwd recoveryPwd = new RequestRecoveryPwd();
        recoveryPwd.setEmail(email);

        return baseService.resetPassword(recoveryPwd);
    }

    /**
     * Email, current password and new password travel together in one RequestUpdatePwd body, so
     * the server receives both passwords for the change.
     */
    public static Observable<Response> changePassword(String email, String password, String newPassword) throws Exception {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        RequestUpdatePwd requestUpdatePwd = new RequestUpdatePwd();
        requestUpdatePwd.setEmail(email);
        requestUpdatePwd.setPassword(password);
        requestUpdatePwd.setNewPassword(newPassword);

        return baseService.updatePassword(requestUpdatePwd);
    }

    /**
     * Sends the msisdn in a GetDnIsWeexSim body to isValidToGuros.
     */
    public static Observable<ResponseIsGurosUser> checkIfIsGuros(String msisdn) throws Exception {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        GetDnIsWeexSim getDnIsWeexSim = new GetDnIsWeexSim();
        getDnIsWeexSim.setMsisdn(msisdn);
        return baseService.isValidToGuros(getDnIsWeexSim);
    }

    /**
     * Same body as checkIfIsGuros, posted to isValidToCredilikeme instead.
     */
    public static Observable<ResponseIsCreditlikemeUser> checkIfIsCredilikeme(String msisdn) throws Exception {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        GetDnIsWeexSim getDnIsWeexSim = new GetDnIsWeexSim();
        getDnIsWeexSim.setMsisdn(msisdn);
        return baseService.isValidToCredilikeme(getDnIsWeexSim);
    }

    /**
     * The amount stays the caller's string and is neither parsed nor checked here.
     */
    public static Observable<ResponseMPTopUP> requestMPTopUp(String msisdn, String amount) throws Exception {
        BaseService baseService = Builder
                .create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();

        RequestMPTopUp requestMPTopUp = new RequestMPTopUp();
        requestMPTopUp.setMsisdn(msisdn);
        requestMPTopUp.setAmount(amount);

        return baseService.requestMPTopUP(requestMPTopUp);
    }

}
