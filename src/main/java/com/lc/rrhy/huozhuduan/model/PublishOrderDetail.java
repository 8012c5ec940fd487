/*
 * Holds a published cargo-source detail: a wrapper whose data field carries a DataBean of flat
 * order values plus CartypeBean and CarheightBean, each holding a title. Every member is a plain
 * field behind a get/set pair with no checks, so ints read 0 and objects null until set. Types
 * differ from the related models: car_type and car_height are Strings here but ints in the bidding
 * models, and the special_* sizes are ints here but Strings in PublishBean, so moving values
 * between them needs a conversion.
 */
package com.lc.rrhy.huozhuduan.model;

/**
 * 发布货源详情
 */
public class PublishOrderDetail {

    /**
     * Null until setData is called, so readers must check getData() before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built and attached through setData without an outer instance.
     */
    public static class DataBean {
        private String mobile;
        private String rel_mobile;
        private String rel_username;
        /**
         * cartype and carheight default to null, so getCartype().getTitle() or
         * getCarheight().getTitle() throws when the source omitted them.
         */
        private CartypeBean cartype;
        private int carpool;
        private CarheightBean carheight;
        /**
         * car_type is a String here, unlike the int field of the same name in the bidding models,
         * and it sits beside the cartype bean without being derived from it.
         */
        private String car_type;
        private int driver_number;
        private int car_number;
        /**
         * good_side and good_ton are ints here while PublishBean keeps them as Strings; parsing
         * PublishBean values into these fails on null or non-numeric text.
         */
        private int good_side;
        private int good_ton;
        /**
         * The special_* sizes are all ints that read 0 when absent, which a caller cannot tell
         * from a real zero.
         */
        private int special_height;
        private String start_address;
        private String end_address;
        private String bid_username;
        private String bid_mobile;
        /**
         * pledge_money is a String, matching SurecardetailBean but not the int in
         * BiddingDetailCar.DataBean.
         */
        private String pledge_money;
        private int freight_car;
        /**
         * Text height value kept apart from the carheight bean's title; nothing keeps them in
         * step.
         */
        private String car_height;
        private String end_position;
        private String start_position;
        private int special_length;
        private int special_width;
        private int id;
        /**
         * Stored as given and null when absent; no length or format rule applies here.
         */
        private String content;
        private String goods_type;
        private String posttime;
        private int freight_weight;
        /**
         * good_user_id is spelled without the s used by goods_user_id in BiddingOrderDetail, so
         * the accessor here is getGood_user_id.
         */
        private int good_user_id;
        /**
         * state and is_del are plain ints with no range check; any value the source sends is kept.
         */
        private int state;
        /**
         * createtime and posttime are unparsed strings.
         */
        private String createtime;
        private int is_del;

        public String getBid_mobile() {
            return bid_mobile;
        }

        public void setBid_mobile(String bid_mobile) {
            this.bid_mobile = bid_mobile;
        }

        public int getSpecial_height() {
            return special_height;
        }

        public void setSpecial_height(int special_height) {
            this.special_height = special_height;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getGood_side() {
            return good_side;
        }

        public void setGood_side(int good_side) {
            this.good_side = good_side;
        }

        public String getStart_position() {
            return start_position;
        }

        public void setStart_position(String start_position) {
            this.start_position = start_position;
        }

        public String getBid_username() {
            return bid_username;
        }

        public void setBid_username(String bid_username) {
            this.bid_username = bid_username;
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

        /**
         * Returns the String type code; code that compares it with an int car_type from a bidding
         * model must convert one side.
         */
        public String getCar_type() {
            return car_type;
        }

        public void setCar_type(String car_type) {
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

        /**
         * Returns 0 when no length was set.
         */
        public int getSpecial_length() {
            return special_length;
        }

        public void setSpecial_length(int special_length) {
            this.special_length = special_length;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }



        public String getRel_username() {
            return rel_username;
        }

        public void setRel_username(String rel_username) {
            this.rel_username = rel_username;
        }

        public CarheightBean getCarheight() {
            return carheight;
        }

        public void setCarheight(CarheightBean carheight) {
            this.carheight = carheight;
        }

        /**
         * Returns the text height value, possibly null, independent of getCarheight().
         */
        public String getCar_height() {
            return car_height;
        }

        public void setCar_height(String car_height) {
            this.car_height = car_height;
        }

        public int getDriver_number() {
            return driver_number;
        }

        public void setDriver_number(int driver_number) {
            this.driver_number = driver_number;
        }

        public String getPledge_money() {
            return pledge_money;
        }

        public void setPledge_money(String pledge_money) {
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


        /**
         * Returns 0 when the id was never set.
         */
        public int getGood_user_id() {
            return good_user_id;
        }

        public void setGood_user_id(int good_user_id) {
            this.good_user_id = good_user_id;
        }

        public int getGood_ton() {
            return good_ton;
        }

        public void setGood_ton(int good_ton) {
            this.good_ton = good_ton;
        }

        public int getFreight_weight() {
            return freight_weight;
        }

        public void setFreight_weight(int freight_weight) {
            this.freight_weight = freight_weight;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
        public int getSpecial_width() {
            return special_width;
        }

        public void setSpecial_width(int special_width) {
            this.special_width = special_width;
        }
        public String getEnd_position() {
            return end_position;
        }

        public void setEnd_position(String end_position) {
            this.end_position = end_position;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public String getRel_mobile() {
            return rel_mobile;
        }

        public void setRel_mobile(String rel_mobile) {
            this.rel_mobile = rel_mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Distinct from the CartypeBean classes nested in the bidding models even with the same
         * single title field, so an instance of one cannot be passed where another is expected.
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
         * Holds only a height title; it stays null when the source omits it.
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
    }
}
