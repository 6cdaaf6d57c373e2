/*
 * Finds theme preview files on disk or in path lists and puts them in order. Flat lookups read one
 * directory and nested lookups read previewN subdirectories; both filter by the "_deep" marker and
 * then sort by the type key taken from the preview_ part of a name. groupPreviewPaths buckets
 * paths by the number in a /preview_style/previewN/ segment, and the instance methods then read or
 * filter one bucket of such a map. The sorting helpers reorder the list they are given in place
 * and return it.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 用于处理和排序预览文件路径的工具类
 */
public class ThemePreviewFinder {
    private static final String TAG = "ThemePreviewHelper";
    private static final int INVALID_NUM = -1;
    /**
     * Captures N from a /preview_style/previewN/ segment; the trailing slash is required, so a
     * path that ends in previewN gives no match.
     */
    private static final Pattern GROUP_PATTERN = Pattern.compile("/preview_style/preview(\\d+)/");

    // 标准化排序优先级（未列出的类型会排在最后）
    public static final String[] PREVIEW_SORT_NAME = {
            "lockscreen",
            "launcher",
            "system",
            "card",
            "aod"
    };


    /**
     * 从指定目录中筛选出 "_deep" 标记符合要求或文件名包含 "video" 的文件的绝对路径，
     * 并按照定义的排序规则进行排序返回。
     *
     * @param dirPath        指定的目录
     * @param isContainsDeep 是否筛选包含"_deep"的文件
     * @return 排序后的文件路径列表，如果参数非法或没有匹配文件，则返回空列表。
     */
    public static ArrayList<String> collectFlatPreviewPaths(File dirPath, boolean isContainsDeep) {
        ArrayList<String> previewList = new ArrayList<>();
        if (!dirPath.isDirectory()) {
            return previewList;
        }
        // listFiles returns null when the directory cannot be read, and that case yields an empty
        // result.
        File[] files = dirPath.listFiles();
        if (files == null) {
            return previewList;
        }
        for (File file : files) {
            // A file whose name contains video is kept whatever its _deep marker says, so with
            // isContainsDeep false a file named intro_video_deep.mp4 is still kept.
            if (file.isFile() && (checkDeepTag(file.getName(), isContainsDeep) || file.getName().contains("video"))) {
                previewList.add(file.getAbsolutePath());
            }
        }
        // The sort reorders previewList in place and returns the same list.
        previewList = sortByPriority(previewList);
        return previewList;
    }

    /**
     * 从指定目录的 previewX 子目录中筛选出所有以 .png、.webp 或 .gif 结尾的预览图文件路径，
     * 并按照定义的排序规则进行排序返回。
     *
     * @param rootDir        指定的目录
     * @param isContainsDeep true表示只找包含“_deep”的图片，false表示只找不包含“_deep”的图片
     * @return 排序后的文件路径列表，如果参数非法或没有匹配文件，则返回空列表。
     */
    public static ArrayList<String> collectNestedPreviewPaths(File rootDir, boolean isContainsDeep) {
        // 1. 初始化结果集合
        ArrayList<String> imagePaths = new ArrayList<>();

        // 2. 验证输入有效性
        if (!rootDir.isDirectory()) {
            return imagePaths;
        }
        // 3. 获取第一层目录（如 preview1、preview2）
        File[] firstLayerDirs = rootDir.listFiles(ThemePreviewFinder::matchesPreviewDirName);
        // Only direct children named preview plus digits were listed, so loose files in rootDir
        // are ignored.
        if (firstLayerDirs == null) {
            return imagePaths;
        }
        // 4. 遍历第一层目录，处理每个目录下的图片
        for (File firstLayerDir : firstLayerDirs) {
            // 5. 获取第二层的图片文件（如 preview1/preview1_en_deep.png）
            File[] imageFiles = firstLayerDir.listFiles(file -> matchesPreviewImage(isContainsDeep, file));
            // Images are gathered one directory at a time in listFiles order, which has no
            // guaranteed order, so the sort below is what fixes the result.
            if (imageFiles != null) {
                // 6.1 取出文件的绝对路径
                Arrays.stream(imageFiles)
                        .map(File::getAbsolutePath)
                        // 6.2 将处理后的路径添加到列表中
                        .forEach(imagePaths::add);
            }
        }
        // 7. 排序并返回结果
        imagePaths = sortNestedByPriority(imagePaths);
        return imagePaths;
    }

    /**
     * 提取字符串中的组号（如从"/preview_style/preview1/xxx.png"中提取1）
     *
     * @param s 输入字符串
     * @return 解析出的组号，解析失败返回-1
     */
    public static Integer extractGroupNumber(String s) {
        // find scans the whole string, so for /t/preview_style/preview12/a.png the group is 12;
        // digits too large for an int raise NumberFormatException and give -1.
        Matcher matcher = GROUP_PATTERN.matcher(s);
        try {
            if (matcher.find() && matcher.groupCount() >= 1) {
                return Integer.parseInt(matcher.group(1));
            }
        } catch (NumberFormatException | IllegalStateException | IndexOutOfBoundsException e) {
            return INVALID_NUM;
        }
        return INVALID_NUM;
    }

    /**
     * 判断给定的File是否为预览目录（即名称匹配"previewX"，X为数字）。
     *
     * @param dir 待检查的目录
     * @return 如果该目录匹配"previewX"格式则返回true，否则返回false
     */
    public static boolean isPreviewDirectory(File dir) {
        // matches needs the whole name to fit, so preview3 passes but preview and preview3_old do
        // not.
        return dir.isDirectory() && dir.getName().matches("preview\\d+");
    }

    /**
     * 从 preview_xxx_ 结构中提取 xxx
     *
     * @param path 输入路径
     * @return 提取的 key，未找到返回空字符串
     */
    private static String extractKey(String path) {
        if (path == null) {
            return "";
        }
        // lastIndexOf uses the last preview_ in the whole path and 8 is the length of preview_;
        // for /a/preview_launcher_en.png the key runs from there to the next underscore and gives
        // launcher, while preview_aod.png has no closing underscore and gives an empty key.
        int start = path.lastIndexOf("preview_");
        if (start == -1) {
            return "";
        }
        start += 8; // 跳过"preview_"
        int end = path.indexOf('_', start);
        return end != -1 ? path.substring(start, end) : "";
    }

    /**
     * 获取标准化的排序权重
     */
    private static int getSortIndex(String key) {
        // The weight is the key's index in PREVIEW_SORT_NAME, found by a linear search, so card
        // returns 3 and lockscreen 0; an empty, null or unlisted key gets Integer.MAX_VALUE and
        // ties with every other unknown key.
        if (key == null) {
            return Integer.MAX_VALUE;
        }
        for (int i = 0; i < PREVIEW_SORT_NAME.length; i++) {
            if (PREVIEW_SORT_NAME[i].equals(key)) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }


    /**
     * 组号重复时保留先出现的列表。
     *
     * @param sourceList          先出现的列表
     * @param filterFallbacksList 后出现的列表
     * @return 先出现的列表
     */
    public static List pickFirstList(
            List sourceList,
            List filterFallbacksList) {
        return sourceList;
    }

    private static boolean containsSegment(String protectedSegment, String resourcePath) {
        // This is a plain substring test on "/" plus the segment, so launcher matches
        // /t/launcher/a.png and also /t/launcher_x.png.
        return resourcePath.contains("/" + protectedSegment);
    }

    /**
     * 判断路径是否为预览图片文件。
     *
     * @param file   文件路径
     * @param isDeep 是否包含 "_deep"
     * @return 如果路径符合预览图格式，返回 true；否则返回 false
     */
    public static boolean isPreviewImage(File file, boolean isDeep) {
        return matchesPreviewImage(isDeep, file);
    }

    /**
     * 检查字符串是否为空或者仅包含空白字符
     *
     * @param str 要检查的字符串
     * @return 如果字符串不为空且不只包含空白字符则返回true，否则返回false
     */
    public static boolean isNotBlank(String str) {
        return hasText(str);
    }

    /**
     * 检查字符串是否包含指定的深度标签。
     *
     * @param str       输入的字符串
     * @param isContain 预期结果，true表示应包含"_deep"，false表示应不包含"_deep"
     * @return 如果字符串包含"_deep"标签与isContain一致，则返回true；否则返回false
     */
    public static boolean checkDeepTag(String str, boolean isContain) {
        // Case-sensitive substring test, so a name with _DEEP counts as lacking the marker; with
        // isContain false, preview1_en.png returns true.
        return str.contains("_deep") == isContain;
    }

    private static boolean hasValidKey(Map.Entry entry) {
        // The raw entry key is cast to Integer, so it must hold an Integer; groups that parsed to
        // -1 are dropped.
        return (INVALID_NUM != (Integer) entry.getKey());
    }

    private static boolean matchesPreviewImage(boolean isDeep, File file) {
        // Only the regex runs on the lower-cased name and it needs a digit after preview, so
        // Preview1_en.WEBP passes while preview_lockscreen.png fails; the _deep test still uses
        // the original case.
        return file.isFile() &&
                file.getName().toLowerCase().matches("^preview[_\\w]*\\d+.*\\.(png|webp|gif)$") &&
                //"_deep"标记符合要求
                checkDeepTag(file.getName(), isDeep);
    }

    private static boolean matchesPreviewDirName(File file) {
        return file.isDirectory() &&
                file.getName().matches("preview\\d+");
    }

    private static Integer parseGroupNumber(String s) {
        // Same parsing as extractGroupNumber, used as the grouping key in groupPreviewPaths.
        Matcher matcher = GROUP_PATTERN.matcher(s);
        try {
            if (matcher.find() && matcher.groupCount() >= 1) {
                return Integer.parseInt(matcher.group(1));
            }
        } catch (NumberFormatException | IllegalStateException | IndexOutOfBoundsException e) {
            return INVALID_NUM;
        }
        return INVALID_NUM;
    }

    private void checkInitialization(Map<Integer, List<String>> previewGroups) {
        // This only logs, and callers go on to use the map afterwards.
        if (previewGroups == null || previewGroups.isEmpty()) {
            ThemeLog.nof(TAG, "previewGroups is null or empty");
        }
    }

    private static boolean hasText(String str) {
        // trim strips leading and trailing characters up to the space code, so a string made only
        // of spaces or tabs counts as having no text.
        return str != null && !str.trim().isEmpty();
    }

    /**
     * 检查路径是否包含 "/" 加上指定的路径段。
     *
     * @param protectedSegment 要查找的路径段
     * @param previewGroups    待检查的路径
     */
    public static boolean containsPathSegment(String protectedSegment, String previewGroups) {
        return containsSegment(protectedSegment, previewGroups);
    }

    public static class PreviewNestedComparator implements Comparator<String> {
        /**
         * Directory numbers compare as ints, so preview2/x.png comes before preview10/y.png, which
         * a plain string order would reverse.
         */
        @Override
        public int compare(String o1, String o2) {
            // 第一级排序：按目录编号（previewX）
            int dirNumComp = Integer.compare(extractDirNumber(o1), extractDirNumber(o2));
            if (dirNumComp != 0) return dirNumComp;

            // 第二级排序：按类型优先级
            int typeComp = Integer.compare(getSortIndex(extractKey(o1)), getSortIndex(extractKey(o2)));
            // The last tie-break is String.compareTo on bare file names, which is case-sensitive
            // and goes character by character, so preview10.png sorts before preview2.png.
            if (typeComp != 0) return typeComp;

            // 第三级排序：按文件名
            return new File(o1).getName().compareTo(new File(o2).getName());
        }

        private PreviewNestedComparator() {}

        private int extractDirNumber(String path) {
            // Uses the name of the parent directory; a name without preview digits, or digits
            // beyond int range, sorts after every numbered directory through Integer.MAX_VALUE.
            String dirName = new File(path).getParentFile().getName();
            Matcher matcher = Pattern.compile("preview(\\d+)").matcher(dirName);
            if (matcher.find()) {
                try {
                    return Integer.parseInt(matcher.group(1));
                } catch (NumberFormatException e) {
                    return Integer.MAX_VALUE;
                }
            }
            return Integer.MAX_VALUE;
        }
    }

    public static class PreviewComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            // Compares the type key only, and Collections.sort is stable, so paths with equal
            // weight, including all unknown keys, keep their input order.
            return Integer.compare(
                    getSortIndex(extractKey(o1)),
                    getSortIndex(extractKey(o2))
            );
        }

        private PreviewComparator() {}
    }

    /**
     * 筛选 "_deep" 标记符合要求或包含 "video" 的路径，去掉 "video://" 前缀后按优先级排序返回。
     */
    public static ArrayList<String> filterPreviewPathStrict(
            ArrayList<String> gatherPreviewPaths,
            boolean isInternalPreviewZip) {
        ArrayList<String> filterPreviewPaths = new ArrayList<>();
        // The _deep test runs on the whole path before the prefix is removed, so a _deep in a
        // directory name also counts.
        gatherPreviewPaths.forEach(path -> {
            //判断是否是视频或包含"_deep
            if (checkDeepTag(path, isInternalPreviewZip) || path.contains("video")) {
                if (path.startsWith("video://")) {
                    path = path.replace("video://", "");
                }
                filterPreviewPaths.add(path);
            }
        });

        //按照特定函数进行排序
        return sortByPriority(filterPreviewPaths);
    }

    /**
     * 按类型优先级对路径排序
     *
     * @param paths 路径列表
     * @return 排序后的路径列表
     */
    public static ArrayList<String> sortByPriority(ArrayList<String> paths) {
        // Sorts the given list in place and returns that same instance, so the caller's list is
        // reordered too.
        Collections.sort(paths, new PreviewComparator());
        return paths;
    }

    /**
     * 按目录编号、类型优先级和文件名对路径排序
     *
     * @param paths 路径列表
     * @return 排序后的路径列表
     */
    public static ArrayList<String> sortNestedByPriority(ArrayList<String> paths) {
        // Sorts in place like sortByPriority, but by directory number first, then type weight,
        // then file name.
        Collections.sort(paths, new PreviewNestedComparator());
        return paths;
    }

    /**
     * 按前缀过滤预览图路径组
     *
     * @param groupNumber    预览图组编号
     * @param requiredSuffix 路径中需包含的段（前面带 "/"）
     * @param availableView  预览图资源映射
     * @return 过滤后的路径列表
     */
    public List<String> filterByPrefix(
            int groupNumber,
            String requiredSuffix,
            Map<Integer, List<String>> availableView) {
        checkInitialization(availableView);
        // A missing group yields an empty list; the kept paths are those containing "/" plus
        // requiredSuffix anywhere, collected into a new list.
        return availableView.getOrDefault(groupNumber, Collections.emptyList()).stream()
                .filter(path -> containsSegment(requiredSuffix, path))
                .collect(Collectors.toList());
    }

    /**
     * 获取预览图组
     *
     * @param groupNumber 预览图组编号
     * @param previewMap  源资源数据
     * @return 单个预览图组
     */
    public List<String> getSinglePreviewGroup(
            int groupNumber,
            Map<Integer, List<String>> previewMap) {
        checkInitialization(previewMap);
        // Returns a read-only view of the list stored in the map rather than a copy, so later
        // changes to that stored list show through.
        return Collections.unmodifiableList(
                previewMap.getOrDefault(groupNumber, Collections.emptyList()));
    }

    /**
     * 将预览图路径列表按组分类
     *
     * @param gatherPaths 预览图路径列表
     * @return 分类后的路径映射
     */
    public static Map<Integer, List<String>> groupPreviewPaths(List<String> gatherPaths) {
        // Null or empty input returns the immutable Collections.emptyMap. Otherwise null or blank
        // entries are dropped, paths are bucketed by parseGroupNumber in order of first
        // appearance, and the -1 bucket is removed before a LinkedHashMap is rebuilt. For
        // /r/preview_style/preview2/a.png, /r/preview_style/preview1/b.png, /r/c.png and
        // /r/preview_style/preview2/d.png the result is {2=[a, d], 1=[b]}, and c.png is dropped.
        if (gatherPaths == null || gatherPaths.isEmpty()) {
            return Collections.emptyMap();
        }

        // 预处理流水线
        return gatherPaths.stream()
                .filter(ThemePreviewFinder::isNotBlank)
                .collect(Collectors.groupingBy(
                        path -> parseGroupNumber(path),
                        LinkedHashMap::new,
                        Collectors.toList()  // 收集到List
                ))
                .entrySet().stream()
                .filter(ThemePreviewFinder::hasValidKey)
                .collect(Collectors.toMap(
                        it -> it.getKey(),
                        it -> it.getValue(),
                        ThemePreviewFinder::pickFirstList,
                        LinkedHashMap::new
                ));
    }
}
