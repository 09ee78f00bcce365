/*
 * Shows the user's vote records in a pull-to-refresh list. onCreate wires the adapter, the scroll
 * and refresh listeners and the back button, then requests page 1. The inner handler takes the
 * reply: it fills or clears the shared records list, marks when no more data is expected, and
 * switches the empty-state layout. The loading and noMoreData flags are shared with the listeners
 * declared elsewhere.
 */
package com.velverio.wallet.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.proto.Batch;
import app.proto.Record3;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.adapter.VoteRecordAdapter;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleViewWithBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoteRecordActivity extends BaseActivity {

  TitleViewWithBack titleView;

  SwipeRefreshLayout srl;

  RecyclerViewBindTitle rvVoteRecord;

  ViewGroup vgNoDataLayout;

  TextView tvNoData;

  private VoteRecordAdapter adapter;
  LinearLayoutManager layoutManager;
  /**
   * Page to request; the handler empties the list only when this is 1, so a refresh must set it
   * back to 1 to avoid appending duplicates.
   */
  int page = 1;
  List<Record3> records = new ArrayList<>();
  /**
   * Created during field initialization, so its Handler binds to the looper of the thread that
   * builds the activity.
   */
  VoteRecordHandler handler = new VoteRecordHandler();
  boolean noMoreData = false;
  boolean loading = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vote_record);
    // Fills the view fields above through VoteRecordActivity_ViewBinding; every view use below
    // depends on this call coming first.
    ButterKnife.bind(this);

    tvNoData.setText(R.string.no_vote_record);
    titleView.setTitleRes(R.string.vote_record);
    adapter = new VoteRecordAdapter(activity, records);
    layoutManager = new LinearLayoutManager(activity);
    rvVoteRecord.setLayoutManager(layoutManager);
    rvVoteRecord.setAdapter(adapter);

    titleView.setBackClickListener(new VoteRecordBackListener(this));

    rvVoteRecord.addOnScrollListener(new VoteRecordScrollListener(this));
    rvVoteRecord.setTitleView(titleView);

    srl.setOnRefreshListener(new VoteRecordRefreshListener(this));
    // The spinner is set by hand because setRefreshing does not fire the refresh listener; the
    // request below does the first load itself.
    srl.setRefreshing(true);
    WalletRequests.getVoteRecords(activity, page, handler);
  }

  class VoteRecordHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Every reply ends the spinner and clears loading, whatever its code, so the scroll listener
      // can ask again.
      srl.setRefreshing(false);
      loading = false;
      switch (msg.what) {
        case 1024:
          Object obj = msg.obj;
          if (obj != null) {
            Batch.Items items = (Batch.Items) obj;
            // Page 1 replaces the list, while later pages are appended to it.
            if (page == 1) {
              records.clear();
            }
            // An empty or null batch marks the end of the data but leaves the rows already loaded,
            // so the empty state appears only when nothing is loaded at all.
            if (items.items != null && items.items.length > 0) {
              records.addAll(Arrays.asList(items.items));
            } else {
              noMoreData = true;
            }
            adapter.notifyDataSetChanged();
          } else {
            noMoreData = true;
          }

          if (records.size() == 0) {
            vgNoDataLayout.setVisibility(View.VISIBLE);
          } else {
            vgNoDataLayout.setVisibility(View.GONE);
          }
          break;
        // Code 1025 adds no rows; it only refreshes the empty state and stops further paging.
        case 1025:
          if (records.size() == 0) {
            vgNoDataLayout.setVisibility(View.VISIBLE);
          } else {
            vgNoDataLayout.setVisibility(View.GONE);
          }
          noMoreData = true;
          break;

      }
    }
  }
}
