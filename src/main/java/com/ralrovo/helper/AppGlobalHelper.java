/*
 * A process-wide singleton that holds the in-memory Role and reads and writes the logged-in user's
 * id, name and phone, the first-launch flag and the search history. All of these live in one
 * private SharedPreferences table named by BaseSharedPreferences, and every write uses commit.
 * isLogin derives login state from the stored user id alone. getRoleLevel maps a Role's type and
 * status to a numeric level.
 */
package com.ralrovo.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrovo.data.Role;
import com.ralrovo.data.extra.RoleStatus;
import com.obvabex.hnview.HN_Application;

/**
 *
 * 操作 SharedPreferences
 *
 */
public class AppGlobalHelper {

    private Context mContext;
    /**
     * Built eagerly at class load with the application context from HN_Application, so that
     * context must exist before getInstance is first called.
     */
    private static AppGlobalHelper ourInstance = new AppGlobalHelper(HN_Application.getHN_ApplicationContext());

    /**
     * Held only in memory; it is not written to preferences and is lost when the process ends.
     */
    public Role mRole = null;   // 用户角色

    public static AppGlobalHelper getInstance() {
        return ourInstance;
    }


    private AppGlobalHelper(Context context) {
        mContext = context;
    }

    /**
     * 身份等级转换
     */
    public int getRoleLevel(Role role) {        // 0 不可用  1 申请中  2 可用  -1 其他
        // Stays 0 when role is null or has an empty user type.
        int level = 0;
        if (role != null  && !TextUtils.isEmpty(role.getUserType())) {
            // DELIVERY with APPLYING gives 1, and DELIVERY with CONFIRMED gives 2. DELIVERY or
            // SHIPPING with UNCONFIRMED gives 0, and SHIPPING with any other status gives -1. Any
            // other non-empty type gives -1 through the last branch, since the outer check already
            // ensures the type is non-empty. The status is compared by calling equals on the
            // getter's result, so it must be non-null whenever the type is DELIVERY or SHIPPING.
            if (role.getUserType().equals(RoleStatus.TYPE_DELIVERY) && role.getStatus().equals(RoleStatus.STATUS_APPLYING))
                level = 1;
            else if (role.getUserType().equals(RoleStatus.TYPE_DELIVERY) && role.getStatus().equals(RoleStatus.STATUS_CONFIRMED))
                level = 2;

            else if ((role.getUserType().equals(RoleStatus.TYPE_DELIVERY) && role.getStatus().equals(RoleStatus.STATUS_UNAVAILABLE))
                    || (role.getUserType().equals(RoleStatus.TYPE_SHIPPING) && role.getStatus().equals(RoleStatus.STATUS_UNAVAILABLE)))
                level = 0;

            else if (role.getUserType().equals(RoleStatus.TYPE_SHIPPING))
                level = -1;

            else if (!TextUtils.isEmpty(role.getUserType()) || !TextUtils.isEmpty(role.getStatus()))
                level = -1;
        }
        return level;
    }

    public Role getRole() {
        // Returns a fresh empty Role on each call when none is set; changes made to it are not
        // kept, because mRole stays null.
        if (mRole == null)
            return new Role();
        return mRole;
    }

    public void setRole(Role role) {
        mRole = role;
    }

     // 操作 用户ID
    public String getUserId() {
        SharedPreferences preferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);
        // A missing key yields an empty string, which isLogin treats as logged out.
        String userId = preferences.getString(BaseSharedPreferences.SharedPreferencesUserIdKey, "");
        return userId;
    }

    public void saveUserId(String userId) {
        SharedPreferences preferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Unlike cleanUserId, this keeps the key when userId is empty; isLogin still reports false
        // in that case.
        editor.putString(BaseSharedPreferences.SharedPreferencesUserIdKey, userId);
        editor.commit();
    }

    public void cleanUserId() {
        SharedPreferences preferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes only the id; name, phone and history stay in the table.
        editor.remove(BaseSharedPreferences.SharedPreferencesUserIdKey);
        editor.commit();
    }

    public boolean isLogin() {
        String userId = getUserId();
        // A null or empty id means not logged in; any other value counts as logged in.
        if (TextUtils.isEmpty(userId))
            return false;
        else
            return true;
    }

    // 操作 用户名
    public void saveUserName(String userName) {
        SharedPreferences preferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BaseSharedPreferences.SharedPreferencesUserNameKey, userName);
        editor.commit();
    }

    public String getUserName() {
        SharedPreferences preferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);
        String userName = preferences.getString(BaseSharedPreferences.SharedPreferencesUserNameKey, "");
        return userName;
    }
    
    
    // 操作手机号码

    public void saveUserPhone(String phoneNum) {

        SharedPreferences preferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(BaseSharedPreferences.SharedPreferencesUserPhoneKey, phoneNum);

        editor.commit();

    }

    public void clearUserPhone() {
        SharedPreferences preferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(BaseSharedPreferences.SharedPreferencesUserPhoneKey);
        editor.commit();
    }

    public String getUserPhone() {

        SharedPreferences preferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);

        String phoneNum = preferences.getString(BaseSharedPreferences.SharedPreferencesUserPhoneKey, "");

        return phoneNum;

    }

    
    // 控制是否首次启动

    public boolean isLaunched() {

        SharedPreferences preferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);

        // Defaults to false, so a fresh install reads as never launched until
        // saveLaunchStatus(true) is called.
        boolean isLaunched = preferences.getBoolean(BaseSharedPreferences.SharedPreferencesHasLaunchKey, false);

        return isLaunched;

    }

    public void saveLaunchStatus(boolean hasLaunch) {

        SharedPreferences preferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(BaseSharedPreferences.SharedPreferencesHasLaunchKey, hasLaunch);

        editor.commit();

    }

    /**
     * 历史搜索记录（逗号分隔）
     */

    public void saveHistorySearch(final String searchKey) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);

        // Stored as keys each followed by a comma, newest first, e.g. b,a,c,.
        String searchHistory = sharedPreferences.getString(BaseSharedPreferences.SharedPreferencesHistorySearchKey, "");    // 历史记录
        // The leading comma lets the first entry match as a whole key. History a,b,c, with key b
        // becomes ,a,b,c,, replace gives ,a,c,, and substring(1) drops the added comma to leave
        // a,c,. replace removes every occurrence, and partial matches such as ab for key b are
        // left alone.
        if (("," + searchHistory).contains("," + searchKey + ",")) {
            searchHistory = ("," + searchHistory).replace("," + searchKey + ",", ",").substring(1);                         // 已存在则先清空旧的
        }
        StringBuffer buffer = new StringBuffer(searchHistory);
        // Continuing the example, inserting b, at the front yields b,a,c,; with empty history and
        // key x, the result is x,.
        buffer.insert(0, searchKey + ",");                                                                                  // 添加到首位
        sharedPreferences.edit().putString(BaseSharedPreferences.SharedPreferencesHistorySearchKey, buffer.toString()).commit();
    }

    public String getHistorySearch() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);

        // Returns the raw comma-terminated string, or an empty string when nothing is stored.
        return sharedPreferences.getString(BaseSharedPreferences.SharedPreferencesHistorySearchKey, "");
    }

    public void clearHistorySearch() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(BaseSharedPreferences.SharedPreferencesHistorySearchKey);
        editor.commit();
    }




}
