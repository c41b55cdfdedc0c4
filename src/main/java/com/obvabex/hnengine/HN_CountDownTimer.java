/*
 * Counts down in whole seconds after being started by the constructor. Every tick and the finish
 * carry the caller's flag, so one callback can drive several timers.
 */
package com.obvabex.hnengine;

import android.os.CountDownTimer;

import com.obvabex.hnnet.HN_Interface;

/**
 * 倒计时：创建即开始，每步回调剩余秒数，结束时回调onFinish_CountTimer
 */
public class HN_CountDownTimer extends CountDownTimer {

    private int flag;
    private HN_Interface.IF_CountDownTimer callback;

    public HN_CountDownTimer(int flag, HN_Interface.IF_CountDownTimer callback, long totalSeconds, long stepSeconds) {
        // Seconds become milliseconds for the platform timer; for example, 60 and 1 become 60000
        // and 1000.
        super(totalSeconds * 1000, stepSeconds * 1000);
        this.flag = flag;
        this.callback = callback;
        start();
    }

    /**
     * Adding 500 before dividing rounds the value. For example, 59600 ms gives 60100 / 1000 = 60,
     * where plain division would report 59.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        //四舍五入到整秒
        callback.onTick_CountTimer(flag, (millisUntilFinished + 500) / 1000);
    }

    @Override
    public void onFinish() {
        callback.onFinish_CountTimer(flag);
    }
}
