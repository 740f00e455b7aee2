package com.qualelor.romcenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.qualelor.android.rom.sdk.ClientInfo;
import com.qualelor.android.rom.sdk.bean.AdPlatform;
import com.qualelor.android.rom.sdk.bean.ApkFile;
import com.qualelor.android.rom.sdk.bean.SplashAd;
import com.qualelor.android.rom.sdk.bean.SystemFlag;
import com.qualelor.android.rom.sdk.bean.VersionUpgrade;
import com.qualelor.romcenter.utils.AdPlatformRequestAgent;
import com.qualelor.romcenter.utils.ApkFileRequestAgent;
import com.qualelor.romcenter.utils.ApkFlagExRequestAgent;
import com.qualelor.romcenter.utils.ApkFlagRequestAgent;
import com.qualelor.romcenter.utils.DeviceUtil;
import com.qualelor.romcenter.utils.FeedBackRequestAgent;
import com.qualelor.romcenter.utils.GlobalUtil;
import com.qualelor.romcenter.utils.ROMCenterLog;
import com.qualelor.romcenter.utils.SplashADRequestAgent;
import com.qualelor.romcenter.utils.SystemFlagRequestAgent;
import com.qualelor.romcenter.utils.UpdateRequestAgent;
import com.qualelor.romcenter.volley.GsonGetRequest;
import com.qualelor.romcenter.volley.GsonPostRequest;
import com.qualelor.romcenter.volley.VolleyURLBuilder;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * The ROMCenter is the external API for ROMCenter function. ROMCenter provides the update check service.
 */
public class ROMCenter {
	
	// Log TAG
	private static String TAG = "ROMCenter";
	// Volley request queue
	private static RequestQueue mRequestQueue;
	// Message ID
	private static final int ACTION_USER_INFO = 1;
	/**
	 * handleMessage switches on these values, so each one must stay distinct.
	 */
	private static final int ACTION_NETWORK_ERROR = 0;
	private static final int ACTION_USER_REGISTER = 2;
	private static final int ACTION_USER_COMMENT = 3;
	private static final int ACTION_USER_FEEDBACK = 4;
	private static final int ACTION_USER_CRASH = 5;
	private static final int ACTION_USER_UPDATE = 6;
	private static final int ACTION_APK_FLAG = 7;
	private static final int ACTION_APK_FILE = 8;
	private static final int ACTION_SYSTEM_FLAG = 9;
	private static final int ACTION_SPLASH_AD_ID = 10;
	private static final int ACTION_AD_PLATFORM = 11;
	private static final int ACTION_APK_FLAG_EX = 12;

	// Server address selectors for initROMCenter
	public static final int ROMCENTER_URL_TEST = 0;
	/**
	 * The urlFlag overloads of initROMCenter pass one of these to ClientInfo.setUrlAddress.
	 */
	public static final int ROMCENTER_URL_INTERNAL = 1;
	public static final int ROMCENTER_URL_ABROAD = 2;
	public static final int ROMCENTER_URL_BLU = 3;

	// Interface to get the application context.
	private static Context mContext;
	private static ROMCenterData mROMCenterData;
	public static Handler mHandler;

	private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 10001;
	
	public static void memoryFree(){
		// After this, the methods that check mContext (update, system flag, splash ad, feedback,
		// apk flag by key, ad reports) send nothing until initROMCenter runs again.
		if(mContext != null){
			mContext = null;
		}
	}
	
	/**
	 * To set debug switch.
	 * @param debugSwitch if true, debug log is on
	 */
	public static void setDebugOn(boolean debugSwitch){
		ROMCenterLog.debugSwitch(debugSwitch);
	}
	
	/**
	 * Steps in order: create the holder, keep the context, create the queue, replace the handler,
	 * register the device, then resend a saved crash report. This can be called again; each call
	 * re-registers and replaces the handler.
	 */
	public static void initROMCenter(Context context,String userKey,String roleID,String channelID){

		// The data holder is created once and reused. registerHQROMcenter overwrites its fields on
		// every init.
		if(mROMCenterData==null){
			mROMCenterData = new ROMCenterData(); 
		}

		mContext=context;

		// The queue is created once, from the first context given, and later init calls keep it.
		// mContext must already be assigned here, and the queue must exist before
		// registerHQROMcenter adds to it.
		if(mRequestQueue==null){
			mRequestQueue = Volley.newRequestQueue(mContext);
		}

		ROMCenterLog.v(TAG, "initROMCenter ROMCENTER_VERSION:" + ROMCENTER_VERSION + "|ROMCENTER_MODIFY_DATE:" + ROMCENTER_MODIFY_DATE);

		initHandler();
		ROMCenterLog.v(TAG, "registerHQROMcenter" );
		try {
			// The exception comes from looking up this app's own package. When it is thrown, the
			// register request is not queued, but init still goes on to the crash check below.
			registerHQROMcenter(userKey,roleID,channelID);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
		Boolean mCrashflag = sharedPreferences.getBoolean("crashflag", false);
		ROMCenterLog.v(TAG, "mCrashflag ="+mCrashflag);
		// A crash message saved under "crash" while "crashflag" is true is resent once per init.
		// The flag is cleared by ACTION_USER_CRASH after the server replies; the stored message
		// itself is left in place.
		if (mCrashflag) {
			String msg = sharedPreferences.getString("crash", null);
			ROMCenterLog.v(TAG, "mCrashflag msg="+msg);
			if (msg!=null) {
				postCrashMSG(msg);
			}
		}
	}
	
	/**
	 * Same steps as the overload above, with roleID null and the server address left as ClientInfo
	 * already has it.
	 */
	public static void initROMCenter(Context context,String userKey,String channelID){

		if(mROMCenterData==null){
			mROMCenterData = new ROMCenterData(); 
		}

		mContext=context;

		ROMCenterLog.v(TAG, "initROMCenter ROMCENTER_VERSION:" + ROMCENTER_VERSION + "|ROMCENTER_MODIFY_DATE:" + ROMCENTER_MODIFY_DATE);

		String roleID = null;
		initHandler();

		if(mRequestQueue==null){
			mRequestQueue = Volley.newRequestQueue(mContext);
		}

		ROMCenterLog.v(TAG, "registerHQROMcenter" );
		try {
			registerHQROMcenter(userKey,roleID,channelID);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
		Boolean mCrashflag = sharedPreferences.getBoolean("crashflag", false);
		ROMCenterLog.v(TAG, "mCrashflag ="+mCrashflag);
		if (mCrashflag) {
			String msg = sharedPreferences.getString("crash", null);
			ROMCenterLog.v(TAG, "mCrashflag msg="+msg);
			if (msg!=null) {
				postCrashMSG(msg);
			}
		}
	}

	/**
	 * Volley's cancelAll(Object) compares tags by reference. The literal tags used below therefore
	 * match when a literal is passed, but the tag built in postApkFile is a new string on each
	 * call. The update check and the system flag requests share "user_update", and both apk flag
	 * variants share "apkflag", so cancelling either tag cancels both request kinds. This does
	 * nothing before the first init creates the queue.
	 */
	public void cancelPendingRequests(Object tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
	
	/**
	 * Supports test, home area, abroad area server.
	 * @param context must, it is a context of application.
	 * @param userKey must, the user key
	 * @param channelID must, it is the channelId
	 * @param urlFlag must, one of the ROMCENTER_URL_* constants, e.g. ROMCENTER_URL_INTERNAL
	 */
	public static void initROMCenter(Context context,String userKey,String channelID,int urlFlag){
		// Same as the overload below, with a null role id.
		if(mROMCenterData==null){
			mROMCenterData = new ROMCenterData(); 
		}

		mContext=context;

		String roleID = null;
		// This must come before the first request, including the register call below, so every
		// request targets the server chosen by urlFlag. Overloads without urlFlag leave
		// ClientInfo's current address unchanged.
		ClientInfo.setUrlAddress(urlFlag);

		if(mRequestQueue==null){
			mRequestQueue = Volley.newRequestQueue(mContext);
		}

		ROMCenterLog.v(TAG, "initROMCenter ROMCENTER_VERSION:" + ROMCENTER_VERSION + "|ROMCENTER_MODIFY_DATE:" + ROMCENTER_MODIFY_DATE);
		ROMCenterLog.v(TAG, "initROMCenter RESOURCE_ROOT_URL =" + ClientInfo.RESOURCE_ROOT_URL);

		initHandler();
		try {
			registerHQROMcenter(userKey,roleID,channelID);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
		Boolean mCrashflag = sharedPreferences.getBoolean("crashflag", false);
		ROMCenterLog.v(TAG, "mCrashflag ="+mCrashflag);
		if (mCrashflag) {
			String msg = sharedPreferences.getString("crash", null);
			ROMCenterLog.v(TAG, "mCrashflag msg="+msg);
			if (msg!=null) {
				postCrashMSG(msg);
			}
		}
	}

	/**
	 * Supports test, home area, abroad area server.
	 * @param context must, it is a context of application.
	 * @param userKey must, the user key
	 * @param roleID must, the role ID
	 * @param channelID must, it is the channelId
	 * @param urlFlag must, one of the ROMCENTER_URL_* constants, e.g. ROMCENTER_URL_INTERNAL
	 */
	public static void initROMCenter(Context context,String userKey,String roleID,String channelID,int urlFlag){
		if(mROMCenterData==null){
			mROMCenterData = new ROMCenterData(); 
		}

		mContext=context;

		// This is set before the queue and the register request, as in the overload above.
		ClientInfo.setUrlAddress(urlFlag);

		if(mRequestQueue==null){
			mRequestQueue = Volley.newRequestQueue(mContext);
		}

		ROMCenterLog.v(TAG, "initROMCenter ROMCENTER_VERSION:" + ROMCENTER_VERSION + "|ROMCENTER_MODIFY_DATE:" + ROMCENTER_MODIFY_DATE);
		ROMCenterLog.v(TAG, "initROMCenter RESOURCE_ROOT_URL =" + ClientInfo.RESOURCE_ROOT_URL);

		initHandler();
		try {
			registerHQROMcenter(userKey,roleID,channelID);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
		Boolean mCrashflag = sharedPreferences.getBoolean("crashflag", false);
		ROMCenterLog.v(TAG, "mCrashflag ="+mCrashflag);
		if (mCrashflag) {
			String msg = sharedPreferences.getString("crash", null);
			ROMCenterLog.v(TAG, "mCrashflag msg="+msg);
			if (msg!=null) {
				postCrashMSG(msg);
			}
		}

	}


	/**
	 * Always returns null.
	 */
	public static String getUpdateUrl(){

		return null;
	}

	/**
	 * Post update info.
	 * @param updateRequestAgent callback method
	 * @return always null; the result is delivered through the callback
	 */
	public static VersionUpgrade postUpdateInfo(UpdateRequestAgent updateRequestAgent){
		VersionUpgrade vp = null;
		try {
			updateRequest =  updateRequestAgent;
			postUserUpdateInfo();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return vp;
	}

	/**
	 * Post system apk's info to ROM center online server, and get upgrade version information.
	 * @param systemFlagRequestAgent callback method
	 * @param appPackage must, it is the package Name, eg:"com.android.lanucher3"
	 * @param versionCode must, it is the packagename version Code, eg:"100" 
	 */
	public static SystemFlag postSystemFlagInfo(SystemFlagRequestAgent systemFlagRequestAgent, String appPackage, String versionCode){
		// Always returns null; the result reaches systemFlagRequestAgent through
		// ACTION_SYSTEM_FLAG.
		SystemFlag sf = null;
		try {
			systemFlagRequest =  systemFlagRequestAgent;
			postSystemFlag(appPackage,versionCode);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return sf;
	}
	
	/**
	 * Post current software information to ROM Center online server, 
	 * and get full and/or volunteer codes as well as theme information.
	 * @param apkFlagRequest callback method
	 * @param keyPosition must, key position
	 * @return always an empty string; the result is delivered through the callback
	 */
	public static String postApkFlagInfo(ApkFlagRequestAgent apkFlagRequest, String keyPosition){
		String flag = "";
		ROMCenter.apkFlagRequest = apkFlagRequest;
		postApkFlag(keyPosition);
		return flag;
	}

	/**
	 * Post current software information to ROM Center online server, 
	 * and get full and/or volunteer codes as well as theme information.
	 * @param apkFlagRequest callback method
	 * @param appPackage must, it is the package Name, eg:"com.android.lanucher3"
	 * @param keyPosition must, key position
	 * @param phoneModel must, phone Model
	 * @param countryCode must, country code
	 * @param channelInfo must, phone channel ID
	 * @return always an empty string; the result is delivered through the callback
	 */
	public static String postApkFlagInfo(ApkFlagRequestAgent apkFlagRequest, String appPackage, String keyPosition, String phoneModel, String countryCode, String channelInfo){
		String flag = "";
		ROMCenter.apkFlagRequest = apkFlagRequest;
		postApkFlag(appPackage,keyPosition,phoneModel,countryCode,channelInfo);
		return flag;
	}
	
	private static int keyCount;
	private static int finishedCount;
	/**
	 * Post current software information to ROM Center online server, 
	 * and get full and/or volunteer codes as well as theme information.
	 * @param apkFlagExRequest callback method
	 * @param keyPosition must, key positions
	 * @return always an empty string; the results are delivered through the callback
	 */
	public static String postApkFlagInfoEx(ApkFlagExRequestAgent apkFlagExRequest, String... keyPosition){
		String flag = "";
		// keyCount is the number of requests sent. finishedCount counts finished ones, adding both
		// deliveries in handleMessage and errors; the agent is cleared once the two match.
		// Example: three keys give keyCount 3, and the slot is cleared on the third reply or
		// error. Calling again before the first batch finishes resets both counters. With no keys
		// nothing is sent and the agent stays stored.
		keyCount = keyPosition.length;
		finishedCount = 0;
		ROMCenter.apkFlagExRequest = apkFlagExRequest;
		for(int i=0;i<keyCount;i++){
			postApkFlagEx(keyPosition[i]);
		}
		return flag;
	}

	/**
	 * Post apk file information to ROM Center online server, 
	 * and get apk download address.
	 * @param apkFileRequest callback method
	 * @param fileType must, the apk file types
	 * @param fileVersion must, the apk file version,if not set it as null
	 */
	public static ApkFile postApkFileInfo(ApkFileRequestAgent apkFileRequest, String fileType,String fileVersion){
		// Always returns null; the result reaches apkFileRequest through ACTION_APK_FILE.
		ApkFile apkFile = null;
		ROMCenter.apkFileRequest = apkFileRequest;
		postApkFile(fileType, fileVersion);
		return apkFile;
	}

	/**
	 * Post splash ad info to ROM Center online server.
	 * @param splashADRequestAgent callback method
	 */
	public static void postSplashADInfo(SplashADRequestAgent splashADRequestAgent){
		try {
			ROMCenter.splashADRequestAgent =  splashADRequestAgent;
			postUserSplashADInfo();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Get ad platform information from ROM Center online server.
	 * @param adPlatformRequest callback method
	 * @param adId Advertising id
	 */
	public static AdPlatform postAdPlatformInfo(AdPlatformRequestAgent adPlatformRequest, String adId){
		 // Always returns null; the result reaches adPlatformRequest through ACTION_AD_PLATFORM.
		 AdPlatform adPlatform = null;
		 ROMCenter.adPlatformRequest = adPlatformRequest;
		 postAdPlatform(adId);
		 return adPlatform;
	}

	/**
	 * Post the user commons information.
	 * @param starLevel (1,2,3,4,5), level 1 is the not good, and level 5 is the best
	 * @param comment user suggestion information
	 */
	public static void postComment(String comment,int starLevel){
		try {
			// starLevel is sent as its decimal string with no range check, so 5 becomes "5".
			postUserComment(comment, starLevel+"");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Post the user feedback information.
	 * @param feedbackType feedback type
	 * @param content user suggestion information
	 * @param contact user contact information
	 * @param operators operator information
	 * @param network network information
	 */
	public static void postFeedback(String feedbackType,String content,String contact,String operators,String network){
		try {
			// This overload clears any stored feedback agent. A reply to an earlier feedback call
			// that was made with an agent will no longer reach it.
			feedBackRequest =  null;
			postUserFeedback(feedbackType,content, contact, operators,network);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the overload above, but success or failure is reported to feedBackRequestAgent.
	 */
	public static void postFeedback(FeedBackRequestAgent feedBackRequestAgent, String feedbackType,String content,String contact,String operators,String network){
		try {
			feedBackRequest = feedBackRequestAgent;
			postUserFeedback(feedbackType,content, contact, operators,network);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Post the user's application crash events.
	 * @param crashMSG crash information
	 */
	public static void postCrashMSG(String crashMSG){
		try {
			postUserCrash(crashMSG);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats bytes as colon-separated two-digit hex values.
	 * @param b bytes to format
	 * @return hex string
	 */
	public static String printHexString( byte[] b) {  
		// Example: {0x0A, (byte) 0xFF, 0x00} gives "0a:ff:00", and an empty array gives "". b must
		// not be null.
		String str = "";
		for (int i = 0; i < b.length; i++) { 
			// Masking with 0xFF stops negative bytes from sign-extending; without it, byte 0xFF
			// would print as ffffffff. Single-digit values get a leading zero.
			String mstr = Integer.toHexString(b[i] & 0xFF);
			if(mstr.length()==1) {
				mstr= '0'+ mstr;
			}
			if( i == b.length -1) {
				str= str + mstr;
			} else {
				str=  str + mstr + ":";
			}
		}
		return str;
	}

	/**
	 * SDK version information.
	 */
	private static String ROMCENTER_VERSION = "V_1.1.3";
	private static String ROMCENTER_MODIFY_DATE = "2016.06.29";

	private static void registerHQROMcenter(String userKey, String roleID, String channelID) throws NameNotFoundException {
		ROMCenterLog.v(TAG, "RESOURCE_ROOT_URL ="+ClientInfo.RESOURCE_ROOT_URL);
		ROMCenterLog.v(TAG, "sss registerHQROMcenter start");

		SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
		// The server-issued id is stored under "userId" by ACTION_USER_INFO. Until the first
		// registration reply arrives it is null, and the value from DeviceUtil.getIMEI is used as
		// the user id instead.
		String mUserId = sharedPreferences.getString("userId", null);
		ROMCenterLog.v(TAG, "sss registerHQROMcenter mROMCenterData="+mROMCenterData);
		ROMCenterLog.v(TAG, "sss registerHQROMcenter mUserId="+mUserId);

		mROMCenterData.setUserID(mUserId);
		ROMCenterLog.v(TAG, "sss registerHQROMcenter mUserId="+mROMCenterData.getUserID());

		String mDeviceId = DeviceUtil.getIMEI(mContext);
		ROMCenterLog.v(TAG, "sss registerHQROMcenter mDeviceId="+mDeviceId);
		String subscriberId = DeviceUtil.getIMSI(mContext);
		ROMCenterLog.v(TAG, "sss registerHQROMcenter subscriberId="+subscriberId);
		String macAddress  = null;

		try {
			// Only the wlan0 interface is read. If it does not exist or its address can't be read,
			// macAddress stays null and is sent as null.
			NetworkInterface sNI = NetworkInterface.getByName("wlan0");
			if (sNI != null) {
				byte[] byteMac = sNI.getHardwareAddress();  
				if (byteMac != null) {
					macAddress = printHexString(byteMac);
				}
			}	
		} catch (SocketException e) {
			e.printStackTrace();
		}
		ROMCenterLog.v(TAG, "sss registerHQROMcenter macAddress="+macAddress);

		String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID) ;
		ROMCenterLog.v(TAG, "sss registerHQROMcenter androidId="+androidId);
		String phoneModel = Build.MODEL;
		ROMCenterLog.v(TAG, "sss registerHQROMcenter phoneModel="+phoneModel);

		PackageManager manager = mContext.getPackageManager();   
		PackageInfo pkgInfo = manager.getPackageInfo(mContext.getPackageName(), 0);
		String appPackageName = pkgInfo.packageName;	
		ROMCenterLog.v(TAG, "sss registerHQROMcenter appPackageName="+appPackageName);
		String appPackageVersionCode = pkgInfo.versionCode+"";
		ROMCenterLog.v(TAG, "sss registerHQROMcenter appPackageVersionCode="+appPackageVersionCode);
		String mDeviceModelId = DeviceUtil.getDeviceModel();
		String mVersionRelease = DeviceUtil.getBuildVersionRelease();
		String countryCode=null; 
		// The SIM country is used when it is non-null and non-empty. Otherwise the current
		// locale's country is used, which may itself be empty.
		if(GlobalUtil.findCountryBySIMCard(mContext)!=null && GlobalUtil.findCountryBySIMCard(mContext).length()>0){
			countryCode = GlobalUtil.findCountryBySIMCard(mContext);
		}else{
			countryCode = mContext.getResources().getConfiguration().locale.getCountry();
		}
		ROMCenterLog.v(TAG, "sss registerHQROMcenter mDeviceModelId="+mDeviceModelId);
		ROMCenterLog.v(TAG, "sss registerHQROMcenter mVersionRelease="+mVersionRelease);
		ROMCenterLog.v(TAG, "sss registerHQROMcenter countryCode="+countryCode);

		// This check comes after the device values are gathered, so a stored server id always
		// takes precedence. The IMEI is used only when no id has been stored.
		if(mROMCenterData.getUserID()==null){
			mROMCenterData.setUserID(mDeviceId);
		}
		
		mROMCenterData.setRoleID(roleID);
		mROMCenterData.setUserKey(userKey);
		mROMCenterData.setVersionName(pkgInfo.versionName);
		mROMCenterData.setDeviceModelId(mDeviceModelId);
		mROMCenterData.setVersionRelease(mVersionRelease);
		mROMCenterData.setChannelID(channelID);
		mROMCenterData.setPackageName(pkgInfo.packageName);
		mROMCenterData.setVersionCode(pkgInfo.versionCode+"");
		mROMCenterData.setPhoneModel(phoneModel);
		mROMCenterData.setSimOperatorInfo(DeviceUtil.getSimOperatorInfo(mContext));
		mROMCenterData.setNetworkInfo(DeviceUtil.getNetworkInfo(mContext));
		mROMCenterData.setCountryCode(countryCode);

		ROMCenterLog.v(TAG, "=SimOperatorInfo ="+DeviceUtil.getSimOperatorInfo(mContext));
		ROMCenterLog.v(TAG, "=NetworkInfo ="+DeviceUtil.getNetworkInfo(mContext));

		GsonPostRequest<String> mGsonPostRequest = new GsonPostRequest<String>(
				VolleyURLBuilder.postUserInfo(), VolleyURLBuilder.userInfoRequestData(mDeviceId, subscriberId, macAddress, androidId, phoneModel, channelID,appPackageName,appPackageVersionCode, countryCode), 
				String.class,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {
							// Registration is sent on every init, even when an id is already
							// stored. Only a non-null reply is forwarded, and errors are ignored,
							// so a failure leaves the stored id unchanged.
							Message msg = Message.obtain(mHandler, ACTION_USER_INFO, response);
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		mGsonPostRequest.setTag("version_register");
		mGsonPostRequest.setUserID(mROMCenterData.getUserID());
		mRequestQueue.add(mGsonPostRequest);
		
		if(mUserId!=null){
			return;
		}

	}
	/**
	 * Post current software information to ROM Center online server, 
	 * and get full and/or volunteer codes as well as theme information.
	 * @param keyPosition key position
	 */
	private static void postApkFlagEx(final String keyPosition) {
		ROMCenterLog.v(TAG, " postApkFlagEx start");
		if(mContext!=null){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
			String mUserId  = sharedPreferences.getString("userId",null);
			ROMCenterLog.v(TAG, " mUserId ===0="+mUserId);
			ROMCenterLog.v(TAG, " appPackage ===1="+mROMCenterData.getPackageName());
			ROMCenterLog.v(TAG, " keyPosition ===2="+keyPosition);
			ROMCenterLog.v(TAG, " phoneModel ===3="+mROMCenterData.getPhoneModel());
			ROMCenterLog.v(TAG, " countryCode ===4="+mROMCenterData.getCountryCode());
			ROMCenterLog.v(TAG, " channelInfo ===5="+mROMCenterData.getChannelID());
			GsonPostRequest<String> mGsonPostRequest = new GsonPostRequest<String>(
					VolleyURLBuilder.postApkFlag(), VolleyURLBuilder.apkFlagRequestData(mROMCenterData.getPackageName(), keyPosition, mROMCenterData.getPhoneModel(), mROMCenterData.getCountryCode(), mROMCenterData.getChannelID()), 
					String.class,new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// A null body posts no message and is not counted toward finishedCount.
							if (response != null) {
								String[] str = new String[2];
								str[0] = response;
								str[1] = keyPosition;
								Message msg = Message.obtain(mHandler, ACTION_APK_FLAG_EX, str);
								mHandler.sendMessage(msg);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if(apkFlagExRequest!=null){
								apkFlagExRequest.updateApkFlagError(error.getMessage(), keyPosition);
								finishedCount++;
								if(finishedCount==keyCount){
									apkFlagExRequest = null;
								}
							}
						}
					});
			mGsonPostRequest.setTag("apkflag");
			// For apk flag requests the user id is read straight from the stored "userId", so it
			// is null before the first registration reply. Other requests use mROMCenterData's id,
			// which falls back to the IMEI.
			mGsonPostRequest.setUserID(mUserId);
			mRequestQueue.add(mGsonPostRequest);
		}
	}

	/**
	 * The result is only logged and no agent is called. The request carries no tag or user id, so
	 * cancelPendingRequests cannot target it. Nothing is sent while mContext is null.
	 */
	public static void reportAdDisplay(int adId){
		ROMCenterLog.v(TAG, " reportAdDisplay start");
		if(mContext!=null){
			ROMCenterLog.v(TAG, " adId ===0="+adId);
			Log.v(TAG, "reportAdDisplay url="+VolleyURLBuilder.reportAdDisplay(adId));
			GsonGetRequest<Void> mGsonGetRequest = new GsonGetRequest<Void>(VolleyURLBuilder.reportAdDisplay(adId), Void.class,
					new Response.Listener<Void>() {

					@Override
					public void onResponse(Void response) {
							Log.v(TAG, "reportAdDisplay seccuss");
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.v(TAG, "reportAdDisplay fail");
						Log.v(TAG, "reportAdDisplay error="+error.getMessage());
						if(error.networkResponse!=null){
							Log.v(TAG, "reportAdDisplay statusCode="+error.networkResponse.statusCode);
						}
					}
				});
			mRequestQueue.add(mGsonGetRequest);
		}
	}
	
	/**
	 * Same as reportAdDisplay, but for the click URL.
	 */
	public static void reportAdClick(int adId){
		ROMCenterLog.v(TAG, " reportAdClick start");
		if(mContext!=null){
			ROMCenterLog.v(TAG, " adId ===0="+adId);
			Log.v(TAG, "reportAdClick url="+VolleyURLBuilder.reportAdClick(adId));
			GsonGetRequest<Void> mGsonGetRequest = new GsonGetRequest<Void>(VolleyURLBuilder.reportAdClick(adId), Void.class,
					new Response.Listener<Void>() {

					@Override
					public void onResponse(Void response) {
							Log.v(TAG, "reportAdClick seccuss");
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
							Log.v(TAG, "reportAdClick fail");
							Log.v(TAG, "reportAdClick error="+error.getMessage());
							if(error.networkResponse!=null){
								Log.v(TAG, "reportAdDisplay statusCode="+error.networkResponse.statusCode);
							}
					}
				});
			mRequestQueue.add(mGsonGetRequest);
		}
	}

	/**
	 * Post current software information to ROM Center online server, 
	 * and get full and/or volunteer codes as well as theme information.
	 * @param keyPosition key position
	 */
	private static void postApkFlag(final String keyPosition) {
		ROMCenterLog.v(TAG, " postApkFlag start");
		if(mContext!=null){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
			String mUserId  = sharedPreferences.getString("userId",null);
			ROMCenterLog.v(TAG, " mUserId ===0="+mUserId);
			ROMCenterLog.v(TAG, " appPackage ===1="+mROMCenterData.getPackageName());
			ROMCenterLog.v(TAG, " keyPosition ===2="+keyPosition);
			ROMCenterLog.v(TAG, " phoneModel ===3="+mROMCenterData.getPhoneModel());
			ROMCenterLog.v(TAG, " countryCode ===4="+mROMCenterData.getCountryCode());
			ROMCenterLog.v(TAG, " channelInfo ===5="+mROMCenterData.getChannelID());
			GsonPostRequest<String> mGsonPostRequest = new GsonPostRequest<String>(
					VolleyURLBuilder.postApkFlag(), VolleyURLBuilder.apkFlagRequestData(mROMCenterData.getPackageName(), keyPosition, mROMCenterData.getPhoneModel(), mROMCenterData.getCountryCode(), mROMCenterData.getChannelID()), 
					String.class,new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							if (response != null) {
								String[] str = new String[2];
								str[0] = response;
								str[1] = keyPosition;
								Message msg = Message.obtain(mHandler, ACTION_APK_FLAG, str);
								mHandler.sendMessage(msg);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On error the agent is dropped without being called, so the caller
							// gets no failure notice for this request kind.
							apkFlagRequest = null;
						}
					});
			mGsonPostRequest.setTag("apkflag");
			mGsonPostRequest.setUserID(mUserId);
			mRequestQueue.add(mGsonPostRequest);
		}
	}
	
	/**
	 * Post current software information to ROM Center online server, 
	 * and get full and/or volunteer codes as well as theme information.
	 * @param appPackage must, it is the package Name, eg:"com.android.lanucher3"
	 * @param keyPosition must, key position
	 * @param phoneModel must, phone Model
	 * @param countryCode must, country code
	 * @param channelInfo must, phone channel ID
	 */
	private static void postApkFlag(String appPackage, final String keyPosition, String phoneModel, String countryCode, String channelInfo) {
		ROMCenterLog.v(TAG, " postApkFlag start");
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
		String mUserId  = sharedPreferences.getString("userId",null);
		ROMCenterLog.v(TAG, " mUserId ="+mUserId);
		ROMCenterLog.v(TAG, " appPackage ="+appPackage);
		ROMCenterLog.v(TAG, " keyPosition ="+keyPosition);
		ROMCenterLog.v(TAG, " phoneModel ="+phoneModel);
		ROMCenterLog.v(TAG, " countryCode ="+countryCode);
		ROMCenterLog.v(TAG, " channelInfo ="+channelInfo);
		GsonPostRequest<String> mGsonPostRequest = new GsonPostRequest<String>(
				VolleyURLBuilder.postApkFlag(), VolleyURLBuilder.apkFlagRequestData(appPackage,keyPosition,phoneModel, countryCode, channelInfo), 
				String.class,new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {
							String[] str = new String[2];
							str[0] = response;
							str[1] = keyPosition;
							Message msg = Message.obtain(mHandler, ACTION_APK_FLAG, str);
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						apkFlagRequest = null;
					}
				});
		mGsonPostRequest.setTag("apkflag");
		mGsonPostRequest.setUserID(mUserId);
		mRequestQueue.add(mGsonPostRequest);
	}
	
	/**
	 * Get ad platform information from ROM Center online server.
	 * @param adId Advertising id
	 */
	private static void postAdPlatform(String adId) {
		ROMCenterLog.v(TAG, " postAdPlatform start");
		ROMCenterLog.v(TAG, "postAdPlatform adId =" + adId);
		ROMCenterLog.v(TAG, "postAdPlatform VersionCode =" + mROMCenterData.getVersionCode());
		ROMCenterLog.v(TAG, "postAdPlatform NetworkInfo =" + mROMCenterData.getNetworkInfo());
		ROMCenterLog.v(TAG, "postAdPlatform phoneModel =" + mROMCenterData.getPhoneModel());
		ROMCenterLog.v(TAG, "postAdPlatform countryCode =" + mROMCenterData.getCountryCode());
		ROMCenterLog.v(TAG, "postAdPlatform channelInfo =" + mROMCenterData.getChannelID());
		GsonPostRequest<AdPlatform> mGsonPostRequest = new GsonPostRequest<AdPlatform>(
				VolleyURLBuilder.postAdPlatform(),
				VolleyURLBuilder.adPlatformRequestData(adId, mROMCenterData.getVersionCode(), 
						mROMCenterData.getNetworkInfo(), mROMCenterData.getPhoneModel(), 
						mROMCenterData.getCountryCode(), mROMCenterData.getChannelID()), AdPlatform.class,
						new Response.Listener<AdPlatform>() {

							@Override
							public void onResponse(AdPlatform response) {
								if (response != null) {
									Message msg = Message.obtain(mHandler, ACTION_AD_PLATFORM,
											response);
										mHandler.sendMessage(msg);
								}
							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// On error the agent is dropped without being called.
								adPlatformRequest = null;
							}
						});
		mGsonPostRequest.setTag("ad_platform");
		mGsonPostRequest.setUserID(mROMCenterData.getUserID());
		mRequestQueue.add(mGsonPostRequest);
	}

	/**
	 * Post apk file information to ROM Center online server, 
	 * and get apk download address.
	 * @param fileType must, the apk file types
	 * @param fileVersion must, the apk file version,if not set it as null
	 */
	private static void postApkFile(String fileType, String fileVersion) {
		ROMCenterLog.v(TAG, " postApkFile start");
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
		String mUserId  = sharedPreferences.getString("userId",null);
		ROMCenterLog.v(TAG, "postApkFile mUserId =" + mUserId);
		ROMCenterLog.v(TAG, "postApkFile appPackage =" + mROMCenterData.getPackageName());
		ROMCenterLog.v(TAG, "postApkFile fileType =" + fileType);
		ROMCenterLog.v(TAG, "postApkFile phoneModel =" + mROMCenterData.getPhoneModel());
		ROMCenterLog.v(TAG, "postApkFile fileVersion =" + fileVersion);
		ROMCenterLog.v(TAG, "postApkFile channelInfo =" + mROMCenterData.getChannelID());
		ROMCenterLog.v(TAG, "postApkFile CountryCode =" + mROMCenterData.getCountryCode());

		GsonPostRequest<ApkFile> mGsonPostRequest = new GsonPostRequest<ApkFile>(
				VolleyURLBuilder.postApkFile(), VolleyURLBuilder.apkFileRequestData(mROMCenterData.getPackageName(),
				fileType, mROMCenterData.getPhoneModel(), fileVersion, mROMCenterData.getChannelID(), mROMCenterData.getCountryCode()), ApkFile.class,
				new Response.Listener<ApkFile>() {
					
					@Override
					public void onResponse(ApkFile response) {
						if (response != null) {
							Message msg = Message.obtain(mHandler, ACTION_APK_FILE,
									response);
							mHandler.sendMessage(msg);
						}
					}
					
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						apkFileRequest = null;
					}
				});
		// The tag is the package name followed directly by the file type. Example: package "a.b"
		// and type "theme" give "a.btheme".
		mGsonPostRequest.setTag(mROMCenterData.getPackageName()+fileType);
		mGsonPostRequest.setUserID(mROMCenterData.getUserID());
		mRequestQueue.add(mGsonPostRequest);
	}

	/**
	 * Post the user commons information.
	 * @param starLevel (1,2,3,4,5), level 1 is the not good, and level 5 is the best
	 * @param comment user suggestion information
	 */
	private static void postUserComment(String comment, String starLevel) throws NameNotFoundException {
		ROMCenterLog.v(TAG, " postUserComment start");
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
		String muserId  = sharedPreferences.getString("userId",null);
		ROMCenterLog.v(TAG, " muserId ="+muserId);
		ROMCenterLog.v(TAG, " packagename ="+mROMCenterData.getPackageName());
		ROMCenterLog.v(TAG, " phoneModel ="+mROMCenterData.getPhoneModel());
		ROMCenterLog.v(TAG, " starLevel ="+starLevel);
		ROMCenterLog.v(TAG, " comment ="+comment);
		ROMCenterLog.v(TAG, " channelInfo ="+mROMCenterData.getChannelID());
		GsonPostRequest<String> mGsonPostRequest = new GsonPostRequest<String>(
				VolleyURLBuilder.postUserComment(), VolleyURLBuilder.userCommentRequestData(mROMCenterData.getPackageName(), mROMCenterData.getPhoneModel(), starLevel, comment, mROMCenterData.getChannelID()), 
				String.class,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {
							Message msg = Message.obtain(mHandler, ACTION_USER_COMMENT, response);
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		mGsonPostRequest.setTag("user_comment");
		mGsonPostRequest.setUserID(mROMCenterData.getUserID());
		mRequestQueue.add(mGsonPostRequest);

	}

	/**
	 * Post the user feedback information.
	 * @param feedbackType feedback type
	 * @param content user suggestion information
	 * @param contact user contact information
	 * @param operators operator information
	 * @param network network information
	 */
	private static void postUserFeedback(String feedbackType, String content, String contact, String operators, String network) throws NameNotFoundException {
		ROMCenterLog.v(TAG, " postUserFeedback start");
		if(mContext!=null){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
			String mUserId  = sharedPreferences.getString("userId",null);
			ROMCenterLog.v(TAG, "postUserFeedback mUserId =" + mUserId);
			ROMCenterLog.v(TAG, "postUserFeedback feedbackType =" + feedbackType);
			ROMCenterLog.v(TAG, "postUserFeedback content =" + content);
			ROMCenterLog.v(TAG, "postUserFeedback contact =" + contact);
			ROMCenterLog.v(TAG, "postUserFeedback PhoneModel =" + mROMCenterData.getPhoneModel());
			ROMCenterLog.v(TAG, "postUserFeedback operators =" + operators);
			ROMCenterLog.v(TAG, "postUserFeedback network =" + network);
			ROMCenterLog.v(TAG, "postUserFeedback channelInfo =" + mROMCenterData.getChannelID());
			ROMCenterLog.v(TAG, "postUserFeedback PackageName =" + mROMCenterData.getPackageName());
			GsonPostRequest<String> mGsonPostRequest = new GsonPostRequest<String>(
					VolleyURLBuilder.postUserFeedback(), VolleyURLBuilder.userFeedbackRequestData(feedbackType, content, contact, mROMCenterData.getPhoneModel(), operators, network, mROMCenterData.getChannelID(), mROMCenterData.getPackageName()),
					String.class,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// Feedback replies are handled directly in the Volley listener, not
							// through mHandler. The agent is called once, on success or on error,
							// and then cleared.
							if (feedBackRequest != null) {
								feedBackRequest.FeedBackRequest();
								feedBackRequest = null;
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (feedBackRequest != null) {
								feedBackRequest.FeedBackRequestError(error.getMessage());
								feedBackRequest = null;
							}
						}
					});
			mGsonPostRequest.setTag("user_feedback");
			mGsonPostRequest.setUserID(mROMCenterData.getUserID());
			mRequestQueue.add(mGsonPostRequest);
		}
	}
	
	/**
	 * Post splash ad info to ROM Center online server.
	 */
	private static void postUserSplashADInfo() throws NameNotFoundException {
		ROMCenterLog.v(TAG, " postUserSplashADInfo start");
		if(mContext!=null){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
			String mUserId  = sharedPreferences.getString("userId",null);
			ROMCenterLog.v(TAG, "postUserSplashADInfo userId =" + mUserId);
			ROMCenterLog.v(TAG, "postUserSplashADInfo PackageName =" + mROMCenterData.getPackageName());
			ROMCenterLog.v(TAG, "postUserSplashADInfo PhoneModel =" + mROMCenterData.getPhoneModel());
			ROMCenterLog.v(TAG, "postUserSplashADInfo CountryCode =" + mROMCenterData.getCountryCode());
			ROMCenterLog.v(TAG, "postUserSplashADInfo channelInfo =" + mROMCenterData.getChannelID());
			GsonPostRequest<SplashAd> mGsonPostRequest = new GsonPostRequest<SplashAd>(
					VolleyURLBuilder.postSplashAd(), VolleyURLBuilder.splashAdRequestData(mROMCenterData.getPackageName(), 
							mROMCenterData.getPhoneModel(), mROMCenterData.getCountryCode(), mROMCenterData.getChannelID()),SplashAd.class,
					new Response.Listener<SplashAd>() {
						@Override
						public void onResponse(SplashAd response) {
							if (response != null) {
								Message msg = Message.obtain(mHandler, ACTION_SPLASH_AD_ID,
										response);
								mHandler.sendMessage(msg);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							splashADRequestAgent = null;
						}
					});
			mGsonPostRequest.setTag("splash_ad");
			mGsonPostRequest.setUserID(mROMCenterData.getUserID());
			mRequestQueue.add(mGsonPostRequest);
		}
	}

	/**
	 * The application to check whether there is an upgrade version.
	 */
	private static void postUserUpdateInfo() throws NameNotFoundException {
		ROMCenterLog.v(TAG, " postUserUpdateInfo start");
		if(mContext!=null){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
			String mUserId  = sharedPreferences.getString("userId",null);
			ROMCenterLog.v(TAG, "postUserUpdateInfo mUserId =" + mUserId);
			ROMCenterLog.v(TAG, "postUserUpdateInfo VersionCode =" + mROMCenterData.getVersionCode());
			ROMCenterLog.v(TAG, "postUserUpdateInfo PhoneModel =" + mROMCenterData.getPhoneModel());
			ROMCenterLog.v(TAG, "postUserUpdateInfo PackageName =" + mROMCenterData.getPackageName());
			ROMCenterLog.v(TAG, "postUserUpdateInfo channelInfo =" + mROMCenterData.getChannelID());
			ROMCenterLog.v(TAG, "postUserUpdateInfo CountryCode =" + mROMCenterData.getCountryCode());

			GsonPostRequest<VersionUpgrade> mGsonPostRequest = new GsonPostRequest<VersionUpgrade>(
					VolleyURLBuilder.postApkUpgrade(),VolleyURLBuilder.apkUpgradeRequestData(mROMCenterData.getVersionCode(), mROMCenterData.getPhoneModel(), mROMCenterData.getPackageName(), mROMCenterData.getChannelID(), mROMCenterData.getCountryCode()), VersionUpgrade.class,
					new Response.Listener<VersionUpgrade>() {
						@Override
						public void onResponse(VersionUpgrade response) {
							if (response != null) {
								Message msg = Message.obtain(mHandler, ACTION_USER_UPDATE, response);
								mHandler.sendMessage(msg);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							updateRequest = null;
						}
					});
			mGsonPostRequest.setTag("user_update");
			mGsonPostRequest.setUserID(mROMCenterData.getUserID());
			mRequestQueue.add(mGsonPostRequest);
		}
	}

	/**
	 * Post system apk's info to ROM center online server, and get upgrade version information.
	 * @param appPackage must, it is the package Name, eg:"com.android.lanucher3"
	 * @param versionCode must, it is the packagename version Code, eg:"100" 
	 */
	private static void postSystemFlag(String appPackage,String versionCode) throws NameNotFoundException {
		ROMCenterLog.v(TAG, " postSystemFlag start");
		if(mContext!=null){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
			String mUserId  = sharedPreferences.getString("userId",null);
			ROMCenterLog.v(TAG, "postSystemFlag mUserId =" + mUserId);
			ROMCenterLog.v(TAG, "postSystemFlag appPackage =" + appPackage);
			ROMCenterLog.v(TAG, "postSystemFlag versionCode =" + versionCode);
			ROMCenterLog.v(TAG, "postSystemFlag PhoneModel =" + mROMCenterData.getPhoneModel());
			ROMCenterLog.v(TAG, "postSystemFlag CountryCode =" + mROMCenterData.getCountryCode());
			ROMCenterLog.v(TAG, "postSystemFlag ChannelID =" + mROMCenterData.getChannelID());
			// systemFlagRequestData takes the channel id before the country code, which is the
			// reverse of the order logged above.
			GsonPostRequest<SystemFlag> mGsonPostRequest = new GsonPostRequest<SystemFlag>(
					VolleyURLBuilder.postSystemFlag(),VolleyURLBuilder.systemFlagRequestData(appPackage, versionCode,mROMCenterData.getPhoneModel(), mROMCenterData.getChannelID(), mROMCenterData.getCountryCode()), SystemFlag.class,
					new Response.Listener<SystemFlag>() {
						@Override
						public void onResponse(SystemFlag response) {
							if (response != null) {
								Message msg = Message.obtain(mHandler, ACTION_SYSTEM_FLAG, response);
								mHandler.sendMessage(msg);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							systemFlagRequest = null;
						}
					});
			mGsonPostRequest.setTag("user_update");
			mGsonPostRequest.setUserID(mROMCenterData.getUserID());
			mRequestQueue.add(mGsonPostRequest);
		}
	}

	/**
	 * Each agent kind has a single static slot. A new post call overwrites the slot. If two
	 * requests of one kind overlap, the first reply goes to the latest agent and clears it, and
	 * the second reply finds the slot empty. Except for the apk flag Ex slot, a slot is cleared
	 * after one delivery or on error.
	 */
	private static UpdateRequestAgent updateRequest;
	private static ApkFlagExRequestAgent apkFlagExRequest;
	private static ApkFlagRequestAgent apkFlagRequest;
	private static ApkFileRequestAgent apkFileRequest;
	private static SystemFlagRequestAgent systemFlagRequest;
	private static AdPlatformRequestAgent adPlatformRequest;
	private static FeedBackRequestAgent feedBackRequest;
	private static SplashADRequestAgent splashADRequestAgent;

	/**
	 * Post the user's application crash events.
	 * @param crashMSG crash information
	 */
	private static void postUserCrash(String crashMSG) throws NameNotFoundException {
		ROMCenterLog.v(TAG, " postUserCrash start");
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("Report", Activity.MODE_PRIVATE );
		String muserId  = sharedPreferences.getString("userId",null);
		ROMCenterLog.v(TAG, " mDeviceId =" + muserId);
		ROMCenterLog.v(TAG, " PackageName =" + mROMCenterData.getPackageName());
		ROMCenterLog.v(TAG, " PhoneModel =" + mROMCenterData.getPhoneModel());
		ROMCenterLog.v(TAG, " crashMSG =" + crashMSG);
		ROMCenterLog.v(TAG, " VersionCode =" + mROMCenterData.getVersionCode());
		ROMCenterLog.v(TAG, " VersionRelease =" + mROMCenterData.getVersionRelease());
		ROMCenterLog.v(TAG, " ChannelID ="+mROMCenterData.getChannelID());
		GsonPostRequest<String> mGsonPostRequest = new GsonPostRequest<String>(
				VolleyURLBuilder.postUserLog(),VolleyURLBuilder.userLogRequestData(mROMCenterData.getPackageName(), mROMCenterData.getPhoneModel(), crashMSG, mROMCenterData.getVersionCode(), mROMCenterData.getVersionRelease(), mROMCenterData.getChannelID()), 
				String.class,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Message msg = Message.obtain(mHandler, ACTION_USER_CRASH, response);
						mHandler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		mGsonPostRequest.setTag("user_crash");
		mGsonPostRequest.setUserID(mROMCenterData.getUserID());
		mRequestQueue.add(mGsonPostRequest);
	}

	/**
	 * Sample update callback that logs the download URL.
	 */
	private class ThemeUpdateRequest implements UpdateRequestAgent{
		@Override
		public void updateRequest(VersionUpgrade vp) {
			if(vp!=null){
				ROMCenterLog.v(TAG, " ThemeUpdateRequest url ===" + vp.getDownUrl());
			}
		}
	}

	/**
	 * Like the classes that follow, this agent only logs what it receives. These are non-static
	 * inner classes, so each needs a ROMCenter instance.
	 */
	private class RomApkFlagRequestAgent implements ApkFlagRequestAgent{
		@Override
		public void updateRequest(String flag) {
			ROMCenterLog.v(TAG, " RomApkFlagRequestAgent updateRequest flag=====" + flag);
		}

		@Override
		public void updateApkFlags(String flag, String AppKey) {
			ROMCenterLog.v(TAG, " RomApkFlagRequestAgent updateApkFlags flag== c===" + flag);
		}
	}
	
	private class RomApkFlagExRequestAgent implements ApkFlagExRequestAgent{
		@Override
		public void updateRequest(String flag) {
			ROMCenterLog.v(TAG, " RomApkFlagExRequestAgent updateRequest flag=====" + flag);
		}

		@Override
		public void updateApkFlags(String flag, String AppKey) {
			ROMCenterLog.v(TAG, " RomApkFlagExRequestAgent updateApkFlags flag== c===" + flag);
		}

		@Override
		public void updateApkFlagError(String error, String AppKey) {
			ROMCenterLog.v(TAG, " RomApkFlagExRequestAgent updateApkFlags AppKey==" + AppKey);
			ROMCenterLog.v(TAG, " RomApkFlagExRequestAgent updateApkFlags error===" + error);
		}
	}

	private class TestApkFileRequestAgent implements ApkFileRequestAgent{

		@Override
		public void updateApkFile(ApkFile apkFile) {
			if(apkFile!=null){
				ROMCenterLog.v(TAG, " TestApkFileRequestAgent apkFile=====" + apkFile.getDownUrl());
			}
		}
	}

	private class RomSystemFlagRequestAgent implements SystemFlagRequestAgent{

		@Override
		public void systemFlagRequest(SystemFlag sf) {
			if(sf!=null){
				ROMCenterLog.v(TAG, " RomSystemFlagRequestAgent PackageName=====" + sf.getPackageName());
			}
		}
	}

	private class TestSplashADRequestAgent implements SplashADRequestAgent{

		@Override
		public void SplashADRequest(SplashAd splashAd) {
			if(splashAd!=null){
				ROMCenterLog.v(TAG, " TestSplashADRequestAgent getAdvertiser=====" + splashAd.getAdvertiser());
				ROMCenterLog.v(TAG, " TestSplashADRequestAgent getAdId=====" + splashAd.getAdId());
			}	
		}

	}

	private class TestADRequestAgent implements AdPlatformRequestAgent{
		@Override
		public void updateRequest(AdPlatform adPlatform) {
			if(adPlatform!=null){
				ROMCenterLog.v(TAG, " TestADRequestAgent getAdId=====" + adPlatform.getAdId());
			}
		}
	}
	
	private class TestFeedBackRequest implements FeedBackRequestAgent{

		@Override
		public void FeedBackRequest() {
			Log.v(TAG, "sss FeedBackRequest");
		}

		@Override
		public void FeedBackRequestError(String error) {
			Log.v(TAG, "sss FeedBackRequestError");
		}

	}

	private static void initHandler() {

		// The Handler is bound to the Looper of the thread that calls initROMCenter. That thread
		// must have a Looper, usually the main thread, or the Handler constructor throws. Every
		// agent callback below runs on that thread. Each init replaces mHandler, and the listeners
		// read the field only when a reply arrives, so late replies go to the newest handler.
		// The handler keeps the application context, so replies that arrive after memoryFree
		// are still saved.
		final Context appContext = mContext.getApplicationContext();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ROMCenterLog.v(TAG, "msg.what =" + msg.what);
				switch (msg.what) {

				case ACTION_USER_INFO:
					// The reply body is taken as the user id and persisted with a synchronous
					// commit. Later inits and requests then use it instead of the IMEI.
					String userId = (String) msg.obj;
					SharedPreferences.Editor editor=appContext.getSharedPreferences("Report", Activity.MODE_PRIVATE).edit();
					editor.putString("userId", userId);  
					ROMCenterLog.v(TAG, " ACTION_USER_INFO userId =" + userId);
					editor.commit();
					break;

				case ACTION_USER_COMMENT:
					break;

				case ACTION_USER_FEEDBACK:
					break;

				case ACTION_USER_CRASH:
					// This runs for any successful reply, including a null body, because the crash
					// listener posts without a null check. A failed post leaves the flag set, so
					// the next init sends the message again.
					SharedPreferences.Editor editor1=appContext.getSharedPreferences("Report", Activity.MODE_PRIVATE).edit();
					editor1.putBoolean("crashflag",false);  
					editor1.commit();
					ROMCenterLog.v(TAG, " ACTION_USER_CRASH crashflag = false");
					break;

				case ACTION_USER_UPDATE:
					VersionUpgrade vp = (VersionUpgrade) msg.obj;
					if(vp!=null){
						ROMCenterLog.v(TAG, " ACTION_USER_UPDATE VersionUpgrade getDownUrl=" + vp.getDownUrl());
					}else{
						ROMCenterLog.w(TAG, " ACTION_USER_UPDATE VersionUpgrade =" + vp);
					}
					// The agent receives the parsed VersionUpgrade and is then cleared, so each
					// postUpdateInfo call is answered at most once.
					if (updateRequest != null) {
						updateRequest.updateRequest(vp);
						updateRequest = null;
					}
					break;

				case ACTION_APK_FLAG:
					ROMCenterLog.v(TAG, " msg.obj 2016.6.22 =" + msg.obj);
					Object[] flag = (Object[]) msg.obj;
					// The message carries the reply and the key position. Both must be Strings, or
					// nothing is delivered and the agent stays stored. updateApkFlags is called
					// before updateRequest, and then the slot is cleared.
					if (flag[0] instanceof String && flag[1] instanceof String) {
						ROMCenterLog.v(TAG, " ACTION_APK_FLAG flag 0 =" + flag[0]);
						ROMCenterLog.v(TAG, " ACTION_APK_FLAG flag 1 =" + flag[1]);
						if (apkFlagRequest != null) {
							apkFlagRequest.updateApkFlags((String)flag[0],(String)flag[1]);
							apkFlagRequest.updateRequest((String)flag[0]);
							apkFlagRequest = null;
						}

					} else {
						ROMCenterLog.v(TAG, " ACTION_APK_FLAG flag error");
					}
					break;

				case ACTION_APK_FILE:
					ApkFile apkFile = (ApkFile) msg.obj;
					if(apkFile!=null) {
						ROMCenterLog.v(TAG, " ACTION_APK_FILE apkFile =" + apkFile.getDownUrl());
					} else {
						ROMCenterLog.v(TAG, " ACTION_APK_FILE apkFile=" + apkFile);
					}
					if (apkFileRequest != null) {
						apkFileRequest.updateApkFile(apkFile);
						apkFileRequest = null;
					}
					break;

				case ACTION_SYSTEM_FLAG:
					SystemFlag sf = (SystemFlag) msg.obj;
					if(sf!=null){
						ROMCenterLog.v(TAG, " ACTION_SYSTEM_FLAG PackageName=" + sf.getPackageName());
					}else{
						ROMCenterLog.v(TAG, " ACTION_SYSTEM_FLAG sf=" + sf);
					}
					if (systemFlagRequest != null) {
						systemFlagRequest.systemFlagRequest(sf);
						systemFlagRequest = null;
					}
					break;

				case ACTION_SPLASH_AD_ID:
					SplashAd splashAd = (SplashAd) msg.obj;
					if(splashAd!=null){
						ROMCenterLog.v(TAG, " ACTION_SPLASH_AD_ID Advertiser=" + splashAd.getAdvertiser());
						ROMCenterLog.v(TAG, " ACTION_SPLASH_AD_ID AdId=" + splashAd.getAdId());
					}else{
						ROMCenterLog.v(TAG, " ACTION_SPLASH_AD_ID splashAd=" + splashAd);
					}
					if (splashADRequestAgent != null) {
						splashADRequestAgent.SplashADRequest(splashAd);
						splashADRequestAgent = null;
					}
					break;

				case ACTION_AD_PLATFORM:
					AdPlatform adPlatform = (AdPlatform) msg.obj;
					if(adPlatform!=null){
						ROMCenterLog.v(TAG, " ACTION_AD_PLATFORM AdPlatform =" + adPlatform.getAdId());
					}else{
						ROMCenterLog.v(TAG, " ACTION_AD_PLATFORM AdPlatform=" + adPlatform);
					}
					if(adPlatformRequest!=null){
						adPlatformRequest.updateRequest(adPlatform);
						adPlatformRequest = null;
					}
					break;
				case ACTION_APK_FLAG_EX: {
					ROMCenterLog.v(TAG, " msg.obj =" + msg.obj);
					Object[] flagEx = (Object[]) msg.obj;
					ROMCenterLog.v(TAG, " ACTION_APK_FLAG_EX flag 0 =" + flagEx[0]);
					ROMCenterLog.v(TAG, " ACTION_APK_FLAG_EX flag 1 =" + flagEx[1]);
					// Each key position gets its own updateApkFlags call with the reply and the
					// key. The count only advances while an agent is stored.
					if (apkFlagExRequest != null) {
						apkFlagExRequest.updateApkFlags((String)flagEx[0],(String)flagEx[1]);
						finishedCount++;
						if(finishedCount==keyCount){
							apkFlagExRequest = null;
						}
					} 
					break;
				}
				}
			}
		};
	}

}
