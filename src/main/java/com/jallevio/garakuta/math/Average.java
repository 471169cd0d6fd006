package com.jallevio.garakuta.math;

/**
 * 単純平均に関するクラス
 *
 */
public class Average {
	/**
	 * 平均と分散の結果を入れておく
	 *
	 */
	public static class Variance{
		/** 平均 */
		public double average = 0.0;
		/** 分散 */
		public double variance = 0.0;
	}

	
	/**
	 * 平均を求める
	 * @param data	平均を求めるデータ
	 * @return		平均
	 */
	public static double average( double[] data ){
		// Empty data returns 0.0.
		double avg = 0.0;
		
		for( int i=0; i<data.length; i++ ){
			avg = average( avg, data[i], i );
		}
		
		return avg;
	}

	/**
	 * 逐次的平均を求める
	 * @param avg_pre	前回の平均
	 * @param ave		今回の値
	 * @param n			これまでのエントリ数-1
	 * @return 今の平均時点での平均
	 */
	public static double average( double avg_pre, double ave, int n ){
		double ave_cur = 0.0;
		// n is the count before this value: mean 2 over two values plus 5 gives (2*2+5)/3 = 3.
		ave_cur = (avg_pre*n + ave)/(n+1);
		return ave_cur;
	}
	/**
	 * 平均と分散を求める
	 * @param data	平均と分散を求めるデータ
	 * @return	平均・分散
	 */
	public static Variance variance( double[] data ){
		Variance v = new Variance();
		
		for( int i=0; i<data.length; i++ ){
			v = variance( v, data[i], i );
		}
		
		return v;
	}
	
	/**
	 * 平均と分散を求める(pre の内容を更新して返す)
	 * @param pre	一つ前(1件前)までの平均値・分散
	 * @param cur	現在の値
	 * @param n		これまでのエントリ数-1
	 * @return	更新後の平均値・分散
	 */
	public static Variance variance( Variance pre, double cur, int n ){
		double ave_cur = average( pre.average, cur, n );
		// Population variance as E[x²] minus mean², rebuilding the old E[x²] from the old variance
		// and mean. Data 1, 3 gives mean 2 and variance 1. Rounding can take equal values just below
		// 0 (0.1 three times), so it is clamped at 0.
		pre.variance = Math.max( 0.0, (( pre.variance+pre.average*pre.average )*n+cur*cur)/(n+1)-ave_cur*ave_cur );
		// Must follow the variance line, which still needs the old average.
		pre.average = ave_cur;
		
		return pre;
	}
	
	/**
	 * 共分散を求める
	 * @param pre	一つ前(1件前)までの計算済み共分散
	 * @param cur_x	今回のデータのX値
	 * @param cur_y	今回のデータのY値
	 * @param ave_x	X軸の平均
	 * @param ave_y	Y軸の平均
	 * @param n		これまでのエントリ数-1
	 * @return 更新後の共分散
	 */
	public static double covariance( double pre, double cur_x, double cur_y, double ave_x, double ave_y, double n ){

		double cov = 0.0;

		// ave_x and ave_y must be the means of the earlier values only, without cur. Points
		// (1,1),(3,3) give 0, then (1/4)*2*2 = 1.
		cov = ( n/((1+n)*(1+n)) )*( cur_x - ave_x )*( cur_y - ave_y ) + ( n/(1+n) )*pre;

		return cov;
	}
}
