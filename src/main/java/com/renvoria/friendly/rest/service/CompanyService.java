/*
 * Reads and saves a card's company data and uploads a company image, each through a Retrofit Call.
 */
package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.editComPany.model.CompanyDatas;
import com.renvoria.friendly.editComPany.model.CompanyUpLoadBean;
import com.renvoria.friendly.editComPany.model.UploadResult;
import com.renvoria.friendly.models.BaseModel;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface CompanyService {

    @GET("get_data/{card_id}")
    Call<CompanyDatas> getData(@Path("card_id") String cardId);

    /**
     * The configured converter serializes the whole list as one request body, and card_id fills
     * the path placeholder.
     */
    @POST("save_data/{card_id}")
    Call<BaseModel> saveUpLoad(@Body List<CompanyUpLoadBean> companyUpLoadList,@Path("card_id") String cardId);

    /**
     * The annotation gives no part name, so the single part carries its own name and filename.
     */
    @Multipart
    @POST("upload")
    Call<UploadResult> uploadImage(@Part MultipartBody.Part file);
}
