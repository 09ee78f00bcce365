package com.velverio.wallet;

import static com.velverio.wallet.SendTest.TO;
import static com.velverio.wallet.SendTest.TO_HEX;
import static com.velverio.wallet.SendTest.await;
import static com.velverio.wallet.SendTest.popupViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velverio.wallet.activity.PayActivity;
import com.velverio.wallet.activity.TransactionActivity;
import com.velverio.wallet.activity.VoteDetailActivity;
import com.velverio.wallet.activity.WebActivity;
import com.velverio.wallet.fragment.AssetsFragment;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.widget.Android2Js;
import com.zhaoshuang.photoselectlib.view.PhotoSelectActivity;
import com.zhaoss.scanqrcodelib.ScanQRCameraLayout;
import com.zhaoss.scanqrcodelib.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J18: codes read by the scan screen (camera picture or a photo from the photo picker), each routed
 * as the code says; J19: a merchant order from the "pay" link, a scan and a web page's pay(), up to
 * the check of the order reply against the maker's key, which the backend stand-in can't sign for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class ScanPayTest {
    Activity main;

    @Before
    public void setUp() throws Exception {
        main = SendTest.startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    @Test
    public void routesEachKindOfCode() throws Exception {
        Intent scanIntent = scanFromAssets(main);

        // A photo of an address's code, from the photo picker: the send screen for that address.
        Activity scan = AppHost.launch(scanIntent);
        scan.findViewById(R.id.iv_photo).performClick();
        // The system asks for the storage permission; the user allows it.
        assertEquals(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(AppHost.nextStarted(0)
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        scan.onRequestPermissionsResult(12, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent picker = AppHost.nextStarted(1000);
        assertEquals(PhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        File photo = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            c_2.a(TO, 400, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_type", 2)
                .putExtra("result_photos", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        assertStarted(TransactionActivity.class, "address", TO);

        // Camera pictures.
        scanned(scanIntent, "token://ACN/" + TO);
        assertEquals("ACN", assertStarted(TransactionActivity.class, "address", TO).getStringExtra("symbol"));
        scanned(scanIntent, "token://ACN");
        assertStarted(TransactionActivity.class, "address", "");
        scanned(scanIntent, "https://shop.example/node?type=1&nodeAddress=" + TO);
        assertStarted(VoteDetailActivity.class, "address", TO);
        scanned(scanIntent, "https://shop.example/news");
        assertStarted(WebActivity.class, "web_url", "https://shop.example/news");
        scanned(scanIntent, TO_HEX);
        assertEquals(scan.getString(R.string.scan_only_support_ttc_address), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted(500));
        // Plain text is shown, and the camera reads on.
        Activity text = scanned(scanIntent, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        ((ScanQRCameraLayout) text.findViewById(R.id.scanQRCameraLayout)).onPicture(c_2.a(TO, 400, null));
        assertStarted(TransactionActivity.class, "address", TO);

        // On the send screen (its scan icon): the address comes back into the address field.
        TransactionActivity send = (TransactionActivity) SendTest.openFrom(SendTest.open(main, "TTC"), R.id.token_detail_transfer);
        send.findViewById(R.id.iv_scan_qr_code).performClick();
        Intent fromSend = AppHost.nextStarted(3000);
        Activity sendScan = scanned(fromSend, TO);
        assertEquals(16, shadowOf(sendScan).getResultCode());
        shadowOf(send).receiveResult(fromSend, 16, shadowOf(sendScan).getResultIntent());
        assertEquals(TO, ((EditText) send.findViewById(R.id.et_address)).getText().toString());
    }

    @Test
    public void payOrderStopsAtTheMakersSignature() throws Exception {
        // The "pay" link: the splash screen hands the order to the pay screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("velverio://pay?order_id=1001&merchant_pk_name=com.example.shop"));
        link.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0)
                .activityInfo.getComponentName());
        AppHost.launch(link);
        Intent payIntent = null;
        for (Intent next = AppHost.nextStarted(3000); next != null; next = AppHost.nextStarted(500)) {
            payIntent = PayActivity.class.getName().equals(next.getComponent().getClassName()) ? next : payIntent;
        }
        assertEquals("order_id=1001&merchant_pk_name=com.example.shop", payIntent.getStringExtra("pay_content"));
        Activity pay = AppHost.launch(payIntent);
        // The order is there, but its reply is refused: signed with another key than the maker's.
        Message refused = orderReply("1001");
        assertEquals(1039, refused.what);
        assertNull(refused.obj);
        assertEquals("no such order", orderReply("999").obj);
        await(() -> false, 2000);
        assertTrue(popupViews(pay).isEmpty());
        assertFalse(pay.isFinishing());

        // A scanned order: no pay sheet, the camera reads on.
        Activity scan = scanned(scanFromAssets(main), "https://shop.example/pay?type=1&order_id=1001");
        ScanQRCameraLayout camera = scan.findViewById(R.id.scanQRCameraLayout);
        assertTrue(await(camera::b, 10000));
        assertTrue(popupViews(scan).isEmpty());

        // A web page's pay(): the page waits for the order, then no pay sheet.
        WalletHelper.openWebActivity(main, "https://shop.example/box", "", "");
        Activity web = AppHost.launch(AppHost.nextStarted(3000));
        web.onWindowFocusChanged(true);
        ((Android2Js) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("android2Js")).pay("1001");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertTrue(popupViews(web).isEmpty());
    }

    /** The scan screen's intent, from the scan icon on the assets tab. */
    static Intent scanFromAssets(Activity main) {
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page instanceof AssetsFragment) {
                page.getView().findViewById(R.id.iv_button2).performClick();
            }
        }
        return AppHost.nextStarted(3000);
    }

    /** The reply the app's order request (23019) hands its handler. */
    static Message orderReply(String orderId) {
        Message[] reply = new Message[1];
        WalletRequests.INSTANCE.getOrderDetail(RuntimeEnvironment.getApplication(), orderId, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = Message.obtain(msg);
            }
        });
        await(() -> reply[0] != null, 10000);
        return reply[0];
    }

    /** The scan screen started by the intent, shown the code by the camera. */
    static Activity scanned(Intent scanIntent, String code) {
        Activity scan = AppHost.launch(scanIntent);
        ((ScanQRCameraLayout) scan.findViewById(R.id.scanQRCameraLayout)).onPicture(c_2.a(code, 400, null));
        await(() -> true, 0);
        return scan;
    }

    static Intent assertStarted(Class<?> screen, String extra, String value) {
        Intent next = AppHost.nextStarted(5000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
        return next;
    }
}
