package com.dravorio.models;

import com.google.gson.annotations.SerializedName;

/**
 * One leaderboard entry of the server's reply.
 */
public class CommonFormat {

    @SerializedName("name")
    private String name;

    /**
     * The score arrives as text and is shown as it comes.
     */
    @SerializedName("score")
    private String score;

    @SerializedName("rank")
    private int rank;

    @SerializedName("dev_id")
    private String devcId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public String getDevcId() {
        return devcId;
    }
}
