/*
 * Looks up DappFragment's title bar and its two lists by id and assigns them to the fragment's
 * package-visible fields. findRequiredViewAsType throws if a view is missing or of the wrong type.
 * unbind does nothing, so the fields keep their views.
 */
package com.velverio.wallet.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleView;

public class DappFragment_ViewBinding implements Unbinder {
    @UiThread
    public DappFragment_ViewBinding(DappFragment fragment, View view) {
        fragment.titleView = Utils.findRequiredViewAsType(view, R.id.title_view, "field \'titleView\'", TitleView.class);
        fragment.rvPromotion = Utils.findRequiredViewAsType(view, R.id.dapp_promotion_rv, "field \'rvPromotion\'", RecyclerView.class);
        fragment.rvDapp = Utils.findRequiredViewAsType(view, R.id.dapp_main_rv, "field \'rvDapp\'", RecyclerViewBindTitle.class);
    }

    @Override
    public void unbind() {
    }
}
