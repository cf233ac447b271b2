/*
 * Contract the presenter drives on a screen: show progress, list groups, hide progress.
 */
package com.dratelin.bloodbank.fbgroup.mvp;

import com.dratelin.bloodbank.entity.FbGroups;

import java.util.ArrayList;

public interface FbGroupView {

    void showProgress();

    void showGroups(ArrayList<FbGroups> fbGroupsArrayList);

    void hideProgress();

}
