/*
 * Defines an abstract XPath evaluator that turns a caller's context into an ExpressionContext and
 * derives results from the nodes selectNodeList returns. A context can be a single node, a node
 * list, or a ready ExpressionContext. The string, number and single-node results use the first
 * selected node. The boolean result uses the whole list. Every ExpressionContext built here shares
 * one ContextHolder, created on first use from the create* factory methods. The context setters
 * change that shared holder, so they affect every later evaluation.
 */
package app.xpath;

import java.io.Serializable;
import java.util.List;

import org.jaxen.FunctionContext;
import org.jaxen.NamespaceContext;
import org.jaxen.Navigator;
import org.jaxen.SimpleNamespaceContext;
import org.jaxen.VariableContext;
import org.jaxen.XPathFunctionContext;
import org.jaxen.function.BooleanFunction;
import org.jaxen.function.NumberFunction;
import org.jaxen.function.StringFunction;
import org.jaxen.saxpath.SAXPathException;
import org.jaxen.saxpath.helpers.XPathReaderFactory;
import org.jaxen.util.SingletonList;

public abstract class AbstractXPath implements XPathEvaluator, Serializable {

  /**
   * Returned unchanged by toString.
   */
  private String expression;

  /**
   * Created on the first getContextHolder call and shared by every ExpressionContext this object
   * builds afterwards.
   */
  private ContextHolder contextHolder;

  private Navigator navigator;

  protected AbstractXPath(String expression) {
    try {
      try {
        XPathReaderFactory.createReader();
        new JaxenHandler();
      } catch (SAXPathException e) {
        // A failure to create the reader becomes a WrappedXPathException, which the outer catch
        // passes on unchanged through rethrow.
        throw new WrappedXPathException(e);
      }
      // Construction never completes normally: it always ends in a NullPointerException.
      throw null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public AbstractXPath(String expression, Navigator navigator) {
    this(expression);
    this.navigator = navigator;
  }

  public String stringValueOf(Object context) {
    ExpressionContext ctx = toExpressionContext(context);
    Object value = selectFirstNode(ctx);
    // Returns "" when nothing is selected; otherwise StringFunction converts the first node using
    // the context's navigator.
    return (value == null) ? "" : StringFunction
        .evaluate(value, ctx.getNavigator());
  }


  /**
   * Read only once, when the holder is first built, so an override must be in place before any
   * evaluation or context getter runs.
   */
  protected FunctionContext createFunctionContext() {
    return XPathFunctionContext.getInstance();
  }

  public boolean booleanValueOf(Object context) {
    ExpressionContext ctx = toExpressionContext(context);
    List list = selectNodeList(ctx);

    // A null list gives false; an empty but non-null list is still passed to BooleanFunction.
    return (list == null) ? false : BooleanFunction.evaluate(
        list,
        ctx.getNavigator());
  }

  protected NamespaceContext createNamespaceContext() {
    return new SimpleNamespaceContext();
  }

  protected VariableContext createVariableContext() {
    return new VariableMap();
  }

  /**
   * A ready ExpressionContext passes through with its own holder. A List of two nodes gives a
   * context of size 2. Any other object, null included, becomes a one-element SingletonList.
   */
  protected ExpressionContext toExpressionContext(Object context) {
    if (context instanceof ExpressionContext) {
      return (ExpressionContext) context;
    }
    ExpressionContext ctx = new ExpressionContext(getContextHolder());

    if (context instanceof List) {
      // a list of nodes is used as is
      ctx.setNodes((List) context);
    } else {
      // otherwise its a simple node
      ctx.setNodes(new SingletonList(context));
    }

    return ctx;
  }

  protected ContextHolder getContextHolder() {
    if (this.contextHolder == null) {
      // The factories run once, in this order: namespace, function, variable. The holder also
      // takes whatever getNavigator returns at that moment.
      this.contextHolder = new ContextHolder(
          createNamespaceContext(),
          createFunctionContext(),
          createVariableContext(),
          getNavigator());
    }
    return this.contextHolder;
  }

  public FunctionContext getFunctionContext() {
    return getContextHolder().getFunctionContext();
  }

  public VariableContext getVariableContext() {
    return getContextHolder().getVariableContext();
  }

  public Navigator getNavigator() {
    return this.navigator;
  }

  public List selectNodes(Object context) {
    return selectNodeList(toExpressionContext(context));
  }

  protected List selectNodeList(ExpressionContext context) {
    throw null;
  }

  protected Object selectFirstNode(ExpressionContext context) {
    List list = selectNodeList(context);
    // The list must not be null here, because isEmpty is called with no check; an empty list gives
    // null.
    return list.isEmpty() ? null : list.get(0);
  }

  public Number numberValueOf(Object context) {
    ExpressionContext ctx = toExpressionContext(context);
    Object value = selectFirstNode(ctx);
    // When nothing matched, value is null and is handed to NumberFunction unchanged.
    return NumberFunction.evaluate(value, ctx.getNavigator());
  }

  public Object selectSingleNode(Object context) {
    // Goes through selectNodes, so the raw context is converted first, unlike selectFirstNode,
    // which takes a ready ExpressionContext.
    List list = selectNodes(context);
    return list.isEmpty() ? null : list.get(0);
  }

  public void setFunctionContext(FunctionContext functionContext) {
    getContextHolder().setFunctionContext(functionContext);
  }

  public void setNamespaceContext(NamespaceContext namespaceContext) {
    getContextHolder().setNamespaceContext(namespaceContext);
  }

  public void setVariableContext(VariableContext variableContext) {
    getContextHolder().setVariableContext(variableContext);
  }

  public String toString() {
    return this.expression;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so any checked throwable leaves without a throws clause. The
    // RuntimeException return type exists only so callers can write throw rethrow(...).
    throw (T) thrown;
  }
}
