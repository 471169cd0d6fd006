package com.jallevio.garakuta.math;

/**
 * 正規分布に関するクラス
 *
 */
public final class NormalDistribution {
	/**
	 * 平均
	 */
	private final double mean;
	
	/**
	 * 分散
	 */
	private final double variance;

	/**
	 * コンストラクタ
	 * @param mean	平均
	 * @param variance	分散
	 */
	public NormalDistribution( double mean, double variance ){
		if( variance < 0.0){
			throw new IllegalArgumentException( "Variance must be non-negative. "
												+"Given variance: "+ variance );
		}
		this.mean = mean;
		this.variance = variance;
	}
	
	/**
	 * 確率密度関数 
	 * @param x 確率密度を求めたい x 
	 * @return 確率密度
	 */
	public double frequencyOf( double x ){
		double power, coeff;

		// Handles the degenerate case without dividing by zero, returning 1 or 0 rather than a
		// density.
		if( variance == 0.0 ){
			return (mean==x) ? 1.0: 0.0;
		}
		power = -0.5 * Math.pow( x-mean, 2.0 ) / variance;
		coeff = 1.0 / Math.sqrt( 2*Math.PI*variance );
		// Mean 0 and variance 1 at x 0 give about 0.3989.
		return coeff*Math.exp( power );
	}
	
	public double frequencyOf( double first, double last ){
		double ret = 0.0;
		double delta = 0.0001;
		// Left Riemann sum in steps of 0.0001. first >= last gives 0, and a range of 1 takes
		// 10,000 density calls.
		for( double x=first; x < last; x+=delta ){
			ret += frequencyOf( x )*delta;
		}
		
		return ret;
	}
	
	public double random(){
		// Box–Muller: r times the sin or cos of a uniform angle is a standard normal draw, scaled
		// by the standard deviation.
		double r = Math.sqrt( -2 * Math.log( Math.random() ) );
		double u = (Math.random() < 0.5 ? 
				r*Math.sin( Math.random()*2*Math.PI )*Math.sqrt( variance )+mean : 
					r*Math.cos( Math.random()*2*Math.PI )*Math.sqrt( variance )+mean ); 
	
		return u;
	}
}
