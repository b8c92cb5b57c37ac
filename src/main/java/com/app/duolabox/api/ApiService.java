/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method maps to one request whose
 * path is relative to the Retrofit base URL, and the reply is decoded into BaseResult of the
 * declared type. Request data is sent as a JsonObject or RequestBody body, form fields, a query or
 * field map, or a path segment. All methods except refreshToken return an RxJava3 Observable.
 * refreshToken returns a Call, so it can be run synchronously outside a stream. Four methods add
 * the header ignoreLogin:1 to their requests.
 */
package com.app.duolabox.api;

import com.app.duolabox.bean.AddressListBean;
import com.app.duolabox.bean.AliPayBean;
import com.app.duolabox.bean.BaseResult;
import com.app.duolabox.bean.BillBean;
import com.app.duolabox.bean.BoxGoodListBean;
import com.app.duolabox.bean.BuyInfoBean;
import com.app.duolabox.bean.CategoryFirstBean;
import com.app.duolabox.bean.CategoryFirstDetail;
import com.app.duolabox.bean.CertifyConfigBean;
import com.app.duolabox.bean.CityBean;
import com.app.duolabox.bean.DefaultAddressBean;
import com.app.duolabox.bean.DlRecordListBean;
import com.app.duolabox.bean.EnterTicketListBean;
import com.app.duolabox.bean.ExclusiveHomeListBean;
import com.app.duolabox.bean.FansHomeBean;
import com.app.duolabox.bean.FansListBean;
import com.app.duolabox.bean.FeedbackConfigBean;
import com.app.duolabox.bean.GoodsBannerBean;
import com.app.duolabox.bean.GoodsBean;
import com.app.duolabox.bean.GoodsDetailBean;
import com.app.duolabox.bean.GoodsSpecBean;
import com.app.duolabox.bean.InviteConfigBean;
import com.app.duolabox.bean.LoginInfoBean;
import com.app.duolabox.bean.LogisticsBean;
import com.app.duolabox.bean.MessageBean;
import com.app.duolabox.bean.OrderBean;
import com.app.duolabox.bean.PageResult;
import com.app.duolabox.bean.PostSaleBean;
import com.app.duolabox.bean.QNTokenBean;
import com.app.duolabox.bean.RefundInfoBean;
import com.app.duolabox.bean.TransactionDlConfigListBean;
import com.app.duolabox.bean.TransactionTicketListBean;
import com.app.duolabox.bean.TransactionTicketRecordListBean;
import com.app.duolabox.bean.UserInfoBox;
import com.app.duolabox.bean.UserUsableBoxListBean;
import com.app.duolabox.bean.VersionBoxBean;
import com.app.duolabox.bean.WxPayBoxBean;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create builds the implementation. With the RxJava3 call adapter, a request is sent only
 * when its Observable is subscribed, and each new subscription sends it again. The Call from
 * refreshToken runs only when executed or enqueued, and once per instance. createAliPayRecharge
 * and createWxRecharge post to the same recharge/create path and differ only in the type the reply
 * is parsed into. QueryMap and FieldMap arguments reject null keys or values, and path values are
 * URL-encoded before they are substituted.
 */
public interface ApiService {

    // 登录
    @FormUrlEncoded
    @POST("oauth/login")
    public Observable<BaseResult<LoginInfoBean>> login(@Field("username") String userName, @Field("password") String password, @Field("type") String type, @Field("client_id") String client_id);

    // 刷新token
    @Headers("ignoreLogin:1")
    @FormUrlEncoded
    @POST("oauth/refresh_token")
    Call<BaseResult<LoginInfoBean>> refreshToken(@Field("refresh_token") String refreshToken);

    // 用户重置密码
    @POST("user/reset_password")
    public Observable<BaseResult<Object>> resetPassword(@Body JsonObject jsonObject);

    // 获取图片上传Token
    @Headers("ignoreLogin:1")
    @GET("oss/token")
    public Observable<BaseResult<QNTokenBean>> getUploadToken();

    // 判断手机号是否存在
    @GET("user/checkMobile/{mobile}")
    public Observable<BaseResult<Integer>> checkMobileRegistered(@Path("mobile") String mobile);

    // 获取地区列表
    @GET("region/list")
    public Observable<BaseResult<List<CityBean>>> getRegions(@Query("parentId") int parentId);

    // 校验验证码
    @POST("sms/verify")
    public Observable<BaseResult<Object>> verifySms(@Body JsonObject jsonObject);

    // 发送验证码
    @POST("sms/send_code")
    public Observable<BaseResult<Object>> sendSmsCode(@Body JsonObject jsonObject);

    // 用户注册
    @POST("user/register")
    public Observable<BaseResult<Object>> register(@Body JsonObject jsonObject);

    // 绑定登录
    @POST("oauth/2/bind_login")
    public Observable<BaseResult<LoginInfoBean>> bindLogin(@Body JsonObject jsonObject);

    // 绑定平台账号
    @POST("oauth/2/bind")
    public Observable<BaseResult<Object>> bindAccount(@Body JsonObject jsonObject);

    // 第三方登录
    @POST("oauth/2/login")
    public Observable<BaseResult<LoginInfoBean>> loginOauth(@Body JsonObject jsonObject);

    // 获取APP版本号
    @Headers("ignoreLogin:1")
    @GET("app/1/version")
    public Observable<BaseResult<VersionBoxBean>> getVersion();


    // 获取公告列表
    @GET("message/notice/list")
    public Observable<BaseResult<PageResult<MessageBean>>> getNotices(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // 获取下载地址
    @Headers("ignoreLogin:1")
    @GET("app/1/downloadUrl")
    public Observable<BaseResult<String>> getDownloadUrl();

    // 获取公告弹窗列表
    @GET("message/notice/popup_window")
    public Observable<BaseResult<List<MessageBean>>> getPopupNotices();

    // 标记消息为已读
    @POST("message/notice/read/{id}")
    public Observable<BaseResult<Object>> markNoticeRead(@Path("id") String id);

    // 获取用户收益账单
    @GET("log/profit/list")
    public Observable<BaseResult<PageResult<BillBean>>> getProfitBills(@QueryMap Map<String, Object> jsonObject);

    // 用户详情页
    @GET("user/detail")
    public Observable<BaseResult<UserInfoBox>> getUserDetail();

    // 获取用户可使用的盲盒列表
    @POST("blindbox/usableList")
    public Observable<BaseResult<List<UserUsableBoxListBean>>> getUsableBoxes();

    // 注销账号
    @POST("user/cancellation")
    public Observable<BaseResult<Object>> cancelAccount(@Body JsonObject jsonObject);

    // 提交用户认证
    @POST("certify/commit")
    public Observable<BaseResult<Object>> commitCertification(@Body JsonObject jsonObject);

    // 修改支付密码
    @POST("user/modify_pay_password")
    public Observable<BaseResult<Object>> modifyPayPassword(@Body JsonObject jsonObject);

    // 创建支付宝充值
    @POST("recharge/create")
    public Observable<BaseResult<AliPayBean>> createAliPayRecharge(@Body JsonObject jsonObject);

    // 获取认证配置
    @GET("certify/home")
    public Observable<BaseResult<CertifyConfigBean>> getCertifyConfig();

    // 获取邀请好友配置
    @GET("user/inviteConfig")
    public Observable<BaseResult<InviteConfigBean>> getInviteConfig();

    // 获取粉丝首页数据
    @GET("user/fans/home")
    public Observable<BaseResult<FansHomeBean>> getFansHome();

    // 根据条件获取粉丝列表
    @GET("user/fans/list")
    public Observable<BaseResult<PageResult<FansListBean>>> getFansList(@QueryMap Map<String, Object> jsonObject);

    // 获取推荐人信息
    @GET("user/spreader/info/{code}")
    public Observable<BaseResult<FansHomeBean.SpreaderBean>> getSpreaderInfo(@Path("code") String code);

    // 绑定推荐人
    @FormUrlEncoded
    @POST("user/spreader/modify")
    public Observable<BaseResult<Object>> modifySpreaderCode(@Field("code") String code);

    // 修改个人信息
    @FormUrlEncoded
    @POST("user/update")
    public Observable<BaseResult<Object>> updateUser(@FieldMap Map<String, String> postparams);

    // 修改收货地址
    @POST("user/address/update")
    public Observable<BaseResult<Object>> updateAddress(@Body JsonObject jsonObject);

    // 创建收货地址
    @POST("user/address/create")
    public Observable<BaseResult<Object>> createAddress(@Body JsonObject jsonObject);

    // 删除收货地址
    @POST("user/address/delete/{id}")
    public Observable<BaseResult<Object>> deleteAddress(@Path("id") int id);

    // 获取收货地址列表
    @GET("user/address/list")
    public Observable<BaseResult<AddressListBean>> getAddressList();

    // 获取默认收货地址
    @GET("user/address/default")
    public Observable<BaseResult<DefaultAddressBean>> getDefaultAddress();

    // 购买盲盒
    @POST("blindbox/buy")
    public Observable<BaseResult<BuyInfoBean>> buyBlindBox(@Body JsonObject jsonObject);

    // 获取盲盒商品列表
    @POST("blindbox/awardGoodsList")
    public Observable<BaseResult<List<BoxGoodListBean>>> getAwardGoods(@Body JsonObject jsonObject);

    // 盲盒回购
    @POST("blindbox/awardGoodsSell")
    public Observable<BaseResult<Object>> sellAwardGoods(@Body RequestBody jsonObject);

    // 获取物流信息
    @GET("goods/shipping/{code}")
    public Observable<BaseResult<LogisticsBean>> getLogistics(@Path("code") String orderNo);

    // 提取盲盒商品
    @POST("blindbox/awardGoodsPick")
    public Observable<BaseResult<Object>> pickAwardGoods(@Body JsonObject jsonObject);


    // 获取订单的支付详情
    @GET("goods/order_pay_info")
    public Observable<BaseResult<BuyInfoBean>> getOrderPayInfo(@Query("orderNo") String orderNo);

    // 通过夺啦宝购买盲盒
    @POST("blindbox/payByDuolaBond")
    public Observable<BaseResult<Object>> payWithBond(@Body JsonObject jsonObject);

    // 使用夺啦宝支付
    @POST("goods/payByDuolaTreasure")
    public Observable<BaseResult<Object>> payWithTreasure(@Body JsonObject jsonObject);

    // 创建微信支付充值单
    @POST("recharge/create")
    public Observable<BaseResult<WxPayBoxBean>> createWxRecharge(@Body JsonObject jsonObject);


    // 获取一级类目列表
    @POST("goods/catagoryOneList")
    public Observable<BaseResult<List<CategoryFirstBean>>> getCategoryFirstList();

    // 获取一级类目详情
    @POST("goods/catagoryOneDetail/{id}")
    public Observable<BaseResult<CategoryFirstDetail>> getCategoryFirstDetail(@Path("id") int id);


    // 获取时尚百货列表
    @POST("goods/fashionList")
    public Observable<BaseResult<PageResult<GoodsBean>>> getFashionGoods(@Body JsonObject body);

    // 获取商品Banner列表
    @POST("goods/specialBannerList")
    public Observable<BaseResult<List<GoodsBannerBean>>> getSpecialBanners();

    // 获取特价专区商品列表
    @POST("goods/specialList")
    public Observable<BaseResult<PageResult<GoodsBean>>> getSpecialGoods(@Body JsonObject body);

    // 获取首页独家列表
    @GET("blindbox/exclusive_home")
    public Observable<BaseResult<PageResult<ExclusiveHomeListBean>>> getExclusiveHome();

    // 收藏或者取消收藏商品
    @POST("goods/favoriteOperate")
    public Observable<BaseResult<Object>> operateFavorite(@Body JsonObject body);

    // 获取商品动态详情
    @POST("goods/detail/{id}")
    public Observable<BaseResult<GoodsDetailBean>> getGoodsDetail(@Path("id") int id);

    // 获取商品规格详情
    @POST("goods/specDetail/{id}")
    public Observable<BaseResult<GoodsSpecBean>> getGoodsSpec(@Path("id") int id);

    // 获取商品收藏列表
    @POST("goods/favoriteList")
    public Observable<BaseResult<List<GoodsBean>>> getFavoriteGoods();

    // 搜索商品
    @POST("goods/searchList")
    public Observable<BaseResult<PageResult<GoodsBean>>> searchGoods(@Body JsonObject body);

    // 开始购买商品
    @POST("goods/buy")
    public Observable<BaseResult<BuyInfoBean>> buyGoods(@Body JsonObject body);

    // 获取二级类目商品列表
    @POST("goods/catagoryTwoGoodsList")
    public Observable<BaseResult<PageResult<GoodsBean>>> getCategorySecondGoods(@Body JsonObject body);


    // 提交反馈
    @POST("user/advise/add")
    public Observable<BaseResult<Object>> addFeedback(@Body JsonObject body);

    // 获取反馈配置信息
    @GET("user/advise/config")
    public Observable<BaseResult<List<FeedbackConfigBean>>> getFeedbackConfig();


    // 查询用户订单
    @POST("goods/queryOrder")
    public Observable<BaseResult<List<OrderBean>>> queryOrders(@Body JsonObject body);

    // 获取订单详情
    @POST("goods/orderDetail/{goodsOrderNo}")
    public Observable<BaseResult<OrderBean>> getOrderDetail(@Path("goodsOrderNo") String goodsOrderNo);

    // 修改订单状态
    @POST("goods/modifyOrderStatus")
    public Observable<BaseResult<Object>> modifyOrderStatus(@Body JsonObject body);



    // 申请售后
    @POST("goods/applyPostsale")
    public Observable<BaseResult<Object>> applyPostSale(@Body JsonObject body);

    // 获取售后类型
    @POST("goods/postsaleType")
    public Observable<BaseResult<List<PostSaleBean>>> getPostSaleTypes();

    // 查询售后详情
    @POST("goods/postsaleQuery")
    public Observable<BaseResult<List<RefundInfoBean>>> getPostSaleQuery();

    // 删除售后数据
    @POST("goods/postsaleDelete/{orderNo}")
    public Observable<BaseResult<Object>> deletePostSale(@Path("orderNo") String orderNo);


    // 盲盒票券交易记录
    @GET("ticket/record")
    public Observable<BaseResult<PageResult<TransactionTicketRecordListBean>>> getTicketRecords(@QueryMap Map<String, Object> jsonObject);

    // 获取盲盒票券交易列表
    @GET("ticket/list")
    public Observable<BaseResult<List<TransactionTicketListBean>>> getTransactionTickets();

    // 购买盲盒票券
    @POST("ticket/buy")
    public Observable<BaseResult<Object>> buyTicket(@Body JsonObject body);

    // 获取票券订单的支付详情
    @GET("ticket/pay_info/{id}")
    public Observable<BaseResult<BuyInfoBean>> getTicketPayInfo(@Path("id") String id);

    // 入场券使用记录
    @GET("ticket/user_list")
    public Observable<BaseResult<PageResult<EnterTicketListBean>>> getTicketUserList(@QueryMap Map<String, Object> jsonObject);

    // 夺啦币兑换记录
    @GET("transform/duola/record")
    public Observable<BaseResult<PageResult<DlRecordListBean>>> getDuolaRecords(@QueryMap Map<String, Object> jsonObject);

    // 获取夺啦币充值配置
    @GET("transform/duola/config")
    public Observable<BaseResult<List<TransactionDlConfigListBean>>> getDuolaConfig();

    // 购买夺啦币
    @POST("transform/duola/buy")
    public Observable<BaseResult<Object>> buyDuola(@Body JsonObject jsonObject);

    // 获取夺啦币购买的支付相关信息
    @GET("transform/duola/pay_info/{id}")
    public Observable<BaseResult<BuyInfoBean>> getDuolaPayInfo(@Path("id") String orderNo);

}
