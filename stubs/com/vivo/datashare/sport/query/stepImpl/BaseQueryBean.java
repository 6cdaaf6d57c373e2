package com.vivo.datashare.sport.query.stepImpl;

// Stands in for com.vivo.datashare.sport.query.stepImpl.BaseQueryBean of the vendor SDK, which the build lacks.
public class BaseQueryBean {
    public Object queryType;
    public Object appId;
}
