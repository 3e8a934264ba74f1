/*
 * Declares the XPath evaluation operations: select a node list or single node, convert a context
 * to a string, boolean or number, and read or replace the function, variable and namespace
 * contexts.
 */
package app.xpath;

import java.util.List;

import org.jaxen.FunctionContext;
import org.jaxen.NamespaceContext;
import org.jaxen.VariableContext;

public interface XPathEvaluator {

  public String stringValueOf(Object context);

  public boolean booleanValueOf(Object context);

  public FunctionContext getFunctionContext();

  public VariableContext getVariableContext();

  public Number numberValueOf(Object context);

  public List selectNodes(Object context);

  public Object selectSingleNode(Object context);

  public void setFunctionContext(FunctionContext context);

  public void setNamespaceContext(NamespaceContext context);

  public void setVariableContext(VariableContext context);

}
