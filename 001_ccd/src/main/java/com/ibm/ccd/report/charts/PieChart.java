/*
 * Turns a set of pie data items into a round pie image with a legend beneath it. The constructor
 * sums the values, stores each item's truncated percentage and share of 360 degrees on the item,
 * builds a Legend from the same data set and sizes the image. render, which the constructor does
 * not call, draws the legend, fills the slices, then strokes borders and an outline over them;
 * both passes walk the items from the same 20-degree start.
 */
package com.ibm.ccd.report.charts;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;

/**
  * Class PieChart is used to model a two dimensional pie chart.
  *
  */
public class PieChart extends Chart {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/PieChart.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  private ChartDataSet dataSet;
  /**
   * Running total of all item values, built once by sumDataItemValues; every share is an item's
   * value divided by it.
   */
  private double sumOfValues = 0;
  private int xOffset = 5;
  private int yOffset = 5;
  private int diameter;

  private Legend legend;

  /**
   * PieChart constructor
   *
   * @param theDiameter - The diameter of the pie.
   * @param theDataSet - The ChartDataSet holding the pie chart data items.
   */
  public PieChart(int theDiameter, ChartDataSet theDataSet) {
    diameter = theDiameter;
    dataSet = theDataSet;
    // Percentages must be stored before the Legend is built, because the Legend constructor
    // renders each item's percentage text.
    processPieChartData();

    // make a legend object.
    legend = new Legend(theDataSet);

    int imageWidth;
    int imageHeight;

    // The image is never narrower than the legend minimum: a diameter of 100 plus 5 on each side
    // gives 110, below 160, so the width becomes 160, while a diameter of 200 gives 210.
    if (theDiameter + (xOffset * 2) < Legend.PIE_LEGEND_MIN_WIDTH) {
      imageWidth = Legend.PIE_LEGEND_MIN_WIDTH;
    } else {
      imageWidth = theDiameter + (xOffset * 2);
    }

    // add padding to end
    imageHeight = theDiameter + legend.getImageHeight() + yOffset + 5;

    super.setImageWidth(imageWidth);
    super.setImageHeight(imageHeight);
    super.constructNewImage();

  }

  /**
   * private method processPieChartData
   *
   *
   * @return void
   */
  private void processPieChartData() {
    sumDataItemValues();
    computePercentages();
  }

  /**
   * protected method render
   *
   * @return void
   */
  protected void render() {

    Graphics2D g2d = (Graphics2D)getImage().getGraphics();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);

    double currentDegrees=20.0;

    int x = (super.getImageWidth() / 2) - (legend.getImageWidth() / 2);

    // The legend sits 5 pixels below the bottom of the pie's square, which ends at diameter +
    // yOffset.
    int y = diameter + yOffset + 5;

    g2d.drawImage(legend.getImage(), x, y, this);

    ArrayList dataItems = dataSet.getChartDataItems();

    for(int i=0; i < dataItems.size(); i++) {
      PieChartDataItem dataItem = (PieChartDataItem)dataItems.get(i);
      g2d.setColor(dataItem.getSliceColor());
      // Arc2D measures angles counterclockwise from the 3 o'clock direction, so each slice starts
      // where the previous one ended and spans its share of 360 degrees.
      g2d.fill(new Arc2D.Double(xOffset, yOffset, diameter, diameter, currentDegrees, dataItem.getPercentageOfPie(), Arc2D.PIE));
      currentDegrees += dataItem.getPercentageOfPie();
    }

    currentDegrees=20.0;

    g2d.setColor(super.getForegroundColor());
    g2d.setStroke(new BasicStroke(1.5f));

    for(int i=0; i < dataItems.size(); i++) {
      PieChartDataItem dataItem = (PieChartDataItem)dataItems.get(i);

      // Angle of the slice's trailing edge; with the 20-degree start and a first slice of 90
      // degrees, the first border is at 110 degrees.
      double sliceBorderDegree=currentDegrees+dataItem.getPercentageOfPie();

      double cosOfBorder = Math.cos(degree2Rad(sliceBorderDegree));
      double sinOfBorder = Math.sin(degree2Rad(sliceBorderDegree));

      double borderXend = cosOfBorder * (diameter/2d);
      // Negated because screen y grows downward while the angle turns counterclockwise; with
      // diameter 100, a border at 90 degrees ends at (55, 5), the top of the pie around its centre
      // (55, 55).
      double borderYend = -(sinOfBorder * (diameter/2d));

      double XpieMiddle = diameter/2d + xOffset;
      double YpieMiddle = diameter/2d + yOffset;

      g2d.draw(new Line2D.Double(XpieMiddle, YpieMiddle, XpieMiddle+borderXend, YpieMiddle+borderYend));

      currentDegrees += dataItem.getPercentageOfPie();
   }
   // Drawn last and one pixel out from the fill square, so the outline lies over the slice edges.
   g2d.draw(new Ellipse2D.Double(xOffset-1,yOffset-1,diameter+1,diameter+1));
  }

  /**
   * private method sumDataItemValues
   *
   *
   * @return void
   */
  private void sumDataItemValues() {
    ArrayList dataItems = dataSet.getChartDataItems();

    for(int i=0; i < dataItems.size(); i++) {
      PieChartDataItem dataItem = (PieChartDataItem)dataItems.get(i);
      sumOfValues += dataItem.getValue();
    }
  }

  /**
   * private method computePercentages
   *
   *
   * @return void
   */
  private void computePercentages() {
    double percentage360;
    int percentage100;
    double percentage360Total=0;
    int percentage100Total=0;
    ArrayList dataItems = dataSet.getChartDataItems();

    for(int i=0; i<dataItems.size(); i++) {
      PieChartDataItem dataItem = (PieChartDataItem)dataItems.get(i);
      // Each slice gets its exact share of 360 degrees, while the percentage is truncated: three
      // equal items get 120 degrees and 33 each, so the shown percentages add up to 99.
      percentage360 = 360D *(dataItem.getValue() / sumOfValues);
      percentage360Total += percentage360;
      percentage100 = (int)(100D *(dataItem.getValue() / sumOfValues));
      percentage100Total += percentage100;

      if (i<dataItems.size()) {
        dataItem.setPercentageOfTotal(percentage100);
        dataItem.setPercentageOfPie(percentage360);
      } else {
        // Adjust for when total not exactly 100% or 360 degrees.
        if (percentage100Total < 100) {
          percentage100 += 100 - percentage100Total;
        } else if (percentage100Total + percentage100 > 100) {
          percentage100 -= percentage100Total - 100;
        }
        dataItem.setPercentageOfTotal(percentage100);
        // Ensure slices cover full circle
        if (percentage360Total < 360) {
          percentage360 += 360 - percentage360Total;
        } else if (percentage360Total > 360) {
          percentage360 -= percentage360Total - 360;
        }
        dataItem.setPercentageOfPie(percentage360);
      }
    }
  }

  /**
   * private method degree2Rad
   *
   * @param  Degrees to be converted.
   *
   * @return Radian conversion of Degree.
   */
  private final double degree2Rad(double degrees) {
    return ((Math.PI / 180D) * degrees);
  }
}
