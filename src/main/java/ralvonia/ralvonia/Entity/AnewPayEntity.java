/*
 * Response model whose entity holds order details for paying again: order id, total amount, course
 * name, logo and teacher name. It has getters but no setters or value-taking constructor.
 */
package ralvonia.ralvonia.Entity;

import java.io.Serializable;

/**
 * 重新支付的订单信息 (order/repayInfo)
 */
public class AnewPayEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Serializable, unlike the outer class, so this inner object can be written with Java
     * serialization on its own; all its fields are primitives or strings.
     */
    public static class EntityBean implements Serializable {
        private int orderId;
        /**
         * A double, so an amount such as 0.1 is held only approximately.
         */
        private double sumMoney;
        private String courseName;
        private String logo;
        private String teacherName;

        public int getOrderId() {
            return orderId;
        }

        public double getSumMoney() {
            return sumMoney;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getLogo() {
            return logo;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
