/*
 * Builds an Axis2 client for one in-out operation, execute, and carries a single string frame to
 * it and back. The constructor registers the operation on an in-memory AxisService and points a
 * ServiceClient at the endpoint. Both execute and startexecute then go through crearOperacion,
 * which wraps an Execute0 bean in a SOAP envelope on a fresh MessageContext. The reply's first
 * body element is read by ExecuteResponse1.Factory, which hands the same reader on to
 * ExecuteResponse.Factory. Beans are not turned into XML up front: getOMElement wraps each one in
 * a data source, and escribirInicio and escribirHijo write it only when Axiom serializes the
 * element.
 */
package alnovex;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.ADBException;
import org.apache.axis2.description.AxisOperation;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.OutInAxisOperation;
import org.apache.axis2.kernel.http.HTTPConstants;
import org.apache.axis2.util.Utils;
import org.apache.axis2.wsdl.WSDLConstants;

/**
 * SOAP 1.1 client (Axis2 ADB style) of the execute operation of the acquirer transaction service:
 * sends the frame in execute/requerimiento and returns executeResponse/respuesta. Each bean has
 * its data source, the Fuente class that follows it.
 */
public class ServicioTxnAdquirienteServiceStub extends org.apache.axis2.client.Stub {

    /**
     * Namespace of both wrapper elements, execute and executeResponse, and of the operation name;
     * the child elements requerimiento and respuesta are written with no namespace.
     */
    public static final String NAMESPACE = "http://adquiriente.servicios.ticbas/";
    /**
     * Target used by the no-argument constructor; the other constructor replaces it entirely.
     */
    public static final String ENDPOINT_POR_DEFECTO =
            "http://localhost:8090/ticbas/servicios/adquiriente/ServicioTxnAdquiriente";

    /**
     * crearOperacion asks the ServiceClient for a client by this operation's name, so the
     * operation has to stay registered on _service under that name.
     */
    private AxisOperation operacionExecute;

    public ServicioTxnAdquirienteServiceStub() throws AxisFault {
        this(ENDPOINT_POR_DEFECTO);
    }

    /**
     * The operation is added to _service before the ServiceClient is built around that service.
     * The endpoint goes on the ServiceClient's options, which is also where crearOperacion reads
     * the caller's timeout.
     */
    public ServicioTxnAdquirienteServiceStub(String targetEndpoint) throws AxisFault {
        _service = new AxisService("ServicioTxnAdquirienteService");
        addAnonymousOperations();
        operacionExecute = new OutInAxisOperation();
        operacionExecute.setName(new QName(NAMESPACE, "execute"));
        _service.addOperation(operacionExecute);

        // A null ConfigurationContext lets Axis2 build a default one.
        _serviceClient = new ServiceClient(null, _service);
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    /**
     * Blocking call. A SOAP fault, a refused connection or a timeout surfaces as AxisFault.
     */
    public ExecuteResponse1 execute(Execute0 execute0) throws java.rmi.RemoteException {
        // A new MessageContext for each call carries this call's envelope and timeout properties,
        // and it is what liberarTransporte cleans up in the finally block.
        MessageContext _messageContext = new MessageContext();
        try {
            OperationClient _operationClient = crearOperacion(execute0, _messageContext);
            // true blocks until the reply arrives; because of setExceptionToBeThrownOnSOAPFault, a
            // SOAP fault is thrown here as an AxisFault instead of being returned.
            _operationClient.execute(true);

            MessageContext _returnMessageContext =
                    _operationClient.getMessageContext(WSDLConstants.MESSAGE_LABEL_IN_VALUE);
            // Only the first element of the reply body is parsed; anything after it is ignored.
            return fromOM(_returnMessageContext.getEnvelope().getBody().getFirstElement());
        } finally {
            // This runs on success and on failure, so the transport used by this call is released
            // even when the call or the parsing throws; it does nothing when no outgoing transport
            // was set on the context.
            liberarTransporte(_messageContext);
        }
    }

    /**
     * Non-blocking call: the reply goes to the callback's receiveResultexecute, a failure to its
     * receiveErrorexecute.
     */
    public void startexecute(Execute0 execute0, ServicioTxnAdquirienteServiceCallbackHandler callback)
            throws java.rmi.RemoteException {
        MessageContext _messageContext = new MessageContext();
        OperationClient _operationClient = crearOperacion(execute0, _messageContext);
        // Cleanup of this message context is left to the callback's onComplete, because the reply
        // has not arrived when execute(false) returns.
        _operationClient.setCallback(new RetornoExecute(callback, _messageContext));
        // false returns at once; the result or the error reaches the handler later through
        // RetornoExecute.
        _operationClient.execute(false);
    }

    private OperationClient crearOperacion(Execute0 execute0, MessageContext _messageContext) throws AxisFault {
        OperationClient _operationClient = _serviceClient.createClient(operacionExecute.getName());
        // The SOAPAction is left empty, and a SOAP fault in the reply is raised as an exception
        // rather than handed back as a message, which lets execute return only parsed responses.
        _operationClient.getOptions().setAction("");
        _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);

        // Axis2's HTTP sender applies its own 60 s socket and connection timeouts; the timeout the
        // caller sets in the Options is handed on as both.
        long lTimeOut = _serviceClient.getOptions().getTimeOutInMilliSeconds();
        // Example: a caller who sets 15000 ms gets 15000 on both properties; leaving Axis2's
        // default in place adds neither property.
        if (lTimeOut != Options.DEFAULT_TIMEOUT_MILLISECONDS) {
            _messageContext.setProperty(HTTPConstants.SO_TIMEOUT, Integer.valueOf((int) lTimeOut));
            _messageContext.setProperty(HTTPConstants.CONNECTION_TIMEOUT, Integer.valueOf((int) lTimeOut));
        }

        // getFactory from the Stub base picks the SOAP factory for the version URI in the options,
        // and the envelope, its body child and the headers all come from that one factory.
        SOAPFactory factory = getFactory(_operationClient.getOptions().getSoapVersionURI());
        SOAPEnvelope env = factory.getDefaultEnvelope();
        // The execute element is backed by FuenteExecute0. The bean is only written, and the null
        // check in Execute0.serialize only runs, when Axiom serializes the envelope.
        env.getBody().addChild(execute0.getOMElement(Execute0.MY_QNAME, factory));
        // Adds to this envelope any headers that were set on the ServiceClient.
        _serviceClient.addHeadersToEnvelope(env);
        _messageContext.setEnvelope(env);
        // The operation client needs its outgoing context before execute is called on it.
        _operationClient.addMessageContext(_messageContext);
        return _operationClient;
    }

    private static void liberarTransporte(MessageContext _messageContext) throws AxisFault {
        if (_messageContext.getTransportOut() != null) {
            _messageContext.getTransportOut().getSender().cleanup(_messageContext);
        }
    }

    /**
     * Any parsing exception, including the ADBException for an unexpected child, is rethrown as an
     * AxisFault; this is how both execute and the async callback report a malformed reply.
     */
    private static ExecuteResponse1 fromOM(OMElement param) throws AxisFault {
        try {
            // The reader is taken without caching, so the body element is consumed as it is read
            // rather than built into a tree first.
            return ExecuteResponse1.Factory.parse(param.getXMLStreamReaderWithoutCaching());
        } catch (Exception e) {
            throw AxisFault.makeFault(e);
        }
    }

    /**
     * Opens a qualified element, declaring its namespace when it is not bound yet.
     */
    private static void escribirInicio(QName qName, XMLStreamWriter xmlWriter) throws XMLStreamException {
        String sNamespace = qName.getNamespaceURI();
        // getPrefix returns the prefix already bound to the namespace in the writer's current
        // context, or null when there is none.
        String sPrefijo = xmlWriter.getPrefix(sNamespace);
        if (sPrefijo != null) {
            xmlWriter.writeStartElement(sPrefijo, qName.getLocalPart(), sNamespace);
        } else {
            // Example: Execute0.MY_QNAME carries the prefix ns1, so the first write produces
            // ns1:execute together with its xmlns:ns1 declaration; a QName with no prefix also
            // falls back to ns1.
            sPrefijo = qName.getPrefix().isEmpty() ? "ns1" : qName.getPrefix();
            xmlWriter.writeStartElement(sPrefijo, qName.getLocalPart(), sNamespace);
            xmlWriter.writeNamespace(sPrefijo, sNamespace);
            // setPrefix records the binding, so later getPrefix calls inside this element reuse
            // the prefix instead of declaring the namespace again.
            xmlWriter.setPrefix(sPrefijo, sNamespace);
        }
    }

    /**
     * Unqualified child element, left out when the value is null.
     */
    private static void escribirHijo(String psNombre, String psValor, XMLStreamWriter xmlWriter)
            throws XMLStreamException {
        // An empty string is not null, so it still produces an empty element.
        if (psValor != null) {
            // The child has an empty prefix and no namespace; the reply parser matches it by local
            // name only.
            xmlWriter.writeStartElement("", psNombre, "");
            xmlWriter.writeCharacters(psValor);
            xmlWriter.writeEndElement();
        }
    }

    /**
     * Inner, not static: it keeps the stub, and with it the ServiceClient, alive until the reply
     * arrives.
     */
    private class RetornoExecute implements AxisCallback {
        /**
         * The caller's handler; every outcome reaches it, including a failure to release the
         * transport.
         */
        private final ServicioTxnAdquirienteServiceCallbackHandler callback;
        /**
         * The request context built by startexecute, kept only so that onComplete can release its
         * transport.
         */
        private final MessageContext messageContext;

        RetornoExecute(ServicioTxnAdquirienteServiceCallbackHandler callback, MessageContext messageContext) {
            this.callback = callback;
            this.messageContext = messageContext;
        }

        /**
         * A reply that fails to parse reaches the handler as an error instead of a result.
         */
        public void onMessage(MessageContext resultContext) {
            try {
                callback.receiveResultexecute(
                        fromOM(resultContext.getEnvelope().getBody().getFirstElement()));
            } catch (AxisFault e) {
                callback.receiveErrorexecute(e);
            }
        }

        public void onFault(MessageContext faultContext) {
            // The exception is built from the fault message carried by the context.
            callback.receiveErrorexecute(Utils.getInboundFaultFromMessageContext(faultContext));
        }

        public void onError(Exception e) {
            callback.receiveErrorexecute(e);
        }

        /**
         * Releases the transport of the request context once the exchange has ended; a failure
         * here is reported as a further error, possibly after a result or fault has already been
         * delivered.
         */
        public void onComplete() {
            try {
                liberarTransporte(messageContext);
            } catch (AxisFault e) {
                callback.receiveErrorexecute(e);
            }
        }
    }

    /**
     * What the four beans share: both ADBBean serialize forms go to the one that the data sources
     * call.
     */
    public abstract static class BeanADB implements ADBBean {
        /**
         * Both forms pass a null OMFactory and drop the serializeType flag, so every subclass
         * writes the same XML either way.
         */
        public void serialize(QName parentQName, XMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, null, xmlWriter);
        }

        public void serialize(QName parentQName, XMLStreamWriter xmlWriter, boolean serializeType)
                throws XMLStreamException {
            serialize(parentQName, null, xmlWriter);
        }

        /**
         * Every subclass implements this form, and every data source calls it with the factory it
         * holds.
         */
        public abstract void serialize(QName parentQName, OMFactory factory, XMLStreamWriter xmlWriter)
                throws XMLStreamException;
    }

    /**
     * Content of the execute element: the request frame.
     */
    public static class Execute extends BeanADB {
        /**
         * When this is null, the requerimiento element is left out of the request, but the execute
         * wrapper is still written.
         */
        protected String localRequerimiento;

        public String getRequerimiento() { return localRequerimiento; }
        public void setRequerimiento(String param) { localRequerimiento = param; }

        public OMElement getOMElement(QName parentQName, OMFactory factory) throws ADBException {
            return factory.createOMElement(new FuenteExecute(this, this, parentQName, factory));
        }

        public void serialize(QName parentQName, OMFactory factory, XMLStreamWriter xmlWriter)
                throws XMLStreamException {
            // The wrapper is whatever parentQName names; Execute0 passes its MY_QNAME, so on the
            // wire this element is ns1:execute.
            escribirInicio(parentQName, xmlWriter);
            escribirHijo("requerimiento", localRequerimiento, xmlWriter);
            // Closes the wrapper opened by escribirInicio; escribirHijo closes its own child.
            xmlWriter.writeEndElement();
        }
    }

    /**
     * Lets Axiom write the Execute bean's XML on demand instead of building the element tree up front.
     */
    private static class FuenteExecute extends ADBDataSource {
        final ServicioTxnAdquirienteServiceStub.Execute execute;
        private final OMFactory factory;

        FuenteExecute(ServicioTxnAdquirienteServiceStub.Execute execute, ADBBean bean, QName qName, OMFactory factory)
        {
            super(bean, qName);
            this.execute = execute;
            this.factory = factory;
        }

        public void serialize(XMLStreamWriter xmlWriter)
                throws XMLStreamException {
            // The element is named by parentQName, which is the qName passed to the constructor.
            this.execute.serialize(this.parentQName, this.factory, xmlWriter);
        }
    }

    /**
     * The execute element of the SOAP body.
     */
    public static class Execute0 extends BeanADB {
        /**
         * A fixed element name, used by getOMElement and serialize and by crearOperacion when it
         * adds the body child; its prefix is the one escribirInicio declares when the namespace is
         * not yet bound.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "execute", "ns1");

        /**
         * Has to be set before the envelope is serialized, or Execute0.serialize throws.
         */
        protected Execute localExecute;

        public Execute getExecute() { return localExecute; }
        public void setExecute(Execute param) { localExecute = param; }

        public OMElement getOMElement(QName parentQName, OMFactory factory) throws ADBException {
            // parentQName is not used here: the element is always named MY_QNAME.
            return factory.createOMElement(new FuenteExecute0(this, this, MY_QNAME, factory));
        }

        public void serialize(QName parentQName, OMFactory factory, XMLStreamWriter xmlWriter)
                throws XMLStreamException {
            // ADBException is an XMLStreamException, so a missing Execute fails the serialization
            // of the envelope rather than the earlier getOMElement call.
            if (localExecute == null) {
                throw new ADBException("execute cannot be null!");
            }
            // Execute0 writes no element of its own. The inner bean writes the wrapper under
            // MY_QNAME, so there is one execute element, not two nested ones.
            localExecute.serialize(MY_QNAME, factory, xmlWriter);
        }
    }

    /**
     * Data source that Execute0.getOMElement attaches to the body element, so the request is
     * written only when the envelope is serialized.
     */
    private static class FuenteExecute0 extends ADBDataSource {
        final ServicioTxnAdquirienteServiceStub.Execute0 execute;
        private final OMFactory factory;

        FuenteExecute0(ServicioTxnAdquirienteServiceStub.Execute0 execute, ADBBean bean, QName qName, OMFactory factory)
        {
            super(bean, qName);
            this.execute = execute;
            this.factory = factory;
        }

        public void serialize(XMLStreamWriter xmlWriter)
                throws XMLStreamException {
            // This always writes under the fixed Execute0.MY_QNAME. The qName passed to the
            // constructor only reaches the superclass and does not change this element's name.
            this.execute.serialize(ServicioTxnAdquirienteServiceStub.Execute0.MY_QNAME, this.factory, xmlWriter);
        }
    }

    /**
     * Content of the executeResponse element: the reply frame.
     */
    public static class ExecuteResponse extends BeanADB {
        /**
         * Null when the reply had no respuesta child.
         */
        protected String localRespuesta;

        public String getRespuesta() { return localRespuesta; }
        public void setRespuesta(String param) { localRespuesta = param; }

        public OMElement getOMElement(QName parentQName, OMFactory factory) throws ADBException {
            // This bean's element is named by the caller's parentQName; ExecuteResponse1 passes
            // its own MY_QNAME.
            return factory.createOMElement(new FuenteExecuteResponse(this, this, parentQName, factory));
        }

        public void serialize(QName parentQName, OMFactory factory, XMLStreamWriter xmlWriter)
                throws XMLStreamException {
            escribirInicio(parentQName, xmlWriter);
            escribirHijo("respuesta", localRespuesta, xmlWriter);
            xmlWriter.writeEndElement();
        }

        public static class Factory {
            /**
             * Reads from the wrapper element to its respuesta child; without that child the
             * respuesta stays null.
             */
            public static ExecuteResponse parse(XMLStreamReader reader) throws Exception {
                ExecuteResponse object = new ExecuteResponse();
                // Skips everything before the first start tag and takes that tag as the wrapper
                // without checking its name; a reader already at the start of executeResponse
                // stays where it is.
                while (!reader.isStartElement()) {
                    reader.next();
                }
                // nextTag moves to the wrapper's first child or to its end tag, skipping
                // whitespace. A wrapper that closes straight away leaves respuesta null, and
                // non-whitespace text at that point makes nextTag throw.
                if (reader.nextTag() == XMLStreamConstants.START_ELEMENT) {
                    // Only the local name is compared, so respuesta is accepted in any namespace.
                    if (!"respuesta".equals(reader.getLocalName())) {
                        throw new ADBException("Unexpected subelement " + reader.getName());
                    }
                    // getElementText reads the text content and stops on respuesta's end tag; any
                    // siblings after it are not read.
                    object.setRespuesta(reader.getElementText());
                }
                return object;
            }
        }
    }

    private static class FuenteExecuteResponse extends ADBDataSource {
        final ServicioTxnAdquirienteServiceStub.ExecuteResponse response;
        private final OMFactory factory;

        FuenteExecuteResponse(ServicioTxnAdquirienteServiceStub.ExecuteResponse response, ADBBean bean, QName qName, OMFactory factory)
        {
            super(bean, qName);
            this.response = response;
            this.factory = factory;
        }

        /**
         * The element takes parentQName from the constructor's qName, so changing that argument
         * renames the response element written here.
         */
        public void serialize(XMLStreamWriter xmlWriter)
                throws XMLStreamException {
            this.response.serialize(this.parentQName, this.factory, xmlWriter);
        }
    }

    /**
     * The executeResponse element of the SOAP body.
     */
    public static class ExecuteResponse1 extends BeanADB {
        /**
         * Name under which ExecuteResponse1 writes its element; parsing does not check it.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "executeResponse", "ns1");

        protected ExecuteResponse localExecuteResponse;

        public ExecuteResponse getExecuteResponse() { return localExecuteResponse; }
        public void setExecuteResponse(ExecuteResponse param) { localExecuteResponse = param; }

        public OMElement getOMElement(QName parentQName, OMFactory factory) throws ADBException {
            return factory.createOMElement(new FuenteExecuteResponse1(this, this, MY_QNAME, factory));
        }

        public void serialize(QName parentQName, OMFactory factory, XMLStreamWriter xmlWriter)
                throws XMLStreamException {
            // A bean made by Factory.parse always has an ExecuteResponse, so this check fails only
            // for a bean built by hand without one.
            if (localExecuteResponse == null) {
                throw new ADBException("executeResponse cannot be null!");
            }
            localExecuteResponse.serialize(MY_QNAME, factory, xmlWriter);
        }

        public static class Factory {
            /**
             * The reader is passed straight on. The executeResponse element itself is the wrapper
             * that ExecuteResponse.Factory skips to, so no extra wrapper level is read here.
             */
            public static ExecuteResponse1 parse(XMLStreamReader reader) throws Exception {
                ExecuteResponse1 object = new ExecuteResponse1();
                object.setExecuteResponse(ExecuteResponse.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Lets Axiom write the ExecuteResponse1 bean's XML on demand instead of building it up front.
     */
    private static class FuenteExecuteResponse1 extends ADBDataSource {
        final ServicioTxnAdquirienteServiceStub.ExecuteResponse1 response;
        private final OMFactory factory;

        FuenteExecuteResponse1(ServicioTxnAdquirienteServiceStub.ExecuteResponse1 response, ADBBean bean, QName qName, OMFactory factory)
        {
            super(bean, qName);
            this.response = response;
            this.factory = factory;
        }

        public void serialize(XMLStreamWriter xmlWriter)
                throws XMLStreamException {
            // This uses the fixed ExecuteResponse1.MY_QNAME rather than parentQName, so the
            // constructor's qName never renames this element.
            this.response.serialize(ServicioTxnAdquirienteServiceStub.ExecuteResponse1.MY_QNAME, this.factory, xmlWriter);
        }
    }
}
