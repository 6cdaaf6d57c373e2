/*
 * Empty final class with no fields or methods.
 */
package com.vivo.livetextsdk.bean.cardbean;

public final class CardBean {
}
