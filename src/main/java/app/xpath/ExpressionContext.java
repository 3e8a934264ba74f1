package app.xpath;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.jaxen.Navigator;

public class ExpressionContext implements Serializable {

  private ContextHolder holder;

  private int pos;

  private List nodes;

  private int size;

  /**
   * Creates an empty context that uses the given holder.
   *
   * @param holder the context holder to use
   */
  public ExpressionContext(ContextHolder holder) {
    this.holder = holder;
    // A new context starts with no nodes, size 0 and position 0.
    this.nodes = Collections.EMPTY_LIST;
    this.size = 0;
    this.pos = 0;
  }

  public ContextHolder getContextHolder() {
    return this.holder;
  }

  public Navigator getNavigator() {
    return getContextHolder().getNavigator();
  }

  public void setNodes(List nodes) {
    this.nodes = nodes;
    // Size is copied now, so later changes to the list are not reflected. A null list throws here.
    this.size = nodes.size();

    // The position is kept while it is still inside the new list; for example, position 3 with a
    // 2-node list becomes 0.
    if (this.pos >= this.size) {
      this.pos = 0;
    }
  }
}
