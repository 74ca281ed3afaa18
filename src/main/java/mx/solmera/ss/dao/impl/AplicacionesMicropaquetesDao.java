/*
 * Stores and reads AplicacionesMicropaquetes rows through ORMLite. Each string in a saved list
 * becomes one row tagged with a group id, rows are read back by that group id, and the whole table
 * can be cleared. Both DAO accessors build their DAO on first use and keep it in a static field,
 * so every instance of this class reuses the DAO made by the first one that asked. Errors are
 * printed and swallowed, so callers get a boolean or an empty list instead of an exception.
 */
package mx.solmera.ss.dao.impl;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mx.solmera.ss.dao.AplicacionesMicropaquetes;
import mx.solmera.ss.dao.DatabaseHelper;

public class AplicacionesMicropaquetesDao extends DatabaseHelper {

    /**
     * Static cache shared by all instances; null until getAplicacionesDao first runs, then never
     * replaced.
     */
    private static Dao<AplicacionesMicropaquetes, Long> aplicacionesDAO;
    private static RuntimeExceptionDao<AplicacionesMicropaquetes, Long> aplicacionesRuntimeException;

    public AplicacionesMicropaquetesDao(Context context) {
        super(context);
    }

    public Dao<AplicacionesMicropaquetes, Long> getAplicacionesDao() throws SQLException {
        if (aplicacionesDAO == null) {
            aplicacionesDAO = getDao(AplicacionesMicropaquetes.class);
        }
        return aplicacionesDAO;
    }

    /**
     * Runtime variant of the same DAO, which throws unchecked exceptions instead of SQLException;
     * nothing in this class calls it.
     */
    public RuntimeExceptionDao<AplicacionesMicropaquetes, Long> getAplicacionesRuntime() throws SQLException {
        if (aplicacionesRuntimeException == null) {
            aplicacionesRuntimeException = getRuntimeExceptionDao(AplicacionesMicropaquetes.class);
        }
        return aplicacionesRuntimeException;
    }

    /**
     * A delete builder with no where clause matches every row, so this empties the table; failures
     * are only printed.
     */
    public void deleteAll() {
        try {
            DeleteBuilder<AplicacionesMicropaquetes, Long> deleteBuilder = getAplicacionesDao().deleteBuilder();
            getAplicacionesDao().delete(deleteBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per string, all with the same idGroup. The loop stops at the first failed
     * write and returns false, leaving earlier rows stored: with three names where the second
     * fails, the first is kept and the third is never tried. A null list saves nothing and returns
     * true, as does a failure to obtain the DAO.
     */
    public synchronized boolean saveList(List<String> listBonos, int idGroup){
        try {
            Dao<AplicacionesMicropaquetes, Long> aplicacionesDao = getAplicacionesDao();
            if (listBonos!=null) {
                for (String bono : listBonos) {
                    try {
                        AplicacionesMicropaquetes aplicaciones = new AplicacionesMicropaquetes();
                        aplicaciones.setIdGroup(idGroup);
                        aplicaciones.setName(bono);
                        aplicacionesDao.createOrUpdate(aplicaciones);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Keeps only rows whose idGroup column equals the argument; on any error the empty list
     * created first is returned.
     */
    public List<AplicacionesMicropaquetes> getList(int idGroup){
        List<AplicacionesMicropaquetes>   list = new ArrayList<>();
        try{
            QueryBuilder<AplicacionesMicropaquetes, Long> qb = getAplicacionesDao().queryBuilder();
            qb.where().eq("idGroup",idGroup);
            PreparedQuery<AplicacionesMicropaquetes>  pq =qb.prepare();
            list = getAplicacionesDao().query(pq);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

}
