/*
 * Transport agreement detail, mapped from the reply by key name. data holds the start and end
 * position and address, goods type, tonnage, pledge money, creation time, content, a contact
 * mobile and four nested objects. Money, tonnage and time values are strings, so any arithmetic
 * needs parsing first. Fields have only getters, so missing keys stay null.
 */
package com.lc.rrhy.huozhuduan.model;

/**
 * 运输协议详情
 */
public class YunshuDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * goodmoneys is an object; only its ordersn is mapped.
         */
        private GoodmoneysBean goodmoneys;
        private String createtime;
        /**
         * Kept as text, so a total needs parsing first; for example, a pledge_money of "200" goes
         * through Integer.parseInt or Double.parseDouble.
         */
        private String pledge_money;
        private String start_position;
        private String start_address;
        private String end_position;
        private String end_address;
        /**
         * carheight has the same shape as in BiddingCarList: only a title string.
         */
        private CarheightBean carheight;
        private String goods_type;
        private String good_ton;
        private String content;
        /**
         * username is an object, not a string. The name and phone inside it are separate from the
         * mobile field next to it.
         */
        private UsernameBean username;
        private String mobile;
        /**
         * Only identity_card is mapped. Each nested getter needs a null check on its parent
         * object, since a missing object stays null.
         */
        private CertificationBean certification;

        public GoodmoneysBean getGoodmoneys() {
            return goodmoneys;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getPledge_money() {
            return pledge_money;
        }

        public String getStart_position() {
            return start_position;
        }

        public String getStart_address() {
            return start_address;
        }

        public String getEnd_position() {
            return end_position;
        }

        public String getEnd_address() {
            return end_address;
        }

        public CarheightBean getCarheight() {
            return carheight;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getGood_ton() {
            return good_ton;
        }

        public String getContent() {
            return content;
        }

        public UsernameBean getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public CertificationBean getCertification() {
            return certification;
        }

        public static class GoodmoneysBean {
            private String ordersn;

            public String getOrdersn() {
                return ordersn;
            }
        }

        public static class CarheightBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class UsernameBean {
            private String username;
            private String phone;

            public String getUsername() {
                return username;
            }

            public String getPhone() {
                return phone;
            }
        }

        public static class CertificationBean {
            private String identity_card;

            public String getIdentity_card() {
                return identity_card;
            }
        }
    }
}
