/*
 * Wraps one FbData under data, which stays null until set.
 */
package mx.solmera.ss.pojo;

public class FbPicture {

    private FbData data;

    public FbData getData() {
        return data;
    }

    public void setData(FbData data) {
        this.data = data;
    }
}
