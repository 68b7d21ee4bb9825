/*
 * Keeps the Gson list types for UserGoods, UserRole, UserTop and Task replies, captured by
 * anonymous TypeToken subclasses so the element type survives erasure.
 */
package com.garmeren.bean.conn;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

// Gson 列表类型
public class HttpTool {

	public static Type usergoods = new TypeToken<List<UserGoods>>() {}.getType();
	public static Type userrole = new TypeToken<List<UserRole>>() {}.getType();
	public static Type usertop = new TypeToken<List<UserTop>>() {}.getType();
	public static Type task = new TypeToken<List<Task>>() {}.getType();

}
