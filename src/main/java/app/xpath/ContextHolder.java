/*
 * Bundles the namespace, function and variable contexts with the navigator used for one XPath
 * evaluator. The three contexts can be replaced through setters, while the navigator is fixed at
 * construction. The function context is transient, so it is lost on serialization and reads as
 * null after deserialization until it is set again.
 */
package app.xpath;

import java.io.Serializable;

import org.jaxen.FunctionContext;
import org.jaxen.NamespaceContext;
import org.jaxen.Navigator;
import org.jaxen.VariableContext;

public class ContextHolder implements Serializable {

  private transient FunctionContext functionContext;

  private NamespaceContext namespaceContext;

  private VariableContext variableContext;

  private Navigator navigator;

  public ContextHolder(NamespaceContext namespaceContext, FunctionContext functionContext, VariableContext variableContext, Navigator navigator) {
    setNamespaceContext(namespaceContext);
    // The constructor stores values through the setters, so the rules for a later replacement also
    // hold for the initial values.
    setFunctionContext(functionContext);
    setVariableContext(variableContext);
    this.navigator = navigator;
  }

  public FunctionContext getFunctionContext() {
    return this.functionContext;
  }

  public Navigator getNavigator() {
    return this.navigator;
  }

  public VariableContext getVariableContext() {
    return this.variableContext;
  }

  public void setFunctionContext(FunctionContext functionContext) {
    this.functionContext = functionContext;
  }

  public void setNamespaceContext(NamespaceContext namespaceContext) {
    this.namespaceContext = namespaceContext;
  }

  public void setVariableContext(VariableContext variableContext) {
    this.variableContext = variableContext;
  }
}
