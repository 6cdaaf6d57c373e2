package com.vivo.daltetra.exception;

// Stands in for com.vivo.daltetra.exception.PendingException of the vendor SDK, which the build lacks;
// unchecked, as its siblings ServerErrorException and DalteTraInnerException are.
public class PendingException extends RuntimeException {
}
