/*
 * Builds the app's table of route strings and the Activity classes they open by registering each
 * pair with Routers. The single static method map() runs a fixed straight-line sequence. It holds
 * one ExtraTypes object at a time and sets its transfer to null. It may then name parameters
 * through setIntExtra or setBooleanExtra, and it passes that object with the route and class to
 * Routers.map before replacing it with a fresh one. Because a new ExtraTypes is made after every
 * registration, parameter names declared for one route never carry into the next. No route string
 * repeats in the sequence, and the third argument to Routers.map is null on every call.
 */
package com.github.mzule.activityrouter.router;

import com.lanlerio.anychatcall.AnyChatAnswerActivity;
import com.lanlerio.anychatcall.AnychatDialActivity;
import com.lanlerio.aqsh.activity.AddSafeZoneActivity;
import com.lanlerio.aqsh.activity.ApnAbouActivity;
import com.lanlerio.aqsh.activity.ApnSettingActivity;
import com.lanlerio.aqsh.activity.CacheCmdActivity;
import com.lanlerio.aqsh.activity.LanguageSelectionActivity;
import com.lanlerio.aqsh.activity.LoginActivity;
import com.lanlerio.aqsh.activity.RemoterecordAqshActivity;
import com.lanlerio.aqsh.activity.SafeZoneActivity;
import com.lanlerio.aqsh.activity.TimeZoneSelectionActivity;
import com.lanlerio.aqsh.activity.WebViewActivity;
import com.lanlerio.aqsh.activity.nightmode.NightModeActivity;
import com.lanlerio.aqsh.alarm.alarmClock.AlarmClockActivity;
import com.lanlerio.aqsh.alarm.alarmSetting.ClockSettingActivity;
import com.lanlerio.aqsh.appstore.activities.AppDetailsActivity;
import com.lanlerio.aqsh.appstore.activities.AppStoreActivity;
import com.lanlerio.aqsh.appstore.activities.AppStoreClassfyListActivity;
import com.lanlerio.aqsh.appstore.activities.AppStoreSettingActivity;
import com.lanlerio.aqsh.callPhone.CallPhoneActivity;
import com.lanlerio.aqsh.falls.FallsOldActivity;
import com.lanlerio.aqsh.lbs.LBSActivity;
import com.lanlerio.aqsh.main.aqshhome.HomeActivity;
import com.lanlerio.aqsh.map.GoogleMapActivity;
import com.lanlerio.aqsh.msgCenter.msgList.MessageCenterActivity;
import com.lanlerio.aqsh.msgCenter.msgType.AlarmInfoTypeActivity;
import com.lanlerio.aqsh.personInfo.info.PersonalInfoActivity;
import com.lanlerio.aqsh.personInfo.infoSetting.PersonalSettingActivity;
import com.lanlerio.aqsh.profile.ProfileActivity;
import com.lanlerio.aqsh.remoteshutdown.RemoteShutdownActivity;
import com.lanlerio.aqsh.sos.SOSActivity;
import com.lanlerio.aqsh.temp.autoMeasure.AutoMeasureActivity;
import com.lanlerio.aqsh.temp.tempAlarm.TempExceptionAlarmActivity;
import com.lanlerio.aqsh.temp.tempChange.TemperatureFormatChangeActivity;
import com.lanlerio.aqsh.temp.tempMeasure.TemperatureMeasureActivity;
import com.lanlerio.aqsh.temp.tempOriginal.TemperatureActivity;
import com.lanlerio.aqsh.temp.tempSetting.TempSettingActivity;
import com.lanlerio.aqsh.temp.tempTimer.TempTimerActivity;
import com.lanlerio.aqsh.temp.tempTimer.TempTimerSettingActivity;
import com.lanlerio.aqsh.ui.fun.about.AboutActivity;
import com.lanlerio.aqsh.ui.fun.authority.author.AuthorDeviceInfoActivity;
import com.lanlerio.aqsh.ui.fun.autoJt.AutoJtSetActivity;
import com.lanlerio.aqsh.ui.fun.babycontact.view.BabyContactsActivity;
import com.lanlerio.aqsh.ui.fun.cancellationaccount.CancellationAccountActivity;
import com.lanlerio.aqsh.ui.fun.chat.ChatActivity;
import com.lanlerio.aqsh.ui.fun.collectsms.CollectSmsHomeActivity;
import com.lanlerio.aqsh.ui.fun.collectsms.CollectSmsListActivity;
import com.lanlerio.aqsh.ui.fun.correct.activity.CorrectActivity;
import com.lanlerio.aqsh.ui.fun.correct.activity.PositionCorrectActivity;
import com.lanlerio.aqsh.ui.fun.course.activity.CourseActivity;
import com.lanlerio.aqsh.ui.fun.deviceinfo.bind.BindDeviceActivity;
import com.lanlerio.aqsh.ui.fun.deviceinfo.bind.QrDetailActivity;
import com.lanlerio.aqsh.ui.fun.deviceinfo.relation.RelationActivity;
import com.lanlerio.aqsh.ui.fun.devicelist.view.DeviceListActivity;
import com.lanlerio.aqsh.ui.fun.dnd.DndActivity1;
import com.lanlerio.aqsh.ui.fun.dnd.DndChooseDateActivity;
import com.lanlerio.aqsh.ui.fun.facelock.FaceLockActivity;
import com.lanlerio.aqsh.ui.fun.family.FamilyMemberActivity;
import com.lanlerio.aqsh.ui.fun.findwatch.view.LookForWatchActivity;
import com.lanlerio.aqsh.ui.fun.friends.view.FriendsActivity;
import com.lanlerio.aqsh.ui.fun.health.NewHealthActivity;
import com.lanlerio.aqsh.ui.fun.health.step.StepTargetActivity;
import com.lanlerio.aqsh.ui.fun.jxsh.SecurityActivity;
import com.lanlerio.aqsh.ui.fun.language.view.LanguageActivity;
import com.lanlerio.aqsh.ui.fun.loveheart.LoveHeartActivity;
import com.lanlerio.aqsh.ui.fun.member.BuyMemberActivity;
import com.lanlerio.aqsh.ui.fun.member.MemberRecorderActivity;
import com.lanlerio.aqsh.ui.fun.modifypwd.view.ModifyPasswordActivity;
import com.lanlerio.aqsh.ui.fun.monitor.MonitorActivity;
import com.lanlerio.aqsh.ui.fun.newfriends.BabyCardActivity;
import com.lanlerio.aqsh.ui.fun.newfriends.InteractActivity;
import com.lanlerio.aqsh.ui.fun.newfriends.NewFriendsActivity;
import com.lanlerio.aqsh.ui.fun.onoff.OnOffActivity;
import com.lanlerio.aqsh.ui.fun.phonebook.PhoneBookActivity;
import com.lanlerio.aqsh.ui.fun.phonebook.PhoneBookEditActivity;
import com.lanlerio.aqsh.ui.fun.photowall.view.impl.PhotoWallActivity;
import com.lanlerio.aqsh.ui.fun.positioncharge.PositionChargeActivity;
import com.lanlerio.aqsh.ui.fun.register.ProtocolActivity;
import com.lanlerio.aqsh.ui.fun.register.SignUpActivity;
import com.lanlerio.aqsh.ui.fun.register.SignUpSuccessActivity;
import com.lanlerio.aqsh.ui.fun.screensaver.view.SetPbActivity;
import com.lanlerio.aqsh.ui.fun.sleepcal.view.SleepCalculateActivity;
import com.lanlerio.aqsh.ui.fun.sms.SMSActivity;
import com.lanlerio.aqsh.ui.fun.stepcal.view.StepCalculateActivity;
import com.lanlerio.aqsh.ui.fun.switchs.view.SwitchsActivity;
import com.lanlerio.aqsh.ui.fun.trail.activity.TrailActivity;
import com.lanlerio.aqsh.ui.fun.videojh.VideoJhActivity;
import com.lanlerio.aqsh.ui.fun.videojh.br.VideoJhBRActivity;
import com.lanlerio.aqsh.ui.fun.videojh.jf.VideoJhIOTActivity;
import com.lanlerio.aqsh.ui.fun.videojh.jf.VideoJhZXActivity;
import com.lanlerio.aqsh.ui.fun.videojh.ry.VideoJhRYActivity;
import com.lanlerio.aqsh.ui.fun.wifi.WifiActivity;
import com.lanlerio.aqsh.workmode.WorkModeActivity;
import com.lanlerio.im.activities.DialActivity;
import com.lanlerio.im.activities.VideoChatActivity;
import com.lanlerio.im.activities.VideoChatAnswerActivity;
import com.lanlerio.im.activities.VideoGroupChatActivity;
import com.lanlerio.jccall.JcDialActivity;
import com.lanlerio.push.activity.HuaMiPushActivity;
import com.lanlerio.whitelist.activities.WhitelistActiveActivity;
import com.lanlerio.whitelist.activities.WhitelistNotActiveActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

/**
 * Holds no fields and has no instance methods. The class is final and offers only the static
 * map(), so everything it sets up is handed to Routers rather than kept here.
 */
public final class RouterMapping {

    /**
     * Registers every route in one pass, with no branches, in source order. Every step keeps the
     * same order: configure the current ExtraTypes, hand it to Routers.map, then assign a new
     * ExtraTypes and null its transfer before the next route. This method keeps no record that it
     * already ran, so a second call issues every Routers.map call again with new ExtraTypes
     * objects.
     */
    public static final void map() {
        // Prepares the options for the first route. Each later route gets its fresh object at the
        // end of the line above it, so a set call placed between two map lines belongs to the map
        // line below it, not the one above.
        ExtraTypes extra = new ExtraTypes();extra.setTransfer(null);
        // Like every map line except the last, this one ends by replacing extra, so the object
        // passed here is not touched again after the call. A new route must copy that whole tail,
        // or the route after it would receive this route's settings.
        Routers.map("security/anyVideoAnswer", AnyChatAnswerActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("security/createAnyVideoChatRoom", AnychatDialActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // String.split on a literal with no comma gives a one-element array, so "PARAM".split(",")
        // yields {"PARAM"}. This name list is attached only to the device/addSafeZone registration
        // directly below.
        extra.setIntExtra("PARAM".split(","));
        Routers.map("device/addSafeZone", AddSafeZoneActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // Routes with no set call between map lines still get their own fresh ExtraTypes. The only
        // value configured on it is the null transfer.
        Routers.map("apn/about", ApnAbouActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("apn/set", ApnSettingActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("cachecmd", CacheCmdActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("setting/language", LanguageSelectionActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("login", LoginActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("nightmode", NightModeActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("remote/record", RemoterecordAqshActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/safeZone", SafeZoneActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("setting/timezone", TimeZoneSelectionActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("webView", WebViewActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/clock", AlarmClockActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/alarmSetting", ClockSettingActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("appStoreDetail", AppDetailsActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("appStore", AppStoreActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // The name is passed exactly as written, so "PARAM2".split(",") gives {"PARAM2"}, a
        // different string from the PARAM used by other routes. Only appstore_classfylist receives
        // this declaration.
        extra.setIntExtra("PARAM2".split(","));
        Routers.map("appstore_classfylist", AppStoreClassfyListActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("appStoreSetting", AppStoreSettingActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/callPhone", CallPhoneActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/falls", FallsOldActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/LBS", LBSActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("home", HomeActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("home/map", GoogleMapActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/alarmInfo", MessageCenterActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // Reuses the name PARAM, but on a new ExtraTypes object, so this is a separate declaration
        // for device/alarmInfoType and leaves the one on device/addSafeZone as it was.
        extra.setIntExtra("PARAM".split(","));
        Routers.map("device/alarmInfoType", AlarmInfoTypeActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("account/personal", PersonalInfoActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // A comma-separated literal declares several names at once: "param,param2".split(",")
        // gives {"param", "param2"}. Lowercase param here and uppercase PARAM elsewhere stay
        // different strings, because split does not change case. To add a name, append ",name"
        // inside the literal. A trailing comma adds nothing, since split drops trailing empty
        // strings, but an empty name between two commas would be kept as "".
        extra.setIntExtra("param,param2".split(","));
        Routers.map("account/personalDesc", PersonalSettingActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/profile", ProfileActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // Same single-name form as above: {"PARAM"} goes to setIntExtra for device/remoteShutdown
        // only.
        extra.setIntExtra("PARAM".split(","));
        Routers.map("device/remoteShutdown", RemoteShutdownActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/sos", SOSActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // Two names, {"param", "param2"}, are declared through setIntExtra for tempAutoMeasure.
        // The spelling matches the account/personalDesc declaration, but each route holds its own
        // copy on its own ExtraTypes.
        extra.setIntExtra("param,param2".split(","));
        Routers.map("tempAutoMeasure", AutoMeasureActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // A single lowercase name gives the one-element array {"param"}, set for
        // tempExceptionAlarm only. The next line swaps in a fresh object, so tempFormat needs its
        // own set call below.
        extra.setIntExtra("param".split(","));
        Routers.map("tempExceptionAlarm", TempExceptionAlarmActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // Repeats the one-name setIntExtra declaration, this time for tempFormat. Without this
        // line tempFormat would get only the null transfer, like tempMeasure does.
        extra.setIntExtra("param".split(","));
        Routers.map("tempFormat", TemperatureFormatChangeActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("tempMeasure", TemperatureMeasureActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("temp", TemperatureActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // Declares {"param"} through setIntExtra for tempSetting. tempTimer and tempTimerSetting,
        // which follow, have no names declared.
        extra.setIntExtra("param".split(","));
        Routers.map("tempSetting", TempSettingActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("tempTimer", TempTimerActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("tempTimerSetting", TempTimerSettingActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("account/about", AboutActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // First route to use setBooleanExtra instead of setIntExtra. The string PARAM is the same
        // as in the int declarations, but here it goes through the boolean setter and applies only
        // to author/device.
        extra.setBooleanExtra("PARAM".split(","));
        Routers.map("author/device", AuthorDeviceInfoActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("auto_jt", AutoJtSetActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/babyContact", BabyContactsActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("cancellation_account", CancellationAccountActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // Boolean declaration of {"PARAM"} for device/chat. The routes around it receive none.
        extra.setBooleanExtra("PARAM".split(","));
        Routers.map("device/chat", ChatActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("collect_sms_home", CollectSmsHomeActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("collect_sms_list", CollectSmsListActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("correct", CorrectActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("locationCorrect", PositionCorrectActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/schedule", CourseActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // "PARAM2,PARAM3".split(",") gives {"PARAM2", "PARAM3"}. Both names go to setBooleanExtra
        // for device/bind, while device/qrCode on the next line starts from a fresh object.
        extra.setBooleanExtra("PARAM2,PARAM3".split(","));
        Routers.map("device/bind", BindDeviceActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/qrCode", QrDetailActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // Int declaration of {"PARAM"} for device/relation only.
        extra.setIntExtra("PARAM".split(","));
        Routers.map("device/relation", RelationActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/list", DeviceListActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/dnd", DndActivity1.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("dnd_choose_date", DndChooseDateActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device_fr", FaceLockActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("account/familyMember", FamilyMemberActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/findWatch", LookForWatchActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/friends", FriendsActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/health", NewHealthActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // Nested paths are registered as separate strings. device/health and
        // device/health/step_target are two independent Routers.map calls, and nothing here
        // derives one from the other.
        Routers.map("device/health/step_target", StepTargetActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/security", SecurityActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("languageAndTimeZone", LanguageActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/loveBonus", LoveHeartActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("buyMember", BuyMemberActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("memberRecorder", MemberRecorderActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("account/modifyPassword", ModifyPasswordActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/monitor", MonitorActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("baby_card", BabyCardActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device_interact", InteractActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("new_friends", NewFriendsActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/onOff", OnOffActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/phoneBook", PhoneBookActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // The PARAM int declaration applies to device/editPhoneBook and not to device/phoneBook
        // above it, which shows the rule that a set call configures the map line that follows it.
        extra.setIntExtra("PARAM".split(","));
        Routers.map("device/editPhoneBook", PhoneBookEditActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/removeCamera", PhotoWallActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("position_charge", PositionChargeActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("protocol", ProtocolActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("signUp", SignUpActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("account/signUpSuccess", SignUpSuccessActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("set/pb", SetPbActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/health/sleep_setting", SleepCalculateActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/smsSetting", SMSActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/health/step_setting", StepCalculateActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/toggleSetting", SwitchsActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/trail", TrailActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // The video_jh sub-routes are registered before the bare "video_jh" route. They are
        // distinct strings, and this method does nothing to link a prefix to its longer forms.
        Routers.map("video_jh/br", VideoJhBRActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("video_jh/jfiot", VideoJhIOTActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("video_jh/jfzx", VideoJhZXActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("video_jh/ry", VideoJhRYActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("video_jh", VideoJhActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/wifi", WifiActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device/workmode", WorkModeActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("security/createVideoChatRoom", DialActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("security/videoChat", VideoChatActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("security/videoAnswer", VideoChatAnswerActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("security/videoGroupChat", VideoGroupChatActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("jf/dial", JcDialActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // Route strings are passed exactly as written, so this all-uppercase key is a different
        // string from any lowercase spelling of it.
        Routers.map("HUA_MI_PUSH", HuaMiPushActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device_whitelist_active", WhitelistActiveActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        Routers.map("device_whitelist_not_active", WhitelistNotActiveActivity.class, null, extra);extra = new ExtraTypes();extra.setTransfer(null);
        // The last registration. No fresh ExtraTypes follows it because nothing else reads extra
        // afterwards. A route appended after this line first needs the usual "extra = new
        // ExtraTypes(); extra.setTransfer(null);" tail added here, or it would share this route's
        // object.
        Routers.map("qrcode/qrcode", CaptureActivity.class, null, extra);
    }
}
