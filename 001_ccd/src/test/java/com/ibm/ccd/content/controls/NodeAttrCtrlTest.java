package com.ibm.ccd.content.controls;

import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.INodeView;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** The spec editor's facet fields: the precision of a node the user may edit takes numbers only. */
public class NodeAttrCtrlTest {

    @Test
    public void editablePrecisionIsCheckedAsANumber() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // a node that is not read-only; the node only takes the precision written back to it
        IMutableNode node = (IMutableNode) Proxy.newProxyInstance(IMutableNode.class.getClassLoader(), new Class[] {IMutableNode.class}, (p, m, a) -> null);
        INodeView view = (INodeView) Proxy.newProxyInstance(INodeView.class.getClassLoader(), new Class[] {INodeView.class},
                (p, m, a) -> m.getName().equals("getINode") ? node : m.getReturnType() == boolean.class ? (Object) false : null);
        Form form = new Form(ctx, "node_form");
        new NodeAttrCtrl(ctx, form, "nattr_precision", view, SchemaFacetEnum.PRECISION_ENUM, null).buildInputCtrl();
        String js = form.getJSValidationCode();
        assertTrue(js, js.contains("type_validator_number"));
    }
}
