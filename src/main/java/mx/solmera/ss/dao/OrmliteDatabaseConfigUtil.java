/*
 * Runs as a standalone main program that writes an ORMLite config file into the app's raw
 * resources. The file describes each listed entity class.
 */
package mx.solmera.ss.dao;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class OrmliteDatabaseConfigUtil  extends OrmLiteConfigUtil {

    private static final Class<?>[] classes = new Class[] {
            Usuario.class,
            Msisdn.class,
            HistoricoFactura.class,
            HeartBeat.class,
            Microplan.class,
            Bundle.class,
            AplicacionesMicropaquetes.class,
            Labels.class,
            Notification.class
    };

    public static void main(String[] args) throws IOException, SQLException {

        // The path is resolved against user.dir, so main must be launched from the project root
        // for the file to land under app/src/main/res/raw.
        String projectName = "/app/src/main/res/raw/ormlite_config.txt";
        String userDir = System.getProperty("user.dir");
        String filePath = userDir + projectName;

        File file = new File(filePath);

        if (file.exists()){
            file.delete();
            file = new File(filePath);
        }

        writeConfigFile(file, classes);
    }
}
