/*
 * Declares the Retrofit endpoints for the card list, a friend's card details, keyword search and
 * liking a card. Each method returns an unexecuted Call, which the caller executes or enqueues
 * against the base URL of the Retrofit instance that created this interface.
 */
package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.models.CardFriendList;
import com.renvoria.friendly.models.CardLikeBean;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardSearchBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * getCardList always requests one fixed path of zero segments. searchCard posts keyword and page
 * as form fields. The other two methods put their String arguments into path segments, so Retrofit
 * URL-encodes any slash or space in an id.
 */
public interface CardService {
    /**
     * @return 獲取卡片列表
     */
    @GET("getCardList/0/0/0/0/0/0/0")
    Call<CardList> getCardList();

    /**
     * @param cardId 卡片id
     * @return 獲取卡片详细信息
     */
    @GET("getFriendInfo/{user_id}/{card_Id}/{fcard_id}")
    Call<CardFriendList> getFriendInfo(@Path("user_id") String userId,
                                       @Path("card_Id") String cardId,
                                       @Path("fcard_id") String fcardId);

    /**
     * @return 模糊搜索
     */
    @POST("searchCard")
    @FormUrlEncoded
    Call<CardSearchBean> getCardSearchDatas(@Field("keyword") String keyword,
                                            @Field("page") int page);
    /**
     * @return 点赞名片
     */
    @GET("giveLike/{card_id}")
    Call<CardLikeBean> giveLike(@Path("card_id") String card_id);
}
