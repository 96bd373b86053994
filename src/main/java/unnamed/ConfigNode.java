package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * An element of a small XML file (config.xml): its tag name, its text and
 * its child elements. load() makes this node the document's root element.
 */
public final class ConfigNode {

    public String name;
    public String value;
    private Vector childNodes = new Vector();

    public ConfigNode() {
    }

    private ConfigNode(Element element) {
        set(element);
    }

    /** Parses the document and takes its root element; the reader is closed. */
    public final void load(Reader reader) throws IOException {
        try {
            set(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(reader)).getDocumentElement());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("XML parse error: " + e.getMessage());
        } finally {
            reader.close();
        }
    }

    public final Enumeration children() {
        return childNodes.elements();
    }

    private void set(Element element) {
        name = element.getTagName();
        StringBuffer text = new StringBuffer();
        childNodes.removeAllElements();
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                childNodes.addElement(new ConfigNode((Element) node));
            } else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(node.getNodeValue());
            }
        }
        value = text.toString().trim();
    }
}
