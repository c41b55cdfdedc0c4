/*
 * Lets the user quit with two back presses. The first press, or any press more than two seconds
 * after the last recorded one, shows a hint and records the time. A quicker second press finishes
 * every activity HN_BaseActivity tracks.
 */
package com.obvabex.hnengine;

import android.widget.Toast;

import com.obvabex.hnview.HN_Application;
import com.obvabex.hnview.HN_BaseActivity;

/**
 * 双击返回键退出程序
 */
public class HN_Exit {

    private long lastTime;

    public void exit_doubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastTime > 2000) {
            Toast.makeText(HN_Application.getHN_ApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastTime = now;
        } else {
            //关闭所有页面
            HN_BaseActivity.finishAll();
        }
    }
}
