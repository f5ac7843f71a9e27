/*
 * Holds the add-friend question as plain fields. The text getters turn an unset (null) question or
 * answer into an empty string, so callers can compare or show them without null checks, and an
 * unset status reads as 0.
 */
package com.zk.rbchat.fresh.bean;

/**
 * The user's add-friend question; status 0 means the check is off.
 */
public class AddFriendYzBean {
    private String question;
    private String answer;
    private int status;

    public String getQuestion() {
        return question == null ? "" : question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer == null ? "" : answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
