/*
 * Carries one goods id and its count as a serialisable bean with getters and setters, matching the
 * list type HttpTool.usergoods.
 */
package com.garmeren.bean.conn;

import java.io.Serializable;

public class UserGoods implements Serializable{

	private int goodsId; // 物品 ID
	private int goodsNum; // 物品数量

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

}
