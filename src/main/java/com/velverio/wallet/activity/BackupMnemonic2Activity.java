/*
 * Runs the second step of mnemonic backup. Four of the twelve words are hidden as answers, and all
 * twelve are laid out in shuffled groups of three, each group holding exactly one answer. onCreate
 * builds the selection and the grid data. setDone reads userOrder, which must hold the user's
 * picks, and either finishes the backup or shows an error on the button. On success the entry mode
 * decides between returning toward settings and starting the main screen with the stack cleared.
 */
package com.velverio.wallet.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.adapter.BackupMnc2Adapter;
import com.velverio.wallet.model.MncBean;
import com.velverio.wallet.util.ActivityStack;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletConstants;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BackupMnemonic2Activity extends BaseActivity {
    TitleViewWithBackSimple titleViewWithBack;
    RecyclerView recyclerView;
    StateTextView stateTextView;
    BackupMnc2Adapter adapter;
    private String[] mnemonics;
    /**
     * Grid data: one bean per word, twelve in all, in the order the grid shows them.
     */
    ArrayList<MncBean> shuffledMncBeans = new ArrayList<>();
    /**
     * Word indices chosen as answers, sorted ascending after they are drawn; the same list object
     * is handed to the adapter.
     */
    private ArrayList<Integer> selectedIndices = new ArrayList<>();
    /**
     * The answer words in the order they were drawn, not in the sorted index order.
     */
    ArrayList<String> selectedWords = new ArrayList<>();
    ArrayList<String> userOrder = new ArrayList<>();
    private WalletConstants.EntryMode source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_mnemonic2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ButterKnife.bind(this);
        source = (WalletConstants.EntryMode) getIntent().getSerializableExtra("source");
        mnemonics = getIntent().getStringArrayExtra("mnemonics");
        adapter = new BackupMnc2Adapter(activity, shuffledMncBeans, selectedIndices);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnWordSelectedListener(new BackupMnemonic2SelectListener(this));
        titleViewWithBack.setNaviClickListener(v -> onBackPressed());
        ArrayList<Integer> selectedPool = new ArrayList<>();
        ArrayList<Integer> orderPool = new ArrayList<>();
        // Four rows of three word indices. Column 0 holds an answer index, and columns 1 and 2
        // hold filler indices.
        int[][] mnCodes = new int[4][3];

        // 填充容器，添加0-11的角标
        for (int i = 0; i < 12; i++) {
            selectedPool.add(i);
        }

        // 从12个角标中，随机找出4个：Ex. [3, 4, 11, 5]
        for (int i = 0; i < 4; i++) {
            // Each draw removes its index from selectedPool, so the four answers are distinct and
            // eight indices remain afterwards.
            int randomIndex = new Random().nextInt(selectedPool.size());
            selectedIndices.add(selectedPool.get(randomIndex));
            selectedWords.add(mnemonics[selectedPool.get(randomIndex)]);
            selectedPool.remove(randomIndex);
        }

        // 对选中的数字排序：Ex. [3, 4, 5, 11]
        Collections.sort(selectedIndices);

        // 对选中的数组按角标顺序找出来，放入2维数组第一位
        for (int i = 0; i < 4; i++) {
            // Eight indices are left and four rows take two each, so the pool is empty after this
            // loop and each index from 0 to 11 sits in exactly one row.
            mnCodes[i][0] = selectedIndices.get(i);
            for (int j = 1; j < 3; j++) {
                int randomIndex = new Random().nextInt(selectedPool.size());
                // 随机将剩下的角标添加到其它空位
                mnCodes[i][j] = selectedPool.get(randomIndex);
                selectedPool.remove(randomIndex);
            }
        }

        // 每个维度打乱顺序，放入一个集合
        for (int i = 0; i < 4; i++) {
            // Example: row [3, 9, 0] may come out as 0, 3, 9. Rows are appended one after another,
            // so their order still follows the answer index while positions inside each row are
            // mixed.
            List<Integer> orderList = new ArrayList<>();
            orderList.add(mnCodes[i][0]);
            orderList.add(mnCodes[i][1]);
            orderList.add(mnCodes[i][2]);
            for (int j = 0; j < 3; j++) {
                int randomIndex = new Random().nextInt(orderList.size());
                orderPool.add(orderList.get(randomIndex));
                orderList.remove(randomIndex);
            }
        }

        for (Integer index : orderPool) {
            // orderPool holds each index once, so indexOf returns the loop's own position; if
            // orderPool starts [0, 3, 9], word 9 gets position 2.
            shuffledMncBeans.add(new MncBean(orderPool.indexOf(index), mnemonics[index]));
        }

        // Puts the done button into its normal style before any check has run.
        stateTextView.resetStyle();
    }


    void setDone() {
        // Does nothing until the user has picked as many words as there are answers, which is
        // four.
        if (userOrder.size() != selectedWords.size()) return;
        boolean result = true;

        // 判断是否相同
        if (userOrder.size() != selectedWords.size()) {
            result = false;
        } else {
            // Each picked word must be found in selectedWords. For example, with answers [apple,
            // dog, sun, kite], a pick of tree sets result to false and shows the wrong-order text.
            for (String userOutwords : userOrder) {
                if (!selectedWords.contains(userOutwords)) {
                    result = false;
                    break;
                }
            }
        }
        if (result) {
            if (source == WalletConstants.EntryMode.FROM_SETTING) {
                ToastUtil.showShortRes(R.string.mnc_is_correct);
                // From settings, step one is closed through ActivityStack and this screen finishes
                // as well.
                ActivityStack.finishActivity(BackupMnemonic1Activity.class);
                finish();
            } else {
                ToastUtil.showShortOrNull(getString(R.string.create_wallet_success));
                // After wallet creation, the main screen is started first and then every stacked
                // activity is finished.
                WalletHelper.startMainActivity(activity, null);
                ActivityStack.finishAllActivities();
            }
        } else {
            stateTextView.showErrorRes(R.string.mnc_order_wrong);
        }
    }

    void setGuideListener() {
        WalletHelper.openWebActivity(activity, ApiUrls.getDocumentUrl(2), "","");
    }
}
