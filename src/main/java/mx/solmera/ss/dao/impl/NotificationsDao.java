/*
 * Persists Notification rows through OrmLite. A lazily created Dao (which throws SQLException) and
 * a RuntimeExceptionDao, both static and so shared by every instance, serve every method: builders
 * come from the first and prepared queries run on the second. Rows carry two keys: "id", used to
 * find and order notifications, and "_id", used by save to target an update and by updateReaded.
 * Most methods catch exceptions and print them rather than passing them to the caller.
 */
package mx.solmera.ss.dao.impl;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

import mx.solmera.ss.dao.DatabaseHelper;
import mx.solmera.ss.dao.Notification;

import timber.log.Timber;

public class NotificationsDao extends DatabaseHelper {

    /**
     * Static, so the first instance to ask creates it and later instances reuse it.
     */
    private static Dao<Notification, Long> notificationLongDao = null;
    private static RuntimeExceptionDao<Notification, Long> notificationLongRuntimeExceptionDao = null;

    public NotificationsDao(Context context) {
        super(context);
    }

    /**
     * Returns the cached Dao, creating it through the inherited getDao on first use.
     */
    public Dao<Notification, Long> getLabelsLongDao() throws SQLException {
        if (notificationLongDao == null) {
            notificationLongDao = getDao(Notification.class);
        }
        return notificationLongDao;
    }

    public RuntimeExceptionDao<Notification, Long> getLabelsLongRuntimeExceptionDao() throws SQLException {
        if (notificationLongRuntimeExceptionDao == null) {
            notificationLongRuntimeExceptionDao = getRuntimeExceptionDao(Notification.class);
        }
        return notificationLongRuntimeExceptionDao;
    }

    /**
     * Writes each item with createOrUpdate and returns true whether or not an exception was
     * caught; an exception stops the loop, leaving earlier items written.
     */
    public synchronized boolean saveList(List<Notification> value) {
        try {
            Dao<Notification, Long> labelsLongDao = getLabelsLongDao();
            for (Notification jsonObjectValue : value) {
                labelsLongDao.createOrUpdate(jsonObjectValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A DeleteBuilder with no where clause removes every Notification row.
     */
    public synchronized void deleteAll(){
        try {
            Dao<Notification, Long> labelsLongDao = getLabelsLongDao();
            DeleteBuilder<Notification, Long> deleteBuilder = labelsLongDao.deleteBuilder();

            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for a row whose "id" matches; if one exists, the value takes that row's "_id" so
     * update overwrites it. Example: a stored row with id 7 and _id 3 makes an incoming id 7 take
     * _id 3 and replace row 3. Returns true in every case.
     */
    public synchronized boolean save(Notification value) {
        try {
            Dao<Notification, Long> labelsLongDao = getLabelsLongDao();
            QueryBuilder<Notification, Long> queryBuilder = getLabelsLongDao().queryBuilder();
            queryBuilder.where().eq("id", value.getId());

            List<Notification> values = getLabelsLongRuntimeExceptionDao().query(queryBuilder.prepare());
            if(values.isEmpty()){
                labelsLongDao.createOrUpdate(value);
            }else{
                value.set_id(values.get(0).get_id());
                labelsLongDao.update(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Gives the first row whose "id" matches, or null when none matches or an exception is caught.
     */
    public Notification getValue(long idObjectValue) {
        try {
            Dao<Notification, Long> labelsLongDao = getLabelsLongDao();
            QueryBuilder<Notification, Long> queryBuilder  = labelsLongDao.queryBuilder();
            queryBuilder.where().eq("id", idObjectValue);
            Timber.d("LabelID -> " + idObjectValue);

            Notification jsonObjectValue = getLabelsLongRuntimeExceptionDao().queryForFirst(queryBuilder.prepare());

            return jsonObjectValue;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Notification> getList() {
        try {
            Dao<Notification, Long> labelsLongDao = getLabelsLongDao();
            QueryBuilder<Notification, Long> queryBuilder  = labelsLongDao.queryBuilder();
            // Descending "id", so the highest id comes first.
            queryBuilder.orderBy("id",false);

            List<Notification> jsonObjectValue = getLabelsLongRuntimeExceptionDao().query(queryBuilder.prepare());
            return jsonObjectValue;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches on "_id", not "id"; true only when at least one row changed.
     */
    public boolean updateReaded(long id, int readed) {
        try {
            Dao<Notification, Long> labelsLongDao = getLabelsLongDao();
            UpdateBuilder<Notification, Long> updateBuilder = labelsLongDao.updateBuilder();

            updateBuilder.updateColumnValue("readed", readed);
            updateBuilder.where().eq("_id", id);

            int update = updateBuilder.update();
            return update > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
