/*
 * Posts the current user's id with user type DELIVERY as a JSON body to the role endpoint, and the
 * response, parsed as RoleWrapper, goes to the caller's callback.
 */
package com.ralrovo.helper;

import android.content.Context;

import com.ralrovo.data.RoleWrapper;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoleHelper {
    public static void getRole(HN_Interface.IF_Request callBack, Context c) {
        Map<String, String> data = new HashMap<>();
        data.put("id", AppGlobalHelper.getInstance().getUserId());
        data.put("userType", "DELIVERY");
        HN_Request.post_json(0, callBack, c, AppConfig.url_Role, new JSONObject(data).toString(), RoleWrapper.class, true);
    }
}
