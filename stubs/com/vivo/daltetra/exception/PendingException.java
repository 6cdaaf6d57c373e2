package com.vivo.daltetra.exception;

// Stands in for com.vivo.daltetra.exception.PendingException of the vendor SDK, which the build lacks.
public class PendingException extends Exception {
}
