/*
 * Names the single SharedPreferences file, and the keys AppGlobalHelper uses inside it for user
 * id, name, phone, search history and the first-launch flag. Changing any value leaves data
 * already stored under the old name unread.
 */
package com.ralrovo.helper;

/**
 *
 * SharedPreference 表的相关信息
 *
 */
public class BaseSharedPreferences {

    // 默认表数据
    public static final String SharedPreferencesGlobalTable = "SharedPreferencesGlobalTable";
    public static final String SharedPreferencesUserIdKey = "SharedPreferencesUserIdKey";
    public static final String SharedPreferencesUserNameKey = "SharedPreferencesUserNameKey";
    public static final String SharedPreferencesUserPhoneKey = "SharedPreferencesUserPhoneKey";
    public static final String SharedPreferencesHistorySearchKey = "SharedPreferencesHistorySearchKey";
    public static final String SharedPreferencesHasLaunchKey = "SharedPreferencesHasLaunchKey";

}
