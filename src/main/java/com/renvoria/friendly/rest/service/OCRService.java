/*
 * Posts one image as a multipart part whose name string also injects filename image.jpg into its
 * header, returning OCRList.
 */
package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.models.OCRList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface OCRService {

    /**
     * 文字识别
     */
    @Multipart
    @POST("getCardInfo")
    Call<OCRList> getCardInfo(@Part("img\"; filename=\"image.jpg") RequestBody file);



}
