/*
 * Declares two Retrofit GET calls: one turns a card ID into a share model, and the other fetches
 * the card detail behind a share model ID.
 */
package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.models.CardDetail;
import com.renvoria.friendly.models.ShareIdModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ShareService {
    @GET("model/{cardId}")
    Call<ShareIdModel> getShareLink(@Path("cardId") String cardId);

    @GET("get_share_model/{modelId}")
    Call<CardDetail> getShareModelDetail(@Path("modelId") String modelId);
}
