/*
 * Response model for course comments. The entity wraps a list of items, each carrying the
 * commenter's name, the comment text and its add time as a string. Unset fields stay null, so
 * getEntity or getCommentList can return null.
 */
package ralvonia.ralvonia.Entity;

import java.util.List;

/**
 * 课程评论 (ajax/queryCommon)
 */
public class CourseCommentEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private String userName;
            private String content;
            /**
             * Kept as a raw string; nothing here parses it.
             */
            private String addTime;

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
