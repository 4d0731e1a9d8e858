/*
 * Holder for a user's profile response: a status string and one results object with name, img,
 * masonry and collect_num.
 */
package com.melveza.poker.bean;

/**
 * 用户基本信息
 */
public class UserInforMationBean {

    private String status;
    /**
     * Null until setResults runs.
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
     * Every field is a String, so values that look numeric need parsing before any arithmetic.
     */
    public static class ResultsEntity {

        private String name;
        private String img;
        private String masonry;
        private String collect_num;

        public void setName(String name) {
            this.name = name;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMasonry(String masonry) {
            this.masonry = masonry;
        }

        public void setCollect_num(String collect_num) {
            this.collect_num = collect_num;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getMasonry() {
            return masonry;
        }

        public String getCollect_num() {
            return collect_num;
        }
    }
}
