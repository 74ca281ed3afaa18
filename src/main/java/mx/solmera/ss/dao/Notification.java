/*
 * ORMLite row for one notification with its text, send date and read flag. A local generated key
 * is kept apart from the server's id, so lookups and updates go through the server id. All fields
 * are read and written through plain accessors.
 */
package mx.solmera.ss.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A notification kept on the device. _id is the row key; id is the server's notification id,
 * which save and getValue match on.
 */
@DatabaseTable(tableName = "notifications")
public class Notification {

    /**
     * Local key assigned on insert; set_id lets an update target an existing row.
     */
    @DatabaseField(generatedId = true) private long _id;
    @DatabaseField private long id;
    @DatabaseField private String title;
    @DatabaseField private String body;
    /**
     * Kept as the text it was received in; nothing here parses it.
     */
    @DatabaseField private String dateSend;
    /**
     * 1 once read, 0 while unread.
     */
    @DatabaseField private int readed;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDateSend() {
        return dateSend;
    }

    public void setDateSend(String dateSend) {
        this.dateSend = dateSend;
    }

    public int getReaded() {
        return readed;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }
}
