/*
 * Plain holder for an order placed by the page; all three fields are strings, so the price is not
 * parsed here.
 */
package com.melveza.poker.bean;

/**
 * 页面下单传来的订单信息
 */
public class PayBean {

    private String detail;
    private String price;
    private String tid;

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDetail() {
        return detail;
    }

    public String getPrice() {
        return price;
    }

    public String getTid() {
        return tid;
    }
}
