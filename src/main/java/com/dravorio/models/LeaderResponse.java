/*
 * Gson maps a leaderboard JSON reply onto this bean: a success string, a message, and three
 * CommonFormat lists keyed previosday_winner, today and myrank.
 */
package com.dravorio.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderResponse {

    /**
     * Held as the raw string from the reply, not as a boolean.
     */
    @SerializedName("Success")
    private String success;

    /**
     * Each list starts null, and Gson leaves a field unchanged when its key is absent, so these
     * getters can return null instead of an empty list.
     */
    @SerializedName("previosday_winner")
    private List<CommonFormat> previosdayWinner = null;

    @SerializedName("today")
    private List<CommonFormat> today = null;

    @SerializedName("myrank")
    private List<CommonFormat> myrank = null;

    @SerializedName("msg")
    private String msg;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<CommonFormat> getPreviosdayWinner() {
        return previosdayWinner;
    }

    public void setPreviosdayWinner(List<CommonFormat> previosdayWinner) {
        this.previosdayWinner = previosdayWinner;
    }

    public List<CommonFormat> getToday() {
        return today;
    }

    public void setToday(List<CommonFormat> today) {
        this.today = today;
    }

    public List<CommonFormat> getMyrank() {
        return myrank;
    }

    public void setMyrank(List<CommonFormat> myrank) {
        this.myrank = myrank;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
