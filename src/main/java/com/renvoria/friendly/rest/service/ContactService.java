package com.renvoria.friendly.rest.service;

import chat.xmpp.bean.ContactPostBean;

import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardFriendList;
import com.renvoria.friendly.models.CardRequestList;
import com.renvoria.friendly.models.PassiveCount;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for friend and contact requests. Arguments are bound to segments by
 * annotation name, not by position. invitedCard and requestAdd put fcard_id before friend_id,
 * while delFriendCard puts friend_id first. acceptCard fills accept_id from its first argument and
 * user_id from its second. The four-argument requestAdd always sends -1 as fcard_id, and the
 * five-argument form sends the given card id. requestAddAuto appends encrypt_info as a sixth
 * URL-encoded segment. getFriendInfo posts a raw List as the body, so its element type is left to
 * the converter. getPassiveCount reuses the change-list path with page and size fixed at 0 and a
 * trailing 1, and it returns a count instead of a page. cardMoveToGroup is deprecated and fills
 * fcard_id from groupMutilStr.
 */
public interface ContactService {
    /**
     * @param userId 自己登录名片id,cardId 被删除名片id
     * @return 请求解除好友关系
     */
    @GET("delFriendCard/{user_id}/{card_id}/{friend_id}/{fcard_id}")
    Call<BaseModel> delFriendCard(@Path("user_id") String userId,
                                  @Path("card_id") String cardId,
                                  @Path("friend_id") String friendId,
                                  @Path("fcard_id") String fcardId);


    /**
     * @param userId     邀請人
     * @param cardId     邀請人用戶的名片id
     * @param friendId   被邀請人
     * @param fCardId    被邀請人用戶的名片id
     * @return 邀请好友
     */
    @GET("invitedCard/{user_id}/{card_id}/{fcard_id}/{friend_id}")
    Call<BaseModel> invitedCard(@Path("user_id") String userId,
                                @Path("card_id") String cardId,
                                @Path("fcard_id") String fCardId,
                                @Path("friend_id") String friendId);

    /**
     * @param userId      当前用户id
     * @param cardId      当前用户名片id
     * @param friendId    对方用户id
     * @param encryptInfo API接口自动回复内容
     * @return 增加好友请求
     */
    @GET("requestAdd/{user_id}/{card_id}/{fcard_id}/{friend_id}/{add_type}/{encrypt_info}")
    Call<BaseModel> requestAddAuto(@Path("user_id") String userId,
                                   @Path("card_id") String cardId,
                                   @Path("fcard_id") String fcardId,
                                   @Path("friend_id") String friendId,
                                   @Path("add_type") String addType,
                                   @Path("encrypt_info") String encryptInfo);

    /**
     * @param userId      当前用户id
     * @param cardId      当前用户名片id
     * @param friendId    对方用户id
     * @param fCardId    被邀请卡片id
     * @param addType     0 搜索 1 邀请
     * @return 增加好友请求
     */
    @GET("requestAdd/{user_id}/{card_id}/{fcard_id}/{friend_id}/{add_type}")
    Call<BaseModel> requestAdd(@Path("user_id") String userId,
                               @Path("card_id") String cardId,
                               @Path("fcard_id") String fCardId,
                               @Path("friend_id") String friendId,
                               @Path("add_type") String addType);

    /**
     * @param userId     當前用戶id
     * @param cardId     當前卡片名片id
     * @param friendId   對方用戶id
     * @return 增加好友請求
     */
    @GET("requestAdd/{user_id}/{card_id}/-1/{friend_id}/{add_type}")
    Call<BaseModel> requestAdd(@Path("user_id") String userId,
                               @Path("card_id") String cardId,
                               @Path("friend_id") String friendId,
                               @Path("add_type") String addType);

    /**
     * @param cardId      當前卡片名片id
     * @return 添加聯絡人
     */
    @POST("addContact/{card_id}")
    Call<BaseModel> addContact(@Path("card_id") String cardId,
                               @Body List<ContactPostBean> mData);

    /**
     * @param userId     当前用户id
     * @param cardId     名片ID
     * @return 请求 接受加好友
     */
    @GET("acceptCard/{accept_id}/{user_id}/{card_id}/{group_id}")
    Call<BaseModel> acceptCard(@Path("accept_id") String userId,
                               @Path("user_id") String friendId,
                               @Path("card_id") String cardId,
                               @Path("group_id") String group_id);

    /**
     * @param acceptId 请求发送端用户id
     * @param userId   当前用户id
     * @return 请求 接受加好友
     */
    @GET("refuse/{accept_id}/{user_id}")
    Call<BaseModel> refuse(@Path("accept_id") String acceptId,
                           @Path("user_id") String userId);

    /**
     * @return 獲取名片好友資料（名片改變動態）
     */
    @POST("getFriendInfo")
    Call<CardFriendList> getFriendInfo(@Body List mData);

    /**
     * @return 請求名片動態
     */
    @GET("getPassiveChangeList/{page}/{size}")
    Call<CardRequestList> getPassiveChangeList(@Path("page") int page,
                                               @Path("size") int size);

    /**
     * @return 請求名片動態數量
     */
    @GET("getPassiveChangeList/0/0/1")
    Call<PassiveCount> getPassiveCount();
    /**
     * 原数据迁移
     */
    @Deprecated
    @GET("cardMoveToGroup/{user_id}/{card_id}/{fcard_id}/{to_group_id}")
    Call<BaseModel> cardMoveToGroup(@Path("user_id") String friendId,
                              @Path("card_id") String cardId,
                              @Path("fcard_id") String groupMutilStr,
                              @Path("to_group_id") String groupId);
}
