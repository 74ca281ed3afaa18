/*
 * ORMLite row mapping a parameter id to its value. It only exposes the value, so rows are filled
 * reflectively.
 */
package mx.solmera.ss.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A text or setting from Parameter?ex=GetAllParameterId: {"idParameter", "parameter"}. idParameter
 * is the key, so saving a label again replaces its value.
 */
@DatabaseTable(tableName = "labels")
public class Labels {

    /**
     * Primary key, not generated: the same id always addresses one row.
     */
    @DatabaseField(id = true) private String idParameter;
    @DatabaseField private String parameter;

    public String getParameter() {
        return parameter;
    }
}
