/*
 * A bean tree for the reply that lists the vehicle sources in a bidding. data holds page counters
 * and a list of DataBean entries, each with a state, two ids and an orderdetail giving route, car
 * type, time and a carheight object. Fields have getters but no setters or constructors, so only
 * reflective JSON mapping by key name fills them. A key missing from the reply leaves its field at
 * zero or null.
 */
package com.lc.rrhy.huozhuduan.model;

import java.util.List;

/**
 * 参与竞价的车源列表
 */
public class BiddingCarList {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * There is no last_page here, so the page count must be worked out from total and per_page.
     * For example, total 25 with per_page 10 gives 3 pages.
     */
    public static class DataBeanX {
        private int total;
        private int per_page;
        private int current_page;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        /**
         * A reply without the inner data array leaves this null rather than an empty list, so
         * check it before iterating.
         */
        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int state;
            private int car_id;
            private int bidding_car_id;
            private OrderdetailBean orderdetail;

            public int getState() {
                return state;
            }

            public int getCar_id() {
                return car_id;
            }

            public int getBidding_car_id() {
                return bidding_car_id;
            }

            /**
             * Null when the entry has no orderdetail, so guard it before reading the route.
             */
            public OrderdetailBean getOrderdetail() {
                return orderdetail;
            }

            public static class OrderdetailBean {
                private String start_position;
                private String end_position;
                private String car_type;
                private String createtime;
                /**
                 * carheight is an object, not a string, and only its title is mapped. Read it as
                 * getCarheight().getTitle() after a null check.
                 */
                private CarheightBean carheight;

                public String getStart_position() {
                    return start_position;
                }

                public String getEnd_position() {
                    return end_position;
                }

                public String getCar_type() {
                    return car_type;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public CarheightBean getCarheight() {
                    return carheight;
                }

                public static class CarheightBean {
                    private String title;

                    public String getTitle() {
                        return title;
                    }
                }
            }
        }
    }
}
