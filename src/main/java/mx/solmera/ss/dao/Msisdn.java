/*
 * Maps one phone-number row of the msisdn table for ORMLite, linked to a user through id_usuario
 * and keyed locally by the generated _id. setterValues fills identified, number and active from
 * strings, and toString prints every column.
 */
package mx.solmera.ss.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "msisdn")
public class Msisdn {

    @DatabaseField(generatedId = true) private long _id;
    @DatabaseField private long id_usuario;
    /**
     * A boxed Long, so this column can hold null, unlike the primitive id_usuario.
     */
    @DatabaseField private Long identified;
    @DatabaseField private String number;
    @DatabaseField private int active; // 0 no activo, 1 activo

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public Long getIdentified() {
        return identified;
    }

    public void setIdentified(Long identified) {
        this.identified = identified;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int isActive) {
        this.active = isActive;
    }

    public long getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(long id_usuario) {
        this.id_usuario = id_usuario;
    }

    /**
     * Parses with Long.parseLong and Integer.parseInt, so a null or non-numeric string throws
     * NumberFormatException. If identified fails to parse, no field changes; if active fails,
     * identified and number are already assigned. For example ("42", n, "1") sets identified to 42
     * and active to 1.
     */
    public void setterValues(String identified, String number, String active){
        this.identified = Long.parseLong(identified);
        this.number = number;
        this.active = Integer.parseInt(active);
    }


    public String toString(){

        StringBuilder sb = new StringBuilder();
        sb.append("Msisdn{" +
                "_id=" + _id +
                ", id_usuario=" + id_usuario +
                ", identified=" + identified +
                ", number='" + number + '\'' +
                ", active=" + active +
                '}');
        return sb.toString();

    }
}
