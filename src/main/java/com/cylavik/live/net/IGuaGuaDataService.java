/*
 * Declares a Retrofit form-encoded POST to "startLive" that sends the group, scene, owner and
 * robot-flag fields as strings and returns a Call for a wrapped StartLive response.
 */
package com.cylavik.live.net;

import com.cylavik.im.imhttplib.response.RemoteResponse;
import com.cylavik.im.model.remote.bean.StartLive;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IGuaGuaDataService {
	@FormUrlEncoded
	@POST("startLive")
	Call<RemoteResponse<StartLive>> startLive(@Field("groupId") String groupId, @Field("sceneId") String sceneId, @Field("groupOwner") String owner,
		@Field("needRobot") String needRobot);

}
