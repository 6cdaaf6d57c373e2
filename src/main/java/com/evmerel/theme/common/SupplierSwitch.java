/*
 * Creates a value on demand by the kind set at construction. Depending on the kind, it is an empty
 * LinkedHashMap, HashMap or ArrayList, or one Commons Compress zip extra field for each kind from
 * 8 to 21. get() takes no input, so the kind alone decides the result; two suppliers built with
 * the same kind give objects of the same class.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.Supplier;

import org.apache.commons.compress.archivers.zip.AsiExtraField;
import org.apache.commons.compress.archivers.zip.JarMarker;
import org.apache.commons.compress.archivers.zip.ResourceAlignmentExtraField;
import org.apache.commons.compress.archivers.zip.UnicodeCommentExtraField;
import org.apache.commons.compress.archivers.zip.UnicodePathExtraField;
import org.apache.commons.compress.archivers.zip.X000A_NTFS;
import org.apache.commons.compress.archivers.zip.X0014_X509Certificates;
import org.apache.commons.compress.archivers.zip.X0015_CertificateIdForFile;
import org.apache.commons.compress.archivers.zip.X0016_CertificateIdForCentralDirectory;
import org.apache.commons.compress.archivers.zip.X0017_StrongEncryptionHeader;
import org.apache.commons.compress.archivers.zip.X0019_EncryptionRecipientCertificateList;
import org.apache.commons.compress.archivers.zip.X5455_ExtendedTimestamp;
import org.apache.commons.compress.archivers.zip.X7875_NewUnix;
import org.apache.commons.compress.archivers.zip.Zip64ExtendedInformationExtraField;

/**
 * Kinds 0–23 build a new object on each get(), so callers never share the containers or
 * extra-field instances. Kinds 24 and above supply null.
 */
public final class SupplierSwitch implements Supplier {
    public final int kind;

    public SupplierSwitch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            // Kinds 0 to 3 give LinkedHashMaps, so a map filled through this supplier keeps
            // entries in insertion order.
            case 0:
                return new LinkedHashMap();
            case 1:
                return new LinkedHashMap();
            case 2:
                return new LinkedHashMap();
            case 3:
                return new LinkedHashMap();
            case 4:
                return new ArrayList();
            case 5:
                return new ArrayList();
            // Unlike kinds 0 to 3, this HashMap keeps no iteration order.
            case 6:
                return new HashMap();
            case 7:
                return new ArrayList();
            // Kinds 8 to 21 each create one zip extra-field type through its no-argument
            // constructor, so the field starts with no data set.
            case 8:
                return new AsiExtraField();
            case 9:
                return new X0016_CertificateIdForCentralDirectory();
            case 10:
                return new X0017_StrongEncryptionHeader();
            case 11:
                return new X0019_EncryptionRecipientCertificateList();
            case 12:
                return new ResourceAlignmentExtraField();
            case 13:
                return new X5455_ExtendedTimestamp();
            case 14:
                return new X7875_NewUnix();
            case 15:
                return new JarMarker();
            case 16:
                return new UnicodePathExtraField();
            case 17:
                return new UnicodeCommentExtraField();
            case 18:
                return new Zip64ExtendedInformationExtraField();
            case 19:
                return new X000A_NTFS();
            case 20:
                return new X0014_X509Certificates();
            case 21:
                return new X0015_CertificateIdForFile();
            // Kinds 22 and 23, like 4, 5 and 7, give an empty ArrayList.
            case 22:
                return new ArrayList();
            case 23:
                return new ArrayList();
            default:
                // Kinds 24 and above are created nowhere and supply nothing.
                return null;
        }
    }
}
