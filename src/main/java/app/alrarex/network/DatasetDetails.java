package app.alrarex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.map.point.MapPoint;

/**
 * Response of getMapItems. objects stays null when the response has no objects key.
 */
public class DatasetDetails {

    @SerializedName("objects")
    @Expose
    private List<MapPoint> objects = null;


    public List<MapPoint> getObjects() {
        return objects;
    }

}
