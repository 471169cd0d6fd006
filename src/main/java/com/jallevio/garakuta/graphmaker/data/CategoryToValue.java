/*
 * A category name paired with a number. getY turns value into text with String.valueOf, so 2.0
 * comes back as "2.0"; getX and getID return the name and id.
 */
package com.jallevio.garakuta.graphmaker.data;

/********************************************************************************
 * カテゴリと数値の組(円グラフ)を保持するクラス
 ********************************************************************************/
public class CategoryToValue implements DataBaseIF {

	/** SQLite 上での ID */
	public int id;
	/** カテゴリ名 */
	public String name;
	/** 数値 */
	public double value;

	@Override
	public String getX() {
		return name;
	}
	@Override
	public String getY() {
		return String.valueOf( value );
	}
	@Override
	public int getID() {
		return id;
	}
}
