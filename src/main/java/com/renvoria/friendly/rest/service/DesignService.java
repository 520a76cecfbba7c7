/*
 * Declares the card design endpoints: listing and deleting a user's cards, loading a card for
 * editing or display, fetching blank data, templates, the default logo and fonts, rendering text,
 * and saving a card. Every method returns a Retrofit Call that does nothing until executed. Path
 * placeholders come from arguments by name, and the POST methods send their model as a
 * converter-serialized body. The card_data and getFriendCardForPaint paths are each reused with a
 * constant last segment, which decides whether the response is read as CardDetail or CardProfile.
 */
package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardDetail;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.DefaultImg;
import com.renvoria.friendly.models.FontInfo;
import com.renvoria.friendly.models.FontStyleList;
import com.renvoria.friendly.models.MyCardList;
import com.renvoria.friendly.models.PostCard;
import com.renvoria.friendly.models.PostFont;
import com.renvoria.friendly.models.TempTypeList;
import com.renvoria.friendly.models.TemplateList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The two-argument getCardDetail and getCardProfileDetail differ only in that last segment, 0
 * versus normal. The one-argument getCardDetail fixes uid to 0, so getCardDetail("A1") requests
 * card_data/A1/0/0. getMyCardList and getTemplateList put pageSize before page in the path.
 * delCardImg sends image_url as a path segment, so any slash in it is encoded as %2F.
 */
public interface DesignService {

    /**
     * @param uid 用户id
     * @return 獲取傳話列表數據
     */
    @GET("mycard_list/{uid}/{pageSize}/{page}")
    Call<MyCardList> getMyCardList(@Path("uid") String uid,
                                   @Path("pageSize") int pageSize,
                                   @Path("page") int page);

    /**
     * @param cid 登录id
     * @return 刪除傳話列表某條
     */
    @GET("delcard/{uid}/{cid}")
    Call<BaseModel> delCard(@Path("uid") String uid, @Path("cid") String cid);

    /**
     * @param no 編號
     * @return 编辑名片编号
     */
    @GET("card_data/{no}/0/0")
    Call<CardDetail> getCardDetail(@Path("no") String no);

    /**
     * @return 請求空白數據
     */
    @GET("get_block")
    Call<CardProfile> get_block();

    /**
     * 编辑名片编号
     *
     * @param no
     * @param uid
     */
    @GET("card_data/{no}/{uid}/0")
    Call<CardDetail> getCardDetail(@Path("no") String no, @Path("uid") String uid);

    /**
     * 获取名片详情
     *
     * @param no
     * @param uid
     */
    @GET("card_data/{no}/{uid}/normal")
    Call<CardProfile> getCardProfileDetail(@Path("no") String no, @Path("uid") String uid);

    /**
     * @param uid 用戶id
     * @return 刪除名片圖片
     */
    @GET("delimg/{uid}/{no}/{image_url}/{type}")
    Call<BaseModel> delCardImg(@Path("uid") String uid, @Path("no") String no, @Path("image_url") String image_url, @Path("type") String type);

    /**
     * @return 获取模板类型列表
     */
    @GET("getTempTypeList")
    Call<TempTypeList> getTempTypeList();

    /**
     * @param pageSize   页码数据
     * @param page       页码
     * @param tempTypeId 模板编号
     * @return 模板列表
     */
    @GET("template_list/{pageSize}/{page}/{temp_type_id}")
    Call<TemplateList> getTemplateList(@Path("pageSize") int pageSize, @Path("page") int page, @Path("temp_type_id") String tempTypeId);

    /**
     * @return 获取默认头像
     */
    @GET("logo")
    Call<DefaultImg> getLogo();

    /**
     * @return 生成名片
     */
    @POST("savecard")
    Call<PostCard> saveCard(@Body PostCard data);


    /**
     * @return 获取名片好友名片页面
     */
    @GET("getFriendCardForPaint/{user_id}/{card_id}/{fcard_id}/normal")
    Call<CardProfile> getFriendCardDetail(@Path("user_id") String user_id,
                                          @Path("card_id") String card_id,
                                          @Path("fcard_id") String fcard_id);


    /**
     * @return 获取好友名片
     */
    @GET("getFriendCardForPaint/{user_id}/{card_id}/{fcard_id}/paint")
    Call<CardDetail> getFriendCardForPaint(@Path("user_id") String user_id,
                                           @Path("card_id") String card_id,
                                           @Path("fcard_id") String fcard_id);

    /**
     * @return 创建文字
     */
    @POST("saveCardForTextbox")
    Call<BaseModel> saveCardForTextbox(@Body CardProfile cardprofile);


    /**
     * @return 获取字體列表
     */
    @GET("getFontList")
    Call<FontStyleList> getFontList();

    /**
     * @return 獲取文字
     */
    @POST("getFontPic")
    Call<FontInfo> getFontPic(@Body PostFont postFont);


}
