// Stands in for an outside podcast-feed parser library that is not served: the error it reports
// for a feed it cannot read.
package app.feed.error;

public class FeedException extends Exception {

    public FeedException(Throwable cause) {
        super(cause);
    }
}
