/*
 * Holds a bidding vehicle's detail as a wrapper whose single data field carries a DataBean of flat
 * values, plus three small nested beans for vehicle type, vehicle height and a user summary. Every
 * member is a plain field behind a get/set pair with no checks or derived values, so whatever a
 * setter receives, null included, is exactly what the getter returns. Int fields read 0 until set,
 * while String and nested bean fields read null, so a reader cannot tell an unset int from a real
 * zero. Accessor names follow the JavaBean pattern, so getCarry_ton exposes a property named
 * carry_ton.
 */
package com.lc.rrhy.huozhuduan.model;

/**
 * 车辆竞价详情
 */
public class BiddingDetailCar {
    /**
     * Null until setData is called, so callers reaching into getData() must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a BiddingDetailCar instance and then attached
     * through setData.
     */
    public static class DataBean {
        private int freight_weight;
        /**
         * Numeric type code kept beside the cartype bean below, which carries a readable title;
         * the two are set independently and nothing here keeps them consistent.
         */
        private int car_type;
        /**
         * createtime and posttime are kept as raw strings with no parsing or format check, so any
         * arithmetic on them needs the caller to parse them first.
         */
        private String createtime;
        private int id;
        private String goods_type;
        private String car_prefix;
        private String car_prenum;
        private String rel_username;
        private String end_address;
        private int is_money;
        private int state;
        private String posttime;
        private String start_address;
        private int carry_side;
        /**
         * mobile, rel_mobile and bid_mobile are three independent strings with no format check
         * applied here.
         */
        private String rel_mobile;
        private String mobile;

        private int carry_ton;
        private int carpool;
        private int freight_car;
        /**
         * Numeric height code paired with the carheight bean that holds a title, kept apart in the
         * same way as car_type and cartype.
         */
        private int car_height;
        private String end_position;
        private int car_number;
        /**
         * Both money amounts are int here, whereas SurecardetailBean in BiddingOrderDetail keeps
         * pledge_money as a String, so copying between the two needs a conversion.
         */
        private int highest_money;
        private int pledge_money;
        private int driver_number;
        private String start_position;
        private String bid_username;
        private String bid_mobile;
        private int is_del;
        private int car_user_id;
        /**
         * The three nested beans default to null, so a chain such as getCartype().getTitle()
         * throws NullPointerException when that part was never set.
         */
        private CartypeBean cartype;
        private CarheightBean carheight;
        /**
         * Holds a username plus an order count, separate from the plain rel_username and
         * bid_username strings above.
         */
        private UsernameBean username;

        public int getCarry_ton() {
            return carry_ton;
        }

        public void setCarry_ton(int carry_ton) {
            this.carry_ton = carry_ton;
        }

        public String getBid_mobile() {
            return bid_mobile;
        }

        public void setBid_mobile(String bid_mobile) {
            this.bid_mobile = bid_mobile;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public String getBid_username() {
            return bid_username;
        }

        public void setBid_username(String bid_username) {
            this.bid_username = bid_username;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStart_position() {
            return start_position;
        }

        public void setStart_position(String start_position) {
            this.start_position = start_position;
        }

        public int getCarpool() {
            return carpool;
        }

        public void setCarpool(int carpool) {
            this.carpool = carpool;
        }

        public int getFreight_car() {
            return freight_car;
        }

        public void setFreight_car(int freight_car) {
            this.freight_car = freight_car;
        }

        public CartypeBean getCartype() {
            return cartype;
        }

        public void setCartype(CartypeBean cartype) {
            this.cartype = cartype;
        }

        public int getCar_type() {
            return car_type;
        }

        public void setCar_type(int car_type) {
            this.car_type = car_type;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public UsernameBean getUsername() {
            return username;
        }

        public void setUsername(UsernameBean username) {
            this.username = username;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getCar_prenum() {
            return car_prenum;
        }

        public void setCar_prenum(String car_prenum) {
            this.car_prenum = car_prenum;
        }

        public String getRel_username() {
            return rel_username;
        }

        public void setRel_username(String rel_username) {
            this.rel_username = rel_username;
        }

        public String getCar_prefix() {
            return car_prefix;
        }

        public void setCar_prefix(String car_prefix) {
            this.car_prefix = car_prefix;
        }

        /**
         * Returns the stored value unchanged; nothing in this class computes it or checks it
         * against pledge_money.
         */
        public int getHighest_money() {
            return highest_money;
        }

        public void setHighest_money(int highest_money) {
            this.highest_money = highest_money;
        }
        public CarheightBean getCarheight() {
            return carheight;
        }

        public void setCarheight(CarheightBean carheight) {
            this.carheight = carheight;
        }
        public int getCar_height() {
            return car_height;
        }

        public void setCar_height(int car_height) {
            this.car_height = car_height;
        }
        public int getDriver_number() {
            return driver_number;
        }

        public void setDriver_number(int driver_number) {
            this.driver_number = driver_number;
        }

        public int getPledge_money() {
            return pledge_money;
        }

        public void setPledge_money(int pledge_money) {
            this.pledge_money = pledge_money;
        }

        public String getStart_address() {
            return start_address;
        }

        public void setStart_address(String start_address) {
            this.start_address = start_address;
        }

        public String getEnd_address() {
            return end_address;
        }

        public void setEnd_address(String end_address) {
            this.end_address = end_address;
        }

        public int getCar_number() {
            return car_number;
        }

        public void setCar_number(int car_number) {
            this.car_number = car_number;
        }

        public int getIs_money() {
            return is_money;
        }

        public void setIs_money(int is_money) {
            this.is_money = is_money;
        }

        public int getFreight_weight() {
            return freight_weight;
        }

        public void setFreight_weight(int freight_weight) {
            this.freight_weight = freight_weight;
        }

        public int getCarry_side() {
            return carry_side;
        }

        public void setCarry_side(int carry_side) {
            this.carry_side = carry_side;
        }

        /**
         * car_user_id is an int here, while Member keeps car_user_id as a String, so matching the
         * two needs a conversion.
         */
        public int getCar_user_id() {
            return car_user_id;
        }

        public void setCar_user_id(int car_user_id) {
            this.car_user_id = car_user_id;
        }

        public String getEnd_position() {
            return end_position;
        }

        public void setEnd_position(String end_position) {
            this.end_position = end_position;
        }

        public String getRel_mobile() {
            return rel_mobile;
        }

        public void setRel_mobile(String rel_mobile) {
            this.rel_mobile = rel_mobile;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }


        /**
         * Same shape as CarheightBean, a single title, but a distinct type; it also differs from
         * the like-named classes nested in BiddingOrderDetail and PublishOrderDetail, so imports
         * must name the right outer class.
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
        /**
         * Holds only a title; the int car_height on DataBean is not derived from it.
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
         * order_count defaults to 0 and username to null when neither is supplied.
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
    }
}
