/*
 * Fetches the dashboard for the session's default line and exposes it as LiveData, along with
 * grouped micro-plan lists and slider plans. getDashboardResponse lazily creates all five LiveData
 * holders and can trigger populateLiveData, which subscribes to the dashboard call on an IO
 * thread. Before the response is handled, local micro-plans are disabled and apps and bundles are
 * deleted. onNext then stores the response through the DAOs, rebuilds apps, bundles and prices for
 * each group, and posts the lists read back from the database. The other getters only return the
 * holders, so getDashboardResponse must be called first or they return null.
 */
package mx.solmera.ss.fragment;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Plan;
import mx.solmera.ss.dao.impl.AplicacionesMicropaquetesDao;
import mx.solmera.ss.dao.impl.BundlesDao;
import mx.solmera.ss.dao.impl.MicroPlanDao;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.networking.ApiConfig;
import mx.solmera.ss.networking.BaseService;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.pojo.DashboardPojo;
import mx.solmera.ss.utils.AnalyticsUtils;

import timber.log.Timber;

public class DashboardViewModel extends ViewModel {

    /**
     * Holder for the generic dashboard section. It is created on the first getDashboardResponse
     * call together with the four list holders below, and is null before that.
     */
    private MutableLiveData<DashboardPojo.GenericDashboard> dashboardResponse;
    private MutableLiveData<List<Microplan>> combosList;
    private MutableLiveData<List<Microplan>> packsList;
    private MutableLiveData<List<Microplan>> proList;
    private MutableLiveData<List<Plan>> sliderPlans;

    private BaseService baseService;

    /**
     * Returns the same holder on every call. Passing true also starts a new sync, whose results
     * are posted to this holder and the list holders.
     */
    public LiveData<DashboardPojo.GenericDashboard> getDashboardResponse(boolean callPopulateLiveData) {

        if (dashboardResponse == null ){
            dashboardResponse = new MutableLiveData<>();
            combosList = new MutableLiveData<>();
            packsList = new MutableLiveData<>();
            proList = new MutableLiveData<>();
            sliderPlans = new MutableLiveData<>();
        }
        if (callPopulateLiveData) {
            Timber.d("Calling getDashboardResponse with sync");
            populateLiveData();
        }

        return dashboardResponse;
    }

    public LiveData<List<Microplan>> getPacksList() {
        return packsList;
    }

    public LiveData<List<Microplan>> getCombosList() {
        return combosList;
    }

    public LiveData<List<Microplan>> getProList() {
        return proList;
    }

    public LiveData<List<Plan>> getSliderPlans(){
        return sliderPlans;
    }

    /**
     * Any exception while building the DAOs or reading the default line is printed and nothing is
     * posted, so observers keep their previous values; for example, this happens when the default
     * id matches no Msisdn row.
     */
    public void populateLiveData() {
        Timber.d("Calling populateLiveData");
        baseService = Builder.create().withApiConfig(new ApiConfig()).buildBaseService();

        try {
            MsisdnDao msisdnDao = new MsisdnDao(SessionBean.getInstance().getContext());
            final MicroPlanDao microPlanDao = new MicroPlanDao(SessionBean.getInstance().getContext());
            final AplicacionesMicropaquetesDao aplicacionesMicropaquetesDao = new AplicacionesMicropaquetesDao(SessionBean.getInstance().getContext());
            final UsuarioDao usuarioDao = new UsuarioDao(SessionBean.getInstance().getContext());
            final BundlesDao bundlesDao = new BundlesDao(SessionBean.getInstance().getContext());
            // Both the number and the identifier come from the row whose id is the session's
            // default msisdn id. The identifier is turned into a string by concatenation.
            final String msisdn = ((Msisdn) msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault())).getNumber();
            final String subscriberId = ((Msisdn) msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault())).getIdentified() + "";
            final String uid = SessionBean.getInstance().getUid();

            // Only subscribeOn is set, so onNext and onError run on an IO thread. This is why
            // every holder is updated with postValue rather than setValue.
            baseService.getDashboard(uid, msisdn, subscriberId,"4", "Android")
                    .subscribeOn(Schedulers.io()).subscribe(new Observer<DashboardPojo>() {
                // Clears local state before any response is handled. Micro-plans are disabled
                // rather than deleted, while app lists and bundles are fully removed and then
                // rebuilt for each group in onNext.
                @Override
                public void onSubscribe(Disposable d) {
                    microPlanDao.disableAll();
                    aplicacionesMicropaquetesDao.deleteAll();
                    bundlesDao.deleteAll();
                }

                @Override
                public void onNext(DashboardPojo pojoResponse) {
                    try{
                        // Locks on the anonymous observer, so the onNext bodies for this
                        // subscription never overlap.
                        synchronized (this) {
                            // Read before the null check. If it is null, the price lookup below
                            // throws a NullPointerException that is caught for that group, and the
                            // group's price is left unchanged.
                            SliderFragment.GetPricePlan costPlans = SessionBean.getInstance().getCostPlans();
                            if (pojoResponse != null && pojoResponse.getObj() != null) {
                                SessionBean.getInstance().saveDateServer(pojoResponse.getObj()
                                        .getGenericDashboard().getDateConsult());

                                // The group list is saved before the loop. Inside the loop, each
                                // group is looked up again by its group id, and the id of the
                                // returned Microplan, not the group id, keys that group's bundles
                                // and view price.
                                List<Microplan> list = pojoResponse.getObj().getGroupDashboard();
                                microPlanDao.saveListDashboard(list);
                                microPlanDao.deleteAll();

                                if (SessionBean.getInstance().getDashboardFirst()) {
                                    SessionBean.getInstance().setDashboardFirst(false);
                                }
                                try{
                                    HashMap<String, String> usr = new HashMap<>();
                                    usr.put("msisdn", msisdn);
                                    usr.put("uid", SessionBean.getInstance().getUid());
                                    usr.put("subscriberId", subscriberId);
                                    AnalyticsUtils.setIdAnalyticsUser(SessionBean.getInstance(), msisdn, usr);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                // Failures in the balance update or in posting the slider and
                                // dashboard are printed here, so the group processing and list
                                // posting further down still run.
                                try {
                                    if(pojoResponse.getObj().getGenericDashboard()!=null) {
                                        usuarioDao.actualizaSaldo(
                                                SessionBean.getInstance().getIdUser(),
                                                String.valueOf(pojoResponse.getObj().getGenericDashboard().getBalance()), pojoResponse.getObj().getGenericDashboard().getOnOffData());
                                    }

                                    // When the response carries no slider, the saved plans and the
                                    // slider holder are both cleared to null instead of keeping
                                    // older plans.
                                    if (pojoResponse.getObj().getSliderDashboard() != null){
                                        SessionBean.getInstance().saveCurrentPlans(pojoResponse.getObj().getSliderDashboard());
                                        sliderPlans.postValue(pojoResponse.getObj().getSliderDashboard());
                                    } else {
                                        SessionBean.getInstance().saveCurrentPlans(null);
                                        sliderPlans.postValue(null);
                                    }

                                    dashboardResponse.postValue(pojoResponse.getObj().getGenericDashboard());

                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }

                                if (list != null) {
                                     for (Microplan item : list) {
                                        aplicacionesMicropaquetesDao.saveList(item.getAppList(),item.getIdGroup());
                                        final Microplan microPaquete = microPlanDao.getMicroPlan(item.getIdGroup());

                                        try{
                                            // Raw list of Bundle items. Collections.sort requires
                                            // them to be Comparable, and sorting first makes the
                                            // first bundle in that order the one whose plan id
                                            // prices the whole group.
                                            List lista = item.getMicroPaquete();
                                            if(lista!=null) {
                                                Collections.sort(lista);
                                                bundlesDao.saveList(lista, microPaquete.getId(), item.getIdGroup());
                                                if (!lista.isEmpty()) {
                                                    String price;
                                                    try {
                                                        price = costPlans.getPrice(((Bundle) lista.get(0)).getIdPlan());
                                                        // An empty or null price is stored as "-1" so the
                                                        // group still gets a view price. For example, a
                                                        // first bundle whose plan the cost lookup returns no
                                                        // price for yields "-1".
                                                        if (!TextUtils.isEmpty(price)) {
                                                            microPlanDao.updateViewPrice(microPaquete.getId(), price);
                                                        } else {
                                                            microPlanDao.updateViewPrice(microPaquete.getId(), "-1");
                                                        }
                                                    }catch (NullPointerException e){
                                                        //Excepcion por si viene un valor nulo en el mapa de precios

                                                    }
                                                }
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // The combos holder is filled from a single query over both values
                                // 4 and 3, while packs and pro each use one value. All three are
                                // read from the database after the loop has finished.
                                List<Integer> result = new ArrayList<Integer>();
                                result.add(4);
                                result.add(3);
                                combosList.postValue(microPlanDao.getList(result));
                                packsList.postValue(microPlanDao.getList(1));
                                proList.postValue(microPlanDao.getList(2));

                                SessionBean.getInstance().setForceLoadDasboard(false);

                                //reload shortcuts
                                SessionBean.getInstance().reloadShortcuts();

                            } else {
                                // A null response, or one without obj, is reported as null on the
                                // dashboard holder only; the list holders keep their values.
                                dashboardResponse.postValue(null);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Posts null to the dashboard and the three group lists so observers see the
                // failure. The slider holder is not touched and keeps its last value.
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    packsList.postValue(null);
                    combosList.postValue(null);
                    proList.postValue(null);
                    dashboardResponse.postValue(null);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
