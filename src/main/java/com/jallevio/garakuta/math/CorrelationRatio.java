/*
 * Computes the two sums of squares behind a correlation ratio: squared deviations from a mean
 * within a class, and the squared gap between class and overall means times N.
 */
package com.jallevio.garakuta.math;

/**
 * 相関比を求めるクラス
 * 
 *
 */
public class CorrelationRatio {

	public static double calcIntraclassFluctuation( double[] var, double ave ){
		double ret = 0.0;
		
		for( double v : var ){
			ret += Math.pow( v-ave, 2.0 );
		}
		
		return ret;
	}

	public static double calcInterclassFluctuation( int N, double ave_a, double ave ){
		return Math.pow( ave_a-ave, 2.0 )*N;
	}
}
