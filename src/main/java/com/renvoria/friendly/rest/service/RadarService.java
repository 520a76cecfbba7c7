/*
 * Declares the Retrofit GET calls for the location radar: entering with coordinates and optionally
 * a password, paging nearby users, timed access and keep-alive pings, leaving or quitting, and
 * generating, entering or closing a password group. Every value travels as a URL path segment.
 * Retrofit fills each segment by its @Path name, so the order of the arguments does not have to
 * match the order of the segments.
 */
package com.renvoria.friendly.rest.service;

import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.GeneratePwdModel;
import com.renvoria.friendly.models.KeepOnlineModel;
import com.renvoria.friendly.models.PrivateGroupModel;
import com.renvoria.friendly.models.RadarEnter;
import com.renvoria.friendly.models.RadarEnterModel;
import com.renvoria.friendly.models.RadarUpdate;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RadarService {
    @GET("enter/{user_id}/{lng}/{lat}")
    Call<RadarEnter> radarEnter(@Path("user_id") String user_id, @Path("lng") double lng, @Path("lat") double lat);

    /**
     * Takes no user ID. The path puts latitude before longitude while the method lists longitude
     * first, so callers still pass lng, then lat.
     */
    @GET("enter/{lat}/{lng}")
    Call<RadarEnterModel> radarEnter(@Path("lng") double lng, @Path("lat") double lat);


    @GET("enter/{user_id}/{lng}/{lat}/{password}")
    Call<RadarEnter> radarEnter(@Path("user_id") String user_id, @Path("lng") double lng, @Path("lat") double lat, @Path("password") String password);

    /**
     * Uses the same lat-before-lng segment order. The page number is passed as a string segment.
     */
    @GET("getNearBy/{radar_id}/{lat}/{lng}/{page}")
    Call<RadarEnter> getNearby(@Path("radar_id") String id, @Path("lng") double lng, @Path("lat") double lat, @Path("page") String page);

    @GET("timedAccess/{user_id}/{lng}/{lat}")
    Call<RadarUpdate> radarTimedAccess(@Path("user_id") String user_id, @Path("lng") double lng, @Path("lat") double lat);

    @GET("leave/{user_id}")
    Call<BaseModel> radarLeave(@Path("user_id") String user_id);

    @GET("quit/{radar_id}")
    Call<BaseModel> radarQuit(@Path("radar_id") String id);

    @GET("getPassNum")
    Call<GeneratePwdModel> generatePwd();

    @GET("enterPasswd/{user_id}/{card_id}/{lng}/{lat}/{passwd}")
    Call<PrivateGroupModel> enterPasswd(@Path("user_id") String userId, @Path("card_id") String cardId, @Path("lng") double lng, @Path("lat") double lat, @Path("passwd") String passwd);

    @GET("closePasswd")
    Call<PrivateGroupModel> closePasswd();

    /**
     * Extends the five-segment enterPasswd with a group ID and an integer role, both added as
     * trailing path segments.
     */
    @GET("enterPasswd/{user_id}/{card_id}/{lng}/{lat}/{passwd}/{group_id}/{role}")
    Call<PrivateGroupModel> enterPasswd(@Path("user_id") String userId, @Path("card_id") String cardId, @Path("lng") double lng, @Path("lat") double lat, @Path("passwd") String pwd, @Path("group_id") String groupId, @Path("role") int role);

    /**
     * The radar_id segment is filled from the friendId argument, and last_time is written into the
     * path as a plain long.
     */
    @GET("keepOnline/{radar_id}/{lat}/{lng}/{last_time}")
    Call<KeepOnlineModel> keepOnline(@Path("radar_id") String friendId, @Path("lng") double lng, @Path("lat") double lat, @Path("last_time") long last_time);

}
