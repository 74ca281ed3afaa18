/*
 * A plain holder, with getters, setters and a toString, for one notification in the list.
 */
package mx.solmera.ss.pojo;

/**
 * One notification of the NotificationAWS?ex=listNotificationsApp reply:
 * {"id", "title", "body", "dateSend", "readed"}, the fields the local Notification keeps.
 */
public class NotificationsListPojo {
    /**
     * The id is a long, so values beyond the int range still fit.
     */
    private long id;
    private String title;
    private String body;
    /**
     * dateSend stays as raw text, and no date format is parsed here.
     */
    private String dateSend;
    /**
     * readed is an int flag rather than a boolean, and it defaults to 0 when never set.
     */
    private int readed;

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

    @Override
    public String toString() {
        // The title and body print in quotes, while id and readed print bare.
        return "NotificationsListPojo{" +
            "id=" + id +
            ", title='" + title + '\'' +
            ", body='" + body + '\'' +
            ", dateSend='" + dateSend + '\'' +
            ", readed=" + readed +
            '}';
    }
}
