/*
 * Draws a pie with visible thickness, as an ellipse of the given width and height, with a legend
 * beneath it. The constructor sums the item values, stores each item's truncated percentage and
 * share of 360 degrees, builds a Legend from the same data set and sizes the image. render, which
 * the constructor does not call, draws the legend and then stacks filled pie layers from the
 * lowest upward.
 */
package com.ibm.ccd.report.charts;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.util.ArrayList;

/**
  * Class PieChart3D is used to model a three dimensional pie chart.
  *
  */
public class PieChart3D extends Chart {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/PieChart3D.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  private ChartDataSet dataSet;
  /**
   * Total of all item values; every share is that item's value divided by it.
   */
  private double sumOfValues = 0;
  private int xOffset = 5;
  private int yOffset = 5;
  private int width;
  private int height;

  private Legend legend;

  /**
   * PieChart3D constructor
   *
   * @param theWidth - The width of the pie.
   * @param theHeight - The Height of the pie.
   * @param theDataSet - The ChartDataSet holding the pie chart data items.
   */
  public PieChart3D(int theWidth, int theHeight, ChartDataSet theDataSet) {
    width = theWidth;
    height = theHeight;
    dataSet = theDataSet;
    processPieChartData();

    // make a legend object.
    legend = new Legend(theDataSet);

    int imageWidth;
    int imageHeight;

    // A width of 100 plus 5 on each side gives 110, below the legend minimum, so the image is 160
    // wide.
    if (theWidth + (xOffset * 2) < Legend.PIE_LEGEND_MIN_WIDTH) {
      imageWidth = Legend.PIE_LEGEND_MIN_WIDTH;
    } else {
      imageWidth = theWidth + (xOffset * 2);
    }

    // add padding to end
    imageHeight = theHeight + legend.getImageHeight() + yOffset + 20;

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

    double currentDegrees=0.0;

    int x = (super.getImageWidth() / 2) - (legend.getImageWidth() / 2);

    // The lowest pie layer starts at yOffset + 15 and ends at height + 20, so the legend at height
    // + 25 sits 5 pixels below it, matching the 20 added to the image height.
    int y = height + yOffset + 20;

    g2d.drawImage(legend.getImage(), x, y, this);

    ArrayList dataItems = dataSet.getChartDataItems();

    // Layers are drawn from y = 20 up to y = 5, sixteen in all, so each higher layer covers most
    // of the one below and only a 15-pixel band shows under the top face.
    for (int j=yOffset+15;j>=yOffset;j--) {
      // Every layer restarts at 20 degrees so the slices line up from layer to layer.
      currentDegrees=20.0;
      for(int i=0; i < dataItems.size(); i++) {
        PieChartDataItem dataItem = (PieChartDataItem)dataItems.get(i);
        // Only the last, top layer uses the true slice colours; the layers beneath use darker
        // ones, which gives the shaded rim.
        if (j == yOffset) {
          g2d.setColor(dataItem.getSliceColor());
        } else {
          g2d.setColor(dataItem.getSliceColor().darker());
        }

        g2d.fill(new Arc2D.Double(xOffset, j, width, height, currentDegrees, dataItem.getPercentageOfPie(), Arc2D.PIE));

        currentDegrees += dataItem.getPercentageOfPie();
      }
    }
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
      // For two items of 1 and 3, the shares are 90 and 270 degrees and the percentages 25 and 75.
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
