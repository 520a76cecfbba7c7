/*
 * Gathers assorted endpoints: file download, card group editing, card activation and binding,
 * payment, shop and member checks, coupons, community join requests, ad uploads and ad sending.
 * Each method returns an unexecuted Call, with path placeholders filled by name and @Body objects
 * serialized by the configured converter. downloadFile takes a full URL through @Url, which
 * replaces the base URL. With @Streaming, the caller reads the response body as it arrives instead
 * of Retrofit buffering it in memory, and the caller has to close that ResponseBody after reading.
 */
package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.models.AcceptNonceModel;
import com.renvoria.friendly.models.AdHistoryModel;
import com.renvoria.friendly.models.AdTimeModel;
import com.renvoria.friendly.models.AllVipInfoModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.BeautyInfoModel;
import com.renvoria.friendly.models.BeautyLoginModel;
import com.renvoria.friendly.models.CardGroupRequestModel;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.CouponDetailModel;
import com.renvoria.friendly.models.CouponHistoryModel;
import com.renvoria.friendly.models.CouponModel;
import com.renvoria.friendly.models.CouponMyModel;
import com.renvoria.friendly.models.CouponPublishModel;
import com.renvoria.friendly.models.CreateGroupModel;
import com.renvoria.friendly.models.EntityCardModel;
import com.renvoria.friendly.models.FbLoginResultModel;
import com.renvoria.friendly.models.GroupList;
import com.renvoria.friendly.models.PassiveCount;
import com.renvoria.friendly.models.PrepayInfoModel;
import com.renvoria.friendly.models.SendAdModel;
import com.renvoria.friendly.models.ShopInfo;
import com.renvoria.friendly.models.UploadImgV2Model;
import com.renvoria.friendly.models.VipLogModel;
import com.renvoria.friendly.models.VipPricesModel;
import com.renvoria.friendly.models.WindowUserBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Placeholders bind by name, not by argument order. getAdList(3, 20) requests v2/ad/history/20/3,
 * and couponHistory(2, "c1") requests v2/coupon/business/list/c1/2. getCardInfo uses its whole
 * argument as the relative path, and because it is a path value, any slash in it is sent as %2F.
 * beautyLogin and getVipLog start with a slash, so they resolve against the host root and drop any
 * path in the base URL. couponList and couponSearch post to the same path, and couponSearch adds a
 * raw RequestBody.
 */
public interface OtherService {

    /**
     * 下载文件
     *
     * @param url
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 修改分組名稱
     *
     * @param Body
     */
    @POST("v1/cardGroup/editGroup")
    Call<BaseModel> editGroupName(@Body RequestBody Body);

    /**
     * 新增分組
     *
     * @param Body
     */
    @POST("v1/cardGroup/creatGroup")
    Call<CreateGroupModel> createNewGroup(@Body RequestBody Body);

    /**
     * 刪除群組
     *
     * @param groupId
     */
    @GET("v1/cardGroup/deleteGroup/{groupId}")
    Call<BaseModel> delCardGroup(@Path("groupId") String groupId);

    /**
     * 活化名片
     *
     * @param cardId
     */
    @GET("setActivation/{no}")
    Call<BaseModel> activationCard(@Path("no") String cardId);


    /**
     * 新增名片跟扫卡片
     *
     * @param key
     */
    @GET("{userInfo}")
    Call<WindowUserBean> getCardInfo(@Path("userInfo") String key);

    /**
     * 获取预支付信息
     */
    @POST("v2/order/getPrepayInfo")
    Call<PrepayInfoModel> getPrepayInfo(@Body PrepayInfoModel model);

    /**
     * 绑定名片
     *
     * @param cardId
     * @param no
     */
    @FormUrlEncoded
    @POST("set")
    Call<BaseModel> bindCard(@Field("card_id") String cardId, @Field("no") String no);

    /**
     * 名片分组信息
     *
     * @param cardId
     */
    @GET("v2/cardGroup/info/{card_id}/{extention}")
    Call<GroupList> getGroupInfo2(@Path("card_id") String cardId,
                                  @Path("extention") String extension);

    /**
     * 名片调组
     *
     * @param friendId
     * @param cardId
     * @param fCardId
     * @param mutiGroupId
     * @param belongId
     */
    @GET("v1/contact/cardMoveToGroup/{user_id}/{card_id}/{fcard_id}/{group_id_muti}/{to_group_id}")
    Call<BaseModel> cardMoveToGroup(@Path("user_id") String friendId,
                                    @Path("card_id") String cardId,
                                    @Path("fcard_id") String fCardId,
                                    @Path("group_id_muti") String mutiGroupId,
                                    @Path("to_group_id") String belongId);

    /**
     * 获取fb登录
     */

    @POST("/beauty/callback")
    Call<FbLoginResultModel> beautyLogin(@Body BeautyLoginModel model);

    /**
     * 获取beauty信息
     */
    @GET("beauty/getInfo")
    Call<BeautyInfoModel> getBeautyInfo();

    /**
     * 提交店铺信息
     */
    @POST("beauty/postShop")
    Call<BaseModel> postShop(@Body RequestBody body);


    /**
     * 获取名片是否店铺名片
     */
    @GET("card/checkAdCard/{cid}")
    Call<CardProfile> getVipInfo(@Path("cid") String cardId);

    /**
     * 获取会员是否过期
     */
    @GET("card/checkAllCardAd")
    Call<AllVipInfoModel> getAllVipInfo();

    /**
     * 功能:商圈拉取会员流水
     */
    @GET("/v2/vipLog/getList/{type}/{card_id}/{page}")
    Call<VipLogModel> getVipLog(@Path("type") int type,
                                @Path("card_id") String cardId,
                                @Path("page") int page);

    /**
     * 优惠券列表
     */
    @POST("v2/coupon/customer/coupon/{page}")
    Call<CouponModel> couponList(@Path("page") int page);

    /**
     * 搜索优惠券
     */
    @POST("v2/coupon/customer/coupon/{page}")
    Call<CouponModel> couponSearch(@Path("page") int page, @Body RequestBody body);

    /**
     * 我的优惠券记录
     */
    @GET("v2/coupon/customer/myRecord/{page}")
    Call<CouponMyModel> couponMyList(@Path("page") int page);

    /**
     * 获取社区申请卡片
     */
    @GET("pushNotification/get/{page}/{size}")
    Call<CardGroupRequestModel> getCardGroupRequest(@Path("page") int page,
                                                    @Path("size") int size);


    /**
     * 获取社区申请卡片未读数量
     */
    @GET("pushNotification/get/0/0/getCount")
    Call<PassiveCount> getCardGroupRequestCount();

    /**
     * 刪除社区申请卡片
     */
    @GET("pushNotification/del/{id}")
    Call<BaseModel> delCardGroupRequest(@Path("id") String id);

    /**
     * 查询总的优惠券券数量
     */
    @GET("v2/coupon/business/list/{cardId}/{page}")
    Call<CouponHistoryModel> couponHistory(@Path("page") int page,@Path("cardId") String cardId);

    /**
     * 查询优惠券详情
     */
    @GET("v2/coupon/customer/single/{couponId}")
    Call<CouponDetailModel> getCouponDetail(@Path("couponId") int couponId);

    /**
     * 扫码名片详情
     */
    @FormUrlEncoded
    @POST("get")
    Call<EntityCardModel> getEntityCard(@Field("no") String no);

    /**
     * 发布广告优惠券
     */
    @POST("v2/coupon/business/add")
    Call<BaseModel> couponPublish(@Body CouponPublishModel couponPublishModel);

    /**
     * 收藏领取广告优惠券
     */
    @GET("v2/coupon/customer/collect/{id}")
    Call<BaseModel> couponCollect(@Path("id") int id);

    /**
     * 移除优惠券
     */
    @GET("v2/coupon/customer/remove/{id}")
    Call<BaseModel> removeCoupon(@Path("id") int id);

    /**
     * 商户终止收集
     */
    @GET("v2/coupon/business/stopCollect/{id}")
    Call<BaseModel> stopCollect(@Path("id") int id);

    /**
     * 商户重新开始收集
     */
    @GET("v2/coupon/business/restartCollect/{id}")
    Call<BaseModel> restartCollect(@Path("id") int id);

    /**
     * 商户取消优惠券
     */
    @GET("v2/coupon/business/cancelCoupon/{id}")
    Call<BaseModel> cancelCoupon(@Path("id") int id);

    /**
     * 卡片使用优惠券
     */
    @POST("v2/coupon/business/useCoupon")
    Call<BaseModel> useCoupon(@Body RequestBody requestBody);

    /**
     * 上传广告文件
     */
    @Multipart
    @POST("v2/base/uploads")
    Call<UploadImgV2Model> uploadImg(@Part("type") int type, @Part MultipartBody.Part file);

    /**
     * 获取APP图片收费
     */
    @GET("v2/goods/adList/{type}")
    Call<VipPricesModel> getVipPriceList(@Path("type") int type);


    /**
     * 生成店铺token
     */
    @GET("shop/generatoken/{card_id}")
    Call<ShopInfo> generaShopToken(@Path("card_id") String cardId);
    /**
     * 广告发送
     */
    @POST("v2/ad/send")
    Call<BaseModel> sendAd(@Body SendAdModel adModel);
    /**
     * 广告次数
     */
    @GET("v2/ad/times/{card_id}")
    Call<AdTimeModel> getAdNumRemain(@Path("card_id") String cardId);
    /**
     * 广告使用记录
     */
    @GET("v2/ad/history/{offset}/{page}")
    Call<AdHistoryModel> getAdList(@Path("page") int page, @Path("offset") int offset);

    /**
     * 支付成功后回调接口
     */
    @POST("v2/order/acceptNonce")
    Call<BaseModel> acceptNonce(@Body AcceptNonceModel acceptNonce);

}
