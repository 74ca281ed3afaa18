/*
 * ORMLite row holding one queued report string. The generated _id lets the sender delete exactly
 * the rows it has posted.
 */
package mx.solmera.ss.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A queued device report; data is the text posted to the heartbeat service. Rows are deleted by
 * _id once sent.
 */
@DatabaseTable(tableName = "heartbeat")
public class HeartBeat {

    /**
     * Generated on insert; read back through get_id for deletion.
     */
    @DatabaseField(generatedId = true) private long _id;
    @DatabaseField private String data;

    public long get_id() {
        return _id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
