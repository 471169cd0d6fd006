/*
 * One cross-tabulation record: a pair of category names with its row id. The DataBaseIF getters
 * return name_x, name_y and id unchanged.
 */
package com.jallevio.garakuta.graphmaker.data;

/********************************************************************************
 * カテゴリとカテゴリの組(クロス集計)を保持するクラス
 ********************************************************************************/
public class CategoryToCategory implements DataBaseIF {

	/** SQLite 上での ID */
	public int id;
	/** x 軸のカテゴリ */
	public String name_x;
	/** y 軸のカテゴリ */
	public String name_y;

	@Override
	public String getX() {
		return name_x;
	}
	@Override
	public String getY() {
		return name_y;
	}
	@Override
	public int getID() {
		return id;
	}
}
