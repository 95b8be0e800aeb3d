package com.ibm.ccd.report.charts;

import java.awt.Color;
import java.util.ArrayList;

/**
 * This class holds a named, colored set of chart data items together with
 * the type of chart the set is drawn as.
 * 
 */

public class GroupChartDataSet extends ChartDataSet {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/GroupChartDataSet.java#1 $";

    private static final String cvsTagName = "$Name:  $";
    
	private String name;

	private String chartType;

	private Color color;

	private int Zorder;

	public GroupChartDataSet(String theName, String theType, Color theColor) {
		name = theName;
		chartType = theType;
		color = theColor;
	}

	/**
	 * Get the name associated with the dataset.
	 * 
	 * @return String - name given to this dataset.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the type of chart that this dataset is represented as.
	 */
	public String getChartType() {
		return chartType;
	}

	/**
	 * Returns the color used when this dataset is drawn on the chart.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Throws IndexOutOfBoundsException when index is outside the item list.
	 */
	public ChartDataItem getChartDataItemAt(int index) throws IndexOutOfBoundsException {
		return (ChartDataItem) getChartDataItems().get(index);
	}

	/**
	 * The set must hold at least one item, or the read of index 0 fails. Scans the items for the
	 * largest value and returns it.
	 */
	public double getMaximumValue() {
		ChartDataItem chartDataItem = null;
		ArrayList items = getChartDataItems();
		double max = ((ChartDataItem) items.get(0)).getValue();
		for (int i = 1; i < items.size(); i++) {
			chartDataItem = (ChartDataItem) items.get(i);
			if (max < chartDataItem.getValue())
				max = chartDataItem.getValue();
		}
		return max;
	}

	/**
	 * The set must hold at least one item, or the read of index 0 fails. Scans the items for the
	 * smallest value and returns it.
	 */
	public double getMinimumValue() {
		ChartDataItem chartDataItem = null;
		ArrayList items = getChartDataItems();
		double min = ((ChartDataItem) items.get(0)).getValue();
		for (int i = 1; i < items.size(); i++) {
			chartDataItem = (ChartDataItem) items.get(i);
			if (min > chartDataItem.getValue())
				min = chartDataItem.getValue();
		}
		return min;
	}
}
