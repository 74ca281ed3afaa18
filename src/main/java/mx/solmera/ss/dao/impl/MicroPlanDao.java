/*
 * Manages Microplan rows through a soft "active" flag. saveListDashboard copies incoming fields
 * into their stored columns and marks each plan active; disableAll marks every row inactive, and
 * deleteAll removes only inactive rows. Calling disableAll, then saveListDashboard, then deleteAll
 * therefore leaves just the newly saved plans. The getList variants load active plans ordered by
 * positionSequence, and the filtered ones attach each plan's bundles from BundlesDao. DAOs are
 * cached in static fields shared across instances.
 */
package mx.solmera.ss.dao.impl;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.DatabaseHelper;
import mx.solmera.ss.dao.Microplan;

public class MicroPlanDao extends DatabaseHelper {

    private static Dao<Microplan, Long> microplanDao;
    private static RuntimeExceptionDao<Microplan, Long> microplanRuntimeException;

    public MicroPlanDao(Context context) {
        super(context);
    }

    public Dao<Microplan, Long> getMicroplanDao() throws SQLException {
        if (microplanDao == null){
            microplanDao = getDao(Microplan.class);
        }
        return microplanDao;
    }

    public RuntimeExceptionDao<Microplan, Long> getMicroplanRuntimeException() throws SQLException {
        if (microplanRuntimeException == null){
            microplanRuntimeException = getRuntimeExceptionDao(Microplan.class);
        }
        return microplanRuntimeException;
    }

    /**
     * Stops at the first failed write and returns false, leaving earlier plans saved. A null list
     * is not checked and throws NullPointerException.
     */
    public synchronized boolean saveList(List<Microplan> listaMicroPlanes){
        for (Microplan plan : listaMicroPlanes) {
            try {
                getMicroplanDao().createOrUpdate(plan);
            } catch (SQLException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * The plan's idGroup becomes its id, so saving a group again overwrites the same row through
     * createOrUpdate. typeUnit and the icon URLs are copied into their stored fields, and active
     * is forced to 1. seeBefore is set to 1 only when the session's dashboard-first flag is on;
     * otherwise it keeps the incoming value. A null list returns true, and the first failure
     * returns false with earlier plans kept.
     */
    public synchronized boolean saveListDashboard(List<Microplan> listaMicroPlanes) {
        if (listaMicroPlanes != null) {
            try {
                Dao<Microplan, Long> mPlanDao = getMicroplanDao();
                for (Microplan microplan : listaMicroPlanes) {
                    microplan.setId(microplan.getIdGroup());
                    microplan.setTypeUnits(microplan.getTypeUnit());
                    microplan.setUrlIconActive(microplan.getUrlIconActivate());
                    microplan.setUrlIconNotActive(microplan.getUrlIconNotActivate());
                    microplan.setActive(1);
                    if (SessionBean.getInstance().getDashboardFirst())
                        microplan.setSeeBefore(1);
                    try {
                        mPlanDao.createOrUpdate(microplan);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns active plans whose typeUnits equals gsm, in positionSequence order. Each plan then
     * gets the bundles whose idMicroplan equals the plan's id, which costs one extra query per
     * plan. That BundlesDao is built from the session context, not from this helper's context.
     */
    public List<Microplan> getList(int gsm) {
        List<Microplan>   list = new ArrayList<>();
        try{
            QueryBuilder<Microplan, Long> qb = getMicroplanDao().queryBuilder();
            BundlesDao bundlesDao = new BundlesDao(SessionBean.getContext());
            Where<Microplan, Long> microplanWhere = qb.where();
            microplanWhere.eq("typeUnits",gsm);
            microplanWhere.and().eq("active",1);
            qb.orderBy("positionSequence",true);

            list = getMicroplanRuntimeException().query(qb.prepare());

            for(Microplan microplan : list) {
                microplan.setListaBundles(bundlesDao.getList(microplan.getId()));
            }
        } catch (SQLException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same as getList(int) but accepts any typeUnits value in gsms.
     */
    public List<Microplan> getList(List<Integer> gsms){
        List<Microplan> list = new ArrayList<>();
        try {
            QueryBuilder<Microplan, Long> qb = getMicroplanDao().queryBuilder();
            Where<Microplan, Long> microplanWhere = qb.where();
            microplanWhere.in("typeUnits", gsms);
            microplanWhere.and().eq("active", 1);
            qb.orderBy("positionSequence", true);
            list = getMicroplanRuntimeException().query(qb.prepare());
            BundlesDao bundlesDao = new BundlesDao(SessionBean.getContext());
            for (Microplan microplan : list) {
                microplan.setListaBundles(bundlesDao.getList(microplan.getId()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns active plans only, in positionSequence order, with no bundles attached.
     */
    public List<Microplan> getList() {
        List<Microplan>   list = new ArrayList<>();
        try{
            QueryBuilder<Microplan, Long> qb = getMicroplanDao().queryBuilder();
            Where<Microplan, Long> whereMicroplan = qb.where();
            whereMicroplan.eq("active",1);
            qb.orderBy("positionSequence",true);
            list = getMicroplanRuntimeException().query(qb.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null both for an unknown id and for a plan whose active flag is 0.
     */
    public Microplan getMicroPlan(int idMicroplan) {
        Microplan   microplan = null;
        try {
            QueryBuilder<Microplan, Long> qb = getMicroplanDao().queryBuilder();
            Where<Microplan, Long> microplanWhere = qb.where();
            microplanWhere.eq("id", idMicroplan);
            microplanWhere.and().eq("active",1);
            microplan = getMicroplanRuntimeException().queryForFirst(qb.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return microplan;
    }

    /**
     * Only rows with active 0 are deleted, so active plans survive; returns true when at least one
     * row was removed.
     */
    public boolean deleteAll() {
        try {
            DeleteBuilder<Microplan, Long> db = getMicroplanDao().deleteBuilder();
            db.where().eq("active",0);
            int resultado = getMicroplanDao().delete(db.prepare());
            return (resultado >= 1);
        } catch (SQLException e) {
            System.err.println("Error borrando registros " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * With no where clause, the update sets active to 0 on every row; it returns true if any row
     * changed, and exceptions are swallowed into false.
     */
    public boolean disableAll() {
        boolean resultado = false;
        try {
            UpdateBuilder<Microplan, Long> updateBuilder = getMicroplanDao().updateBuilder();
            updateBuilder.updateColumnValue("active",0);
            int updates = getMicroplanDao().update(updateBuilder.prepare());
            resultado = (updates >= 1);
        } catch (Exception e) {
        }
        return resultado;
    }

    /**
     * Skips the update when price is null or empty and returns false; otherwise it writes
     * precioVista for that id and returns true only when exactly one row changed.
     */
    public boolean updateViewPrice(int id_plan, String price) {
        boolean resultado = false;
        try {
            if (!TextUtils.isEmpty(price)) {
                UpdateBuilder<Microplan, Long> updateBuilder = getMicroplanDao().updateBuilder();
                updateBuilder.updateColumnValue("precioVista",price);
                updateBuilder.where().eq("id", id_plan);
                int updates = getMicroplanDao().update(updateBuilder.prepare());
                resultado = (updates == 1);
            }
        } catch (Exception e) {
        }
        return resultado;
    }
}
