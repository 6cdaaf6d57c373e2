package com.vivo.datashare.sport.query;

// Stands in for com.vivo.datashare.sport.query.StepContentObserver of the vendor SDK, which the build lacks.
public class StepContentObserver {
}
