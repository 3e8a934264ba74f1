package app.xpath;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Serializable, so a navigator held by ContextHolder or ExpressionContext is written out along
 * with them.
 */
public interface k_2 extends Serializable {

    boolean D(Object object);

    Iterator G(Object contextNode);

    String J(Object object);

    boolean K(Object object);

    String O(Object object);

    String P(Object object);

    boolean Q(Object object);

    boolean S(Object object);

    String T(Object object);

    String W(Object object);

    String n(Object contextNode);

    boolean o(Object object);

    boolean q(Object object);

    boolean z(Object object);
}
