/*
 * Binds the generic envelope to User, so a registration or login answer keeps code and message in
 * the envelope while its data object is built as a User holding id, nickname, avatar thumbnail,
 * phone and sex.
 */
package com.evterio.base.model;

/**
 * Answer of a registration or login: {code, message, data: user}. Registration counts as done
 * only when message is exactly "处理成功".
 */
public class UserInfo extends BaseBodyDataModel<UserInfo.User> {

    /**
     * The signed-in user.
     */
    public static class User {
        /**
         * Each field has a getter and setter so the JSON mapper can fill it by name, and a field
         * absent from the answer stays null.
         */
        private String userId;
        private String nickName;
        private String thumbnail;
        private String phone;
        /**
         * Kept as the raw string from the server; nothing here maps it to another value.
         */
        private String sex;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
