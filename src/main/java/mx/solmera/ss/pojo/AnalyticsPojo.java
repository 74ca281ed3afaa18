/*
 * Holds a uid with its list of rating groups, plus an error and a RangeGraphicDayMb value. Only
 * uid and ratingGroupList carry Gson's @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads and writes just those two and leaves the other fields
 * null unless they are set in code.
 */
package mx.solmera.ss.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import mx.solmera.ss.dao.RatingGroup;

public class AnalyticsPojo {

    @Expose
    private String uid;

    @Expose
    private ArrayList<RatingGroup> ratingGroupList;

    private Error serviceLayerError;

    private RangeGraphicDayMb rangeGraphicDayMb;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ArrayList<RatingGroup> getRatingGroupList() {
        return ratingGroupList;
    }

    public void setRatingGroupList(ArrayList<RatingGroup> ratingGroupList) {
        this.ratingGroupList = ratingGroupList;
    }

    public Error getServiceLayerError() {
        return serviceLayerError;
    }

    public void setServiceLayerError(Error serviceLayerError) {
        this.serviceLayerError = serviceLayerError;
    }

    public RangeGraphicDayMb getRangeGraphicDayMb() {
        return rangeGraphicDayMb;
    }

    public void setRangeGraphicDayMb(RangeGraphicDayMb rangeGraphicDayMb) {
        this.rangeGraphicDayMb = rangeGraphicDayMb;
    }

    @Override
    public String toString() {
        // Prints all four fields, exposed or not, relying on each value's own toString.
        return "AnalyticsPojo{" +
            "uid='" + uid + '\'' +
            ", ratingGroupList=" + ratingGroupList +
            ", serviceLayerError=" + serviceLayerError +
            ", rangeGraphicDayMb=" + rangeGraphicDayMb +
            '}';
    }
}
