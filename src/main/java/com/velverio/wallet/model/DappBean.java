/*
 * Flat holder for one dapp entry, with converters to and from two message types. bind2bean and
 * bean2bind copy the same set of fields between AppInfo and the bean. dapp2bean fills only the
 * listing fields from a Record2. KYC fields are flattened into needKyc and kycState.
 */
package com.velverio.wallet.model;

import app.proto.AppInfo;
import app.proto.wallet.api.KycInfo;
import app.proto.Record2;

public class DappBean {
    public String appId = "";
    /**
     * Set from the caller's argument, never from a source message, and bean2bind does not write it
     * back.
     */
    public int groupType = 0;
    public String name = "";
    public String iconUrl = "";
    /**
     * Filled only by dapp2bean; bind2bean and bean2bind leave it out.
     */
    public String dappUrl = "";
    public String description = "";
    public String scheme = "";
    public String userId = "";
    public String address = "";
    public String downloadUrl = "";
    public int bindReward;
    public String rewardTTC = "";
    public int dappType;
    public boolean autoTransaction;
    public int rewardState;
    public int firstOfferRewardTime;
    public String popupUrl = "";
    public String symbol = "";
    public boolean needKyc = false;
    public int kycState = 0;

    /**
     * Copied both ways by bind2bean and bean2bind; dapp2bean leaves it at 0.
     */
    public int state;


    public static DappBean bind2bean(AppInfo info, int groupType) {
        DappBean bean = new DappBean();
        bean.groupType = groupType;
        bean.appId = info.appId;
        bean.name = info.name;
        bean.iconUrl = info.iconUrl;
        bean.description = info.description;
        bean.scheme = info.scheme;
        bean.state = info.state;
        bean.userId = info.userId;
        bean.address = info.address;
        bean.downloadUrl = info.downloadUrl;
        bean.bindReward = info.bindReward;
        bean.dappType = info.dappType;
        bean.autoTransaction = info.autoTransaction;
        bean.rewardTTC = info.rewardTTC;
        bean.rewardState = info.rewardState;
        bean.firstOfferRewardTime = info.firstOfferRewardTime;
        bean.popupUrl = info.popupUrl;
        bean.symbol = info.symbol;

        // With no kycInfo, needKyc stays false and kycState stays 0.
        KycInfo kycInfo = info.kycInfo;
        if (kycInfo != null) {
            bean.needKyc = kycInfo.needKyc;
            bean.kycState = kycInfo.kycState;
        }
        return bean;
    }

    public static AppInfo bean2bind(DappBean bean) {
        AppInfo info = new AppInfo();
        info.appId = bean.appId;
        info.name = bean.name;
        info.iconUrl = bean.iconUrl;
        info.description = bean.description;
        info.scheme = bean.scheme;
        info.state = bean.state;
        info.userId = bean.userId;
        info.address = bean.address;
        info.downloadUrl = bean.downloadUrl;
        info.bindReward = bean.bindReward;
        info.dappType = bean.dappType;
        info.autoTransaction = bean.autoTransaction;
        info.rewardTTC = bean.rewardTTC;
        info.rewardState = bean.rewardState;
        info.firstOfferRewardTime = bean.firstOfferRewardTime;
        info.popupUrl = bean.popupUrl;
        info.symbol = bean.symbol;

        // A KycInfo is always created. A bean built from an AppInfo without one therefore converts
        // back to a kycInfo holding false and 0, not null.
        KycInfo kycInfo = new KycInfo();
        kycInfo.needKyc = bean.needKyc;
        kycInfo.kycState = bean.kycState;
        info.kycInfo = kycInfo;
        return info;
    }

    public static DappBean dapp2bean(Record2 record, int groupType) {
        // Only appId, name, iconUrl, dappUrl, description and the KYC fields come from the record.
        // Every other field keeps its default, for example state 0 and an empty symbol.
        DappBean bean = new DappBean();
        bean.groupType = groupType;
        bean.appId = record.appId;
        bean.name = record.name;
        bean.iconUrl = record.iconUrl;
        bean.dappUrl = record.dappUrl;
        bean.description = record.description;
        KycInfo kycInfo = record.kycInfo;
        if (kycInfo != null) {
            bean.needKyc = kycInfo.needKyc;
            bean.kycState = kycInfo.kycState;
        }
        return bean;
    }

}
