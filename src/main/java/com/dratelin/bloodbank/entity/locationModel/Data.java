/*
 * Gson mapping target for a JSON object with a camerasByUser key that holds a list of Donner
 * entries.
 */
package com.dratelin.bloodbank.entity.locationModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @Expose
    @SerializedName("camerasByUser")
    private List<Donner> camerasByUser = null;

    public List<Donner> getCamerasByUser() {
        return camerasByUser;
    }

    public void setCamerasByUser(List<Donner> camerasByUser) {
        this.camerasByUser = camerasByUser;
    }

}
