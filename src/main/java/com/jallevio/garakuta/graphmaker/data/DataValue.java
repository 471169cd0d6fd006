/*
 * Holds one numeric value and its SQLite ID behind the DataBaseIF accessors, with getX returning
 * the value as text.
 */
package com.jallevio.garakuta.graphmaker.data;

/********************************************************************************
 * 一次元のデータ(円グラフ・棒グラフ)を保持するクラス
 ********************************************************************************/
public class DataValue implements DataBaseIF {

	/** SQLite 上での ID */
	public int id;
	/** x 軸データ */
	public double value = 0.0;
	
	@Override
	public String getX() {
		return String.valueOf( value );
	}

	@Override
	public int getID() {
		return id;
	}

	@Override
	public String getY() {
		// One-dimensional data has no y value, so this is always the empty string.
		return "";
	}
}
