/*
 * Response model for membership purchase records. The entity carries paging info and a list of
 * records, each describing one membership order with its title, order number, creation time,
 * price, start and end dates, and an image URL. Dates and times are kept as strings, unparsed.
 */
package ralvonia.ralvonia.Entity;

import java.util.List;

/**
 * 会员购买记录 (user/associatorRecord)
 */
public class MyAssociatorEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private PageBean page;
        private List<MemberRecordDTOsBean> memberRecordDTOs;

        public PageBean getPage() {
            return page;
        }

        public List<MemberRecordDTOsBean> getMemberRecordDTOs() {
            return memberRecordDTOs;
        }

        /**
         * Adds totalResultSize beyond the page count and last flag found in the other PageBean
         * types. All three default to 0 or false when unset.
         */
        public static class PageBean {
            private int totalPageSize;
            private boolean last;
            private int totalResultSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public boolean isLast() {
                return last;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }
        }

        public static class MemberRecordDTOsBean {
            private String memberTitle;
            private String orderNo;
            private String orderCreateTime;
            /**
             * A double, so fractional amounts are held only approximately.
             */
            private double price;
            /**
             * beginDate and endDate are raw strings; nothing here checks that one comes before the
             * other.
             */
            private String beginDate;
            private String endDate;
            private String imageUrlExpand;

            public String getMemberTitle() {
                return memberTitle;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public double getPrice() {
                return price;
            }

            public String getBeginDate() {
                return beginDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getImageUrlExpand() {
                return imageUrlExpand;
            }
        }
    }
}
