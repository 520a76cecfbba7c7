/*
 * Describes the group chat endpoints for listing, creating, dissolving, searching and joining
 * groups, editing and reviewing members, and uploading an image. Retrofit builds each request from
 * the annotations and fills path placeholders from arguments by name. It URL-encodes form fields
 * in the @FormUrlEncoded methods. For createGroup and saveGroupBindUsers, the configured converter
 * serializes the model object as the request body. Each method only builds a Call, and nothing is
 * sent until the caller executes or enqueues it.
 */
package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.models.BaseListModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.ChatRoomList;
import com.renvoria.friendly.models.ChatRoomModel;
import com.renvoria.friendly.models.ChatRoomUserList;
import com.renvoria.friendly.models.EditGroupMemberModel;
import com.renvoria.friendly.models.GroupCreateModel;
import com.renvoria.friendly.models.GroupResultModel;
import com.renvoria.friendly.models.SearchGroupModel;
import com.renvoria.friendly.models.UploadImgModel;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * getGroupList puts its status code straight into the exp segment, so going by its doc, status 2
 * lists all groups, as in getGroupBindList/2/{groupbind_id}. uploadImg sends the file as its only
 * multipart part and puts the type number in the path. searchGroup mixes page and size path
 * segments with the search key sent as a form field.
 */
public interface ChatGroupService {

    /**
     * @param status 0：我加入的群 1：我创建的群 2：所有的群
     * @return 查询用户群列表
     */
    @GET("getGroupBindList/{exp}/{groupbind_id}")
    Call<ChatRoomList> getGroupList(@Path("exp") String status,
                                    @Path("groupbind_id") String groupbind_id);

    /**
     * 上传头像
     *
     * @return 上传图片
     */

    @Multipart
    @POST("UploadApiFile/{type}")
    Call<UploadImgModel> uploadImg(@Path("type") int type, @Part MultipartBody.Part file);

    /**
     * @return 创建群
     */

    @POST("saveGroupBind")
    Call<GroupResultModel> createGroup(@Body GroupCreateModel groupCreateModel);

    /**
     * 解散群
     */

    @GET("deleteGroupBind/{groupbind_id}")
    Call<BaseModel> deleteGroupBind(@Path("groupbind_id") String groupId);

    /**
     * save Member
     */

    @POST("saveGroupBindUsers")
    Call<BaseModel> saveGroupBindUsers(@Body EditGroupMemberModel editGroupMemberModel);


    /**
     * @return 搜索群
     */
    @POST("searchGroupbind/{page}/{size}")
    @FormUrlEncoded
    Call<SearchGroupModel> searchGroup(@Path("page") int page,
                                       @Path("size") int size,
                                       @Field("key") String key);


    /**
     * @return 查询群成员
     */
    @GET("getGroupbindUserList/{groupbind_id}/{page}/{size}")
    Call<ChatRoomUserList> getGroupbindUserList(@Path("groupbind_id") String groupbind_id,
                                                @Path("page") int page,
                                                @Path("size") int size);

    /**
     * @return 查询群成员
     */
    @GET("getGroupbindRelation/{groupbind_id}")
    Call<BaseListModel<List<String>>> getGroupbindRelation(@Path("groupbind_id") String groupbind_id);

    /**
     * @return 申请加群
     */
    @GET("applyGroupbind/{card_id}/{groupbind_no}")
    Call<ChatRoomModel> applyGroup(@Path("card_id") String cardId,
                                   @Path("groupbind_no") String groupbind_no);

    /**
     * @return 审核群成员
     */
    @FormUrlEncoded
    @POST("setMemberReview")
    Call<ChatRoomModel> setMemberReview(@Field("push_id") String pushId,
                                           @Field("review") int review,
                                           @Field("card_id") String cardId);
}
