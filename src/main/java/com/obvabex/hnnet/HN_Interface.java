/*
 * Groups the callback interfaces the framework helpers report through. Most methods carry an int
 * id, flag, what or type, so one listener can serve several operations at once. In the shown code,
 * HN_Request, HN_Upload and HN_Download call their listeners on the main thread.
 */
package com.obvabex.hnnet;

import com.obvabex.hnsupport.HN_SelectPictureBean;

import java.util.ArrayList;

/**
 * 框架内各种回调接口
 */
public class HN_Interface {

    //网络请求
    public interface IF_Request {
        /**
         * data is the raw response text, and model is the object Gson parsed from it into the
         * class the caller passed.
         */
        void requestSucceed(int what, String data, Object model);

        void requestFailed(int what, String error);
    }

    //文件上传
    public interface IF_Upload {
        void uploadSucceed(int id, String data);

        void uploadFailed(int id);
    }

    //文件下载
    public interface IF_DownLoad {
        void downloadSucceed(int id);

        void downloadFailed(int id);

        /**
         * total is the length the server sent and may be -1 when unknown; finished is true only on
         * the last report.
         */
        void downloadStatus(int id, long total, long done, boolean finished);
    }

    //提示对话框按钮
    public interface IF_AlterDialog {
        void posiActionListener(int alterDialogId);

        void negaActionListener(int alterDialogId);
    }

    //下拉刷新、上拉加载
    public interface IF_PullAndRefresh {
        void hnRefresh();

        void hnLoadMore();
    }

    //轮播图点击
    public interface IF_ViewPaper {
        void onViewPaperClick(int position, String info);
    }

    //省市区选择
    public interface IF_CityDialog {
        /**
         * The index arguments are the positions picked in each column and match the names before
         * them.
         */
        void cityDialogConfirm(int type, String province, String city, String district,
                               int provinceIndex, int cityIndex, int districtIndex);

        void cityDialogCancel(int type);
    }

    //图片加载结果
    public interface IF_ELoadImage {
        void eloadImageSucceed(String url);

        void eloadImageFailed(String url);
    }

    //图片选择完成
    public interface IF_SelectPicture {
        void selectPictureFinish(int id, ArrayList<HN_SelectPictureBean> result);
    }

    //倒计时
    public interface IF_CountDownTimer {
        /**
         * secondsLeft is rounded to the nearest second, not truncated.
         */
        void onTick_CountTimer(int flag, long secondsLeft);

        void onFinish_CountTimer(int flag);
    }
}
