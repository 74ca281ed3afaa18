/*
 * Keeps per-user HistoricoFactura records identified by consult date, filter type and user id.
 * insertOrUpdate stamps the user, saves through createOrUpdate, then reads the row back by those
 * three fields to return its stored _id. The listing methods filter by user and fechaSistema and
 * return either entity objects or an Android Cursor over the SQL text that ORMLite prepared. DAOs
 * are built on first use and cached in static fields shared by all instances.
 */
package mx.solmera.ss.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mx.solmera.ss.dao.DatabaseHelper;
import mx.solmera.ss.dao.HistoricoFactura;

public class HistoricoFacturaDao extends DatabaseHelper {

    private static Dao<HistoricoFactura, Long> historicoFacturaDao;
    private static RuntimeExceptionDao<HistoricoFactura, Long> historicoFacturaDaoLongRuntimeExceptionDao;

    public HistoricoFacturaDao(Context context) {
        super(context);
    }

    public Dao<HistoricoFactura, Long> getHistoricoFacDao() throws SQLException {
        if (historicoFacturaDao == null){
            historicoFacturaDao = getDao(HistoricoFactura.class);
        }
        return historicoFacturaDao;
    }

    public RuntimeExceptionDao<HistoricoFactura, Long> getHistoricoFacRuntimeExceptionDao() throws SQLException {
        if (historicoFacturaDaoLongRuntimeExceptionDao == null){
            historicoFacturaDaoLongRuntimeExceptionDao = getRuntimeExceptionDao(HistoricoFactura.class);
        }
        return historicoFacturaDaoLongRuntimeExceptionDao;
    }

    /**
     * The boolean from insert is ignored, and the id comes from re-reading by dateConsult,
     * typeFilter and id_usuario. If several rows share those values, the first one's id is
     * returned; if none is found, getHistoricoFac gives null and get_id throws
     * NullPointerException to the caller.
     */
    public long insertOrUpdate(HistoricoFactura historicoFactura, long id_usuario) throws SQLException {
        historicoFactura.setId_usuario(id_usuario);
        insert(historicoFactura);
        HistoricoFactura historicoFactura1 = getHistoricoFac(historicoFactura.getDateConsult(),
                historicoFactura.getTypeFilter(),
                id_usuario);
        return historicoFactura1.get_id();
    }

    /**
     * The empty HistoricoFactura is returned only when building the query throws SQLException;
     * when no row matches, queryForFirst replaces it with null.
     */
    public HistoricoFactura getHistoricoFac(String dateConsult, String typeFilter, long id_usuario){
        HistoricoFactura recordHistorico = new HistoricoFactura();
        try {
            recordHistorico = getHistoricoFacRuntimeExceptionDao().queryForFirst(getHistoricoFacDao().queryBuilder()
                    .where().eq("dateConsult", dateConsult).and().eq("typeFilter", typeFilter)
                    .and().eq("id_usuario", id_usuario).prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return recordHistorico;
    }

    /**
     * createOrUpdate updates the row whose id already exists and inserts otherwise; on
     * SQLException it prints the record's id and returns false.
     */
    public boolean insert(HistoricoFactura historicoFactura) {
        try {
            getHistoricoFacDao().createOrUpdate(historicoFactura);
            return true;
        } catch (SQLException e) {
            System.err.println("No se pudo insertar el record " + historicoFactura.get_id());
            return false;
        }
    }

    /**
     * Removes every row of the user and returns the count; an error is swallowed and gives 0.
     */
    public int deleteAllFromUser(long id_usuario) {
        int cantidadRegistrosBorrados = 0;
        try {
            DeleteBuilder<HistoricoFactura, Long> deleteBuilder = getHistoricoFacDao().deleteBuilder();
            Where<HistoricoFactura, Long> where = deleteBuilder.where();
            where.eq("id_usuario", id_usuario);
            cantidadRegistrosBorrados = deleteBuilder.delete();
        } catch (SQLException e) {
        }
        return cantidadRegistrosBorrados;
    }

    /**
     * Both user and fechaSistema must match exactly; the order is unspecified and errors silently
     * give an empty list.
     */
    public List<HistoricoFactura> getAllFromUserFilter(long id_usuario, String fechaSistema) {
        List<HistoricoFactura> allHistorial = new ArrayList<>();
        try {
            QueryBuilder<HistoricoFactura, Long> queryBuilder = getHistoricoFacDao().queryBuilder();
            Where<HistoricoFactura, Long> where = queryBuilder.where();
            where.eq("id_usuario", id_usuario).and().eq("fechaSistema", fechaSistema);
            PreparedQuery<HistoricoFactura> preparedQuery = queryBuilder.prepare();
            allHistorial =  getHistoricoFacDao().query(preparedQuery);
        } catch (SQLException e) {
        }
        return allHistorial;
    }

    /**
     * Orders by dateConsult descending so the newest consult comes first. The statement text is
     * run through rawQuery with no bind arguments, so the values must already be part of that
     * text. The caller owns the returned cursor and must close it; null means the query could not
     * be built.
     */
    public Cursor getAllFromUserFilterCursor(long id_usuario, String fechaSistema) {
        try {
            QueryBuilder<HistoricoFactura, Long> queryBuilder = getHistoricoFacDao().queryBuilder();
            Where<HistoricoFactura, Long> where = queryBuilder.where();
            where.eq("id_usuario", id_usuario).and().eq("fechaSistema", fechaSistema);
            queryBuilder.orderBy("dateConsult", false);
            PreparedQuery<HistoricoFactura> preparedQuery = queryBuilder.prepare();
            Cursor cursor = this.getReadableDatabase().rawQuery(preparedQuery.getStatement(), null);
            return cursor;
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * Same as the two-argument version, but it also requires typeFilter to be one of listFilters.
     */
    public Cursor getAllFromUserFilterCursor(long id_usuario, String fechaSistema, List<String> listFilters){

        try {
            QueryBuilder<HistoricoFactura, Long> queryBuilder = getHistoricoFacDao().queryBuilder();
            Where<HistoricoFactura, Long> where = queryBuilder.where();
            where.eq("id_usuario", id_usuario).and().eq("fechaSistema", fechaSistema)
                    .and().in("typeFilter", listFilters);
            queryBuilder.orderBy("dateConsult", false);
            PreparedQuery<HistoricoFactura> preparedQuery = queryBuilder.prepare();
            Cursor cursor = this.getReadableDatabase().rawQuery(preparedQuery.getStatement(), null);
            return cursor;
        } catch (SQLException e) {
        }
        return null;
    }


}
