/*
 * Response model for the user's own courses. The entity holds paging info and a list of courses,
 * each with an id, name, logo and sellType. Only getters exist, so values stay as they were
 * populated.
 */
package ralvonia.ralvonia.Entity;

import java.util.List;

/**
 * 我的课程 (myCourse)
 */
public class MeCourseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private PageBean page;
        private List<CourseListBeanX> courseList;

        public PageBean getPage() {
            return page;
        }

        public List<CourseListBeanX> getCourseList() {
            return courseList;
        }

        /**
         * Same fields as CourseEntity's PageBean but a separate type, so the two cannot be used in
         * place of each other.
         */
        public static class PageBean {
            private int totalPageSize;
            private boolean last;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public boolean isLast() {
                return last;
            }
        }

        /**
         * A narrower course row than CourseEntity's, without price or buy count.
         */
        public static class CourseListBeanX {
            private int courseId;
            private String courseName;
            private String logo;
            private String sellType;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getSellType() {
                return sellType;
            }
        }
    }
}
