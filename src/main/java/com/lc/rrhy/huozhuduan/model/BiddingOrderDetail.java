/*
 * Holds a bid order's detail: a wrapper whose data field carries a DataBean with the order's
 * state, money and linking ids, plus a surecardetail bean carrying a vehicle record with its own
 * nested type, height and user beans. SurecardetailBean repeats the field set of
 * BiddingDetailCar.DataBean minus is_money and highest_money, with pledge_money as a String, but
 * shares no type with it, so values must be copied field by field. Every member is a plain field
 * with a get/set pair and no checks; ints read 0 and objects read null until set.
 */
package com.lc.rrhy.huozhuduan.model;

/**
 * 车辆竞价详
 */
public class BiddingOrderDetail {
        /**
         * Null until setData runs, so every read through getData() needs a null check first.
         */
        private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type holding the top-level values plus the surecardetail record.
     */
    public static class DataBean {
        /**
         * This state is separate from the state inside SurecardetailBean; the two are set
         * independently and can differ.
         */
        private int state;
        /**
         * car_id and bidding_car_id are separate ints with no link enforced here; both read 0 when
         * absent, which cannot be told apart from an id of 0.
         */
        private int car_id;
        /**
         * Money is kept as a String, so it may be null and any arithmetic needs parsing by the
         * caller; a malformed value fails only at that point.
         */
        private String money;
        private int bidding_car_id;
        /**
         * Null when no vehicle record is supplied, so getSurecardetail() results must be checked
         * before use.
         */
        private SurecardetailBean surecardetail;
        /**
         * goods_user_id here versus good_user_id in PublishOrderDetail; the spellings differ, so
         * code reading both must use each name as it stands.
         */
        private int goods_user_id;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Returns the stored text unchanged, null included.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
        public int getGoods_user_id() {
            return goods_user_id;
        }

        public void setGoods_user_id(int goods_user_id) {
            this.goods_user_id = goods_user_id;
        }
        public SurecardetailBean getSurecardetail() {
            return surecardetail;
        }

        public void setSurecardetail(SurecardetailBean surecardetail) {
            this.surecardetail = surecardetail;
        }

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public int getBidding_car_id() {
            return bidding_car_id;
        }

        public void setBidding_car_id(int bidding_car_id) {
            this.bidding_car_id = bidding_car_id;
        }

        /**
         * Static nested record for the vehicle detail; its nested CarheightBean, UsernameBean and
         * CartypeBean are separate types from the like-named ones in BiddingDetailCar.DataBean,
         * even though each has the same fields.
         */
        public static class SurecardetailBean {
            private String mobile;
            private String rel_mobile;
            private String rel_username;
            private int carpool;
            private String car_prefix;
            private String car_prenum;
            /**
             * Defaults to null, so a chain like getCarheight().getTitle() throws when the record
             * arrives without it; the same applies to username and cartype.
             */
            private CarheightBean carheight;
            private UsernameBean username;
            /**
             * Numeric type code stored apart from the cartype bean's title; nothing keeps the two
             * in step.
             */
            private int car_type;
            private int driver_number;
            private int car_number;
            /**
             * State of this vehicle record, distinct from DataBean.state above.
             */
            private int state;
            /**
             * posttime and createtime are unparsed strings; no format is enforced here.
             */
            private String posttime;
            private String bid_mobile;
            private String bid_username;
            private String end_position;
            private int carry_ton;
            private String start_position;
            private int carry_side;
            private CartypeBean cartype;
            private String end_address;
            private String createtime;
            /**
             * String here, whereas BiddingDetailCar.DataBean stores pledge_money as int, so
             * copying between them needs Integer.parseInt or similar, which fails on null or
             * non-numeric text.
             */
            private String pledge_money;
            private int freight_car;
            /**
             * Int height code alongside the carheight bean; the two are independent.
             */
            private int car_height;
            /**
             * Int id, compared with the String car_user_id in Member, so matching them requires a
             * conversion.
             */
            private int car_user_id;
            private int id;
            private String goods_type;
            private String start_address;
            private int is_del;
            private int freight_weight;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getRel_mobile() {
                return rel_mobile;
            }

            public void setRel_mobile(String rel_mobile) {
                this.rel_mobile = rel_mobile;
            }

            public String getRel_username() {
                return rel_username;
            }

            public void setRel_username(String rel_username) {
                this.rel_username = rel_username;
            }

            public int getCarpool() {
                return carpool;
            }

            public void setCarpool(int carpool) {
                this.carpool = carpool;
            }

            public String getCar_prefix() {
                return car_prefix;
            }

            public void setCar_prefix(String car_prefix) {
                this.car_prefix = car_prefix;
            }

            public String getCar_prenum() {
                return car_prenum;
            }

            public void setCar_prenum(String car_prenum) {
                this.car_prenum = car_prenum;
            }

            public CarheightBean getCarheight() {
                return carheight;
            }

            public void setCarheight(CarheightBean carheight) {
                this.carheight = carheight;
            }

            public UsernameBean getUsername() {
                return username;
            }

            public void setUsername(UsernameBean username) {
                this.username = username;
            }

            public int getCar_type() {
                return car_type;
            }

            public void setCar_type(int car_type) {
                this.car_type = car_type;
            }

            public int getDriver_number() {
                return driver_number;
            }

            public void setDriver_number(int driver_number) {
                this.driver_number = driver_number;
            }

            public int getCar_number() {
                return car_number;
            }

            public void setCar_number(int car_number) {
                this.car_number = car_number;
            }

            /**
             * Reads the record's own state, not the order-level one from DataBean.getState().
             */
            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getPosttime() {
                return posttime;
            }

            public void setPosttime(String posttime) {
                this.posttime = posttime;
            }

            public String getBid_mobile() {
                return bid_mobile;
            }

            public void setBid_mobile(String bid_mobile) {
                this.bid_mobile = bid_mobile;
            }

            public String getBid_username() {
                return bid_username;
            }

            public void setBid_username(String bid_username) {
                this.bid_username = bid_username;
            }

            public String getEnd_position() {
                return end_position;
            }

            public void setEnd_position(String end_position) {
                this.end_position = end_position;
            }

            public int getCarry_ton() {
                return carry_ton;
            }

            public void setCarry_ton(int carry_ton) {
                this.carry_ton = carry_ton;
            }

            public String getStart_position() {
                return start_position;
            }

            public void setStart_position(String start_position) {
                this.start_position = start_position;
            }

            public int getCarry_side() {
                return carry_side;
            }

            public void setCarry_side(int carry_side) {
                this.carry_side = carry_side;
            }

            public CartypeBean getCartype() {
                return cartype;
            }

            public void setCartype(CartypeBean cartype) {
                this.cartype = cartype;
            }

            public String getEnd_address() {
                return end_address;
            }

            public void setEnd_address(String end_address) {
                this.end_address = end_address;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            /**
             * Returns the raw text, possibly null; no numeric conversion happens here.
             */
            public String getPledge_money() {
                return pledge_money;
            }

            public void setPledge_money(String pledge_money) {
                this.pledge_money = pledge_money;
            }

            public int getFreight_car() {
                return freight_car;
            }

            public void setFreight_car(int freight_car) {
                this.freight_car = freight_car;
            }

            public int getCar_height() {
                return car_height;
            }

            public void setCar_height(int car_height) {
                this.car_height = car_height;
            }

            public int getCar_user_id() {
                return car_user_id;
            }

            public void setCar_user_id(int car_user_id) {
                this.car_user_id = car_user_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getStart_address() {
                return start_address;
            }

            public void setStart_address(String start_address) {
                this.start_address = start_address;
            }

            public int getIs_del() {
                return is_del;
            }

            public void setIs_del(int is_del) {
                this.is_del = is_del;
            }

            public int getFreight_weight() {
                return freight_weight;
            }

            public void setFreight_weight(int freight_weight) {
                this.freight_weight = freight_weight;
            }

            /**
             * Holds only a title string, which stays null when the record has no height title.
             */
            public static class CarheightBean {
                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * order_count reads 0 and username null when not supplied; this is a separate type
             * from BiddingDetailCar.DataBean.UsernameBean despite identical fields.
             */
            public static class UsernameBean {
                private int order_count;
                private String username;

                public int getOrder_count() {
                    return order_count;
                }

                public void setOrder_count(int order_count) {
                    this.order_count = order_count;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }

            /**
             * Holds only the type title; it is tied to the int car_type on the enclosing bean only
             * by what the source puts in both.
             */
            public static class CartypeBean {
                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
