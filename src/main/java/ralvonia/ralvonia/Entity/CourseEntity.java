/*
 * Response model for the course list. It holds a success flag and an entity that bundles the
 * filter options (parent subjects with child subjects, member types, teachers and subject years)
 * alongside one page of courses and its paging info. Every nested type is static and exposes
 * getters only. Reference fields are null and numbers are zero until set, so lists and page may
 * come back null.
 */
package ralvonia.ralvonia.Entity;

import java.util.List;

/**
 * 课程列表 (cou/list)
 */
public class CourseEntity {

    /**
     * Read through isSuccess; it defaults to false when never set.
     */
    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ParentSubjectListBean> parentSubjectList;
        private List<MemberTypeListBean> memberTypeList;
        private List<TeacherListBean> teacherList;
        private List<SubjectYearListBean> subjectYearList;
        private List<CourseListBean> courseList;
        /**
         * Paging state for the courses held in courseList.
         */
        private PageBean page;

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<SubjectYearListBean> getSubjectYearList() {
            return subjectYearList;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * last flags whether this is the final page, and totalPageSize holds the page count; they
         * are false and 0 if unset.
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
         * A top-level subject whose subjectList holds its child subjects, giving two levels, each
         * level with its own name.
         */
        public static class ParentSubjectListBean {
            private String subjectName;
            private List<SubjectListBean> subjectList;

            public String getSubjectName() {
                return subjectName;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public static class SubjectListBean {
                private int subjectId;
                private String subjectName;

                public int getSubjectId() {
                    return subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }
            }
        }

        public static class MemberTypeListBean {
        }

        /**
         * Teacher filter option with a numeric id and a name.
         */
        public static class TeacherListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Same shape as SubjectListBean, an id and a name, but a separate type used for
         * subjectYearList.
         */
        public static class SubjectYearListBean {
            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }

        /**
         * One course row: id, name, logo, current price, buy count, and sellType as a plain
         * string.
         */
        public static class CourseListBean {
            private int courseId;
            private String courseName;
            private String logo;
            /**
             * A double, so a price such as 0.1 is stored only approximately.
             */
            private double currentPrice;
            private int pageBuycount;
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

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public String getSellType() {
                return sellType;
            }
        }
    }
}
