/*
 * Keeps XPath functions keyed by namespace and local name; registering the same pair again
 * replaces the earlier function, and a null namespace counts as empty.
 */
package app.xpath;

import java.util.HashMap;

import org.jaxen.Function;
import org.jaxen.FunctionContext;

public abstract class AbstractFunctionRegistry implements FunctionContext {

  private HashMap functions;

  public AbstractFunctionRegistry() {
    functions = new HashMap();
  }

  public void registerFunction(String namespace, String localName, Function function) {
    this.functions.put(new QualifiedName(namespace, localName), function);
  }
}
