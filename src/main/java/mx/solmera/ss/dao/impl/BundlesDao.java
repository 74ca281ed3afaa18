/*
 * Persists Bundle rows and reads them back by microplan, by plan id, by contracted flag or all at
 * once. Writes go through the checked DAO and reads through the runtime DAO, both created on first
 * use and cached in static fields shared by every instance. getListContracted also adjusts renewal
 * fields in memory for exhausted bundles that share a group with other contracted ones. The delete
 * methods report true only when at least one row was removed.
 */
package mx.solmera.ss.dao.impl;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.DatabaseHelper;

public class BundlesDao extends DatabaseHelper {

    /**
     * Static caches shared across instances; each is filled once by its getter and reused
     * afterwards.
     */
    private static Dao<Bundle, Long> bundlesDao;
    private static RuntimeExceptionDao<Bundle, Long> bundlesRuntimeException;

    public BundlesDao(Context context){
        super(context);
    }

    public Dao<Bundle, Long> getBundlesDao() throws SQLException {
        if (bundlesDao == null){
            bundlesDao = getDao(Bundle.class);
        }
        return bundlesDao;
    }

    public RuntimeExceptionDao<Bundle, Long> getBundlesRuntimeException() throws SQLException {
        if (bundlesRuntimeException == null){
            bundlesRuntimeException = getRuntimeExceptionDao(Bundle.class);
        }
        return bundlesRuntimeException;
    }

    /**
     * Stamps every bundle with the plan and group ids, changing the caller's objects, then inserts
     * the whole list in one create call. The result is always true: a failed insert is printed,
     * and a null list raises a NullPointerException that the outer catch prints.
     */
    public synchronized boolean saveList(List<Bundle> listBonos, int idPlan, int idGroup){
        try {
            Dao<Bundle, Long> bundlesDao = getBundlesDao();
            try {
                for (Bundle bono : listBonos){
                    bono.setIdMicroplan(idPlan);
                    bono.setIdGroup(idGroup);
                }
                bundlesDao.create(listBonos);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Obtiene las lista de paquetes de Micro paquetes
     */
    public List<Bundle> getList(int idPlan){
        // Runs on the runtime DAO, so a database error while querying comes back as an unchecked
        // exception that this catch does not handle.
        List<Bundle>   list = new ArrayList<>();
        try{
            QueryBuilder<Bundle, Long> qb = getBundlesDao().queryBuilder();
            qb.where().eq("idMicroplan",idPlan);
            qb.orderBy("price",true);
            PreparedQuery<Bundle>  pq =qb.prepare();
            list = getBundlesRuntimeException().query(pq);
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Matches the idPlan column, not idMicroplan as getList(int) does; returns the first match, or
     * null when nothing matches or the query cannot be built.
     */
    public Bundle getIdPlan(String idPlan) {
        Bundle bundle = null;
        try {
            QueryBuilder<Bundle, Long> qb = getBundlesDao().queryBuilder();
            Where<Bundle, Long> bundleWhere = qb.where();
            bundleWhere.eq("idPlan", idPlan);
            bundle = getBundlesRuntimeException().queryForFirst(qb.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Every bundle, unfiltered and in no set order.
     */
    public List<Bundle> getList(){
        List<Bundle>   list = new ArrayList<>();
        try{
            QueryBuilder<Bundle, Long> qb = getBundlesDao().queryBuilder();
            PreparedQuery<Bundle>  pq =qb.prepare();
            list = getBundlesRuntimeException().query(pq);
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads bundles whose contracted column is "1". For each one with zero remaining units it
     * re-queries the contracted bundles of the same group, and if there is more than one it sets
     * typeRenovate and recurrent to 0 on the returned object only, without saving. The count
     * includes the bundle itself. Example: group 7 holds contracted A with 0 units and B with 50,
     * so A gets 0 and 0; if A were alone it would keep its values.
     */
    public List<Bundle> getListContracted(){
        List<Bundle>   list = new ArrayList<>();
        try{
            QueryBuilder<Bundle, Long> qb = getBundlesDao().queryBuilder();
            PreparedQuery<Bundle>  pq =qb.where().eq("contracted", "1").prepare();
            list = getBundlesRuntimeException().query(pq);

            for (Bundle bundle : list) {
                if (bundle.getRemainingUnits() == 0) {
                    PreparedQuery<Bundle>  listPQ =getBundlesDao().queryBuilder().where().eq("contracted", "1")
                            .and().eq("idGroup",bundle.getIdGroup()).prepare();
                    List<Bundle> listBundle = getBundlesRuntimeException().query(listPQ);
                    if (listBundle.size() > 1){
                        bundle.setTypeRenovate(0);
                        bundle.setRecurrent(0);
                    }
                }
            }
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes the bundles of one microplan. It returns false both when the delete fails and when
     * no row matched, so false alone does not tell an error from an empty plan.
     */
    public boolean deleteFromMP(int idMicroPlan) {
        try {
            DeleteBuilder<Bundle, Long> db = getBundlesDao().deleteBuilder();
            db.where().eq("idMicroplan", idMicroPlan);
            int resultado = getBundlesDao().delete(db.prepare());
            return (resultado >= 1);
        } catch (SQLException e) {
            System.err.println("Error borrando registros " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Same check as deleteFromMP but with no where clause, so the whole table is removed; an
     * already empty table yields false.
     */
    public boolean deleteAll() {
        try {
            DeleteBuilder<Bundle, Long> db = getBundlesDao().deleteBuilder();
            int resultado = getBundlesDao().delete(db.prepare());
            return (resultado >= 1);
        } catch (SQLException e) {
            System.err.println("Error borrando registros " + e.getLocalizedMessage());
            return false;
        }
    }
}
