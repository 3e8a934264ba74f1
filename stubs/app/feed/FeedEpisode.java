// Stands in for an outside podcast-feed parser library that is not served: one RSS item with the
// fields this app reads, including the itunes ones.
package app.feed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FeedEpisode {

    private static final String[] DATE_FORMATS = {"EEE, dd MMM yyyy HH:mm:ss Z", "dd MMM yyyy HH:mm:ss Z"};

    private String title;
    private Date pubDate;
    private String guid = "";
    private String description;
    private Enclosure enclosure;
    private Itunes itunes;

    void read(XmlPullParser parser, String name) throws XmlPullParserException, IOException {
        switch (name) {
            case "title": title = parser.nextText().trim(); break;
            case "pubDate": pubDate = parseDate(parser.nextText().trim()); break;
            case "guid": guid = parser.nextText().trim(); break;
            case "description": description = parser.nextText(); break;
            case "enclosure": enclosure = Enclosure.of(parser.getAttributeValue(null, "url")); break;
            case "itunes:image": itunesData().image = parser.getAttributeValue(null, "href"); break;
            case "itunes:duration": itunesData().duration = parser.nextText().trim(); break;
            case "itunes:season": itunesData().seasonNumber = parseNumber(parser.nextText()); break;
            case "itunes:episode": itunesData().episodeNumber = parseNumber(parser.nextText()); break;
            default: break;
        }
    }

    private Itunes itunesData() {
        if (itunes == null) {
            itunes = new Itunes();
        }
        return itunes;
    }

    private static Date parseDate(String text) {
        for (String format : DATE_FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static Integer parseNumber(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String title() {
        return title;
    }

    /** Null when the item has no date in RFC 822 form. */
    public Date pubDate() {
        return pubDate;
    }

    /** Empty when the item has no guid. */
    public String getGuid() {
        return guid;
    }

    public String description() {
        return description;
    }

    /** Null when the item has no enclosure with a valid url. */
    public Enclosure enclosure() {
        return enclosure;
    }

    /** Null when the item has no itunes element. */
    public Itunes itunes() {
        return itunes;
    }

    public static final class Enclosure {
        private final URL url;

        private Enclosure(URL url) {
            this.url = url;
        }

        static Enclosure of(String url) {
            try {
                return url == null ? null : new Enclosure(new URL(url));
            } catch (MalformedURLException e) {
                return null;
            }
        }

        public URL url() {
            return url;
        }
    }

    public static final class Itunes {
        private String image;
        private String duration;
        private Integer seasonNumber;
        private Integer episodeNumber;

        public String image() {
            return image;
        }

        public String getDuration() {
            return duration;
        }

        public Integer seasonNumber() {
            return seasonNumber;
        }

        public Integer episodeNumber() {
            return episodeNumber;
        }
    }
}
