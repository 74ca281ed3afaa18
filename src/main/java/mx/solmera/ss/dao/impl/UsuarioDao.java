/*
 * Persists Usuario rows through OrmLite, keyed by a local "_id" and looked up by a "uid" column.
 * Two static DAOs, created on first use and shared by every instance, back the methods.
 * insertOrUpdate relies on getUsuario and insert: it finds an existing row by uid, copies its
 * "_id" onto the incoming object, and writes it, so repeated saves of one uid reuse its row. The
 * update methods change single columns of the row with a given "_id".
 */
package mx.solmera.ss.dao.impl;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

import mx.solmera.ss.dao.DatabaseHelper;
import mx.solmera.ss.dao.Usuario;

import timber.log.Timber;

public class UsuarioDao extends DatabaseHelper {

    private static Dao<Usuario, Long> usuarioDao = null;
    private static RuntimeExceptionDao<Usuario, Long> usuarioRuntimeException = null;

    public UsuarioDao(Context context) {
        super(context);
    }

    public Dao<Usuario, Long> getUsuarioDao() throws SQLException {
        if (usuarioDao == null) {
            usuarioDao = getDao(Usuario.class);
        }
        return usuarioDao;
    }

    public RuntimeExceptionDao<Usuario, Long> getUsuarioRuntimeExceptionDao()
            throws SQLException {
        if (usuarioRuntimeException == null) {
            usuarioRuntimeException = getRuntimeExceptionDao(Usuario.class);
        }
        return usuarioRuntimeException;
    }

    /**
     * Deletes rows whose uid is not null; false when nothing was deleted or the delete failed.
     */
    public boolean deleteAll(){
        try {
            DeleteBuilder<Usuario, Long> deleteBuilder = getUsuarioDao().deleteBuilder();
            deleteBuilder.where().isNotNull("uid");

            if (deleteBuilder.delete() >= 1) {
                return true;
            }
        } catch (SQLException e) {
            System.err.println("Error borrando registros "
                    + e.getLocalizedMessage());
            return false;
        }
        return false;
    }

    /**
     * Returns the local "_id" of the saved row. For a new uid, it inserts and then reads the row
     * back by uid, because the generated "_id" is only known from the stored row. For a known uid,
     * it reuses that row's "_id", and insert's result is not checked.
     */
    public long insertOrUpdate(Usuario usuario) throws SQLException {
        Usuario usu = getUsuarioRuntimeExceptionDao().queryForFirst(getUsuarioRuntimeExceptionDao().queryBuilder().where().like("uid", usuario.getUid()).prepare());
        Timber.i("DEBUG DAO usu: "+ usu);
        if (usu == null){
            Timber.i("DEBUG DAO insert::usuario-> " + insert(usuario));
            Timber.i("DEBUG DAO getFROM DB -> " + getUsuario(usuario.getUid()));
            Timber.i("DEBUG DAO getFROM DB [get_id] -> " + getUsuario(usuario.getUid()).get_id());

            return getUsuario(usuario.getUid()).get_id();
        }else{
            usuario.set_id(usu.get_id());
            insert(usuario);
            return usuario.get_id();
        }
    }

    /**
     * Starts from an empty Usuario, so an SQLException yields that empty object, while a query
     * with no match yields null from queryForFirst.
     */
    public Usuario getUsuario(String uid){
        Usuario usuario = new Usuario();
        try {
            Timber.i("DEBUG getUsuarioDao (numero: " + uid + ")-->  " + getUsuarioDao().queryBuilder().where().like("uid", uid).prepare());
            usuario = getUsuarioRuntimeExceptionDao().queryForFirst(getUsuarioDao().queryBuilder().where().like("uid", uid).prepare());
            Timber.i("DEBUG getUsuarioDao -> usuario: " + usuario);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return usuario;
    }

    public boolean insert(Usuario usuario) {
        Timber.i("DEBUG DAO insert--> usuario: " + usuario);
        try {
            getUsuarioDao().createOrUpdate(usuario);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            System.err.println("No se pudo insertar el usuario " + usuario.get_id());
            return false;
        }
    }

    /**
     * Commas are stripped from the balance, so "1,250.50" is stored as "1250.50"; a null saldo
     * throws NullPointerException, which this method does not catch. True when at least one row
     * with that "_id" changed.
     */
    public boolean actualizaSaldo(long id, String saldo, int onOffData) {
        try {
            UpdateBuilder<Usuario, Long> updateBuilder = getUsuarioDao().updateBuilder();

            updateBuilder.updateColumnValue("balance", saldo.replaceAll(",", ""));
            updateBuilder.updateColumnValue("onOffData", onOffData);
            updateBuilder.where().eq("_id", id);

            int update = updateBuilder.update();
            return update >= 1 ? true : false;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern as actualizaSaldo, but only onOffData changes.
     */
    public boolean actualizaOnOffData(long id, int onOffData){
        try {
            UpdateBuilder<Usuario, Long> updateBuilder = getUsuarioDao().updateBuilder();

            updateBuilder.updateColumnValue("onOffData", onOffData);
            updateBuilder.where().eq("_id", id);

            int update = updateBuilder.update();
            return update >= 1 ? true : false;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

}
