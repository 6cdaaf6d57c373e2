/*
 * Checks whether another package is signed like this app by hashing each APK signer with SHA-256
 * into an uppercase hex string and looking for any shared digest. checkSha256Signature builds this
 * app's own set first and returns false at once when that set is empty. getSha256Signatures turns
 * every lookup failure into an empty set, which counts as a mismatch.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells whether a package is signed with the same key as this app, comparing the SHA-256 digests
 * of the signing certificates.
 */
public class SignatureUtils {
    private static final String TAG = "SignatureUtils";

    public static boolean checkSha256Signature(String packageName, Context context) {
        if (packageName == null || context == null) {
            return false;
        }
        Set<String> own = getSha256Signatures(context, context.getPackageName());
        if (own.isEmpty()) {
            return false;
        }
        for (String digest : getSha256Signatures(context, packageName)) {
            if (own.contains(digest)) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> getSha256Signatures(Context context, String packageName) {
        Set<String> digests = new HashSet<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            // Reads the current APK signers from the signing info; a package without signing info
            // gives an empty set.
            Signature[] signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            if (signatures == null) {
                return digests;
            }
            // digest() resets the instance after each call, so one MessageDigest serves every
            // signature.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (Signature signature : signatures) {
                StringBuilder hex = new StringBuilder();
                for (byte b : md.digest(signature.toByteArray())) {
                    // Two hex digits per byte, so a 32-byte digest becomes 64 characters.
                    hex.append(String.format("%02X", b));
                }
                digests.add(hex.toString());
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getSha256Signatures " + packageName + ": " + e.getMessage());
        }
        return digests;
    }
}
