// Stands in for the vendor algorithm SDK's UnsupportedInputException: input that the algorithm
// service cannot take.
package com.vivo.vivo3rdalgointerface.exception;

public class UnsupportedInputException extends Exception {
    public UnsupportedInputException(String message) {
        super(message);
    }
}
