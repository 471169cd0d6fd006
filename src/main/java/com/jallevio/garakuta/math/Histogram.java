/*
 * Counts values into equal-width bins between the data's minimum and maximum, with the bin count
 * taken from Sturges' rule; createHistogram sorts the caller's array in place.
 */
package com.jallevio.garakuta.math;

import java.util.Arrays;

public class Histogram{
	/**
	 * ヒストグラムの結果格納クラス
	 *
	 */
	public static class Result{
		/** 度数 */
		public int[] values;
		/** 刻み値 */
		public double duration = 0.0;
		/** データの最小値 */
		public double min = 0.0;
		/** データの最大値 */
		public double max = 0.0;
	}

	// スタージェスの公式による区間数
	private static int getSuggestedCount( int total_count ){
		// Takes log2 of the count plus one, truncated: 100 values give 6.64 + 1, so 7 bins.
		return (int)(  Math.log10( total_count )/Math.log10( 2.0 ) + 1 );
	}
	
	public static Result createHistogram( double[] values ){
		Result ret = new Result();
		
		// 昇順にデータを並び替え
		Arrays.sort(values);

		// An empty array throws ArrayIndexOutOfBoundsException here.
		ret.min = values[0];
		ret.max = values[values.length-1];

		int suggestedCount = getSuggestedCount( values.length );
		ret.values = new int[suggestedCount];
		ret.duration = getDuration( ret.min, ret.max, suggestedCount );
		
		// 度数を数える
		Arrays.fill( ret.values, 0 );//初期化
		for( double value : values ){
			int index = (int)( (value-ret.min) / ret.duration );
			// The maximum lands exactly on index suggestedCount: with min 0, max 7 and 7 bins, the
			// value 7 maps to index 7 and is clamped to 6. Equal values give a width of 0 and a
			// NaN quotient, which casts to 0.
			if( index >= suggestedCount ){// 最大値の場合は例外的に
				index = suggestedCount - 1;
			}
			ret.values[index]++;
		}
		
		return ret;
	}
	
	/**
	 * 区間内の間隔を計算する
	 * @param min	最小値
	 * @param max	最大値
	 * @param suggestedCount 区間数
	 * @return 区間刻み値
	 */
	private static double getDuration( double min, double max, int suggestedCount ){
		return ( max - min ) / suggestedCount;
	}
}
