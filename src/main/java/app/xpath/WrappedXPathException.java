package app.xpath;

import org.jaxen.saxpath.SAXPathException;

public class WrappedXPathException extends SAXPathException {

  /**
   * Indicates the Java version that we're running at.
   */
  static double javaVersion = 1.4;

  static {
    try {
      // Reads the first three characters: "1.8.0" gives 1.8 and "17.0.1" gives 17.0. A missing or
      // too short value keeps 1.4.
      javaVersion = Double.valueOf( System.getProperty( "java.version" ).substring( 0, 3 ) ).doubleValue();
    }
    catch (RuntimeException e) {
      // Ignore.
    }
  }

  /**
   * Wraps the given cause.
   *
   * @param e underlying cause
   */
  public WrappedXPathException(Throwable e) {
    super( e );
  }
}
