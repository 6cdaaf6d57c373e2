/*
 * Reads a description XML into a ResItem of resource type 108. parse opens the file only when it
 * exists and delegates to parseToResItem, which walks the document with a pull parser, copying id,
 * edition, title, author, description, the template fields and order into the item. Any parse
 * failure returns null and records the stack trace in DownloadUtils.FAILED_ITZ_REASON, and the
 * stream is closed either way.
 */
package app.resdb;

import android.text.TextUtils;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import vivo.util.VLog;

import wallpaper2.MiscHelpers;

public abstract class FlipXmlParser {
    public static ResItem parse(String path) {
        if (MiscHelpers.fileExists(path)) {
            try {
                // The stream opened here is closed by parseToResItem's finally block.
                return parseToResItem(new FileInputStream(path));
            } catch (FileNotFoundException e) {
                ThemeLog.info("FlipXmlParseUtils", "FlipXmlParseUtils parse FileNotFoundException, " + e.getMessage());
            }
        }
        return null;
    }

    public static ResItem parseToResItem(InputStream in) {
        ResItem resItem = new ResItem();
        resItem.setResType(108);
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            boolean inTitles = false;
            boolean inAuthors = false;
            boolean inDescriptions = false;
            // Pull parser event codes: 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG; every
            // other event, such as text, falls through to the next() at the bottom.
            while (eventType != 1) {
                if (eventType != 2) {
                    // End tags only reset the container flags, so title, author and description
                    // are taken only between their titles, authors and descriptions parents.
                    if (eventType == 3) {
                        if (parser.getName().equals("titles")) {
                            inTitles = false;
                        } else if (parser.getName().equals("authors")) {
                            inAuthors = false;
                        } else if (parser.getName().equals("descriptions")) {
                            inDescriptions = false;
                        }
                    }
                } else if (parser.getName().equals("id")) {
                    // Each value read steps once onto the following event and takes its text; the
                    // shared next() at the bottom then moves past it.
                    parser.next();
                    resItem.setResId(parser.getText());
                } else if (parser.getName().equals("edition")) {
                    parser.next();
                    String text = parser.getText();
                    // Edition is stored only for all-digit text, e.g. "3" becomes 3 while "3a"
                    // leaves the edition unset instead of failing the parse.
                    if (TextUtils.isDigitsOnly(text)) {
                        resItem.setEdition(NumberUtils.parseInt(text));
                    }
                } else if (parser.getName().equals("titles")) {
                    inTitles = true;
                } else if (parser.getName().equals("title") && inTitles) {
                    parser.next();
                    resItem.setName(parser.getText());
                } else if (parser.getName().equals("authors")) {
                    inAuthors = true;
                } else if (parser.getName().equals("author") && inAuthors) {
                    parser.next();
                    resItem.setAuthor(parser.getText());
                } else if (parser.getName().equals("descriptions")) {
                    inDescriptions = true;
                } else if (parser.getName().equals("description") && inDescriptions) {
                    parser.next();
                    resItem.setDescription(parser.getText());
                } else {
                    if (parser.getName().equals("templateId")) {
                        parser.next();
                        resItem.setExtra2(parser.getText());
                    } else if (parser.getName().equals("templateType")) {
                        parser.next();
                        resItem.setExtra1(parser.getText());
                    } else if (parser.getName().equals("relateThemeId")) {
                        parser.next();
                        resItem.setExtra3(parser.getText());
                    } else if (parser.getName().equals("order")) {
                        parser.next();
                        String text2 = parser.getText();
                        if (!TextUtils.isEmpty(text2)) {
                            try {
                                resItem.setSort(Double.parseDouble(text2));
                            } catch (NumberFormatException e) {
                                ThemeLog.info("FlipXmlParseUtils", "order format double exception" + e.getMessage());
                            }
                        }
                    }
                }
                eventType = parser.next();
            }
            return resItem;
        } catch (Exception e) {
            // Any other failure ends the parse with null; the static reason is overwritten on each
            // failure.
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, themeItem == null" + VLog.getStackTraceString(e);
            ThemeLog.verbose("FlipXmlParseUtils", "parse ex:" + e.getMessage());
            return null;
        } finally {
            VivoIoUtils.closeSilently(in);
        }
    }
}
