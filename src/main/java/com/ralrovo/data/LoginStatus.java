/*
 * Uses the nested LoginData as DataWrapper's payload type. LoginData exposes its id and Role
 * through getters only, with no setters.
 */
package com.ralrovo.data;

/**
 * 登录结果: 用户 id 和角色
 */
public class LoginStatus extends DataWrapper<LoginStatus.LoginData> {

    public static class LoginData {
        String id;
        Role role;

        public String getId() {
            return id;
        }

        public Role getRole() {
            return role;
        }
    }
}
