/*
 * Computes Cramér's V for two categories. It cross-tabulates the pairs through CrossTable, parses
 * the counts into O and derives expected counts E. It then sums the chi-square terms and scales
 * the sum by N and the smaller table side.
 */
package com.jallevio.garakuta.math;

import android.util.Log;

import com.jallevio.garakuta.graphmaker.data.DaoCategoryToCategory;

import java.util.Arrays;
import java.util.HashMap;

/**
 * ２つのカテゴリについての独立の係数を計算するクラス
 *
 */
public class IndependenceCoefficient {

	private static String TAG = "IndependenceCoefficient";
	
	/**
	 * 独立係数の計算を行う
	 * @param dao	計算したいカテゴリ群データ
	 * @return	独立係数
	 */
	public static double calcIndependenceCoefficient( DaoCategoryToCategory dao ){
		
		// クロス集計する。
		HashMap<String, HashMap<String, Integer>> map = CrossTable.createDataHash( dao );
		
		// クロス集計結果を取ってくる
		CrossTable.Result resultCrossTable = CrossTable.createCrossTableData( map );

		// Every row has columns.size() cells, and dropping the row-name cell gives the column
		// count. With no data, listData is empty and get(0) throws.
		int[][] O = new int[resultCrossTable.listData.size()][resultCrossTable.listData.get(0).values.length-1];
		double[][] E = new double[resultCrossTable.listData.size()][resultCrossTable.listData.get(0).values.length-1];
		int[] sum_row = new int[resultCrossTable.listData.size()];
		Arrays.fill( sum_row, 0 );
		int[] sum_column = new int[resultCrossTable.listData.get(0).values.length-1];
		Arrays.fill( sum_column, 0 );
		int N = 0;

		for( int row=0; row<resultCrossTable.listData.size(); row++ ){
			CrossTable.Data data = resultCrossTable.listData.get(row);
			for( int column=1; column<data.values.length; column++ ){
				O[row][column-1] = Integer.parseInt( data.values[column] );
				N += O[row][column-1];
				sum_row[row] += O[row][column-1];
				sum_column[column-1] += O[row][column-1];
			}
		}
		
		for( int row=0; row<O.length; row++ ){
			for( int column=0; column<O[row].length; column++ ){
				// E is the row total times the column total over N: totals 3 and 2 with N 6 give
				// 1. Each row and each column holds some count, so E is never zero.
				E[row][column] = ( (double)sum_row[row]*sum_column[column] ) / N ;
			}
		}

		double[][] chi = new double[resultCrossTable.listData.size()][resultCrossTable.listData.get(0).values.length-1];
		for( int row=0; row<O.length; row++ ){
			for( int column=0; column<O[row].length; column++ ){
				chi[row][column] = Math.pow( O[row][column] - E[row][column], 2.0 ) / E[row][column];
			}
		}

		double sum_chi = 0.0;
		for( int row=0; row<O.length; row++ ){
			for( int column=0; column<O[row].length; column++ ){
				sum_chi += chi[row][column];
			}
		}

		Log.v( TAG, "chiSquare = " + sum_chi );
		
		// A 2 by 2 table with chi-square 6 and N 6 gives sqrt(6/6) = 1. A single row or single
		// column makes the denominator 0, and the result is NaN.
		return Math.sqrt( sum_chi / ( N * (Math.min( O.length, O[0].length ) -1) ) );
	}
}
