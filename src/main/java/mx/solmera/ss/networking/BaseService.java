/*
 * Declares the HTTP endpoints of the ServiceLayer backend as a Retrofit interface, and Builder
 * turns it into a working implementation whose relative paths resolve against the session's server
 * URL. Most operations are picked by a fixed ex query value in the path, with call-specific values
 * added as query pairs or as a Gson-serialized body. Methods returning Observable are run by the
 * RxJava2 adapter on the io scheduler when subscribed, while methods returning Call are sent only
 * when the caller executes or enqueues them. Every request passes through the client's
 * interceptors, and some methods flag theirs with a Skip-Interceptor header.
 */
package mx.solmera.ss.networking;

import io.reactivex.Observable;

import java.util.Map;

import mx.solmera.ss.fragment.SliderFragment;
import mx.solmera.ss.pojo.AWSRegister;
import mx.solmera.ss.pojo.BasicInfo;
import mx.solmera.ss.pojo.Catalog;
import mx.solmera.ss.pojo.DashboardPojo;
import mx.solmera.ss.pojo.ExistencePortabilityPojo;
import mx.solmera.ss.pojo.GetAWSNotifications;
import mx.solmera.ss.pojo.GetDnIsWeexSim;
import mx.solmera.ss.pojo.GetFolioPortabilityPojo;
import mx.solmera.ss.pojo.LabelsResponse;
import mx.solmera.ss.pojo.OnOffData;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.PlanPojo;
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BaseService {

    /**
     * id and src are appended after the fixed ex; Retrofit leaves out any query pair whose
     * argument is null, so a null src sends only ex and id.
     */
    @GET("ServiceLayer/Parameter?ex=GetParameterId")
    Observable<Parameter> getLabelFromServer(@Query("id") String id, @Query("src") String src);

    /**
     * Sends only the fixed ex value, and the reply is parsed into one LabelsResponse.
     */
    @GET("ServiceLayer/Parameter?ex=GetAllParameterId")
    Observable<LabelsResponse> getAllLabelFromServer();

    /**
     * Unlike most methods here, ex is a caller argument, and the Call return type lets the caller
     * run the request synchronously with execute or asynchronously with enqueue.
     */
    @GET("ServiceLayer/Catalog")
    Call<Catalog> getMinMb(@Query("ex") String ex, @Query("uid") String uid, @Query("version") String version,
                           @Query("duration") String duration, @Query("src") String src);

    /**
     * With ex set to GetParameterId this builds the same URL as getLabelFromServer:
     * getServerLabel("GetParameterId", "7", "Android") and getLabelFromServer("7", "Android") both
     * request ServiceLayer/Parameter?ex=GetParameterId&id=7&src=Android.
     */
    @GET("ServiceLayer/Parameter")
    Observable<Parameter> getServerLabel(@Query("ex") String ex, @Query("id") String id, @Query("src") String src);

    /**
     * This method and validLoginUserPwd post to the same URL; the two requests differ only in the
     * JSON that Gson writes from RequestNewLogin or ValidateEmailNewLogin.
     */
    @POST("ServiceLayer/User?ex=newClient")
    Observable<Response> newLoginUserPwd(@Body RequestNewLogin requestNewLogin);

    @POST("ServiceLayer/User?ex=newClient")
    Observable<Response> validLoginUserPwd(@Body ValidateEmailNewLogin validateEmailNewLogin);

    /**
     * The body's JSON field names come from the Gson instance that Builder installs, so changing
     * that Gson's naming rules changes what the server receives.
     */
    @POST("ServiceLayer/User?ex=login")
    Observable<ResponseLoginPwd> loginUserPwd(@Body WSLoginUserPWd wsLoginUserPWd);

    @POST("ServiceLayer/NotificationAWS?ex=listNotificationsApp")
    Observable<ResponseListNotifications> getNotifications(@Body GetAWSNotifications getAWSNotifications);

    @POST("ServiceLayer/NotificationAWS?ex=registerTokenAWS")
    Observable<Response> registerToken(@Body AWSRegister awsRegister);

    @POST("ServiceLayer/NotificationAWS?ex=updateReadNotificationAWS")
    Observable<Response> updateNotificationRead(@Body SendRatingPush sendRatingPush);

    /**
     * This endpoint and the next two take the same GetDnIsWeexSim body type, so one built request
     * object can be sent to all three.
     */
    @POST("ServiceLayer/DataSim?ex=DnIsWeexSim")
    Observable<ResponseGetDnIsWeexSim> validateNumberWeex(@Body GetDnIsWeexSim getDnIsWeexSim);

    @POST("ServiceLayer/CreditServlet?ex=getCreditStatus")
    Observable<ResponseIsCreditlikemeUser> isValidToCredilikeme(@Body GetDnIsWeexSim getDnIsWeexSim);

    @POST("ServiceLayer/GurosServlet?ex=getInsuranceStatus")
    Observable<ResponseIsGurosUser> isValidToGuros(@Body GetDnIsWeexSim getDnIsWeexSim);

    /**
     * Each value goes out as a string under its annotation's key, so SLSRC is sent as slsrc and
     * version as ver; the caller must format lat and lon before passing them.
     */
    @GET("ServiceLayer/Transaction?ex=GetBalance")
    Observable<EtiquetaSaldo.SaldoPojo> getBalance(@Query("uid") String uid, @Query("subscriberId") String subscriberId,
                                                   @Query("email") String email, @Query("lat") String lat,
                                                   @Query("lon") String lon, @Query("src") String src, @Query("slsrc") String SLSRC,
                                                   @Query("ver") String version);

    /**
     * Gson parses the reply into the nested SliderFragment.GetPricePlan type, so that class's
     * fields decide which JSON values are kept.
     */
    @GET("ServiceLayer/Plan?ex=GetPricePlan")
    Observable<SliderFragment.GetPricePlan> getPricePlan(@Query("uid") String userId, @Query("version") String version,
                                                         @Query("src") String src);

    /**
     * The key on the wire comes from each annotation, not from the Java name: the deviceOs
     * argument is sent as methodPayment and contracted as channelContracted.
     */
    @GET("ServiceLayer/Plan?ex=ChargePlan")
    Observable<Parameter> chargePlan(@Query("uid") String userId, @Query("subscriberId") String subscriberId,
                                     @Query("methodPayment") String deviceOs, @Query("save") String save,
                                     @Query("idPlan") String idPlan, @Query("email") String email, @Query("lat") String lat,
                                     @Query("lon") String lon, @Query("src") String src, @Query("recurrent") String recurrent,
                                     @Query("channelContracted") String contracted, @Query("version") String version, @Query("slsrc") String SLSRC);

    /**
     * Same ChargePlan endpoint as chargePlan, but this form adds a card value and sends no version
     * pair.
     */
    @GET("ServiceLayer/Plan?ex=ChargePlan")
    Observable<Parameter> chargePlanSlider(@Query("uid") String userId, @Query("subscriberId") String subscriberId,
                                           @Query("methodPayment") String deviceOs, @Query("card") String card, @Query("save") String save,
                                           @Query("idPlan") String idPlan, @Query("email") String email, @Query("lat") String lat,
                                           @Query("lon") String lon, @Query("src") String src, @Query("recurrent") String recurrent,
                                           @Query("channelContracted") String contracted, @Query("slsrc") String SLSRC);

    /**
     * ex is fixed in the path; the campaign argument is sent under the key typeCampaing, spelled
     * exactly as the annotation writes it.
     */
    @GET("ServiceLayer/VoiceNote?ex=VoiceNote&src=Android")
    Observable<ResponseVoiceNote> getVoiceNoteCampaign(@Query("uid") String uid,
                                                       @Query("typeCampaing") String campaing,
                                                       @Query("ip") String ip,
                                                       @Query("lat") String lat,
                                                       @Query("lon") String lon,
                                                       @Query("email") String email,
                                                       @Query("src") String src
    );

    /**
     * Takes no parameters: every query value is fixed in the path, so each call sends an identical
     * request.
     */
    @GET("ServiceLayer/VoiceNote?ex=VoiceNote&uid=_guid_L2vzabUA4cg_hGp_eDq71RrrKUGr0lbJ6aT0CPW-_TU=&typeCampaing=onboard_1")
    Observable<ResponseVoiceNote> getVoiceNoteCampaignTest();

    /**
     * The data argument is sent as email and ipAdress as ip.
     */
    @GET("ServiceLayer/Portability?ex=GetFolioPortability")
    Observable<GetFolioPortabilityPojo> getFolioPortability(@Query("msisdnSourceTarget") String msisdnSourceTarget,
                                                            @Query("lat") String latitude, @Query("lon") String longitude,
                                                            @Query("email") String data, @Query("src") String source,
                                                            @Query("ver") String version, @Query("ip") String ipAdress);

    /**
     * paymentReferenceId is sent under the key version while the version argument goes out as ver,
     * so one request can carry both keys.
     */
    @GET("ServiceLayer/Portability?ex=ValidateExistencePortability")
    Observable<ExistencePortabilityPojo> validatePortabilityProccess(@Query("msisdnSourceTarget") String msisdnSourceTarget,
                                                                     @Query("lat") String latitude, @Query("lon") String longitude,
                                                                     @Query("email") String data, @Query("version") String paymentReferenceId,
                                                                     @Query("src") String source, @Query("ver") String version,
                                                                     @Query("ip") String ipAddress);

    /**
     * Every value, portabilityDate included, is sent as the caller's string with no formatting
     * here, so any date format is decided by the caller.
     */
    @GET("ServiceLayer/Portability?ex=RegisterPortability")
    Observable<PortabilityPojo> registerPortability(@Query("uid") String uid,
                                                    @Query("nameLastName") String nameLastName, @Query("curp") String curp,
                                                    @Query("nip") String nip, @Query("msisdnSource") String msisdnSource,
                                                    @Query("portabilityDate") String portabilityDate, @Query("email") String data,
                                                    @Query("lat") String latitude, @Query("lon") String longitude,
                                                    @Query("src") String source, @Query("slsrc") String slsrc,
                                                    @Query("ver") String version);

    /**
     * This endpoint uses the key version, whereas getBalance and several others use ver; each
     * method's key has to match what its endpoint reads.
     */
    @GET("ServiceLayer/Plan?ex=Dashboard")
    Observable<DashboardPojo> getDashboard(@Query("uid") String uid, @Query("msisdn") String msisdn,
                                           @Query("subscriberId") String subscriberId, @Query("version") String version,
                                           @Query("src") String src);

    /**
     * Returns a Call, so nothing is sent until the caller executes or enqueues it, and the io
     * scheduler set in Builder does not apply.
     */
    @GET("ServiceLayer/Plan?ex=GetActivatePlan")
    Call<PlanPojo> getActivatePlan(@Query("uid") String uid, @Query("slsrc") String SLSRC,
                                   @Query("subscriberId") String subscriberId, @Query("src") String src);

    /**
     * onOff is sent exactly as the given string; no conversion from a boolean happens here.
     */
    @GET("ServiceLayer/Plan?ex=OnOffDataPlan")
    Call<OnOffData> onOffData(@Query("uid") String uid, @Query("slsrc") String SLSRC,
                              @Query("subscriberId") String subscriberId, @Query("onOff") String onOff,
                              @Query("src") String src);

    @GET("ServiceLayer/AdminCardServlet?ex=consult")
    Call<SliderFragment.AdminCardServlet> getAdminCardServlet(@Query("uid") String uid, @Query("subscriberId") String subscriberId,
                                                              @Query("slsrc") String SLSRC, @Query("src") String src);

    /**
     * The Skip-Interceptor header is added to every request from this method, so the client's
     * interceptors can see that flag on the request.
     */
    @GET("ServiceLayer/User?ex=GetProfile")
    @Headers("Skip-Interceptor: true")
    Observable<UsuarioDTO> loginUser(@Query("uid") String paramString1, @Query("subscriberId") String paramString2,
                                     @Query("uccid") String paramString3, @Query("email") String paramString4,
                                     @Query("lat") String paramString5, @Query("lon") String paramString6,
                                     @Query("src") String paramString7, @Query("slsrc") String paramString8,
                                     @Query("ver") String paramString9);

    /**
     * Sends the same request as loginUser but as a Call: execute() blocks the calling thread until
     * the reply arrives, so it must not run on Android's main thread.
     */
    @GET("ServiceLayer/User?ex=GetProfile")
    @Headers("Skip-Interceptor: true")
    Call<UsuarioDTO> loginUserSync(@Query("uid") String paramString1, @Query("subscriberId") String paramString2,
                                   @Query("uccid") String paramString3, @Query("email") String paramString4,
                                   @Query("lat") String paramString5, @Query("lon") String paramString6,
                                   @Query("src") String paramString7, @Query("slsrc") String paramString8,
                                   @Query("ver") String paramString9);

    /**
     * A POST that mixes query pairs with a BasicInfo JSON body; ex is fixed in the path and the
     * Skip-Interceptor header is set.
     */
    @Headers({"Skip-Interceptor: true"})
    @POST("ServiceLayer/User?ex=AssociateDNUser&src=Android")
    Observable<ResponseLinkNumber> linkSimManual(@Query("uid") String uid, @Query("msisdn") String msisdn,
                                                 @Query("pin") String pin, @Query("email") String email,
                                                 @Query("lat") String lat, @Query("lon") String lon, @Query("key") String key,
                                                 @Query("slsrc") String SLSRC, @Query("src") String source,
                                                 @Query("relinked") String relinked, @Query("oldEmailPin") String oldEmailPin,
                                                 @Body BasicInfo basicInfo);

    /**
     * Compared with linkSimManual, this takes a uccid instead of msisdn and pin, has no email,
     * location or relinking values, and sends the same BasicInfo body type.
     */
    @Headers({"Skip-Interceptor: true"})
    @POST("ServiceLayer/User?ex=AutomaticAssociateUserDn")
    Observable<ResponseLinkNumber> linkSim(@Query("uccid") String uccid,
                                           @Query("uid") String uid, @Query("key") String key,
                                           @Query("slsrc") String SLSRC, @Query("src") String source,
                                           @Body BasicInfo basicInfo);

    /**
     * Sends uccid, imei, imsi and msisdn as query pairs, and any of them left null is omitted from
     * the URL.
     */
    @GET("ServiceLayer/DataSim?ex=ExistsSim")
    Observable<Parameter> getSimInfo(@Query("uccid") String uccid, @Query("imei") String imei,
                                                       @Query("imsi") String imsi, @Query("msisdn") String msisdn,
                                                     @Query("src") String src);

    /**
     * Builds the same request as getLabelFromServer but returns a Call instead of an Observable.
     */
    @GET("ServiceLayer/Parameter?ex=GetParameterId")
    Call<Parameter> getLabel(@Query("id") String string, @Query("src") String source);

    /**
     * Identical on the wire to getLabel; only the Java parameter names differ.
     */
    @GET("ServiceLayer/Parameter?ex=GetParameterId")
    Call<Parameter> getPriceUnits(@Query("id") String idLabel, @Query("src") String source);

    /**
     * ex is chosen by the caller, so this one method serves whichever PushNotification operation
     * the caller names.
     */
    @GET("ServiceLayer/PushNotification")
    Observable<Parameter> pushNotificationToken(@Query("ex") String ex, @Query("msisdn") String msisdn,
                                                @Query("token") String token, @Query("advertisingid") String advertisingId,
                                                @Query("pnType") String pnType, @Query("email") String email,
                                                @Query("lat") String lat, @Query("lon") String lon, @Query("src") String src,
                                                @Query("ver") String ver);

    @GET("ServiceLayer/User?ex=GetLinkedSource")
    Observable<UccidLinkedResponse> getInfoLoginUCCID(@Query("uccid") String uccid);

    /**
     * The Gson converter writes the RequestMPTopUp body to JSON, and the reply is parsed into
     * ResponseMPTopUP.
     */
    @POST("ServiceLayer/MercadoPagoServlet?ex=generateRequestMP")
    Observable<ResponseMPTopUP> requestMPTopUP(@Body RequestMPTopUp requestMPTopUp);

    /**
     * A POST with no body: all data travels as query pairs after the fixed ex.
     */
    @POST("ServiceLayer/PushNotification?ex=PushReceiveSee")
    Observable<Response> sendPushMetric(@Query("msisdn") String msisdn,
                                        @Query("operationType") String operationType,
                                        @Query("typePush") String typePush,
                                        @Query("src") String src);

    /**
     * Both password methods send their request object as the JSON body and read back the shared
     * Response type.
     */
    @POST("ServiceLayer/User?ex=restartPassword")
    Observable<Response> resetPassword(@Body RequestRecoveryPwd requestRecoveryPwd);

    @POST("ServiceLayer/User?ex=updatePassword")
    Observable<Response> updatePassword(@Body RequestUpdatePwd requestUpdatePwd);

    /**
     * Carries idPlan and recurrent as plain strings, and its reply uses the same Parameter type
     * that the label calls return.
     */
    @GET("ServiceLayer/Plan?ex=UpdateRecurrent")
    Observable<Parameter> updateRecurrent(@Query("uid") String uid,
                                     @Query("slsrc") String slsrc,
                                     @Query("subscriberId") String subscriberId,
                                     @Query("msisdn") String msisdn,
                                     @Query("idPlan") String idPlan,
                                     @Query("recurrent") String recurrent,
                                     @Query("src") String source);

    /**
     * The path has no fixed ex, so the map must supply every pair, ex included; Retrofit rejects a
     * null key or value in the map, and the map's iteration order sets the order of the pairs.
     */
    @GET("ServiceLayer/User")
    Observable<ResponseLinkNumber> updateDataProfile(@QueryMap Map<String, String> query);
}
