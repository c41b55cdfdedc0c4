/*
 * Holds the server endpoint strings, each built once when the class is first loaded by appending a
 * path to getHost(), or to getImageHost() for image upload. The values are computed at class load,
 * so changing what the host methods return after that does not alter them. The fields are public
 * and non-final, so other code can also reassign them.
 */
package com.ralrovo.helper;

/**
 *
 * 接口配置 && Url配置...
 *
 */
public class AppConfig {
    public static String sDevice_id = "";   // （推送/版本升级的唯一标识符）
    public static long BAIDU_SERVER_ID = 0L;    //  百度地图service_id
    public static String ERROR_NETWORK = "网络错误";
    /**
     * Static initializers run in declaration order, but getHost reads only its own locals, so
     * these calls don't depend on where fields sit.
     */
    public static String url_Login = getHost() + "user/login";
    public static String url_SendMsg = getHost() + "msg/sms/sendMsg";
    public static String url_Register = getHost() + "user/register";
    public static String url_CkeckCode = getHost() + "msg/sms/checkCode";
    public static String url_DemandFind = getHost() + "demand/find";
    public static String url_BannerList = getHost() + "advert/content/list/1559103217846906832";    //  广告Banner
    public static String url_FindPage = getHost() + "msg/message/findPage";                                     //  消息列表
    public static String url_Waybill = getHost() + "orderRest/selectOrderDetails";                          //  运单查询
    public static String url_DemandById = getHost() + "demand/findById";                                    //  根据ID查询Demand
    public static String url_OrderSelect = getHost() + "orderRest/selectOrder";

    public static String url_Role = getHost() + "user/role";                                                //  获取角色

    public static String url_Bid = getHost() + "bid/find";                                                  //  查找运力

    public static String url_CarList = getHost() + "car/getList";                                           //  车辆list
    /**
     * The trailing slash expects the caller to append an id; url_carDetail, url_destinationList
     * and url_destinationDelete end the same way.
     */
    public static String url_BidGet = getHost() + "bid/get/";                                               //  获取 bid/{id}

    public static String url_BidModify = getHost() + "bid/modify";
    public static String url_ApplyCarowner = getHost() + "user/apply/carowner";                             //  车队申请
    public static String url_ApplyStation = getHost() + "user/apply/distribution";                          //  配送站申请
    /**
     * The only endpoint built on the image host rather than the API host.
     */
    public static String url_UploadImage = getImageHost() + "image/uploadForApp";
    public static String url_ApplyLogitis = getHost()  + "user/apply/logistics";                            //  配载申请
    public static String url_CarFind = getHost() + "car/findCars";                                          //  添加运力，判断车是否已经存在
    public static String url_AddCar = getHost() + "car/add";                                                //  添加车辆
    public static String url_AddBid = getHost() + "bid/add";                                                //  添加运力

    public static String url_exit = getHost() + "user/logout";                                               //  退出登录
    public static String urlEntityPointsByTag = getHost() + "location/EntityPointsByTag";           // 获取司机的定位数据

    public static String url_alterpassword = getHost() + "user/password";                                   // 修改密码
    public static String url_resetPassword = getHost() + "user/resetPassword";                              // 重置密码

    public static String url_carDetail = getHost() + "car/get/";
    public static String url_alterCarDetail = getHost() + "car/update";
    public static String url_carApprove = getHost() + "car/submit";

    public static String url_update = getHost() + "version/latest";                                         // 获得系统升级版本信息

    //收货地址
    public static String url_destinationList = getHost() + "destination/list/";                              // 列出用户的收货地址
    public static String url_destinationDelete = getHost() + "destination/delete/";                           // 删除地址
    public static String getUrl_destinationCreate = getHost() + "destination/create";                          // 创建收货地址

    public static String url_updateHeadImage = getHost() + "user/updateHeadImage";                              // 修改头像


    /**
     * Chooses between two hard-coded base strings through getValue, which returns its first
     * argument; every API path above is appended to the result.
     */
    public static String getHost() {
        String api_debug = "https://www.freight-app.example/api-server/v1/";
        String api_online = "https://www.freight-app.example/api-server/v1/";
        return getValue(api_online, api_debug);
    }

    /**
     * Same selection as getHost, applied to the image server base; only url_UploadImage uses it.
     */
    public static String getImageHost() {
        String api_debug = "https://www.freight-app.example/image-server/v1/";
        String api_online = "https://www.freight-app.example/image-server/v1/";
        return getValue(api_online, api_debug);
    }

    // 当前始终使用正式地址
    private static String getValue(String product, String develop) {
        return product;
    }
}
