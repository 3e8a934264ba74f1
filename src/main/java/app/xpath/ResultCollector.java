package app.xpath;

import java.util.LinkedList;

import org.jaxen.expr.DefaultXPathFactory;
import org.jaxen.expr.XPathFactory;

public class ResultCollector {

  protected LinkedList pendingNodes;

  private XPathFactory resolver;

  public ResultCollector() {
    // Starts with an empty pending list and a default sink. setResolver replaces the sink,
    // including with null.
    this.pendingNodes = new LinkedList();
    this.resolver = new DefaultXPathFactory();
  }

  /**
   *
   * @param resolver a new resolver
   */
  public void setResolver(XPathFactory resolver) {
    this.resolver = resolver;
  }
}
