/*
 * Holds how many input attempts remain and how long to wait, and turns them into an allow flag and
 * a message.
 */
package com.velverio.wallet.model;

import android.content.Context;

import com.velverio.wallet.R;

public class PwdCntDelayBean {
    private int remainInputCnt = 0;
    private int delayHour = 0;
    private int delayMinute = 0;
    private int delaySecond = 0;
    private boolean isAllowInput = true;

    public PwdCntDelayBean() {
    }

    public PwdCntDelayBean(int remainInputCnt, int delayHour, int delayMinute) {
        this.remainInputCnt = remainInputCnt;
        this.delayHour = delayHour;
        this.delayMinute = delayMinute;
    }

    public int getRemainInputCnt() {
        return remainInputCnt;
    }

    public void setRemainInputCnt(int remainInputCnt) {
        this.remainInputCnt = remainInputCnt;
    }

    public int getDelayHour() {
        return delayHour;
    }

    public void setDelayHour(int delayHour) {
        this.delayHour = delayHour;
    }

    public int getDelayMinute() {
        return delayMinute;
    }

    public void setDelayMinute(int delayMinute) {
        this.delayMinute = delayMinute;
    }

    public int getDelaySecond() {
        return delaySecond;
    }

    public void setDelaySecond(int delaySecond) {
        this.delaySecond = delaySecond;
    }

    /**
     * The flag latches: once a call sees remainInputCnt at or below 0, it stays false for this
     * object, even if setRemainInputCnt later raises the count. A default-constructed bean reports
     * false because its count starts at 0.
     */
    public boolean isAllowInput() {
        if (remainInputCnt <= 0) {
            this.isAllowInput = false;
        }
        return this.isAllowInput;
    }

    public String getToastText(Context context) {
        String toastTxt;

        // Checks run in the order count, hours, minutes. Count 2 with hour 1 gives the chances
        // text with 2. Count 0, hour 0 and minute 15 give the minutes text with 15. All zero gives
        // an empty string, and delaySecond is never shown.
        if (this.remainInputCnt > 0) {
            toastTxt = context.getString(R.string.u_have_chances_to_try, this.remainInputCnt);
        } else if (this.delayHour > 0) {
            toastTxt = context.getString(R.string.u_can_try_after_hour, this.delayHour);
        } else if (this.delayMinute > 0) {
            toastTxt = context.getString(R.string.u_can_try_after_minutes, this.delayMinute);
        } else {
            toastTxt = "";
        }

        return toastTxt;
    }
}
