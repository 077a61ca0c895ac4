/*
 * Response model for a course catalogue. The entity holds a list of KpointListBean items, each
 * with a numeric kpointId, a name and a free flag.
 */
package ralvonia.ralvonia.Entity;

import java.util.List;

/**
 * 课程目录 (front/kpoint)
 */
public class CourseKpointEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<KpointListBean> kpointList;

        public List<KpointListBean> getKpointList() {
            return kpointList;
        }

        public static class KpointListBean {
            private int kpointId;
            private String name;
            /**
             * A primitive boolean, so an item that never has it set reads as false.
             */
            private boolean free;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public boolean isFree() {
                return free;
            }
        }
    }
}
