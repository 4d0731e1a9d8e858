package com.melveza.poker.bean;

import java.util.List;

/**
 * gift 页面的全部礼物
 */
public class GiftBean {

    private String status;
    private List<ResultsEntity> results;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResults(List<ResultsEntity> results) {
        this.results = results;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    public static class ResultsEntity {

        private String gift_id;
        private String gift_name;
        private String gift_img;
        private String gift_pay;

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setGift_img(String gift_img) {
            this.gift_img = gift_img;
        }

        public void setGift_pay(String gift_pay) {
            this.gift_pay = gift_pay;
        }

        public String getGift_id() {
            return gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getGift_pay() {
            return gift_pay;
        }
    }
}
