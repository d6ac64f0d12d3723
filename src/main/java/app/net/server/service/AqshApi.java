/*
 * Declares the Retrofit mapping of every server endpoint. The annotations decide whether an
 * argument travels as a URL query parameter, a url-encoded form field, the {token} path segment or
 * a multipart part. The return type decides how the caller runs the request: Observable, Retrofit
 * Call or ResultCall. Parameters are written in declaration order and numbers as their decimal
 * text. Null query or form values are left out, while a null token makes the call throw before
 * anything is sent. Nothing here holds state; Retrofit builds the implementation from these
 * declarations.
 */
package app.net.server.service;

import com.lanlerio.aqsh.data.entity.OnOffInfo;
import com.lanlerio.securitysdk.response.AddDeviceResponse;
import com.lanlerio.securitysdk.response.AddTelBookXInfoResponse;
import com.lanlerio.securitysdk.response.AliPayResponse;
import com.lanlerio.securitysdk.response.ApnListResponse;
import com.lanlerio.securitysdk.response.AppDetailResponse;
import com.lanlerio.securitysdk.response.AppStoreAppInfo;
import com.lanlerio.securitysdk.response.AppStoreBannerResponse;
import com.lanlerio.securitysdk.response.AppStoreClassfyResponse;
import com.lanlerio.securitysdk.response.AppStoreRecommendResponse;
import com.lanlerio.securitysdk.response.AppStoreSetQueryResponse;
import com.lanlerio.securitysdk.response.AudioRecordResponse;
import com.lanlerio.securitysdk.response.AutoJtSetResponse;
import com.lanlerio.securitysdk.response.BTExceptionAlarmResponse;
import com.lanlerio.securitysdk.response.BTTimerMeasureResponse;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseGenericResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.CacheCmdResponse;
import com.lanlerio.securitysdk.response.CardFriendsResponse;
import com.lanlerio.securitysdk.response.CardInfoResponse;
import com.lanlerio.securitysdk.response.ChatRecordResponse;
import com.lanlerio.securitysdk.response.ChatSendResponse;
import com.lanlerio.securitysdk.response.ChatTextSendResponse;
import com.lanlerio.securitysdk.response.CollectSmsListResponse;
import com.lanlerio.securitysdk.response.CollectSmsSetStatusResponse;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.securitysdk.response.DeviceImeiResponse;
import com.lanlerio.securitysdk.response.DevicePositionMemberResponse;
import com.lanlerio.securitysdk.response.FamilyMemberResponse;
import com.lanlerio.securitysdk.response.FindAdInfoNewResponse;
import com.lanlerio.securitysdk.response.FindAlarmInfoResponse;
import com.lanlerio.securitysdk.response.FindAppAndDeviceConfigResponse;
import com.lanlerio.securitysdk.response.FindBabyInfoResponse;
import com.lanlerio.securitysdk.response.FindBmpInfoResponse;
import com.lanlerio.securitysdk.response.FindBpInfoResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;
import com.lanlerio.securitysdk.response.FindClockResponse;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneResponse;
import com.lanlerio.securitysdk.response.FindDeviceRegCodeResponse;
import com.lanlerio.securitysdk.response.FindDeviceSwitchResponse;
import com.lanlerio.securitysdk.response.FindFaceLockResponse;
import com.lanlerio.securitysdk.response.FindFallsReminderResponse;
import com.lanlerio.securitysdk.response.FindFriendsResponse;
import com.lanlerio.securitysdk.response.FindHealthBySevenDayResponse;
import com.lanlerio.securitysdk.response.FindHealthSetResponse;
import com.lanlerio.securitysdk.response.FindJxshResponse;
import com.lanlerio.securitysdk.response.FindLastPositionResponse;
import com.lanlerio.securitysdk.response.FindMemberInfoResponse;
import com.lanlerio.securitysdk.response.FindRailResponse1;
import com.lanlerio.securitysdk.response.FindScheduleInfoResponse;
import com.lanlerio.securitysdk.response.FindSelectionWifiResponse;
import com.lanlerio.securitysdk.response.FindTelResponse;
import com.lanlerio.securitysdk.response.FindTelbookXInfoResponse;
import com.lanlerio.securitysdk.response.FindUserDeviceInfoResponse;
import com.lanlerio.securitysdk.response.FindVoiceTMClockInfoResponse;
import com.lanlerio.securitysdk.response.FindWhiteInfoResponse;
import com.lanlerio.securitysdk.response.FindWifiInfoResponse;
import com.lanlerio.securitysdk.response.HealthOResponse;
import com.lanlerio.securitysdk.response.InteractResponse;
import com.lanlerio.securitysdk.response.MemberRecorderResponse;
import com.lanlerio.securitysdk.response.MemberResponse;
import com.lanlerio.securitysdk.response.NoticeResponse;
import com.lanlerio.securitysdk.response.PbInfoResponse;
import com.lanlerio.securitysdk.response.PhotoWallResponse;
import com.lanlerio.securitysdk.response.PositionCorrectResponse;
import com.lanlerio.securitysdk.response.PositionRecordResponse;
import com.lanlerio.securitysdk.response.RecordCountResponse;
import com.lanlerio.securitysdk.response.RefusePhoneRecordResponse;
import com.lanlerio.securitysdk.response.RemoteRecordResponse;
import com.lanlerio.securitysdk.response.SearchWifiResponse;
import com.lanlerio.securitysdk.response.SettingResponse;
import com.lanlerio.securitysdk.response.SignDataResponse;
import com.lanlerio.securitysdk.response.SignUpResponse;
import com.lanlerio.securitysdk.response.TempResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.response.WhitelistStateResponse;

import java.util.List;
import java.util.Map;

import app.net.server.call.ResultCall;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The cloud server's API, one method per ServerApi call, with the arguments in the order ServerApi
 * passes them. Paths are app/{token}/S10APP/<name> when the call carries the token, else
 * S10APP/<name>. A "KEY_NEW_SIGN" query marks a request for SignInterceptor to sign; multipart
 * calls carry their own sign part.
 */
public interface AqshApi {

    @FormUrlEncoded
    @POST("app/{token}/S10APP/sendDeviceRequest")
    Observable<BaseResponse> sendDeviceRequest(@Path("token") String token, @Field("language") String language, @Field("loginname") String loginname, @Field("did") String did, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * The ids varargs become one repeated parameter in the given order: ids "3", "9" append
     * ids=3&ids=9. No ids appends nothing, and a null element is skipped.
     */
    @GET("app/{token}/S10APP/queryLastPositionByIds")
    Observable<FindLastPositionResponse> queryLastPositionByIds(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey, @Query("ids") String... ids);

    /**
     * Sits outside the token path, so it needs no token; type, appType and timestamppp are
     * primitives and are therefore always posted.
     */
    @FormUrlEncoded
    @POST("S10APP/login")
    Observable<UserLoginResponse> login(@Field("language") String language, @Field("did") String did, @Field("pwd") String pwd, @Field("email") String email, @Field("type") int type, @Field("uuid") String uuid, @Field("appType") int appType, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized form POST; startTime and endTime are sent as the strings given, with no
     * formatting here, and a null title or content drops that field.
     */
    @FormUrlEncoded
    @POST("S10APP/saveDeviceSchedule")
    Observable<BaseResponse> saveDeviceSchedule(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("did") String did, @Field("loginname") String loginname, @Field("title") String title, @Field("content") String content, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("type") int type, @Field("repeat") int repeat, @Field("enabled") int enabled, @Field("flag") int flag, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * signKey is declared before sign_flag here, the reverse of most methods; both are String, so
     * swapped arguments at a call site still compile.
     */
    @FormUrlEncoded
    @POST("S10APP/updateDeviceFlag")
    Observable<BaseResponse> updateDeviceFlag(@Field("did") String did, @Field("flag") int flag, @Field("language") String language, @Field("timestamppp") long timestamppp, @Query("KEY_NEW_SIGN") String signKey, @Field("sign_flag") String signFlag);

    /**
     * Like queryLastPositionByIds plus a type string placed before timestamppp; ids is again
     * repeated once per element.
     */
    @GET("app/{token}/S10APP/queryLastPositionByType")
    Observable<FindLastPositionResponse> queryLastPositionByType(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("type") String type, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey, @Query("ids") String... ids);

    /**
     * user_id is a long while id and pass_times are strings; type is an int, so a zero type is
     * still posted as type=0 rather than omitted.
     */
    @FormUrlEncoded
    @POST("S10APP/addDevice")
    Observable<AddDeviceResponse> addDevice(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("user_id") long userId, @Field("imei") String imei, @Field("pwd") String pwd, @Field("groupName") String groupName, @Field("did") String did, @Field("lang") String lang, @Field("type") int type, @Field("id") String id, @Field("pass_times") String passTimes, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Shares its exact parameter list with updateAlarmSetting, updateAlarmInfo, updateAlarmTime,
     * updateAlarmByDate and updateAlarmReminder; only the path differs, so choosing the method
     * chooses the endpoint.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateAlarmRepeat")
    Observable<BaseResponse> updateAlarmRepeat(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("name") String name, @Field("did") String did, @Field("email") String email, @Field("imei") String imei, @Field("id") int id, @Field("enabled") int enabled, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * phone is a form field, and a null phone is left out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/sendVerifyCode")
    Observable<BaseResponse> sendVerifyCode(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("phone") String phone, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Returns a Retrofit Call, which sends nothing until execute or enqueue and runs only once;
     * query is a repeated parameter, one entry per element.
     */
    @GET("app/{token}/S10APP/queryPositionHistory")
    Call<FindLastPositionResponse> queryPositionHistory(@Path("token") String token, @Query("language") String language, @Query("did") String did, @Query("id") String id, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey, @Query("query") String... query);

    /**
     * GET under the token path; mode is an int, so every call carries it, e.g. mode 2 appends
     * mode=2.
     */
    @GET("app/{token}/S10APP/queryDeviceMode")
    Observable<BaseResponse> queryDeviceMode(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("mode") int mode, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same parameters as updateAlarmRepeat; id and enabled are ints, so both always appear in the
     * body.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateAlarmSetting")
    Observable<BaseResponse> updateAlarmSetting(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("name") String name, @Field("did") String did, @Field("email") String email, @Field("imei") String imei, @Field("id") int id, @Field("enabled") int enabled, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * did is an int here, not a String as in most methods, so an id that does not fit an int
     * cannot be passed; machine and name are strings.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceSetting")
    Observable<BaseResponse> updateDeviceSetting(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("machine") String machine, @Field("name") String name, @Field("did") int did, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET keyed by a long user_id and a string id, returned as a ResultCall rather
     * than a plain Observable.
     */
    @GET("S10APP/findMemberInfo")
    ResultCall<FindMemberInfoResponse> findMemberInfo(@Query("user_id") long userId, @Query("id") String id, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * type is a String here, sent verbatim; a null type is dropped from the URL.
     */
    @GET("app/{token}/S10APP/queryRailInfo")
    Observable<FindRailResponse1> queryRailInfo(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("type") String type, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same fields as the other updateAlarm methods; email and imei are strings and are dropped
     * from the form when null.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateAlarmInfo")
    Observable<BaseResponse> updateAlarmInfo(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("name") String name, @Field("did") String did, @Field("email") String email, @Field("imei") String imei, @Field("id") int id, @Field("enabled") int enabled, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Posts one key and value per call; a null value leaves the value field out of the body.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceText")
    Observable<BaseResponse> updateDeviceText(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("key") String key, @Field("value") String value, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET that names the user by a long user_id instead of loginname; type is a free
     * string.
     */
    @GET("S10APP/queryMemberRecorder")
    Observable<MemberRecorderResponse> queryMemberRecorder(@Query("user_id") long userId, @Query("did") String did, @Query("type") String type, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by loginname and did; queryUserDeviceInfoById returns the same response
     * type without a token.
     */
    @GET("app/{token}/S10APP/queryUserDeviceInfo")
    Observable<FindUserDeviceInfoResponse> queryUserDeviceInfo(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same parameters as updateAlarmRepeat posted to another path; the signatures cannot tell
     * these calls apart, only their names.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateAlarmTime")
    Observable<BaseResponse> updateAlarmTime(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("name") String name, @Field("did") String did, @Field("email") String email, @Field("imei") String imei, @Field("id") int id, @Field("enabled") int enabled, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Token-path GET with loginname and did; query parameters appear in the URL in the order of
     * this list.
     */
    @GET("app/{token}/S10APP/queryTelInfo")
    Observable<FindTelResponse> queryTelInfo(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * No token; type is an int and user_id a long, both always present, e.g. user_id 42 and type 1
     * give user_id=42&type=1 after the earlier parameters.
     */
    @GET("S10APP/queryUserDeviceInfoById")
    Observable<FindUserDeviceInfoResponse> queryUserDeviceInfoById(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("user_id") long userId, @Query("did") String did, @Query("type") int type, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same fields as the other updateAlarm methods, at the updateAlarmByDate path.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateAlarmByDate")
    Observable<BaseResponse> updateAlarmByDate(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("name") String name, @Field("did") String did, @Field("email") String email, @Field("imei") String imei, @Field("id") int id, @Field("enabled") int enabled, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Returns the raw body undecoded in a Call; the caller must close the ResponseBody after
     * reading it.
     */
    @GET("app/{token}/S10APP/downloadRecordFile")
    Call<ResponseBody> downloadRecordFile(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("id") String id, @Query("path") String path, @Query("type") String type, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * A Call result; lastId is a primitive long, so it is always sent and cannot be left out like
     * the String parameters.
     */
    @GET("app/{token}/S10APP/queryPhotoWall")
    Call<PhotoWallResponse> queryPhotoWall(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("did") String did, @Query("lastId") long lastId, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Posts no sign_flag field, only the KEY_NEW_SIGN query, which sits between imei and email in
     * the parameter list; password and pwd are separate fields.
     */
    @FormUrlEncoded
    @POST("S10APP/registerUser")
    Observable<SignUpResponse> registerUser(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("imei") String imei, @Query("KEY_NEW_SIGN") String signKey, @Field("email") String email, @Field("password") String password, @Field("pwd") String pwd, @Field("type") int type, @Field("countryCode") String countryCode, @Field("name") String name, @Field("birthday") String birthday, @Field("gender") String gender, @Field("height") String height);

    /**
     * Same fields as the other updateAlarm methods, at the updateAlarmReminder path.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateAlarmReminder")
    Observable<BaseResponse> updateAlarmReminder(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("name") String name, @Field("did") String did, @Field("email") String email, @Field("imei") String imei, @Field("id") int id, @Field("enabled") int enabled, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Takes no language or loginname, only timestamppp, did and path; the file comes back raw in a
     * Call<ResponseBody>.
     */
    @GET("app/{token}/S10APP/v2_file_download")
    Call<ResponseBody> downloadByPath(@Path("token") String token, @Query("timestamppp") long timestamppp, @Query("did") String did, @Query("path") String path, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET returning ResultCall; page is an int and always sent, after action and the
     * other leading parameters.
     */
    @GET("S10APP/queryDeviceMembers")
    ResultCall<DevicePositionMemberResponse> queryDeviceMembers(@Query("action") String action, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("did") String did, @Query("page") int page, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * lat and lng are doubles written with their Java text form, so 0.00001 goes out as 1.0E-5;
     * radius and flag are ints and always posted.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateFenceSetting")
    Observable<BaseResponse> updateFenceSetting(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("user_id") String userId, @Field("fenceId") String fenceId, @Field("name") String name, @Field("radius") int radius, @Field("address") String address, @Field("type") String type, @Field("lat") double lat, @Field("lng") double lng, @Field("flag") int flag, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized form POST; type is an int posted before loginname, id and message.
     */
    @FormUrlEncoded
    @POST("S10APP/updateDeviceEvent")
    Observable<BaseResponse> updateDeviceEvent(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("type") int type, @Field("loginname") String loginname, @Field("id") String id, @Field("message") String message, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Like downloadByPath but adds language and loginname; the body is returned raw and must be
     * closed after use.
     */
    @GET("app/{token}/S10APP/downloadFileByType")
    Call<ResponseBody> downloadFileByType(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("path") String path, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Carries no language; KEY_NEW_SIGN is declared before sign_flag, the reverse of most methods.
     */
    @GET("S10APP/queryPositionCorrect")
    Observable<PositionCorrectResponse> queryPositionCorrect(@Query("deviceId") String deviceId, @Query("formId") String formId, @Query("timestamppp") long timestamppp, @Query("KEY_NEW_SIGN") String signKey, @Query("sign_flag") String signFlag);

    /**
     * Posts one name and value for a long user_id; its field layout matches updateDeviceInfo
     * exactly, at a different path.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateUserInfo")
    Observable<BaseResponse> updateUserInfo(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("user_id") long userId, @Field("loginname") String loginname, @Field("did") String did, @Field("name") String name, @Field("value") String value, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Fifteen phone slots and fifteen name slots, each its own field; a null slot is left out of
     * the body, so a slot is sent empty only when given an empty string.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updatePersonalInfo")
    Observable<BaseResponse> updatePersonalInfo(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("phone1") String phone1, @Field("phone2") String phone2, @Field("phone3") String phone3, @Field("phone4") String phone4, @Field("phone5") String phone5, @Field("phone6") String phone6, @Field("phone7") String phone7, @Field("phone8") String phone8, @Field("phone9") String phone9, @Field("phone10") String phone10, @Field("phone11") String phone11, @Field("phone12") String phone12, @Field("phone13") String phone13, @Field("phone14") String phone14, @Field("phone15") String phone15, @Field("name1") String name1, @Field("name2") String name2, @Field("name3") String name3, @Field("name4") String name4, @Field("name5") String name5, @Field("name6") String name6, @Field("name7") String name7, @Field("name8") String name8, @Field("name9") String name9, @Field("name10") String name10, @Field("name11") String name11, @Field("name12") String name12, @Field("name13") String name13, @Field("name14") String name14, @Field("name15") String name15, @Field("user_id") String userId, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized POST returning ResultCall; a_did and did are separate fields, and group_addr is
     * first in the body.
     */
    @FormUrlEncoded
    @POST("S10APP/sendDeviceCommand")
    ResultCall<BaseResponse> sendDeviceCommand(@Field("group_addr") String groupAddr, @Field("a_did") String aDid, @Field("imei") String imei, @Field("did") String did, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * startTime and endTime are plain strings, sent in whatever format the caller uses.
     */
    @GET("app/{token}/S10APP/queryPositionRecord")
    Observable<PositionRecordResponse> queryPositionRecord(@Path("token") String token, @Query("language") String language, @Query("deviceName") String deviceName, @Query("code") String code, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * user_id is a long and flag an int, both always posted under the token path.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateUserDeviceFlag")
    Observable<BaseResponse> updateUserDeviceFlag(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("user_id") long userId, @Field("did") String did, @Field("flag") int flag, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Ten phone and ten name slots, five fewer of each than updatePersonalInfo; user_id is a
     * String here.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateLocationCache")
    Observable<BaseResponse> updateLocationCache(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("phone1") String phone1, @Field("phone2") String phone2, @Field("phone3") String phone3, @Field("phone4") String phone4, @Field("phone5") String phone5, @Field("phone6") String phone6, @Field("phone7") String phone7, @Field("phone8") String phone8, @Field("phone9") String phone9, @Field("phone10") String phone10, @Field("name1") String name1, @Field("name2") String name2, @Field("name3") String name3, @Field("name4") String name4, @Field("name5") String name5, @Field("name6") String name6, @Field("name7") String name7, @Field("name8") String name8, @Field("name9") String name9, @Field("name10") String name10, @Field("user_id") String userId, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Yields the raw ResponseBody instead of a parsed response, so the subscriber must parse and
     * close it.
     */
    @GET("app/{token}/S10APP/queryAdInfo")
    Observable<ResponseBody> queryAdInfo(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by loginname, code and id, all strings dropped from the URL when null.
     */
    @GET("app/{token}/S10APP/queryRemoteRecord")
    Observable<RemoteRecordResponse> queryRemoteRecord(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("code") String code, @Query("id") String id, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * The full generic type BaseGenericResponse<List<OnOffInfo>> is what the converter sees, so
     * list elements are built as OnOffInfo; it has no language parameter.
     */
    @GET("app/{token}/S10APP/queryOnOffList")
    Observable<BaseGenericResponse<List<OnOffInfo>>> queryOnOffList(@Path("token") String token, @Query("loginname") String loginname, @Query("id") String id, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized form POST; signKey and sign_flag are declared before the location values,
     * accuracy and source are ints, and lat and lng are doubles in their Java text form.
     */
    @FormUrlEncoded
    @POST("S10APP/uploadLocationInfo")
    Observable<BaseResponse> uploadLocationInfo(@Field("did") String did, @Field("loginname") String loginname, @Field("timestamppp") long timestamppp, @Query("KEY_NEW_SIGN") String signKey, @Field("sign_flag") String signFlag, @Field("type") int type, @Field("accuracy") int accuracy, @Field("lat") double lat, @Field("lng") double lng, @Field("address") String address, @Field("source") int source);

    /**
     * Multipart with only the token and a part map, so every parameter, sign included, must be put
     * in params. A null map, key or value makes Retrofit throw.
     */
    @Multipart
    @POST("app/{token}/S10APP/uploadRecord")
    Observable<BaseResponse> uploadRecord(@Path("token") String token, @PartMap Map<String, RequestBody> params);

    /**
     * Token-path GET keyed by loginname and did.
     */
    @GET("app/{token}/S10APP/queryScheduleInfo")
    Observable<FindScheduleInfoResponse> queryScheduleInfo(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Has no language or loginname; the five int fields are always posted, so day 0 still sends
     * day=0.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateWorkSchedule")
    Observable<BaseResponse> updateWorkSchedule(@Path("token") String token, @Field("phone") String phone, @Field("email") String email, @Field("day") int day, @Field("sleep1") int sleep1, @Field("sleep2") int sleep2, @Field("begin1") int begin1, @Field("begin2") int begin2, @Field("times") String times, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * bind is an int, always posted; id is a string, while user_id is a long.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceBinding")
    Observable<BaseResponse> updateDeviceBinding(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("id") String id, @Field("user_id") long userId, @Field("bind") int bind, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET; position is an int and always sent, while name and sn drop out when null.
     */
    @GET("S10APP/queryAdNew")
    Observable<FindAdInfoNewResponse> queryAdNew(@Query("language") String language, @Query("position") int position, @Query("timestamppp") long timestamppp, @Query("name") String name, @Query("sn") String sn, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same query parameters as querySettingCall, at a different path and as an Observable instead
     * of a Call.
     */
    @GET("app/{token}/S10APP/querySetting")
    Observable<SettingResponse> querySetting(@Path("token") String token, @Query("language") String language, @Query("ds") String ds, @Query("name") String name, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * lat and lng are strings here, unlike the doubles elsewhere, so they are sent exactly as the
     * caller formats them; the response type is FindMemberInfoResponse.
     */
    @FormUrlEncoded
    @POST("S10APP/addAlarmInfo")
    Observable<FindMemberInfoResponse> addAlarmInfo(@Field("user_id") long userId, @Field("id") String id, @Field("memberId") int memberId, @Field("headName") String headName, @Field("groupId") int groupId, @Field("name") String name, @Field("address") String address, @Field("lat") String lat, @Field("lng") String lng, @Field("relation") String relation, @Field("city") String city, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * arr is a repeated form field placed after the others: arr "a", "b" posts arr=a&arr=b, and an
     * empty array posts none.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateContacts")
    Observable<BaseResponse> updateContacts(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("id") String id, @Field("code") String code, @Field("name") String name, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey, @Field("arr") String... arr);

    /**
     * page and size are ints, always sent; a null type is dropped from the query.
     */
    @GET("app/{token}/S10APP/queryAlarm")
    Observable<FindAlarmInfoResponse> queryAlarm(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("page") int page, @Query("size") int size, @Query("type") String type, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * The caller must execute or enqueue the Call; executing the same Call twice throws, so clone
     * it to repeat.
     */
    @GET("app/{token}/S10APP/querySettingCall")
    Call<SettingResponse> querySettingCall(@Path("token") String token, @Query("language") String language, @Query("ds") String ds, @Query("name") String name, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized form POST; times and type are ints, always posted, while the many string fields
     * drop out when null.
     */
    @FormUrlEncoded
    @POST("S10APP/verifyOrder")
    Observable<FindMemberInfoResponse> verifyOrder(@Field("action") String action, @Field("did") String did, @Field("groupId") String groupId, @Field("name") String name, @Field("times") int times, @Field("devicePassword") String devicePassword, @Field("id") String id, @Field("address") String address, @Field("type") int type, @Field("phone") String phone, @Field("content") String content, @Field("email") String email, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET carrying both loginname and a long user_id, plus name, phone and relation
     * strings.
     */
    @GET("app/{token}/S10APP/queryAppConfig")
    Observable<BaseResponse> queryAppConfig(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("user_id") long userId, @Query("name") String name, @Query("phone") String phone, @Query("relation") String relation, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by name and pid; no loginname or did is sent.
     */
    @GET("app/{token}/S10APP/queryApnList")
    Observable<ApnListResponse> queryApnList(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("name") String name, @Query("pid") String pid, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * pn is a long; KEY_NEW_SIGN is declared before sign_flag, as in queryChatRecordCall.
     */
    @GET("app/{token}/S10APP/queryChatRecord")
    Observable<ChatRecordResponse> queryChatRecord(@Path("token") String token, @Query("language") String language, @Query("pn") long pn, @Query("lang") String lang, @Query("id") String id, @Query("searchKey") String searchKey, @Query("timestamppp") long timestamppp, @Query("KEY_NEW_SIGN") String signKey, @Query("sign_flag") String signFlag);

    /**
     * Multipart Call: params must hold every part, and the Call runs only on execute or enqueue.
     */
    @Multipart
    @POST("app/{token}/S10APP/sendChatImage")
    Call<ChatSendResponse> sendChatImage(@Path("token") String token, @PartMap Map<String, RequestBody> params);

    /**
     * state is an int and user_id a long, both always posted.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateUserDeviceState")
    Observable<BaseResponse> updateUserDeviceState(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("user_id") long userId, @Field("did") String did, @Field("state") int state, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * platform and type are ints and always sent; version is a string, dropped when null.
     */
    @GET("app/{token}/S10APP/queryAppAndDeviceConfig")
    Observable<FindAppAndDeviceConfigResponse> queryAppAndDeviceConfig(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("user_id") long userId, @Query("loginname") String loginname, @Query("did") String did, @Query("version") String version, @Query("platform") int platform, @Query("type") int type, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same parameters as queryChatRecord, returned as a one-shot Call at its own path.
     */
    @GET("app/{token}/S10APP/queryChatRecordCall")
    Call<ChatRecordResponse> queryChatRecordCall(@Path("token") String token, @Query("language") String language, @Query("pn") long pn, @Query("lang") String lang, @Query("id") String id, @Query("searchKey") String searchKey, @Query("timestamppp") long timestamppp, @Query("KEY_NEW_SIGN") String signKey, @Query("sign_flag") String signFlag);

    /**
     * Multipart Call like sendChatImage; a null entry in params makes Retrofit throw.
     */
    @Multipart
    @POST("app/{token}/S10APP/sendChatVoice")
    Call<ChatSendResponse> sendChatVoice(@Path("token") String token, @PartMap Map<String, RequestBody> params);

    /**
     * type is a byte, sent as its decimal text, so only -128 to 127 can be passed; time is a plain
     * string.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceMessage")
    Observable<BaseResponse> updateDeviceMessage(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("user_id") long userId, @Field("loginname") String loginname, @Field("did") String did, @Field("phone") String phone, @Field("type") byte type, @Field("content") String content, @Field("time") String time, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Only language, timestamppp, sign_flag and KEY_NEW_SIGN, returned as a ResultCall.
     */
    @GET("S10APP/queryAppBanner")
    ResultCall<AppStoreBannerResponse> queryAppBanner(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by did and imei, without loginname.
     */
    @GET("app/{token}/S10APP/queryTelbookInfo")
    Observable<FindTelbookXInfoResponse> queryTelbookInfo(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("did") String did, @Query("imei") String imei, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET returning ResultCall; id and app_id are separate string parameters.
     */
    @GET("app/{token}/S10APP/queryAppStoreSetQuery")
    ResultCall<AppStoreSetQueryResponse> queryAppStoreSetQuery(@Path("token") String token, @Query("id") String id, @Query("app_id") String appId, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * user_id is a long; pwd is posted as given in the form body.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDevicePassword")
    Observable<BaseResponse> updateDevicePassword(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("user_id") long userId, @Field("did") String did, @Field("pwd") String pwd, @Field("loginname") String loginname, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same minimal parameters as queryAppBanner, returned as a ResultCall.
     */
    @GET("S10APP/queryAppClassfy")
    ResultCall<AppStoreClassfyResponse> queryAppClassfy(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by did and a long user_id.
     */
    @GET("app/{token}/S10APP/queryFallsReminder")
    Observable<FindFallsReminderResponse> queryFallsReminder(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("did") String did, @Query("user_id") long userId, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized POST returning ResultCall; memberId is a long and always posted.
     */
    @FormUrlEncoded
    @POST("S10APP/deleteMember")
    ResultCall<BaseResponse> deleteMember(@Field("did") String did, @Field("memberId") long memberId, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Ten number slots, each a separate field; null slots are left out of the body.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceNumbers")
    Observable<BaseResponse> updateDeviceNumbers(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("user_id") String userId, @Field("number1") String number1, @Field("number2") String number2, @Field("number3") String number3, @Field("number4") String number4, @Field("number5") String number5, @Field("number6") String number6, @Field("number7") String number7, @Field("number8") String number8, @Field("number9") String number9, @Field("number10") String number10, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same minimal parameters as queryAppBanner, returned as a ResultCall.
     */
    @GET("S10APP/queryAppRecommend")
    ResultCall<AppStoreRecommendResponse> queryAppRecommend(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET keyed by sn and imeiOp.
     */
    @GET("S10APP/queryCacheCmd")
    Observable<CacheCmdResponse> queryCacheCmd(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sn") String sn, @Query("imeiOp") String imeiOp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * price is a string, so its decimal format is up to the caller; count is an int and always
     * posted.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/payAliPay")
    Observable<AliPayResponse> payAliPay(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("user_id") long userId, @Field("loginname") String loginname, @Field("did") String did, @Field("orderNo") String orderNo, @Field("productName") String productName, @Field("productDesc") String productDesc, @Field("pid") String pid, @Field("phone") String phone, @Field("payType") String payType, @Field("price") String price, @Field("currency") String currency, @Field("email") String email, @Field("count") int count, @Field("remark") String remark, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Posts tel, name, memberId and username for a did; memberId is a string here, a long in
     * deleteMember.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateFriendSettings")
    Observable<BaseResponse> updateFriendSettings(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("tel") String tel, @Field("name") String name, @Field("memberId") String memberId, @Field("username") String username, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET returning ResultCall; user_id is a long, always sent.
     */
    @GET("S10APP/queryAutoJtSet")
    ResultCall<AutoJtSetResponse> queryAutoJtSet(@Query("action") String action, @Query("user_id") long userId, @Query("did") String did, @Query("loginname") String loginname, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by loginname and clockName; no did is sent.
     */
    @GET("app/{token}/S10APP/queryVoiceClock")
    Observable<FindVoiceTMClockInfoResponse> queryVoiceClock(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("clockName") String clockName, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Apart from the common parameters it takes only pt, sent verbatim as one query value.
     */
    @GET("app/{token}/S10APP/queryBaseCmd")
    Observable<BaseCmdResponse> queryBaseCmd(@Path("token") String token, @Query("language") String language, @Query("pt") String pt, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * did is an int here, declared after loginname; code and name are strings.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceName")
    Observable<BaseResponse> updateDeviceName(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("code") String code, @Field("name") String name, @Field("loginname") String loginname, @Field("did") int did, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by id and group_id strings.
     */
    @GET("app/{token}/S10APP/queryBabyInfo")
    Observable<FindBabyInfoResponse> queryBabyInfo(@Path("token") String token, @Query("language") String language, @Query("id") String id, @Query("group_id") String groupId, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by loginname and did.
     */
    @GET("app/{token}/S10APP/queryWhiteInfo")
    Observable<FindWhiteInfoResponse> queryWhiteInfo(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by did alone.
     */
    @GET("app/{token}/S10APP/querySelectionWifi")
    Observable<FindSelectionWifiResponse> querySelectionWifi(@Path("token") String token, @Query("language") String language, @Query("did") String did, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Posts loginname, phone and email; a null phone or email leaves that field out.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateMemberPhone")
    Observable<BaseResponse> updateMemberPhone(@Path("token") String token, @Field("loginname") String loginname, @Field("phone") String phone, @Field("email") String email, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * date and type are strings sent verbatim.
     */
    @GET("app/{token}/S10APP/queryBpxyInfo")
    Observable<FindBpxyInfoResponse> queryBpxyInfo(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("date") String date, @Query("type") String type, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by loginname and did.
     */
    @GET("app/{token}/S10APP/queryWifiInfo")
    Observable<FindWifiInfoResponse> queryWifiInfo(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Call keyed by clientNo; it sends nothing until executed or enqueued.
     */
    @GET("app/{token}/S10APP/queryChatTextSend")
    Call<ChatTextSendResponse> queryChatTextSend(@Path("token") String token, @Query("language") String language, @Query("clientNo") String clientNo, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Form POST carrying only loginname and did besides the common fields.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceStatus")
    Observable<BaseResponse> updateDeviceStatus(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Has no token and no language; page is an int, date a string.
     */
    @GET("S10APP/queryTemp")
    Observable<TempResponse> queryTemp(@Query("did") String did, @Query("page") int page, @Query("timestamppp") long timestamppp, @Query("date") String date, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Carries both lang and language as separate parameters, plus pt and did; returns ResultCall.
     */
    @GET("S10APP/queryAppDetail")
    ResultCall<AppDetailResponse> queryAppDetail(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("lang") String lang, @Query("pt") String pt, @Query("did") String did, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * machine is an int here, a String in updateDeviceSetting.
     */
    @FormUrlEncoded
    @POST("S10APP/updateDeviceAction")
    Observable<BaseResponse> updateDeviceAction(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("machine") int machine, @Field("loginname") String loginname, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Keyed by code alone, returned as a ResultCall.
     */
    @GET("S10APP/queryBtTimerMeasure")
    ResultCall<BTTimerMeasureResponse> queryBtTimerMeasure(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("code") String code, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET returning ResultCall with addr_id, timezone and lang.
     */
    @GET("app/{token}/S10APP/queryAppAppInfo")
    ResultCall<AppStoreAppInfo> queryAppAppInfo(@Path("token") String token, @Query("addr_id") String addrId, @Query("timezone") String timezone, @Query("lang") String lang, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Multipart: the map must hold every part, sign included, as no other parameter is declared.
     */
    @Multipart
    @POST("app/{token}/S10APP/uploadFileWithSign")
    Observable<BaseResponse> uploadFileWithSign(@Path("token") String token, @PartMap Map<String, RequestBody> params);

    /**
     * lowbt, highbt, open and type are ints and always posted; tel drops out when null.
     */
    @FormUrlEncoded
    @POST("S10APP/addBtExceptionAlarm")
    ResultCall<BaseResponse> addBtExceptionAlarm(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("did") String did, @Field("lowbt") int lowbt, @Field("highbt") int highbt, @Field("open") int open, @Field("type") int type, @Field("tel") String tel, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Spells the parameter timeZone, unlike timezone in queryAppAppInfo; type is an int and always
     * sent.
     */
    @GET("app/{token}/S10APP/queryAppStoreAppInfo")
    ResultCall<AppStoreAppInfo> queryAppStoreAppInfo(@Path("token") String token, @Query("timeZone") String timeZone, @Query("did") String did, @Query("name") String name, @Query("type") int type, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by did alone, like querySelectionWifi.
     */
    @GET("app/{token}/S10APP/querySearchWifi")
    Observable<SearchWifiResponse> querySearchWifi(@Path("token") String token, @Query("language") String language, @Query("did") String did, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Keyed by code alone, returned as a ResultCall.
     */
    @GET("S10APP/queryBtExceptionAlarm")
    ResultCall<BTExceptionAlarmResponse> queryBtExceptionAlarm(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("code") String code, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * user_id and userId2 are longs, and type is a long here rather than an int.
     */
    @GET("app/{token}/S10APP/queryAudioRecord")
    Observable<AudioRecordResponse> queryAudioRecord(@Path("token") String token, @Query("language") String language, @Query("user_id") long userId, @Query("userId2") long userId2, @Query("loginname") String loginname, @Query("id") String id, @Query("type") long type, @Query("lang") String lang, @Query("time") String time, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path POST returning ResultCall; type is a string here.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateAppAction")
    ResultCall<BaseResponse> updateAppAction(@Path("token") String token, @Field("loginname") String loginname, @Field("imei") String imei, @Field("did") String did, @Field("id") String id, @Field("type") String type, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * begin_time and end_time are strings sent verbatim.
     */
    @GET("app/{token}/S10APP/queryBpInfo")
    Observable<FindBpInfoResponse> queryBpInfo(@Path("token") String token, @Query("loginname") String loginname, @Query("did") String did, @Query("begin_time") String beginTime, @Query("end_time") String endTime, @Query("type") String type, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Parameters named yyyy, zzzz and xxxx are sent as given; KEY_NEW_SIGN is declared before
     * sign_flag.
     */
    @GET("S10APP/queryJxsh")
    Observable<FindJxshResponse> queryJxsh(@Query("yyyy") String yyyy, @Query("zzzz") String zzzz, @Query("xxxx") String xxxx, @Query("account_id") String accountId, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("KEY_NEW_SIGN") String signKey, @Query("sign_flag") String signFlag);

    /**
     * Same parameters as queryBpxyInfo, returned as a ResultCall.
     */
    @GET("app/{token}/S10APP/queryBmpInfo")
    ResultCall<FindBmpInfoResponse> queryBmpInfo(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("date") String date, @Query("type") String type, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Spells login_name with an underscore, unlike loginname elsewhere; accessToken is a form
     * field.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateSigned")
    Observable<BaseResponse> updateSigned(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("account_id") String accountId, @Field("accessToken") String accessToken, @Field("pt") String pt, @Field("login_name") String loginName, @Field("imei") String imei, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET with the same parameters as queryCardInfo, queryDeviceImei and
     * queryInteract.
     */
    @GET("S10APP/queryCardFriends")
    Observable<CardFriendsResponse> queryCardFriends(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Like uploadLocationInfo but with a time string in place of the int source.
     */
    @FormUrlEncoded
    @POST("S10APP/updateLocation")
    Observable<BaseResponse> updateLocation(@Field("did") String did, @Field("loginname") String loginname, @Field("timestamppp") long timestamppp, @Query("KEY_NEW_SIGN") String signKey, @Field("sign_flag") String signFlag, @Field("type") int type, @Field("accuracy") int accuracy, @Field("lat") double lat, @Field("lng") double lng, @Field("address") String address, @Field("time") String time);

    /**
     * Identical parameters to queryClockList, at a different path.
     */
    @GET("app/{token}/S10APP/queryClock")
    Observable<FindClockResponse> queryClock(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * sign is an int query parameter here, separate from sign_flag.
     */
    @GET("S10APP/queryAppList")
    ResultCall<BaseResponse> queryAppList(@Query("sign") int sign, @Query("code") String code, @Query("promoId") String promoId, @Query("docketId") String docketId, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Multipart Call; params must be complete, and a null value throws.
     */
    @Multipart
    @POST("app/{token}/S10APP/sendChatFile")
    Call<ChatSendResponse> sendChatFile(@Path("token") String token, @PartMap Map<String, RequestBody> params);

    /**
     * Untokenized GET keyed by loginname and did.
     */
    @GET("S10APP/queryCardInfo")
    Observable<CardInfoResponse> queryCardInfo(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Multipart: every part comes from params, keyed by part name.
     */
    @Multipart
    @POST("app/{token}/S10APP/addTelBookEntry")
    Observable<AddTelBookXInfoResponse> addTelBookEntry(@Path("token") String token, @PartMap Map<String, RequestBody> params);

    /**
     * Untokenized GET keyed by a long user_id and email.
     */
    @GET("S10APP/queryDeviceListByUser")
    Observable<FindDeviceListByUserIdResponse> queryDeviceListByUser(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("user_id") long userId, @Query("email") String email, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Multipart: a null key or value in params makes Retrofit throw.
     */
    @Multipart
    @POST("app/{token}/S10APP/addScheduleInfo")
    Observable<AddTelBookXInfoResponse> addScheduleInfo(@Path("token") String token, @PartMap Map<String, RequestBody> params);

    /**
     * page is an int and always sent; action leads the query.
     */
    @GET("S10APP/queryMemberRecords")
    Observable<MemberRecorderResponse> queryMemberRecords(@Query("action") String action, @Query("did") String did, @Query("page") int page, @Query("loginname") String loginname, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Carries both lang and language; type is an int and always sent.
     */
    @GET("S10APP/queryDeviceStatus")
    Observable<BaseResponse> queryDeviceStatus(@Query("lang") String lang, @Query("phone") String phone, @Query("type") int type, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by loginname and did.
     */
    @GET("app/{token}/S10APP/queryDevicePhone")
    Observable<FindDevicePhoneResponse> queryDevicePhone(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET keyed by loginname and did.
     */
    @GET("S10APP/queryDeviceImei")
    Observable<DeviceImeiResponse> queryDeviceImei(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * open and level are bytes sent as decimal text; the response type is
     * FindFallsReminderResponse.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateSleepSetting")
    Observable<FindFallsReminderResponse> updateSleepSetting(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("did") String did, @Field("user_id") long userId, @Field("open") byte open, @Field("level") byte level, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * adType, mFlag, action and position are ints, lat and lng doubles, all always posted.
     */
    @FormUrlEncoded
    @POST("S10APP/updateLocationPush")
    Observable<BaseResponse> updateLocationPush(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("did") String did, @Field("loginname") String loginname, @Field("ad_un_id") String adUnId, @Field("ad_type") int adType, @Field("m_flag") int mFlag, @Field("action") int action, @Field("position") int position, @Field("lat") double lat, @Field("lng") double lng, @Field("time") String time, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * ids is one String here, not varargs, so it goes out as a single parameter however the caller
     * joins it.
     */
    @GET("app/{token}/S10APP/queryDevicePhoneByMore")
    Observable<FindDevicePhoneByMoreResponse> queryDevicePhoneByMore(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("ids") String ids, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Spells form_id with an underscore, unlike formId elsewhere; returns ResultCall.
     */
    @GET("app/{token}/S10APP/queryDeviceCall")
    ResultCall<BaseResponse> queryDeviceCall(@Path("token") String token, @Query("pid") String pid, @Query("form_id") String formId, @Query("password") String password, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Has no did or loginname; position, type and action are ints.
     */
    @FormUrlEncoded
    @POST("S10APP/updateSportData")
    Observable<BaseResponse> updateSportData(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("position") int position, @Field("type") int type, @Field("action") int action, @Field("lat") double lat, @Field("lng") double lng, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same parameters as queryDevicePhoneByMore, at a different path.
     */
    @GET("app/{token}/S10APP/queryDevicePhones")
    Observable<FindDevicePhoneByMoreResponse> queryDevicePhones(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("ids") String ids, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * flag is a byte, sent as decimal text; user_id is a long.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateLinkFlag")
    Observable<BaseResponse> updateLinkFlag(@Path("token") String token, @Field("language") String language, @Field("loginname") String loginname, @Field("did") String did, @Field("user_id") long userId, @Field("flag") byte flag, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * type is an int and value a string; returns ResultCall.
     */
    @FormUrlEncoded
    @POST("S10APP/updateAppConfig")
    ResultCall<BaseResponse> updateAppConfig(@Field("action") String action, @Field("user_id") long userId, @Field("did") String did, @Field("loginname") String loginname, @Field("type") int type, @Field("value") String value, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Has no sign_flag; requestCode is a long, and noCache is sent as the string given.
     */
    @GET("app/{token}/S10APP/queryDeviceRegCode")
    Observable<FindDeviceRegCodeResponse> queryDeviceRegCode(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("displayName") String displayName, @Query("requestCode") long requestCode, @Query("loginname") String loginname, @Query("noCache") String noCache, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * time_id is an int posted alongside the time string; open and type are ints.
     */
    @FormUrlEncoded
    @POST("S10APP/updateTimerMeasure")
    ResultCall<BaseResponse> updateTimerMeasure(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("did") String did, @Field("time_id") int timeId, @Field("time") String time, @Field("open") int open, @Field("type") int type, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Has no timestamppp, sign_flag or KEY_NEW_SIGN, so it is not marked for signing; its result
     * is typed String, not a response class.
     */
    @GET("S10APP/queryServerStrings")
    Observable<String> queryServerStrings(@Query("loginname") String loginname, @Query("did") String did, @Query("imei") String imei, @Query("version") String version, @Query("type") byte type, @Query("lat") String lat, @Query("lng") String lng, @Query("address") String address, @Query("source") int source);

    /**
     * clock_type is a string sent verbatim.
     */
    @GET("app/{token}/S10APP/queryDeviceSwitch")
    Observable<FindDeviceSwitchResponse> queryDeviceSwitch(@Path("token") String token, @Query("did") String did, @Query("clock_type") String clockType, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * user_id is a long, posted with name, phone and relation.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceContact")
    Observable<BaseResponse> updateDeviceContact(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("user_id") long userId, @Field("name") String name, @Field("phone") String phone, @Field("relation") String relation, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Posts did and code with the common fields.
     */
    @FormUrlEncoded
    @POST("S10APP/submitDeviceCode")
    Observable<BaseResponse> submitDeviceCode(@Field("did") String did, @Field("code") String code, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET keyed by pt and imei.
     */
    @GET("S10APP/queryCollectSms")
    Observable<CollectSmsListResponse> queryCollectSms(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("pt") String pt, @Query("imei") String imei, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * type is an int, always sent.
     */
    @GET("S10APP/queryNotice")
    Observable<NoticeResponse> queryNotice(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("type") int type, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same field layout as updateUserInfo, posted to updateDeviceInfo.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceInfo")
    Observable<BaseResponse> updateDeviceInfo(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("user_id") long userId, @Field("loginname") String loginname, @Field("did") String did, @Field("name") String name, @Field("value") String value, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * type is an int declared before did and loginname.
     */
    @FormUrlEncoded
    @POST("S10APP/updateDeviceType")
    Observable<BaseResponse> updateDeviceType(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("type") int type, @Field("did") String did, @Field("loginname") String loginname, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Posts did alone besides the common fields.
     */
    @FormUrlEncoded
    @POST("S10APP/setCollectSmsStatus")
    Observable<CollectSmsSetStatusResponse> setCollectSmsStatus(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("did") String did, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by did alone.
     */
    @GET("app/{token}/S10APP/queryPbInfo")
    Observable<PbInfoResponse> queryPbInfo(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("did") String did, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Posts formId, remark, issue and imei strings.
     */
    @FormUrlEncoded
    @POST("S10APP/updateTermSetting")
    Observable<BaseResponse> updateTermSetting(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("formId") String formId, @Field("remark") String remark, @Field("issue") String issue, @Field("imei") String imei, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET keyed by did and phone.
     */
    @GET("S10APP/queryRefusePhone")
    Observable<RefusePhoneRecordResponse> queryRefusePhone(@Query("did") String did, @Query("phone") String phone, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Same shape as queryAudioRecord, with code in place of id, returned as a one-shot Call.
     */
    @GET("app/{token}/S10APP/queryRecordCount")
    Call<RecordCountResponse> queryRecordCount(@Path("token") String token, @Query("language") String language, @Query("user_id") long userId, @Query("userId2") long userId2, @Query("loginname") String loginname, @Query("code") String code, @Query("type") long type, @Query("lang") String lang, @Query("time") String time, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Form POST keyed by loginname and did.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/removeClock")
    Observable<BaseResponse> removeClock(@Path("token") String token, @Field("language") String language, @Field("loginname") String loginname, @Field("did") String did, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * user_id is a long; type and flag are ints, always posted.
     */
    @FormUrlEncoded
    @POST("S10APP/updateStepData")
    Observable<BaseResponse> updateStepData(@Field("user_id") long userId, @Field("phone") String phone, @Field("type") int type, @Field("did") String did, @Field("loginname") String loginname, @Field("flag") int flag, @Field("timestamppp") long timestamppp, @Field("language") String language, @Field("version") String version, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET keyed by did alone.
     */
    @GET("S10APP/queryWhitelistState")
    Observable<WhitelistStateResponse> queryWhitelistState(@Query("did") String did, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized form POST; mode is an int, always posted.
     */
    @FormUrlEncoded
    @POST("S10APP/updateDeviceMode")
    Observable<BaseResponse> updateDeviceMode(@Field("language") String language, @Field("timestamppp") long timestamppp, @Field("did") String did, @Field("mode") int mode, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Identical parameters to queryClock, at a different path.
     */
    @GET("app/{token}/S10APP/queryClockList")
    Observable<FindClockResponse> queryClockList(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * option is an int, always posted.
     */
    @FormUrlEncoded
    @POST("S10APP/updateDeviceOption")
    Observable<BaseResponse> updateDeviceOption(@Field("did") String did, @Field("option") int option, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * did is an int here; returns ResultCall.
     */
    @GET("S10APP/queryFaceLock")
    ResultCall<FindFaceLockResponse> queryFaceLock(@Query("did") int did, @Query("sn") String sn, @Query("ds") String ds, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * flag is a byte declared after signKey, so it is the last form field.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateRecordStatus")
    Observable<BaseResponse> updateRecordStatus(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("phone") String phone, @Field("formId") String formId, @Field("type") String type, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey, @Field("flag") byte flag);

    /**
     * Has no sign_flag, only KEY_NEW_SIGN; user_id is a long.
     */
    @GET("S10APP/queryFamilyMembers")
    Observable<FamilyMemberResponse> queryFamilyMembers(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("user_id") long userId, @Query("did") String did, @Query("loginname") String loginname, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * user_id and type are strings here.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateNotifyItem")
    Observable<BaseResponse> updateNotifyItem(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("user_id") String userId, @Field("name") String name, @Field("phone") String phone, @Field("type") String type, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * did and pid are ints here, a String elsewhere.
     */
    @FormUrlEncoded
    @POST("S10APP/payOrder")
    Observable<AliPayResponse> payOrder(@Field("action") String action, @Field("groupId") String groupId, @Field("lang") String lang, @Field("did") int did, @Field("name") String name, @Field("pid") int pid, @Field("value") String value, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by sn alone.
     */
    @GET("app/{token}/S10APP/queryFriends")
    Observable<FindFriendsResponse> queryFriends(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sn") String sn, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Overload sharing the updateDeviceMode3 path with the next method; this one also posts a byte
     * flag.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceMode3")
    Observable<BaseResponse> updateDeviceMode3(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("did") String did, @Field("group_addr") String groupAddr, @Field("user_id") String userId, @Field("password") String password, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey, @Field("flag") byte flag);

    /**
     * Same path without flag; the argument count picks the overload.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceMode3")
    Observable<BaseResponse> updateDeviceMode3(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("did") String did, @Field("group_addr") String groupAddr, @Field("user_id") String userId, @Field("password") String password, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * tag and formId are strings sent verbatim.
     */
    @GET("app/{token}/S10APP/queryHealthSeven")
    Observable<FindHealthBySevenDayResponse> queryHealthSeven(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("formId") String formId, @Query("tag") String tag, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * did is a long and user_id an int here.
     */
    @GET("S10APP/querySignData")
    Observable<SignDataResponse> querySignData(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("did") long did, @Query("device") String device, @Query("user_id") int userId, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * user_id is a string; flag is an int and always posted.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateMemberFlag")
    Observable<BaseResponse> updateMemberFlag(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("user_id") String userId, @Field("flag") int flag, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Has no sign_flag; only phone is sent besides the common fields.
     */
    @GET("S10APP/createImgCheckCode")
    Observable<CreateImgCheckCodeInfoResponse> createImgCheckCode(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("phone") String phone, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Token-path GET keyed by loginname and did.
     */
    @GET("app/{token}/S10APP/queryHealthSetDay")
    Observable<FindHealthBySevenDayResponse> queryHealthSetDay(@Path("token") String token, @Query("language") String language, @Query("loginname") String loginname, @Query("did") String did, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * type is an int; returns ResultCall.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/addDeviceNow")
    ResultCall<BaseResponse> addDeviceNow(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginUuid") String loginUuid, @Field("groupSign") String groupSign, @Field("groupId") String groupId, @Field("type") int type, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * id is a long; prefix and group_id are ints, always sent.
     */
    @GET("S10APP/queryAliPayWithId")
    Observable<AliPayResponse> queryAliPayWithId(@Query("id") long id, @Query("machine") String machine, @Query("name") String name, @Query("prefix") int prefix, @Query("group_id") int groupId, @Query("form_id") String formId, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Untokenized GET returning ResultCall; date and type are strings.
     */
    @GET("S10APP/queryHealthSeveral")
    ResultCall<HealthOResponse> queryHealthSeveral(@Query("did") String did, @Query("loginname") String loginname, @Query("date") String date, @Query("type") String type, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * sign2 is a form field distinct from sign_flag; returns ResultCall.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateDeviceSignInfo")
    ResultCall<BaseResponse> updateDeviceSignInfo(@Path("token") String token, @Field("loginname") String loginname, @Field("did") String did, @Field("sign2") String sign2, @Field("tag") String tag, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * state is an int; user_id is a string here.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateMemberState")
    Observable<BaseResponse> updateMemberState(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("loginname") String loginname, @Field("did") String did, @Field("user_id") String userId, @Field("state") int state, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Keyed by a_did and name; no did is sent.
     */
    @GET("app/{token}/S10APP/queryHealthSet")
    Observable<FindHealthSetResponse> queryHealthSet(@Path("token") String token, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("a_did") String aDid, @Query("name") String name, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * user_id is a long and type an int, both always sent.
     */
    @GET("S10APP/queryMemberInfoWithId")
    Observable<MemberResponse> queryMemberInfoWithId(@Query("user_id") long userId, @Query("code") String code, @Query("type") int type, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * KEY_NEW_SIGN is declared before sign_flag; state is an int.
     */
    @FormUrlEncoded
    @POST("S10APP/updateWhitelist")
    Observable<BaseResponse> updateWhitelist(@Field("did") String did, @Field("state") int state, @Field("loginname") String loginname, @Field("language") String language, @Field("timestamppp") long timestamppp, @Query("KEY_NEW_SIGN") String signKey, @Field("sign_flag") String signFlag);

    /**
     * Untokenized GET keyed by loginname and did.
     */
    @GET("S10APP/queryInteract")
    Observable<InteractResponse> queryInteract(@Query("language") String language, @Query("timestamppp") long timestamppp, @Query("loginname") String loginname, @Query("did") String did, @Query("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Multipart: params must hold every part.
     */
    @Multipart
    @POST("app/{token}/S10APP/addTelBookEntryWithSnum")
    Observable<AddTelBookXInfoResponse> addTelBookEntryWithSnum(@Path("token") String token, @PartMap Map<String, RequestBody> params);

    /**
     * Has no language; type and state are ints.
     */
    @FormUrlEncoded
    @POST("S10APP/updateNotifyCall")
    Observable<BaseResponse> updateNotifyCall(@Field("type") int type, @Field("did") String did, @Field("state") int state, @Field("loginname") String loginname, @Field("phone") String phone, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * user_id is a long; loginUuid, groupSign and deviceUuid are strings.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/addDeviceWithSign")
    Observable<AddDeviceResponse> addDeviceWithSign(@Path("token") String token, @Field("language") String language, @Field("user_id") long userId, @Field("loginUuid") String loginUuid, @Field("groupSign") String groupSign, @Field("deviceUuid") String deviceUuid, @Field("timestamppp") long timestamppp, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);

    /**
     * Takes only home besides the common fields; KEY_NEW_SIGN is declared before sign_flag.
     */
    @GET("S10APP/queryJxsh2")
    Observable<FindJxshResponse> queryJxsh2(@Query("home") String home, @Query("language") String language, @Query("timestamppp") long timestamppp, @Query("KEY_NEW_SIGN") String signKey, @Query("sign_flag") String signFlag);

    /**
     * Multipart: a null key or value in params makes Retrofit throw.
     */
    @Multipart
    @POST("app/{token}/S10APP/addScheduleInfoWithSwitch")
    Observable<AddTelBookXInfoResponse> addScheduleInfoWithSwitch(@Path("token") String token, @PartMap Map<String, RequestBody> params);

    /**
     * time1, time2 and subTime1 are ints and always posted; xxxx is sent as given.
     */
    @FormUrlEncoded
    @POST("app/{token}/S10APP/updateSwitchInfo")
    Observable<BaseResponse> updateSwitchInfo(@Path("token") String token, @Field("language") String language, @Field("timestamppp") long timestamppp, @Field("phone") String phone, @Field("code") String code, @Field("lang") String lang, @Field("xxxx") String xxxx, @Field("time1") int time1, @Field("time2") int time2, @Field("subTime1") int subTime1, @Field("sign_flag") String signFlag, @Query("KEY_NEW_SIGN") String signKey);
}
