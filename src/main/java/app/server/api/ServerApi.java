/*
 * Static client layer that turns app calls into signed HTTP requests on the AqshApi Retrofit
 * interface and returns them unexecuted as Observable, Call or ResultCall. Each request method
 * reads the current millisecond time, the token and the language, then builds a new Retrofit and
 * OkHttpClient for that one call; most use the base URL with a 5 s connect and 30 s read timeout.
 * The token, three base URLs, language and cookie map are static state; all but the token are
 * loaded lazily from preferences through the static context, so setContext must run before the
 * first request. Multipart uploads fill one map of encoded parts and a parallel map of raw
 * strings, and sign the raw map.
 */
package app.server.api;

import app.net.server.call.ResultCall;
import app.config.CryptoUtil;
import app.net.server.encode.ParamEncoder;
import app.interceptor.CookieInterceptor;
import app.interceptor.SignInterceptor;
import app.net.server.service.AqshApi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.lanlerio.aqsh.config.LanguageRegistry;
import com.lanlerio.aqsh.data.entity.Advertise2;
import com.lanlerio.aqsh.data.entity.BTExceptionAlarmEntry;
import com.lanlerio.aqsh.data.entity.BTTimerMeasureEntry;
import com.lanlerio.aqsh.data.entity.OnOffInfo;
import com.lanlerio.aqsh.module.settings.language.model.LanguageItem;
import com.lanlerio.aqsh.utils.SpUtils;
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
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory1;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * All members are static and share the fields below, so a setter such as setToken, setBaseUrl or
 * setLanguage changes every request built after it, on any thread.
 */
public class ServerApi {

    /**
     * Token
     */
    private static String token;

    /**
     * 基本地址
     */
    private static String baseUrl = null;

    /**
     * 收集 基本地址
     */
    private static String baseCollectionUrl = null;

    /**
     * 绑定服务器地址
     */
    private static String bindUrl = null;

    /**
     * 当前语言
     */
    private static String language = null;

    /**
     * cookie
     * key:cookie name
     * value:cookie value
     */
    private static final Map<String, String> cookies = new HashMap<>();

    /**
     * One SignInterceptor instance is added to every OkHttpClient built by buildHttpClient,
     * buildLoggingClient and buildPooledClient, so any state it keeps is shared by all requests,
     * whichever base URL or timeout they use.
     */
    private static final SignInterceptor interceptor = new SignInterceptor();


    /**
     * Stored by setContext and dereferenced by getBaseUrl, getBindUrl, getBaseCollectionUrl,
     * getLanguage, getCookies, saveCookie, setBindUrl and setMqttServer; any of these called
     * before setContext throws a NullPointerException.
     */
    private static Context context;

    /**
     * Typical request method: the timestamp is taken when the Observable is created, not when it
     * is subscribed, so a request subscribed long after creation still carries the creation time.
     */
    public static Observable<BaseResponse> sendDeviceRequest(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        // getToken turns a missing token into "", so the call still goes out before login. The two
        // trailing constants sit in the positions AqshApi declares, and several methods below pass
        // them in the opposite order to match their own signatures.
        return createDefaultRetrofit().create(AqshApi.class).sendDeviceRequest(getToken(), getLanguage(), loginName, did, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 查询最后一次定位信息
     */
    public static Observable<FindLastPositionResponse> queryLastPositionByIds(String loginName, String did, String... ids) {
        // Any number of ids is forwarded as the varargs array; calling with no ids sends an empty
        // array rather than null.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryLastPositionByIds(getToken(), getLanguage(), loginName, did, timestamp, "KHDIW", "KEY_NEW_SIGN", ids);
    }

    /**
     * 验证帐号密码
     */
    public static Observable<UserLoginResponse> loginUser(String email, String pwd, String did, int type, String uuid, int appType) {
        long timestamp = System.currentTimeMillis();
        // Only the CryptoUtil.sha256OfMd5 digest of pwd reaches the request; the login call passes
        // no token, since one is normally set only after login through setToken.
        String md5Pwd = CryptoUtil.sha256OfMd5(pwd);
        return createDefaultRetrofit().create(AqshApi.class).login(getLanguage(), did, md5Pwd, email, type, uuid, appType, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> saveDeviceSchedule(String loginName, String did, String title, String content, String startTime, String endTime, int type, int repeat, int enabled, int flag) {
        // Passes no token argument, only language, timestamp and the schedule fields, in the order
        // AqshApi declares rather than the order of this method's parameters.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).saveDeviceSchedule(getLanguage(), timestamp, did, loginName, title, content, startTime, endTime, type, repeat, enabled, flag, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateDeviceFlag(String did, int flag) {
        // The two constants are passed as "KEY_NEW_SIGN" then "KHDIW" here, the reverse of most
        // methods, to fit this AqshApi signature; swapping them would put each in the other's
        // slot.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceFlag(did, flag, getLanguage(), timestamp, "KEY_NEW_SIGN", "KHDIW");
    }

    public static Observable<FindLastPositionResponse> queryLastPositionByType(String loginName, String did, String type, String... ids) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryLastPositionByType(getToken(), getLanguage(), loginName, did, type, timestamp, "KHDIW", "KEY_NEW_SIGN", ids);
    }

    /**
     * 注册设备
     */
    public static Observable<AddDeviceResponse> addDevice(long uid, String pwd, String groupName, String did, String lang, int type, String id, String imei, String pass_times) {
        long timestamp = System.currentTimeMillis();
        // imei is placed before pwd, unlike the parameter list, because the arguments follow the
        // AqshApi declaration; lang is sent as a field of its own next to getLanguage().
        return createDefaultRetrofit().create(AqshApi.class).addDevice(getLanguage(), timestamp, uid, imei, pwd, groupName, did, lang, type, id, pass_times, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateAlarmRepeat(long did, String loginName, String name, String email, int id, boolean enabled, String imei) {
        // The three derived values work as follows: did of 0 or less becomes null; imei is sent
        // only when id is 3, otherwise "0000000"; enabled becomes 2 and disabled 1. For did=5,
        // id=3, enabled=true, imei="I" the call gets "5", "I", 3, 2; for did=0, id=1,
        // enabled=false it gets null, "0000000", 1, 1.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateAlarmRepeat(getToken(), getLanguage(), timestamp, loginName, name, did > 0L ? String.valueOf(did) : null, email, id == 3 ? imei : "0000000", id, enabled ? 2 : 1, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> sendVerifyCode(String loginName, String did, String phone) {
        // Sends the phone number with loginName and did so the server can send a code to it; no
        // local check is made on phone.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).sendVerifyCode(getToken(), getLanguage(), timestamp, loginName, did, phone, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 请求历史路线
     */
    public static Call<FindLastPositionResponse> queryPositionHistory(String did, String id, String... query) {
        long timestamp = System.currentTimeMillis();
        // Returns a plain Call, not an Observable, so the caller must execute or enqueue it; the
        // trailing query varargs are forwarded as an array.
        return createDefaultRetrofit().create(AqshApi.class).queryPositionHistory(getToken(), getLanguage(), did, id, timestamp, "KHDIW", "KEY_NEW_SIGN", query);
    }

    public static Observable<BaseResponse> queryDeviceMode(String loginName, String did, int mode) {
        // The mode int is passed through unchanged; only the timestamp and token are added here.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryDeviceMode(getToken(), getLanguage(), timestamp, loginName, did, mode, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateAlarmSetting(long did, String loginName, String name, String email, int id, boolean enabled, String imei) {
        // Same did, imei and enabled mapping as updateAlarmRepeat: did of 0 or less becomes null,
        // imei is used only for id 3, and enabled maps to 2 or 1.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateAlarmSetting(getToken(), getLanguage(), timestamp, loginName, name, did > 0L ? String.valueOf(did) : null, email, id == 3 ? imei : "0000000", id, enabled ? 2 : 1, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateDeviceSetting(String name, String machine, int did) {
        // machine is passed before name, reversing the parameter order, to match the AqshApi
        // declaration; did is an int here while most methods take a String.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceSetting(getToken(), getLanguage(), timestamp, machine, name, did, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<FindMemberInfoResponse> findMemberInfo(long user_id, String id) {
        // A ResultCall return type needs a call adapter registered in
        // createRetrofitWithCallAdapters, which createDefaultRetrofit uses; moving this to
        // createBaseRetrofit, createBindRetrofit or either gateway Retrofit would leave Retrofit
        // without an adapter for it.
        return createDefaultRetrofit().create(AqshApi.class).findMemberInfo(user_id, id, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindRailResponse1> queryRailInfo(String loginName, String did, String type) {
        // type is a String forwarded unchanged; no token-free variant exists for this query.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryRailInfo(getToken(), getLanguage(), timestamp, loginName, did, type, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateAlarmInfo(long did, String loginName, String name, String email, int id, boolean enabled, String imei) {
        // Same did, imei and enabled mapping as updateAlarmRepeat: did of 0 or less becomes null,
        // imei is used only for id 3, enabled maps to 2 and disabled to 1.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateAlarmInfo(getToken(), getLanguage(), timestamp, loginName, name, did > 0L ? String.valueOf(did) : null, email, id == 3 ? imei : "0000000", id, enabled ? 2 : 1, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateDeviceText(String loginName, String did, String key, String value) {
        // key and value are sent as two separate fields, so one method can update any single text
        // setting the server accepts under that key.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceText(getToken(), getLanguage(), timestamp, loginName, did, key, value, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<MemberRecorderResponse> queryMemberRecorder(long userId, String did, String type) {
        // The timestamp is taken inline; no token is passed.
        return createDefaultRetrofit().create(AqshApi.class).queryMemberRecorder(userId, did, type, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindUserDeviceInfoResponse> queryUserDeviceInfo(String did, String loginName) {
        // Same endpoint family as the overload that takes userId, but this one sends the token and
        // loginName while the other sends neither.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryUserDeviceInfo(getToken(), getLanguage(), timestamp, loginName, did, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateAlarmTime(long did, String loginName, String name, String email, int id, boolean enabled, String imei) {
        // Same did, imei and enabled mapping as updateAlarmRepeat.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateAlarmTime(getToken(), getLanguage(), timestamp, loginName, name, did > 0L ? String.valueOf(did) : null, email, id == 3 ? imei : "0000000", id, enabled ? 2 : 1, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Call<ResponseBody> downloadFile(String url) {
        // Uses createGatewayRetrofit, which registers no converter, so only the raw ResponseBody
        // can be returned; its client allows a 50 s read for large files, and the caller must
        // close the body.
        return createGatewayRetrofit().create(AqshApi.class).downloadFile(url);
    }

    public static Observable<FindTelResponse> queryTelInfo(String loginName, String did) {
        // Token, language and loginName are sent together with did.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryTelInfo(getToken(), getLanguage(), loginName, did, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindUserDeviceInfoResponse> queryUserDeviceInfo(long userId, String did, int type) {
        // Sends no token and no loginName; the user is identified by userId and the type int
        // instead.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryUserDeviceInfoById(getLanguage(), timestamp, userId, did, type, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateAlarmByDate(long did, String loginName, String name, String email, int id, boolean enabled, String imei) {
        // Same did, imei and enabled mapping as updateAlarmRepeat.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateAlarmByDate(getToken(), getLanguage(), timestamp, loginName, name, did > 0L ? String.valueOf(did) : null, email, id == 3 ? imei : "0000000", id, enabled ? 2 : 1, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Call<ResponseBody> downloadRecordFile(String loginName, String did, String path, String type) {
        // did fills two consecutive AqshApi slots, so the server receives the same value under
        // both names; the gateway client Retrofit returns the raw body with a 50 s read timeout.
        long timestamp = System.currentTimeMillis();
        return createGatewayClientRetrofit().create(AqshApi.class).downloadRecordFile(getToken(), getLanguage(), timestamp, loginName, did, did, path, type, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Call<PhotoWallResponse> queryPhotoWall(String did, long lastId) {
        // lastId is a long cursor sent unchanged; the Call must be executed by the caller.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryPhotoWall(getToken(), getLanguage(), timestamp, did, lastId, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 邮箱注册
     */
    public static Observable<SignUpResponse> registerUser(String email, String password, String phone, String countryCode, int type, String name, String birthday, String gender, String height) {
        long timestamp = System.currentTimeMillis();
        // imei is fixed at null for registration and passed in the third slot.
        String imei = null;
        // password is hashed with CryptoUtil.sha256OfMd5 before being passed as md5Pwd; no token
        // is sent because registration precedes login.
        String md5Pwd = CryptoUtil.sha256OfMd5(password);
        return createDefaultRetrofit().create(AqshApi.class).registerUser(getLanguage(), timestamp, imei, "KEY_NEW_SIGN", email, password, md5Pwd, type, countryCode, name, birthday, gender, height);
    }

    public static Observable<BaseResponse> updateAlarmReminder(long did, String loginName, String name, String email, int id, boolean enabled, String imei) {
        // Same did, imei and enabled mapping as updateAlarmRepeat.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateAlarmReminder(getToken(), getLanguage(), timestamp, loginName, name, did > 0L ? String.valueOf(did) : null, email, id == 3 ? imei : "0000000", id, enabled ? 2 : 1, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Call<ResponseBody> downloadByPath(String did, String path) {
        long timestamp = System.currentTimeMillis();
        // Sends token, timestamp, did and path but no language, unlike the other download methods.
        return createGatewayClientRetrofit().create(AqshApi.class).downloadByPath(getToken(), timestamp, did, path, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 查询成员列表接口
     */
    public static ResultCall<DevicePositionMemberResponse> queryDeviceMembers(String did, int page) {
        long timestamp = System.currentTimeMillis();
        // The fixed string "findMembersInfo" goes in the first AqshApi slot, and page is passed
        // through without a range check.
        return createDefaultRetrofit().create(AqshApi.class).queryDeviceMembers("findMembersInfo", getLanguage(), timestamp, did, page, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 添加或修改电子围栏
     */
    public static Observable<BaseResponse> updateFenceSetting(String loginName, String did, long userId, int fenceId, String name, int radius, String address, String type, double lat, double lng, int flag) {
        long timestamp = System.currentTimeMillis();
        // userId and fenceId of 0 or less become null instead of a number, so a fence id is sent
        // only when it is positive; lat and lng go as doubles and radius as an int.
        return createDefaultRetrofit().create(AqshApi.class).updateFenceSetting(getToken(), getLanguage(), timestamp, loginName, did, userId > 0L ? String.valueOf(userId) : null, fenceId > 0 ? String.valueOf(fenceId) : null, name, radius, address, type, lat, lng, flag, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateDeviceEvent(String loginName, String id, int type, String message) {
        long timestamp = System.currentTimeMillis();
        // Only the CryptoUtil.sha256OfMd5 result of message is sent, in the message field. The
        // original text is not sent.
        String messageHash = CryptoUtil.sha256OfMd5(message);
        // Sends no token; the message hash is placed after id, in the order AqshApi declares.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceEvent(getLanguage(), timestamp, type, loginName, id, messageHash, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Call<ResponseBody> downloadFileByType(String loginName, String did, String path) {
        long timestamp = System.currentTimeMillis();
        // Raw-body download through the gateway client Retrofit with its 50 s read timeout.
        return createGatewayClientRetrofit().create(AqshApi.class).downloadFileByType(getToken(), getLanguage(), timestamp, loginName, did, path, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<PositionCorrectResponse> queryPositionCorrect(String deviceId, String formId) {
        long timestamp = System.currentTimeMillis();
        // Sends neither token nor language, and the constants go in the reversed "KEY_NEW_SIGN",
        // "KHDIW" order.
        return createDefaultRetrofit().create(AqshApi.class).queryPositionCorrect(deviceId, formId, timestamp, "KEY_NEW_SIGN", "KHDIW");
    }

    public static Observable<BaseResponse> updateUserInfo(long userId, String loginName, String did, String name, String value) {
        long timestamp = System.currentTimeMillis();
        // name and value are sent as a key and value pair, the same shape updateDeviceInfo uses.
        return createDefaultRetrofit().create(AqshApi.class).updateUserInfo(getToken(), getLanguage(), timestamp, userId, loginName, did, name, value, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 号码与名称成对传入，请求中先发送全部号码，再发送全部名称
     */
    public static Observable<BaseResponse> updatePersonalInfo(String loginName, String did,
            String phone1, String name1, String phone2, String name2, String phone3, String name3,
            String phone4, String name4, String phone5, String name5, String phone6, String name6,
            String phone7, String name7, String phone8, String name8, String phone9, String name9,
            String phone10, String name10, String phone11, String name11, String phone12, String name12,
            String phone13, String name13, String phone14, String name14, String phone15, String name15,
            long userId) {
        long timestamp = System.currentTimeMillis();
        // userId of 0 or less is sent as null, any other value as its decimal string.
        return createDefaultRetrofit().create(AqshApi.class).updatePersonalInfo(getToken(), getLanguage(), timestamp, loginName, did,
                phone1, phone2, phone3, phone4, phone5, phone6, phone7, phone8, phone9, phone10, phone11, phone12, phone13, phone14, phone15,
                name1, name2, name3, name4, name5, name6, name7, name8, name9, name10, name11, name12, name13, name14, name15,
                userId <= 0L ? null : String.valueOf(userId), "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<BaseResponse> sendDeviceCommand(String group_addr, String a_did, String imei, String did) {
        long timestamp = System.currentTimeMillis();
        // Sends no token; group_addr, a_did, imei and did are forwarded unchanged.
        return createDefaultRetrofit().create(AqshApi.class).sendDeviceCommand(group_addr, a_did, imei, did, getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 轨迹列表查询接口
     */
    public static Observable<PositionRecordResponse> queryPositionRecord(String deviceName, String code, String startTime, String endTime) {
        long timestamp = System.currentTimeMillis();
        // startTime and endTime are passed as strings exactly as given; no format or order check
        // is made here.
        return createDefaultRetrofit().create(AqshApi.class).queryPositionRecord(getToken(), getLanguage(), deviceName, code, startTime, endTime, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateUserDeviceFlag(long userId, String did, int flag) {
        long timestamp = System.currentTimeMillis();
        // flag is forwarded unchanged together with userId and did.
        return createDefaultRetrofit().create(AqshApi.class).updateUserDeviceFlag(getToken(), getLanguage(), timestamp, userId, did, flag, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 号码与名称成对传入，请求中先发送全部号码，再发送全部名称
     */
    public static Observable<BaseResponse> updateLocationCache(String loginName, String did,
            String phone1, String name1, String phone2, String name2, String phone3, String name3,
            String phone4, String name4, String phone5, String name5, String phone6, String name6,
            String phone7, String name7, String phone8, String name8, String phone9, String name9,
            String phone10, String name10, long userId) {
        long timestamp = System.currentTimeMillis();
        // Takes ten number and name pairs, fewer than updatePersonalInfo's fifteen, and maps
        // userId the same way: 0 or less becomes null.
        return createDefaultRetrofit().create(AqshApi.class).updateLocationCache(getToken(), getLanguage(), timestamp, loginName, did,
                phone1, phone2, phone3, phone4, phone5, phone6, phone7, phone8, phone9, phone10,
                name1, name2, name3, name4, name5, name6, name7, name8, name9, name10,
                userId <= 0L ? null : String.valueOf(userId), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<ResponseBody> queryAdInfo(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        // Returns Observable<ResponseBody> because the gateway client Retrofit has no JSON
        // converter; the caller must parse and close the body.
        return createGatewayClientRetrofit().create(AqshApi.class).queryAdInfo(getToken(), getLanguage(), timestamp, loginName, did, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 查询存储卡列表接口
     */
    public static Observable<RemoteRecordResponse> queryRemoteRecord(String loginName, String code, String id) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryRemoteRecord(getToken(), getLanguage(), timestamp, loginName, code, id, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseGenericResponse<List<OnOffInfo>>> queryOnOffList(String loginName, String id) {
        // No language is sent; the timestamp is placed after the id, and the result arrives
        // wrapped in BaseGenericResponse holding a list of OnOffInfo.
        return createDefaultRetrofit().create(AqshApi.class).queryOnOffList(getToken(), loginName, id, System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> uploadLocationInfo(String did, String loginName, int type, int accuracy, double lat, double lng, String address, int source) {
        long timestamp = System.currentTimeMillis();
        // No token; the constants come right after the timestamp in the reversed order, then the
        // location fields.
        return createDefaultRetrofit().create(AqshApi.class).uploadLocationInfo(did, loginName, timestamp, "KEY_NEW_SIGN", "KHDIW", type, accuracy, lat, lng, address, source);
    }

    /**
     * 上传录音文件
     */
    public static Observable<BaseResponse> uploadRecord(String didId, String did, long userId, byte type, byte fileType, File sourceFile, String uploadTime) {
        // One timestamp feeds both maps, so the signed timestamppp equals the one sent; reading
        // the clock twice could make the signature cover a different value.
        long timestamp = System.currentTimeMillis();
        Map<String, RequestBody> fileParams = new HashMap<>();
        // With no file, no data part is added, and the text fields and signature are still sent.
        if (sourceFile != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), sourceFile);
            fileParams.put("data\";filename=\"" + sourceFile.getName(), body);
        }

        // Every text field is wrapped by ParamEncoder.encode into a RequestBody part; the raw
        // strings for signing are kept separately in mapSource.
        fileParams.put("language", ParamEncoder.encode(getLanguage()));
        fileParams.put("timestamppp", ParamEncoder.encode(String.valueOf(timestamp)));
        fileParams.put("did_id", ParamEncoder.encode(didId));
        fileParams.put("did", ParamEncoder.encode(did));
        fileParams.put("type", ParamEncoder.encode(String.valueOf(type)));
        fileParams.put("file_type", ParamEncoder.encode(String.valueOf(fileType)));
        fileParams.put("user_id", ParamEncoder.encode(String.valueOf(userId)));
        // upload_time is added only when non-null, and the same check at the mapSource step keeps
        // the signed and sent keys identical.
        if (uploadTime != null) {
            fileParams.put("upload_time", ParamEncoder.encode(uploadTime));
        }
        fileParams.put("sign_flag", ParamEncoder.encode("KHDIW"));

        // mapSource mirrors fileParams minus the file part, so the file bytes are not covered by
        // the signature; any field added to one map must be added to the other.
        Map<String, String> mapSource = new HashMap<>();
        mapSource.put("language", getLanguage());
        mapSource.put("timestamppp", String.valueOf(timestamp));
        mapSource.put("did_id", didId);
        mapSource.put("did", did);
        mapSource.put("type", String.valueOf(type));
        mapSource.put("file_type", String.valueOf(fileType));
        mapSource.put("user_id", String.valueOf(userId));
        if (uploadTime != null) {
            mapSource.put("upload_time", uploadTime);
        }
        mapSource.put("sign_flag", "KHDIW");

        // The signature is computed over the raw, unencoded values with the fixed constant, then
        // added as the "sign" part, which is itself not part of the signed set.
        String signParam = CryptoUtil.signParams(mapSource, "SECRPRO");
        fileParams.put("sign", ParamEncoder.encode(signParam));

        // The multipart map alone carries all fields; only the token is passed as a separate
        // argument.
        return createDefaultRetrofit().create(AqshApi.class).uploadRecord(getToken(), fileParams);

    }

    public static Observable<FindScheduleInfoResponse> queryScheduleInfo(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryScheduleInfo(getToken(), getLanguage(), timestamp, loginName, did, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateWorkSchedule(String phone, String email, int day, int sleep1, int sleep2, int begin1, int begin2, String times) {
        // Sends no language; the two sleep and two begin ints and the times string are forwarded
        // as given.
        return createDefaultRetrofit().create(AqshApi.class).updateWorkSchedule(getToken(), phone, email, day, sleep1, sleep2, begin1, begin2, times, System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 解除或绑定成员
     */
    public static Observable<BaseResponse> updateDeviceBinding(long userId, String id, String loginName, boolean bind) {
        long timestamp = System.currentTimeMillis();
        // bind=true sends 2 and bind=false sends 1, the same 2/1 encoding the alarm methods use
        // for enabled.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceBinding(getToken(), getLanguage(), timestamp, loginName, id, userId, bind ? 2 : 1, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindAdInfoNewResponse> queryAdNew(int position, String name, String sn) {
        long timestamp = System.currentTimeMillis();
        // Uses createRetrofitWithPool with a 30 s read; that client gets its own connection pool,
        // but since a new Retrofit is built per call the pool is not shared with later calls.
        return createRetrofitWithPool(5, 30, false)
                .create(AqshApi.class)
                .queryAdNew(getLanguage(), position, timestamp, name, sn, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<SettingResponse> querySetting(String ds, String name) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).querySetting(getToken(), getLanguage(), ds, name, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindMemberInfoResponse> addAlarmInfo(long user_id, String id, int memberId, String headName, int groupId, String name, String address, String lat, String lng, String relation, String city) {
        // lat and lng are passed as strings here, not doubles, and no token is sent.
        return createDefaultRetrofit().create(AqshApi.class).addAlarmInfo(user_id, id, memberId, headName, groupId, name, address, lat, lng, relation, city, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateContacts(String loginName, String id, String code, String name, String... arr) {
        long timestamp = System.currentTimeMillis();
        // The trailing arr varargs are forwarded as the last AqshApi argument after the two
        // constants.
        return createDefaultRetrofit().create(AqshApi.class).updateContacts(getToken(), getLanguage(), timestamp, loginName, id, code, name, "KHDIW", "KEY_NEW_SIGN", arr);
    }

    public static Observable<FindAlarmInfoResponse> queryAlarm(String loginName, String did, int page, int size, String type) {
        // page and size are passed unchecked; type is a String filter sent as is.
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryAlarm(getToken(), getLanguage(), loginName, did, page, size, type, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Call<SettingResponse> querySettingCall(String ds, String name) {
        long timestamp = System.currentTimeMillis();
        // Call-returning twin of querySetting with identical arguments, for callers that need
        // synchronous execute().
        return createDefaultRetrofit().create(AqshApi.class).querySettingCall(getToken(), getLanguage(), ds, name, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindMemberInfoResponse> verifyOrder(String did, String name, String id, int type, String phone, String content, String email, String groupId, int times, String address, String devicePassword) {
        // The fixed string "verifyOrder" fills the first slot, and the remaining arguments are
        // reordered to the AqshApi declaration: groupId, name and times come before
        // devicePassword.
        return createDefaultRetrofit().create(AqshApi.class).verifyOrder("verifyOrder", did, groupId, name, times, devicePassword, id, address, type, phone, content, email, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> queryAppConfig(String loginName, String did, long userId, String name, String phone, String relation) {
        // Sends userId, name, phone and relation under the token; despite the query name, these
        // are contact fields supplied by the caller.
        return createDefaultRetrofit().create(AqshApi.class).queryAppConfig(getToken(), getLanguage(), loginName, did, userId, name, phone, relation, System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<ApnListResponse> queryApnList(String name, String pid) {
        long timestamp = System.currentTimeMillis();
        // name and pid are forwarded unchanged with token and language.
        return createDefaultRetrofit().create(AqshApi.class).queryApnList(getToken(), getLanguage(), timestamp, name, pid, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 查询聊天记录
     */
    public static Observable<ChatRecordResponse> queryChatRecord(String lang, String id, long pn, String searchKey) {
        long timestamp = System.currentTimeMillis();
        // The lang parameter goes in its own slot, separate from getLanguage(); the constants are
        // passed in the reversed order, and pn is a long page value.
        return createDefaultRetrofit().create(AqshApi.class).queryChatRecord(getToken(), getLanguage(), pn, lang, id, searchKey, timestamp, "KEY_NEW_SIGN", "KHDIW");
    }

    /**
     * 发送聊天图片
     */
    public static Call<ChatSendResponse> sendChatImage(long userId, String loginName, String id, String suffix, File fileSource) {

        // fileSource must be non-null: getName() is dereferenced below. The body reads the file
        // when the request is written, so the file must still exist when the Call runs.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), fileSource);
        long timestamp = System.currentTimeMillis();
        Map<String, RequestBody> fileParams = new HashMap<>();
        fileParams.put("data\";filename=\"" + fileSource.getName(), body);
        fileParams.put("language", ParamEncoder.encode(getLanguage()));
        fileParams.put("timestamppp", ParamEncoder.encode(String.valueOf(timestamp)));
        // did_id carries loginName, while id and did both carry the id argument, so the server
        // receives the same value under two keys.
        fileParams.put("did_id", ParamEncoder.encode(loginName));
        fileParams.put("id", ParamEncoder.encode(id));
        fileParams.put("did", ParamEncoder.encode(id));
        fileParams.put("user_id", ParamEncoder.encode(String.valueOf(userId)));
        // suffix is sent under the key imei.
        fileParams.put("imei", ParamEncoder.encode(suffix));
        fileParams.put("sign_flag", ParamEncoder.encode("KHDIW"));

        Map<String, String> mapSource = new HashMap<>();
        mapSource.put("language", getLanguage());
        mapSource.put("timestamppp", String.valueOf(timestamp));
        mapSource.put("did_id", loginName);
        mapSource.put("id", id);
        mapSource.put("did", id);
        mapSource.put("user_id", String.valueOf(userId));
        mapSource.put("imei", suffix);
        mapSource.put("sign_flag", "KHDIW");

        // Signing uses the raw mapSource values; it has the same keys as fileParams except the
        // file part and the sign itself.
        String signParam = CryptoUtil.signParams(mapSource, "SECRPRO");
        fileParams.put("sign", ParamEncoder.encode(signParam));

        return createDefaultRetrofit().create(AqshApi.class).sendChatImage(getToken(), fileParams);
    }

    public static Observable<BaseResponse> updateUserDeviceState(long userId, String did, int state) {
        long timestamp = System.currentTimeMillis();
        // state is forwarded unchanged.
        return createDefaultRetrofit().create(AqshApi.class).updateUserDeviceState(getToken(), getLanguage(), timestamp, userId, did, state, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindAppAndDeviceConfigResponse> queryAppAndDeviceConfig(long userId, String loginName, String did, String version, int platform, int type) {
        long timestamp = System.currentTimeMillis();
        // Sends version and platform so the server can return configuration for the caller's
        // build.
        return createDefaultRetrofit().create(AqshApi.class).queryAppAndDeviceConfig(getToken(), getLanguage(), timestamp, userId, loginName, did, version, platform, type, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 查询聊天记录
     */
    public static Call<ChatRecordResponse> queryChatRecordCall(String lang, String id, long pn, String searchKey) {
        long timestamp = System.currentTimeMillis();
        // Pooled Retrofit with a 5 s connect and a 5 s read timeout, shorter than the default 30 s
        // read, and it returns a Call.
        return createRetrofitWithPool(5, 5, false).create(AqshApi.class).queryChatRecordCall(getToken(), getLanguage(), pn, lang, id, searchKey, timestamp, "KEY_NEW_SIGN", "KHDIW");
    }

    /**
     * 发送聊天音频
     */
    public static Call<ChatSendResponse> sendChatVoice(long userId, String loginName, String id, String suffix, File fileSource) {
        // Same part layout and signing as sendChatImage; only the AqshApi endpoint differs.
        // fileSource must be non-null.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), fileSource);
        long timestamp = System.currentTimeMillis();
        Map<String, RequestBody> fileParams = new HashMap<>();
        fileParams.put("data\";filename=\"" + fileSource.getName(), body);
        fileParams.put("language", ParamEncoder.encode(getLanguage()));
        fileParams.put("timestamppp", ParamEncoder.encode(String.valueOf(timestamp)));
        fileParams.put("did_id", ParamEncoder.encode(loginName));
        fileParams.put("id", ParamEncoder.encode(id));
        fileParams.put("did", ParamEncoder.encode(id));
        fileParams.put("user_id", ParamEncoder.encode(String.valueOf(userId)));
        fileParams.put("imei", ParamEncoder.encode(suffix));
        fileParams.put("sign_flag", ParamEncoder.encode("KHDIW"));

        Map<String, String> mapSource = new HashMap<>();
        mapSource.put("language", getLanguage());
        mapSource.put("timestamppp", String.valueOf(timestamp));
        mapSource.put("did_id", loginName);
        mapSource.put("id", id);
        mapSource.put("did", id);
        mapSource.put("user_id", String.valueOf(userId));
        mapSource.put("imei", suffix);
        mapSource.put("sign_flag", "KHDIW");

        String signParam = CryptoUtil.signParams(mapSource, "SECRPRO");
        fileParams.put("sign", ParamEncoder.encode(signParam));

        return createDefaultRetrofit().create(AqshApi.class).sendChatVoice(getToken(), fileParams);
    }

    public static Observable<BaseResponse> updateDeviceMessage(long userId, String loginName, String did, String phone, byte type, String content, String time) {
        long timestamp = System.currentTimeMillis();
        // type is a byte, and content and time are forwarded as given.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceMessage(getToken(), getLanguage(), timestamp, userId, loginName, did, phone, type, content, time, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<AppStoreBannerResponse> queryAppBanner() {
        long timestamp = System.currentTimeMillis();
        // Sends neither token nor user; only language and timestamp.
        return createDefaultRetrofit().create(AqshApi.class).queryAppBanner(getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 查询电话薄信息
     */
    public static Observable<FindTelbookXInfoResponse> queryTelbookInfo(String did, String imei) {
        long timestamp = System.currentTimeMillis();
        // imei is forwarded with did; the result is typed FindTelbookXInfoResponse.
        return createDefaultRetrofit().create(AqshApi.class).queryTelbookInfo(getToken(), getLanguage(), timestamp, did, imei, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<AppStoreSetQueryResponse> queryAppStoreSetQuery(String id, String app_id) {
        long timestamp = System.currentTimeMillis();
        // The last slot gets the same constant that CryptoUtil.signParams uses, where most methods
        // pass "KEY_NEW_SIGN". queryAppAppInfo, queryAppStoreAppInfo, queryDeviceCall,
        // updateAppAction and updateDeviceSignInfo do the same.
        return createDefaultRetrofit().create(AqshApi.class).queryAppStoreSetQuery(getToken(), id, app_id, getLanguage(), timestamp, "KHDIW", "SECRPRO");
    }

    public static Observable<BaseResponse> updateDevicePassword(long userId, String did, String password, String loginName) {
        long timestamp = System.currentTimeMillis();
        // The new password is reduced to its CryptoUtil.sha256OfMd5 digest before sending, like
        // loginUser.
        String hashedPwd = CryptoUtil.sha256OfMd5(password);
        return createDefaultRetrofit().create(AqshApi.class).updateDevicePassword(getToken(), getLanguage(), timestamp, userId, did, hashedPwd, loginName, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<AppStoreClassfyResponse> queryAppClassfy() {
        long timestamp = System.currentTimeMillis();
        // Sends no token, only language and timestamp.
        return createDefaultRetrofit().create(AqshApi.class).queryAppClassfy(getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindFallsReminderResponse> queryFallsReminder(long userId, String did) {
        long timestamp = System.currentTimeMillis();
        // did is passed before userId, reversing the parameter order, to match AqshApi.
        return createDefaultRetrofit().create(AqshApi.class).queryFallsReminder(getToken(), getLanguage(), timestamp, did, userId, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<BaseResponse> deleteMember(String did, long memberId) {
        // No token; memberId is a long passed unchanged.
        return createDefaultRetrofit().create(AqshApi.class).deleteMember(did, memberId, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateDeviceNumbers(String did, String loginName, long userId, String number1, String number2, String number3, String number4, String number5, String number6, String number7, String number8, String number9, String number10) {
        long timestamp = System.currentTimeMillis();
        // userId of 0 or less becomes null; all ten numbers are forwarded, null or not.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceNumbers(getToken(), getLanguage(), timestamp, loginName, did, userId > 0L ? String.valueOf(userId) : null, number1, number2, number3, number4, number5, number6, number7, number8, number9, number10, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<AppStoreRecommendResponse> queryAppRecommend() {
        long timestamp = System.currentTimeMillis();
        // Sends no token.
        return createDefaultRetrofit().create(AqshApi.class).queryAppRecommend(getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<CacheCmdResponse> queryCacheCmd(String sn, String imeiOp) {
        // No token; sn and imeiOp are forwarded after the timestamp.
        return createDefaultRetrofit().create(AqshApi.class).queryCacheCmd(getLanguage(), System.currentTimeMillis(), sn, imeiOp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<AliPayResponse> payAliPay(String pid, long userId, String loginName, String did, String orderNo, String productName, String productDesc, String price, String payType, String currency, String phone, String email, int count, String remark) {
        long timestamp = System.currentTimeMillis();
        // Arguments are reordered to the AqshApi declaration: pid is moved after productDesc, and
        // phone and payType come before price.
        return createDefaultRetrofit().create(AqshApi.class).payAliPay(getToken(), getLanguage(), timestamp, userId, loginName, did, orderNo, productName, productDesc, pid, phone, payType, price, currency, email, count, remark, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateFriendSettings(String loginName, String did, String tel, String name, String memberId, String username) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateFriendSettings(getToken(), getLanguage(), timestamp, loginName, did, tel, name, memberId, username, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<AutoJtSetResponse> queryAutoJtSet(long userId, String did, String loginName) {
        // The fixed string "find" fills the first slot; no token is sent.
        return createDefaultRetrofit().create(AqshApi.class).queryAutoJtSet("find", userId, did, loginName, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 查询语音时钟接口
     */
    public static Observable<FindVoiceTMClockInfoResponse> queryVoiceClock(String loginName, String clockName) {
        long timestamp = System.currentTimeMillis();
        // Sends loginName and clockName with the token; no did.
        return createDefaultRetrofit().create(AqshApi.class).queryVoiceClock(getToken(), getLanguage(), timestamp, loginName, clockName, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseCmdResponse> queryBaseCmd(String pt) {
        long timestamp = System.currentTimeMillis();
        // pt is the only payload field.
        return createDefaultRetrofit().create(AqshApi.class).queryBaseCmd(getToken(), getLanguage(), pt, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateDeviceName(String loginName, String code, String name, int did) {
        long timestamp = System.currentTimeMillis();
        // Argument order becomes code, name, loginName, did to match AqshApi.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceName(getToken(), getLanguage(), timestamp, code, name, loginName, did, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 查询儿童信息
     */
    public static Observable<FindBabyInfoResponse> queryBabyInfo(String group_id, String id) {
        long timestamp = System.currentTimeMillis();
        // id is passed before group_id, the reverse of the parameters.
        return createDefaultRetrofit().create(AqshApi.class).queryBabyInfo(getToken(), getLanguage(), id, group_id, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindWhiteInfoResponse> queryWhiteInfo(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryWhiteInfo(getToken(), getLanguage(), loginName, did, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindSelectionWifiResponse> querySelectionWifi(String did) {
        long timestamp = System.currentTimeMillis();
        // did is the only payload field.
        return createDefaultRetrofit().create(AqshApi.class).querySelectionWifi(getToken(), getLanguage(), did, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateMemberPhone(String loginName, String phone, String email) {
        long timestamp = System.currentTimeMillis();
        // The token goes first, then loginName, phone and email, with language and timestamp after
        // them.
        return createDefaultRetrofit().create(AqshApi.class).updateMemberPhone(getToken(), loginName, phone, email, getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindBpxyInfoResponse> queryBpxyInfo(String loginName, String did, String type) {
        long timestamp = System.currentTimeMillis();
        // date is the current moment formatted as "yyyy-MM-dd HH:mm:ss" by DateUtils, computed
        // when the Observable is created.
        String date = DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date());
        return createDefaultRetrofit().create(AqshApi.class).queryBpxyInfo(getToken(), getLanguage(), timestamp, loginName, did, date, type, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindWifiInfoResponse> queryWifiInfo(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        // Token, language, timestamp, loginName and did.
        return createDefaultRetrofit().create(AqshApi.class).queryWifiInfo(getToken(), getLanguage(), timestamp, loginName, did, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 发送聊天信息
     */
    public static Call<ChatTextSendResponse> queryChatTextSend(String clientNo) {
        long timestamp = System.currentTimeMillis();
        // clientNo is the only payload; returns a Call.
        return createDefaultRetrofit().create(AqshApi.class).queryChatTextSend(getToken(), getLanguage(), clientNo, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateDeviceStatus(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        // Sends only the login and device identifiers with token, language and timestamp.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceStatus(getToken(), getLanguage(), timestamp, loginName, did, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<TempResponse> queryTemp(String did, int page, String date) {
        // Sends neither token nor language; page and date are forwarded as given.
        return createDefaultRetrofit().create(AqshApi.class).queryTemp(did, page, System.currentTimeMillis(), date, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<AppDetailResponse> queryAppDetail(String lang, String pt, String did) {
        long timestamp = System.currentTimeMillis();
        // lang is sent as its own field alongside getLanguage().
        return createDefaultRetrofit().create(AqshApi.class).queryAppDetail(getLanguage(), timestamp, lang, pt, did, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateDeviceAction(String loginName, int machine) {
        long timestamp = System.currentTimeMillis();
        // No token; machine is an int.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceAction(getLanguage(), timestamp, machine, loginName, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<BTTimerMeasureResponse> queryBtTimerMeasure(String code) {
        long timestamp = System.currentTimeMillis();
        // code is the only payload; no token.
        return createDefaultRetrofit().create(AqshApi.class).queryBtTimerMeasure(getLanguage(), timestamp, code, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<AppStoreAppInfo> queryAppAppInfo(String addr_id, String timezone, String lang) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryAppAppInfo(getToken(), addr_id, timezone, lang, getLanguage(), timestamp, "KHDIW", "SECRPRO");
    }

    public static Observable<BaseResponse> uploadFileWithSign(String did, String didId, int flag, File avatar) {
        // 签名和请求使用同一个时间戳
        long timestamp = System.currentTimeMillis();
        Map<String, RequestBody> fileParams = new HashMap<>();
        // avatar must be non-null: both the file body and getName() dereference it.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), avatar);
        fileParams.put("data\";filename=\"" + avatar.getName(), body);
        // Each field below is put into fileParams and mapSource together, so the encoded parts and
        // the signed raw values cannot drift apart.
        Map<String, String> mapSource = new HashMap<>();

        fileParams.put("language", ParamEncoder.encode(getLanguage()));
        mapSource.put("language", getLanguage());
        fileParams.put("timestamppp", ParamEncoder.encode(String.valueOf(timestamp)));
        mapSource.put("timestamppp", String.valueOf(timestamp));
        fileParams.put("sign_flag", ParamEncoder.encode("KHDIW"));
        mapSource.put("sign_flag", "KHDIW");
        fileParams.put("flag", ParamEncoder.encode(String.valueOf(flag)));
        mapSource.put("flag", String.valueOf(flag));
        fileParams.put("did", ParamEncoder.encode(did));
        mapSource.put("did", did);
        fileParams.put("did_id", ParamEncoder.encode(didId));
        mapSource.put("did_id", didId);

        // Signs by hand instead of calling CryptoUtil.signParams: keys are copied out of the
        // HashMap so they can be sorted, since HashMap iteration order is undefined.
        Set<String> keySet = mapSource.keySet();
        List<String> list = new ArrayList<>();
        for (String k : keySet) {
            Logger.debug("key=" + k);
            list.add(k);
        }
        // Natural String order puts a prefix first, so the keys run did, did_id, flag, language,
        // sign_flag, timestamppp.
        Collections.sort(list);
        // The text is the constant, then key and value pairs with no separator, then the constant
        // again; for did=D1, didId=U7, flag=2, language enUS, timestamp 123 it is "SECRPRO" +
        // "didD1did_idU7flag2languageenUSsign_flagKHDIWtimestamppp123" + "SECRPRO". A null value
        // would append "null".
        StringBuilder sb = new StringBuilder("SECRPRO");
        for (String key : list) {
            sb.append(key);
            sb.append(mapSource.get(key));
        }
        sb.append("SECRPRO");
        // CryptoUtil.digestForSign turns the assembled text into the value sent as the sign part.
        String signParam = CryptoUtil.digestForSign(sb.toString());
        fileParams.put("sign", ParamEncoder.encode(signParam));
        return createDefaultRetrofit().create(AqshApi.class).uploadFileWithSign(getToken(), fileParams);
    }

    public static ResultCall<BaseResponse> addBtExceptionAlarm(BTExceptionAlarmEntry entity) {
        long timestamp = System.currentTimeMillis();
        // entity must be non-null; its public fields did, lowbt, highbt, open, type and tel are
        // read directly.
        return createDefaultRetrofit().create(AqshApi.class).addBtExceptionAlarm(getLanguage(), timestamp, entity.did, entity.lowbt, entity.highbt, entity.open, entity.type, entity.tel, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<AppStoreAppInfo> queryAppStoreAppInfo(String timeZone, String did, String name, int type) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryAppStoreAppInfo(getToken(), timeZone, did, name, type, getLanguage(), timestamp, "KHDIW", "SECRPRO");
    }

    public static Observable<SearchWifiResponse> querySearchWifi(String did) {
        long timestamp = System.currentTimeMillis();
        // did is the only payload field.
        return createDefaultRetrofit().create(AqshApi.class).querySearchWifi(getToken(), getLanguage(), did, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<BTExceptionAlarmResponse> queryBtExceptionAlarm(String code) {
        long timestamp = System.currentTimeMillis();
        // code is the only payload; no token.
        return createDefaultRetrofit().create(AqshApi.class).queryBtExceptionAlarm(getLanguage(), timestamp, code, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 查询拨号记录接口
     */
    public static Observable<AudioRecordResponse> queryAudioRecord(long userId, long userId2, String loginName, String id, long type, String lang, String time) {
        long timestamp = System.currentTimeMillis();
        // userId and userId2 are both longs passed in that order; lang is separate from
        // getLanguage().
        return createDefaultRetrofit().create(AqshApi.class).queryAudioRecord(getToken(), getLanguage(), userId, userId2, loginName, id, type, lang, time, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<BaseResponse> updateAppAction(String loginName, String imei, String did, String id, String type) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).updateAppAction(getToken(), loginName, imei, did, id, type, getLanguage(), timestamp, "KHDIW", "SECRPRO");
    }

    public static void saveCookie(String key, String value) {
        // The stored string is rebuilt from the in-memory map alone, each entry as "name=value;",
        // and written with commit(), which blocks until the write finishes; getCookies parses the
        // same format back.
        cookies.put(key, value);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
        }
        // Uses the preferences file "sdk_cookie_manager" under key "cookie", the same pair that
        // getCookies reads.
        context.getSharedPreferences("sdk_cookie_manager", Context.MODE_PRIVATE)
                .edit()
                .putString("cookie", builder.toString())
                .commit();
    }

    public static Observable<FindBpInfoResponse> queryBpInfo(String loginName, String did, String type) {
        long timestamp = System.currentTimeMillis();
        // One formatted timestamp is passed twice, so the start and end of the requested range are
        // the same moment.
        String date = DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date());
        return createDefaultRetrofit().create(AqshApi.class).queryBpInfo(getToken(), loginName, did, date, date, type, getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static String getBindUrl() {
        // Double-checked lazy load: the first caller reads "BIND_URL" from SharedPrefs under the
        // class lock, falling back to a fixed default, and later calls return the cached field.
        if (null == bindUrl) {
            synchronized (ServerApi.class) {
                if (null == bindUrl) {
                    bindUrl = SharedPrefs.getInstance(context)
                            .getString("BIND_URL", "https://api.server.example:8087");
                }
            }
        }
        return bindUrl;
    }

    public static void setBindUrl(String url) {
        // Updates the field and persists under "BIND_URL", the key getBindUrl reads, so the value
        // survives a restart; the next createBindRetrofit call uses it.
        bindUrl = url;
        SharedPrefs.getInstance(context).putString("BIND_URL", url);
    }

    public static Observable<FindJxshResponse> queryJxsh(String yyyy, String zzzz, String xxxx, String account_id) {
        long timestamp = System.currentTimeMillis();
        // No token; the constants are in the reversed order, and the four string fields are
        // forwarded unchanged.
        return createDefaultRetrofit().create(AqshApi.class).queryJxsh(yyyy, zzzz, xxxx, account_id, getLanguage(), timestamp, "KEY_NEW_SIGN", "KHDIW");
    }

    public static ResultCall<FindBmpInfoResponse> queryBmpInfo(String loginName, String did, String type) {
        long timestamp = System.currentTimeMillis();
        // Same current-time formatting as queryBpxyInfo, but returns a ResultCall.
        String date = DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date());
        return createDefaultRetrofit().create(AqshApi.class).queryBmpInfo(getToken(), getLanguage(), timestamp, loginName, did, date, type, "KHDIW", "KEY_NEW_SIGN");
    }

    private static Retrofit createBindRetrofit() {
        // Builds a Retrofit for the bind server that has only the RxJava adapter and a converter
        // that hands back the raw body text.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new Converter.Factory() {
                    // The factory returns its String converter for every requested type, so an
                    // AqshApi method used with this Retrofit must declare String (or
                    // Observable<String>) as its result.
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return new Converter<ResponseBody, String>() {
                            @Override
                            public String convert(ResponseBody value) throws IOException {
                                // A null body yields null instead of throwing.
                                if (value == null) {
                                    return null;
                                }
                                // string() reads the whole body into memory and closes it, so very
                                // large responses are held at once.
                                return value.string();
                            }
                        };
                    }
                })
                .baseUrl(getBindUrl())
                .client(createHttpClient())
                .build();
    }

    public static void setBaseCollectionUrl(String url) {
        // Memory only: nothing is persisted, so after a process restart getBaseCollectionUrl falls
        // back to "BASE_COLLECTION_URL" in SharedPrefs or its default.
        baseCollectionUrl = url;
    }

    public static Observable<BaseResponse> updateSigned(String account_id, String login_name, String imei, String pt, String accessToken) {
        long timestamp = System.currentTimeMillis();
        // accessToken is passed before pt, login_name and imei, matching the AqshApi order rather
        // than the parameters.
        return createDefaultRetrofit().create(AqshApi.class).updateSigned(getToken(), getLanguage(), timestamp, account_id, accessToken, pt, login_name, imei, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<CardFriendsResponse> queryCardFriends(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        // No token.
        return createDefaultRetrofit().create(AqshApi.class).queryCardFriends(getLanguage(), timestamp, loginName, did, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * Retrofit for the collection URL: one RxJava adapter, so it cannot return ResultCall, plus
     * the same Gson settings as the default Retrofit and a 5 s connect, 30 s read client.
     */
    private static Retrofit createBaseRetrofit() {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(
                        GsonConverterFactory.create(new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .create()))
                .baseUrl(getBaseCollectionUrl())
                .client(createHttpClient())
                .build();
    }

    public static void setBaseUrl(String url) {
        // Updates the in-memory URL, which each later request picks up because Retrofits are built
        // per call, and persists it through SpUtils.saveBaseUrl.
        baseUrl = url;
        SpUtils.getInstance().saveBaseUrl(url);
    }

    public static Observable<BaseResponse> updateLocation(String did, String loginName, int type, int accuracy, double lat, double lng, String address, String time) {
        long timestamp = System.currentTimeMillis();
        // No token; the constants in reversed order follow the timestamp, then type, accuracy,
        // lat, lng, address and time.
        return createDefaultRetrofit().create(AqshApi.class).updateLocation(did, loginName, timestamp, "KEY_NEW_SIGN", "KHDIW", type, accuracy, lat, lng, address, time);
    }

    public static Observable<FindClockResponse> queryClock(String did, String loginName) {
        long timestamp = System.currentTimeMillis();
        // Token, language, loginName and did, then timestamp.
        return createDefaultRetrofit().create(AqshApi.class).queryClock(getToken(), getLanguage(), loginName, did, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static String getCookieString() {
        // getCookies may load the map from preferences first; with no cookies the result is "",
        // otherwise entries are joined as "name=value;" including a trailing semicolon.
        Map<String, String> cookies = getCookies();
        if (cookies == null || cookies.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
        }
        return builder.toString();
    }

    public static ResultCall<BaseResponse> queryAppList(int sign, String code, String promoId, String docketId) {
        // No token; sign is an int field passed first, unrelated to the computed signatures.
        return createDefaultRetrofit().create(AqshApi.class).queryAppList(sign, code, promoId, docketId, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 发送聊天文件
     */
    public static Call<ChatSendResponse> sendChatFile(String id, long userId, String loginName, String imei, int fileType, int type, String message, String filepath) {
        long timestamp = System.currentTimeMillis();

        // Unlike the other uploads, the raw map is built first and the encoded parts are copied
        // from it, so the signed and sent keys match by construction.
        Map<String, String> mapSource = new HashMap<>();
        mapSource.put("language", getLanguage());
        mapSource.put("timestamppp", String.valueOf(timestamp));
        mapSource.put("did_id", loginName);
        mapSource.put("did", imei);
        mapSource.put("user_id", String.valueOf(userId));
        // The id argument is sent under the key loginname and imei under did, while loginName goes
        // under did_id.
        mapSource.put("loginname", String.valueOf(id));
        mapSource.put("file_type", String.valueOf(fileType));
        mapSource.put("flag", String.valueOf(type));
        mapSource.put("sign_flag", "KHDIW");
        // message is included, and signed, only when non-null.
        if (message != null) {
            mapSource.put("message", String.valueOf(message));
        }
        // The signature is taken before the file part is added, so it never covers the file.
        String signParam = CryptoUtil.signParams(mapSource, "SECRPRO");

        Map<String, RequestBody> fileParams = new HashMap<>();
        // Each raw value becomes an encoded text part under the same key.
        for (Map.Entry<String, String> kv : mapSource.entrySet()) {
            fileParams.put(kv.getKey(), ParamEncoder.encode(kv.getValue()));
        }

        // With a null filepath only text fields are sent; otherwise the file is attached under the
        // data part with its name.
        if (filepath != null) {
            File fileSource = new File(filepath);
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), fileSource);
            fileParams.put("data\";filename=\"" + fileSource.getName(), body);
        }
        // sign is added last so it is not part of what it signs.
        fileParams.put("sign", ParamEncoder.encode(signParam));

        return createDefaultRetrofit().create(AqshApi.class).sendChatFile(getToken(), fileParams);
    }

    public static Observable<CardInfoResponse> queryCardInfo(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        // No token.
        return createDefaultRetrofit().create(AqshApi.class).queryCardInfo(getLanguage(), timestamp, loginName, did, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Map<String, String> getCookies() {
        // Reloads from preferences whenever the map is empty, including right after clearCookies,
        // since clearCookies does not touch the stored string.
        if (cookies.isEmpty()) {
            String cookieStr = context.getSharedPreferences("sdk_cookie_manager", Context.MODE_PRIVATE)
                    .getString("cookie", "");
            if (!TextUtils.isEmpty(cookieStr)) {
                // String.split drops trailing empty strings, so the final ";" adds no item.
                String[] items = cookieStr.split(";");
                if (items.length > 0) {
                    for (String item : items) {
                        // Splitting with a limit of 2 keeps any "=" inside the value; an item with
                        // no "=" is skipped. For "a=1;b=x=y;c;" the map becomes a→1 and b→x=y.
                        String[] vs = item.split("=", 2);
                        if (vs.length >= 2) {
                            cookies.put(vs[0], vs[1]);
                        }
                    }
                }
            }
        }
        // Returns the live static map, not a copy, so callers that change it change the cookies
        // used by later requests.
        return cookies;
    }

    public static synchronized void setLanguage(LanguageItem item) {
        // A non-null item sets its code; null resets the language to "enUS".
        if (item != null) {
            ServerApi.language = item.code;
        } else {
            language = "enUS";
        }
    }

    /**
     * 添加电话薄记录
     */
    public static Observable<AddTelBookXInfoResponse> addTelBookEntry(String did, String didId, String tel, String name, File avatar, String uploadTime) {
        // A single timestamp feeds both maps so the signed and sent values are equal.
        long timestamp = System.currentTimeMillis();
        Map<String, RequestBody> fileParams = new HashMap<>();
        if (avatar != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), avatar);
            fileParams.put("data\";filename=\"" + avatar.getName(), body);
        }
        // upload_time is added only when non-empty; the same TextUtils.isEmpty check guards
        // mapSource, so an empty string is neither sent nor signed.
        if (!TextUtils.isEmpty(uploadTime)) {
            fileParams.put("upload_time", ParamEncoder.encode(uploadTime));
        }
        fileParams.put("language", ParamEncoder.encode(getLanguage()));
        fileParams.put("timestamppp", ParamEncoder.encode(String.valueOf(timestamp)));
        fileParams.put("did_id", ParamEncoder.encode(didId));
        // did is sent twice, under id and under did, in both maps.
        fileParams.put("id", ParamEncoder.encode(did));
        fileParams.put("did", ParamEncoder.encode(did));
        fileParams.put("tel", ParamEncoder.encode(tel));
        fileParams.put("name", ParamEncoder.encode(name));
        fileParams.put("sign_flag", ParamEncoder.encode("KHDIW"));

        Map<String, String> mapSource = new HashMap<>();
        if (!TextUtils.isEmpty(uploadTime)) {
            mapSource.put("upload_time", uploadTime);
        }
        mapSource.put("language", getLanguage());
        mapSource.put("timestamppp", String.valueOf(timestamp));
        mapSource.put("did_id", didId);
        mapSource.put("id", did);
        mapSource.put("did", did);
        mapSource.put("tel", tel);
        mapSource.put("name", name);
        mapSource.put("sign_flag", "KHDIW");

        // Signs the raw values without the avatar part and sends the result as "sign".
        String signParam = CryptoUtil.signParams(mapSource, "SECRPRO");
        fileParams.put("sign", ParamEncoder.encode(signParam));

        return createDefaultRetrofit().create(AqshApi.class).addTelBookEntry(getToken(), fileParams);
    }

    /**
     * 通过email地址查询设备
     */
    public static Observable<FindDeviceListByUserIdResponse> queryDeviceListByUser(long userId, String email) {
        long timestamp = System.currentTimeMillis();
        // No token; the user is identified by userId and email.
        return createDefaultRetrofit().create(AqshApi.class).queryDeviceListByUser(getLanguage(), timestamp, userId, email, "KHDIW", "KEY_NEW_SIGN");
    }

    public static String getBaseCollectionUrl() {
        // Double-checked lazy load of "BASE_COLLECTION_URL" from SharedPrefs with a fixed default,
        // under the class lock.
        if (null == baseCollectionUrl) {
            synchronized (ServerApi.class) {
                if (null == baseCollectionUrl) {
                    baseCollectionUrl = SharedPrefs.getInstance(context)
                            .getString("BASE_COLLECTION_URL", "https://api.server.example:34565");
                }
            }
        }
        return baseCollectionUrl;
    }

    public static void setMqttServer(String value) {
        // A null value is ignored; otherwise the host is stored under "MQTT_SERVER" and broadcast
        // as action "MQTTSERVER_CHANGE" with the extra "host".
        if (value != null) {
            SharedPrefs.getInstance(context).putString("MQTT_SERVER", value);
            Intent intent = new Intent("MQTTSERVER_CHANGE");
            intent.putExtra("host", value);
            context.sendBroadcast(intent);
        }
    }

    public static Observable<AddTelBookXInfoResponse> addScheduleInfo(String didId, String did, String time, int type, String weekDays, String content, File file, String uploadTime) {
        // Same two-map layout and signing as uploadRecord; the optional fields follow.
        long timestamp = System.currentTimeMillis();
        Map<String, RequestBody> fileParams = new HashMap<>();
        if (file != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), file);
            fileParams.put("data\";filename=\"" + file.getName(), body);
        }
        fileParams.put("language", ParamEncoder.encode(getLanguage()));
        fileParams.put("timestamppp", ParamEncoder.encode(String.valueOf(timestamp)));
        fileParams.put("did_id", ParamEncoder.encode(didId));
        fileParams.put("did", ParamEncoder.encode(did));
        fileParams.put("time", ParamEncoder.encode(time));
        fileParams.put("type", ParamEncoder.encode(String.valueOf(type)));
        // upload_time, week_days and content are each added only when non-null, with matching
        // checks in mapSource, so the signed key set always equals the sent text key set.
        if (uploadTime != null) {
            fileParams.put("upload_time", ParamEncoder.encode(uploadTime));
        }
        if (weekDays != null) {
            fileParams.put("week_days", ParamEncoder.encode(weekDays));
        }
        if (content != null) {
            fileParams.put("content", ParamEncoder.encode(content));
        }
        fileParams.put("sign_flag", ParamEncoder.encode("KHDIW"));

        Map<String, String> mapSource = new HashMap<>();
        mapSource.put("language", getLanguage());
        mapSource.put("timestamppp", String.valueOf(timestamp));
        mapSource.put("did_id", didId);
        mapSource.put("did", did);
        mapSource.put("time", time);
        mapSource.put("type", String.valueOf(type));
        if (uploadTime != null) {
            mapSource.put("upload_time", uploadTime);
        }
        if (weekDays != null) {
            mapSource.put("week_days", weekDays);
        }
        if (content != null) {
            mapSource.put("content", content);
        }
        mapSource.put("sign_flag", "KHDIW");

        // The signature covers only mapSource; the optional file part is left out.
        String signParam = CryptoUtil.signParams(mapSource, "SECRPRO");
        fileParams.put("sign", ParamEncoder.encode(signParam));
        return createDefaultRetrofit().create(AqshApi.class).addScheduleInfo(getToken(), fileParams);
    }

    public static Observable<MemberRecorderResponse> queryMemberRecords(String did, String loginName) {
        return createDefaultRetrofit().create(AqshApi.class)
                .queryMemberRecords("findRecords", did, 1, loginName, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static String getBaseUrl() {
        // Double-checked lazy load of "BASE_URL" from SharedPrefs with a fixed default; most
        // request Retrofits call this at build time.
        if (null == baseUrl) {
            synchronized (ServerApi.class) {
                if (null == baseUrl) {
                    baseUrl = SharedPrefs.getInstance(context)
                            .getString("BASE_URL", "https://api.server.example:8093");
                }
            }
        }
        return baseUrl;
    }

    public static void setToken(String token) {
        // The token is kept only in memory; getToken returns "" until this is called.
        ServerApi.token = token;
    }

    /**
     * 查询在线状态
     */
    public static Observable<BaseResponse> queryDeviceStatus(String language, String phone, int type) {
        long timestamp = System.currentTimeMillis();
        // The language parameter shadows the static field and is sent as its own value, while the
        // language slot still gets getLanguage().
        return createDefaultRetrofit().create(AqshApi.class).queryDeviceStatus(language, phone, type, getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindDevicePhoneResponse> queryDevicePhone(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        // Token, language, loginName and did.
        return createDefaultRetrofit().create(AqshApi.class).queryDevicePhone(getToken(), getLanguage(), loginName, did, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<DeviceImeiResponse> queryDeviceImei(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        // No token.
        return createDefaultRetrofit().create(AqshApi.class).queryDeviceImei(getLanguage(), timestamp, loginName, did, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindFallsReminderResponse> updateSleepSetting(long userId, String did, byte open, byte level) {
        long timestamp = System.currentTimeMillis();
        // open and level are bytes passed unchanged; the result type is FindFallsReminderResponse.
        return createDefaultRetrofit().create(AqshApi.class).updateSleepSetting(getToken(), getLanguage(), timestamp, did, userId, open, level, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateLocationPush(String did, String loginName, Advertise2 advertise, int position, int action, double lat, double lng, String time) {
        long timestamp = System.currentTimeMillis();
        // Uses createBaseRetrofit, so the request goes to the collection URL; advertise must be
        // non-null because its ad_un_id, ad_type and m_flag are read directly.
        return createBaseRetrofit().create(AqshApi.class).updateLocationPush(getLanguage(), timestamp, did, loginName, advertise.ad_un_id, advertise.ad_type, advertise.m_flag, action, position, lat, lng, time, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindDevicePhoneByMoreResponse> queryDevicePhoneByMore(String loginName, String did, String ids) {
        long timestamp = System.currentTimeMillis();
        // ids is a single string, not a list, forwarded unchanged.
        return createDefaultRetrofit().create(AqshApi.class).queryDevicePhoneByMore(getToken(), getLanguage(), loginName, did, ids, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    private static Retrofit createGatewayRetrofit() {
        // Retrofit with no converter factory, so only raw ResponseBody results work; it uses
        // buildLoggingClient with a 50 s read timeout for downloads.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .client(buildLoggingClient(5, 50, false))
                .build();
    }

    public static ResultCall<BaseResponse> queryDeviceCall(String pid, String form_id, String password) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryDeviceCall(getToken(), pid, form_id, password, getLanguage(), timestamp, "KHDIW", "SECRPRO");
    }

    public static Observable<BaseResponse> updateSportData(int type, int action, int position, double lat, double lng) {
        // Uses createBaseRetrofit (collection URL); position precedes type and action in the call.
        long timestamp = System.currentTimeMillis();
        return createBaseRetrofit()
                .create(AqshApi.class)
                .updateSportData(getLanguage(), timestamp, position, type, action, lat, lng, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindDevicePhoneByMoreResponse> queryDevicePhones(String loginName, String did, String ids) {
        long timestamp = System.currentTimeMillis();
        // Same argument shape as queryDevicePhoneByMore but a different AqshApi method.
        return createDefaultRetrofit().create(AqshApi.class).queryDevicePhones(getToken(), getLanguage(), loginName, did, ids, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    private static Retrofit createGatewayClientRetrofit() {
        // Same shape as createGatewayRetrofit but its client comes through createTimeoutClient(5,
        // 50).
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .client(createTimeoutClient(5, 50))
                .build();
    }

    public static Observable<BaseResponse> updateLinkFlag(String loginName, String did, long userId, byte flag) {
        long timestamp = System.currentTimeMillis();
        // flag is a byte; the timestamp follows flag.
        return createDefaultRetrofit().create(AqshApi.class).updateLinkFlag(getToken(), getLanguage(), loginName, did, userId, flag, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<BaseResponse> updateAppConfig(long userId, String did, String loginName, int type, String value) {
        // The fixed string "save" fills the first slot.
        return createDefaultRetrofit().create(AqshApi.class).updateAppConfig("save", userId, did, loginName, type, value, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindDeviceRegCodeResponse> queryDeviceRegCode(String displayName, long requestCode, String loginName, String noCache) {
        // Passes only "KEY_NEW_SIGN", without "KHDIW", matching this AqshApi signature.
        return createDefaultRetrofit().create(AqshApi.class).queryDeviceRegCode(getToken(), getLanguage(), System.currentTimeMillis(), displayName, requestCode, loginName, noCache, "KEY_NEW_SIGN");
    }

    public static synchronized String getLanguage() {
        // Resolved once and cached; the method is synchronized so concurrent first calls do not
        // read preferences twice.
        if (language == null) {
            // The stored value is a locale string, "ru" when nothing is stored, not a language
            // code.
            String lang = SharedPrefs.getInstance(context)
                    .getString("LANGUAGE", "ru");
            for (int i = 0; i < LanguageRegistry.BASIC_LANGUAGES.size(); i++) {
                LanguageItem item = LanguageRegistry.BASIC_LANGUAGES.get(i);
                // Matches the stored string against each locale's toString() and caches the
                // matching item's code; with no match the field stays null, this returns null, and
                // the next call searches again.
                if (item.locale.toString().equals(lang)) {
                    Logger.info("------------当前语言为--------------" + lang);
                    language = item.code;
                    break;
                }
            }
        }
        return language;
    }

    public static ResultCall<BaseResponse> updateTimerMeasure(BTTimerMeasureEntry entity) {
        long timestamp = System.currentTimeMillis();
        // entity must be non-null; did, time_id, time, open and type are read from its fields.
        return createDefaultRetrofit().create(AqshApi.class).updateTimerMeasure(getLanguage(), timestamp, entity.did, entity.time_id, entity.time, entity.open, entity.type, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<String> queryServerStrings(String loginName, String did, String imei, String version, byte type, String lat, String lng, String address, int source) {
        // Uses the bind Retrofit, so the result is the raw body text; no timestamp, token or
        // constants are added.
        return createBindRetrofit().create(AqshApi.class).queryServerStrings(loginName, did, imei, version, type, lat, lng, address, source);
    }

    public static Observable<FindDeviceSwitchResponse> queryDeviceSwitch(String did, String clock_type) {
        long timestamp = System.currentTimeMillis();
        // Token, did and clock_type come before language and timestamp.
        return createDefaultRetrofit().create(AqshApi.class).queryDeviceSwitch(getToken(), did, clock_type, getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 构建头像地址
     */
    public static String buildLoadUrl(long userId, String loginName, String fileName, String signFlag, String host) {
        // Signs the fields with the same sort-and-wrap scheme as uploadFileWithSign, then turns
        // them into a query string.
        StringBuilder sb = new StringBuilder("");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", "" + userId);
        hashMap.put("loginname", loginName);
        hashMap.put("filename", fileName);
        // The current time is read here, so each call yields a different URL and signature.
        hashMap.put("timestamppp", "" + System.currentTimeMillis());
        hashMap.put("sign_flag", signFlag);
        Set<String> set = hashMap.keySet();
        List<String> list = new ArrayList<>();
        for (String s : set) {
            list.add(s);
        }
        // Keys sort to filename, loginname, sign_flag, timestamppp, user_id; for userId 42,
        // loginName "a", fileName "f.png", signFlag "S", time 123 the text between the two
        // constants is "filenamef.pngloginnameasign_flagStimestamppp123user_id42".
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            sb.append(key);
            sb.append(hashMap.get(key));
        }

        String note = "SECRPRO" + sb.toString() + "SECRPRO";
        String md5sign = CryptoUtil.digestForSign(note);
        // sign is added after signing, so it is in the query but not in the signed text.
        hashMap.put("sign", md5sign);
        sb.delete(0, sb.length());
        sb.append(host);
        sb.append("/S10APP/yeh_showAvatar?");
        // Query pairs follow HashMap iteration order, not the sorted order, and values are
        // appended without URL encoding.
        for (String key : hashMap.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(hashMap.get(key));
            sb.append("&");
        }
        // Drops the trailing "&"; the map always holds six entries, so the string is never too
        // short for this.
        String loadUrl = sb.substring(0, sb.length() - 1);
        Logger.debug("loadUrl=" + loadUrl);
        return loadUrl;
    }

    public static Observable<BaseResponse> updateDeviceContact(long userId, String did, String loginName, String name, String phone, String relation) {
        long timestamp = System.currentTimeMillis();
        // Arguments go in the order loginName, did, userId, name, phone, relation.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceContact(getToken(), getLanguage(), timestamp, loginName, did, userId, name, phone, relation, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> submitDeviceCode(String did, String code) {
        long timestamp = System.currentTimeMillis();
        // No token; code is the only payload beyond did.
        return createDefaultRetrofit().create(AqshApi.class).submitDeviceCode(did, code, getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<CollectSmsListResponse> queryCollectSms(String pt, String imei) {
        long timestamp = System.currentTimeMillis();
        // No token.
        return createDefaultRetrofit().create(AqshApi.class).queryCollectSms(getLanguage(), timestamp, pt, imei, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<NoticeResponse> queryNotice(int type) {
        long timestamp = System.currentTimeMillis();
        // Uses createRetrofitWithCallAdapters directly with a 5 s read, shorter than the default
        // 30 s.
        return createRetrofitWithCallAdapters(5, 5, false)
                .create(AqshApi.class)
                .queryNotice(getLanguage(), timestamp, type, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateDeviceInfo(long userId, String loginName, String did, String name, String value) {
        long timestamp = System.currentTimeMillis();
        // Same shape as updateUserInfo, calling a different AqshApi method.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceInfo(getToken(), getLanguage(), timestamp, userId, loginName, did, name, value, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateDeviceType(String did, String loginName, int type) {
        long timestamp = System.currentTimeMillis();
        // type is passed before did and loginName.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceType(getLanguage(), timestamp, type, did, loginName, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<CollectSmsSetStatusResponse> setCollectSmsStatus(String did) {
        long timestamp = System.currentTimeMillis();
        // did is the only payload.
        return createDefaultRetrofit().create(AqshApi.class).setCollectSmsStatus(getLanguage(), timestamp, did, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<PbInfoResponse> queryPbInfo(String did) {
        long timestamp = System.currentTimeMillis();
        // did is the only payload, with token and language.
        return createDefaultRetrofit().create(AqshApi.class).queryPbInfo(getToken(), getLanguage(), timestamp, did, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateTermSetting(String formId, String remark, String issue, String imei) {
        long timestamp = System.currentTimeMillis();
        // No token; formId, remark, issue and imei are forwarded unchanged.
        return createDefaultRetrofit().create(AqshApi.class).updateTermSetting(getLanguage(), timestamp, formId, remark, issue, imei, "KHDIW", "KEY_NEW_SIGN");
    }

    public static void clearCookies() {
        Logger.debug("清除cookies缓存");
        // Only the memory map is cleared; the string in "sdk_cookie_manager" stays, so the next
        // getCookies call loads it again.
        cookies.clear();
    }

    public static Observable<RefusePhoneRecordResponse> queryRefusePhone(String did) {
        // No token; the empty string fills the second AqshApi slot.
        return createDefaultRetrofit().create(AqshApi.class).queryRefusePhone(did, "", getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 历史记录接口
     */
    public static Call<RecordCountResponse> queryRecordCount(long userId, long userId2, String loginName, String code, long type, String lang, String time) {
        long timestamp = System.currentTimeMillis();
        // Pooled Retrofit with a 5 s read; returns a Call.
        return createRetrofitWithPool(5, 5, false).create(AqshApi.class).queryRecordCount(getToken(), getLanguage(), userId, userId2, loginName, code, type, lang, time, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> removeClock(String did, String loginName) {
        long timestamp = System.currentTimeMillis();
        // Token, language, loginName, did, then timestamp.
        return createDefaultRetrofit().create(AqshApi.class).removeClock(getToken(), getLanguage(), loginName, did, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateStepData(long userId, int type, double lat, double lng, String did, String loginName, int flag, String phone, String version) {
        long timestamp = System.currentTimeMillis();
        // Goes to the collection URL through createBaseRetrofit; lat and lng are accepted but not
        // passed on.
        return createBaseRetrofit().create(AqshApi.class).updateStepData(userId, phone, type, did, loginName, flag, timestamp, getLanguage(), version, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 查询白名单
     */
    public static Observable<WhitelistStateResponse> queryWhitelistState(String did) {
        long timestamp = System.currentTimeMillis();
        // No token.
        return createDefaultRetrofit().create(AqshApi.class).queryWhitelistState(did, getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * Shared default: base URL, both RxJava adapters, Gson and a client with a 5 s connect and 30
     * s read timeout; each call builds new instances.
     */
    private static Retrofit createDefaultRetrofit() {
        return createRetrofitWithTimeouts(5, 30);
    }

    public static Observable<BaseResponse> updateDeviceMode(String did, int mode) {
        long timestamp = System.currentTimeMillis();
        // No token; mode is an int.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceMode(getLanguage(), timestamp, did, mode, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * Client with a 5 s connect and 30 s read timeout, used by createBaseRetrofit and
     * createBindRetrofit.
     */
    private static OkHttpClient createHttpClient() {
        return createTimeoutClient(5, 30);
    }

    public static Observable<FindClockResponse> queryClockList(String did, String loginName) {
        long timestamp = System.currentTimeMillis();
        // Same arguments as queryClock but a different AqshApi method.
        return createDefaultRetrofit().create(AqshApi.class).queryClockList(getToken(), getLanguage(), loginName, did, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    private static Retrofit createRetrofitWithTimeouts(int connectTimeout, int readTimeout) {
        return createRetrofitWithCallAdapters(connectTimeout, readTimeout, false);
    }

    public static Observable<BaseResponse> updateDeviceOption(String did, int option) {
        long timestamp = System.currentTimeMillis();
        // No token; option is forwarded unchanged.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceOption(did, option, getLanguage(), timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * Adapts buildHttpClient to two timeouts in seconds.
     */
    private static OkHttpClient createTimeoutClient(int connectTimeout, int readTimeout) {
        return buildHttpClient(connectTimeout, readTimeout, false);
    }

    public static ResultCall<FindFaceLockResponse> queryFaceLock(int did, String sn, String ds) {
        // did is an int here; no token.
        return createDefaultRetrofit().create(AqshApi.class).queryFaceLock(did, sn, ds, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * Registers RxJavaCallAdapterFactory and RxJavaCallAdapterFactory1 in that order; Retrofit
     * asks factories in registration order, so the first one that accepts a return type handles
     * it.
     */
    private static Retrofit createRetrofitWithCallAdapters(int connectTimeout, int readTimeout, boolean value) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory1.create())
                .addConverterFactory(
                        GsonConverterFactory.create(new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .create()))
                .baseUrl(getBaseUrl())
                .client(buildHttpClient(connectTimeout, readTimeout, value))
                .build();
    }

    public static Observable<BaseResponse> updateRecordStatus(String phone, String formId, long type, byte flag) {
        long timestamp = System.currentTimeMillis();
        // type of 0 or less becomes null; flag is passed as the last argument after the two
        // constants.
        return createDefaultRetrofit().create(AqshApi.class).updateRecordStatus(getToken(), getLanguage(), timestamp, phone, formId, type > 0L ? String.valueOf(type) : null, "KHDIW", "KEY_NEW_SIGN", flag);
    }

    private static OkHttpClient buildHttpClient(int connectTimeout, int readTimeout, boolean value) {
        // Builds a client with no proxy, so system proxy settings are bypassed, and timeouts in
        // seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.log("OK_HTTP", message);
            }
        };

        // Application interceptors run in the order added: cookies, then signing, then logging, so
        // the log shows the request after the first two have changed it. Level BODY logs full
        // request and response bodies under the tag "OK_HTTP".
        return builder.proxy(Proxy.NO_PROXY)
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(interceptor)
                .addInterceptor(new HttpLoggingInterceptor(logger).setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();

    }

    public static Observable<FamilyMemberResponse> queryFamilyMembers(long userId, String did, String loginName) {
        long timestamp = System.currentTimeMillis();
        // Passes only "KEY_NEW_SIGN" and no token.
        return createDefaultRetrofit().create(AqshApi.class).queryFamilyMembers(getLanguage(), timestamp, userId, did, loginName, "KEY_NEW_SIGN");
    }

    private static Retrofit createRetrofitWithPool(int connectTimeout, int readTimeout, boolean value) {
        // Same as createRetrofitWithCallAdapters except that the client comes from
        // buildPooledClient.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory1.create())
                .addConverterFactory(
                        GsonConverterFactory.create(new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .create()))
                .baseUrl(getBaseUrl())
                .client(buildPooledClient(connectTimeout, readTimeout, value))
                .build();
    }

    public static Observable<BaseResponse> updateNotifyItem(String loginName, String did, long userId, String name, String phone, String type) {
        long timestamp = System.currentTimeMillis();
        // userId of 0 or less becomes null.
        return createDefaultRetrofit().create(AqshApi.class).updateNotifyItem(getToken(), getLanguage(), timestamp, loginName, did, userId > 0L ? String.valueOf(userId) : null, name, phone, type, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<AliPayResponse> payOrder(String groupId, String lang, int did, String name, int pid, String value) {
        // The fixed string "createOrder" fills the first slot; no token.
        return createDefaultRetrofit().create(AqshApi.class).payOrder("createOrder", groupId, lang, did, name, pid, value, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindFriendsResponse> queryFriends(String sn) {
        long timestamp = System.currentTimeMillis();
        // sn is the only payload field.
        return createDefaultRetrofit().create(AqshApi.class).queryFriends(getToken(), getLanguage(), timestamp, sn, "KHDIW", "KEY_NEW_SIGN");
    }

    public static String getToken() {
        // Never returns null: a missing token becomes "".
        return token == null ? "" : token;
    }

    public static Observable<BaseResponse> updateDeviceMode3(String did, String group_addr, long userId, String password, byte flag) {
        long timestamp = System.currentTimeMillis();
        // With an empty or null password the overload that also takes flag is called; with any
        // other password the flag argument is not passed.
        if (TextUtils.isEmpty(password)) {
            return createDefaultRetrofit().create(AqshApi.class).updateDeviceMode3(getToken(), getLanguage(), timestamp, did, group_addr, userId > 0L ? String.valueOf(userId) : null, password, "KHDIW", "KEY_NEW_SIGN", flag);
        }
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceMode3(getToken(), getLanguage(), timestamp, did, group_addr, userId > 0L ? String.valueOf(userId) : null, password, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 构建下载地址
     *
     * @param host 下载链接根址
     * @param did  设备
     * @param path 服务器的文件名
     */
    public static String buildDownloadUrl(String host, String did, String path) {

        // One timestamp is used for both the signature and the URL.
        long timestamp = System.currentTimeMillis();

        Map<String, String> mapSource = new HashMap<>();
        mapSource.put("language", getLanguage());
        mapSource.put("timestamppp", String.valueOf(timestamp));
        mapSource.put("did", did);
        mapSource.put("path", path);
        mapSource.put("sign_flag", "KHDIW");
        // Signs language, timestamppp, did, path and sign_flag; the token in the path is not
        // signed.
        String signParam = CryptoUtil.signParams(mapSource, "SECRPRO");
        // Positional format arguments place the token in the path; for host "H", token "T" the URL
        // starts "H/app/T/S10APP/v2_file_download?language=" and ends "&sign=" plus the signature.
        // The long timestamp formats as plain digits through %s, and did and path are not
        // URL-encoded.
        return String.format(Locale.getDefault(),
                "%1$s/app/%2$s/S10APP/v2_file_download?%3$s=%4$s&%5$s=%6$s&%7$s=%8$s&%9$s=%10$s&%11$s=%12$s&%13$s=%14$s",
                host,   //1
                getToken(),           //2
                "language", getLanguage(),  //3  4
                "timestamppp", timestamp,  //5  6
                "did", did,  //7  8
                "path", path,  //9  10
                "sign_flag", "KHDIW",  //11  12
                "sign", signParam);  //13  14
    }

    /**
     * 查询心率、压力、睡眠接口(最近几天)
     */
    public static Observable<FindHealthBySevenDayResponse> queryHealthSeven(String formId, String loginName, String tag) {
        long timestamp = System.currentTimeMillis();
        // formId is passed after loginName, and tag last before the timestamp.
        return createDefaultRetrofit().create(AqshApi.class).queryHealthSeven(getToken(), getLanguage(), loginName, formId, tag, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<SignDataResponse> querySignData(long did, String device, int user_id) {
        long timestamp = System.currentTimeMillis();
        // No token; did is a long and user_id an int.
        return createDefaultRetrofit().create(AqshApi.class).querySignData(getLanguage(), timestamp, did, device, user_id, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateMemberFlag(String loginName, String did, long userId, int flag) {
        long timestamp = System.currentTimeMillis();
        // userId of 0 or less becomes null.
        return createDefaultRetrofit().create(AqshApi.class).updateMemberFlag(getToken(), getLanguage(), timestamp, loginName, did, userId > 0L ? String.valueOf(userId) : null, flag, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<CreateImgCheckCodeInfoResponse> createImgCheckCode(String phone) {
        // Passes only "KEY_NEW_SIGN", with no token and no "KHDIW".
        return createDefaultRetrofit().create(AqshApi.class).createImgCheckCode(getLanguage(), System.currentTimeMillis(), phone, "KEY_NEW_SIGN");
    }

    public static Observable<FindHealthBySevenDayResponse> queryHealthSetDay(String did, String loginName) {
        long timestamp = System.currentTimeMillis();
        // Token, language, loginName and did.
        return createDefaultRetrofit().create(AqshApi.class).queryHealthSetDay(getToken(), getLanguage(), loginName, did, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static void setContext(Context context) {
        // Must run before any request or getter that reads preferences; passing an application
        // context avoids holding an Activity in this static field.
        ServerApi.context = context;
    }

    /**
     * 立即添加设备
     */
    public static ResultCall<BaseResponse> addDeviceNow(String loginUuid, String groupSign, long groupId, int type) {
        long timestamp = System.currentTimeMillis();
        // groupId of 0 or less becomes null.
        return createDefaultRetrofit().create(AqshApi.class).addDeviceNow(getToken(), getLanguage(), timestamp, loginUuid, groupSign, groupId > 0L ? String.valueOf(groupId) : null, type, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<AliPayResponse> queryAliPayWithId(long id, String machine, String name, int prefix, int group_id, String form_id) {
        // No token; arguments are forwarded in the parameter order.
        return createDefaultRetrofit().create(AqshApi.class).queryAliPayWithId(id, machine, name, prefix, group_id, form_id, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<HealthOResponse> queryHealthSeveral(String did, String loginName, String type) {
        // date is the current moment formatted by DateUtils; no token.
        String date = DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date());
        return createDefaultRetrofit().create(AqshApi.class).queryHealthSeveral(did, loginName, date, type, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static ResultCall<BaseResponse> updateDeviceSignInfo(String loginName, String did, String sign2, String tag) {
        long timestamp = System.currentTimeMillis();
        // Same constant placement as queryAppStoreSetQuery; sign2 and tag are forwarded unchanged.
        return createDefaultRetrofit().create(AqshApi.class).updateDeviceSignInfo(getToken(), loginName, did, sign2, tag, getLanguage(), timestamp, "KHDIW", "SECRPRO");
    }

    public static Observable<BaseResponse> updateMemberState(String loginName, String did, long userId, int state) {
        long timestamp = System.currentTimeMillis();
        // userId of 0 or less becomes null.
        return createDefaultRetrofit().create(AqshApi.class).updateMemberState(getToken(), getLanguage(), timestamp, loginName, did, userId > 0L ? String.valueOf(userId) : null, state, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * Same interceptors, proxy and logging as buildHttpClient; used by createGatewayRetrofit.
     */
    private static OkHttpClient buildLoggingClient(int connectTimeout, int readTimeout, boolean value) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.log("OK_HTTP", message);
            }
        };

        return builder.proxy(Proxy.NO_PROXY)
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(interceptor)
                .addInterceptor(new HttpLoggingInterceptor(logger).setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
    }

    public static Observable<FindHealthSetResponse> queryHealthSet(String a_did, String name) {
        long timestamp = System.currentTimeMillis();
        // a_did and name are forwarded unchanged.
        return createDefaultRetrofit().create(AqshApi.class).queryHealthSet(getToken(), getLanguage(), timestamp, a_did, name, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<MemberResponse> queryMemberInfoWithId(long user_id, String code, int type) {
        // No token.
        return createDefaultRetrofit().create(AqshApi.class).queryMemberInfoWithId(user_id, code, type, getLanguage(), System.currentTimeMillis(), "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<BaseResponse> updateWhitelist(String did, int state, String loginName) {
        long timestamp = System.currentTimeMillis();
        // No token, with the constants in the reversed order.
        return createDefaultRetrofit().create(AqshApi.class).updateWhitelist(did, state, loginName, getLanguage(), timestamp, "KEY_NEW_SIGN", "KHDIW");
    }

    private static OkHttpClient buildPooledClient(int connectTimeout, int readTimeout, boolean value) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.log("OK_HTTP", message);
            }
        };

        // Same as buildHttpClient plus a connection pool of at most 5 idle connections kept for 30
        // s; since each request builds a new client, the pool is reused only within that client.
        return builder.proxy(Proxy.NO_PROXY)
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(interceptor)
                .addInterceptor(new HttpLoggingInterceptor(logger).setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 30L, TimeUnit.SECONDS))
                .build();
    }

    public static Observable<InteractResponse> queryInteract(String loginName, String did) {
        long timestamp = System.currentTimeMillis();
        return createDefaultRetrofit().create(AqshApi.class).queryInteract(getLanguage(), timestamp, loginName, did, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 添加电话薄记录
     */
    public static Observable<AddTelBookXInfoResponse> addTelBookEntryWithSnum(String did, String didId, int snum, String tel, String name, File avatar, String uploadTime) {
        // Same as addTelBookEntry plus an optional snum field.
        long timestamp = System.currentTimeMillis();
        Map<String, RequestBody> fileParams = new HashMap<>();
        if (avatar != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), avatar);
            fileParams.put("data\";filename=\"" + avatar.getName(), body);
        }
        // Unlike addTelBookEntry, this checks only for null, so an empty uploadTime is sent and
        // signed as "".
        if (uploadTime != null) {
            fileParams.put("upload_time", ParamEncoder.encode(uploadTime));
        }
        fileParams.put("language", ParamEncoder.encode(getLanguage()));
        fileParams.put("timestamppp", ParamEncoder.encode(String.valueOf(timestamp)));
        fileParams.put("did_id", ParamEncoder.encode(didId));
        fileParams.put("id", ParamEncoder.encode(did));
        fileParams.put("did", ParamEncoder.encode(did));
        // snum is added only when positive; the same check guards mapSource.
        if (snum > 0) {
            fileParams.put("snum", ParamEncoder.encode(String.valueOf(snum)));
        }
        fileParams.put("tel", ParamEncoder.encode(tel));
        fileParams.put("name", ParamEncoder.encode(name));
        fileParams.put("sign_flag", ParamEncoder.encode("KHDIW"));

        Map<String, String> mapSource = new HashMap<>();
        if (uploadTime != null) {
            mapSource.put("upload_time", uploadTime);
        }
        mapSource.put("language", getLanguage());
        mapSource.put("timestamppp", String.valueOf(timestamp));
        mapSource.put("did_id", didId);
        mapSource.put("id", did);
        mapSource.put("did", did);
        if (snum > 0) {
            mapSource.put("snum", String.valueOf(snum));
        }
        mapSource.put("tel", tel);
        mapSource.put("name", name);
        mapSource.put("sign_flag", "KHDIW");

        // The signature covers mapSource only, without the avatar part.
        String signParam = CryptoUtil.signParams(mapSource, "SECRPRO");
        fileParams.put("sign", ParamEncoder.encode(signParam));

        return createDefaultRetrofit().create(AqshApi.class).addTelBookEntryWithSnum(getToken(), fileParams);
    }

    public static Observable<BaseResponse> updateNotifyCall(int type, String did, int state, String loginName, String phone) {
        long timestamp = System.currentTimeMillis();
        // Goes to the collection URL through createBaseRetrofit with no token and no language;
        // type, did and state come first.
        return createBaseRetrofit()
                .create(AqshApi.class)
                .updateNotifyCall(type, did, state, loginName, phone, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    /**
     * 绑定设备获取设备成员信息
     */
    public static Observable<AddDeviceResponse> addDeviceWithSign(long userId, String loginUuid, String groupSign, String deviceUuid) {
        long timestamp = System.currentTimeMillis();
        // Token, language and userId come before the two uuids and groupSign.
        return createDefaultRetrofit().create(AqshApi.class).addDeviceWithSign(getToken(), getLanguage(), userId, loginUuid, groupSign, deviceUuid, timestamp, "KHDIW", "KEY_NEW_SIGN");
    }

    public static Observable<FindJxshResponse> queryJxsh2(String home) {
        long timestamp = System.currentTimeMillis();
        // No token; constants in the reversed order.
        return createDefaultRetrofit().create(AqshApi.class).queryJxsh2(home, getLanguage(), timestamp, "KEY_NEW_SIGN", "KHDIW");
    }

    public static Observable<AddTelBookXInfoResponse> addScheduleInfoWithSwitch(String didId, String did, String time, int type, String weekDays, String content, File file, String uploadTime, int snum, int switchFlag) {
        // Same layout as addScheduleInfo plus snum and switch_flag.
        long timestamp = System.currentTimeMillis();
        Map<String, RequestBody> fileParams = new HashMap<>();
        if (file != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), file);
            fileParams.put("data\";filename=\"" + file.getName(), body);
        }
        fileParams.put("language", ParamEncoder.encode(getLanguage()));
        fileParams.put("timestamppp", ParamEncoder.encode(String.valueOf(timestamp)));
        fileParams.put("did_id", ParamEncoder.encode(didId));
        fileParams.put("did", ParamEncoder.encode(did));
        fileParams.put("time", ParamEncoder.encode(time));
        fileParams.put("type", ParamEncoder.encode(String.valueOf(type)));
        if (weekDays != null) {
            fileParams.put("week_days", ParamEncoder.encode(weekDays));
        }
        if (content != null) {
            fileParams.put("content", ParamEncoder.encode(content));
        }
        if (uploadTime != null) {
            fileParams.put("upload_time", ParamEncoder.encode(uploadTime));
        }
        // snum and switch_flag are always sent and signed, even when 0, unlike the snum > 0 check
        // in addTelBookEntryWithSnum.
        fileParams.put("snum", ParamEncoder.encode(String.valueOf(snum)));
        fileParams.put("switch_flag", ParamEncoder.encode(String.valueOf(switchFlag)));
        fileParams.put("sign_flag", ParamEncoder.encode("KHDIW"));

        Map<String, String> mapSource = new HashMap<>();
        mapSource.put("language", getLanguage());
        mapSource.put("timestamppp", String.valueOf(timestamp));
        mapSource.put("did_id", didId);
        mapSource.put("did", did);
        mapSource.put("time", time);
        mapSource.put("type", String.valueOf(type));
        if (weekDays != null) {
            mapSource.put("week_days", weekDays);
        }
        if (content != null) {
            mapSource.put("content", content);
        }
        if (uploadTime != null) {
            mapSource.put("upload_time", uploadTime);
        }
        mapSource.put("snum", String.valueOf(snum));
        mapSource.put("switch_flag", String.valueOf(switchFlag));
        mapSource.put("sign_flag", "KHDIW");

        // Signs the raw values without the file part and sends the result as "sign".
        String signParam = CryptoUtil.signParams(mapSource, "SECRPRO");
        fileParams.put("sign", ParamEncoder.encode(signParam));
        return createDefaultRetrofit().create(AqshApi.class).addScheduleInfoWithSwitch(getToken(), fileParams);
    }

    public static Observable<BaseResponse> updateSwitchInfo(String language, String phone, String code, String xxxx, int time1, int time2, int subTime1) {
        long timestamp = System.currentTimeMillis();
        // The language parameter shadows the field and goes in its own slot after code, while
        // getLanguage() fills the language slot.
        return createDefaultRetrofit().create(AqshApi.class).updateSwitchInfo(getToken(), getLanguage(), timestamp, phone, code, language, xxxx, time1, time2, subTime1, "KHDIW", "KEY_NEW_SIGN");
    }
}
