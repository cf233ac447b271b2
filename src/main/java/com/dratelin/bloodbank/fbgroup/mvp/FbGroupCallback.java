/*
 * Receives a repository's load result: either a list of groups or an error message.
 */
package com.dratelin.bloodbank.fbgroup.mvp;

import com.dratelin.bloodbank.entity.FbGroups;

import java.util.ArrayList;

public interface FbGroupCallback {

    void onGroupsLoaded(ArrayList<FbGroups> list);

    void onError(String error);

}
