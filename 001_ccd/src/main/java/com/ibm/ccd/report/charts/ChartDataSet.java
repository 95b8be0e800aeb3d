package com.ibm.ccd.report.charts;

import java.util.ArrayList;

/**
 * Class to tie data items together into a set.
 */
public 
class ChartDataSet 
{
	public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 "
		+ "- All Rights Reserved. US Government Users Restricted Rights - Use, "
		+ "duplication or disclosure restricted by GSA ADP Schedule Contract "
		+ "with IBM Corp.";
		
	@SuppressWarnings("unused")
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/ChartDataSet.java#1 $";
	@SuppressWarnings("unused")
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Items keep insertion order, which sets their left-to-right order in the bar chart.
	 */
	private ArrayList chartDataItems = new ArrayList();

	/**
	 * Adds a single data item into an arraylist of data items.
	 * 
	 * @param item The data item to add to the overall set.
	 */
	public void addChartDataItem ( ChartDataItem item )
	{
		this.chartDataItems.add(item);
	}
	
	/**
	 * @return Return all the data items in this data set
	 */
	public ArrayList getChartDataItems () 
	{
		// The live list is returned; changes made through it affect this set directly.
		return this.chartDataItems;
	}
	
	/**
	 * @return the number of chart data items in this data set.
	 */
	public int getNumberOfChartDataItems ()
	{
		return this.chartDataItems.size();
	}
}
