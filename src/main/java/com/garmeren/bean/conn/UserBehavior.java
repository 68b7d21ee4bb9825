/*
 * Collects one player's run data: plain setters fill the scalar fields, and three add methods
 * build up per-level energy totals and ordered lists of item uses and revives. The map and both
 * lists are created lazily on the first add, so each stays null when nothing of its kind was
 * recorded.
 */
package com.garmeren.bean.conn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBehavior implements Serializable{

	private String account; // 用户名称
	private int score; // 游戏得分
	private int meter; // 游戏距离
	private int coinCount; // 金币数量
	private int currentRoleId; // 当前角色
	private String versionName; // 游戏版本
	private String channelCode; // 渠道编号
	private Map<Integer, Integer> energyMap;
	private List<UserGoodsUse> useGoodsList;
	private List<UserRelive> reliveList;

	public void setAccount(String account) {
		this.account = account;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setMeter(int meter) {
		this.meter = meter;
	}

	public void setCoinCount(int coinCount) {
		this.coinCount = coinCount;
	}

	public void setCurrentRoleId(int currentRoleId) {
		this.currentRoleId = currentRoleId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	/**
	 * Accumulates rather than replaces. For example, addEnergy(2, 5) then addEnergy(2, 3) leaves
	 * {2=8}. Sums are plain int additions, so very large totals wrap.
	 */
	public void addEnergy(int level, int maxScope) {
		if (energyMap == null) {
			energyMap = new HashMap<Integer, Integer>();
		}
		if (energyMap.containsKey(level)) {
			maxScope += energyMap.get(level);
			energyMap.put(level, maxScope);
		} else {
			energyMap.put(level, maxScope);
		}
	}
	
	/**
	 * Each call appends a new UserGoodsUse, so repeated calls with the same arguments give
	 * duplicate entries in call order.
	 */
	public void addUseGoods(int goodsId, int meter, String mapID) {
		if (useGoodsList == null) {
			useGoodsList = new ArrayList<UserGoodsUse>();
		}
		UserGoodsUse useGoods = new UserGoodsUse();
		useGoods.setGoodsId(goodsId);
		useGoods.setMeter(meter);
		useGoods.setMapID(mapID);
		useGoodsList.add(useGoods);
	}
	
	/**
	 * Each call appends one UserRelive, in call order, with no check for duplicates.
	 */
	public void addRelive(int meter, String mapID) {
		if (reliveList == null) {
			reliveList = new ArrayList<UserRelive>();
		}
		UserRelive userRelive = new UserRelive();
		userRelive.setMeter(meter);
		userRelive.setMapID(mapID);
		reliveList.add(userRelive);
	}

}
