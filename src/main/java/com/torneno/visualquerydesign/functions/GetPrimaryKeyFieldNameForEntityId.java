/*
 * Resolves an entity id to its primary key field name for the expression engine. eval asks the
 * data store config repository for the entity's type QName, looks up that type, fetches its XSD
 * text and hands it to getPrimaryKeyFieldName. That method parses the XSD and scans its schema
 * elements in document order. A null argument or an unknown entity returns a null value before any
 * XSD is fetched.
 */
package com.torneno.visualquerydesign.functions;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.TypeService;
import com.torneno.type.config.xsd.DatatypeXsdSchemaRetriever;
import com.torneno.type.external.config.DataStoreConfigRepository;

import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Returns the name of the primary key field of a data store entity: the element of the entity's data type whose
 * xsd:annotation/xsd:appinfo holds the JPA annotation @Id. Null when the entity or such a field is not found.
 */
public class GetPrimaryKeyFieldNameForEntityId extends Function {
  public static final Id FN_ID = new Id(Domain.SYS, "vqd_getPrimaryKeyFieldNameForEntityId");
  /**
   * The one argument name, registered through setKeywords in the constructor.
   */
  private static final String[] KEYWORDS = new String[] { "entityId" };
  private static final Pattern ID_ANNOTATION = Pattern.compile("@Id\\b");

  /**
   * Marked transient so these collaborators are left out of Java serialization of the function.
   */
  private final transient TypeService typeService;
  private final transient DatatypeXsdSchemaRetriever datatypeXsdSchemaRetriever;
  private final transient DataStoreConfigRepository dataStoreConfigRepository;

  public GetPrimaryKeyFieldNameForEntityId(TypeService typeService,
      DatatypeXsdSchemaRetriever datatypeXsdSchemaRetriever, DataStoreConfigRepository dataStoreConfigRepository) {
    this.typeService = typeService;
    this.datatypeXsdSchemaRetriever = datatypeXsdSchemaRetriever;
    this.dataStoreConfigRepository = dataStoreConfigRepository;
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context) throws ScriptException {
    check(value, 1, 1);
    if (Value.isNull(value[0])) {
      return Type.NULL.nullValue();
    }

    // The argument is cast straight to String, so a non-text value throws ClassCastException here.
    QName entityType = dataStoreConfigRepository.getEntityType((String) value[0].getValue());
    if (entityType == null) {
      return Type.NULL.nullValue();
    }

    String xsd = datatypeXsdSchemaRetriever.getXsd(typeService.getTypeByQualifiedName(entityType));
    return Type.STRING.valueOf(getPrimaryKeyFieldName(xsd));
  }

  private static String getPrimaryKeyFieldName(String xsd) throws FunctionException {
    NodeList elements;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Namespace awareness is required so getElementsByTagNameNS and getLocalName match; without
      // it getLocalName returns null and no annotation is found.
      factory.setNamespaceAware(true);
      // Nested elements are included in document order, so the first annotated element anywhere in
      // the schema wins.
      elements = factory.newDocumentBuilder()
          .parse(new InputSource(new StringReader(xsd)))
          .getElementsByTagNameNS(XMLConstants.W3C_XML_SCHEMA_NS_URI, "element");
    } catch (ParserConfigurationException | SAXException | IOException e) {
      throw new FunctionException("Cannot read the data type's XSD: " + e.getMessage());
    }

    for (int i = 0; i < elements.getLength(); i++) {
      Element element = (Element) elements.item(i);
      for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
        // Only direct annotation children are checked, so a nested element's @Id is credited to
        // that element, not its parent.
        if (child instanceof Element && "annotation".equals(child.getLocalName())) {
          NodeList appinfos = ((Element) child).getElementsByTagNameNS(XMLConstants.W3C_XML_SCHEMA_NS_URI, "appinfo");
          for (int j = 0; j < appinfos.getLength(); j++) {
            if (ID_ANNOTATION.matcher(appinfos.item(j).getTextContent()).find()) {
              // An element with no name attribute yields an empty string here, not null.
              return element.getAttribute("name");
            }
          }
        }
      }
    }
    // Reached when no element carries @Id, and eval passes this null to Type.STRING.valueOf.
    return null;
  }
}
