/*
 * Holds the server base addresses and the endpoint path strings used with them, as public static
 * fields with no methods.
 */
package com.melveza.poker.api;

/**
 * Every entry apart from the contact address is a relative path; the contact entry is a complete
 * address on its own and needs no base.
 */
public class API {
    /**
     * Both base strings end in a slash and no path below starts with one, so joining a base and a
     * path by plain concatenation gives exactly one slash between them. The fields are not final,
     * so any code can reassign them and every later reader sees the new value.
     */
    public static String BaseURL = "http://app.example/";
    public static String BaseApi ="http://api.app.example/";

    //客服地址
    public static String KeFu = "http://www.media.example/index.php/index_contact.html";
    //首页
    public static String ShouYe = "Home";
    //发现
    public static String FaXian = "Find";
    //登录
    public static String Login = "User/Login";

    //关注
    public static String Followers = "User/Followers";
    //消息
    public static String Message = "User/Message";

    //守护列表(家直播)
    public static String Family_Military = "Family/Military";
    //动态(家小说)
    public static String Family_Trends = "Family/Trends";
    //知识(家美术)
    public static String Family_trivia = "Family/trivia";

    //签到
    public static String QinnDao = "User/Signin";
    //充值
    public static String ChongZhi = "Wallet/Pay";
    //特权
    public static String TeQuan = "User/VIP";
    //卡券
    public static String KaQuan = "User/Coupon";
    //个人信息
    public static String GeRenXinXi = "Family/Info";

    //用户基本信息
    public static String UserInfoMation = "index.php/home/Token/index";
    //更新用户名
    public static String UpdateName = "index.php/Home/User/user_modify";
    //上传用户头像
    public static String UploadHeadimg = "index.php/Home/User/image_oss";
    //直播间的内容
    public static String ZhuBoInforMation = "index.php/Home/Areward/trends";
    //微信支付
    public static String WechatPay = "index.php/Home/Wxpay/getPayDatahandle";
    //支付宝支付
    public static String Alipay = "index.php/Home/Alipay/checkPayStatushandle";
    //多媒体播放视频url
    public static String VidioUrl = "index.php/Home/Index/index";
    //退出直播间
    public static String ExitVidio = "index.php/Home/Index/index_largess";
    //gift页面礼物信息
    public static String Gift = "index.php/Home/Index/gift";
    //关注主播
    public static String GuanZhu = "index.php/Home/index/index_follow";
    //发送礼物
    public static String SendGift = "index.php/home/Areward/index";



}
