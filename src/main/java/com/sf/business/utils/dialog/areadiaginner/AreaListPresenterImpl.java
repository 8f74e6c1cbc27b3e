/*
 * Creates the area-list model and, when arguments arrive, pushes the model's messages to the view
 * and then ends the view's loading state.
 */
package com.sf.business.utils.dialog.areadiaginner;

import android.os.Bundle;

public class AreaListPresenterImpl extends AreaListPresenter{
    public AreaListPresenterImpl() {
    }

    @Override
    protected AreaListModel initModel() {
        return new AreaListModel();
    }

    @Override
    void loadArguments(Bundle bundle) {
        // A null bundle skips the reads but still reaches the view callbacks below.
        if (bundle != null) {
            bundle.getInt("intoType", 0);
            bundle.getString("intoData", "");
        }

        // Messages are delivered before loading is finished, so the view has its data when the
        // loading state ends.
        getView().showMessages(getModel().getMessages());
        getView().finishLoading();
    }
}
