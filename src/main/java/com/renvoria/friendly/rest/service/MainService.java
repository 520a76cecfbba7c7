/*
 * Manages OCR card groups and the cards saved in them, all under the v1/ocrGroup path. It lists,
 * adds, renames, reorders and deletes groups, and saves, reads, deletes, moves and adds recognized
 * cards. Retrofit builds each request from the annotations and returns an unexecuted Call. POST
 * methods send their model as a converter-serialized body. addOcrGroup and editOcrGroup take the
 * same OcrGroupEditModel and differ only in path.
 */
package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.models.AddOcrModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.OcrGroupEditModel;
import com.renvoria.friendly.models.OcrGroupSortModel;
import com.renvoria.friendly.models.OcrInfoModel;
import com.renvoria.friendly.models.OcrListModel;
import com.renvoria.friendly.models.SaveOcrModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * addToGroup takes the group id first, matching the path order, so addToGroup("g1", "o9") requests
 * v1/ocrGroup/addToGroup/g1/o9.
 */
public interface MainService {

    /**
     * @return OCR分組信息
     */
    @GET("v1/ocrGroup/list/{expand}")
    Call<OcrListModel> getOcrGroupList(@Path("expand") int expand);

    /**
     * @return 新增OCR分組
     */
    @POST("v1/ocrGroup/add")
    Call<BaseModel> addOcrGroup(@Body OcrGroupEditModel editModel);

    /**
     * @return 修改OCR分組
     */
    @POST("v1/ocrGroup/edit")
    Call<BaseModel> editOcrGroup(@Body OcrGroupEditModel editModel);

    /**
     * @return OCR分組排序
     */
    @POST("v1/ocrGroup/sort")
    Call<BaseModel> sortOcrGroup(@Body OcrGroupSortModel model);

    /**
     * @return 删除OCR分組
     */
    @GET("v1/ocrGroup/del/{group_id}")
    Call<BaseModel> delOcrGroup(@Path("group_id") String group_id);

    /**
     * @return 保存OCR卡片信息
     */
    @POST("v1/ocrGroup/saveOcr")
    Call<BaseModel> saveOcr(@Body SaveOcrModel model);

    /**
     * @return OCR详情
     */
    @GET("v1/ocrGroup/ocrInfo/{ocr_id}")
    Call<OcrInfoModel> getOcrInfo(@Path("ocr_id") String ocrId);

    /**
     * @return 删除名片
     */
    @GET("v1/ocrGroup/delOcr/{ocr_id}")
    Call<BaseModel> delOcr(@Path("ocr_id") String ocrId);

    /**
     * @return 转移卡片分组
     */
    @GET("v1/ocrGroup/addToGroup/{group_id}/{ocr_id}")
    Call<BaseModel> addToGroup(@Path("group_id") String GroupId, @Path("ocr_id") String ocrId);

    @POST("v1/ocrGroup/addOcr")
    Call<BaseModel> addOcr(@Body AddOcrModel model);
}
