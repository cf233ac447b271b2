/*
 * Sits between a FbGroupView and a FbGroupRepository that it creates itself, passing itself as the
 * repository's callback. loadGroups starts a fetch and then shows progress. A success is forwarded
 * to the view as the group list. Both success and error end by hiding progress.
 */
package com.dratelin.bloodbank.fbgroup.mvp;

import android.content.Context;

import com.dratelin.bloodbank.entity.FbGroups;

import java.util.ArrayList;

public class FbGroupPresenter implements FbGroupCallback {

    FbGroupView view;
    FbGroupRepository repository;
    Context context;

    public FbGroupPresenter(FbGroupView view, Context context) {
        this.view = view;
        this.repository = new FbGroupRepository(this, context);
        this.context = context;
    }

    @Override
    public void onGroupsLoaded(ArrayList<FbGroups> list) {
        view.showGroups(list);
        view.hideProgress();
    }

    /**
     * A failed read hides the progress indicator.
     */
    @Override
    public void onError(String error) {
        view.hideProgress();
    }

    public void loadGroups(String country){
        this.repository.fetchGroups(country);
        view.showProgress();
    }


}
