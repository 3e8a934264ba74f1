package app.xpath;

import java.util.LinkedList;

import s9.DefaultResultSink;
import s9.ResultSink;

public class ResultCollector {

  protected LinkedList pendingNodes;

  private ResultSink resolver;

  public ResultCollector() {
    // Starts with an empty pending list and a default sink. setResolver replaces the sink,
    // including with null.
    this.pendingNodes = new LinkedList();
    this.resolver = new DefaultResultSink();
  }

  /**
   *
   * @param resolver a new resolver
   */
  public void setResolver(ResultSink resolver) {
    this.resolver = resolver;
  }
}
