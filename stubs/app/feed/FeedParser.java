// Stands in for an outside podcast-feed parser library that is not served: a small RSS reader on
// the platform's XmlPullParser, with only the members this app calls.
package app.feed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import app.feed.error.FeedException;

public final class FeedParser {

    private String description = "";

    private final List<FeedEpisode> episodes = new ArrayList<>();

    /**
     * Reads an RSS document: the channel's description and its items (rss > channel > item).
     */
    public FeedParser(String xml) throws FeedException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            FeedEpisode item = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // The platform parser resolves namespaces, so "itunes:image" comes as prefix and name.
                    String name = parser.getPrefix() == null ? parser.getName() : parser.getPrefix() + ":" + parser.getName();
                    if (parser.getDepth() == 3 && name.equals("item")) {
                        item = new FeedEpisode();
                    } else if (parser.getDepth() == 4 && item != null) {
                        item.read(parser, name);
                    } else if (parser.getDepth() == 3 && name.equals("description")) {
                        description = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getDepth() == 3 && item != null) {
                    episodes.add(item);
                    item = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new FeedException(e);
        }
    }

    public String getDescription() {
        return description;
    }

    public List<FeedEpisode> getEpisodes() {
        return episodes;
    }
}
