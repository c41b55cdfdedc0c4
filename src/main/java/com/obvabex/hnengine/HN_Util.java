package com.obvabex.hnengine;

import android.os.Environment;

/**
 * 通用工具
 */
public class HN_Util {

    //下载文件存放目录
    public static String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zytransport/download";
}
