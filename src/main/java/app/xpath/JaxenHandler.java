package app.xpath;

import java.util.LinkedList;

import org.jaxen.expr.DefaultXPathFactory;
import org.jaxen.expr.XPathFactory;

public class JaxenHandler {

  /**
   * Raw LinkedList: it holds elements of any type, and subclasses can reach it because it is
   * protected.
   */
  protected LinkedList stack;

  private XPathFactory xpathFactory;

  public JaxenHandler() {
    // Starts with an empty stack and a default factory. setXPathFactory replaces the factory,
    // including with null.
    this.stack = new LinkedList();
    this.xpathFactory = new DefaultXPathFactory();
  }

  /**
   *
   * @param xpathFactory a new factory
   */
  public void setXPathFactory(XPathFactory xpathFactory) {
    this.xpathFactory = xpathFactory;
  }
}
