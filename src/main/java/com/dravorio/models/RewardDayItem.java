/*
 * Gson bean for one reward_day entry, holding a string for each of the keys 1st_day through
 * 5th_day.
 */
package com.dravorio.models;

import com.google.gson.annotations.SerializedName;

public class RewardDayItem{

	@SerializedName("1st_day")
	private String jsonMember1stDay;

	@SerializedName("5th_day")
	private String jsonMember5thDay;

	@SerializedName("3rd_day")
	private String jsonMember3rdDay;

	@SerializedName("4th_day")
	private String jsonMember4thDay;

	@SerializedName("2nd_day")
	private String jsonMember2ndDay;

	public void setJsonMember1stDay(String jsonMember1stDay){
		this.jsonMember1stDay = jsonMember1stDay;
	}

	public String getJsonMember1stDay(){
		return jsonMember1stDay;
	}

	public void setJsonMember5thDay(String jsonMember5thDay){
		this.jsonMember5thDay = jsonMember5thDay;
	}

	public String getJsonMember5thDay(){
		return jsonMember5thDay;
	}

	public void setJsonMember3rdDay(String jsonMember3rdDay){
		this.jsonMember3rdDay = jsonMember3rdDay;
	}

	public String getJsonMember3rdDay(){
		return jsonMember3rdDay;
	}

	public void setJsonMember4thDay(String jsonMember4thDay){
		this.jsonMember4thDay = jsonMember4thDay;
	}

	public String getJsonMember4thDay(){
		return jsonMember4thDay;
	}

	public void setJsonMember2ndDay(String jsonMember2ndDay){
		this.jsonMember2ndDay = jsonMember2ndDay;
	}

	public String getJsonMember2ndDay(){
		return jsonMember2ndDay;
	}

}
