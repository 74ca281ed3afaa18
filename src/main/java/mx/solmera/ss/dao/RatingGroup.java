/*
 * Data-filter group parsed from the reply, with display fields plus the app list. Only status can
 * be changed locally, and it is then sent back together with name.
 */
package mx.solmera.ss.dao;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * A data-filter group of RatingGroup?ex=GetRatingGroup. Only the @Expose fields (name, status) are
 * sent back by SaveRatingGroup.
 */
public class RatingGroup {

    @Expose private String name;
    /**
     * 1 when the group is on, 0 when off.
     */
    @Expose private int status;
    private String urlIcon;
    private String description;
    /**
     * Sizes are kept as the strings received and are never parsed here.
     */
    private String mb;
    private String percentageMb;
    /**
     * Null when the reply has no apps entry.
     */
    private ArrayList<App> apps;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public String getDescription() {
        return description;
    }

    public String getMb() {
        return mb;
    }

    public String getPercentageMb() {
        return percentageMb;
    }

    public ArrayList<App> getApps() {
        return apps;
    }
}
