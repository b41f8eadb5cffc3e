/*
 * Holds the parsed answer: Gson fills the fields by reflection, and each method only gets or sets
 * one field. Gson matches the answer's keys to field names, so renaming a field such as user_id or
 * is_ehr stops it being filled unless the Gson in use maps names otherwise. UserInfo is a
 * non-static inner class, so serializing it also writes its enclosing LoginInfo.
 */
package com.cylavik.im.login.bean;

import java.io.Serializable;

/**
 * The SSO's answer to a successful sso/valid (LoginPresenter.loginWithParams): the status, the token and
 * the signed-in staff member. LoginActivity returns it as the "loginInfo" extra.
 */
public class LoginInfo implements Serializable {
    /**
     * Stays false when the answer has no status key.
     */
    private boolean status;
    private String token;
    /**
     * Null when the answer lacks the object, so check for null before reading it.
     */
    private UserInfo userInfo;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The "userInfo" object of the answer. An inner class, created as new LoginInfo().new UserInfo().
     */
    public class UserInfo implements Serializable {
        private String fullname;
        private String email;
        /**
         * Kept as text even though it is an id; is_ehr and person_type are text too.
         */
        private String user_id;
        private String is_ehr;
        private String person_type;
        /**
         * False when the key is absent.
         */
        private boolean is_same_device;
        /**
         * Held as a plain string, so any structured content inside it has to be parsed separately
         * by whoever reads it.
         */
        private String extra_user_info;

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIs_ehr() {
            return is_ehr;
        }

        public void setIs_ehr(String is_ehr) {
            this.is_ehr = is_ehr;
        }

        public String getPerson_type() {
            return person_type;
        }

        public void setPerson_type(String person_type) {
            this.person_type = person_type;
        }

        public boolean isIs_same_device() {
            return is_same_device;
        }

        public void setIs_same_device(boolean is_same_device) {
            this.is_same_device = is_same_device;
        }

        public String getExtra_user_info() {
            return extra_user_info;
        }

        public void setExtra_user_info(String extra_user_info) {
            this.extra_user_info = extra_user_info;
        }
    }
}
