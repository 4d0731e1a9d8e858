/*
 * Models a response as nested plain data holders: a status string plus a results object holding
 * one anchor, one user and a list of gifts. Each class only stores values through setters and
 * hands them back through getters, with no checks, copying or derived state. Every field is a
 * reference type that stays null until its setter runs, so readers must test each level before
 * reaching into the next.
 */
package com.melveza.poker.bean;

import java.util.List;

/**
 * Top-level holder with status and results; neither setter validates, so null goes in and comes
 * back out.
 */
public class ZhuBoInforMation {

    /**
     * Status is text, so tests on it are string comparisons; calling equals on a null status
     * throws, while calling equals on a literal with status as the argument does not.
     */
    private String status;
    private ResultsEntity results;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public String getStatus() {
        return status;
    }

    public ResultsEntity getResults() {
        return results;
    }

    /**
     * Static nested class that can be created without an outer instance; it has no ad or view
     * parts, unlike VidioUrlBean.ResultsEntity, and the two types are unrelated.
     */
    public static class ResultsEntity {

        private AnchorEntity anchor;
        private UserEntity user;
        /**
         * The list reference is stored and returned directly, so the caller and the bean share one
         * list; null means setGift never ran, which differs from an empty list.
         */
        private List<GiftEntity> gift;

        /**
         * Replaces any earlier anchor object; the old one is no longer reachable through this
         * bean.
         */
        public void setAnchor(AnchorEntity anchor) {
            this.anchor = anchor;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setGift(List<GiftEntity> gift) {
            this.gift = gift;
        }

        public AnchorEntity getAnchor() {
            return anchor;
        }

        public UserEntity getUser() {
            return user;
        }

        public List<GiftEntity> getGift() {
            return gift;
        }

        /**
         * Ten String fields for one anchor; anchor_img and anchor_image are separate fields with
         * separate setters, so setting one leaves the other unchanged.
         */
        public static class AnchorEntity {

            private String anchor_id;
            private String anchor_userid;
            private String anchor_name;
            private String anchor_img;
            private String anchor_image;
            private String anchor_sign;
            private String anchor_groom;
            private String anchor_vip;
            private String anchor_state;
            /**
             * anchor_count is text; to use it as a count, Integer.parseInt("12") gives 12, while
             * null or non-digit text throws NumberFormatException.
             */
            private String anchor_count;

            public void setAnchor_id(String anchor_id) {
                this.anchor_id = anchor_id;
            }

            public void setAnchor_userid(String anchor_userid) {
                this.anchor_userid = anchor_userid;
            }

            public void setAnchor_name(String anchor_name) {
                this.anchor_name = anchor_name;
            }

            public void setAnchor_img(String anchor_img) {
                this.anchor_img = anchor_img;
            }

            public void setAnchor_image(String anchor_image) {
                this.anchor_image = anchor_image;
            }

            public void setAnchor_sign(String anchor_sign) {
                this.anchor_sign = anchor_sign;
            }

            public void setAnchor_groom(String anchor_groom) {
                this.anchor_groom = anchor_groom;
            }

            public void setAnchor_vip(String anchor_vip) {
                this.anchor_vip = anchor_vip;
            }

            public void setAnchor_state(String anchor_state) {
                this.anchor_state = anchor_state;
            }

            public void setAnchor_count(String anchor_count) {
                this.anchor_count = anchor_count;
            }

            /**
             * Returns the stored text, or null if setAnchor_id never ran.
             */
            public String getAnchor_id() {
                return anchor_id;
            }

            public String getAnchor_userid() {
                return anchor_userid;
            }

            public String getAnchor_name() {
                return anchor_name;
            }

            public String getAnchor_img() {
                return anchor_img;
            }

            public String getAnchor_image() {
                return anchor_image;
            }

            public String getAnchor_sign() {
                return anchor_sign;
            }

            public String getAnchor_groom() {
                return anchor_groom;
            }

            public String getAnchor_vip() {
                return anchor_vip;
            }

            public String getAnchor_state() {
                return anchor_state;
            }

            public String getAnchor_count() {
                return anchor_count;
            }
        }

        /**
         * Has fifteen String fields, more than VidioUrlBean's UserEntity, and is a separate class,
         * so one cannot stand in for the other.
         */
        public static class UserEntity {

            private String id;
            private String number;
            /**
             * getPassword returns whatever setPassword stored, with no transformation, and the
             * value is held as given until setPassword is called again.
             */
            private String password;
            private String name;
            private String img;
            private String sex;
            private String ticket;
            private String masonry;
            private String vip;
            private String state;
            private String underwrite;
            private String usersig;
            /**
             * uid and id are two independent fields; nothing here keeps them in step.
             */
            private String uid;
            /**
             * num_pay is text; comparing two such values as strings puts "9" after "10", so parse
             * them before ordering.
             */
            private String num_pay;
            private String associator;

            public void setId(String id) {
                this.id = id;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setTicket(String ticket) {
                this.ticket = ticket;
            }

            public void setMasonry(String masonry) {
                this.masonry = masonry;
            }

            /**
             * Any string is stored, including empty or null; no set of allowed values is enforced.
             */
            public void setVip(String vip) {
                this.vip = vip;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setUnderwrite(String underwrite) {
                this.underwrite = underwrite;
            }

            public void setUsersig(String usersig) {
                this.usersig = usersig;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setNum_pay(String num_pay) {
                this.num_pay = num_pay;
            }

            public void setAssociator(String associator) {
                this.associator = associator;
            }

            public String getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            public String getPassword() {
                return password;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getSex() {
                return sex;
            }

            public String getTicket() {
                return ticket;
            }

            public String getMasonry() {
                return masonry;
            }

            public String getVip() {
                return vip;
            }

            public String getState() {
                return state;
            }

            public String getUnderwrite() {
                return underwrite;
            }

            /**
             * Returns the stored string or null; no default is supplied.
             */
            public String getUsersig() {
                return usersig;
            }

            public String getUid() {
                return uid;
            }

            public String getNum_pay() {
                return num_pay;
            }

            public String getAssociator() {
                return associator;
            }
        }
        /**
         * Same seven String fields as VidioUrlBean.ResultsEntity.GiftEntity, but a separate type;
         * converting between them means copying each field.
         */
        public static class GiftEntity {

            private String gift_id;
            private String gift_type;
            private String gift_name;
            private String gift_unit;
            private String gift_ticket;
            private String gift_img;
            /**
             * Like every field here, gift_pay is text and starts as null; parse it before
             * arithmetic and guard against null.
             */
            private String gift_pay;

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public void setGift_type(String gift_type) {
                this.gift_type = gift_type;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public void setGift_unit(String gift_unit) {
                this.gift_unit = gift_unit;
            }

            public void setGift_ticket(String gift_ticket) {
                this.gift_ticket = gift_ticket;
            }

            public void setGift_img(String gift_img) {
                this.gift_img = gift_img;
            }

            /**
             * Stores the argument as given; an empty string is kept rather than treated as unset.
             */
            public void setGift_pay(String gift_pay) {
                this.gift_pay = gift_pay;
            }

            public String getGift_id() {
                return gift_id;
            }

            public String getGift_type() {
                return gift_type;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_unit() {
                return gift_unit;
            }

            public String getGift_ticket() {
                return gift_ticket;
            }

            public String getGift_img() {
                return gift_img;
            }

            /**
             * Returns the stored text unchanged, so "05" comes back as "05", not 5.
             */
            public String getGift_pay() {
                return gift_pay;
            }
        }

    }
}
