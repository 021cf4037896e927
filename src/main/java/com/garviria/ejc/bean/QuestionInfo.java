/*
 * Mutable holder for one question record: an int id plus strings for the answerer's id, the
 * question text, the related stock id and the ask time. Getters and setters only store and return
 * values, so askTime stays whatever string was set and is never parsed.
 */
package com.garviria.ejc.bean;

public class QuestionInfo {
    private int id;
    private String answererId;
    private String askContent;
    private String stockId;
    private String askTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswererId() {
        return answererId;
    }

    public void setAnswererId(String answererId) {
        this.answererId = answererId;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getAskTime() {
        return askTime;
    }

    public void setAskTime(String askTime) {
        this.askTime = askTime;
    }
}
