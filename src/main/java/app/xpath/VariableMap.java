package app.xpath;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VariableMap implements VariableContext, Serializable {

  private Map variables;

  public VariableMap() {
    // Each instance starts with its own empty variable map.
    this.variables = new HashMap();
  }
}
