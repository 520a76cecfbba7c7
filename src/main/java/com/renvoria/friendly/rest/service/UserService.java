/*
 * Declares the Retrofit account calls: password, Facebook and Google login, automatic login,
 * logout, SMS codes and registration, password changes, profile reads and edits, device ID and
 * language updates, feedback uploads, version checks and the habit list. Depending on the method,
 * requests go out as form fields, converted bodies, path segments or multipart parts. Each method
 * returns a Call that the caller must execute or enqueue.
 */
package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.models.BaseListModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.FbLoginModel;
import com.renvoria.friendly.models.FbLoginResultModel;
import com.renvoria.friendly.models.LoginModel;
import com.renvoria.friendly.models.PostAutoLogin;
import com.renvoria.friendly.models.PostFeedback;
import com.renvoria.friendly.models.PostLogin;
import com.renvoria.friendly.models.PostMobile;
import com.renvoria.friendly.models.PostRegister;
import com.renvoria.friendly.models.UploadInfo;
import com.renvoria.friendly.models.UserProfile;
import com.renvoria.friendly.models.VerifyCodeModel;
import com.renvoria.friendly.models.VersionInfo;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface UserService {

    /**
     * Three login overloads share one endpoint. This one sends form fields, the next sends a
     * converted PostLogin body, and the third adds an integer tag as an extra path segment.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginModel> login(@Field("mobile") String mobile, @Field("password") String pwd, @Field("regisId") String regisid, @Field("type") String type);


    @POST("login")
    Call<LoginModel> login(@Body PostLogin postLogin);

    @POST("login/{tag}")
    Call<LoginModel> login(@Path("tag") int tag, @Body PostLogin postLogin);

    @POST("fblogin")
    Call<FbLoginResultModel> loginFacebook(@Body FbLoginModel m);

    @POST("googlelogin")
    Call<FbLoginResultModel> loginGoogle(@Body FbLoginModel m);


    @GET("logout")
    Call<BaseModel> loginOut();

    @GET("getMemberInfo")
    Call<UserProfile> getMemberInfo();

    /**
     * The platform segment is fixed to android, so only the registration ID varies.
     */
    @GET("updataDeviceId/{regisId}/android")
    Call<BaseModel> updataDeviceId(@Path("regisId") String regisId);

    @POST("sendCode")
    Call<VerifyCodeModel> sendVerifyCode(@Body PostMobile mobile);

    @GET("sendMobileCode/{mobile}/{type}")
    Call<BaseModel> sendMobileCode(@Path("mobile") String phone, @Path("type") String type);

    @POST("mobile_reg")
    Call<BaseModel> register(@Body PostRegister register);

    /**
     * Form-encoded like the first login overload, so each argument becomes a named field rather
     * than a body object.
     */
    @FormUrlEncoded
    @POST("editPassword")
    Call<BaseModel> editPassword(@Field("mobile") String mobile, @Field("pwd") String pwd, @Field("code") String code, @Field("type") String type, @Field("msg_id") String msg_id);

    @POST("edit")
    Call<BaseModel> saveProfile(@Body UserProfile profile);

    @POST("feedback")
    Call<BaseModel> feedback(@Body PostFeedback postFeedback);

    @POST("login_auto")
    Call<LoginModel> autoLogin(@Body PostAutoLogin postLogin);

    @GET("language/{language}")
    Call<BaseModel> getLanguage(@Path("language") String language);

    /**
     * Each map key becomes a multipart part name and its RequestBody becomes that part's content,
     * so callers must build the parts and their media types themselves.
     */
    @Multipart
    @POST("uploadFeedback")
    Call<UploadInfo> uploadFeedback(@PartMap Map<String, RequestBody> partMap);

    @GET("checkVersion/android")
    Call<VersionInfo> checkVersion();

    @GET("habitList")
    Call<BaseListModel<String>> getHabitList();

}
