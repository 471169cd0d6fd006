/*
 * Builds a frequency table from category pairs read through the DAO. createDataHash counts each
 * name_x and name_y pair into a map from row name to column name to count. createCrossTableData
 * flattens that map into a header array and string rows. Row order and column order follow HashMap
 * key iteration.
 */
package com.jallevio.garakuta.math;

import com.jallevio.garakuta.comparator.ComparatorCateToCate;
import com.jallevio.garakuta.graphmaker.data.CategoryToCategory;
import com.jallevio.garakuta.graphmaker.data.DaoCategoryToCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CrossTable {
	
	public static class Result{
		public String[] headers;
		public List<Data> listData;
	}
	public static class Data{
		public String[] values;
	}


	
	public static HashMap<String, HashMap<String, Integer>> createDataHash( DaoCategoryToCategory dao ){
		HashMap<String, HashMap<String, Integer>> map = new HashMap<String, HashMap<String,Integer>>();

		// クロス集計したいデータをとってくる
		List<CategoryToCategory> listData = dao.getAll();
		
		//X軸のデータ、Y軸のデータでソートしておく
		Collections.sort( listData, new ComparatorCateToCate() );
		
		for( CategoryToCategory data : listData ){
			HashMap<String, Integer> line;

			//まだ、データがなければ、キーの作成
			line = map.get( data.name_x );
			// The first pair with this name_x starts a new row map, and the put at the end of the
			// loop stores it.
			if( line == null ){
				line = new HashMap<String, Integer>();
			}

			//件数を足す
			Integer count = line.get( data.name_y );
			if( count == null ){
				count = 1;
			}else{
				count++;
			}
			line.put( data.name_y, count );

			// 1行のデータを登録しておく。
			map.put( data.name_x, line );
		}
		
		return map;
	}
	
	public static Result createCrossTableData( HashMap<String, HashMap<String, Integer>> map ){
		Result ret = new Result();
		
		Set<String> set = map.keySet();
		
		ArrayList<String> rows = new ArrayList<String>();
		ArrayList<String> columns = new ArrayList<String>();

		
		// Index 0 is the corner cell, so real columns start at 1 in both the header and every row.
		columns.add("");// 左上にくる文字の用意
		for( String l_name : set ){
			// 行名をとっておく
			rows.add( l_name );

			HashMap<String, Integer> line = map.get( l_name );
			Set<String> columnSet = line.keySet();
			for( String c_name : columnSet ){
				// 列名が未登録なら登録する
				boolean exists = false;
				// A linear search keeps each column name once, in order of first appearance.
				for( String c : columns ){
					if( c.equals( c_name ) ){
						exists = true;
						break;
					}
				}

				if( !exists ){
					columns.add( c_name );
				}
			}
		}// for( String l_name : set )
		
		String[] header = new String[ columns.size() ];
		List<Data> datas = new ArrayList<Data>();

		
		header[0]="";
		for( int i=1; i<columns.size(); i++ ){
			header[i] = columns.get(i);
		}

		
		for( String head : rows ){
			Data data = new Data();
			data.values = new String[columns.size()];
			data.values[0] = head;// 行の名前のセット
			
			HashMap<String, Integer> hashLine = map.get( head );

			//列名を見ながら件数を拾ってくる。
			for( int i=1; i<columns.size(); i++ ){
				Integer value = hashLine.get( columns.get(i) );
				
				if( value != null ){
					data.values[i] = value.toString();
				}else{
					// A pair never seen for this row counts as zero; with columns p then q, the
					// pairs (A,p), (A,p), (B,q) give row A as 2, 0 and row B as 0, 1.
					data.values[i] = "0";
				}
			}
			
			datas.add( data );
		}

		ret.headers = header;
		ret.listData = datas;

		return ret;
	}
}// class CrossTable
