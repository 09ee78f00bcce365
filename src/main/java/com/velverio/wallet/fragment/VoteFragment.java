/*
 * Shows candidate nodes grouped into levels, a header for the node the account already votes for,
 * and runs a vote from balance check through confirmation window, password popup and payOrder to
 * recording the resulting transaction. Every network and contract reply arrives as a Message code
 * on VoteHandler, which writes the fragment's shared fields (nodes, selectedNode, voteTarget,
 * balance, requiredBalance, rewards) and updates views on the main thread. The node list refreshes
 * in a loop: each list reply, success or failure, schedules message 1 after 65 seconds, and
 * message 1 fetches the list again. onResume restarts this loop and onPause stops it. The balance
 * check uses requiredBalance from the config reply, which stays zero until that reply arrives.
 */
package com.velverio.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.proto.BillItem;
import app.proto.Envelope5;
import app.proto.Record3;
import app.proto.DeviceInfoResponse;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.activity.BaseActivity;
import com.velverio.wallet.activity.VoteRecordActivity;
import com.velverio.wallet.adapter.NodeListAdapter;
import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.AllTitleUnderline;
import com.velverio.wallet.widget.CountdownView;
import com.velverio.wallet.widget.PasswordPopup;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleView;
import com.velverio.wallet.widget.VoteWindow;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoteFragment extends BaseFragment {

    TitleView title_view;
    RecyclerViewBindTitle recycleView;
    RelativeLayout headerView;
    ViewGroup vgVoteHeader;
    TextView tvNodeIndex;
    TextView tvNodeName;
    ImageView ivNodeStatus;
    TextView tvVoteNum;
    TextView tvExpireData;
    CountdownView countdownView;
    TextView tvTtcReward;
    TextView tvAnimReward;
    TextView tvVote;
    AllTitleUnderline titleUnderline;
    TextView tvLevelDes;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Rows in list order, also handed to the adapter and refilled in place on each 1015 reply; a
     * row's height is its 1-based level, and setLevels takes the last row's height as the level
     * count, so rows are expected in ascending height.
     */
    ArrayList<Record3> nodes = new ArrayList<>();
    /**
     * Index 0 is an empty label, followed by five level descriptions; the list is handed to the
     * adapter.
     */
    ArrayList<String> levelLabels = new ArrayList<>();
    BaseActivity baseActivity;
    /**
     * Built at field initialisation so network calls made in onCreateView can already post replies
     * to it.
     */
    VoteHandler uiHandler = new VoteHandler(this);
    int selectedLevel = -1;
    /**
     * Node the current vote goes to, set by a row's vote button or the header button before
     * startVoteFlow; read by sendVote and the 10003 reply, then cleared there.
     */
    private Record3 voteTarget;
    /**
     * Single record filled on a 10003 reply and sent with sendTransaction; 1010 resends this same
     * object.
     */
    private BillItem voteRequest = new BillItem();
    private NodeListAdapter adapter;
    /**
     * Set when a vote starts so that the next 10001 balance reply runs the balance check and opens
     * the confirmation; cleared by that reply or by 10002.
     */
    private boolean voteInProgress = false;
    /**
     * Counts resends of the vote record after reply 1010. It is capped at 5 and reset by reply
     * 1009 and for each new vote record (10003).
     */
    private int retryCount = 0;
    private BigDecimal votePower = new BigDecimal(0);
    private BigDecimal totalVotes = new BigDecimal(0);
    /**
     * Balance the vote needs, computed in the 1001 reply as totalVotes times votePower divided by
     * ContractCalls.ETHER_IN_WEI; if that product is 3 times ETHER_IN_WEI the result is 3.
     */
    private BigDecimal requiredBalance = new BigDecimal(0);
    /**
     * Reward parsed from the selected node's label; null means no reward is known yet, and
     * refreshReward then leaves the shown text unchanged.
     */
    BigDecimal pendingReward;
    BigDecimal displayedReward;
    private BigDecimal balance = new BigDecimal(0);
    /**
     * Added to requiredBalance to form the threshold: with requiredBalance 50 the balance must be
     * at least 150.
     */
    private BigDecimal minBalance = new BigDecimal(100);
    /**
     * Node from the list reply's meta, shown in the header; null hides the header and makes
     * startVoteFlow treat the vote as the first one.
     */
    private Record3 selectedNode;
    LinearLayoutManager layoutManager;
    /**
     * Height of one level title in pixels, used by scrollToLevel to account for the titles between
     * levels.
     */
    private int levelHeightPx;
    private VoteWindow votePresenter;
    private PasswordPopup votePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity; any other host fails this cast with a
        // ClassCastException.
        baseActivity = (BaseActivity) activity;
        levelLabels.add("");
        levelLabels.add(getString(R.string.string_id_mining_probability, 100));
        levelLabels.add(getString(R.string.string_id_mining_probability, 60));
        levelLabels.add(getString(R.string.string_id_mining_probability, 40));
        levelLabels.add(getString(R.string.string_id_random_mining));
        levelLabels.add(getString(R.string.candidate_blocks_not_producing));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = View.inflate(baseActivity, R.layout.fragment_vote, null);
        // Fills every view field through VoteFragment_ViewBinding; this has to run before any of
        // them is touched below.
        ButterKnife.bind(this, contentView);

        int colorBlue = ContextCompat.getColor(baseActivity, R.color.ttc_blue);
        int colorGrey = ContextCompat.getColor(baseActivity, R.color.ttc_grey);

        // Converts 40dp to pixels with rounding: at density 2.0 this is 80.5, truncated to 80.
        levelHeightPx = (int) (40 * baseActivity.getResources().getDisplayMetrics().density + 0.5f);
        votePresenter = new VoteWindow(baseActivity);
        votePopup = new PasswordPopup(baseActivity);
        // The entered password goes straight to sendVote, which signs and sends the vote.
        votePopup.setPasswordListener(s -> sendVote(s));

        // The reply arrives as 1001 and sets totalVotes, votePower and requiredBalance.
        WalletRequests.getConfig(baseActivity, uiHandler);
        // nodes is still empty here, so this returns without selecting anything.
        selectLevel(0);

        // countdown view
        countdownView.setDurationSeconds(65 * 1);
        countdownView.restart();
        countdownView.setOnFinishListener(new VoteCountdownListener(this));

        setLevels(nodes);

        title_view.setGuideButton(R.drawable.question_selector, view ->
                WalletHelper.openWebActivity(baseActivity, ApiUrls.getDocumentUrl(3), getString(R.string.vote), ""));
        title_view.setThirdButton(R.mipmap.vote_record, view ->
                startActivity(new Intent(baseActivity, VoteRecordActivity.class)));

        recycleView.setTitleView(title_view);
        adapter = new NodeListAdapter(baseActivity, nodes, levelLabels);

        adapter.setItemClickListener((view, position) -> {
            // Negative positions are ignored, so no row lookup happens for a position the list
            // cannot resolve.
            if (position < 0) return;
            switch (view.getId()) {
                case R.id.rl_root:
                    WalletHelper.openVoteDetailActivity(baseActivity, 0, nodes.get(position).name, selectedNode);
                    break;
                case R.id.tv_vote:
                    // voteTarget must be set before startVoteFlow, which reads its kind.
                    voteTarget = nodes.get(position);
                    startVoteFlow();
                    break;
            }
        });
        layoutManager = new LinearLayoutManager(baseActivity);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new VoteRefreshListener(this));
        recycleView.addOnScrollListener(new VoteScrollListener(this));

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending message, including the delayed refresh tick, so no reply is handled
        // for a destroyed fragment.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the 65-second refresh loop while the fragment is not visible; onResume starts it
        // again.
        uiHandler.removeMessages(1);
        if (votePopup != null && votePopup.isVisible()) {
            votePopup.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes any pending tick first so that only one refresh loop runs after the fetch below
        // reschedules it.
        uiHandler.removeMessages(1);
        // Node list, config and account balance are fetched in parallel; their replies arrive as
        // 1015/1016, 1001 and 10001/10002.
        WalletRequests.getNodeList(baseActivity, 1, uiHandler);
        WalletRequests.getConfig(baseActivity, uiHandler);
        ContractCalls.queryAccount(WalletPrefs.getTtcAddress(), uiHandler);
        refreshReward();
    }

    /**
     * The argument is a row index, not a level; the underline moves to that row's level (height
     * minus 1), and any index beyond the list, including on an empty list, returns.
     */
    final void selectLevel(int selectedLevel) {
        if (selectedLevel >= nodes.size()) return;
        titleUnderline.setSelectedIndex(nodes.get(selectedLevel).height - 1);
    }

    private void refreshReward() {
        // Copies pendingReward to the text and to displayedReward; a null pendingReward leaves
        // both as they were.
        if (pendingReward != null) {
            tvTtcReward.setText(WalletUtils.formatLargeNumber(pendingReward));
            displayedReward = pendingReward;
        }
    }

    /**
     * Chooses one of three paths, then waits for the 10001 balance reply to continue the vote.
     * Each one-time prompt is shown once, because its preference flag is set right after showing
     * it.
     */
    private void startVoteFlow() {
        voteInProgress = true;
        // No node voted for yet and the first-vote prompt not yet shown: show the vote rules and
        // leave voteInProgress set.
        if (selectedNode == null && !WalletPrefs.isFirstVotePrompt()) {
            WalletPrefs.showConfirmCancelDialog(baseActivity, getString(R.string.string_id_vote_rule), getString(R.string.string_id_vote_rule_description), "", new VoteDialogListener(this), false);
            WalletPrefs.markFirstVotePromptShown();
        } else if (selectedNode != null && selectedNode.visible && voteTarget.kind != selectedNode
                .kind && !WalletPrefs.isChangeVoteNodePrompt()) {
            // Cleared while the dialog is open so that a balance reply arriving meanwhile does not
            // open the confirmation; the confirm button sets it again before querying the balance.
            voteInProgress = false;
            WalletPrefs.showConfirmCancelDialog(baseActivity, "", getString(R.string.vote_for_two_node_content), "", (d) -> {
                d.dismiss();
                voteInProgress = true;
                baseActivity.showLoading(false);
                ContractCalls.queryAccount(WalletPrefs.getTtcAddress(), uiHandler);
            }, false);
            WalletPrefs.markChangeVoteNodePromptShown();
        } else {
            // Default path: query the balance at once; 10001 or 10002 ends the loading state.
            baseActivity.showLoading(false);
            ContractCalls.queryAccount(WalletPrefs.getTtcAddress(), uiHandler);
        }
    }

    /**
     * Scrolls so that the first row of the given 0-based level comes near the top, estimating the
     * distance from row heights and level-title heights.
     */
    void scrollToLevel(int level) {
        int targetPos = 0;
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).height - 1 == level){
                // First row of the level; when no row matches, targetPos stays 0 and the scroll
                // goes toward the first row.
                targetPos = i;
                break;
            }
        }
        // Only an empty list returns here, since targetPos is always a valid index otherwise.
        if (targetPos >= nodes.size()) return;
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int firstLevel = nodes.get(firstVisiblePos).height - 1;
        // The top of the first visible child is negative when it is partly scrolled off, which
        // pulls the scroll distance back by that amount.
        int topOfFirstLevel = recycleView.getChildAt(0).getTop();
        int itemHeight = recycleView.getChildAt(0).getHeight();

        // take the item height from the first visible child that shares its level with the child before it
        int nextLevel = 0;
        int brotherStartPos = 0;
        for (int i = 0, cnt = recycleView.getChildCount(); i < cnt; i++) {
            View view = recycleView.getChildAt(i);
            int pos = recycleView.getChildLayoutPosition(view);
            int curLevel = nodes.get(pos).height;
            // nextLevel holds the previous child's height, so a match means two adjacent children
            // in the same level.
            if (nextLevel == curLevel) {
                brotherStartPos = i;
                itemHeight = recycleView.getChildAt(brotherStartPos).getHeight();
                break;
            }
            nextLevel = curLevel;
        }


        // Example: first visible row 2 at level 0, target row 7 at level 2, item height 120, level
        // height 80, top -30 gives 5×120 + 2×80 − 30 + 50 = 780 pixels; the result is negative
        // when the target is above.
        int deltaY = (targetPos - firstVisiblePos) * itemHeight
                + (level - firstLevel) * levelHeightPx
                + topOfFirstLevel + 50;
        recycleView.smoothScrollBy(0, deltaY);
    }

    private void setLevels(List<Record3> nodes) {
        // An empty list returns early and leaves the previous titles and listener in place.
        if (nodes == null || nodes.size() == 0) return;
        // The last row's height becomes the title count; a height of 3 produces three titles,
        // numbered 1 to 3.
        int maxLevel = nodes.get(nodes.size() - 1).height;
        ArrayList<String> levels = new ArrayList<>();
        for(int i = 0; i < maxLevel; i++) {
            levels.add(getString(R.string.node_level, i+1));
        }
        titleUnderline.setTitles(levels);
        titleUnderline.setOnTitleSelectListener(new VoteTitleUnderlineListener(this));
    }

    private void updateVoteHeader(Record3 selected) {
        // A null node (no current vote) hides the whole header and keeps the previous
        // selectedNode.
        if (selected == null) {
            vgVoteHeader.setVisibility(View.GONE);
        } else {
            vgVoteHeader.setVisibility(View.VISIBLE);
            // A node of a different kind drops both rewards so that no reward from the old node is
            // shown.
            if (selectedNode != null && selectedNode.kind != selected.kind) {
                pendingReward = null;
                displayedReward = null;
            }
            selectedNode = selected;
            tvNodeIndex.setText(String.valueOf(selectedNode.priority));
            tvNodeName.setText(selectedNode.title);
            // Width 1 shows the status icon and restarts the countdown; otherwise the current
            // reward is shown once, then both reward fields are set to zero.
            if (selectedNode.width == 1) {
                ivNodeStatus.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.restart();
            } else {
                ivNodeStatus.setVisibility(View.INVISIBLE);
                countdownView.setVisibility(View.GONE);
                countdownView.stop();
                refreshReward();
                pendingReward = BigDecimal.ZERO;
                displayedReward = BigDecimal.ZERO;
            }
            // description holds an amount in the smallest unit; the line shows balance over this
            // amount, such as balance/amount.
            String amount = WalletUtils.formatLargeNumber(new BigDecimal(WalletUtils.fromSmallestUnit(selectedNode.description)));
            tvVoteNum.setText(getString(R.string.string_id_tickets_num, WalletUtils.formatLargeNumber(balance) + "/" + amount));
            // A rating of zero or less shows the expired text in red; otherwise rating feeds a
            // green countdown.
            if (selected.rating <= 0) {
                tvExpireData.setText(R.string.string_id_vote_expired);
                tvExpireData.setTextColor(ContextCompat.getColor(baseActivity, R.color.ttc_red));
            } else {
                WalletUtils.showCountdown(baseActivity, tvExpireData, R.string.string_id_expired_time, selectedNode.rating);
                tvExpireData.setTextColor(ContextCompat.getColor(baseActivity, R.color.ttc_green));
            }

            // Only digit-only labels are parsed, so signs, decimal points and empty text never
            // reach the BigDecimal constructor.
            if (!TextUtils.isEmpty(selectedNode.label) && TextUtils.isDigitsOnly(selectedNode.label)) {
                pendingReward = new BigDecimal(selectedNode.label).divide(ContractCalls.ETHER_IN_WEI);
                // The text is only filled when still empty, so an existing reward display is not
                // overwritten here.
                if (TextUtils.isEmpty(tvTtcReward.getText())) {
                    refreshReward();
                }
            }

            if (selectedNode.visible) {
                tvVote.setText(R.string.string_id_delay);
            } else {
                tvVote.setText(R.string.vote);
            }
            // The listener is set again on each update so that it always votes for the node
            // currently in the header.
            tvVote.setOnClickListener(view -> {
                voteTarget = selectedNode;
                startVoteFlow();
            });
            headerView.setOnClickListener(view -> WalletHelper.openVoteDetailActivity(baseActivity, 0,
                    selectedNode.name, selectedNode));
        }
    }

    private void sendVote(String password) {
        baseActivity.showLoading(false);
        String target = voteTarget.name;
        // Votes by sending a zero amount to the target node's name with a vote memo; the reply
        // comes back on uiHandler.
        ContractCalls.payOrder(WalletPrefs.getKeystore(), password, target, new BigDecimal(0).toBigInteger(), null, null, "ufo:1:event:vote", uiHandler);
    }

    /**
     * Holds the fragment through a SoftReference so that pending messages do not keep it strongly
     * reachable; each message checks that the fragment and its context still exist.
     */
    static class VoteHandler extends Handler {

        private SoftReference<VoteFragment> fragmentRef;

        VoteHandler(VoteFragment fragment) {
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            VoteFragment fragment = fragmentRef.get();
            // A null context means the fragment is detached, so the message is dropped.
            if (fragment == null || fragment.getContext() == null) return;

            switch (msg.what) {
                case 10004: {
                    fragment.baseActivity.dismissLoading();
                    if (fragment.votePopup.isVisible()) {
                        fragment.votePopup.dismiss();
                    }
                    // The reply code is passed on to the confirmation window.
                    fragment.votePresenter.onVoteResult(msg.what);
                    break;
                }
                case 10001: {
                    fragment.baseActivity.dismissLoading();
                    Object obj = msg.obj;
                    if (obj instanceof BigDecimal) {
                        BigDecimal r = (BigDecimal) obj;
                        // msg.obj is the raw balance, converted here; the raw value is what
                        // TokenDao stores below.
                        fragment.balance = WalletUtils.toUnitAmount(r);
                        if (fragment.voteInProgress) {
                            // With requiredBalance 50 and minBalance 100, a balance of 120 is
                            // below 150 and shows the not-enough dialog instead of the
                            // confirmation.
                            if (fragment.balance.compareTo(fragment.minBalance.add(fragment.requiredBalance)) < 0) {
                                WalletPrefs.showConfirmCancelDialog(fragment.baseActivity, fragment.getString(R.string.string_id_balance_not_enough), fragment.getString(R.string
                                        .string_id_vote_min_balance_description), "", null, true);
                            } else {
                                String requiredTtc = WalletUtils.formatLargeNumber(fragment.requiredBalance) + "TTC";
                                fragment.votePresenter.show(fragment.voteTarget, requiredTtc);
                                // Confirming in the window opens the password popup, whose
                                // listener calls sendVote.
                                fragment.votePresenter.setListener(() -> {
                                    fragment.votePopup.show();
                                });
                            }
                            // Cleared on both outcomes so that later balance replies only refresh
                            // the header.
                            fragment.voteInProgress = false;
                        }

                        TokenDao.updateAvailableSum(r);
                        // Redraws the header with the new balance; with no current node this hides
                        // it.
                        fragment.updateVoteHeader(fragment.selectedNode);
                    }
                    break;
                }
                case 10002: {
                    // Balance query failed: the vote attempt ends and any error text is shown.
                    fragment.voteInProgress = false;
                    fragment.baseActivity.dismissLoading();
                    if (msg.obj instanceof String) {
                        ToastUtil.showShortOrNull(msg.obj.toString());
                    }
                    break;
                }
                case 5: {
                    Animation animation = AnimationUtils.loadAnimation(fragment.baseActivity, R.anim.exit_to_bottom);
                    fragment.tvAnimReward.startAnimation(animation);
                    animation.setAnimationListener(new VoteAnimResetListener(this, fragment));
                    break;
                }

                case 4:
                    fragment.tvAnimReward.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(fragment.baseActivity, R.anim.enter_from_top);
                    // The shown reward is set from pendingReward as the animated view enters.
                    fragment.tvTtcReward.setText(WalletUtils.formatLargeNumber(fragment.pendingReward));
                    fragment.tvAnimReward.startAnimation(animation);
                    animation.setAnimationListener(new VoteAnimDelayListener(this, fragment));
                    break;

                case 1015: {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                    Object obj = msg.obj;
                    if (obj instanceof Envelope5.Batch) {
                        Envelope5.Batch batch = (Envelope5.Batch) obj;
                        // meta is the node already voted for, or null, which hides the header.
                        fragment.updateVoteHeader(batch.meta);
                        fragment.nodes.clear();
                        // The list is refilled in place, so the adapter keeps the same list object
                        // before notifyDataSetChanged.
                        Collections.addAll(fragment.nodes, batch.entries);
                        fragment.setLevels(fragment.nodes);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    // Removing first keeps exactly one pending tick, so the refresh loop never
                    // doubles.
                    removeMessages(1);
                    sendEmptyMessageDelayed(1, 65 * 1000);
                    break;
                }
                case 1016:
                    fragment.swipeRefreshLayout.setRefreshing(false);
                    if (msg.obj instanceof String) {
                        ToastUtil.showShortOrNull(msg.obj.toString());
                    }
                    removeMessages(1);
                    // Failures reschedule too, so the refresh loop keeps running after a network
                    // error.
                    sendEmptyMessageDelayed(1, 65 * 1000);
                    break;
                case 10003:
                    fragment.baseActivity.dismissLoading();
                    if (fragment.votePopup.isVisible()) {
                        fragment.votePopup.dismiss();
                    }
                    fragment.votePresenter.onVoteResult(10003);
                    Object obj = msg.obj;
                    // obj is the transaction hash; without it no record is sent.
                    if (obj instanceof String) {
                        // voteRequest is reused, so a 1010 retry resends this same record.
                        BillItem tx = fragment.voteRequest;
                        tx.type = 8;
                        tx.amount = "0";
                        tx.fromAddress = WalletPrefs.getTtcAddress();
                        tx.toAddress = fragment.voteTarget.name;
                        tx.power = fragment.votePower.intValue();
                        tx.votes = fragment.totalVotes.toBigInteger().toString();
                        tx.status = 1;
                        tx.txHash = (String) obj;
                        tx.time = System.currentTimeMillis();
                        // Each new record starts with a fresh retry budget.
                        fragment.retryCount = 0;
                        WalletRequests.sendTransaction(fragment.baseActivity, fragment.voteRequest, fragment.uiHandler);
                    }
                    // Reset after the vote: target cleared, rewards zeroed and their text emptied,
                    // pending reward-display messages dropped, countdown reset.
                    fragment.voteTarget = null;
                    fragment.pendingReward = BigDecimal.ZERO;
                    fragment.displayedReward = BigDecimal.ZERO;
                    fragment.tvTtcReward.setText("");
                    fragment.uiHandler.removeMessages(4);
                    fragment.countdownView.reset();
                    break;
                case 1009:
                    ToastUtil.showLongRes(R.string.vote_suc_toast);
                    fragment.retryCount = 0;
                    // Fetches the list now instead of waiting for the tick; the 1015 or 1016 reply
                    // schedules the next one.
                    fragment.uiHandler.removeMessages(1);
                    WalletRequests.getNodeList(fragment.baseActivity, 1, fragment.uiHandler);
                    break;
                case 1010:
                    // retryCount goes 0 to 4 before each resend, so a record is sent at most six
                    // times in all: once on 10003 and up to five resends.
                    if (fragment.retryCount < 5) {
                        WalletRequests.sendTransaction(fragment.baseActivity, fragment.voteRequest, fragment.uiHandler);
                        fragment.retryCount++;
                    }
                    break;
                case 1001:
                    Object finalMsg = msg.obj;
                    if (finalMsg instanceof DeviceInfoResponse.Config) {
                        DeviceInfoResponse.Config resp = (DeviceInfoResponse.Config) finalMsg;
                        try {
                            // If either parse fails, the fields assigned before the failure keep
                            // their new values and the rest keep their old ones.
                            fragment.totalVotes = new BigDecimal(resp.votes);
                            fragment.votePower = new BigDecimal(resp.power);
                            fragment.requiredBalance = fragment.totalVotes.multiply(fragment.votePower).divide(ContractCalls.ETHER_IN_WEI);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    // Drops any duplicate tick before fetching; the list reply schedules the next
                    // one.
                    fragment.uiHandler.removeMessages(1);
                    WalletRequests.getNodeList(fragment.baseActivity, 1, fragment.uiHandler);
                    break;
                case 10005:
                    fragment.baseActivity.dismissLoading();
                    WalletUtils.vibrate(fragment.baseActivity);
                    break;
            }
        }
    }
}
