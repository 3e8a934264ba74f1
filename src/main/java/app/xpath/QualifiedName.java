package app.xpath;

import java.io.Serializable;

/**
 * Both fields are serialized. equals and hashCode must change together, so that equal names keep
 * the same hash.
 */
class QualifiedName implements Serializable {

  private String namespace;

  private String localName;

  QualifiedName(String namespace, String localName) {
    // A null namespace is stored as an empty string, so it equals and hashes like an empty one.
    // localName is kept as given and must be non-null for hashCode.
    this.namespace = namespace == null ? "" : namespace;
    this.localName = localName;
  }

  /**
   * This overrides <code>Object.equals</code>.
   *
   * @param object the <code>Object</code> with which to compare
   * @return <code>true</code> if this object maps to the same QName,
   *   <code>false</code> otherwise
   */
  public boolean equals(Object object) {
    QualifiedName qn = (QualifiedName) object;
    // Example: a null namespace and an empty namespace with the same local name are equal, because
    // the constructor stores both as empty.
    return qn.namespace.equals( this.namespace ) && qn.localName.equals( this.localName );
  }

  /**
   * Overrides <code>Object.hashCode()</code>.
   *
   * @return a hash code value for this object mapping
   */
  public int hashCode() {
    // XOR is symmetric, so swapped namespace and local name hash alike; equals still tells them
    // apart.
    return this.localName.hashCode() ^ this.namespace.hashCode();
  }
}
