/*
 * Holds a data set's database ID, name and chart type, and converts chart types between the enum
 * and int codes in both directions.
 */
package com.jallevio.garakuta.graphmaker.data;

import java.io.Serializable;

/********************************************************************************
 * データセットの情報を保持するクラス
 ********************************************************************************/
public class DataSet implements Serializable{
	/**
	 * グラフタイプ
	 */
	public enum ChartType {
		unknown(-1),
		pie(0), line(1), bar(2), normal_dist(3);
		private final int value;
		private ChartType( int value ){
			this.value = value;
		}
		public int getValue(){
			return value;
		}
		/**
		 * Scans values() for a matching getValue; a code with no matching constant gives null
		 * rather than unknown, so valueOf(7) returns null.
		 */
		public static ChartType valueOf( int value ){
			for( ChartType t : values() ){
				if( t.getValue() == value )
					return t;
			}
			return null;
		}
	};
	/**
	 * DB上の ID
	 */
	public int id;
	/**
	 * データセットの名前
	 */
	public String name;
	/**
	 * グラフのタイプ
	 */
	public ChartType chart_type;
	
	/**
	 * int値からをグラフタイプに変換する
	 * @param type int値のグラフタイプ
	 * @return		指定されたタイプに応じたグラフタイプ
	 */
	public ChartType fromChartType( int type ){
		// Maps 0 to bar, 1 to pie, 2 to line and 3 to normal_dist; any other code, such as -1,
		// stays unknown.
		ChartType ret = ChartType.unknown;
		switch( type ){
		case 0:
			ret = ChartType.bar;
			break;
		case 1:
			ret = ChartType.pie;
			break;
		case 2:
			ret = ChartType.line;
			break;
		case 3:
			ret = ChartType.normal_dist;
			break;
		}
		return ret;
	}
	/**
	 * グラフタイプをint値に変換する
	 * @param type	グラフタイプ
	 * @return		int値のグラフタイプ
	 */
	public int toChartType( ChartType type ){
		int ret = -1;
		// unknown falls through to default and yields -1; a null type throws NullPointerException
		// from the switch.
		switch( type ){
		case bar:
			ret = 0;
			break;
		case pie:
			ret = 1;
			break;
		case line:
			ret = 2;
			break;
		case normal_dist:
			ret = 3;
			break;
		default:
			break;
		}
		return ret;
	}
}
