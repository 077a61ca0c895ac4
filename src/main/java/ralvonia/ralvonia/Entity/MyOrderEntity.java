/*
 * Response model for the user's order list. The entity holds paging info and a list of orders,
 * each with an id, order number, type, status string, total amount, creation time and course name.
 * Type and status are free strings, not enums, so any value received is kept as is.
 */
package ralvonia.ralvonia.Entity;

import java.util.List;

/**
 * 我的订单 (myOrderList)
 */
public class MyOrderEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private PageBean page;
        private List<OrderListBean> orderList;

        public PageBean getPage() {
            return page;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * Page count and last-page flag, which default to 0 and false when unset.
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

        public static class OrderListBean {
            private int orderId;
            private String orderNo;
            private String orderType;
            /**
             * A plain string; no set of valid values is defined here.
             */
            private String states;
            /**
             * A double, so an amount such as 0.1 is held only approximately.
             */
            private double sumMoney;
            private String createTime;
            private String courseName;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getStates() {
                return states;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCourseName() {
                return courseName;
            }
        }
    }
}
