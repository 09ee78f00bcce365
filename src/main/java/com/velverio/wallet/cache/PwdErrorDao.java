/*
 * Tracks password-entry attempts and turns them into a lockout state. recordAttempt appends a
 * record whose stage comes from the most recent records, then returns getDelayStatus().
 * getDelayStatus reads the same records and reports either how many tries are left or how long to
 * wait. Stages 0 and 1 allow bursts of attempts, and stages 2 to 9 impose waits that grow longer.
 * Both methods use the shared handle from DatabaseHolder.
 */
package com.velverio.wallet.cache;

import com.velverio.wallet.model.PwdCntDelayBean;
import com.velverio.wallet.model.PwdErrorBean;

import java.util.ArrayList;

import a.e.a.a.b.c_2;

public class PwdErrorDao {

    private static a.e.a.a_2 database = DatabaseHolder.getDatabase();

    /**
     * The new record is stamped with the current time before the stage is chosen. When no earlier
     * records come back, stage is left at PwdErrorBean's default value.
     */
    public static PwdCntDelayBean recordAttempt(){
        PwdErrorBean bean = new PwdErrorBean();
        bean.timestamp = System.currentTimeMillis();
        int cnt = (int)database.a(PwdErrorBean.class);
        // fromId is set to cnt minus 5 once cnt is above 5 and is 0 otherwise, so with cnt 12 the
        // query gets fromId 7.
        int fromId = 0;
        if(cnt > 5){
            fromId = cnt -5;
        }
        c_2 query = new c_2<>(PwdErrorBean.class);
        query.b("id", fromId);
        query.a("id");
        ArrayList<PwdErrorBean> data = ((a.e.a.a.d.a_2) database).a(query);
        if(data.size()>0){
            // The first returned record is taken as bean_last and removed from the list, so the
            // loops below compare bean_last only against the records that remain.
            PwdErrorBean bean_last = data.get(0);
            data.remove(0);
            if(bean_last.stage==0) {
                int count=1;
                for(PwdErrorBean b:data){
                    // count starts at 1 for bean_last and adds each stage-0 record whose timestamp
                    // is less than 60 000 ms below bean_last's. Records with later timestamps also
                    // pass, because their difference is negative.
                    if(b.stage==0&&(bean_last.timestamp-b.timestamp)<60*1000){
                        count++;
                    }
                }
                // With bean_last and four other qualifying records, count reaches 5, so the new
                // record moves up to stage 1.
                if(count<5){
                    bean.stage = 0;
                }else {
                    bean.stage = 1;
                }
            }else if(bean_last.stage==1) {
                int count=1;
                for(PwdErrorBean b:data){
                    if(b.stage==1&&(bean_last.timestamp-b.timestamp)<60*1000){
                        count++;
                    }
                }
                // In stage 1, three records in the window, bean_last included, are enough to move
                // the new record to stage 2.
                if(count<3){
                    bean.stage = 1;
                }else {
                    bean.stage = 2;
                }
            }else if(bean_last.stage==2){
                bean.stage = 3;
            }else if(bean_last.stage==3){
                bean.stage = 4;
            }else if(bean_last.stage==4){
                bean.stage = 5;
            }else if(bean_last.stage==5){
                bean.stage = 6;
            }else if(bean_last.stage==6){
                bean.stage = 7;
            }else if(bean_last.stage==7){
                bean.stage = 8;
            }else if(bean_last.stage==8){
                bean.stage = 9;
            }else{
                bean.stage = 9;
            }
        }
        ((a.e.a.a.d.a_2) database).b(bean);
        // The status is computed after the new record is passed to the database handle, so the new
        // record is meant to be counted in it.
        return getDelayStatus();
    }
    /**
     * Every call starts from a new PwdCntDelayBean and sets only the fields that the selected
     * branch needs. Callers must read any other fields as that bean's defaults.
     */
    public static PwdCntDelayBean getDelayStatus(){
        long now = System.currentTimeMillis();
        PwdCntDelayBean cntDelay = new PwdCntDelayBean();
        int cnt = (int)database.a(PwdErrorBean.class);
        int fromId = 0;
        if(cnt > 5){
            fromId = cnt -5;
        }
        c_2 query = new c_2<>(PwdErrorBean.class);
        query.b("id", fromId);
        query.a("id");
        ArrayList<PwdErrorBean> data = ((a.e.a.a.d.a_2) database).a(query);
        if(data.size()>0){
            PwdErrorBean bean_last = data.get(0);
            data.remove(0);
            long last_time = bean_last.timestamp;
            long gap = now- last_time;
            if(bean_last.stage==0) {
                //判断上5次是不是在一分钟内
                int count=1;
                for(PwdErrorBean b:data){
                    if(b.stage==0&&(bean_last.timestamp-b.timestamp)<60*1000){
                        count++;
                    }
                }
                // For example, bean_last plus two other qualifying records gives count 3, which
                // reports 2 inputs remaining.
                if(count<5){
                    cntDelay.setRemainInputCnt(5 - count);
                }else {
                    //计算下是否超过一分钟
                    if(gap>1*60*1000){
                        // Once a full stage-0 burst is more than a minute old, the status reports
                        // 3 tries, which matches the stage-1 limit.
                        cntDelay.setRemainInputCnt(3);
                    }else {
                        cntDelay.setDelayMinute(1);
                    }
                }
            }else if(bean_last.stage==1) {
                //判断上2次是不是在一分钟内
                int count=1;
                for(PwdErrorBean b:data){
                    if(b.stage==1&&(bean_last.timestamp-b.timestamp)<60*1000){
                        count++;
                    }
                }
                if(count<3){
                    cntDelay.setRemainInputCnt(3-count);
                }else {
                    //不足5分钟（5 * 60 * 1000）
                    if(gap< 5 * 60 * 1000){
                        // computeDelay reports the part of the 5-minute wait that is still left,
                        // measured from bean_last's timestamp.
                        computeDelay(gap, 5 * 60 * 1000, cntDelay);
                    }else {
                        // After a wait has run out, each later stage allows only a single try
                        // before recordAttempt raises the stage again.
                        cntDelay.setRemainInputCnt(1);
                    }
                }
            }else if(bean_last.stage==2){//已出现延迟
                if(gap< 30 * 60 * 1000){
                    computeDelay(gap, 30 * 60 * 1000, cntDelay);
                }else {
                    cntDelay.setRemainInputCnt(1);
                }
            }else if(bean_last.stage==3){//已出现延迟
                //不足60分钟
                if(gap< 1 * 60 * 60 * 1000){
                    computeDelay(gap, 1 * 60 * 60 * 1000, cntDelay);
                }else {
                    cntDelay.setRemainInputCnt(1);
                }
            }else if(bean_last.stage==4){//已出现延迟
                //不足6小时
                if(gap< 6 * 60 * 60 * 1000){
                    computeDelay(gap, 6 * 60 * 60 * 1000, cntDelay);
                }else {
                    cntDelay.setRemainInputCnt(1);
                }
            }else if(bean_last.stage==5){//已出现延迟
                //不足12小时
                if(gap< 12 * 60 * 60 * 1000){
                    computeDelay(gap, 12 * 60 * 60 * 1000, cntDelay);
                }else {
                    cntDelay.setRemainInputCnt(1);
                }
            }else if(bean_last.stage==6){//已出现延迟
                //不足一天
                if(gap< 24 * 60 * 60 * 1000){
                    computeDelay(gap, 24 * 60 * 60 * 1000, cntDelay);
                }else {
                    cntDelay.setRemainInputCnt(1);
                }
            }else if(bean_last.stage==7){//已出现延迟
                //不足两天
                if(gap< 48 * 60 * 60 * 1000){
                    computeDelay(gap, 48 * 60 * 60 * 1000, cntDelay);
                }else {
                    cntDelay.setRemainInputCnt(1);
                }
            }else if(bean_last.stage==8){//已出现延迟
                //不足三天
                if(gap< 72 * 60 * 60 * 1000){
                    computeDelay(gap, 72 * 60 * 60 * 1000, cntDelay);
                }else {
                    cntDelay.setRemainInputCnt(1);
                }
            }else{//已出现延迟
                //不足24小时
                if(gap< 24 * 60 * 60 * 1000){
                    computeDelay(gap, 24 * 60 * 60 * 1000, cntDelay);
                }else {
                    cntDelay.setRemainInputCnt(1);
                }
            }
        }else {
            // With no records, the full allowance of 5 tries is reported.
            cntDelay.setRemainInputCnt(5);
        }
        return cntDelay;
    }
    public static void clearAll(){
       int cur = (int)((a.e.a.a.d.a_2) database).b(PwdErrorBean.class);
    }

    /**
     * Splits the remaining wait, total minus gap, into hours and minutes and rounds any leftover
     * whole second up to the next minute. For example, with total 300 000 and gap 61 500, the
     * delay is 238 500, which gives 0 hours, 3 minutes and 58 seconds, so the result is 0 hours
     * and 4 minutes.
     */
    private static void computeDelay(long gap, long total, PwdCntDelayBean cntDelay){
        long delay = total - gap;
        int hour = (int)(delay / (60*60 * 1000));
        long remian = delay - hour*(60*60 * 1000);
        int minute = (int)(remian / (60 * 1000));
        remian = remian - minute*(60 * 1000);
        // A leftover of less than 1000 ms gives second 0, so that fraction does not round the
        // minute up.
        int second = (int)(remian / 1000);
        if(second>0){
            minute+=1;
        }
        // Rounding up can produce 60 minutes, which carries into the hour. For example, total 3
        // 600 000 and gap 500 leave 59 minutes and 59 seconds, and the result becomes 1 hour and 0
        // minutes.
        if(minute>59){
            hour+=1;
            minute-=60;
        }
        cntDelay.setDelayHour(hour);
        cntDelay.setDelayMinute(minute);
    }
}
