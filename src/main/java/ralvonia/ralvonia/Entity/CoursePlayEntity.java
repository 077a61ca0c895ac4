/*
 * Response model for course details. The entity carries the main course, the isok and isFavorites
 * flags, a free video id, a share URL, and a list of package courses that reuse the same
 * CourseBean type. EntityBean and CourseBean are Serializable so the whole detail object can be
 * written with Java serialization. Unlike most models here, a few fields have setters (isok,
 * currentPrice, bargaining), so holders can change them after loading.
 */
package ralvonia.ralvonia.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情 (front/couinfo)
 */
public class CoursePlayEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Serializable needs its field types to be serializable too, and CourseBean implements it for
     * that reason, covering both course and the list's elements.
     */
    public static class EntityBean implements Serializable {
        private CourseBean course;
        private boolean isok;
        private boolean isFavorites;
        private int freeVideoId;
        private String shareUrl;
        /**
         * Elements are full CourseBean objects, the same shape as course.
         */
        private List<CourseBean> coursePackageList;

        public CourseBean getCourse() {
            return course;
        }

        public boolean getisIsok() {
            return isok;
        }

        /**
         * isok can be overwritten after loading, so the value read later may differ from the one
         * received.
         */
        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public int getFreeVideoId() {
            return freeVideoId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public List<CourseBean> getCoursePackageList() {
            return coursePackageList;
        }

        /**
         * Shared by the course field and the coursePackageList elements.
         */
        public static class CourseBean implements Serializable {
            private int courseId;
            private String courseName;
            private String title;
            private String logo;
            private String context;
            /**
             * Both prices are doubles. currentPrice has a setter and can change after loading;
             * sourcePrice cannot.
             */
            private double currentPrice;
            private double sourcePrice;
            private String bargaining;
            /**
             * loseType, loseTime and endTime are stored raw; this class gives them no meaning and
             * no checks.
             */
            private int loseType;
            private int loseTime;
            private String endTime;
            private int pageBuycount;
            private String teacherName;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            public String getContext() {
                return context;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public String getBargaining() {
                return bargaining;
            }

            public void setBargaining(String bargaining) {
                this.bargaining = bargaining;
            }

            public int getLoseType() {
                return loseType;
            }

            public int getLoseTime() {
                return loseTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public String getTeacherName() {
                return teacherName;
            }
        }
    }
}
