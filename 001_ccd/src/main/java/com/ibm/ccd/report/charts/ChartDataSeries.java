package com.ibm.ccd.report.charts;

import java.util.ArrayList;

/**
 * Holds series data to be used by data charts.
 */
public 
class ChartDataSeries 
{
	public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 "
		+ "- All Rights Reserved. US Government Users Restricted Rights - Use, "
		+ "duplication or disclosure restricted by GSA ADP Schedule Contract "
		+ "with IBM Corp.";
		
	@SuppressWarnings("unused")
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/ChartDataSeries.java#1 $";
	@SuppressWarnings("unused")
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Holds ChartDataSet instances, but readers cast entries to GroupChartDataSet, so other types
	 * fail when read.
	 */
	private ArrayList dataSets = new ArrayList();

	/**
	 * Construct instance with a default data set.
	 * 
	 * @param dataSet Data set contained in this data series
	 */
	public ChartDataSeries ( ChartDataSet dataSet )
	{
		// A series always starts with this set at index 0, which is what getFirstDataSet returns.
		addChartDataSet(dataSet);
	}

	/**
	 * Adds a data set to the overall data series
	 * 
	 * @param dataSet the data set to add to the overall series
	 */
	public void addChartDataSet ( ChartDataSet dataSet )
	{
		dataSets.add( dataSet );
	}
	
	/**
	 * @return the entire series of datasets that this data series holds.
	 */
	public ArrayList getChartDataSets ()
	{
		// The live list is returned, so callers adding to it change this series.
		return dataSets;
	}
	
	/**
	 * @return the first data set.
	 */
	public GroupChartDataSet getFirstDataSet()
	{
		return (GroupChartDataSet)dataSets.get(0);
	}
	
	/**
	 * @return number of data sets in this series.
	 */
	public int getNumberOfDataSets () 
	{
		return dataSets.size();
	}
	
	/**
	 * @param chartType The type of data to be returned
	 * 
	 * @return An ArrayList of ChartDataSets that hold the specified chartType
	 */
	public ArrayList getAllDataSetsOfChartType ( String chartType ) 
	{
		ArrayList list = new ArrayList();
		
		for ( int i=0; i < getNumberOfDataSets(); i++ ) 
		{
			GroupChartDataSet ds = (GroupChartDataSet)dataSets.get(i);
			// Type match ignores case; a data set with a null chart type throws here.
			if ( ds.getChartType().equalsIgnoreCase(chartType) )
				list.add(ds);
		}
		
		return list;
	}
}
