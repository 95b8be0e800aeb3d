/*
 * Renders the bulk-add widget twice and sets each one's collaboration area to a proxy whose
 * methods return null. The first widget gets the plain string step as its workflow step, the
 * second a step path whose getStep() returns null. The area is set before the step in both cases.
 * Neither widget may report a failure, and the second must leave its add button disabled.
 */
package com.ibm.ccd.content.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.rendering.common.SmartRenderer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** The bulk add of a workflow step: the add button follows the step's add-entries flag. */
public class WorkflowStepBulkAddWidgetTest {

    /** An object of the interface whose methods return null, comparing by identity. */
    private static Object none(Class type) {
        // A proxy method with a boolean or int return would throw a NullPointerException when a
        // null result is unboxed, so equals compares by identity and hashCode returns 0; every
        // other method returns null.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type},
            (proxy, method, args) -> "equals".equals(method.getName()) ? proxy == args[0]
                : "hashCode".equals(method.getName()) ? 0 : null);
    }

    @Test
    public void stepWithoutWorkflowStepOrTextStepFirstKeepsAddingOff() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        WorkflowStepBulkAddWidget textFirst = (WorkflowStepBulkAddWidget) new SmartRenderer(ctx, "content/WorkflowStepBulkAddWidget", "wbt", 0).getTopWidget();
        textFirst.setProperty(WorkflowStepBulkAddWidget.PROPERTY_COLLABORATION_AREA, none(ICollaborationArea.class));
        textFirst.setProperty(WorkflowStepBulkAddWidget.PROPERTY_WORKFLOW_STEP, "step"); // no step stored yet
        assertFalse(textFirst.hasFailed());
        WorkflowStepBulkAddWidget noStep = (WorkflowStepBulkAddWidget) new SmartRenderer(ctx, "content/WorkflowStepBulkAddWidget", "wbs", 0).getTopWidget();
        noStep.setProperty(WorkflowStepBulkAddWidget.PROPERTY_COLLABORATION_AREA, none(ICollaborationArea.class));
        noStep.setProperty(WorkflowStepBulkAddWidget.PROPERTY_WORKFLOW_STEP, none(IStepAtPath.class)); // getStep() is null
        assertFalse(noStep.hasFailed());
        // With no step behind the path, the add button's enabled property reads as the string
        // false.
        assertEquals("false", noStep.wAdd.getPropertyAsString(WorkflowStepBulkAddWidget.PROPERTY_ENABLED));
    }
}
