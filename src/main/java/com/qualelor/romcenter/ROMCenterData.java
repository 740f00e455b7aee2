/*
 * A plain holder of strings with a getter and a setter for each, and no checks: any value, null
 * included, is kept as given, and numbers such as the version code are stored as text. It keeps no
 * link between fields, so callers must keep them consistent themselves.
 */
package com.qualelor.romcenter;

/**
 * The device's and the app's values that initROMCenter gathers and the requests send.
 */
public class ROMCenterData {

	/**
	 * No field is set at construction, so each one reads null until its setter runs, and any
	 * reader must cope with null.
	 */
	private String mUserID;
	private String mRoleID;
	private String mUserKey;
	private String mVersionName;
	private String mDeviceModelId;
	private String mVersionRelease;
	private String mChannelID;
	private String mPackageName;
	private String mVersionCode;
	private String mPhoneModel;
	private String mSimOperatorInfo;
	private String mNetworkInfo;
	private String mCountryCode;

	public String getUserID() {
		return mUserID;
	}

	public void setUserID(String userID) {
		mUserID = userID;
	}

	public String getRoleID() {
		return mRoleID;
	}

	public void setRoleID(String roleID) {
		mRoleID = roleID;
	}

	public String getUserKey() {
		return mUserKey;
	}

	public void setUserKey(String userKey) {
		mUserKey = userKey;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public void setVersionName(String versionName) {
		mVersionName = versionName;
	}

	public String getDeviceModelId() {
		return mDeviceModelId;
	}

	public void setDeviceModelId(String deviceModelId) {
		mDeviceModelId = deviceModelId;
	}

	public String getVersionRelease() {
		return mVersionRelease;
	}

	public void setVersionRelease(String versionRelease) {
		mVersionRelease = versionRelease;
	}

	public String getChannelID() {
		return mChannelID;
	}

	public void setChannelID(String channelID) {
		mChannelID = channelID;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public String getVersionCode() {
		return mVersionCode;
	}

	public void setVersionCode(String versionCode) {
		mVersionCode = versionCode;
	}

	public String getPhoneModel() {
		return mPhoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		mPhoneModel = phoneModel;
	}

	public String getSimOperatorInfo() {
		return mSimOperatorInfo;
	}

	public void setSimOperatorInfo(String simOperatorInfo) {
		mSimOperatorInfo = simOperatorInfo;
	}

	public String getNetworkInfo() {
		return mNetworkInfo;
	}

	public void setNetworkInfo(String networkInfo) {
		mNetworkInfo = networkInfo;
	}

	public String getCountryCode() {
		return mCountryCode;
	}

	public void setCountryCode(String countryCode) {
		mCountryCode = countryCode;
	}
}
