package com.vivo.ic.dm;

// Stands in for com.vivo.ic.dm.StopRequestException of the vendor SDK, which the build lacks.
public class StopRequestException extends Exception {
}
