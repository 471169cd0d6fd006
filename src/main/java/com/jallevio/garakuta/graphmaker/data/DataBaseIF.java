package com.jallevio.garakuta.graphmaker.data;

/********************************************************************************
 * 一覧・CSV に出す 1 行のデータ
 ********************************************************************************/
public interface DataBaseIF {
	/** x の表示文字列 */
	String getX();
	/** y の表示文字列 */
	String getY();
	/** DB 上の ID */
	int getID();
}
