/*
 * Adds no fields or methods, so it parcels exactly like the ApiResponse it extends.
 */
package com.vivo.daltetra.cv.local.cus.core.internal;

public class CommApiResponse extends ApiResponse {
}
