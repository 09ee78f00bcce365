package com.velverio.wallet.util;

import app.proto.Header2;

import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The backend client: each request is a protobuf message whose first field is the header built
 * here, POSTed to the API URL; the reply body is the protobuf bytes of the answer.
 */
public class NetworkClient {

    /** The header of a request of the given type (23001 to 23050), for the wallet the app holds. */
    public static Header2 buildHeader(int type) {
        Header2 header = new Header2();
        header.cmd = type;
        header.address = WalletPrefs.getTtcAddress();
        return header;
    }

    /**
     * POSTs the message's bytes to url, with its request type in the "type" HTTP header; returns
     * the reply's bytes, or null on any failure (no connection, a status other than 200, ...).
     */
    public static byte[] postProto(MessageNano message, String url, int type) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(15_000);
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            connection.setRequestProperty("type", String.valueOf(type));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(MessageNano.toByteArray(message));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
