/*
 * Hosts a web page in a WebView, with its own back stack of URLs and hooks for in-page payments.
 * onCreate reads the URL, title and h5 id from the intent and adds user, language and version
 * parameters to the URL. It styles the screen for certain h5 ids and registers with EventBus. The
 * WebView itself is configured and loaded on the first window focus. Payment events from the page
 * trigger an order-detail request; the handler then shows a pay window for the returned record.
 * The URL history is kept in a list that onBackPressed and addHistory both change.
 */
package com.velverio.wallet.activity;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.env.EnvSettings;
import app.env.LocaleUtils;
import app.proto.LabeledRecord;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.model.H5Event;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.Android2Js;
import com.velverio.wallet.widget.PayWindow;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity {

  ViewGroup vgRoot;

  WebView webView;
  View v_position;
  RelativeLayout rlTitle;
  LinearLayout llBack;
  ImageView ivBack;
  LinearLayout llClose;
  TextView tvTitle;
  LinearLayout llShare;

  /**
   * URLs the user has visited, oldest first; the last entry is the page currently shown.
   */
  private LinkedList<String> history = new LinkedList<>();
  private WebSettings settings;
  /**
   * Ensures the WebView setup in onWindowFocusChanged runs only once, on the first focus gain.
   */
  private boolean firstLoad = true;

  String backTitle = "";
  /**
   * Selects layout variants and whether parameters are added to the URL; null from the intent
   * becomes "".
   */
  private String h5Id = "";

  private PayWindow popup;
  /**
   * Receives replies to the order-detail request made in getOrderDetail.
   */
  private Handler handler = new WebMessageHandler();

  String url;
  /**
   * EventBus delivers this on the main thread, so the loading view and the request can start here
   * directly; a null event is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getOrderDetail(H5Event.Pay payOrder) {
    if (payOrder != null) {
      showLoading(false);
      WalletRequests.getOrderDetail(activity, payOrder.getOrderId(), handler);
    }
  }

  @Override
  public void onBackPressed() {
    // With history [A, B, C], a back press drops C and loads B, leaving [A, B]; once one entry is
    // left, the default back handling runs instead.
    if (history.size() > 1) {
      history.removeLast();
      String last = history.getLast();
      webView.loadUrl(last);
    } else {
      super.onBackPressed();
    }
  }

  class WebMessageHandler extends Handler {
    final WebActivity webActivity = WebActivity.this;

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // Both handled codes dismiss the loading view shown in getOrderDetail; a String payload on
        // code 1039 is shown as a toast.
        case 1039:
          dismissLoading();
          Object obj = msg.obj;
          if (obj instanceof String) {
            ToastUtil.showShortOrNull((String) obj);
          }
          break;
        case 1038:
          dismissLoading();
          Object detailObj = msg.obj;
          if (detailObj instanceof LabeledRecord.LabeledDetail) {
            LabeledRecord.LabeledDetail detail = (LabeledRecord.LabeledDetail) detailObj;
            if (detail.detail != null) {
              // A visible pay window is not shown again, so repeated replies do not stack dialogs;
              // the callback is set only when the window is shown.
              if (!popup.isVisible()) {
                popup.show(detail.detail, 3);
                popup.setCallback(new WebTxHashCallback(this));
              }
            }
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    ButterKnife.bind(this);
    final Intent intent = getIntent();
    url = intent.getStringExtra("web_url");
    backTitle = intent.getStringExtra("back_title");
    h5Id = intent.getStringExtra("h5_id");
    // These null checks matter: the switch on h5Id below would throw a NullPointerException on a
    // null string, and the URL and title are used as text.
    if (url == null) {
      url = "";
    }
    if (backTitle == null) {
      backTitle = "";
    }
    if (h5Id == null) {
      h5Id = "";
    }

    tvTitle.setText(backTitle);
    popup = new PayWindow(activity);

    // Any h5 id except "not_add_after_url" gets the user address, language code and version added
    // to its URL.
    if (!"not_add_after_url".equals(h5Id)) {
      url = WalletUtils.appendQueryParam(url, "userId", WalletPrefs.getTtcAddress());
      url = WalletUtils.appendQueryParam(url, "language", LocaleUtils.getLanguageCode());
      url = WalletUtils.appendQueryParam(url, "versionCode", String.valueOf(34));
    }

    // "LuckyBox" goes full screen and immersive, with a transparent status bar and no title bar;
    // "tigris" recolors the status bar, background and back icon. Any other id keeps the default
    // look.
    switch (h5Id) {
      case "LuckyBox":
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
          actionBar.hide();
        }
        rlTitle.setVisibility(View.GONE);
        break;

      case "tigris":
        int colorTigris = ContextCompat.getColor(activity, R.color.tigris_blue2);
        WalletPrefs.setStatusBarColor(activity, colorTigris);
        vgRoot.setBackgroundResource(R.color.tigris_blue2);
        rlTitle.setBackgroundResource(R.color.transparent);
        ivBack.setImageResource(R.mipmap.back_white);
        ivBack.setAlpha(0.6f);
        webView.setBackgroundResource(R.color.tigris_blue2);
        break;
    }

    // INVISIBLE keeps the share area's space in the title layout, unlike GONE.
    llShare.setVisibility(View.INVISIBLE);

    llBack.setOnClickListener(new WebActivityBackListener(this));

    llClose.setOnClickListener(new WebActivityCloseListener(this));

    // Pairs with the unregister in onDestroy; the registration lets getOrderDetail receive pay
    // events.
    EventBus.getDefault().register(this);

    // Only the "game" page asks for phone-state access, and only while it is not yet granted; a
    // grant leads to device info being saved in onRequestPermissionsResult.
    if ("game".equals(h5Id) && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      WalletPrefs.showConfirmCancelDialog(activity, "", getString(R.string.request_phone_state), "", new WebPermissionDialogListener(this), true);
    }
  }

  @Override
  protected void onDestroy() {
    // The WebView is destroyed and the activity unregistered, so no events reach it after
    // destruction.
    super.onDestroy();
    if (webView != null) {
      webView.destroy();
    }

    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first requested permission is checked; device info is saved only when it is
    // READ_PHONE_STATE and was granted.
    if (permissions.length > 0 && grantResults.length > 0
        && Manifest.permission.READ_PHONE_STATE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      EnvSettings.saveDeviceInfo();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // The settings, the JavaScript bridge named "android2Js" and the first load are set up here
    // rather than in onCreate, and the firstLoad check keeps later focus changes from reloading
    // the page.
    if (firstLoad) {
      firstLoad = false;
      settings = webView.getSettings();
      settings.setAllowFileAccess(true);
      settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(false);
      settings.setUseWideViewPort(true);
      settings.setSupportMultipleWindows(true);
      settings.setLoadWithOverviewMode(true);
      settings.setDatabaseEnabled(true);
      settings.setGeolocationEnabled(true);
      settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
      settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setJavaScriptEnabled(true);
      settings.setMediaPlaybackRequiresUserGesture(false);
      settings.setAppCacheEnabled(false);//是否使用缓存
      settings.setDomStorageEnabled(false);//DOM Storage
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      webView.addJavascriptInterface(new Android2Js(activity), "android2Js");
      // The starting URL goes into history first, so onBackPressed always has a base entry to stop
      // at.
      history.add(url);
      webView.loadUrl(url);

      // The screen width in pixels is passed to the chrome client along with the activity.
      int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
      webView.setWebChromeClient(new ProgressWebChromeClient(this, widthPixels));
      webView.setWebViewClient(new WebUrlLoadingClient(this));
    }
  }


  /**
   * Records a URL in the back stack and returns it unchanged. Strings without "http" are not
   * recorded, a repeat of the current last entry is skipped, and the close button appears once two
   * or more pages are stored.
   */
  String addHistory(String url) {
    if (!url.contains("http")) {
      return url;
    }
    // Reloading the current page does not add a duplicate, so one back press always goes to a
    // different URL.
    if (history.size() > 0 && url.equals(history.getLast())) {
      return url;
    }
    history.add(url);
    if (history.size() > 1) {
      llClose.setVisibility(View.VISIBLE);
    }
    return url;
  }

}
