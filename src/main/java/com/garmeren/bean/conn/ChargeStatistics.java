/*
 * Serializable record of one charge event that is filled only through setters; it has no getters,
 * so the shown code gives no direct way to read the values back.
 */
package com.garmeren.bean.conn;

import java.io.Serializable;

public class ChargeStatistics implements Serializable{

	private String userAccount; // 用户名称
	private String channelCode; // 渠道编号
	private String gameName; // 游戏名称
	/**
	 * Boxed Integer, so unlike the primitive fields this stays null until setChargeId is called,
	 * while chargePrice and chargeSource default to 0.
	 */
	private Integer chargeId; // 充值ID
	private String chargeName; // 充值名称
	private int chargePrice; // 充值价格
	/**
	 * Held as a short, so int values must be cast by the caller and anything outside -32768..32767
	 * wraps.
	 */
	private short chargeSource; // 充值来源
	private String versionName; // 游戏版本

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setChargeId(Integer chargeId) {
		this.chargeId = chargeId;
	}

	public void setChargeName(String chargeName) {
		this.chargeName = chargeName;
	}

	public void setChargePrice(int chargePrice) {
		this.chargePrice = chargePrice;
	}

	public void setChargeSource(short chargeSource) {
		this.chargeSource = chargeSource;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
