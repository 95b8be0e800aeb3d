package com.ibm.ccd.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.api.context.WebServicesContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.connectivity.common.DeployWebServices;
import com.ibm.ccd.connectivity.common.WebService;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.soap.test.DeleteUtility;
import com.ibm.ccd.soap.test.DocLiteralTest;
import com.ibm.ccd.soap.test.SOAPClient;
import com.ibm.ccd.soap.test.SoapAttachmentUploader;
import com.ibm.pim.interfaces.user.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

import org.apache.axis.AxisFault;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * SOAP web services (Axis at /services of web.xml) in an embedded Jetty on a free port, the web
 * application in target/soap-webapp, where Axis keeps what it deploys: Adder (RPC, a script, made
 * by the script operations), Shout (document, a script, WSDL-checked) and WhoAmI (document, this
 * Java class, made through the WebService API) deploy when saved and answer; DeployWebServices
 * deploys them again in a restarted fresh web application; DeleteUtility removes them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoapServicesTest
{
    private static final String SHOUT = "<s:shout xmlns:s='urn:shout'><s:text>hello</s:text>%s</s:shout>";
    private static Server s_server;
    private static WebAppContext s_app;
    private static String s_services;
    private static AustinContext s_ctx;

    /** the Java-implemented service: who the web services context signs in as */
    public static class WhoAmI
    {
        public String whoami() throws Exception
        {
            User user = new WebServicesContextImpl().getContextAttributes().getCurrentUser();
            return user.getUserName().concat("@").concat(user.getUserCompany());
        }
    }

    @BeforeClass
    public static void deploy() throws Exception
    {
        TestDatabase.create();
        File webInf = new File("soap-webapp/WEB-INF");
        webInf.mkdirs();
        new File(webInf, "server-config.wsdd").delete();
        Files.copy(Paths.get(System.getProperty("basedir"), "src/main/webapp/WEB-INF/web.xml"),
                new File(webInf, "web.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        s_server = new Server(0);
        s_app = new WebAppContext(webInf.getParent(), "/");
        s_app.setParentLoaderPriority(true);
        s_server.setHandler(s_app);
        s_server.start();
        System.setProperty("trigo_url", "http://localhost:" + ((ServerConnector) s_server.getConnectors()[0]).getLocalPort());
        s_services = System.getProperty("trigo_url") + "/services/";
        FuzaoThread.registerClass("SoapServicesTest");
        s_ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String wsdd = "<deployment xmlns='http://xml.apache.org/axis/wsdd/' xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>"
            + "<service name='%s' provider='java:%s'>%s</service></deployment>";
        String schema = "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:shout' elementFormDefault='qualified'>"
            + "<xsd:element name='shout'><xsd:complexType><xsd:sequence><xsd:element name='text' type='xsd:string'/>"
            + "<xsd:any namespace='http://ibm.com/wpc/' processContents='skip' minOccurs='0'/></xsd:sequence></xsd:complexType></xsd:element></xsd:schema>";
        String[] docs = {
            "adder.wsdl", "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/'><portType name='Adder'><operation name='add'/></portType></definitions>",
            "adder.wsdd", String.format(wsdd, "Adder", "TrigoRPC", ""),
            "adder.wpcs", "//script_execution_mode=not_compiled\nout.write(checkInt(soap_params[\"0\"], 0) + checkInt(soap_params[\"1\"], 0));",
            "shout.wsdl", "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/'><types>" + schema + "</types></definitions>",
            "shout.wsdd", String.format(wsdd, "Shout", "TrigoDocument' style='document", ""),
            "shout.wpcs", "//script_execution_mode=not_compiled\nvar text = soap_message.substring(soap_message.indexOf(\"text>\") + 5, soap_message.indexOf(\"</\"));\n"
                + "out.write(\"<s:shoutResponse xmlns:s='urn:shout'><s:text>\" + text.toUpperCase() + \"</s:text></s:shoutResponse>\");",
            "whoami.wsdl", "<definition/>",
            "whoami.wsdd", String.format(wsdd, "WhoAmI", "TrigoDocument' style='wrapped", "<namespace>urn:who</namespace>"
                + "<parameter name='className' value='" + WhoAmI.class.getName() + "'/><parameter name='allowedMethods' value='whoami'/>")};
        s_ctx.getDBContext().useTransaction();
        for (int i = 0; i < docs.length; i += 2)
            s_ctx.getDocStoreMgr().create("/ws/" + docs[i], false).setContent(docs[i + 1]);
        s_ctx.getDBContext().commit();
        ScriptCache.getInstance().buildScript(s_ctx, new StringReader("//script_execution_mode=not_compiled\n"
            + "var ws = createWebService(\"Adder\", \"\", \"adds\", \"/ws/adder.wsdl\", \"/ws/adder.wsdd\", \"SOAP_HTTP\", "
            + "\"SOAP_STYLE_RPC_ENCODED\", \"/ws/adder.wpcs\", false, false, true);\nws.saveWebService();"), false, null, null, false)
            .run(s_ctx, new HashMap());
        WebService.createWebService("Shout", "", "shouts", "/ws/shout.wsdl", "/ws/shout.wsdd", "SOAP_HTTP",
            "SOAP_STYLE_DOCUMENT_LITERAL", "/ws/shout.wpcs", true, true, true, false, false, true).save();
        WebService.createWebService("WhoAmI", WhoAmI.class.getName(), "says who", "/ws/whoami.wsdl", "/ws/whoami.wsdd",
            "SOAP_HTTP", "SOAP_STYLE_DOCUMENT_LITERAL", "", false, false, true, false, false).save();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        FuzaoThread.unregisterThread();
        s_server.stop();
    }

    @Test
    public void a_servicesAnswerWithWhatTheirImplementationComputes() throws Exception
    {
        assertEquals("42", adder());
        try
        {
            SOAPClient.invokeSoap(s_services + "Adder", "urn:adder", "subtract", new Object[] {"2", "40"});
            fail();
        }
        catch (AustinException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("does not match the name in the WSDL"));
        }
        String reply = (String) SoapAttachmentUploader.invokeSoap(s_services + "Shout", String.format(SHOUT, ""), "<note>with care</note>");
        assertTrue(reply, reply.contains("<s:text>HELLO</s:text>"));
        String incoming = WebService.getTransactions(String.valueOf(WebService.getWebServiceByName("Shout").getId()), null, null)[0].getIncomingPath();
        assertTrue(doc(incoming).contains("<s:text>hello</s:text>"));
        assertEquals("<note>with care</note>", doc(incoming.replace("incoming/", "incoming-attachments/") + "_0"));
        try
        {
            DocLiteralTest.invokeSoap(s_services + "Shout", request(String.format(SHOUT, "<s:loud/>")), false);
            fail();
        }
        catch (AxisFault f)
        {
            assertTrue(f.getFaultString(), f.getFaultString().startsWith("Could not validate against WSDL"));
        }
        reply = (String) DocLiteralTest.invokeSoap(s_services + "Shout", request(String.format(SHOUT,
            "<w:WPCResponseType xmlns:w='http://ibm.com/wpc/'>ASYNCHRONOUS</w:WPCResponseType>")), false);
        String later = "/soap/messages/response/" + reply.replaceAll("(?s).*<wpc:transactionID>(\\d+)<.*", "$1");
        for (int i = 0; i < 100 && doc(later) == null; i++)
            Thread.sleep(100);
        assertTrue(doc(later), doc(later).contains("<s:text>HELLO</s:text>"));
        reply = (String) DocLiteralTest.invokeSoap(s_services + "WhoAmI", request("<w:whoami xmlns:w='urn:who'/>"), false);
        assertTrue(reply, reply.contains(">Admin@trigo</whoamiReturn>"));
    }

    @Test
    public void b_deployWebServicesDeploysThemAgainInAFreshWebApplication() throws Exception
    {
        s_app.stop();
        new File("soap-webapp/WEB-INF/server-config.wsdd").delete();
        s_app.start();
        assertGone();
        DeployWebServices.main(new String[0]);
        assertEquals("42", adder());
    }

    @Test
    public void c_deleteUtilityRemovesTheUserDefinedServices() throws Exception
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream("y\n".getBytes()));
        System.setOut(new PrintStream(printed, true));
        try
        {
            DeleteUtility.main(new String[0]);
        }
        finally
        {
            System.setIn(in);
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("Found service called 'Adder'.  Deleted."));
        assertTrue(printed.toString().contains("Found service called 'Version'.  Not a user-defined service."));
        assertGone();
    }

    private static String adder() throws Exception
    {
        return (String) SOAPClient.invokeSoap(s_services + "Adder", "urn:adder", "add", new Object[] {"2", "40"});
    }

    private static void assertGone() throws Exception
    {
        try
        {
            adder();
            fail();
        }
        catch (AustinException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("could not find a target service"));
        }
    }

    private static String doc(String path)
    {
        IDoc doc = s_ctx.getDocStoreMgr().get(path, false);
        return doc == null ? null : doc.getContent();
    }

    private static String request(String xml) throws Exception
    {
        File file = File.createTempFile("request", ".xml", new File("."));
        file.deleteOnExit();
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        return file.getPath();
    }
}
