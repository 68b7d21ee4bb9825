/*
 * Serializable record of one revive, holding a map id and a distance, filled by
 * UserBehavior.addRelive through its two setters.
 */
package com.garmeren.bean.conn;

import java.io.Serializable;

public class UserRelive implements Serializable{

	private String mapID;
	private int meter;
	
	public void setMapID(String mapID) {
		this.mapID = mapID;
	}
	
	public void setMeter(int meter) {
		this.meter = meter;
	}
	
}
