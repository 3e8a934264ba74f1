/*
 * Looks up XPath variable values by namespace URI and local name, ignoring the prefix. A missing
 * name throws UnresolvableException, which names only the local name.
 */
package app.xpath;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.jaxen.UnresolvableException;
import org.jaxen.VariableContext;

public class VariableMap implements VariableContext, Serializable {

  private Map variables;

  public VariableMap() {
    this.variables = new HashMap();
  }

  public Object getVariableValue(String namespaceURI, String prefix, String localName) throws UnresolvableException {
    // A null namespaceURI becomes the empty namespace, so null and "" reach the same variable.
    QualifiedName key = new QualifiedName(namespaceURI, localName);
    if (this.variables.containsKey(key)) {
      return this.variables.get(key);
    }
    throw new UnresolvableException("Variable " + localName);
  }
}
