/*
 * Builds endpoint URLs and form-style request bodies for the client's service calls. Each URL
 * method appends a fixed path, or a path plus a numeric ad id, to the root resource URL from
 * ClientInfo. Each RequestData method puts its arguments into a HashMap under the server's field
 * names and passes the map to mapEntryBuild, which turns the entries into a percent-encoded
 * key=value&key=value string. URLs and bodies are built separately, and callers pair a URL with
 * its matching body. No state is kept and every method is static.
 */
package com.qualelor.romcenter.volley;

import android.net.Uri;

import com.qualelor.android.rom.sdk.ClientInfo;

import java.util.HashMap;
import java.util.Map;

public class VolleyURLBuilder {
    public static String postUserInfo(){
        // Concatenation turns a null root URL into the text "null" instead of throwing, so a
        // missing root gives a relative-looking URL rather than an exception.
        return ClientInfo.getRootResourceUrl() + "/service/register";
    }
    public static String postUserComment(){
        // Reads the RESOURCE_ROOT_URL field directly instead of calling getRootResourceUrl() like
        // the other URL methods.
        return ClientInfo.RESOURCE_ROOT_URL + "/service/usercomment";
    }
    public static String postApkFlag(){
        return ClientInfo.getRootResourceUrl() + "/service/apkflag";
    }
    public static String reportAdDisplay(int adId){
        // The int id is appended as decimal text with no encoding: adId 42 gives root +
        // "/reportAdDisplay/42", and a negative id gives a leading minus, such as
        // "/reportAdDisplay/-3".
        return ClientInfo.getRootResourceUrl() + "/reportAdDisplay/" + adId;
    }
    public static String reportAdClick(int adId){
        // Same shape as reportAdDisplay except for the path segment, so the display and click
        // reports for one ad end in the same id.
        return ClientInfo.getRootResourceUrl() + "/reportAdClick/" + adId;
    }
    public static String postAdPlatform(){
        return ClientInfo.getRootResourceUrl() + "/ad/adplatform";
    }
    public static String postApkFile(){
        return ClientInfo.getRootResourceUrl() + "/service/apkfile";
    }
    public static String postUserFeedback(){
        return ClientInfo.getRootResourceUrl() + "/service/userfeedback";
    }
    public static String postSplashAd(){
        return ClientInfo.getRootResourceUrl() + "/ad/splash";
    }
    public static String postApkUpgrade(){
        return ClientInfo.getRootResourceUrl() + "/service/apkupgrade";
    }
    public static String postSystemFlag(){
        return ClientInfo.getRootResourceUrl() + "/service/systemFlag";
    }
    public static String postUserLog(){
        return ClientInfo.getRootResourceUrl() + "/service/userlog";
    }

    /**
     * The keys mix the camel-case phoneModel with the snake-case app_package. The server matches
     * field names exactly, so renaming a key changes what the endpoint receives.
     */
    public static String userCommentRequestData(String appPackage, String phoneModel, String stars, String content, String channel){
        HashMap<String , String> map = new HashMap<>();
        map.put("app_package",appPackage);
        map.put("stars",stars);
        map.put("phoneModel",phoneModel);
        map.put("content",content);
        map.put("channel",channel);
        return mapEntryBuild(map);
    }

    /**
     * The parameter names differ from the keys sent: imei goes out as device_id, channelInfo as
     * from_where and countryCode as serial_num. When tracing a field, follow the put calls, not
     * the signature.
     */
    public static String userInfoRequestData(String imei, String subscriberId, String macAddress,
                                             String android_id, String phoneModel, String channelInfo,
                                             String appPackage,String version,String countryCode){

        HashMap<String , String> map = new HashMap<>();
        map.put("device_id",imei);
        map.put("subscriber_id",subscriberId);
        map.put("mac_address",macAddress);
        map.put("phone_model",phoneModel);
        map.put("android_id",android_id);
        map.put("serial_num",countryCode);
        map.put("version",version);
        map.put("from_where",channelInfo);
        map.put("app_package",appPackage);
        return mapEntryBuild(map);
    }

    public static String apkFlagRequestData(String appPackage,String keyPosition, String phoneModel, String countryCode,String channelInfo){

        HashMap<String , String> map = new HashMap<>();
        map.put("app_package",appPackage);
        map.put("key_position",keyPosition);
        map.put("phone_model",phoneModel);
        map.put("country_code",countryCode);
        map.put("channel_info",channelInfo);
        return mapEntryBuild(map);
    }

    /**
     * adId is a String here, unlike the int taken by reportAdDisplay and reportAdClick, and it is
     * sent as a body field rather than in the path.
     */
    public static String adPlatformRequestData(String adId,String versionCode, String network, String phoneModel, String countryCode,String channelInfo){

        HashMap<String , String> map = new HashMap<>();
        map.put("ad_id",adId);
        map.put("version_code",versionCode);
        map.put("network",network);
        map.put("phone_model",phoneModel);
        map.put("country_code",countryCode);
        map.put("channel_info",channelInfo);
        return mapEntryBuild(map);
    }

    /**
     * The argument order differs from the put order. Neither affects the output, because HashMap
     * does not keep insertion order.
     */
    public static String apkFileRequestData(String appPackage, String fileType, String phoneModel, String fileVersion, String channelInfo,String countryCode){

        HashMap<String , String> map = new HashMap<>();
        map.put("app_package",appPackage);
        map.put("file_type",fileType);
        map.put("file_version",fileVersion);
        map.put("phone_model",phoneModel);
        map.put("country_code",countryCode);
        map.put("channel_info",channelInfo);
        return mapEntryBuild(map);
    }

    /**
     * Uses the same camel-case phoneModel key as userCommentRequestData but snake case for
     * from_where and app_package.
     */
    public static String userFeedbackRequestData(String feedbackType, String content, String contact, String phoneModel,
                                                 String operators, String network, String fromWhere, String appPackage){

        HashMap<String , String> map = new HashMap<>();
        map.put("feedback_type",feedbackType);
        map.put("content",content);
        map.put("contact",contact);
        map.put("phoneModel",phoneModel);
        map.put("operators",operators);
        map.put("network",network);
        map.put("from_where",fromWhere);
        map.put("app_package",appPackage);
        return mapEntryBuild(map);
    }

    public static String splashAdRequestData(String appPackage, String phoneModel, String countryCode, String channelInfo){

        HashMap<String , String> map = new HashMap<>();
        map.put("app_package",appPackage);
        map.put("phone_model",phoneModel);
        map.put("country_code",countryCode);
        map.put("channel_info",channelInfo);
        return mapEntryBuild(map);
    }

    /**
     * Sends the version under the key version, while adPlatformRequestData and
     * systemFlagRequestData use version_code.
     */
    public static String apkUpgradeRequestData(String version, String phoneModel, String appPackage, String channelInfo, String countryCode){

        HashMap<String , String> map = new HashMap<>();
        map.put("version",version);
        map.put("app_package",appPackage);
        map.put("phone_model",phoneModel);
        map.put("channel_info",channelInfo);
        map.put("country_code",countryCode);
        return mapEntryBuild(map);
    }

    public static String systemFlagRequestData(String appPackage, String versionCode, String phoneModel, String channelInfo, String countryCode){

        HashMap<String , String> map = new HashMap<>();
        map.put("app_package",appPackage);
        map.put("version_code",versionCode);
        map.put("phone_model",phoneModel);
        map.put("country_code",countryCode);
        map.put("channel_info",channelInfo);
        return mapEntryBuild(map);
    }

    /**
     * The appVersion and osVersion keys are camel case, unlike the version keys in the other
     * builders.
     */
    public static String userLogRequestData(String appPackage, String phoneModel, String content, String appVersion, String osVersion, String channel){

        HashMap<String , String> map = new HashMap<>();
        map.put("app_package",appPackage);
        map.put("phoneModel",phoneModel);
        map.put("content",content);
        map.put("appVersion",appVersion);
        map.put("osVersion",osVersion);
        map.put("channel",channel);
        return mapEntryBuild(map);
    }


    // Encodes the map entries as a URL query string; null when the map is null.
    private static String mapEntryBuild(HashMap<String, String> map){
        String dataBody = null;
        if(map != null){
            // A fresh builder with no scheme or path serves only to collect query parameters, and
            // only its encoded query is read back.
            Uri.Builder builder = new Uri.Builder();
            // Entries come out in HashMap iteration order, so the parameter order in the result is
            // unspecified and can differ from the put order. Each key appears once because the map
            // holds one value per key.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // appendQueryParameter percent-encodes both key and value, so content "a b&c"
                // becomes a%20b%26c and cannot break the & separators.
                builder.appendQueryParameter(entry.getKey(),entry.getValue());
            }
            // The encoded query has no leading "?", which leaves a plain "k1=v1&k2=v2" body ready
            // to send as form data.
            dataBody = builder.build().getEncodedQuery();
        }
        return dataBody;
    }

}
