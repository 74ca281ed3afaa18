/*
 * ORMLite table of app names grouped by micro-package. The group id can be set but not read here,
 * and the row key is generated on insert.
 */
package mx.solmera.ss.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One app name included in a micro-package group; rows are looked up by idGroup.
 */
@DatabaseTable(tableName = "aplicaciones_micropaquetes")
public class AplicacionesMicropaquetes {

    /**
     * Assigned by ORMLite on insert; there is no accessor.
     */
    @DatabaseField(generatedId = true) private long _id;
    @DatabaseField private int idGroup;
    @DatabaseField private String name;

    public void setIdGroup(int idGroup) {
        this.idGroup = idGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
