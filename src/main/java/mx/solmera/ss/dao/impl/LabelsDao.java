/*
 * Stores label rows and looks up a label's text by its idParameter. Saves use createOrUpdate, so
 * an existing id is overwritten, and both save methods return true whatever happens. getValue
 * falls back to an empty string when the label is missing or the lookup fails. DAOs are created on
 * first use and cached in static fields shared by every instance.
 */
package mx.solmera.ss.dao.impl;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import mx.solmera.ss.dao.DatabaseHelper;
import mx.solmera.ss.dao.Labels;

import timber.log.Timber;

public class LabelsDao extends DatabaseHelper {
    private static RuntimeExceptionDao<Labels, Long> labelsLongRuntimeExceptionDao;
    private static Dao<Labels, Long> labelsLongDao;

    public LabelsDao(Context context) {
        super(context);
    }

    public Dao<Labels, Long> getLabelsLongDao() throws SQLException {
        if (labelsLongDao == null) {
            labelsLongDao = getDao(Labels.class);
        }
        return labelsLongDao;
    }

    public RuntimeExceptionDao<Labels, Long> getLabelsLongRuntimeExceptionDao() throws SQLException {
        if (labelsLongRuntimeExceptionDao == null){
            labelsLongRuntimeExceptionDao = getRuntimeExceptionDao(Labels.class);
        }
        return labelsLongRuntimeExceptionDao;
    }

    /**
     * Writes labels one at a time; the first failure ends the loop with earlier labels kept and
     * later ones skipped, yet the method still returns true.
     */
    public synchronized boolean saveList(List<Labels> labelsList) {
        try {
            Dao<Labels, Long> labelsDao = getLabelsLongDao();
            for (Labels labels : labelsList){
                labelsDao.createOrUpdate(labels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns true even if the write fails; the error is only printed.
     */
    public synchronized boolean save(Labels labels) {
        try {
            Dao<Labels, Long> labelsDao = getLabelsLongDao();
            labelsDao.createOrUpdate(labels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * When no row matches, queryForFirst yields null and the call to getParameter throws, which
     * the catch absorbs, so the caller gets the initial empty string. Example: getValue for an
     * unknown id returns "".
     */
    public String getValue(String label) {
        String valor = "";
        try {
            QueryBuilder<Labels, Long> qb = getLabelsLongDao().queryBuilder();
            Where<Labels, Long> where = qb.where();
            where.eq("idParameter", label);
            // Logs the requested id at debug level before the query runs.
            Timber.d("LabelID" + " -> " + label);
            Labels labels = getLabelsLongRuntimeExceptionDao().queryForFirst(qb.prepare());
            valor = labels.getParameter();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return valor;
    }
}
