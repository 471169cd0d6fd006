/*
 * Holds an x and y pair of doubles with its SQLite ID, and exposes both through DataBaseIF as text
 * from String.valueOf, so 2 reads as "2.0".
 */
package com.jallevio.garakuta.graphmaker.data;

/********************************************************************************
 * 二次元の数値のデータを保持する。
 ********************************************************************************/
public class ValueToValue implements DataBaseIF {

	/** SQLite 上での ID */
	public int id;
	/** x 軸データ */
	public double value_x;
	/** y 軸データ */
	public double value_y;

	@Override
	public String getX() {
		return String.valueOf( value_x );
	}
	@Override
	public String getY() {
		return String.valueOf( value_y );
	}
	@Override
	public int getID() {
		return id;
	}
}
