package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CreateGroupModel;
import com.renvoria.friendly.models.GroupList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for friend groups. createNewGroup and editGroupName send group names as
 * URL-encoded path segments, while setFriendRemarkName sends the remark name as a form field.
 * getGroupInfo has three GET overloads told apart by segment count: user only, user plus
 * extention, and user plus friend and friend card. getUpdateGroupList posts a raw List to the same
 * path name. All of them return GroupList.
 */
public interface GroupService {

    /**
     * @param userId 用户id
     * @return 創建分组
     */
    @GET("createNewGroup/{user_id}/{group_name}")
    Call<CreateGroupModel> createNewGroup(@Path("user_id") String userId, @Path("group_name") String groupName);

    /**
     * @param userId  用户id
     * @param groupId 分组id
     * @return 刪除分组
     */
    @GET("delCardGroup/{user_id}/{group_id}")
    Call<BaseModel> delCardGroup(@Path("user_id") String userId, @Path("group_id") String groupId);

    /**
     * @param userId    用户id
     * @param groupId   分组id
     * @param groupName 分组名称
     * @return 修改分组名称
     */
    @GET("editGroupName/{user_id}/{group_id}/{group_name}")
    Call<BaseModel> editGroupName(@Path("user_id") String userId, @Path("group_id") String groupId, @Path("group_name") String groupName);

    /**
     * @param userId 用户id
     * @return 获取分组列表信息
     */
    @GET("getGroupInfo/{user_id}")
    Call<GroupList> getGroupInfo(@Path("user_id") String userId);

    /**
     * @param userId    用户id
     * @param extention 是否需要调取 好友分组信息(extention=0，不需要)
     * @return 获取分组列表信息
     */
    @GET("getGroupInfo/{user_id}/{extention}")
    Call<GroupList> getGroupInfo(@Path("user_id") String userId, @Path("extention") String extention);

    /**
     * @param userId   用户id
     * @param friendId 好友id
     * @param fCardId  好友卡片
     * @return 获取分组列表信息
     */
    @GET("getGroupInfo/{user_id}/{friend_id}/{fcard_id}")
    Call<GroupList> getGroupInfo(@Path("user_id") String userId,
                                 @Path("friend_id") String friendId,
                                 @Path("fcard_id") String fCardId);

    /**
     * @param cardId     卡片id
     * @param friendId   好友id
     * @param fCardId    好友卡片id
     * @param remarkName 备注名称
     * @return 修改好友的备注
     */
    @FormUrlEncoded
    @POST("setFriendRemarkName")
    Call<BaseModel> setFriendRemarkName(@Field("card_id") String cardId,
                                        @Field("friend_id") String friendId,
                                        @Field("fcard_id") String fCardId,
                                        @Field("remark_name") String remarkName);

    /**
     * @param groupList 请求数据
     * @return 获取分组列表信息
     */
    @POST("getGroupInfo")
    Call<GroupList> getUpdateGroupList(@Body List groupList);
}
