package com.velverio.wallet.util

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.os.Message
import app.env.EnvSettings
import app.proto.DeviceInfoResponse
import app.proto.Pair
import com.google.protobuf.nano.MessageNano
import com.velverio.wallet.event.IndexEvent
import org.greenrobot.eventbus.EventBus
import java.util.Locale

// Reports device traits to the server and hands the result to the handler
internal class DeviceInfoTask(// Context used for the device checks
        private val context: Context?,
        // Handler for the device info task
        private val handler: Handler?) : Runnable {

    // Perform the device information task
    override fun run() {
        // The context may be null; the camera flash and sensor checks below run only when it is
        // present.
        val applicationContext = context
        // Obtain network client header for the device info task
        val clientHeader = NetworkClient.buildHeader(23001)
        // Construct request for device information
        val request = Pair()
        val info = Pair.Info()
        info.name = EnvSettings.getDeviceInfo()
        // Each emulator-like trait raises the score; three or more flags the device
        var warning = 0
        // Retrieve system properties related to baseband
        val baseband = WalletUtils.getSystemProperty("gsm.version.baseband")
        if (WalletUtils.isNullOrEmpty(baseband)) {
            warning++
        } else {
            if (baseband.contains("1.0.0.0")) {
                warning++
            }
        }
        // Retrieve and check further system properties
        val buildFlavor = WalletUtils.getSystemProperty("ro.build.flavor")
        // These property checks are case-sensitive; only the hardware check below lowercases its
        // value.
        if (WalletUtils.isNullOrEmpty(buildFlavor) || buildFlavor.contains("vbox") || buildFlavor.contains("sdk_gphone")) {
            warning++
        }
        val productBoard = WalletUtils.getSystemProperty("ro.product.board")
        if (WalletUtils.isNullOrEmpty(productBoard) || productBoard.contains("android") || productBoard.contains("goldfish")) {
            warning++
        }
        val boardPlatform = WalletUtils.getSystemProperty("ro.board.platform")
        if (WalletUtils.isNullOrEmpty(boardPlatform)) {
            warning++
        } else {
            if (boardPlatform.contains("android")) {
                warning++
            }
        }
        val hardWare = WalletUtils.getSystemProperty("ro.hardware")
        if (WalletUtils.isNullOrEmpty(hardWare)) {
            warning++
        } else {
            // A hardware hit adds 10, which alone passes the threshold of 3.
            if (hardWare.lowercase(Locale.getDefault()).contains("ttvm") || hardWare.lowercase(Locale.getDefault()).contains("nox")) {
                warning = warning + 10
            }
        }

        // These stay "" and 0 when context is null and are reported that way in the description.
        var cameraFlash = ""
        var sensorNum = 0
        if (applicationContext != null) {
            // Check for camera flash feature
            val hasCameraFlash = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
            if (!hasCameraFlash) {
                warning++
            }
            cameraFlash = if (hasCameraFlash) "support CameraFlash" else "unsupport CameraFlash"
            // Retrieve available sensors
            val sensorManager = applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL)
            sensorNum = sensorList.size
            // Fewer than 7 sensors of any type adds one point.
            if (sensorNum < 7) {
                warning++
            }
        }

        // Example: an empty baseband (1), a flavor containing "sdk_gphone" (1) and 5 sensors (1)
        // give 3, so active is true.
        val active = warning >= 3
        val description = "baseband:$baseband,buildFlavor:$buildFlavor,productBoard:$productBoard,boardPlatform:$boardPlatform,hardWare:$hardWare,cameraFlash:$cameraFlash,sensorNum:$sensorNum"
        info.active = active
        info.description = description
        request.header = clientHeader
        request.body = info
        // Send request to the server
        val response = NetworkClient.postProto(request, ApiUrls.getApiUrl(), clientHeader.id)
        // The report has already been posted at this point; a null handler only means the reply is
        // not delivered.
        if (handler == null) {
            return
        }
        val message = Message.obtain()
        // Default to the failure message type
        message.what = 1002
        if (response == null) {
            // On request failure, fetch the node address
            WalletRequests.getNodeAddress(context, clientHeader.id)
            message.obj = null
        } else {
            try {
                // Parse response and update message
                val resp = DeviceInfoResponse()
                // A parse error or a missing header throws into the catch, which leaves type 1002
                // with no object.
                MessageNano.mergeFrom(resp, response, 0, response.size)
                if (resp.header.code == 0) {
                    message.what = 1001
                    message.obj = resp.body
                    if (resp.body != null && resp.body.counters != null) {
                        val counters = resp.body.counters
                        // IndexEvent is posted only on code 0 with non-null counters, and before
                        // the handler receives the message.
                        EventBus.getDefault().post(IndexEvent(counters.width))
                    }
                } else {
                    message.obj = resp.header.message
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Send message to handler
        handler.sendMessage(message)
    }
}
