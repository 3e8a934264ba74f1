/*
 * Holds two shared iterators over the immutable empty list, so callers can return an empty
 * iteration without allocating.
 */
package app.xpath;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class EmptyIterators {

  public static final Iterator emptyIterator;

  public static final ListIterator emptyListIterator;

  static {
    List list = Collections.EMPTY_LIST;
    emptyIterator = list.iterator();
    emptyListIterator = list.listIterator();
  }

}
