/*
 * Gson target for a JSON reply with reward values (reward_coin, reward_time, reward_day), a
 * success string and message, a url, the ad_dsply value and a set of id strings, exposed through
 * plain getters and setters. Numeric-looking values are held as strings, so any arithmetic on them
 * needs a parse first. Fields whose keys are missing from the reply stay null.
 */
package com.dravorio.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RRMain{

	@SerializedName("reward_coin")
	private String rewardCoin;

	@SerializedName("Success")
	private String success;

	/**
	 * Declared as Object, so Gson takes any JSON value here: a String, a Double for a number, a
	 * map for an object, a list for an array, or null.
	 */
	@SerializedName("url")
	private Object url;

	@SerializedName("fb_bnr_id")
	private String fbBnrId;

	@SerializedName("reward_time")
	private String rewardTime;

	@SerializedName("fb_ntv_id")
	private String fbNtvId;

	@SerializedName("msg")
	private String msg;

	@SerializedName("inr_id")
	private String inrId;

	@SerializedName("app_id")
	private String appId;

	/**
	 * The key must hold a JSON array; a single object there makes Gson fail to parse the whole
	 * reply.
	 */
	@SerializedName("reward_day")
	private List<RewardDayItem> rewardDay;

	@SerializedName("data")
	private List<DataItem> data;

	@SerializedName("ad_dsply")
	private String adDsply;

	@SerializedName("ntv_id")
	private String ntvId;

	@SerializedName("fb_vdo_id")
	private String fbVdoId;

	@SerializedName("fb_inr_id")
	private String fbInrId;

	@SerializedName("vdo_id")
	private String vdoId;

	@SerializedName("bnr_id")
	private String bnrId;

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}

	public void setNtvId(String ntvId){
		this.ntvId = ntvId;
	}

	public String getNtvId(){
		return ntvId;
	}

	public void setFbVdoId(String fbVdoId){
		this.fbVdoId = fbVdoId;
	}

	public String getFbVdoId(){
		return fbVdoId;
	}

	public void setData(List<DataItem> data){
		this.data = data;
	}

	public List<DataItem> getData(){
		return data;
	}

	public void setAdDsply(String adDsply){
		this.adDsply = adDsply;
	}

	public String getAdDsply(){
		return adDsply;
	}

	public void setRewardCoin(String rewardCoin){
		this.rewardCoin = rewardCoin;
	}

	public String getRewardCoin(){
		return rewardCoin;
	}

	public void setFbInrId(String fbInrId){
		this.fbInrId = fbInrId;
	}

	public String getFbInrId(){
		return fbInrId;
	}

	public void setVdoId(String vdoId){
		this.vdoId = vdoId;
	}

	public String getVdoId(){
		return vdoId;
	}

	public void setBnrId(String bnrId){
		this.bnrId = bnrId;
	}

	public String getBnrId(){
		return bnrId;
	}

	public void setSuccess(String success){
		this.success = success;
	}

	public String getSuccess(){
		return success;
	}

	public void setUrl(Object url){
		this.url = url;
	}

	public Object getUrl(){
		return url;
	}

	public void setFbBnrId(String fbBnrId){
		this.fbBnrId = fbBnrId;
	}

	public String getFbBnrId(){
		return fbBnrId;
	}

	public void setRewardTime(String rewardTime){
		this.rewardTime = rewardTime;
	}

	public String getRewardTime(){
		return rewardTime;
	}

	public void setFbNtvId(String fbNtvId){
		this.fbNtvId = fbNtvId;
	}

	public String getFbNtvId(){
		return fbNtvId;
	}

	public void setInrId(String inrId){
		this.inrId = inrId;
	}

	public String getInrId(){
		return inrId;
	}

	public void setAppId(String appId){
		this.appId = appId;
	}

	public String getAppId(){
		return appId;
	}

	public void setRewardDay(List<RewardDayItem> rewardDay){
		this.rewardDay = rewardDay;
	}

	public List<RewardDayItem> getRewardDay(){
		return rewardDay;
	}

}
