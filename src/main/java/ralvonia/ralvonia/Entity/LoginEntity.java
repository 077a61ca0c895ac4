/*
 * Response model for user info returned by login, registration or binding. The entity holds
 * userId, displayName, picImg and lastSystemTime directly, and again inside a nested user object
 * with the same four fields. Nothing here keeps the two copies in step, so each getter returns
 * only what was set at its own level.
 */
package ralvonia.ralvonia.Entity;

/**
 * 登录 / 注册 / 绑定返回的用户信息
 */
public class LoginEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int userId;
        private String displayName;
        private String picImg;
        /**
         * Kept as a string, unparsed.
         */
        private String lastSystemTime;
        private UserBean user;

        public int getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPicImg() {
            return picImg;
        }

        public String getLastSystemTime() {
            return lastSystemTime;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Same four fields as EntityBean, but a distinct type with no link between the two sets of
         * values.
         */
        public static class UserBean {
            private int userId;
            private String displayName;
            private String picImg;
            private String lastSystemTime;

            public int getUserId() {
                return userId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getLastSystemTime() {
                return lastSystemTime;
            }
        }
    }
}
