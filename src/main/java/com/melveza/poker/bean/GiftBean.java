/*
 * Holder for the gift list: a status string plus the gifts.
 */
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

    /**
     * 一个礼物：与直播间数据里的礼物同样的字段
     */
    public static class ResultsEntity extends VidioUrlBean.ResultsEntity.GiftEntity {
    }
}
