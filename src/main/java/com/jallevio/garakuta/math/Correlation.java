package com.jallevio.garakuta.math;

import com.jallevio.garakuta.graphmaker.data.ValueToValue;

import java.util.List;

public class Correlation {

	/**
	 * 相関係数を求める。
	 * @param sxx	分散(x)
	 * @param syy	分散(y)
	 * @param sxy	共分散
	 * @return		相関係数
	 */
	public static double getCorrelationCoefficient( double sxx, double syy, double sxy ){
		double r;

		// sxx=1, syy=4, sxy=2 gives 2/2 = 1. A zero variance makes the divisor 0 and the result
		// NaN or infinite rather than an exception.
		double deno = Math.sqrt( sxx*syy );

		r = sxy/deno;

		return r;
	}
	
	/**
	 * 最小二乗法により直線を推定する。(Y = aX + b)
	 * @param data	計算の元になるデータ。
	 * @param param	直線の係数。param[0]に傾き(aの値)、param[1]に切片(bの値)が取得できるように配列要素を確保しておく。
	 */
	public static void SenkeiSaishouJijyouHou( List<ValueToValue> data, double[] param ){
		
		// param needs at least two elements. Points (0,1),(1,3) give a=2, b=1. All-equal x or
		// fewer than two points make the shared denominator 0.
		int N = data.size();
		double sum_x = 0.0;
		double sum_y = 0.0;
		double sum_x_2 = 0.0;
		double sum_xy = 0.0;
		double a, b;
		
		for( int i=0; i<data.size(); i++ ){
			ValueToValue dt = data.get(i);
			
			sum_x += dt.value_x;
			sum_y += dt.value_y;
			sum_x_2 += dt.value_x*dt.value_x;
			sum_xy += dt.value_x*dt.value_y;
		}
		
		// 傾き
		a = (N*sum_xy - sum_x*sum_y)/(N*sum_x_2-sum_x*sum_x);
		
		// 切片
		b = (sum_x_2*sum_y-sum_xy*sum_x)/(N*sum_x_2-sum_x*sum_x);

		// 置き
		param[0] = a;
		param[1] = b;
	}
}
