/*
 * Provides two stateless static helpers for signed order data. verifySignature checks an RSA
 * signature over a string against a public key embedded as Base64. buildSortedQuery turns an order
 * body into an alphabetically ordered key=value string.
 */
package com.velverio.wallet.util

import android.util.Base64
import app.proto.LabeledRecord
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.HashMap
import java.util.TreeMap

object SignUtil {
    private const val RSA_ALGORITHM = "RSA"
    private const val SIGN_ALGORITHM = "SHA1WithRSA"

    /**
     * 校验签名
     */
    @JvmStatic
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class
    )
    /**
     * Decodes the embedded X.509 key and hashes content as UTF-8 bytes with SHA-1. It then
     * verifies sign, which must be Base64 without line breaks. Malformed Base64 in sign makes
     * Base64.decode throw IllegalArgumentException instead of returning false.
     */
    fun verifySignature(content: String, sign: String): Boolean {
        val keyFactory = KeyFactory.getInstance(RSA_ALGORITHM)
        val value = Base64.decode(
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEBR/CV1B37hdOkNDUUaUEmWFvRFZkTue4x9XWCH/kfW+9BHtOTa/Zy+dwYxEvZXTqyfAAZyFU8yvkAJ4oSYy/AZ5Hw0ONli90KVrmfVW+V1SoRVhOmLfQGRf+bD3JD+BgEydwzT4+c+Sjc7GAEbghlhYNhkPCzI47MH2hPR/uOwIDAQAB",
            Base64.DEFAULT
        )
        val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(value))

        val signature = Signature.getInstance(SIGN_ALGORITHM)
        signature.initVerify(publicKey)
        signature.update(content.toByteArray())

        return signature.verify(Base64.decode(sign, Base64.NO_WRAP))
    }

    /**
     * 按照参数名称a-z排序拼接字符串
     */
    @JvmStatic
    fun buildSortedQuery(detail: LabeledRecord.LabeledDetail?): String {
        // A null detail or a null body leaves the map empty, and the method then returns an empty
        // string.
        val map = HashMap<String, Any>()
        val body = detail?.body
        if (body != null) {
            map["orderId"] = body.orderId
            map["outTradeNo"] = body.outTradeNo
            map["description"] = body.description
            map["totalFee"] = body.totalFee
            map["partnerAddress"] = body.partnerAddress
            map["partnerName"] = body.partnerName
            map["createTime"] = body.createTime
            map["expireTime"] = body.expireTime
            map["state"] = body.state
            map["txHash"] = body.txHash
            map["payGasLimit"] = body.payGasLimit
            map["payGasPrice"] = body.payGasPrice
            map["tokenId"] = body.tokenId
        }
        // TreeMap orders keys by String.compareTo, so payGasLimit comes before payGasPrice, and
        // tokenId before totalFee before txHash. The output always starts
        // createTime=…&description=… when a body is present.
        val sortedMap = TreeMap(map)
        val sb = StringBuilder()
        for ((key, value) in sortedMap) {
            // An ampersand goes before every pair except the first, so there is no leading or
            // trailing separator. Values are appended through their toString form without any
            // escaping.
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append(key)
                .append("=")
                .append(value)
        }
        return sb.toString()
    }
}
