/*
 * Models a response as nested plain data holders: a status string plus a results object carrying
 * the current room (now), the viewing user, an ad, a list of further rooms (view) and a list of
 * gifts. Each class only stores and returns values through setter and getter pairs, with no
 * validation, copying or derived state, so a caller fills the tree from the top down and reads it
 * back the same way. Every field starts as null, or 0 for room_red, until its setter runs, so
 * readers must check for null at each level before reaching into the next.
 */
package com.melveza.poker.bean;

import java.util.List;

/**
 * Top-level holder: a caller sets status and results, then reads them back unchanged; neither
 * setter checks its argument, so null is accepted and later returned as null.
 */
public class VidioUrlBean {

    /**
     * Kept as a String rather than a number or boolean, so any check on it is a string comparison;
     * calling equals on a null status throws, while calling equals on a literal with status as the
     * argument does not.
     */
    private String status;
    /**
     * Null until setResults runs; code that reaches into getResults() must test it first or risk a
     * NullPointerException.
     */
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
     * Groups the five parts of the payload; as a static nested class it can be created on its own,
     * without an outer VidioUrlBean instance.
     */
    public static class ResultsEntity {

        private NowEntity now;
        private UserEntity user;
        private AdEntity ad;
        /**
         * View entries use their own ViewEntity type, not NowEntity, even though the fields
         * overlap; a room cannot be moved between now and view without copying it field by field.
         */
        private List<ViewEntity> view;
        /**
         * Null until setGift runs, which is a different state from an empty list.
         */
        private List<GiftEntity> gift;

        public void setNow(NowEntity now) {
            this.now = now;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setAd(AdEntity ad) {
            this.ad = ad;
        }

        /**
         * Stores the caller's list reference itself, not a copy, so later changes the caller makes
         * to that list show through getView.
         */
        public void setView(List<ViewEntity> view) {
            this.view = view;
        }

        /**
         * Stores the reference; the caller and getGift then share the same list object.
         */
        public void setGift(List<GiftEntity> gift) {
            this.gift = gift;
        }

        /**
         * Returns null until setNow runs; the same holds for every getter in this class.
         */
        public NowEntity getNow() {
            return now;
        }

        public UserEntity getUser() {
            return user;
        }

        public AdEntity getAd() {
            return ad;
        }

        /**
         * Returns the stored list itself; adding or removing items through the result changes this
         * bean's contents, and the result is null if setView never ran.
         */
        public List<ViewEntity> getView() {
            return view;
        }

        public List<GiftEntity> getGift() {
            return gift;
        }

        /**
         * One room and its anchor, with a nested reward list; every value except room_red is a
         * String, so numeric-looking values such as ids and times must be parsed by the reader.
         */
        public static class NowEntity {

            /**
             * Field names keep their snake_case spelling; any name-based mapping into this class
             * depends on these exact names.
             */
            private String room_number;
            private String anchor_name;
            private String anchor_image;
            private String anchor_sign;
            private String concern;
            private String room_explain;
            private String room_id;
            private String room_type;
            private String room_time;
            private String room_help;
            private String anchor_id;
            private String anchor_userid;
            private String anchor_room_anchorid;
            private String anchor_room_type;
            private String anchor_room_url;
            private String room_head;
            private String room_tail;
            private String anchor_room_img;
            /**
             * The only primitive field in NowEntity: it defaults to 0 rather than null, so an
             * absent value and an explicit 0 cannot be told apart.
             */
            private int room_red;
            /**
             * Holds NowEntity.RewardEntity, declared below, which has no type relation to
             * ViewEntity.RewardEntity.
             */
            private List<RewardEntity> reward;

            public void setRoom_number(String room_number) {
                this.room_number = room_number;
            }

            public void setAnchor_name(String anchor_name) {
                this.anchor_name = anchor_name;
            }

            public void setAnchor_image(String anchor_image) {
                this.anchor_image = anchor_image;
            }

            public void setAnchor_sign(String anchor_sign) {
                this.anchor_sign = anchor_sign;
            }

            public void setConcern(String concern) {
                this.concern = concern;
            }

            public void setRoom_explain(String room_explain) {
                this.room_explain = room_explain;
            }

            /**
             * Accepts any string, including an empty one, which is stored as is rather than
             * treated as missing.
             */
            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public void setRoom_type(String room_type) {
                this.room_type = room_type;
            }

            public void setRoom_time(String room_time) {
                this.room_time = room_time;
            }

            public void setRoom_help(String room_help) {
                this.room_help = room_help;
            }

            public void setAnchor_id(String anchor_id) {
                this.anchor_id = anchor_id;
            }

            public void setAnchor_userid(String anchor_userid) {
                this.anchor_userid = anchor_userid;
            }

            public void setAnchor_room_anchorid(String anchor_room_anchorid) {
                this.anchor_room_anchorid = anchor_room_anchorid;
            }

            public void setAnchor_room_type(String anchor_room_type) {
                this.anchor_room_type = anchor_room_type;
            }

            public void setAnchor_room_url(String anchor_room_url) {
                this.anchor_room_url = anchor_room_url;
            }

            public void setRoom_head(String room_head) {
                this.room_head = room_head;
            }

            public void setRoom_tail(String room_tail) {
                this.room_tail = room_tail;
            }

            public void setAnchor_room_img(String anchor_room_img) {
                this.anchor_room_img = anchor_room_img;
            }

            /**
             * Accepts any int, negative included, with no range check.
             */
            public void setRoom_red(int room_red) {
                this.room_red = room_red;
            }

            public void setReward(List<RewardEntity> reward) {
                this.reward = reward;
            }

            /**
             * Returns the string as stored, so leading zeros or spaces in a room number are kept;
             * parse it only where a number is needed.
             */
            public String getRoom_number() {
                return room_number;
            }

            public String getAnchor_name() {
                return anchor_name;
            }

            public String getAnchor_image() {
                return anchor_image;
            }

            public String getAnchor_sign() {
                return anchor_sign;
            }

            public String getConcern() {
                return concern;
            }

            public String getRoom_explain() {
                return room_explain;
            }

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_type() {
                return room_type;
            }

            public String getRoom_time() {
                return room_time;
            }

            public String getRoom_help() {
                return room_help;
            }

            public String getAnchor_id() {
                return anchor_id;
            }

            public String getAnchor_userid() {
                return anchor_userid;
            }

            public String getAnchor_room_anchorid() {
                return anchor_room_anchorid;
            }

            public String getAnchor_room_type() {
                return anchor_room_type;
            }

            public String getAnchor_room_url() {
                return anchor_room_url;
            }

            public String getRoom_head() {
                return room_head;
            }

            public String getRoom_tail() {
                return room_tail;
            }

            public String getAnchor_room_img() {
                return anchor_room_img;
            }

            public int getRoom_red() {
                return room_red;
            }

            /**
             * Returns the stored list reference, or null if setReward never ran; an empty list and
             * a missing list are different states for the caller.
             */
            public List<RewardEntity> getReward() {
                return reward;
            }

            /**
             * Four String fields stored and returned as given; pay is text, so summing or
             * comparing amounts needs Integer.parseInt or similar, which throws
             * NumberFormatException on null or non-numeric text.
             */
            public static class RewardEntity {

                private String id;
                private String name;
                private String img;
                private String pay;

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setPay(String pay) {
                    this.pay = pay;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public String getPay() {
                    return pay;
                }
            }
        }

        /**
         * Same class name as ZhuBoInforMation's UserEntity but a separate class with fewer fields,
         * so neither can be assigned to the other.
         */
        public static class UserEntity {

            /**
             * All nine values are Strings, so values such as vip and state are compared as text,
             * not as booleans or numbers.
             */
            private String id;
            private String number;
            private String name;
            private String img;
            private String sex;
            private String ticket;
            private String masonry;
            private String vip;
            private String state;

            public void setId(String id) {
                this.id = id;
            }

            public void setNumber(String number) {
                this.number = number;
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

            /**
             * Stored as text like the rest; comparing two such values as strings orders "9" after
             * "10", so parse them before ordering.
             */
            public void setTicket(String ticket) {
                this.ticket = ticket;
            }

            public void setMasonry(String masonry) {
                this.masonry = masonry;
            }

            public void setVip(String vip) {
                this.vip = vip;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getId() {
                return id;
            }

            public String getNumber() {
                return number;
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
        }

        /**
         * Two String values kept side by side; nothing ties ad_url to ad_img, so either may be set
         * without the other.
         */
        public static class AdEntity {

            private String ad_img;
            private String ad_url;

            public void setAd_img(String ad_img) {
                this.ad_img = ad_img;
            }

            public void setAd_url(String ad_url) {
                this.ad_url = ad_url;
            }

            public String getAd_img() {
                return ad_img;
            }

            public String getAd_url() {
                return ad_url;
            }
        }

        /**
         * Carries the same fields as NowEntity except room_red, so code written for NowEntity has
         * to be duplicated or adapted to read a ViewEntity.
         */
        public static class ViewEntity {

            /**
             * Declared in a different order from NowEntity's fields; the order has no effect on
             * the getters, which each read one field by name.
             */
            private String anchor_id;
            private String anchor_name;
            private String anchor_image;
            private String anchor_sign;
            private String anchor_userid;
            private String concern;
            private String anchor_room_anchorid;
            private String anchor_room_type;
            private String anchor_room_url;
            private String room_help;
            private String room_id;
            private String room_type;
            private String room_number;
            private String room_time;
            private String room_explain;
            private String room_head;
            private String room_tail;
            private String anchor_room_img;
            /**
             * Typed as ViewEntity.RewardEntity, declared below, not NowEntity.RewardEntity.
             */
            private List<RewardEntity> reward;

            public void setRoom_explain(String room_explain) {
                this.room_explain = room_explain;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public void setRoom_type(String room_type) {
                this.room_type = room_type;
            }

            public void setRoom_time(String room_time) {
                this.room_time = room_time;
            }

            public void setRoom_number(String room_number) {
                this.room_number = room_number;
            }

            public void setRoom_help(String room_help) {
                this.room_help = room_help;
            }

            public void setAnchor_id(String anchor_id) {
                this.anchor_id = anchor_id;
            }

            public void setAnchor_userid(String anchor_userid) {
                this.anchor_userid = anchor_userid;
            }

            public void setAnchor_name(String anchor_name) {
                this.anchor_name = anchor_name;
            }

            public void setAnchor_image(String anchor_image) {
                this.anchor_image = anchor_image;
            }

            public void setAnchor_sign(String anchor_sign) {
                this.anchor_sign = anchor_sign;
            }

            public void setAnchor_room_anchorid(String anchor_room_anchorid) {
                this.anchor_room_anchorid = anchor_room_anchorid;
            }

            public void setAnchor_room_type(String anchor_room_type) {
                this.anchor_room_type = anchor_room_type;
            }

            public void setAnchor_room_url(String anchor_room_url) {
                this.anchor_room_url = anchor_room_url;
            }

            public void setRoom_head(String room_head) {
                this.room_head = room_head;
            }

            public void setRoom_tail(String room_tail) {
                this.room_tail = room_tail;
            }

            public void setAnchor_room_img(String anchor_room_img) {
                this.anchor_room_img = anchor_room_img;
            }

            public void setConcern(String concern) {
                this.concern = concern;
            }

            /**
             * Keeps the caller's list reference, as setView does, so the caller and this object
             * share one list.
             */
            public void setReward(List<RewardEntity> reward) {
                this.reward = reward;
            }

            public String getRoom_explain() {
                return room_explain;
            }

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_type() {
                return room_type;
            }

            public String getRoom_time() {
                return room_time;
            }

            public String getRoom_number() {
                return room_number;
            }

            public String getRoom_help() {
                return room_help;
            }

            public String getAnchor_id() {
                return anchor_id;
            }

            public String getAnchor_userid() {
                return anchor_userid;
            }

            public String getAnchor_name() {
                return anchor_name;
            }

            public String getAnchor_image() {
                return anchor_image;
            }

            public String getAnchor_sign() {
                return anchor_sign;
            }

            public String getAnchor_room_anchorid() {
                return anchor_room_anchorid;
            }

            public String getAnchor_room_type() {
                return anchor_room_type;
            }

            public String getAnchor_room_url() {
                return anchor_room_url;
            }

            public String getRoom_head() {
                return room_head;
            }

            public String getRoom_tail() {
                return room_tail;
            }

            public String getAnchor_room_img() {
                return anchor_room_img;
            }

            public String getConcern() {
                return concern;
            }

            /**
             * Null if setReward never ran; callers that loop over it should test for null first.
             */
            public List<RewardEntity> getReward() {
                return reward;
            }

            /**
             * Field for field the same as NowEntity.RewardEntity, yet a distinct class; a reward
             * list cannot pass from one room type to the other without building new objects.
             */
            public static class RewardEntity {

                private String id;
                private String name;
                private String img;
                private String pay;

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setPay(String pay) {
                    this.pay = pay;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public String getPay() {
                    return pay;
                }
            }
        }

        /**
         * Seven String fields describing one gift; the same shape is declared again as
         * ZhuBoInforMation.ResultsEntity.GiftEntity, and the two types are not interchangeable.
         */
        public static class GiftEntity {

            private String gift_id;
            private String gift_type;
            private String gift_name;
            private String gift_unit;
            private String gift_ticket;
            private String gift_img;
            /**
             * gift_pay and gift_ticket are text like every other field here;
             * Integer.parseInt(null) and parsing non-digit text both throw NumberFormatException,
             * so readers that do arithmetic must guard both cases.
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
             * No checks: an empty or null string is stored and returned as is.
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
             * Returns the text exactly as stored; a value of "10" must go through
             * Integer.parseInt("10") to become the number 10 before it can be summed.
             */
            public String getGift_pay() {
                return gift_pay;
            }
        }
    }
}
