/*
 * As a Runnable, signs and broadcasts one Ethereum transaction, then reports the outcome to an
 * Android Handler. It decrypts the keystore JSON with the password and fetches the nonce through
 * the shared ContractCalls web3j client. It then hex-encodes the data string, settles the gas
 * price, asks the node for a gas estimate, signs the raw transaction and sends it. When the node
 * returns no error it calls ContractCalls.bumpNonce and posts message 10003 with the transaction
 * hash. Otherwise, including any exception, it posts 10004 with an error string, which is empty
 * when the send response was null.
 */
package com.velverio.wallet.util;

import android.os.Handler;
import android.os.Message;

import java.math.BigInteger;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthEstimateGas;
import org.web3j.protocol.core.methods.response.EthGasPrice;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.utils.Numeric;

final class TransactionSender
		implements Runnable
{
	final BigInteger gasLimit;
	final BigInteger gasPrice;
	final String toAddress;
	final String keystoreJson;
	final String password;
	final String data;
	final BigInteger value;
	final Handler handler;

	TransactionSender(
			BigInteger gasLimit, BigInteger gasPrice, String toAddress, String keystoreJson,
			String password, String data, BigInteger value, Handler handler
	)
	{
		this.gasLimit = gasLimit;
		this.gasPrice = gasPrice;
		this.toAddress = toAddress;
		this.keystoreJson = keystoreJson;
		this.password = password;
		this.data = data;
		this.value = value;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		BigInteger gl = this.gasLimit;
		BigInteger gp = this.gasPrice;
		String s;
		boolean b;

		EthSendTransaction r;
		b = false;
		r = null;
		try
		{
			String fromAddress = WalletUtils.normalizeToHex(WalletPrefs.getTtcAddress());

			String normalizedTo = WalletUtils.normalizeToHex(this.toAddress);

			WalletFile walletFile = ContractCalls.JSON_MAPPER.readValue(this.keystoreJson, WalletFile.class);
			// Wallet.decrypt throws on a wrong password, so the run jumps to the catch and reports
			// 10004 with that exception's message.
			Credentials cr = Credentials.create(Wallet.decrypt(this.password, walletFile));

			BigInteger nonce = ContractCalls.getNonce(fromAddress, ContractCalls.web3j);

			s = "";
			String hexData = "";

			String d = this.data;

			// Each char becomes its hex code padded to two digits, so "Hi" gives "4869". A char below
			// 0x10 yields a leading zero.
			for (int i = 0; i < d.length(); i++)
			{
				String hex = Integer.toHexString(d.charAt(i));
				if (hex.length() == 1)
					hex = "0" + hex;
				hexData += hex;
			}

			// When either gas value is missing, the limit becomes 1 and the price comes from the
			// node. The limit is replaced by the estimate below in every case, so it only feeds
			// the estimate call.
			if (gl == null || gp == null)
			{
				gl = BigInteger.ONE;

				EthGasPrice curPrice = ContractCalls.web3j.ethGasPrice().send();
				gp = curPrice.getGasPrice();
			}

			// The internal flag forces the price to 10 wei, overriding both a caller's price and
			// one fetched from the node.
			if (WalletPrefs.isInternal())
			{
				gp = BigInteger.TEN;
			}

			Transaction ethCall = new Transaction(fromAddress, nonce, gp, gl,
					normalizedTo, this.value, hexData);

			// The estimate uses the same sender, nonce, price, value and data, and its result
			// becomes the signed gas limit.
			EthEstimateGas estimateGas = ContractCalls.web3j.ethEstimateGas(ethCall).send();
			gl = estimateGas.getAmountUsed();

			org.web3j.crypto.RawTransaction rt = RawTransaction.createTransaction(
					nonce, gp, gl, normalizedTo, this.value, hexData
			);

			byte[] txHex = TransactionEncoder.signMessage(rt, cr);
			EthSendTransaction ethSendTransaction = ContractCalls.web3j.ethSendRawTransaction(Numeric.toHexString(txHex)).send();
			r = ethSendTransaction;

			if (ethSendTransaction != null)
			{
				boolean hasError = ethSendTransaction.hasError();

				if (!hasError)
				{
					b = true;
					// Reached only when the node reports no error, so a rejected or failed send
					// never calls it.
					ContractCalls.bumpNonce();
				} else
				{
					Response.Error errObj = ethSendTransaction.getError();

					if (errObj != null)
					{
						s = errObj.getMessage();
					}
				}
			}

		} catch (Exception ex)
		{
			// Covers decryption, network and signing failures alike. getMessage may be null, and
			// that null then becomes msg.obj.
			s = ex.getMessage();
		}

		Handler h = this.handler;
		// Without a handler the result, success or failure, is dropped.
		if (h == null)
			return;

		Message msg = h.obtainMessage();

		if (b)
		{
			msg.what = 10003;
			// r is set whenever b is true, because b is only set after r is assigned.
			msg.obj = r.getTransactionHash();
		} else
		{
			msg.what = 10004;
			msg.obj = s;
		}

		this.handler.sendMessage(msg);
	}
}
