/*
 * Shows a paged list of notifications. onCreate binds the views, builds an NtfAdapter over ntfList
 * and requests the first page with an empty cursor. NtfHandler then applies each server reply and
 * each removal from the adapter to that same list on the main thread. The loading flag marks a
 * request in flight and hasMore records whether another page is expected. lastLoadedId holds the
 * title of the last list item, or is empty when the list is empty, and an empty value makes the
 * next reply replace the list rather than extend it.
 */
package com.velverio.wallet.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.adapter.NtfAdapter;
import com.velverio.wallet.cache.NtfJumpStore;
import com.velverio.wallet.model.EventNtf;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleViewWithBack;

import app.proto.ListResponse2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NtfListActivity extends BaseActivity {

    /**
     * These four views are filled in by NtfListActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate and are null before that.
     */
    RecyclerViewBindTitle recyclerViewBindTitle;
    TitleViewWithBack titleViewWithBack;
    ViewGroup vgNoDataLayout;
    TextView tvNoData;

    LinearLayoutManager layoutManager;
    /**
     * Shared with NtfAdapter and changed in place, followed by notifyDataSetChanged, so the
     * adapter always sees the same instance.
     */
    List<ListResponse2.ItemList.Item> ntfList = new ArrayList<>();
    /**
     * Paging cursor sent to getNotificationsSince: the title of the last loaded item, or empty to
     * start from the top.
     */
    String lastLoadedId = "";
    private NtfAdapter adapter;

    /**
     * Created on the main thread with the other field initialisers, so its messages run there; the
     * adapter and every request share it.
     */
    NtfHandler handler = new NtfHandler();
    /**
     * Set to false when a reply is empty, is not a list, or fails; onEventNtf sets it back to
     * true.
     */
    boolean hasMore = true;
    /**
     * True from a request until its 1026 or 1027 reply; while it is set, onEventNtf skips
     * refreshing.
     */
    boolean loading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ntf_list);
        ButterKnife.bind(this);
        tvNoData.setText(R.string.no_notifications);
        adapter = new NtfAdapter(activity,ntfList,handler);
        layoutManager = new LinearLayoutManager(activity);
        recyclerViewBindTitle.setLayoutManager(layoutManager);
        recyclerViewBindTitle.setAdapter(adapter);
        recyclerViewBindTitle.setTitleView(titleViewWithBack);
        titleViewWithBack.setBackClickListener(new NtfListBackListener(this));
        recyclerViewBindTitle.addOnScrollListener(new NtfListScrollListener(this));
        showLoading(true);
        // Set before the request so a new-notification event arriving first does not start a
        // second load.
        this.loading = true;
        WalletRequests.getNotificationsSince(activity,lastLoadedId,0,handler);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen marks the stored jump state and posts ACTION_HAS_READ_ALL_NTF while
        // still registered; this activity ignores that action because onEventNtf reacts only to
        // ACTION_NEW_NTF_COME.
        NtfJumpStore.INSTANCE.markAction8Read();
        EventBus.getDefault().post(new EventNtf(EventNtf.ACTION_HAS_READ_ALL_NTF));
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNtf(EventNtf eventNtf) {
        // A new notification restarts paging from the top, and the empty cursor makes the reply
        // clear and refill the list.
        if(eventNtf.action == EventNtf.ACTION_NEW_NTF_COME) {
            // While a request is in flight the event is dropped, not queued.
            if(!loading) {
                this.lastLoadedId = "";
                this.hasMore = true;
                this.loading = true;
                WalletRequests.getNotificationsSince(activity,lastLoadedId,0,handler);
            }
        }
    }

    /**
     * Codes: 1026 is a page reply, 1027 a failed request, 1028 removes one item, and 1029 only
     * shows a message.
     */
    class NtfHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj carries an id that is matched against item titles, so the title serves
                // as the item key here and in the paging cursor.
                case 1028:
                    String ntfid = (String) msg.obj;
                    ListResponse2.ItemList.Item ntf = null;
                     for (ListResponse2.ItemList.Item i: ntfList) {
                         if(i.title.equals(ntfid)) {
                             ntf = i;
                             break;
                         }
                     }
                     // If no title matches, the list, the cursor and the adapter are left
                     // untouched.
                     if(null != ntf) {
                         ntfList.remove(ntf);
                         // The cursor follows the new last item, so the next page still continues
                         // after the visible list.
                         if(ntfList.size()==0) {
                             vgNoDataLayout.setVisibility(View.VISIBLE);
                             lastLoadedId = "";
                         } else {
                             vgNoDataLayout.setVisibility(View.GONE);
                             lastLoadedId = ntfList.get(ntfList.size()-1).title;
                         }
                         adapter.notifyDataSetChanged();
                     }
                    break;
                // Page reply: it ends loading and appends the items. Example: with cursor "" a
                // reply of 20 items clears the list, adds 20 and moves the cursor to the 20th
                // title; a later reply of 0 items keeps the list and sets hasMore to false.
                case 1026:
                    dismissLoading();
                    loading = false;
                    if(msg.obj instanceof ListResponse2.ItemList) {
                        ListResponse2.ItemList t = (ListResponse2.ItemList) msg.obj;
                        // An empty cursor means this reply is the first page, so items from an
                        // earlier load are discarded.
                        if(TextUtils.isEmpty(lastLoadedId))
                            ntfList.clear();
                        Collections.addAll(ntfList,t.items);
                        if(t.items == null || t.items.length==0) {
                            hasMore = false;
                        }
                    } else {
                        hasMore = false;
                    }

                    // The no-data layout and the cursor are recomputed from the final list in the
                    // same way as in 1028.
                    if(ntfList.size()==0) {
                        vgNoDataLayout.setVisibility(View.VISIBLE);
                        lastLoadedId = "";
                    }
                    else {
                        vgNoDataLayout.setVisibility(View.GONE);
                        lastLoadedId = ntfList.get(ntfList.size()-1).title;
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // Failure ends loading and paging and shows a String payload as a toast, but keeps
                // the items already shown.
                case 1027:
                    dismissLoading();
                    loading = false;

                    Object errMsg = msg.obj;
                    if(errMsg instanceof String) {
                        ToastUtil.showShortOrNull((String) errMsg);
                    }
                    hasMore = false;


                    if(ntfList.size()==0) {
                        vgNoDataLayout.setVisibility(View.VISIBLE);
                        lastLoadedId = "";
                    }
                    else {
                        vgNoDataLayout.setVisibility(View.GONE);
                        lastLoadedId = ntfList.get(ntfList.size()-1).title;
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // Only shows a String payload as a short toast; loading, the list and paging are
                // not touched.
                case 1029:
                    Object err = msg.obj;
                    if(err instanceof String) {
                        ToastUtil.showShortOrNull((String) err);
                    }
                    break;
            }
        }
    }
}
