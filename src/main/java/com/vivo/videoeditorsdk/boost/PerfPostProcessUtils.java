/*
 * Loads per-scenario performance resource lists from a vendor XML file into a static cache and
 * serves them by scenario id and hardware target. The first getResourcesForConfig call triggers
 * initialize, which parses the file. parseAllConfigs stores each enabled Config element as an int
 * array through parseResources. Element 0 of each array is the timeout and the rest are resource
 * values. A failed load leaves the class uninitialized, so the next lookup tries the whole load
 * again.
 */
package com.vivo.videoeditorsdk.boost;

import app.format.TextHelper;

import androidx.compose.material.ripple.n_2;

import com.vivo.videoeditorsdk.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PerfPostProcessUtils {
    private static final String TAG = "PerfPostProcessUtils";
    private static final String CONFIG_FILE_PATH = "/vendor/etc/vperfpostprocess.xml";
    /**
     * Keys come from n_2.k(id, "_", target), both when filling and when reading, so the two calls
     * must stay identical or lookups miss.
     */
    private static final Map<String, int[]> sConfigCache = new HashMap<>();
    /**
     * Set only after a full successful parse, so a missing or unreadable file is retried on every
     * lookup.
     */
    private static boolean sIsInitialized = false;

    /**
     * Returns the cached array itself, not a copy, or null when loading failed or no enabled
     * Config matched this id and target pair.
     */
    public static int[] getResourcesForConfig(String id, String target) {
        if (!sIsInitialized && !initialize()) {
            Logger.e(TAG, "Failed to initialize PerfConfigUtil");
            return null;
        }

        String cacheKey = n_2.k(id, "_", target);
        int[] resources = sConfigCache.get(cacheKey);
        if (resources == null) {
            Logger.w(TAG, "No matching config found for id: " + id + ", target: " + target);
        }
        return resources;
    }

    private static boolean initialize() {
        if (sIsInitialized) {
            return true;
        }

        try {
            File configFile = new File(CONFIG_FILE_PATH);
            // Returning here skips setting sIsInitialized, so each later lookup checks the file
            // again.
            if (!configFile.exists()) {
                Logger.e(TAG, "Config file does not exist: " + CONFIG_FILE_PATH);
                return false;
            }

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Keep external entities out of the parsed config
            try {
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // Not every parser supports these features
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(configFile);
            // Merges adjacent text nodes so attribute and text reads see one node each.
            doc.getDocumentElement().normalize();

            parseAllConfigs(doc);
            sIsInitialized = true;
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "Failed to load config file: " + e.getMessage());
            return false;
        }
    }

    private static void parseAllConfigs(Document doc) {
        // Finds Config elements at any depth of the tree, in document order.
        NodeList configNodes = doc.getElementsByTagName("Config");
        for (int i = 0; i < configNodes.getLength(); i++) {
            Element configElement = (Element) configNodes.item(i);
            String configId = configElement.getAttribute("Id");
            String target = configElement.getAttribute("Target");
            String enable = configElement.getAttribute("Enable");

            // Only an Enable value equal to "true", in any letter case, is cached; a later
            // duplicate Id and Target pair overwrites an earlier one.
            if ("true".equalsIgnoreCase(enable)) {
                String timeout = configElement.getAttribute("Timeout");
                String resources = configElement.getAttribute("Resources");

                int[] resourceArray = parseResources(timeout, resources);
                String cacheKey = n_2.k(configId, "_", target);
                sConfigCache.put(cacheKey, resourceArray);

                // Skips building the hex dump entirely when debug logging is off.
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, TextHelper.newBuilderThree("Cached config: ", cacheKey, " resource : ")
                            .append(resourcesArrayToHexString(resourceArray)).toString());
                }
            }
        }
        Logger.i(TAG, "Total cached configs: " + sConfigCache.size());
    }

    /**
     * Builds [timeout, resources...], using 0 for an unparsable timeout and dropping any bad
     * resource token. For example, Timeout "500" and Resources "0x10, 7" give [500, 16, 7]. A
     * dropped token shifts every later value by one slot.
     */
    private static int[] parseResources(String timeout, String resources) {
        int timeoutValue = 0;
        try {
            timeoutValue = Integer.parseInt(timeout);
        } catch (NumberFormatException e) {
            Logger.e(TAG, "Failed to parse timeout: " + timeout);
        }

        List<Integer> list = new ArrayList<>();
        list.add(timeoutValue);

        if (resources != null && !resources.isEmpty()) {
            // Empty tokens such as those from ",," fail parseInt, get logged and are skipped.
            String[] resourceStrings = resources.split(",");
            for (String resourceString : resourceStrings) {
                resourceString = resourceString.trim();
                try {
                    int resourceValue;
                    if (resourceString.startsWith("0x") || resourceString.startsWith("0X")) {
                        // Parsing hex as a long accepts values up to 0xFFFFFFFF, and the int cast
                        // wraps them, so "0x80000000" becomes -2147483648.
                        resourceValue = (int) Long.parseLong(resourceString.substring(2), 16);
                    } else {
                        resourceValue = Integer.parseInt(resourceString);
                    }
                    list.add(resourceValue);
                } catch (NumberFormatException e) {
                    Logger.e(TAG, "Failed to parse resource value: " + resourceString);
                }
            }
        }

        int[] resourceArray = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            resourceArray[i] = list.get(i);
        }
        return resourceArray;
    }

    /**
     * Negative entries print as eight hex digits in two's complement, so -1 shows as 0xFFFFFFFF.
     */
    private static String resourcesArrayToHexString(int[] array) {
        if (array == null || array.length == 0) {
            return "[]";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");

        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append("0x").append(Integer.toHexString(array[i]).toUpperCase());
        }

        sb.append("]");
        return sb.toString();
    }
}
