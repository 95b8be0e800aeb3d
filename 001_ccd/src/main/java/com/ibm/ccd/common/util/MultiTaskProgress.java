/*
 * Reports one completion percentage for a job made of several sub-tasks by adding up each task's
 * percentage scaled by its weight. The constructor rejects null arrays, arrays of different length
 * and weights that do not total 100.
 */
package com.ibm.ccd.common.util;

public class MultiTaskProgress implements IProgress 
{
   
    public static final String copyright = 
        "Licensed Material - Property of IBM" 
        + " , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved." 
        + " US Government Users Restricted Rights - Use, duplication or" 
        + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/MultiTaskProgress.java#1 $";
    private static final String cvsTagName = "$Name:  $";

	/**
	 * Parallel to _weightOfTasks by index; both arrays are kept as passed in, not copied.
	 */
	private IProgress[] _tasks;
	private int[] _weightOfTasks;

	/**
	 * Combines the progress of several tasks, each weighted by a percentage;
	 * the weights must add up to 100.
	 */
	public MultiTaskProgress(IProgress[] tasks, int[] weightOfTasks) 
	{
		if (tasks == null || weightOfTasks == null) {
			throw new IllegalArgumentException("Tasks or weightOfTasks is null [tasks: " + tasks + ", weightOfTasks: " + weightOfTasks + "]");
		}
		if (tasks.length != weightOfTasks.length) {
			throw new IllegalArgumentException("Arrays not of equal length [tasks: " + tasks.length + ", weightOfTasks: " + weightOfTasks.length + "]");
		}
		int sum = 0;
        for (int i = 0; i < weightOfTasks.length; i++) {
            sum += weightOfTasks[i];
        }
        if (sum != 100) {
            throw new IllegalArgumentException("weightOfTasks don't add up to 100");
        }
		
		_tasks = tasks;
		_weightOfTasks = weightOfTasks;
	}
	
	
	/**
	 * A slot may be filled or replaced after construction, and a null slot counts as 0 toward the
	 * total.
	 */
	public void setTask(int i, IProgress t)
	{
	    _tasks[i] = t;
	}

	public int getPercentCompleted() {
		int progress = 0;
		IProgress p;
		for (int i = 0; i < _tasks.length; i++) {
			p = _tasks[i];
			if (p != null) {
				// Tasks at 50% and 100% with weights 30 and 70 give (int)15.0 + (int)70.0 = 85.
				// Each term is truncated on its own, so 33% of a weight of 50 contributes 16, not
				// 16.5.
				progress += (int)(p.getPercentCompleted()/100.0 * _weightOfTasks[i]);
			}
		}
		return progress;
	}

	/**
	 * The combined value is always computed from the sub-tasks, so this setter has no effect.
	 */
	public void setPercentCompleted(int n) {
		
	}
	

}
