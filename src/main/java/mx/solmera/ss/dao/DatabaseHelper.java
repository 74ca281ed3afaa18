/*
 * ORMLite SQLite helper that opens "weex.db" at schema version 10 and reads table configuration
 * from a raw resource. onCreate creates the nine entity tables if they are missing. onUpgrade runs
 * version-keyed steps and then calls onCreate so any table still missing gets created. Steps
 * wrapped in their own try/catch print the error and continue. An SQLException from an unguarded
 * step jumps to the outer catch, skipping every later step including the final onCreate.
 */
package mx.solmera.ss.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import mx.solmera.ss.R;

import timber.log.Timber;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "weex.db";
    /**
     * Raising this makes Android call onUpgrade on existing installs with the stored and the new
     * version numbers.
     */
    private static final int DATABASE_VERSION = 10;

    public DatabaseHelper(Context context){
        // Passing R.raw.ormlite_config lets ORMLite load table definitions from that raw resource
        // instead of reading the annotations by reflection.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Each call issues CREATE TABLE IF NOT EXISTS, so tables already there are kept. The first
        // failure skips the remaining tables and is only logged.
        try {
            TableUtils.createTableIfNotExists(connectionSource, Usuario.class);
            TableUtils.createTableIfNotExists(connectionSource, Msisdn.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoricoFactura.class);
            TableUtils.createTableIfNotExists(connectionSource, HeartBeat.class);
            TableUtils.createTableIfNotExists(connectionSource, Microplan.class);
            TableUtils.createTableIfNotExists(connectionSource, Bundle.class);
            TableUtils.createTableIfNotExists(connectionSource, AplicacionesMicropaquetes.class);
            TableUtils.createTableIfNotExists(connectionSource, Labels.class);
            TableUtils.createTableIfNotExists(connectionSource, Notification.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to create databases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Timber.i("DEBUG_DatabaseHelper Trying to upgrade database from version %s to new %s", oldVersion, newVersion);
            // createTable, unlike createTableIfNotExists, throws if the table already exists, and
            // that exception ends the whole upgrade through the outer catch.
            if(oldVersion <= 1){
                TableUtils.createTable(connectionSource, Microplan.class);
                TableUtils.createTable(connectionSource, Bundle.class);
            }
            // Runs for any install at version 2, whatever the target version. Installs at version 1
            // or earlier get these tables created above with every column.
            if(oldVersion == 2){
                // This DAO is only used to run raw ALTER statements on the helper's connection.
                // Its type parameters don't affect them.
                Dao<Bundle, Integer> daoMicroplan = (Dao<Bundle, Integer>) getDao(Bundle.class);
                daoMicroplan.executeRaw("ALTER TABLE `bundles` ADD COLUMN typeRenovate INTEGER;");
                daoMicroplan.executeRaw("ALTER TABLE `bundles` ADD COLUMN labelUnits TEXT;");
                daoMicroplan.executeRaw("ALTER TABLE `bundles` ADD COLUMN recurrent INTEGER;");
                daoMicroplan.executeRaw("ALTER TABLE `bundles` ADD COLUMN contracted INTEGER DEFAULT 0;");
                daoMicroplan.executeRaw("ALTER TABLE `bundles` ADD COLUMN dateExpiration TEXT;");
                daoMicroplan.executeRaw("ALTER TABLE `bundles` ADD COLUMN idGroup INTEGER;");
                daoMicroplan.executeRaw("ALTER TABLE `bundles` ADD COLUMN typeUnits INTEGER;");
                daoMicroplan.executeRaw("ALTER TABLE `bundles` ADD COLUMN totalUnits INTEGER;");
                daoMicroplan.executeRaw("ALTER TABLE `bundles` ADD COLUMN remainingUnits INTEGER;");

                Dao<Microplan, Integer> daoMicroplan2 = (Dao<Microplan, Integer>) getDao(Microplan.class);
                daoMicroplan2.executeRaw("ALTER TABLE `microplanes` ADD COLUMN labelUnits TEXT;");
                TableUtils.createTable(connectionSource, AplicacionesMicropaquetes.class);
            }
            // Keyed on the target version, not the old one, so it runs only when an upgrade lands
            // exactly on 4. It drops and recreates the three tables, so their rows are lost.
            if (newVersion == 4){
                TableUtils.dropTable(connectionSource, Bundle.class, true);
                TableUtils.createTable(connectionSource, Bundle.class);
                TableUtils.dropTable(connectionSource, Microplan.class, true);
                TableUtils.createTable(connectionSource, Microplan.class);
                TableUtils.dropTable(connectionSource, AplicacionesMicropaquetes.class, true);
                TableUtils.createTable(connectionSource, AplicacionesMicropaquetes.class);
            }
            // Also runs only when the target is exactly 5. Every stored Usuario row is dropped.
            if (newVersion == 5){
                TableUtils.dropTable(connectionSource, Usuario.class, true);
                TableUtils.createTable(connectionSource, Usuario.class);
            }
            // Runs only when the target is exactly 6, and createTable throws if either table
            // already exists. For other targets the final onCreate creates these tables when they
            // are missing.
            if (newVersion == 6){
                TableUtils.createTable(connectionSource, Labels.class);
                TableUtils.createTable(connectionSource, Notification.class);
            }
            // ALTER TABLE fails when the column already exists, for example on a table just
            // recreated with it. The inner catch swallows that so the later steps still run.
            if (oldVersion < 7){
                try {
                    Dao<Microplan, Integer> daoMicroplan2 = (Dao<Microplan, Integer>) getDao(Microplan.class);
                    daoMicroplan2.executeRaw("ALTER TABLE `microplanes` ADD COLUMN seeBefore INT;");
                    daoMicroplan2.executeRaw("ALTER TABLE `microplanes` ADD COLUMN active INT;");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (oldVersion < 8){
                try {
                    // Runs through the raw SQLiteDatabase rather than a DAO. SQLite accepts STRING
                    // as a type name and gives such a column numeric affinity.
                    database.execSQL("ALTER TABLE `usuarios` ADD COLUMN profileURLFacebook STRING;");
                    database.execSQL("ALTER TABLE `usuarios` ADD COLUMN customerId STRING;");
                    database.execSQL("ALTER TABLE `usuarios` ADD COLUMN simActivationDate STRING;");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (oldVersion < 9){
                try {
                    database.execSQL("ALTER TABLE `microplanes` ADD COLUMN additionalService INT;");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Runs on every upgrade whose target is 10, whatever the old version. If the column
            // already exists, the error is caught and printed.
            if (newVersion == 10){
                try {
                    database.execSQL("ALTER TABLE `usuarios` ADD COLUMN sessionCode STRING;");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Runs last so that tables no step above created still appear, for example Labels and
            // Notification when the target version is not 6.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Timber.i("DEBUG SQLException e: "+e.getLocalizedMessage());
            Log.e(DatabaseHelper.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new " + newVersion, e);
        }
    }
}
