/*
 * Serializable record of one item use, holding the goods id, distance and map id. It has only
 * setters and is built by UserBehavior.addUseGoods.
 */
package com.garmeren.bean.conn;

import java.io.Serializable;

public class UserGoodsUse implements Serializable{

	private int goodsId; // 物品 ID
	private int meter; // 里程
	private String mapID; // 地图 ID
	
	public void setMapID(String mapID) {
		this.mapID = mapID;
	}
	
	public void setMeter(int meter) {
		this.meter = meter;
	}
	
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	
}
