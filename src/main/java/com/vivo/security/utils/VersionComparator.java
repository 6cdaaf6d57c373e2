/*
 * Orders version strings field by field, after splitting each one on runs of characters other than
 * ASCII letters and digits.
 */
package com.vivo.security.utils;

public class VersionComparator {
    /**
     * 比较两个版本号字符串，返回 > 0，代表第一个版本号比第二个版本号高，像 v1.2 > v1.1
     * 0，代表第一个版本号与第二个版本号相等
     * < 0，代表第一个版本号比第二个版本号低，像 v1.0.9 < v1.0.10
     * @param str1 版本号1
     * @param str2 版本号2
     * @return 大于 0,第一个版本号比第二个版本号高，等于 0,一样高，小于0 ,第一个不如第二个版本高
     */
    public static int compareVersions(String str1, String str2) {
        // Null sorts below any string, and two nulls are equal.
        if (str1 == null && str2 == null) {
            return 0;
        } else if (str1 == null) {
            return -1;
        } else  if (str2 == null) {
            return 1;
        }
        String[] s1 = str1.split("[^a-zA-Z0-9]+"), s2 = str2.split("[^a-zA-Z0-9]+");
        int n1 = 0, n2 = 0;
        int m = Math.min(s1.length, s2.length);

        for (int i = 0; i < m; i++) {
            // 如果可以转换为数字就按数字进行比较，否则按字母进行比较
            try {
                n1 = Integer.parseInt(s1[i]);
                n2 = Integer.parseInt(s2[i]);
            } catch (Exception e) {
                // If either field is not a plain int, the String.compareTo result for that field
                // is returned at once, even when it is 0, so no later field is compared.
                return s1[i].compareTo(s2[i]);
            }

            if (n1 != n2) {
                // For example, "1.0.9" against "1.0.10" returns 9 - 10 = -1.
                return n1 - n2;
            }
        }

        // 如果版本号中字段数量不同则数量多的高于数量少的版本号
        return s1.length - s2.length;
    }
}
