/*
 * Loads performance resource settings once from an XML file under /odm/etc/camera and serves them
 * as int arrays keyed by id and target. The first call to getResourcesForConfig runs initialize,
 * which builds the path, parses the file with a DOM parser and passes the document to
 * parseAllConfigs. That method fills the shared static cache with every enabled Config element,
 * and parseResources turns each one into a timeout followed by resource values. After one
 * successful load the flag blocks further reads, so later edits to the file are not seen. A failed
 * load leaves the flag false, so the next lookup tries again.
 */
package com.vivo.videoeditorsdk.business.boost;

import com.vivo.videoeditorsdk.utils.Logger;
import app.settings.scroll.SpringEffectHelper2;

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

/**
 * 性能后处理配置工具类
 */
public class PerfPostProcessUtils {
    private static final String TAG = "PerfPostProcessUtils";
    private static final String CONFIG_FILE_DIR = "/odm/etc/camera";
    private static final String CONFIG_FILE_NAME = "vperfpostprocess.xml";
    /**
     * Written only by parseAllConfigs; a later Config with the same Id and Target replaces the
     * earlier entry.
     */
    private static final Map<String, int[]> sConfigCache = new HashMap<>();
    private static boolean sIsInitialized = false;

    /**
     * 根据 id 和 target 获取 resources 配置
     *
     * @param id     配置ID
     * @param target 匹配类型
     * @return resources 数组，第一位为timeout，后续为resources值
     */
    public static int[] getResourcesForConfig(String id, String target) {
        // Until a load succeeds, every call repeats the file check and parse.
        if (!sIsInitialized) {
            if (!initialize()) {
                Logger.e(TAG, "Failed to initialize PerfConfigUtil");
                return null;
            }
        }

        // 直接通过key 在配置map中获取配置
        String key = id + "_" + target;
        // The key is built the same way as in parseAllConfigs, e.g. id "capture" and target "abc"
        // give "capture_abc"; lookup is case-sensitive.
        int[] resources = sConfigCache.get(key);
        if (resources == null) {
            Logger.w(TAG, "No matching config found for id: " + id + ", target: " + target);
            return null;
        }

        // The cached array itself is returned, not a copy, so a caller writing into it changes
        // what later callers receive.
        return resources;
    }

    private static boolean initialize() {
        if (sIsInitialized) {
            return true;
        }

        try {
            // The path is the directory, then a subfolder named by getDeviceModelName, then the
            // file name, e.g. a value M gives /odm/etc/camera/M/vperfpostprocess.xml.
            String fullPath = CONFIG_FILE_DIR + File.separator +
                    SpringEffectHelper2.getDeviceModelName() + File.separator + CONFIG_FILE_NAME;
            File configFile = new File(fullPath);
            // A missing file returns false without throwing, and the initialized flag stays false.
            if (!configFile.exists()) {
                Logger.e(TAG, "Config file does not exist: " + configFile.getPath());
                return false;
            }

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // 禁止解析外部实体
            try {
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持时保持默认
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(configFile);
            // Merges adjacent text nodes; only attributes are read below.
            doc.getDocumentElement().normalize();

            // 一次性解析所有配置
            parseAllConfigs(doc);

            sIsInitialized = true;
            return true;
        } catch (Exception e) {
            // Parser setup, I/O and XML syntax errors all end here and return false, so the next
            // lookup retries the load.
            Logger.e(TAG, "Failed to load config file: " + e.getMessage());
            return false;
        }
    }

    /**
     * 解析所有配置并缓存，key 为 id + "_" + target，value 为 int[]
     *
     * @param doc XML文档对象
     */
    private static void parseAllConfigs(Document doc) {
        // getElementsByTagName searches the whole tree in document order, so Config elements at
        // any depth are collected.
        NodeList configNodes = doc.getElementsByTagName("Config");

        for (int i = 0; i < configNodes.getLength(); i++) {
            Element configElement = (Element) configNodes.item(i);

            String id = configElement.getAttribute("Id");
            String target = configElement.getAttribute("Target");
            // An absent attribute reads as empty, so a Config without Enable set to true in any
            // letter case is skipped.
            String enable = configElement.getAttribute("Enable");

            // 只缓存启用的配置
            if (!"true".equalsIgnoreCase(enable)) {
                continue;
            }

            // 解析资源
            String timeout = configElement.getAttribute("Timeout");
            String resources = configElement.getAttribute("Resources");
            // The timeout is parsed even when Resources is blank, so every cached array has at
            // least one element.
            int[] resourcesArray = parseResources(timeout, resources);

            String key = id + "_" + target;
            sConfigCache.put(key, resourcesArray);

            // The hex string is built only when debug logging is on.
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "Cached config: " + key + " resource : " + resourcesArrayToHexString(resourcesArray));
            }
        }

        Logger.i(TAG, "Total cached configs: " + sConfigCache.size());
    }

    /**
     * Builds timeout followed by the resource values, e.g. Timeout "500" and Resources "0x10, 20"
     * give {500, 16, 20}. An unparsable timeout becomes 0, and an unparsable resource is logged
     * and left out, so the array gets shorter.
     */
    private static int[] parseResources(String timeout, String resources) {
        List<Integer> resourceList = new ArrayList<>();

        // 首先添加第一位为timeout
        try {
            resourceList.add(Integer.parseInt(timeout));
        } catch (NumberFormatException e) {
            Logger.e(TAG, "Failed to parse timeout: " + timeout);
            resourceList.add(0); // 默认值
        }

        // 解析resources，可以为10进制或者16进制
        if (resources != null && !resources.isEmpty()) {
            // Entries are split on commas and trimmed, so "1,,2" yields an empty entry that fails
            // parsing and is dropped.
            String[] resourceArray = resources.split(",");
            for (String resource : resourceArray) {
                resource = resource.trim();
                try {
                    int value;
                    if (resource.startsWith("0x") || resource.startsWith("0X")) {
                        // Parsing as long lets values up to 0xFFFFFFFF through before narrowing to
                        // int, e.g. 0xFFFFFFFF becomes -1 and 0x80000000 becomes
                        // Integer.MIN_VALUE; longer hex keeps only the low 32 bits, and "0x" alone
                        // fails.
                        value = (int) Long.parseLong(resource.substring(2), 16);
                    } else {
                        // Decimal accepts a sign; values outside the int range fail and are
                        // dropped.
                        value = Integer.parseInt(resource);
                    }
                    resourceList.add(value);
                } catch (NumberFormatException e) {
                    Logger.e(TAG, "Failed to parse resource value: " + resource);
                }
            }
        }

        // 转换为数组
        int[] result = new int[resourceList.size()];
        for (int i = 0; i < resourceList.size(); i++) {
            result[i] = resourceList.get(i);
        }

        return result;
    }

    /**
     * Formats the array for the debug log. Negative values show as their 32-bit two's complement,
     * e.g. -1 becomes 0xFFFFFFFF, and the timeout is shown in hex too, e.g. 500 becomes 0x1F4.
     */
    private static String resourcesArrayToHexString(int[] resources) {
        if (resources == null || resources.length == 0) {
            return "[]";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < resources.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append("0x").append(Integer.toHexString(resources[i]).toUpperCase());
        }
        sb.append("]");
        return sb.toString();
    }

}
