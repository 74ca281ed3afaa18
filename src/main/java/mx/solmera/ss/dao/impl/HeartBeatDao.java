/*
 * Persists HeartBeat records: insert one, list all, or delete one by its _id. The DAOs are created
 * on first use and cached in static fields shared by all instances. insert reports failure as
 * false with a printed message, while the list and delete methods swallow SQLException silently
 * and return an empty list or 0.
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

import mx.solmera.ss.dao.DatabaseHelper;
import mx.solmera.ss.dao.HeartBeat;

public class HeartBeatDao extends DatabaseHelper {

    private static RuntimeExceptionDao<HeartBeat, Long> heartBeatRegistroDaoLongRuntimeExceptionDao;
    private static Dao<HeartBeat, Long> heartBearRegistro;

    public HeartBeatDao(Context context){
        super(context);
    }

    public Dao<HeartBeat, Long> getHeartBeatDao() throws SQLException {
        if (heartBearRegistro == null){
            heartBearRegistro = getDao(HeartBeat.class);
        }
        return heartBearRegistro;
    }

    /**
     * Runtime variant of the HeartBeat DAO, cached like the checked one; no method here uses it.
     */
    public RuntimeExceptionDao<HeartBeat, Long> getHeartBeatRegistroDaoLongRuntimeExceptionDao() throws SQLException {
        if(heartBeatRegistroDaoLongRuntimeExceptionDao==null){
            heartBeatRegistroDaoLongRuntimeExceptionDao = getRuntimeExceptionDao(HeartBeat.class);
        }
        return heartBeatRegistroDaoLongRuntimeExceptionDao;
    }

    /**
     * create always attempts a new row rather than an update; on SQLException it prints the
     * record's _id and returns false.
     */
    public boolean insert(HeartBeat heartBeat) {

        try {
            getHeartBeatDao().create(heartBeat);
            return true;
        } catch (SQLException e) {
            System.err.println("No se pudo insertar el record " + heartBeat.get_id());
            return false;
        }
    }

    /**
     * Unfiltered and unordered; any query error yields the empty list with nothing logged.
     */
    public List<HeartBeat> getHeartBeatList() {
        List<HeartBeat> heartBeats = new ArrayList<>();
        try {
            QueryBuilder<HeartBeat, Long> queryBuilder = getHeartBeatDao().queryBuilder();
            PreparedQuery<HeartBeat> preparedQuery = queryBuilder.prepare();
            heartBeats =  getHeartBeatDao().query(preparedQuery);
        } catch (SQLException e) {
        }
        return heartBeats;
    }

    /**
     * Deletes rows whose _id equals the given record's and returns how many were removed, which is
     * 0 when nothing matched or the delete failed.
     */
    public int deleteRegister(HeartBeat heartBeat) {
        int cantidadRegistrosBorrados = 0;
        try {
            DeleteBuilder<HeartBeat, Long> deleteBuilder = getHeartBeatDao().deleteBuilder();
            Where<HeartBeat, Long> where = deleteBuilder.where();
            where.eq("_id",heartBeat.get_id());
            cantidadRegistrosBorrados = deleteBuilder.delete();
        } catch (SQLException e) {
        }
        return cantidadRegistrosBorrados;
    }

}
