/*
 * Reads a flip-theme description XML into a ResItem whose resource type is fixed at 108. parse
 * checks that the path exists, opens it and hands the stream to parseToResItem. parseToResItem
 * walks the pull-parser events once, copying the text of known elements into the item. Three flags
 * make title, author and description count only inside their titles, authors and descriptions
 * containers. The stream passed in is closed by parseToResItem, and any exception while parsing
 * returns null rather than a partly filled item.
 */
package com.evmerel.theme.flip;

import android.text.TextUtils;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.DownloadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import vivo.util.VLog;

public class FlipXmlParseUtils {
    private static final String TAG = "FlipXmlParseUtils";

    /**
     * 解析xml文件返回对应的ResItem
     */
    public static ResItem parse(String filePath) {
        // A missing file returns null without opening anything; the FileNotFoundException catch
        // covers a file that exists but cannot be opened.
        boolean isFileExists = new File(filePath).exists();
        if (isFileExists) {
            try {
                FileInputStream inputStream = new FileInputStream(filePath);
                // The stream is not closed here because parseToResItem closes it in its finally
                // block.
                return parseToResItem(inputStream);
            } catch (FileNotFoundException e) {
                ThemeLog.i(TAG, "FlipXmlParseUtils parse FileNotFoundException, " + e.getMessage());
            }
        }
        return null;
    }

    public static ResItem parseToResItem(InputStream xmlStream) {
        ResItem ri = new ResItem();
        ri.setResType(108);
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser parser = pullFactory.newPullParser();
            parser.setInput(xmlStream, "UTF-8");

            boolean isInTitle = false;
            boolean isInAuthors = false;
            boolean isInDescriptions = false;

            int eventType = parser.getEventType();

            // For a leaf element, the branch calls next once to move onto its text, and the next
            // at the bottom of the loop continues from there. If the leaf is empty, that inner
            // next lands on the leaf's own end tag and the outer next steps past it. This is
            // harmless because only the titles, authors and descriptions end tags change state.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("id")) {
                            parser.next();
                            ri.setResId(parser.getText());
                        } else if (parser.getName().equals("edition")) {
                            parser.next();
                            String edition = parser.getText();
                            // Only an all-digit edition is converted: "3" sets 3, while "3a"
                            // leaves the edition unset.
                            if (TextUtils.isDigitsOnly(edition)) {
                                ri.setEdition(NumberUtils.parseInt(edition));
                            }
                        }  else if (parser.getName().equals("titles")) {
                            isInTitle = true;
                        } else if (parser.getName().equals("title") && isInTitle) {
                            parser.next();
                            ri.setName(parser.getText());
                        } else if (parser.getName().equals("authors")) {
                            isInAuthors = true;
                        } else if (parser.getName().equals("author") && isInAuthors) {
                            parser.next();
                            ri.setAuthor(parser.getText());
                        } else if (parser.getName().equals("descriptions")) {
                            isInDescriptions = true;
                        } else if (parser.getName().equals("description") && isInDescriptions) {
                            parser.next();
                            ri.setDescription(parser.getText());
                        } else if (parser.getName().equals("templateId")) {
                            parser.next();
                            // templateId, templateType and relateThemeId go to the extra slots 2,
                            // 1 and 3 respectively, so readers of those fields must use this
                            // mapping.
                            ri.setExtra2(parser.getText());
                        } else if (parser.getName().equals("templateType")) {
                            parser.next();
                            ri.setExtra1(parser.getText());
                        } else if (parser.getName().equals("relateThemeId")) {
                            parser.next();
                            ri.setExtra3(parser.getText());
                        } else if (parser.getName().equals("order")) {
                            parser.next();
                            String order = parser.getText();
                            // An empty order is skipped; "2.5" sets sort to 2.5, while an
                            // unparsable value is only logged and does not abort the parse.
                            if (!TextUtils.isEmpty(order)) {
                                try {
                                    ri.setSort(Double.parseDouble(order));
                                } catch (NumberFormatException e) {
                                    ThemeLog.i(TAG, "order format double exception" + e.getMessage());
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Leaving a container clears its flag, so a title, author or description
                        // found after it is ignored.
                        if (parser.getName().equals("titles")) {
                            isInTitle = false;
                        } else if (parser.getName().equals("authors")) {
                            isInAuthors = false;
                        } else if (parser.getName().equals("descriptions")) {
                            isInDescriptions = false;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Keeps the stack trace in DownloadUtils.FAILED_ITZ_REASON so callers can inspect why
            // null was returned.
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, themeItem == null"
                    + VLog.getStackTraceString(e);
            ThemeLog.v(TAG, "parse ex:" + e.getMessage());
            return null;
        } finally {
            // Runs on success and on failure, so the caller must not reuse the stream after this
            // call.
            VivoIoUtils.closeSilently(xmlStream);
        }
        return ri;
    }
}
